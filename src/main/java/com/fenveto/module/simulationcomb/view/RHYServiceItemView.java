/*
 * Renders one service card: author, title, content, time, counts and a tip line that advertises
 * new services. init inflates the layout, looks up the child views and attaches listeners once per
 * instance. bindData then fills the views from each record. The listeners read the info field when
 * tapped, so they always act on the last bound record. Tapping the tip line opens either a single
 * service or the author's service list, then clears the record's new-item count so the next bind
 * shows the generic tip.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.RuiHangYanServiceInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.R;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;

public class RHYServiceItemView extends LinearLayout {
    public Context context;

    public CircularImageView avatar;
    public TextView authorName;
    public TextView orgName;
    public TextView timeView;
    public TextView contentView;

    public TextView titleView;
    public TextView commentCountView;
    public TextView countView;
    public TextView newTipView;

    /**
     * Set by bindData and read by both click listeners. A null value makes both taps do nothing.
     */
    public RuiHangYanServiceInfo info;

    public RHYServiceItemView(Context context) {
        super(context);

        init(context);
    }

    public RHYServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RHYServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.rhy_service_item, this);

        findViews();
        bindListeners();
    }

    public final void bindListeners() {
        if (avatar != null) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info == null)
                        return;

                    if (info != null) {
                        // Only a positive author code opens the author's profile. The user id is
                        // passed through the current fragment's saved args before PersonCenterFrag
                        // replaces the main container.
                        if (info.getAuthorCode() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, info.getAuthorCode());

                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.mainContainerId);
                        }
                    }
                }
            });
        }

        if (newTipView != null) {
            newTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info == null)
                        return;

                    // Type 6 opens the single service directly. Every other type opens the
                    // author's service list for that type.
                    if (info.getType() == 6) {
                        AppUtils2.openServiceDetail(info.getId(), info.getType(), info.getTitle());
                    } else {
                        // Only types 32 to 36 log a click code. Other types open the list without
                        // logging.
                        switch (info.getType()) {
                            case 34:
                                AppUtils2.logClickEvent(WYResearchActivity.instance, "H23Z11");
                                break;
                            case 32:
                                AppUtils2.logClickEvent(WYResearchActivity.instance, "H23Z12");
                                break;
                            case 33:
                                AppUtils2.logClickEvent(WYResearchActivity.instance, "H23Z13");
                                break;
                            case 35:
                                AppUtils2.logClickEvent(WYResearchActivity.instance, "H23Z9");
                                break;
                            case 36:
                                AppUtils2.logClickEvent(WYResearchActivity.instance, "H23Z10");
                                break;
                        }
                        AppUtils2.openServiceList(info.getAuthorCode(), info.getType());
                    }
                    // After navigating, the tip text and the record's new count are both reset. If
                    // the same record is bound again, it shows the generic tip instead of the
                    // new-item count.
                    newTipView.setText("点击查看更多……");
                    info.setNewNum(0);
                }
            });
        }
    }

    /**
     * Missing ids give null fields. The count, text and avatar fields are null-checked in
     * bindData, but newTipView is not.
     */
    public final void findViews() {
        avatar = (CircularImageView) findViewById(R.id.iv_avatar);
        authorName = findViewById(R.id.iv_authorName);
        orgName = findViewById(R.id.tv_orgName);
        titleView = findViewById(R.id.tv_title);
        countView = findViewById(R.id.tv_count);
        contentView = findViewById(R.id.title);
        timeView = findViewById(R.id.tv_time);
        commentCountView = findViewById(R.id.tv_commentCount);
        newTipView = findViewById(R.id.tv_new);
    }

    /**
     * Fills each field from the record. A null record is stored and then returns at once, leaving
     * the previous contents on screen.
     */
    public void bindData(RuiHangYanServiceInfo info) {
        this.info = info;

        if (this.info == null)
            return;

        if (contentView != null) {
            contentView.setText(info.getContent());
        }

        if (timeView != null) {
            // Unlike the evaluation card, the full formatted time string is shown as is.
            timeView.setText(DateUtils.formatFullDate(info.getTime()));
        }

        if (authorName != null) {
            authorName.setText(info.getAuthorName());
        }

        if (orgName != null) {
            orgName.setText(info.getOrgName());
        }

        if (countView != null) {
            // The line is hidden first and shown only when the chosen count is positive, so a
            // recycled view never keeps a stale count. Example: type 35 with readNum 8 shows
            // "阅读数：8", while type 32 with joinNum 0 stays hidden.
            countView.setVisibility(GONE);
            if (isReadType(info.getType())) {
                if (info.getReadNum() > 0) {
                    countView.setText("阅读数：" + info.getReadNum());
                    countView.setVisibility(VISIBLE);
                }
            } else {
                if (info.getJoinNum() > 0) {
                    countView.setText("参加数：" + info.getJoinNum());
                    countView.setVisibility(VISIBLE);
                }
            }
        }

        if (titleView != null) {
            titleView.setText(info.getTitle());
        }

        if (commentCountView != null) {
            commentCountView.setText("评论数：" + info.getCommentNum());
            // A comment count of 0 hides the line, and any other value shows it.
            commentCountView.setVisibility(info.getCommentNum() == 0 ? GONE : VISIBLE);
        }

        // A null or empty URL falls back to the default logo. Otherwise the URL is stored as the
        // tag before the image is loaded without cache.
        if (info.getAuthorHeadImgUrl() != null && info.getAuthorHeadImgUrl().length() > 0) {
            this.avatar.setTag(info.getAuthorHeadImgUrl());
            ImageLoader.loadNoCache(context, info.getAuthorHeadImgUrl(), this.avatar);
        } else {
            this.avatar.setImageResource(R.mipmap.icon_logo_rhy_defalt);
        }

        // A positive count is shown as a prompt: 3 new items give "3条新服务，点击查看". A count of 0 or
        // less shows the generic prompt.
        if (info.getNewNum() > 0) {
            newTipView.setText(info.getNewNum() + "条新服务，点击查看");
        } else {
            newTipView.setText("点击查看更多……");
        }
    }

    /**
     * Returns true only for types 2, 3, 6, 35 and 36, the same set used by the evaluation card.
     */
    public final boolean isReadType(int type) {
        // 这些类型显示阅读数，其余显示参加数
        switch (type) {
            case 2:
            case 3:
            case 6:
            case 35:
            case 36:
                return true;
        }

        return false;
    }
}
