package com.fenveto.module.vote;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.VoteActivityDetailEntity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import k.c.b.o_2;
import k.c.b.t;

/**
 * Rule page. It reuses the getActivity request and shows only its ruleContent.
 */
public class StockVoteRuleFlag extends ResearchBaseFragment {
    @BindView
    public TextView tvActivityRule;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.activity_vote_rule);
        ButterKnife.d(this, contentView);
        loadRule();
    }

    public final void loadRule() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.userToken);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        requestData("/goldStockVote/getActivity.do", postParams, null, new o_2.b<ConfirmRequest>() {
            @Override
            public void a(ConfirmRequest response) {
                handleRuleResponse(response);
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                error.getMessage();
            }
        });
    }

    public final void handleRuleResponse(ConfirmRequest response) {
        try {
            VoteActivityDetailEntity activityDetail = gson.fromJson(response.getResponseBody(), VoteActivityDetailEntity.class);
            // The text is left unchanged on a code other than 1008, a missing object or empty rule
            // content.
            if (activityDetail != null && activityDetail.getMessageCode() == 1008 && activityDetail.getObject() != null && !TextUtils.isEmpty(activityDetail.getObject().getRuleContent())) {
                tvActivityRule.setText(activityDetail.getObject().getRuleContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back is consumed, returning true, and leaves through resetMainTab, as the back button does.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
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

    @OnClick
    public void onClick() {
        resetMainTab();
    }
}
