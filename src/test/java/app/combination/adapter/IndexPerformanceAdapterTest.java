/*
 * Checks that IndexPerformanceAdapter's rank cell shows the rank for a ranked period and hides it
 * for an unranked one, using two periods that differ only in scope and rank. Each row is built and
 * bound on its own view holder, as a list would do it, and its texts and visibility are read back.
 */
package app.combination.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.PerformanceInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A portfolio's returns table (J38): the rank cell, with and without a rank. A plain Application:
 * the adapter needs none of MeixApplication's start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexPerformanceAdapterTest {

    /**
     * Builds a period with fixed yields, so only scope, rank and total change between rows.
     */
    private static PerformanceInfo period(String scope, int rank, int total) {
        PerformanceInfo info = new PerformanceInfo();
        info.setTimeScope(scope);
        info.setCombYield(0.0512f);
        info.setIndustryYield(-0.013f);
        info.setRank(rank);
        info.setTotle(total);
        return info;
    }

    /**
     * Takes a new parent each call, so every position gets its own holder. The view type comes
     * from the position, as a list asks for it.
     */
    private static View bind(IndexPerformanceAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void rankedAndUnrankedPeriods() {
        IndexPerformanceAdapter adapter = new IndexPerformanceAdapter(R.layout.item_index_performance_layout,
                Arrays.asList(period("近1月", 3, 120), period("近1年", 0, 120)));

        View ranked = bind(adapter, 0);
        assertEquals("近1月", ((TextView) ranked.findViewById(R.id.txt_time_scope)).getText().toString());
        assertEquals(View.VISIBLE, ranked.findViewById(R.id.txt_tag_ranking).getVisibility());
        // A rank of 3 out of 120 is expected split across two views: the tag shows "3" and the
        // ranking text shows "/120".
        assertEquals("3", ((TextView) ranked.findViewById(R.id.txt_tag_ranking)).getText().toString());
        assertEquals("/120", ((TextView) ranked.findViewById(R.id.txt_ranking)).getText().toString());

        View unranked = bind(adapter, 1);
        // A rank of 0 is expected to count as no rank: the tag is gone and the ranking text reads
        // 暂无排名 instead of a total.
        assertEquals(View.GONE, unranked.findViewById(R.id.txt_tag_ranking).getVisibility());
        assertEquals("暂无排名", ((TextView) unranked.findViewById(R.id.txt_ranking)).getText().toString());
    }
}
