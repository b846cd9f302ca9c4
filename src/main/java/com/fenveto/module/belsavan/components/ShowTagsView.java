/*
 * Shows a group's tags as one horizontal scrolling row and turns a tag click into navigation to an
 * edit screen. Every constructor runs init, which inflates the tags_list layout into this view and
 * wires the adapter's click listener. Callers feed data through setTags, which hides the whole
 * view when the list is null or empty. They must also set the group through setSelfInfo before a
 * click arrives. setHasDetail picks the target: true opens EditBelsaVanFrag with the whole group,
 * false opens EditTagsFrag with its labels and id.
 */
package com.fenveto.module.belsavan.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.MyTagsEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.EditBelsaVanFrag;
import com.fenveto.module.belsavan.fragment.EditTagsFrag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.group.adapter.MyTagsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 组合标签展示控件
 */
public class ShowTagsView extends LinearLayout {
    public MyTagsAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Holds the list last passed to setTags, and may become null when setTags is given null.
     * onTagClick indexes into it by adapter position, so it must be the same list the adapter
     * shows.
     */
    public List<MyTagsEntity> tags = new ArrayList<>();
    /**
     * Defaults to true, so a click opens the group edit screen unless setHasDetail(false) is
     * called first.
     */
    public boolean hasDetail = true;
    public BelsaVanDetailInfo belsaVanInfo;

    public ShowTagsView(Context context) {
        super(context);
        init(context);
    }

    public ShowTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 标签点击事件
     */
    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        MyTagsEntity tag = tags.get(position);
        //日志
        PageActionLogInfo actionInfo = new PageActionLogInfo();
        actionInfo.prevPageNo = AppUtils2.prevPageNo;
        actionInfo.cellType = 3;
        actionInfo.actionCode = 1;
        actionInfo.curPageNo = "H200";
        actionInfo.compCode = "TEAM_COMB_LIST";
        actionInfo.clickElementStr = "self";
        Bundle bundle = new Bundle();
        // belsaVanInfo must be set through setSelfInfo before any tag is clicked, because it is
        // read here without a null check. Only authFlag 0 navigates; any other value makes a click
        // do nothing.
        if (belsaVanInfo.getAuthFlag() == 0) {
            if (hasDetail) {
                bundle.putSerializable("self_group_info_key", belsaVanInfo);
                // Arguments reach the new fragment through the current fragment's setSavedArgs
                // before the replace, using the activity's static instance.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new EditBelsaVanFrag(), AppUtils2.containerId);
            } else {
                // The cast to Serializable succeeds at runtime only if the list returned by
                // getLabels implements Serializable; otherwise it throws ClassCastException.
                bundle.putSerializable("SELF_GROUP_LABEL_KEY", (Serializable) belsaVanInfo.getLabels());
                bundle.putString("self_group_id_key", belsaVanInfo.getId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new EditTagsFrag(), AppUtils2.containerId);
            }
        }
    }


    public final void init(Context context) {
        this.context = context;
        // The layout is inflated with this view as root, which is what lets setupRecycler find
        // ry_tag, so inflation must come first.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        setupRecycler();

    }

    private int getLayoutId() {
        return R.layout.tags_list;
    }


    public final void setupRecycler() {
        recyclerView = findViewById(R.id.ry_tag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list; data arrives only through setTags.
        adapter = new MyTagsAdapter(R.layout.list_item_mytags, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Forwards the clicked position to onTagClick, which looks the tag up in the tags field
        // rather than in the adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onTagClick(adapter, view, position));
    }


    /**
     * 设置标签数据及样式
     */
    public void setTags(List<MyTagsEntity> tags, int key) {
        this.tags = tags;
        // Example: an empty list hides the view and returns before touching the adapter, so the
        // adapter keeps the rows it showed before, hidden.
        if (tags == null || tags.size() == 0) {
            //如果没有数据隐藏
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        // The style key is set before setNewData so that the rebind triggered by new data uses the
        // chosen style.
        adapter.setDisplayStyle(key);
        adapter.setNewData(tags);
    }


    /**
     * 为true时点击跳转组合编辑页，否则跳转标签编辑页
     */
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    /**
     * 组合信息
     */
    public void setSelfInfo(BelsaVanDetailInfo belsaVanDetailInfo) {
        this.belsaVanInfo = belsaVanDetailInfo;
    }

}
