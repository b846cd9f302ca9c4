/*
 * Shows the vote result screen. It inflates its layout, then either fetches the activity detail
 * from the server or, if one was already restored from the saved bundle, embeds a
 * VoteResultListFlag child fragment at once. The detail entity is shared state. It is read back
 * under "data", filled by the network reply, handed to the child list, and forwarded under the
 * same key to the pages opened by the company and rule buttons.
 */
package com.fenveto.module.vote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.VoteActivityDetailEntity;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public class VoteResultFlag extends ResearchBaseFragment {
    @BindView(R.id.my_company)
    public LinearLayout myCompany;
    public VoteResultListFlag listFragment;
    public VoteActivityDetailEntity detailEntity;

    public VoteResultFlag() {
        new FragmentContainerHelper();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.vote_result_flag);
        ButterKnife.bind(this, contentView);
        // The restored entity is only seen here if restorePendingLogs has run before initViews;
        // otherwise the detail is requested.
        if (detailEntity == null) {
            requestActivityDetail();
        } else {
            showResultList();
        }

        // Only identity type 1 sees the company entry; any other value hides it and it takes no
        // layout space.
        if (AppUtils2.userInfo.getIdentityType() == 1) {
            myCompany.setVisibility(View.VISIBLE);
        } else {
            myCompany.setVisibility(View.GONE);
        }
    }

    public final void requestActivityDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(map));
        requestData("/goldStockVote/getActivity.do", params, null,
                response -> parseDetail(response),
                error -> error.getMessage());
    }

    /**
     * detailEntity and its object must be non-null here, because the list's constructor reads
     * their start and end times. replace swaps out any earlier list in R.id.container, so a second
     * call leaves a single list tagged "total".
     */
    public final void showResultList() {
        listFragment = new VoteResultListFlag(detailEntity);
        listFragment.setEnableHeader(true);
        listFragment.setType(0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, listFragment, "total");
        transaction.commit();
    }

    public final void parseDetail(ConfirmRequest response) {
        try {
            VoteActivityDetailEntity detailEntity1 = gson.fromJson(response.getJson(), VoteActivityDetailEntity.class);
            // The parsed entity is kept even when its code is not 1008, so the buttons still
            // forward it; only code 1008 builds the list.
            this.detailEntity = detailEntity1;
            if (detailEntity1 == null || detailEntity1.getMessageCode() != 1008) {
                return;
            }
            showResultList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        try {
            // A null bundle or a value of another type is caught and printed, leaving detailEntity
            // unset; a missing key yields null, so initViews then fetches the detail.
            detailEntity = (VoteActivityDetailEntity) bundle.getSerializable("data");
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

    @OnClick({R.id.back_view, R.id.my_company, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                resetMainTab();
                break;
            case R.id.my_company: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", detailEntity);
                AppRouter.navigate(getContext(), "app://1506:{}", "", bundle);
                break;
            }
            case R.id.tv_rule: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", detailEntity);
                AppRouter.navigate(getContext(), "app://1505:{}", "", bundle);
                break;
            }
        }
    }
}
