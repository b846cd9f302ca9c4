/*
 * Tells the user they lack the points for an equity and offers a jump to the points screen.
 * Callers set the scores, and optionally titleText, before show(), which fills both text views
 * after the layout has been created. The confirm tap navigates through the activity's shared
 * instance and then dismisses, while cancel only dismisses.
 */
package com.fenveto.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.ScoreFrag;

import app.parser.AppUtils2;

public class EquityFailDialog extends Dialog {
    @BindView(R.id.tv_title_4)
    public TextView tv_title;
    @BindView(R.id.tv_my_score_3)
    public TextView tv_my_score;

    public int needScore, myScore;
    public String titleText;

    public EquityFailDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    public final void jumpToScoreFrag() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreFrag(), AppUtils2.DEFAULT_ANIM);
    }

    public void setScores(int needScore, int myScore) {
        this.needScore = needScore;
        this.myScore = myScore;
    }

    /** Goods prices come as decimals; the score shown is rounded up to whole points. */
    public void setScores(double needScore, int myScore) {
        // For example, a price of 12.3 rounds up to 13, so the title asks for 13 points; 12.0
        // stays 12.
        setScores((int) Math.ceil(needScore), myScore);
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.tv_sure_2) {
            jumpToScoreFrag();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity_fail);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // The text views exist only after super.show() has run onCreate, so they are filled
        // afterwards. Values set after show() are not displayed until show() is called again.
        super.show();
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        } else {
            tv_title.setText("该权益需" + needScore + "积分兑换，您的积分不足");
        }
        tv_my_score.setText("我的积分：" + myScore);
    }
}
