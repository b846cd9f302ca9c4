/*
 * Shows a list of recommended-stock items with a help icon and a button that opens the full list
 * for the year. Callers set userInfo, curYear, desc and self before setData, because setData and
 * the click handlers read them. An item click passes userInfo and the clicked item to
 * PushStockDetailFrag, while the all button and the empty-view link pass curYear to
 * AllPushLorbeTroFrag. Each screen change goes through WYResearchActivity.instance, putting the
 * bundle on the current fragment before replacing it. With no data, the owner sees an empty layout
 * and anyone else sees the whole view hidden.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PushLorbeTroListInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchValue.frag.AllPushLorbeTroFrag;
import com.fenveto.module.researchValue.frag.PushStockDetailFrag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.lorbetro.adapter.PushLorbeTroAdapter;
import app.ui.popup.EmptyViewHelper;

public class BestPushStockView extends LinearLayout {

    @BindView(R.id.recycler_view_stock) public RecyclerView recycler_view_stock;
    public Context context;
    public String desc;
    public PushLorbeTroAdapter pushStockAdapter;
    private Gson gson = new Gson();
    /**
     * Replaced by setData. Item clicks index it by adapter position, so it must be the same list
     * handed to the adapter.
     */
    public List<PushLorbeTroListInfo> pushStockList = new ArrayList<>();
    /**
     * Starts as an empty instance, so an item click before setUserInfo still puts a non-null user
     * into the bundle.
     */
    public PushLorbeTroUserInfo userInfo = new PushLorbeTroUserInfo();
    /**
     * Read by setData, showEmptyView and setPushIconVisible, so set it through setSelf before
     * calling setData.
     */
    public boolean self;
    public String curYear; // 用于加载当年全部荐股票按钮的年份参数
    @BindView(R.id.tv_all_push_stock) public TextView tv_all_push_stock;
    @BindView(R.id.iv_best_stock) public ImageView iv_best_stock;

    public BestPushStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BestPushStockView(Context context) {
        super(context);
        initView(context);
    }

    public BestPushStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setUserInfo(PushLorbeTroUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setCurYear(String curYear) {
        this.curYear = curYear;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public final void initView(Context context) {
        this.context = context;
        this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_best_push_stock, this);
        ButterKnife.bind(this);

        recycler_view_stock.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter starts with an empty list and receives its rows from setData.
        pushStockAdapter = new PushLorbeTroAdapter(R.layout.view_push_stock_item, new ArrayList<>());
        recycler_view_stock.setAdapter(pushStockAdapter);
        // The clicked position indexes pushStockList, and that entry is cast to Serializable for
        // the bundle.
        pushStockAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle savedArgs = new Bundle();
                savedArgs.putSerializable("key_push_user_info", userInfo);
                savedArgs.putSerializable("key_push_stock_info", (Serializable) pushStockList.get(position));
                // The bundle is placed on the fragment that is current before the replacement.
                WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
                WYResearchActivity.instance.replaceFragmentWithAnim(new PushStockDetailFrag(), AppUtils2.DEFAULT_ANIM);
            }
        });
    }

    /**
     * The list must be non-null, since isEmpty is called on it after it is handed to the adapter.
     * An empty list shows the owner's empty layout when self is true, and otherwise hides the
     * whole view.
     */
    public void setData(List<PushLorbeTroListInfo> pushStockList) {
        this.pushStockList = pushStockList;
        pushStockAdapter.setNewData(pushStockList);
        if (this.pushStockList.isEmpty()) {
            if (self) {
                showEmptyView();
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * The all button is shown only to the owner, and INVISIBLE keeps its space for everyone else.
     */
    public void setSelf(boolean self) {
        this.self = self;
        tv_all_push_stock.setVisibility(self ? VISIBLE : INVISIBLE);
    }

    /**
     * curYear is passed as is, so it is null unless setCurYear was called first.
     */
    @OnClick({
            R.id.tv_all_push_stock
    }) public void clickAllStock() {
        Bundle savedArgs = new Bundle();
        savedArgs.putString("key_year", curYear);
        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AllPushLorbeTroFrag(), AppUtils2.DEFAULT_ANIM);
    }

    @OnClick(R.id.iv_best_stock) public void clickBestStockTip() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("说明");
        builder.setMessage(desc);
        builder.setNegativeButton("我已经了解", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    /**
     * The owner's empty layout adds a link to the full list, and the other branch shows the
     * adapter's default empty image.
     */
    public final void showEmptyView() {
        if (self) {
            EmptyViewHelper.showEmptyLayout(pushStockAdapter, recycler_view_stock, R.layout.view_empty_push_stock_self);
            // Reads the empty view that showEmptyLayout has just installed, so this lookup must
            // follow that call.
            TextView tv_go_experience = EmptyViewHelper.getEmptyView().findViewById(R.id.tv_go_experience);
            tv_go_experience.setOnClickListener(view -> openAllStockNotes(view));
        } else {
            EmptyViewHelper.showDefaultEmpty(pushStockAdapter, R.mipmap.ic_empty_view_helper_show_empty_view);
        }
    }

    /**
     * Same navigation as clickAllStock, reached from the link inside the owner's empty layout.
     */
    private void openAllStockNotes(View view) {
        Bundle savedArgs = new Bundle();
        savedArgs.putString("key_year", curYear);
        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AllPushLorbeTroFrag(), AppUtils2.DEFAULT_ANIM);
    }

    /**
     * The all button changes only when self is true, so for other users it stays INVISIBLE as
     * setSelf left it.
     */
    public void setPushIconVisible(final boolean isShow) {
        iv_best_stock.setVisibility(isShow ? VISIBLE : INVISIBLE);
        if (self) {
            tv_all_push_stock.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }
    }

}
