/*
 * Shows a full-screen chart screen with no title bar, in which a RankTrendChartView loads data
 * using the group id, rank type, index type and date string from the launching intent. onCreate
 * inflates the layout, finds the views, starts the data request and then registers the close
 * button and the two chart callbacks. The close button finishes the activity, and both chart
 * callbacks are empty.
 */
package com.fenveto.module.simulationcomb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenveto.R;
import com.fenveto.common.ctrl.RankTrendChartView;

public class RankTrendHorScreenActivity extends Activity implements View.OnClickListener, RankTrendChartView.RefreshCompleteCallback, RankTrendChartView.GetDataNumberCallback {
    public ImageView closeButton;
    public RankTrendChartView chartView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rank_trend_hor_screen);

        initViews();
        // This runs after initViews because it calls requestData on chartView, which is null until
        // initViews assigns it.
        readIntentParams();
        bindListeners();
    }

    public final void initViews() {
        this.closeButton = findViewById(R.id.iv_close);
        this.chartView = findViewById(R.id.chartView);
        this.chartView.setProgressVisible(true);
    }

    public final void readIntentParams() {
        // Missing extras arrive as 0, and strDate arrives as null; all of them are passed to
        // requestData unchanged.
        long groupId = getIntent().getLongExtra("groupId", 0L);
        int rankType = getIntent().getIntExtra("rankType", 0);
        int indexType = getIntent().getIntExtra("indexType", 0);
        String strDate = getIntent().getStringExtra("strDate");
        this.chartView.requestData(groupId, rankType, indexType, strDate, 1);
    }

    public final void bindListeners() {
        this.closeButton.setOnClickListener(this);
        this.chartView.setRefreshCompleteCallback(this);
        this.chartView.setGetDataNumaberCallback(this);
    }

    @Override
    public void onClick(View view) {
        // The check compares references, so only a click on the exact view found in initViews
        // closes the screen.
        if (view == this.closeButton) {
            this.finish();
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onDataCountChanged(int dataCount) {

    }
}
