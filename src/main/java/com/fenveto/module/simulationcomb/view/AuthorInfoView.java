/*
 * A custom LinearLayout inflates the author card of a simulated portfolio and fills in the
 * author's name, organisation and description from a SimulationCombDetailInfo. Tapping the avatar
 * opens the author's PersonCenterFrag and passes a click-log record built from the H14PageData
 * given to setPageConfig. The edit icon opens ModifyGroupInfoFrag with the whole detail object.
 * The description can switch between a 4-line limit and unlimited lines, and the expandable and
 * expanded flags control this. Navigation goes through the static WYResearchActivity.instance,
 * which must exist when any click handler runs.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import app.parser.AppUtils2;
import app.research.fragment.GroupSettingFrag;
import app.research.fragment.ModifyGroupInfoFrag;

public class AuthorInfoView extends LinearLayout{
    public Context context;
    public CircularImageView avatarView;
    public TextView expandButton;
    public TextView contentView;
    public SimulationCombDetailInfo combInfo;
    public H14PageData pageData;
    public ImageView editIcon;
    private Gson gson = new Gson();
    /**
     * Stays false unless a caller sets it, and while false both the expand button and a tap on the
     * text do nothing.
     */
    public boolean expandable = false;
    /**
     * True means the text is in its 4-line state, so the next toggle shows every line. The expand
     * button only ever sets it to false.
     */
    public boolean expanded = true;

    public ImageView getIv_edit_my_info() {
        return editIcon;
    }

    public AuthorInfoView(Context context) {
        super(context);
        init(context);
    }

    public AuthorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AuthorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated before initViews looks up its children, and
     * bindClickListeners uses avatarView and editIcon, which are null until initViews has run.
     */
    public final void init(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_author_info_comb, this);
        initViews();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only for a detail with a positive author id, so a tap before
                // setData, or with a null detail, is ignored.
                if (combInfo != null && combInfo.getZzdm() > 0) {
                    PageActionLogInfo pageActionLogInfo = null;
                    {
                        pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = "H14";//上一页

                        // Without setPageConfig only prevPageNo is filled in, and the log object
                        // is still sent with its other fields left at their defaults.
                        if (pageData != null) {
                            pageActionLogInfo.curPageNo = pageData.mItemObjInfo.nextPageNo;//当前页面
                            pageActionLogInfo.cellType = pageData.mItemObjInfo.cellType;
                            pageActionLogInfo.parentType = pageData.mItemObjInfo.parentType;//模块类型
                            pageActionLogInfo.compCode = pageData.mItemObjInfo.compCode;//控件code

                            pageActionLogInfo.clickElementStr = pageData.mItemObjInfo.clickElementStr;
                            pageActionLogInfo.parentId = combInfo.getId();//父ID
                            pageActionLogInfo.actionCode = 1;//点击
                            pageActionLogInfo.timestamp = System.currentTimeMillis();//点击的时间戳
                        }
                    }
                    Bundle args = new Bundle();
                    args.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    args.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, combInfo.getZzdm());
                    // The arguments are stored on the fragment being replaced before the swap, so
                    // the new page can pick them up from there.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.fragmentAnimType);
                }
            }
        });
        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // combInfo is passed as it stands, including null if setData has not run.
                bundle.putSerializable(GroupSettingFrag.groupDataKey, combInfo);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new ModifyGroupInfoFrag());
            }
        });

    }

    public final void initViews() {
        avatarView = findViewById(R.id.riv_sdtid);
        TextView nameView = findViewById(R.id.tv_sdt_name);
        TextView timeInfoView = findViewById(R.id.tv_sdt_time);
        contentView = findViewById(R.id.tv_comb_from_nth);
        editIcon = findViewById(R.id.iv_edit_my_info);
        expandButton = findViewById(R.id.tv_author_info_expand);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-way expand: it removes the line limit and hides itself, and only a tap on
                // the text can restore the 4-line limit.
                if (!expandable) {
                    return;
                }
                expanded = false;
                contentView.setMaxLines(Integer.MAX_VALUE);
                expandButton.setVisibility(GONE);
            }
        });
        // A tap on the description itself toggles between the limited and unlimited states.
        contentView.setOnClickListener(v -> onToggleClick(v));
    }

    private void onToggleClick(View v) {
        if (!expandable) {
            return;
        }
        if (expanded) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            expandButton.setVisibility(GONE);
            expanded = false;
        } else {
            // Collapsing restores a 4-line limit and shows the expand button again.
            contentView.setMaxLines(4);
            expandButton.setVisibility(VISIBLE);
            expanded = true;
        }
    }

    /**
     * Shows the author of a portfolio: name, organisation and description; the edit icon only on
     * the user's own portfolio.
     */
    public void setData(SimulationCombDetailInfo combInfo, boolean isMine) {
        // The field is assigned before the null check, so setData(null) also turns the avatar and
        // edit clicks into no-ops. The texts and the edit icon keep whatever they showed before.
        this.combInfo = combInfo;
        if (combInfo == null) {
            return;
        }
        TextView nameView = findViewById(R.id.tv_sdt_name);
        if (nameView != null) {
            nameView.setText(combInfo.getZzmc());
        }
        TextView timeInfoView = findViewById(R.id.tv_sdt_time);
        if (timeInfoView != null) {
            timeInfoView.setText(combInfo.getJgmc());
        }
        if (contentView != null) {
            contentView.setText(combInfo.getZhms());
        }
        if (editIcon != null) {
            // isMine decides the edit icon's visibility each time, so reusing the view for another
            // portfolio hides the icon again.
            editIcon.setVisibility(isMine ? VISIBLE : GONE);
        }
    }

    public void setResourceId(String id) {
    }

    /**
     * Only the avatar click reads this, to fill in the log fields.
     */
    public void setPageConfig(H14PageData pageData) {
        this.pageData = pageData;
    }

}
