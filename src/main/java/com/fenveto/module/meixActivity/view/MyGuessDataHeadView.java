/*
 * Shows one user's quiz statistics from a MyGuessDetailInfo and routes taps on the header to
 * dialogs or to other fragments. bindData fills the views and stores the record in guessDetail.
 * The rank, coffee and cash handlers read guessDetail later. The rank and coffee handlers show a
 * retry toast while it is still null. Navigation puts a Bundle on
 * WYResearchActivity.instance.currentFragment and then replaces that fragment with an animated
 * one.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.MyGuessDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.ActivityCashDialog;
import com.fenveto.module.meixActivity.dialog.GameStateDescDialog;
import com.fenveto.module.meixActivity.frag.ActivityRankFrag;
import com.fenveto.module.meixActivity.frag.GetCoffeeFrag;

import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;

/**
 * 描述：我的竞猜数据header
 *
 * @class: MyGuessDataHeadView
 */
public class MyGuessDataHeadView extends LinearLayout {

    @BindView(R.id.iv_user_head)
    public CircularImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_game_area)
    public TextView tv_game_area;
    @BindView(R.id.iv_game_state)
    public ImageView iv_game_state;
    @BindView(R.id.tv_org_year)
    public TextView tv_org_year;
    @BindView(R.id.tv_my_score)
    public TextView tv_my_score;
    @BindView(R.id.tv_cash)
    public TextView tv_cash;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_win_rate)
    public TextView tv_win_rate;
    @BindView(R.id.tv_win_rank)
    public TextView tv_win_rank;
    @BindView(R.id.tv_guess_count)
    public TextView tv_guess_count;
    @BindView(R.id.tv_valid_rate)
    public TextView tv_valid_rate;
    @BindView(R.id.tv_get_coffee)
    public TextView tv_get_coffee;
    @BindView(R.id.tv_get_coffee_tip)
    public TextView tv_get_coffee_tip;

    /**
     * Holds the record from the last bindData call; it stays null until data arrives or when
     * bindData is given null.
     */
    public MyGuessDetailInfo guessDetail;

    public MyGuessDataHeadView(Context context) {
        super(context);
        initView(context);
    }

    public MyGuessDataHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyGuessDataHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_my_guess_data, this);
        ButterKnife.bind(this);

    }

    /**
     * A null record is stored, but every view and the cash listener keep their previous state.
     */
    public void bindData(MyGuessDetailInfo guessDetail) {
        this.guessDetail = guessDetail;
        if (guessDetail != null) {
            ImageLoader.loadImage(getContext(),
                    guessDetail.getHeadUrl(), iv_user_head);
            tv_user_name.setText(guessDetail.getUserName());
            // Ground 1 shows the cash entry only when the point total is positive; any other
            // ground hides it.
            if (guessDetail.getGround() == 1) {
                tv_game_area.setText("赛场：资深销售专场");
                if (guessDetail.getPoint() > 0) {
                    tv_cash.setVisibility(View.VISIBLE);
                } else {
                    tv_cash.setVisibility(View.GONE);
                }
            } else {
                tv_game_area.setText("赛场：全市场组");
                tv_cash.setVisibility(View.GONE);
            }

            tv_org_year.setText(guessDetail.getCompanyAbbr() + " | 从业年限：" + guessDetail.getWorkingYear() + "年");
            tv_my_score.setText(String.valueOf(guessDetail.getPoint()));
            tv_rank.setText("排名：NO." + guessDetail.getPointRank());
            // getWin() is scaled to a percentage before formatting, so 0.625 is passed as 62.5.
            tv_win_rate.setText(NumberFormatter.formatFloat0(guessDetail.getWin() * 100));
            tv_win_rank.setText("排名：NO." + guessDetail.getWinRank());
            tv_guess_count.setText(String.valueOf(guessDetail.getQuizeCount()));
            // The count is cast to float before dividing, because integer division would turn 3 of
            // 4 into 0 instead of 0.75, which is passed as 75. A quiz count of zero leaves the
            // rate at 0 rather than dividing by zero.
            float validRate = 0;
            if (guessDetail.getQuizeCount() > 0) {
                validRate = (float) guessDetail.getQualifyCount() / guessDetail.getQuizeCount();
            }

            tv_valid_rate.setText("有效竞猜：" + NumberFormatter.formatFloat2(validRate * 100) + "%");
            // Registered again on every non-null bind.
            tv_cash.setOnClickListener((View v) -> {
                showCashDialog(v);
            });
        }

    }

    @OnClick(R.id.tv_best_rank)
    public void clickCheckRank() {
        if (guessDetail == null) {
            ToastHelper.showShortToast(getContext(), "数据同步中，请稍后再试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ground_key", guessDetail.getGround());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ActivityRankFrag(), AppUtils2.DEFAULT_FRAGMENT_ANIM);

    }

    @OnClick(R.id.iv_game_state)
    public void clickGameState() {
        new GameStateDescDialog(getContext()).show();
    }

    /**
     * Only stores the values for a later tap, and an isSaw of 1 shows the tip. guessDetail is
     * checked for null when the tap happens, so this method may be called before bindData.
     */
    public void setGetCoffeeState(int num, int changeNum, int isSaw) {
        if (isSaw == 1) {
            tv_get_coffee_tip.setVisibility(View.VISIBLE);
        } else {
            tv_get_coffee_tip.setVisibility(View.GONE);
        }
        tv_get_coffee.setOnClickListener((View v) -> {
            openGetCoffee(isSaw, num, changeNum, v);
        });

    }

    /**
     * cashDetail pins the record that was shown, so the withdraw callback marks that object even
     * if bindData replaces guessDetail while the dialog is open.
     */
    private void showCashDialog(View v) {
        ActivityCashDialog dialog = new ActivityCashDialog(getContext());
        MyGuessDetailInfo cashDetail = guessDetail;
        dialog.setDetailInfo(cashDetail);
        dialog.setWithdrawListener(() -> markWithdrawn(cashDetail));
        dialog.show();
    }

    /**
     * Passes the coffee counts, the isSaw flag, and the record's status and ground to
     * GetCoffeeFrag through the saved args.
     */
    private void openGetCoffee(int isSaw, int num, int changeNum, View v) {
        if (guessDetail == null) {
            ToastHelper.showShortToast(getContext(), "数据同步中，请稍后再试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_award_flag", isSaw);
        bundle.putInt("key_get_coffee_count", num);
        bundle.putInt("key_change_coffee_count", changeNum);
        bundle.putInt("key_activity_status", guessDetail.getStatus());
        bundle.putInt("key_ground", guessDetail.getGround());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GetCoffeeFrag(), AppUtils2.DEFAULT_FRAGMENT_ANIM);

    }

    /**
     * Sets the withdraw flag to 1 on the record the dialog was opened with; null is ignored.
     */
    private void markWithdrawn(MyGuessDetailInfo cashDetail){
        if (cashDetail != null) {
            cashDetail.setWithdrawFlag(1);
        }
    }
}
