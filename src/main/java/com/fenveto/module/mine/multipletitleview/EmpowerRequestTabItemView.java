/*
 * Four-tab header whose selection lives in itemType. initView inflates the layout, binds the text
 * views through ButterKnife and paints the default EMPOWER state. A tap on one of the four tab
 * containers reaches onClick. If that tab is already selected, nothing happens. Otherwise
 * setItemType stores the new type and repaints every tab, and the registered
 * TabSelectChangeListener is then told. Binding must finish before updateTabViews runs, because
 * every branch there touches all eight bound text views.
 */
package com.fenveto.module.mine.multipletitleview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class EmpowerRequestTabItemView extends LinearLayout {

    public Context context;

    public Resources resources;

    @BindView(R.id.tv_empower)
    public TextView mEmpowerTv;
    @BindView(R.id.tv_empower_select)
    public TextView mEmpowerSelectTv;
    @BindView(R.id.tv_i_requested)
    public TextView mIRequestedTv;
    @BindView(R.id.tv_i_requested_select)
    public TextView mIRequestedSelectTv;
    @BindView(R.id.tv_proxy_requested)
    public TextView mProxyRequestedTv;
    @BindView(R.id.tv_proxy_requested_select)
    public TextView mProxyRequestedSelectTv;
    @BindView(R.id.tv_hosting_requested)
    public TextView mHostingRequestedTv;
    @BindView(R.id.tv_hosting_requested_select)
    public TextView mHostingRequestedSelectTv;

    /**
     * Starts at EMPOWER, so a new view shows the first tab selected before any tap. setItemType
     * both stores the value and repaints; assigning this public field directly leaves the views
     * stale until updateTabViews is called.
     */
    public EmpowerRequestTabItemView.ItemType itemType = EmpowerRequestTabItemView.ItemType.EMPOWER;

    /**
     * May stay null, because onClick checks before calling it. setItemType never calls it, so
     * selecting a tab from code does not notify anyone.
     */
    public EmpowerRequestTabItemView.TabSelectChangeListener tabSelectChangeListener;

    public EmpowerRequestTabItemView(Context context) {
        super(context);
        initView(context);
    }

    public EmpowerRequestTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmpowerRequestTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all three constructors. Resources are cached before painting because
     * updateTabViews reads every color from them. Inflating with this as the root attaches the
     * layout as children, and binding has to follow inflation so the id lookups find those
     * children.
     */
    public final void initView(Context context) {

        this.context = context;
        this.resources = context.getResources();

        LayoutInflater.from(this.context).inflate(R.layout.view_empower_and_request_item, this);

        bindViews();

        updateTabViews();

    }

    public final void bindViews() {
        ButterKnife.bind(this, this);
    }

    /**
     * Each branch gives one tab's title color_181818 and makes its select view VISIBLE. It sets
     * the other three titles to color_4a4a4a with their select views GONE, so exactly one select
     * view shows at a time. An itemType outside the four cases leaves the views as they were.
     */
    public final void updateTabViews() {

        switch (itemType){

            case EMPOWER:{

                mEmpowerTv.setTextColor(resources.getColor(R.color.color_181818));
                mEmpowerSelectTv.setVisibility(View.VISIBLE);

                mIRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mIRequestedSelectTv.setVisibility(View.GONE);
                mProxyRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mProxyRequestedSelectTv.setVisibility(View.GONE);
                mHostingRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mHostingRequestedSelectTv.setVisibility(View.GONE);

                break;
            }
            case I_REQUESTED:{

                mIRequestedTv.setTextColor(resources.getColor(R.color.color_181818));
                mIRequestedSelectTv.setVisibility(View.VISIBLE);

                mEmpowerTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mEmpowerSelectTv.setVisibility(View.GONE);
                mProxyRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mProxyRequestedSelectTv.setVisibility(View.GONE);
                mHostingRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mHostingRequestedSelectTv.setVisibility(View.GONE);

                break;
            }

            // HOSTING_REQUESTED highlights the mProxyRequested pair, while
            // I_REQUEST_HOSTING_REQUESTED below highlights the mHostingRequested pair. Keep this
            // mapping in mind when renaming fields or layout ids.
            case HOSTING_REQUESTED:{

                mProxyRequestedTv.setTextColor(resources.getColor(R.color.color_181818));
                mProxyRequestedSelectTv.setVisibility(View.VISIBLE);

                mIRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mIRequestedSelectTv.setVisibility(View.GONE);

                mEmpowerTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mEmpowerSelectTv.setVisibility(View.GONE);
                mHostingRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mHostingRequestedSelectTv.setVisibility(View.GONE);


                break;
            }

            case I_REQUEST_HOSTING_REQUESTED:{

                mHostingRequestedTv.setTextColor(resources.getColor(R.color.color_181818));
                mHostingRequestedSelectTv.setVisibility(View.VISIBLE);

                mIRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mIRequestedSelectTv.setVisibility(View.GONE);
                mProxyRequestedTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mProxyRequestedSelectTv.setVisibility(View.GONE);
                mEmpowerTv.setTextColor(resources.getColor(R.color.color_4a4a4a));
                mEmpowerSelectTv.setVisibility(View.GONE);

                break;
            }

        }

    }

    /**
     * Only these four container ids are bound to this method. Re-tapping the current tab returns
     * before the listener, so listeners fire only on a real change. For example, with EMPOWER
     * selected, tapping rl_i_requested sets I_REQUESTED, repaints, then calls
     * onTabSelected(I_REQUESTED).
     */
    @OnClick({R.id.rl_empower, R.id.rl_i_requested, R.id.rl_hosting_requested, R.id.rl_i_request_hosting_requested})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.rl_empower:{
                if (itemType == ItemType.EMPOWER){
                    return;
                }
                setItemType(ItemType.EMPOWER);

                break;
            }

            case R.id.rl_i_requested:{
                if (itemType == ItemType.I_REQUESTED){
                    return;
                }
                setItemType(ItemType.I_REQUESTED);

                break;
            }

            case R.id.rl_hosting_requested:{
                if (itemType == ItemType.HOSTING_REQUESTED){
                    return;
                }
                setItemType(ItemType.HOSTING_REQUESTED);

                break;
            }

            case R.id.rl_i_request_hosting_requested:{
                if (itemType == ItemType.I_REQUEST_HOSTING_REQUESTED){
                    return;
                }
                setItemType(ItemType.I_REQUEST_HOSTING_REQUESTED);

                break;
            }

        }

        // Runs after setItemType, so the listener sees the new itemType and the views are already
        // repainted.
        if (tabSelectChangeListener != null){
            tabSelectChangeListener.onTabSelected(itemType);
        }
    }

    public void setItemType(ItemType itemType){
        this.itemType = itemType;
        updateTabViews();
    }

    public void setTabSelectChangeListener(TabSelectChangeListener tabSelectChangeListener) {
        this.tabSelectChangeListener = tabSelectChangeListener;
    }

    public enum ItemType{
        EMPOWER,
        I_REQUESTED,
        HOSTING_REQUESTED,
        I_REQUEST_HOSTING_REQUESTED,
    }

    /**
     * Receives the newly selected type, only after a tap that changed the selection.
     */
    public interface TabSelectChangeListener{
        void onTabSelected(EmpowerRequestTabItemView.ItemType itemType);
    }

}
