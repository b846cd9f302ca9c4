/*
 * Header showing a pushing author's profile: avatar, name, organisation, research fields and push
 * statistics. initView inflates the layout and lets ButterKnife fill the annotated fields.
 * setUserInfo stores a PushLorbeTroUserInfo and copies it into the views, and the avatar click and
 * the score-tip dialog read whichever object is stored at the time.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.ui.NumberFormatter;
import app.parser.AppUtils2;

/**
 * 推股列表详情头部
 */
public class PushLorbeTroHeadView extends LinearLayout {
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_user_org)
    public TextView tv_user_org;
    @BindView(R.id.tv_research_field)
    public TextView tv_research_field;
    @BindView(R.id.tv_push_count)
    public TextView tv_push_count;
    @BindView(R.id.tv_field_rate)
    public TextView tv_field_rate;
    @BindView(R.id.tv_win_rate)
    public TextView tv_win_rate;
    @BindView(R.id.tv_push_score)
    public TextView tv_push_score;
    @BindView(R.id.push_note_head_view)
    public MeixUserHeadView push_note_head_view;

    public Context context;
    /**
     * Starts as an empty object, so the tip dialog can open before setUserInfo has been called.
     */
    public PushLorbeTroUserInfo userInfo = new PushLorbeTroUserInfo();

    public PushLorbeTroHeadView(Context context) {
        super(context);
        initView(context);
    }

    public PushLorbeTroHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushLorbeTroHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.layout_push_stock_note_user_info, this);
        ButterKnife.bind(this);
    }

    @OnClick
    public void clickScoreTip() {
        // Shows the rule description of the current user info in a left-aligned dialog with a
        // single dismiss button.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("说明");
        builder.setMessage(userInfo.getRuleDesc());
        builder.setGravity(Gravity.LEFT);
        builder.setNegativeButton("我已经了解", (di, which) -> di.dismiss());
        builder.showDialog();
    }

    private void onAuthorClick(View view) {
        // Opens the home page of the author of the current user info.
        AppUtils2.openUserHome(userInfo.getAuthorCode());
    }

    public final void bindUserInfo() {
        push_note_head_view.setHeadAndBigV(userInfo.getAuthorHeadImgUrl(), 0);
        push_note_head_view.setOnClickListener(this::onAuthorClick);
        tv_user_name.setText(userInfo.getAuthorName());
        tv_user_org.setText(userInfo.getCompanyAbbr());
        List<String> industryStrs = userInfo.getIndustryStrs();
        // Each field name is followed by 、, and the last character is then cut off. Example: ["A",
        // "B"] builds "A、B、" and shows "A、B".
        if (!industryStrs.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String s : industryStrs) {
                sb.append(s).append("、");
            }
            String industryShow = sb.substring(0, sb.length() - 1);
            tv_research_field.setText("研究领域：" + industryShow);
        } else
            tv_research_field.setText("研究领域：暂无");
        tv_push_count.setText(userInfo.getSecuNum() + "次");
        // Both rates are stored as fractions and scaled to percent, so an industry rate of 0.625
        // is passed as 62.5 to formatFloat0 before % is appended.
        tv_field_rate.setText(NumberFormatter.formatFloat0(userInfo.getIndustryRate() * 100) + "%");
        tv_win_rate.setText(NumberFormatter.formatFloat0(userInfo.getSecuRate() * 100) + "%");
        tv_push_score.setText(String.valueOf(userInfo.getSecuValue()));
    }

    public void setUserInfo(PushLorbeTroUserInfo userInfo) {
        this.userInfo = userInfo;
        bindUserInfo();
    }
}
