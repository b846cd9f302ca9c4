/*
 * Label chip that inflates lable_view into itself, shows a label's name with an icon chosen by
 * type, and opens a detail screen when tapped. bind stores the LableInfo that the click handler
 * reads later, so taps before any bind do nothing. Navigation goes through the static
 * WYResearchActivity.instance: the arguments are placed on its current fragment with setSavedArgs,
 * and then the next fragment is put in its place.
 */
package com.fenveto.common.ctrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import app.parser.AppUtils2;
import app.empower.cancel.LabelDetailFragment;

public class UserLableView extends LinearLayout {
    public Context context;
    public Resources resources;
    public LinearLayout container;
    public TextView nameView;
    public Drawable icon;
    public LableInfo lableInfo;

    public UserLableView(Context context) {
        super(context);

        init(context);
    }

    public UserLableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }


    public UserLableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }


    /**
     * Runs from every constructor, so the child views exist before bind is called.
     */
    public final void init(Context context) {
        this.context = context;

        this.resources = context.getResources();

        float density = resources.getDisplayMetrics().density;

        LayoutInflater.from(context).inflate(R.layout.lable_view, this);

        initViews();
    }


    public final void initViews() {
        container = (LinearLayout) findViewById(R.id.ll_lable);
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type -1 labels open LabelDetailFragment by id; every other type opens
                // StockIndexDetailHomeFrag by inner code. When the id or inner code is not
                // positive the tap leads nowhere, although the click has already been logged.
                if (lableInfo != null) {
                    AppUtils2.logClickEvent(context, "UserLableView_Lable_Jump");
                    if (lableInfo.getType() != -1) {
                        if (lableInfo.getInnerCode() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, lableInfo.getInnerCode());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
                        }
                    } else {
                        if (lableInfo.getId() <= 0) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putLong(LabelDetailFragment.KEY_LABEL_UID, lableInfo.getId());
                        // The title is sent only when the explanation is non-empty.
                        if (lableInfo.getExplain() != null && lableInfo.getExplain().length() > 0) {
                            bundle.putString(LabelDetailFragment.KEY_LABEL_TITLE, lableInfo.getExplain());
                        }
                        bundle.putInt(LabelDetailFragment.KEY_LABEL_PAGE_TYPE, 2);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new LabelDetailFragment(), AppUtils2.ANIM_SLIDE_IN);
                    }
                }
            }
        });
        nameView = (TextView) findViewById(R.id.tv_name);
    }


    @SuppressLint("NewApi")
    public void bind(final LableInfo lableInfo) {
        // A null label is ignored, and the previous one stays bound.
        if (lableInfo == null) {
            return;
        }
        this.lableInfo = lableInfo;
        icon = null;
        // Types other than -1 through 4 get no icon.
        switch (lableInfo.getType()) {
            case -1:
                icon = resources.getDrawable(R.drawable.wy_topic_label_icon_gegu);
                break;
            case 1:
                icon = resources.getDrawable(R.drawable.wy_trends_tag_hangye);
                break;
            case 2:
                icon = resources.getDrawable(R.drawable.wy_trends_tag_tiacai);
                break;
            case 3:
                icon = resources.getDrawable(R.drawable.wy_trends_tag_gainian);
                break;
            case 4:
                icon = resources.getDrawable(R.drawable.wy_trends_budget__icon);
                break;
        }
        if (nameView != null) {
            nameView.setText(lableInfo.getName());
        }
        if (nameView != null && icon != null) {
            // The bounds are set because setCompoundDrawables draws at them.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            // Type -1 shows the icon after the name; the other types show it before.
            if (lableInfo.getType() == -1) {
                nameView.setCompoundDrawables(null, null, icon, null);
            } else {
                nameView.setCompoundDrawables(icon, null, null, null);
            }
        }
    }

}
