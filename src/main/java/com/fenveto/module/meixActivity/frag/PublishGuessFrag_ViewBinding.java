/*
 * Binds the views of an inflated layout to a PublishGuessFrag and routes their clicks to it. The
 * constructor looks up each view by id, casts it to the expected widget type and stores it in a
 * field of the target. Clickable views also get a debouncing listener that calls one of four
 * target methods: clickFunction, clickInvestGrade, clickSubmit or clickSelectTab. This binding
 * keeps its own references to every clickable view in public fields. unbind has an empty body, so
 * the target's fields and listeners stay in place after it is called.
 */
package com.fenveto.module.meixActivity.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;

public class PublishGuessFrag_ViewBinding implements Unbinder {
    /**
     * Hold the raw views that received click listeners. The two tab views are held only here,
     * because the target has no field for them.
     */
    public View etPriceView;
    public View timeCycleView;
    public View eventFactorView;
    public View weakView;
    public View middleView;
    public View strongView;
    public View etContentView;
    public View submitView;
    public View tabView1;
    public View tabView2;

    /**
     * Every lookup is required, so a layout without one of these ids makes Butterknife throw
     * during construction. The quoted description is used only in that error message. The ids are
     * matched by their R.id names, not by the field names, so for example tv_second_abbr is read
     * from tv_second_abbr_2.
     */
    public PublishGuessFrag_ViewBinding(PublishGuessFrag target, View view) {
        target.loading_view = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.tv_second_abbr = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_second_abbr_2, "field 'tv_second_abbr'", TextView.class);
        // Finding the view and casting it are separate steps here. The uncast View is needed both
        // to attach the listener and to keep in etPriceView.
        View view1 = butterknife.internal.Utils.findRequiredView(view, R.id.et_price, "field 'et_price' and method 'clickFunction'");
        target.et_price = butterknife.internal.Utils.castView(view1, R.id.et_price, "field 'et_price'", AppCompatEditText.class);
        etPriceView = view1;
        // Butterknife's DebouncingOnClickListener drops a second click that arrives before the
        // main thread has re-enabled clicks. The check is shared across these listeners, so a fast
        // double tap on two different views runs only the first handler.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so clickFunction can tell et_price,
                // tv_time_cycle, tv_event_factor and et_content apart by their ids.
                target.clickFunction(v);
            }
        });
        target.tv_new_price = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_price_2, "field 'tv_new_price'", TextView.class);
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_time_cycle, "field 'tv_time_cycle' and method 'clickFunction'");
        target.tv_time_cycle = butterknife.internal.Utils.castView(view2, R.id.tv_time_cycle, "field 'tv_time_cycle'", TextView.class);
        timeCycleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFunction(v);
            }
        });
        View view3 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_event_factor, "field 'tv_event_factor' and method 'clickFunction'");
        target.tv_event_factor = butterknife.internal.Utils.castView(view3, R.id.tv_event_factor, "field 'tv_event_factor'", TextView.class);
        eventFactorView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFunction(v);
            }
        });
        // tv_weak, tv_middle and tv_strong all call clickInvestGrade, so the target has to tell
        // the three grades apart by the view it receives.
        View view4 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_weak, "field 'tv_weak' and method 'clickInvestGrade'");
        target.tv_weak = butterknife.internal.Utils.castView(view4, R.id.tv_weak, "field 'tv_weak'", TextView.class);
        weakView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInvestGrade(v);
            }
        });
        View view5 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_middle, "field 'tv_middle' and method 'clickInvestGrade'");
        target.tv_middle = butterknife.internal.Utils.castView(view5, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        middleView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInvestGrade(v);
            }
        });
        View view6 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_strong, "field 'tv_strong' and method 'clickInvestGrade'");
        target.tv_strong = butterknife.internal.Utils.castView(view6, R.id.tv_strong, "field 'tv_strong'", TextView.class);
        strongView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInvestGrade(v);
            }
        });
        View view7 = butterknife.internal.Utils.findRequiredView(view, R.id.et_content, "field 'et_content' and method 'clickFunction'");
        target.et_content = butterknife.internal.Utils.castView(view7, R.id.et_content, "field 'et_content'", AppCompatEditText.class);
        etContentView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFunction(v);
            }
        });
        // The checkbox gets no listener here, so its state is only read or changed through the
        // target field.
        target.cb_auto_settle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cb_auto_settle_2, "field 'cb_auto_settle'", CheckBox.class);
        View view8 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_submit, "field 'tv_submit' and method 'clickSubmit'");
        target.tv_submit = butterknife.internal.Utils.castView(view8, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitView = view8;
        // The submit handler takes no view argument, unlike the other three handlers.
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubmit();
            }
        });
        // The views from here down are display-only, with no listeners. Most of their ids carry a
        // _2 or _3 suffix that the field names drop.
        target.iv_direction = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_direction_2, "field 'iv_direction'", ImageView.class);
        target.ll_click_select = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_click_select_2, "field 'll_click_select'", LinearLayout.class);
        target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
        target.scroll_view = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.scroll_view_2, "field 'scroll_view'", NestedScrollView.class);
        target.iv_click = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_click_3, "field 'iv_click'", ImageView.class);
        target.ll_publish_info = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_publish_info, "field 'll_publish_info'", LinearLayout.class);
        target.tv_publish_date = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_publish_date_2, "field 'tv_publish_date'", TextView.class);
        target.tv_publish_price = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_publish_price_2, "field 'tv_publish_price'", TextView.class);
        target.tv_guess_right_point = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_guess_right_point_2, "field 'tv_guess_right_point'", TextView.class);
        target.tv_guess_error_point = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_guess_error_point_2, "field 'tv_guess_error_point'", TextView.class);
        // This view is looked up only so it can get a listener. It is not assigned to any target
        // field.
        tabView1 = butterknife.internal.Utils.findRequiredView(view, R.id.tab_view1, "method 'clickSelectTab'");
        tabView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectTab(v);
            }
        });
        tabView2 = butterknife.internal.Utils.findRequiredView(view, R.id.tab_view2, "method 'clickSelectTab'");
        // Both tabs share clickSelectTab, which tells them apart by the view passed in.
        tabView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectTab(v);
            }
        });
    }
    /**
     * Nothing is cleared or detached here. The target keeps its view fields, and the listeners
     * stay on the views for as long as those views exist.
     */
    @Override public void unbind() { }
}
