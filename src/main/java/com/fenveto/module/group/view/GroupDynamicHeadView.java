/*
 * Header view for a simulation combination. setInfo stores a SimulationCombInfo and fills the
 * name, industry, avatar, company and user text from it. Both click areas go through onClick,
 * which opens the combination's detail page from the stored info. Clicks therefore do nothing
 * until setInfo has received a non-null value.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.fenveto.common.entity.SimulationCombInfo;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class GroupDynamicHeadView extends LinearLayout {

    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_group_industry)
    public TextView tv_group_industry;
    @BindView(R.id.iv_user)
    public ImageView iv_user;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    public SimulationCombInfo info;
    public Context context;

    public GroupDynamicHeadView(Context context) {
        this(context, null);
    }

    public GroupDynamicHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GroupDynamicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_head_group_dynamic, this, true);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.view_organiser_click, R.id.view_group_click})
    public void onClick(View view) {
        if (info != null) {
            AppUtils2.openCombDetail(info.getId(), info.getZzmc());
        }
    }

    /**
     * A null info is stored but returns before any field changes. The previous text stays on
     * screen while clicks stop acting.
     */
    public void setInfo(SimulationCombInfo info) {
        this.info = info;
        if (info == null) {
            return;
        }
        tv_group_name.setText(info.getZhmc());
        // A non-empty getHyms value X is shown as (X); an empty one clears the field.
        if (!TextUtils.isEmpty(info.getHyms())) {
            tv_group_industry.setText("(" + info.getHyms() + ")");
        } else {
            tv_group_industry.setText("");
        }
        // The avatar is loaded from the txlj field through ImageLoader.loadNoCache on every
        // setInfo call.
        ImageLoader.loadNoCache(context, info.txlj, iv_user);
        if (!TextUtils.isEmpty(info.getJgmc())) {
            tv_company_name.setText(info.getJgmc());
        } else {
            tv_company_name.setText("");
        }
        // The " | " prefix is added only when getJgmc is also shown. The two fields then read as
        // Jgmc | Zzmc, and no separator dangles when the company text is empty.
        if (!TextUtils.isEmpty(info.getZzmc())) {
            if (!TextUtils.isEmpty(info.getJgmc())) {
                tv_user_name.setText(" | " + info.getZzmc());
            } else {
                tv_user_name.setText(info.getZzmc());
            }
        } else {
            tv_user_name.setText("");
        }
    }
}
