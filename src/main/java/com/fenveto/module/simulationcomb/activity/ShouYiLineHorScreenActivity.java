/*
 * Shows a full-screen group return chart for the GroupDetailNewInfo passed in the "info" extra.
 * Three tabs reload the chart, and text labels show the values of a pressed chart point. Pressing
 * a point stores it in pointData and fills the return, benchmark and position labels. A tap-up
 * later repaints those labels from the stored point. A tab click sets selectedTab, restyles all
 * three tabs and reloads the chart with that index, and the close button finishes the activity.
 */
package com.fenveto.module.simulationcomb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;

import app.parser.AppUtils2;

public class ShouYiLineHorScreenActivity extends Activity implements CtrlShouYiChartView.GroupDataListener {
    public TextView tabOne;
    public TextView tabTwo;
    public TextView tabThree;

    public TextView combRateText;
    public TextView hs300Text;
    public TextView positionText;
    public TextView hs300NameText;
    public CtrlShouYiChartView chartView;
    public ImageView closeButton;

    /**
     * This stays null when the intent is null or has no "info" extra, and it is then passed to the
     * chart as null.
     */
    public GroupDetailNewInfo groupInfo;

    /**
     * Holds the last point the chart reported as pressed; it stays null until the first press, and
     * tap-ups before then do nothing.
     */
    public StockGroupTwoLineData pointData;

    /**
     * Holds the tab index, 0 to 2, and starts at 0; updateTabStyle is not called at startup, so
     * the tab backgrounds come from the layout until the first click.
     */
    public int selectedTab = 0;

