/*
 * Connects a fragment to its inflated layout by finding each required child view, casting it to
 * its field type and storing it on the fragment. For the clickable views it also registers a
 * debounced click listener that forwards to a fragment method. The views that get a listener are
 * kept in this object's fields so that unbind can later detach those listeners. The constructor
 * must run before unbind, and unbind can run at most once, because it dereferences each stored
 * view and then sets it to null.
 */
package com.fenveto.module.find;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.homepage.view.HomePageMyAttractionView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFrag_ViewBinding implements Unbinder {
    /**
     * Each of these fields holds one view that got a click listener in the constructor, and unbind
     * reads it. The fragment's own field for that view is left as it is.
     */
    public View viewMyOrder;
    public View viewMeetHistory;
    public View viewGroupEmpowerToMe;
    public View viewMyOrderBelsaVan;
    public View viewMyOrderList;
    public View viewCombNum;
    public View viewYanValue;
    public View viewViewNum;
    public View viewMeetHistoryEntry;
    public View viewMyRegister;

    /**
     * The lookups and casts run in a fixed order, and the first child that is missing or has the
     * wrong type ends the constructor with an exception. Listeners that were already registered
     * stay attached, and no unbind handle is returned.
     */
    public MineFrag_ViewBinding(MineFrag mineFrag, View view) {
        // ButterKnife throws IllegalStateException when the id is absent, and the quoted
        // description goes into that message. The layout id can differ from the field name; here
        // the id root_content_2 fills root_content.
        mineFrag.root_content = Utils.findRequiredViewAsType(view, R.id.root_content_2, "field 'root_content'", ScrollView.class);
        mineFrag.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        mineFrag.tv_login_tip = Utils.findRequiredViewAsType(view, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
        mineFrag.ll_user_area = Utils.findRequiredViewAsType(view, R.id.ll_user_area, "field 'll_user_area'", LinearLayout.class);
        // One lookup serves both the field and the click binding. The view is found once, cast
        // into the fragment field, and then given the listener.
        View clickView = Utils.findRequiredView(view, R.id.tv_my_order, "field 'tv_my_order' and method 'clickMyOrder'");
        mineFrag.tv_my_order = Utils.castView(clickView, R.id.tv_my_order, "field 'tv_my_order'", TextView.class);
        viewMyOrder = clickView;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run, so a rapid double tap calls clickMyOrder only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickMyOrder();
            }
        });
        // clickMeetHistory is bound again further down to click_view_9, so two different views
        // open the same action.
        clickView = Utils.findRequiredView(view, R.id.tv_meet_history, "field 'tv_meet_history' and method 'clickMeetHistory'");
        mineFrag.tv_meet_history = Utils.castView(clickView, R.id.tv_meet_history, "field 'tv_meet_history'", TextView.class);
        viewMeetHistory = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickMeetHistory();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tvGroupEmpowerToMe, "field 'tvGroupEmpowerToMe' and method 'clickGroupEmpowerToMe'");
        mineFrag.tvGroupEmpowerToMe = Utils.castView(clickView, R.id.tvGroupEmpowerToMe, "field 'tvGroupEmpowerToMe'", TextView.class);
        viewGroupEmpowerToMe = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickGroupEmpowerToMe();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_my_order_self_group, "field 'tv_my_order_self_group' and method 'clickMyOrderBelsaVan'");
        mineFrag.tv_my_order_self_group = Utils.castView(clickView, R.id.tv_my_order_self_group, "field 'tv_my_order_self_group'", TextView.class);
        viewMyOrderBelsaVan = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickMyOrderBelsaVan();
            }
        });
        mineFrag.tv_holder_onr = Utils.findRequiredViewAsType(view, R.id.tv_holder_onr_2, "field 'tv_holder_onr'", TextView.class);
        mineFrag.ll_label_two = Utils.findRequiredViewAsType(view, R.id.ll_label_two, "field 'll_label_two'", LinearLayout.class);
        mineFrag.attraction_view = Utils.findRequiredViewAsType(view, R.id.attraction_view_2, "field 'attraction_view'", HomePageMyAttractionView.class);
        clickView = Utils.findRequiredView(view, R.id.tv_my_order_list, "field 'tv_my_order_list' and method 'onMyOrderListClick'");
        mineFrag.tv_my_order_list = Utils.castView(clickView, R.id.tv_my_order_list, "field 'tv_my_order_list'", TextView.class);
        viewMyOrderList = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.onMyOrderListClick();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ll_comb_num, "field 'll_comb_num' and method 'clickCombNum'");
        mineFrag.ll_comb_num = Utils.castView(clickView, R.id.ll_comb_num, "field 'll_comb_num'", LinearLayout.class);
        viewCombNum = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickCombNum();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ll_yan_value, "field 'll_yan_value' and method 'clickYanValue'");
        mineFrag.ll_yan_value = Utils.castView(clickView, R.id.ll_yan_value, "field 'll_yan_value'", LinearLayout.class);
        viewYanValue = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickYanValue();
            }
        });
        mineFrag.tv_influence_value = Utils.findRequiredViewAsType(view, R.id.tv_influence_value_2, "field 'tv_influence_value'", TextView.class);
        // This view is bound only for its click, so the fragment gets no field for it, and it is
        // cast to nothing.
        clickView = Utils.findRequiredView(view, R.id.ll_view_num, "method 'clickViewNum'");
        viewViewNum = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickViewNum();
            }
        });
        // A second entry point to clickMeetHistory. It is stored separately so that unbind can
        // clear its listener too.
        clickView = Utils.findRequiredView(view, R.id.click_view_9, "method 'clickMeetHistory'");
        viewMeetHistoryEntry = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.clickMeetHistory();
            }
        });
        // Like ll_view_num, this view is click-only and is not written into the fragment.
        clickView = Utils.findRequiredView(view, R.id.click_view_10, "method 'onMyRegisterClick'");
        viewMyRegister = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                mineFrag.onMyRegisterClick();
            }
        });
    }

    // Releases the click listeners registered in the constructor.
    @Override
    public void unbind() {
        // Each listener is cleared and its field set to null, which drops the reference to
        // mineFrag held by the anonymous listener.
        viewMyOrder.setOnClickListener(null);
        viewMyOrder = null;
        viewMeetHistory.setOnClickListener(null);
        viewMeetHistory = null;
        viewGroupEmpowerToMe.setOnClickListener(null);
        viewGroupEmpowerToMe = null;
        viewMyOrderBelsaVan.setOnClickListener(null);
        viewMyOrderBelsaVan = null;
        viewMyOrderList.setOnClickListener(null);
        viewMyOrderList = null;
        viewCombNum.setOnClickListener(null);
        viewCombNum = null;
        viewYanValue.setOnClickListener(null);
        viewYanValue = null;
        viewViewNum.setOnClickListener(null);
        viewViewNum = null;
        viewMeetHistoryEntry.setOnClickListener(null);
        viewMeetHistoryEntry = null;
        viewMyRegister.setOnClickListener(null);
        viewMyRegister = null;
    }
}
