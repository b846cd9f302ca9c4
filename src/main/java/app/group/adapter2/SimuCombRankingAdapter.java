/*
 * Renders SimuCombRankingInfo entries in a list view as horizontal strips of columnCount text
 * cells, each 100dp wide. The cells are inflated once per new row and found again by index through
 * the RankingViewHolder's rowLayout. When showNameOnly is set, a row shows only the ranking name
 * in the first cell; otherwise every cell is filled from the entry's ranking list. Rows alternate
 * between two background colors.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.SimuCombRankingInfo;

import java.util.List;

import app.parser.ScreenUtil;

public class SimuCombRankingAdapter extends BaseAdapter {

    public List<SimuCombRankingInfo> rankings;
    public LayoutInflater inflater;
    public Context context;
    public Resources resources;
    /**
     * Fixed at construction, so every row has exactly this many cells. When names are not shown
     * alone, each entry's mRankingList must hold at least this many elements.
     */
    public int columnCount;
    /**
     * Read on each bind, so a change made through setShowNameOnly shows up on rows as they are
     * next bound.
     */
    public boolean showNameOnly = false;

    public void setShowNameOnly(boolean showNameOnly) {
        this.showNameOnly = showNameOnly;
    }

    public SimuCombRankingAdapter(Context context, List<SimuCombRankingInfo> rankings, int columnCount) {
        this.rankings = rankings;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.columnCount = columnCount;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder = null;

        if (convertView != null) {
            holder = (RankingViewHolder) convertView.getTag();
        } else {
            holder = new RankingViewHolder();
            convertView = inflater.inflate(R.layout.simu_comb_ranking_view, parent, false);

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rowLayout);
            // Drops any children the layout declares so that only the generated cells remain. This
            // keeps child indexes 0 to columnCount - 1 lined up with the columns.
            holder.rowLayout.removeAllViews();
            // One LayoutParams instance is shared by every cell in the row. Its width comes from
            // ScreenUtil.dpToPx(context, 100), and its height wraps the content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < columnCount; i++) {
                // Inflated without a parent, so the cell's size comes from the params passed to
                // addView.
                TextView view = (TextView) inflater.inflate(R.layout.simu_comb_ranking_item_view, null);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.rowLayout.addView(view, lp);
            }

            convertView.setTag(holder);
        }

        SimuCombRankingInfo ranking = rankings.get(position);

        if (showNameOnly) {
            // Only the first column gets a value, and the other columns are cleared of whatever
            // text the recycled row had.
            TextView view = (TextView) holder.rowLayout.getChildAt(0);
            view.setText(ranking.mRankingName);
            for (int i = 1; i < columnCount; i++) {
                ((TextView) holder.rowLayout.getChildAt(i)).setText("");
            }
        } else {
            // Cell i takes element i of mRankingList. With columnCount 3, elements 0, 1 and 2 fill
            // the cells from left to right.
            for (int i = 0; i < columnCount; i++) {
                TextView view = (TextView) holder.rowLayout.getChildAt(i);
                view.setText(ranking.mRankingList.get(i));
            }
        }
        // Even positions use the list item background and odd positions the gray background, which
        // gives alternating stripes and overwrites a recycled row's previous color.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(resources.getColor(R.color.meil_list_item_bg));
        } else {
            holder.rowLayout.setBackgroundColor(resources.getColor(R.color.meil_activity_gray_bg));
        }

        return convertView;
    }

    public static class RankingViewHolder {
        public LinearLayout rowLayout;
    }
}