    /**
     * This is cached once in onCreate so that updateTabStyle and updateValueColors can look up
     * colors without fetching resources again.
     */
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shou_yi_line_hor_screen);

        // This must be set before any listener can fire, because both color methods read it.
        resources = getResources();
        Intent intent = getIntent();
        if (intent != null) {
            this.groupInfo = (GroupDetailNewInfo) intent.getSerializableExtra("info");
        }
        // The order matters: setupChart and bindListeners dereference the views that initViews
        // looks up.
        this.initViews();
        this.setupChart();
        this.bindListeners();
    }

    public final void initViews() {
        this.tabOne = this.findViewById(R.id.txt_tab1);
        this.tabTwo = this.findViewById(R.id.txt_tab2);
        this.tabThree = this.findViewById(R.id.txt_tab3);
        this.combRateText = this.findViewById(R.id.txt_comb_rate);
        this.hs300Text = this.findViewById(R.id.txt_hs300);
        this.positionText = this.findViewById(R.id.txt_position);
        this.hs300NameText = this.findViewById(R.id.txt_hs300_name);
        TextView beginDateText = this.findViewById(R.id.txt_begin_date);
        this.chartView = this.findViewById(R.id.chartView);
        this.closeButton = this.findViewById(R.id.close_btn);
    }

    public final void setupChart() {
        // The chart is put in horizontal mode before showCombInfo gives it data.
        this.chartView.setIsHorScreen(true);
        this.chartView.showCombInfo(this.groupInfo, 0);
        this.chartView.setGroupDataListener(this);
    }

    public final void bindListeners() {
        this.tabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 0;
                updateTabStyle(selectedTab);
            }
        });

        this.tabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 1;
                updateTabStyle(selectedTab);
            }
        });

        this.tabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTab = 2;
                updateTabStyle(selectedTab);
            }
        });

        this.chartView.setOnPressedPointListener(new CtrlShouYiChartView.PressedPointListener() {
            @Override
            public void onPressedPoint(StockGroupTwoLineData point, boolean isKDataType) {
                pointData = point;
                // Raw values are scaled before formatting: mSGPiont and mHS300Point are divided by
                // 10000, so 1234 becomes 0.1234, and mSGPositionRate is divided by 100, so 5000
                // becomes 50.0.
                combRateText.setText("组合收益率:" + AppUtils2.rateFormat.format(point.mSGPiont / 10000f));
                hs300Text.setText(point.hs300Name + "：" + AppUtils2.rateFormat.format(point.mHS300Point / 10000f));
                positionText.setText("仓位：" + AppUtils2.rateFormat.format(point.mSGPositionRate / 100f));
                hs300NameText.setText(point.hs300Name);
                updateValueColors(point);
            }
        });

        this.chartView.setOnTapUpListener(new CtrlShouYiChartView.TapUpListener() {
            @Override
            public void onTapUp(String hs300Code, String hs300Name, boolean isKDataType) {
                // A tap-up before any press has no stored point to show, so it returns without
                // touching the labels.
                if (pointData == null) {
                    return;
                }
                combRateText.setText("组合收益率:" + AppUtils2.rateFormat.format(pointData.mSGPiont / 10000f));
                hs300Text.setText(pointData.hs300Name + "：" + AppUtils2.rateFormat.format(pointData.mHS300Point / 10000f));
                positionText.setText("仓位：" + AppUtils2.rateFormat.format(pointData.mSGPositionRate / 100f));
                hs300NameText.setText(pointData.hs300Name);
                updateValueColors(pointData);
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each case gives the selected tab the tomato background and common_bg_color_2 text, and gives
     * the other two tabs gray backgrounds and common_text_color. An index outside 0 to 2 leaves
     * the styles unchanged.
     */
    public final void updateTabStyle(int selectedTab) {
        switch (selectedTab) {
            case 0:
                tabOne.setBackgroundResource(R.drawable.bg_tomato_left_radiu_shape);
                tabTwo.setBackgroundResource(R.drawable.bg_gray_stroke);
                tabThree.setBackgroundResource(R.drawable.bg_stroke_gray_right_radiu_unselect);
                tabOne.setTextColor(resources.getColor(R.color.common_bg_color_2));
                tabTwo.setTextColor(resources.getColor(R.color.common_text_color));
                tabThree.setTextColor(resources.getColor(R.color.common_text_color));
                break;
            case 1:
                tabOne.setBackgroundResource(R.drawable.bg_stroke_gray_left_radiu_unselect);
                tabTwo.setBackgroundResource(R.drawable.bg_tomato_solid);
                tabThree.setBackgroundResource(R.drawable.bg_stroke_gray_right_radiu_unselect);
                tabOne.setTextColor(resources.getColor(R.color.common_text_color));
                tabTwo.setTextColor(resources.getColor(R.color.common_bg_color_2));
                tabThree.setTextColor(resources.getColor(R.color.common_text_color));
                break;
            case 2:
                tabOne.setBackgroundResource(R.drawable.bg_stroke_gray_left_radiu_unselect);
                tabTwo.setBackgroundResource(R.drawable.bg_gray_stroke);
                tabThree.setBackgroundResource(R.drawable.bg_tomato_right_radiu_shape);
                tabOne.setTextColor(resources.getColor(R.color.common_text_color));
                tabTwo.setTextColor(resources.getColor(R.color.common_text_color));
                tabThree.setTextColor(resources.getColor(R.color.common_bg_color_2));
                break;
        }
        // The chart reloads on every call, even when the tab that is already selected is clicked
        // again or the index is outside 0 to 2.
        chartView.loadWithInfo(groupInfo, 0, selectedTab);
    }

    /**
     * The sign of each value picks the color: for example, 150 gives comb_rate_text_text_color,
     * -150 gives common_text_color_15 and 0 gives common_text_color. The return label and the
     * benchmark label are colored independently.
     */
    public void updateValueColors(StockGroupTwoLineData point) {

        if (point.mSGPiont > 0) {
            this.combRateText.setTextColor(this.resources.getColor(R.color.comb_rate_text_text_color));
        } else if (point.mSGPiont < 0) {
            combRateText.setTextColor(this.resources.getColor(R.color.common_text_color_15));
        } else if (point.mSGPiont == 0) {
            combRateText.setTextColor(this.resources.getColor(R.color.common_text_color));
        }

        if (point.mHS300Point > 0) {
            this.hs300Text.setTextColor(this.resources.getColor(R.color.comb_rate_text_text_color));
        } else if (point.mHS300Point < 0) {
            this.hs300Text.setTextColor(this.resources.getColor(R.color.common_text_color_15));
        } else if (point.mHS300Point == 0) {
            this.hs300Text.setTextColor(this.resources.getColor(R.color.common_text_color));
        }
    }
}
