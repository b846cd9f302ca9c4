/*
 * Looks up the views of a SelectPopupWindow layout inside a given root view, stores them in the
 * popup's fields and sends their clicks back to the popup. The constructor does every lookup at
 * once, so each listed id must exist in the layout or binding fails. Views that get click
 * listeners are also kept in this object's own fields. unbind later uses those fields to detach
 * the listeners and drop the references, so it is meant to run once, after the constructor.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPopupWindow_ViewBinding implements Unbinder {
    /**
     * Each of these seven fields holds a view that was given a click listener, kept only so unbind
     * can remove that listener.
     */
    public View statusAllView;
    public View statusLiveView;
    public View statusNoticeView;
    public View statusReplayView;
    public View mainBusinessView;
    public View resetIndustryView;
    public View resetDefaultView;

    /**
     * source is the root of the inflated popup layout. findRequiredView fails with an error naming
     * the quoted field or method when an id is absent, so the descriptive strings only serve that
     * message.
     */
    public SelectPopupWindow_ViewBinding(final SelectPopupWindow target, View source) {
        target.mIndustryRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_industry_recycler_view, "field 'mIndustryRecyclerView'", RecyclerView.class);
        target.mGraduateRecyclerView = Utils.findRequiredViewAsType(source, R.id.graduate_recycler_view, "field 'mGraduateRecyclerView'", RecyclerView.class);
        // The four status text views share one handler, onStatusClick(v), so the popup must tell
        // them apart by the view passed in.
        View view = Utils.findRequiredView(source, R.id.m_status_all_tv_2, "field 'mStatusAllTv' and method 'onStatusClick'");
        target.mStatusAllTv = Utils.castView(view, R.id.m_status_all_tv_2, "field 'mStatusAllTv'", TextView.class);
        this.statusAllView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
        // main thread, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatusClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.m_status_live_tv_2, "field 'mStatusLiveTv' and method 'onStatusClick'");
        target.mStatusLiveTv = Utils.castView(view2, R.id.m_status_live_tv_2, "field 'mStatusLiveTv'", TextView.class);
        this.statusLiveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatusClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.m_status_notice_tv, "field 'mStatusNoticeTv' and method 'onStatusClick'");
        target.mStatusNoticeTv = Utils.castView(view3, R.id.m_status_notice_tv, "field 'mStatusNoticeTv'", TextView.class);
        this.statusNoticeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatusClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.m_status_replay_tv_2, "field 'mStatusReplayTv' and method 'onStatusClick'");
        target.mStatusReplayTv = Utils.castView(view4, R.id.m_status_replay_tv_2, "field 'mStatusReplayTv'", TextView.class);
        this.statusReplayView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStatusClick(v);
            }
        });
        // Layout containers are looked up without listeners, so unbind has nothing to clean up for
        // them.
        target.llMeetingStatus = Utils.findRequiredViewAsType(source, R.id.ll_meeting_status, "field 'llMeetingStatus'", LinearLayout.class);
        target.ll_company_sort = Utils.findRequiredViewAsType(source, R.id.ll_company_sort, "field 'll_company_sort'", LinearLayout.class);
        // These three views are bound only for clicks, with no popup field, and all share
        // onClick(v), which has to branch on the view it receives.
        View view5 = Utils.findRequiredView(source, R.id.click_2, "method 'onClick'");
        this.mainBusinessView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.click_4, "method 'onClick'");
        this.resetIndustryView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.click_8, "method 'onClick'");
        this.resetDefaultView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Each listener is cleared before its field is nulled so the popup can be released.
        // Afterwards the fields are null, so a second unbind call would throw
        // NullPointerException.
        this.statusAllView.setOnClickListener(null);
        this.statusAllView = null;
        this.statusLiveView.setOnClickListener(null);
        this.statusLiveView = null;
        this.statusNoticeView.setOnClickListener(null);
        this.statusNoticeView = null;
        this.statusReplayView.setOnClickListener(null);
        this.statusReplayView = null;
        this.mainBusinessView.setOnClickListener(null);
        this.mainBusinessView = null;
        this.resetIndustryView.setOnClickListener(null);
        this.resetIndustryView = null;
        this.resetDefaultView.setOnClickListener(null);
        this.resetDefaultView = null;
    }
}
