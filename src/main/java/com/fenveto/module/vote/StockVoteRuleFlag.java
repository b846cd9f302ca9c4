/*
 * Shows the activity rule text on its own page. As soon as its views are bound it requests the
 * same activity endpoint as the voting page and copies the reply's rule content into one text
 * view. The text is replaced only when the reply has message code 1008, a detail object and
 * non-empty rule content; otherwise the layout's own text stays. Both the back key and the bound
 * back button return to the main tab.
 */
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class StockVoteRuleFlag extends ResearchBaseFragment {
    @BindView(R.id.tvActivityRule)
    public TextView tvActivityRule;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.activity_vote_rule);
        ButterKnife.bind(this, contentView);
        // Loading starts from initViews, so the rule is fetched when the views are created, not on
        // each page entry.
        loadRule();
    }

    public final void loadRule() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, gson.toJson(map));

        requestData("/goldStockVote/getActivity.do", postParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleRuleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors go to the base fragment's default handler.
                onDefaultError(error);
            }
        });
    }

    public final void handleRuleResponse(ConfirmRequest response) {
        try {
            VoteActivityDetailEntity activityDetail = gson.fromJson(response.getResponseBody(), VoteActivityDetailEntity.class);
            if (activityDetail != null && activityDetail.getMessageCode() == 1008 && activityDetail.getObject() != null && !TextUtils.isEmpty(activityDetail.getObject().getRuleContent())) {
                tvActivityRule.setText(activityDetail.getObject().getRuleContent());
            }
        } catch (Exception e) {
            // A parse failure is only printed and leaves the text unchanged.
            e.printStackTrace();
        }
    }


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
