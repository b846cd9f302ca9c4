/*
 * Hosts a VoteResultListFlag as a child fragment, built from the vote activity detail passed in
 * the bundle. restorePendingLogs reads the "data" entry and creates the list. initViews then
 * configures the list and places it in the container, so the bundle must be restored before
 * initViews runs. The back key calls resetMainTab.
 */
package com.fenveto.module.vote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.VoteActivityDetailEntity;

import androidx.fragment.app.FragmentTransaction;

import app.picker.ResearchBaseFragment;

public class MyCompanyRecommendFlag extends ResearchBaseFragment {

    public VoteActivityDetailEntity activityDetail;
    public VoteResultListFlag resultList;

    public MyCompanyRecommendFlag() {
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_my_company_recommend_flag);
        ButterKnife.bind(this, contentView);

        // Header and type are set before the transaction below attaches the list fragment.
        resultList.setEnableHeader(true);
        resultList.setType(3);

        // The child fragment manager nests the list inside this fragment, and replace swaps out
        // whatever fragment the container held.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(com.fenveto.R.id.container, resultList);
        ft.commit();
    }

    @Override
    public void restorePendingLogs(Bundle data) {
        super.restorePendingLogs(data);

        // Any failure, such as a ClassCastException when "data" holds another type, is printed and
        // leaves resultList unchanged.
        try {
            activityDetail = (VoteActivityDetailEntity) data.getSerializable("data");
            if (activityDetail != null) {
                resultList = new VoteResultListFlag(activityDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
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
