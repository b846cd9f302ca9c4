/*
 * Binds the publishing form of PublishDeepPointFrag. Each view is looked up by ID in the given
 * root and cast to its field's type, with a failure at once if a view is missing or of the wrong
 * type. Each view that reacts to taps is also stored in a field here and given a debouncing click
 * listener that calls the fragment's handler. Several views share one handler that takes the
 * tapped view, so the handler must tell the source apart by the view it receives.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublishDeepPointFrag_ViewBinding implements Unbinder {
    /**
     * The constructor fills each of these with one view that it gave a click listener, eighteen in
     * all, one per field.
     */
    public View llAddReportView;
    public View etDiscussContentView;
    public View ivFullModeView;
    public View publishDiscussView;
    public View etPriceView;
    public View stockAbbrView;
    public View timeCycleView;
    public View companyConditionView;
    public View eventFactorView;
    public View attitudeInfluenceView;
    public View attitudeUpView;
    public View attitudeDownView;
    public View attitudeFairView;
    public View weakView;
    public View middleView;
    public View strongView;
    public View cancelView;
    public View deleteReportView;

    /**
     * view must be the inflated root of the form. Every lookup is required, so the layout must
     * contain each ID used here or binding throws at once. The lookups do not depend on each
     * other, so their order does not matter.
     */
    public PublishDeepPointFrag_ViewBinding(final PublishDeepPointFrag publishDeepPointFrag, View view) {
        publishDeepPointFrag.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        publishDeepPointFrag.ll_bottom_function = Utils.findRequiredViewAsType(view, R.id.ll_bottom_function, "field 'll_bottom_function'", RelativeLayout.class);
        // A view that needs both a field and a listener is first found as a plain View for the
        // listener, then cast for the field.
        View c2 = Utils.findRequiredView(view, R.id.ll_add_report, "field 'll_add_report' and method 'clickAddReport'");
        publishDeepPointFrag.ll_add_report = Utils.castView(c2, R.id.ll_add_report, "field 'll_add_report'", LinearLayout.class);
        this.llAddReportView = c2;
        c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickAddReport();
            }
        });
        publishDeepPointFrag.ll_input_price = Utils.findRequiredViewAsType(view, R.id.ll_input_price, "field 'll_input_price'", LinearLayout.class);
        // Tapping the text box goes to clickFunction with the box itself. So do et_price,
        // tv_time_cycle, tv_company_condition and tv_event_factor, and clickFunction has to check
        // which view arrived.
        View c3 = Utils.findRequiredView(view, R.id.et_discuss_content, "field 'et_discuss_content' and method 'clickFunction'");
        publishDeepPointFrag.et_discuss_content = Utils.castView(c3, R.id.et_discuss_content, "field 'et_discuss_content'", AppCompatEditText.class);
        etDiscussContentView = c3;
        c3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFunction(view);
            }
        });
        // The full-mode icon calls clickFullScreen, which takes no view argument.
        View c4 = Utils.findRequiredView(view, R.id.iv_full_mode, "field 'iv_full_mode' and method 'clickFullScreen'");
        publishDeepPointFrag.iv_full_mode = Utils.castView(c4, R.id.iv_full_mode, "field 'iv_full_mode'", ImageView.class);
        ivFullModeView = c4;
        c4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFullScreen();
            }
        });
        publishDeepPointFrag.ll_base_info = Utils.findRequiredViewAsType(view, R.id.ll_base_info, "field 'll_base_info'", LinearLayout.class);
        publishDeepPointFrag.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);

        // The field name mTvPublishDiscuss differs from the ID tv_publish_discuss. The message
        // names the field and the method, so a failed lookup points at both.
        View publishView = Utils.findRequiredView( view, R.id.tv_publish_discuss, "field 'mTvPublishDiscuss' and method 'clickPublishDiscuss'");
        publishDeepPointFrag.mTvPublishDiscuss = Utils.castView( publishView, R.id.tv_publish_discuss, "field 'mTvPublishDiscuss'", TextView.class);
        publishDiscussView = publishView;
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickPublishDiscuss();
            }
        });


        View c5 = Utils.findRequiredView(view, R.id.et_price, "field 'et_price' and method 'clickFunction'");
        publishDeepPointFrag.et_price = Utils.castView(c5, R.id.et_price, "field 'et_price'", AppCompatEditText.class);
        etPriceView = c5;
        c5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFunction(view);
            }
        });
        // The price-up row, icon and text are bound for display only, with no listener.
        publishDeepPointFrag.ll_price_up = Utils.findRequiredViewAsType(view, R.id.ll_price_up, "field 'll_price_up'", LinearLayout.class);
        publishDeepPointFrag.iv_price_up = Utils.findRequiredViewAsType(view, R.id.iv_price_up, "field 'iv_price_up'", ImageView.class);
        publishDeepPointFrag.tv_price_up = Utils.findRequiredViewAsType(view, R.id.tv_price_up, "field 'tv_price_up'", TextView.class);
        publishDeepPointFrag.iv_stock_arrow = Utils.findRequiredViewAsType(view, R.id.iv_stock_arrow, "field 'iv_stock_arrow'", ImageView.class);
        // The stock name text calls clickStock. The arrow bound just above has no listener of its
        // own.
        View c6 = Utils.findRequiredView(view, R.id.tv_stock_abbr, "field 'tv_stock_abbr' and method 'clickStock'");
        publishDeepPointFrag.tv_stock_abbr = Utils.castView(c6, R.id.tv_stock_abbr, "field 'tv_stock_abbr'", TextView.class);
        stockAbbrView = c6;
        c6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickStock();
            }
        });
        publishDeepPointFrag.tv_new_price = Utils.findRequiredViewAsType(view, R.id.tv_new_price, "field 'tv_new_price'", TextView.class);
        View c7 = Utils.findRequiredView(view, R.id.tv_time_cycle, "field 'tv_time_cycle' and method 'clickFunction'");
        publishDeepPointFrag.tv_time_cycle = Utils.castView(c7, R.id.tv_time_cycle, "field 'tv_time_cycle'", TextView.class);
        timeCycleView = c7;
        c7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFunction(view);
            }
        });
        View c8 = Utils.findRequiredView(view, R.id.tv_company_condition, "field 'tv_company_condition' and method 'clickFunction'");
        publishDeepPointFrag.tv_company_condition = Utils.castView(c8, R.id.tv_company_condition, "field 'tv_company_condition'", TextView.class);
        companyConditionView = c8;
        c8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFunction(view);
            }
        });
        View c9 = Utils.findRequiredView(view, R.id.tv_event_factor, "field 'tv_event_factor' and method 'clickFunction'");
        publishDeepPointFrag.tv_event_factor = Utils.castView(c9, R.id.tv_event_factor, "field 'tv_event_factor'", TextView.class);
        eventFactorView = c9;
        c9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickFunction(view);
            }
        });
        // Here the field mLayoutShowReport is bound to the ID ll_content, so the field name and ID
        // do not match.
        publishDeepPointFrag.mLayoutShowReport = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLayoutShowReport'", RelativeLayout.class);
        publishDeepPointFrag.tv_report_title = Utils.findRequiredViewAsType(view, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        publishDeepPointFrag.ll_attitude_area = Utils.findRequiredViewAsType(view, R.id.ll_attitude_area, "field 'll_attitude_area'", LinearLayout.class);
        // The influence text opens its description through clickAttitudeDesc, apart from the three
        // attitude rows.
        View c10 = Utils.findRequiredView(view, R.id.tv_attitude_influence, "field 'tv_attitude_influence' and method 'clickAttitudeDesc'");
        publishDeepPointFrag.tv_attitude_influence = Utils.castView(c10, R.id.tv_attitude_influence, "field 'tv_attitude_influence'", TextView.class);
        attitudeInfluenceView = c10;
        c10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickAttitudeDesc();
            }
        });
        // The up, down and fair rows all call clickAttitude with the tapped row. The fragment can
        // compare it with ll_attitude_up, ll_attitude_down and ll_attitude_fair, whose icons and
        // texts are bound next to each row.
        View c11 = Utils.findRequiredView(view, R.id.ll_attitude_up, "field 'll_attitude_up' and method 'clickAttitude'");
        publishDeepPointFrag.ll_attitude_up = Utils.castView(c11, R.id.ll_attitude_up, "field 'll_attitude_up'", LinearLayout.class);
        attitudeUpView = c11;
        c11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickAttitude(view);
            }
        });
        publishDeepPointFrag.iv_up = Utils.findRequiredViewAsType(view, R.id.iv_up, "field 'iv_up'", ImageView.class);
        publishDeepPointFrag.tv_up = Utils.findRequiredViewAsType(view, R.id.tv_up, "field 'tv_up'", TextView.class);
        View c12 = Utils.findRequiredView(view, R.id.ll_attitude_down, "field 'll_attitude_down' and method 'clickAttitude'");
        publishDeepPointFrag.ll_attitude_down = Utils.castView(c12, R.id.ll_attitude_down, "field 'll_attitude_down'", LinearLayout.class);
        attitudeDownView = c12;
        c12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickAttitude(view);
            }
        });
        publishDeepPointFrag.iv_down = Utils.findRequiredViewAsType(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
        publishDeepPointFrag.tv_down = Utils.findRequiredViewAsType(view, R.id.tv_down, "field 'tv_down'", TextView.class);
        View c13 = Utils.findRequiredView(view, R.id.ll_attitude_fair, "field 'll_attitude_fair' and method 'clickAttitude'");
        publishDeepPointFrag.ll_attitude_fair = Utils.castView(c13, R.id.ll_attitude_fair, "field 'll_attitude_fair'", LinearLayout.class);
        attitudeFairView = c13;
        c13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickAttitude(view);
            }
        });
        publishDeepPointFrag.iv_fair = Utils.findRequiredViewAsType(view, R.id.iv_fair, "field 'iv_fair'", ImageView.class);
        publishDeepPointFrag.tv_fair = Utils.findRequiredViewAsType(view, R.id.tv_fair, "field 'tv_fair'", TextView.class);
        // The weak, middle and strong texts all call clickInvestGrade with the tapped text, the
        // same shared-handler scheme as the attitude rows.
        View c14 = Utils.findRequiredView(view, R.id.tv_weak, "field 'tv_weak' and method 'clickInvestGrade'");
        publishDeepPointFrag.tv_weak = Utils.castView(c14, R.id.tv_weak, "field 'tv_weak'", TextView.class);
        weakView = c14;
        c14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                publishDeepPointFrag.clickInvestGrade(view);
            }
        });
        View c15 = Utils.findRequiredView(view, R.id.tv_middle, "field 'tv_middle' and method 'clickInvestGrade'");
        publishDeepPointFrag.tv_middle = Utils.castView(c15, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        middleView = c15;
        c15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                publishDeepPointFrag.clickInvestGrade(view);
            }
        });
        View c16 = Utils.findRequiredView(view, R.id.tv_strong, "field 'tv_strong' and method 'clickInvestGrade'");
        publishDeepPointFrag.tv_strong = Utils.castView(c16, R.id.tv_strong, "field 'tv_strong'", TextView.class);
        strongView = c16;
        c16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {

                publishDeepPointFrag.clickInvestGrade(view);
            }
        });

        // tv_cancel is found only for its listener. The fragment holds no field for it, so the
        // message names just the method.
        View c17 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = c17;
        c17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickCancel();
            }
        });

        // The close icon iv_close calls clickDeleteReport and has no fragment field. It sits with
        // the report title and the ll_content layout bound above.
        View c18 = Utils.findRequiredView(view, R.id.iv_close, "method 'clickDeleteReport'");
        deleteReportView = c18;
        c18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                publishDeepPointFrag.clickDeleteReport();
            }
        });
    }
    @Override public void unbind() { }
}
