/*
 * Shows one security's entry in the top-three contribution strip: bind fills in the name, the code
 * and a colored, size-styled cumulative rate, and a tap opens the stock index detail page. The
 * click handler reads state that is set elsewhere: info comes from bind, and pageConfig and
 * parentId come from their setters. These feed the action log that is bundled with the navigation
 * arguments. The layout is inflated into this view during construction, so the child views exist
 * before any bind call.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupContriThreeInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import app.parser.AppUtils2;

public class GroupContriThreeSingleView extends LinearLayout {
    public Context context;
    public TextView abbrView;
    public TextView rateView;
    public TextView codeView;
    /**
     * Set only by bind. The click listener reads it, so bind must run before the view can be
     * tapped.
     */
    public GroupContriThreeInfo info;
    public H14PageData pageConfig;
    /**
     * Copied into the click log as parentId. The containing strip sets it to the combination id.
     */
    public long parentId;

    public GroupContriThreeSingleView(Context context) {
        super(context);
        init(context);
    }

    public GroupContriThreeSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupContriThreeSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_group_contri_three_single_view, this);
        initViews();
    }

    public final void initViews() {
        LinearLayout root = (LinearLayout)this.findViewById(R.id.root);
        abbrView = (TextView) findViewById(R.id.abbr);
        rateView = (TextView) findViewById(R.id.rate);
        codeView = (TextView) findViewById(R.id.code);
        TextView img = (TextView) findViewById(R.id.img);

        // A tap does nothing unless the bound entry has a security code. When pageConfig is null,
        // the log object is still put in the bundle, just with its fields left unset.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view){
                if(info.secuCode != null){
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    if (pageConfig != null) {
                        actionLogInfo.prevPageNo = "H14";
                        actionLogInfo.curPageNo = pageConfig.mItemObjInfo.nextPageNo;
                        actionLogInfo.cellType = pageConfig.mItemObjInfo.cellType;
                        actionLogInfo.parentType = pageConfig.mItemObjInfo.parentType;
                        actionLogInfo.compCode = pageConfig.mItemObjInfo.compCode;
                        actionLogInfo.clickElementStr = pageConfig.mItemObjInfo.clickElementStr;
                        actionLogInfo.resourceId = info.resourceId;
                        actionLogInfo.parentCode = pageConfig.mItemObjInfo.parentCode;
                        actionLogInfo.parentId = parentId;
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.timestamp = System.currentTimeMillis();
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("key_have_action_log_info", actionLogInfo);
                    mBundle.putInt(SelfStockDetailNewFrag.keyInnerCode, info.innerCode);
                    mBundle.putInt(SelfStockDetailNewFrag.keySecuClass, info.secuClass);
                    // The arguments are stored on the fragment being left, through setSavedArgs,
                    // before the replacement is pushed. The inner code and securities class in
                    // them identify the security.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
                    WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
                }
            }
        });

    }

    public void bind(GroupContriThreeInfo info) {
        if(info == null){
            return;
        }
        this.info = info;
            //名称
        if(info.secuAbbr.length() > 6){
            info.secuAbbr = info.secuAbbr.substring(0,5)+ "...";
        }
        abbrView.setText(info.secuAbbr);
        codeView.setText(info.secuCode);

        double dayRate = Double.valueOf(info.accumulateRate);
        // Zero counts as a gain here: it takes the non-negative color and, below, gets a "+"
        // prefix.
        if (info.accumulateRate >= 0) {
            rateView.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
        } else {
            rateView.setTextColor(context.getResources().getColor(R.color.common_text_color_5));
        }

            // Only non-negative rates get an explicit "+"; negative values rely on the formatter
            // for their sign.
            String rateText =   (dayRate >= 0 ? "+" : "")+ AppUtils2.rateFormat.format(dayRate);
            SpannableString ss = new SpannableString(rateText);
            // Three sizes in dp, because of the true flag: the first character is 15, the middle
            // is 20 and the last character is 11. For a six-character text, index 0 is 15, indexes
            // 1 to 4 are 20 and index 5 is 11.
            ss.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(20, true), 1, rateText.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(11, true), rateText.length()-1, rateText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rateView.setText(ss);
    }

    public void setResourceId(String resourceId) {
    }

    public void setPageConfig(H14PageData config) {
        // Read only when the item is tapped, so it can be set after bind.
        pageConfig = config;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
