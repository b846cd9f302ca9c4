/*
 * Hosts a VoteResultListFlag with type 2 as a child fragment, built from the vote activity detail
 * passed under the "data" key. initViews uses the resultList that restorePendingLogs created, so
 * the bundle must be restored first. A RecyclerView is bound to listStock, and the back key calls
 * resetMainTab.
 */
package com.fenveto.module.vote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.VoteActivityDetailEntity;

import androidx.fragment.app.FragmentTransaction;

import app.picker.ResearchBaseFragment;

public class MyVoteFlag extends ResearchBaseFragment {

    @BindView(R.id.list_stock_2)
    public RecyclerView listStock;

    public VoteActivityDetailEntity activityDetail;
    public VoteResultListFlag resultList;

    public MyVoteFlag() {
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_my_vote_flag);
        ButterKnife.bind(this, contentView);

        // Header and type are set before the transaction below attaches the list fragment into the
        // container.
        resultList.setEnableHeader(true);
        resultList.setType(2);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(com.fenveto.R.id.container, resultList);
        ft.commit();
    }

    @Override
    public void restorePendingLogs(Bundle data) {
        super.restorePendingLogs(data);

        try {
            activityDetail = (VoteActivityDetailEntity) data.getSerializable("data");
            // When the bundle has no "data" entry, no list is created.
            if (activityDetail != null) {
                resultList = new VoteResultListFlag(activityDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            resetMainTab();
        }
    }
}
