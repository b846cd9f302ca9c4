/*
 * Renders one evaluation card and switches its layout between an evaluated state and a
 * not-yet-evaluated state. init inflates the layout, looks up the child views and attaches
 * listeners once per instance. bindData is then called with each record, and it re-sets both text
 * and visibility, so a recycled view does not keep values from an earlier record. The listeners
 * read the info field when they are tapped, so they always act on the most recently bound record.
 * Taps on the avatar or the detail button pass their arguments through the current fragment's
 * saved args before a new fragment replaces the main container. Taps on the evaluate button open a
 * chat.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.R;

import app.chat.detail.ServiceEvaluateFragment;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;

public class RHYEvaluateItemView extends LinearLayout {
    public Context context;

    public CircularImageView avatar;
    public TextView authorName;
    public TextView orgName;
    public TextView timeView;
    public TextView contentView;

    public TextView titleView;
    public TextView commentCountView;
    public TextView evaluateButton;
    public TextView detailButton;
    public TextView readCountView;

    public TextView commentObjectView;
    public TextView commentContentView;
    public LinearLayout topAreaLayout;

    public RatingBar ratingBar;
    public TextView scoreView;
    public TextView statusView;
    public View dividerView;

    /**
     * Set by bindData and read by every click listener. It stays null until the first bind, and a
     * null record makes the avatar and evaluate taps do nothing.
     */
    public RuiHangYanEvaluateInfo info;

    /**
     * This must be set before bindData to have an effect, because the divider's visibility is
     * decided only during binding.
     */
    public boolean showItemSpace = false;

    public RHYEvaluateItemView(Context context) {
        super(context);

        init(context);
    }

    public RHYEvaluateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RHYEvaluateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Runs from every constructor. Listeners are attached right after the views are looked up, so
     * their null checks reflect whether the inflated layout contains each view.
     */
    public final void init(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.rhy_evaluate_item, this);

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
                        // Only a positive author code opens a profile. Records with 0 or a
                        // negative code ignore the tap.
                        if (info.getAuthorCode() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, info.getAuthorCode());

                            // The arguments are handed over through the current fragment before
                            // the replacement, so PersonCenterFrag can pick up the user id.
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.mainContainerId);
                        }
                    }
                }
            });
        }

        if (detailButton != null) {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record's id and type are passed under the webview_dataId and
                    // webview_dataType keys to ServiceEvaluateFragment.
                    Bundle args = new Bundle();
                    args.putLong("webview_dataId", info.getId());
                    args.putInt("webview_dataType", info.getType());

                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.mainContainerId);
                }
            });
        }

        if (evaluateButton != null) {
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info == null)
                        return;

                    // A different click-event code is logged depending on whether the record has
                    // already been evaluated.
                    if (info.isHaveEvaluated) {
                        AppUtils2.logClickEvent(context, "H23Z16");
                    } else {
                        AppUtils2.logClickEvent(context, "H23Z15");
                    }

                    // The current user's ID is passed in both user positions, and the mode
                    // argument is 1 for an evaluated record and 2 otherwise.
                    AppUtils2.openChat(AppUtils2.userInfo.getUserID(), AppUtils2.userInfo.getUserID(), 0, "", info.isHaveEvaluated? 1 : 2, false, null);
                }
            });
        }
    }

    public final void findViews() {
        // Missing ids give null fields. Most of bindData checks for null, but the evaluated and
        // unevaluated branches touch several of these views directly.
        avatar = (CircularImageView) findViewById(R.id.iv_avatar);
        authorName = findViewById(R.id.iv_authorName);
        orgName = findViewById(R.id.tv_orgName);
        titleView = findViewById(R.id.tv_title);
        readCountView = findViewById(R.id.tv_count);
        contentView = findViewById(R.id.title);
        timeView = findViewById(R.id.tv_time);
        commentCountView = findViewById(R.id.tv_commentCount);
        evaluateButton = findViewById(R.id.btn_evaluate);
        detailButton = findViewById(R.id.btn_detail);
        topAreaLayout = findViewById(R.id.ll_top);
        commentObjectView = findViewById(R.id.tv_commentObject);
        commentContentView = findViewById(R.id.tv_commentTitle);
        statusView = findViewById(R.id.tv_status);
        scoreView = findViewById(R.id.tv_score);
        ratingBar = findViewById(R.id.ratingBar);

        dividerView = findViewById(R.id.view_divider);
    }

    /**
     * Fills the card in stages: plain text fields first, then the count line, the avatar and the
     * comment fields, then the evaluated or unevaluated layout, and finally the score widgets. A
     * null record is stored and then returns at once, leaving the previous text on screen.
     */
    public void bindData(RuiHangYanEvaluateInfo info) {
        this.info = info;

        if (this.info == null)
            return;

        if (contentView != null) {
            contentView.setText(info.getContent());
        }

        if (timeView != null) {
            // The full formatted time is split into its date part and its clock part, which are
            // then joined with a single space.
            String fullTime = DateUtils.formatFullDate(info.getTime());
            timeView.setText(DateUtils.extractDate(fullTime) + " " + DateUtils.extractClock(fullTime));
        }

        if (authorName != null) {
            authorName.setText(info.getAuthorName());
        }

        if (orgName != null) {
            orgName.setText(info.getOrgName());
        }

        if (readCountView != null) {
            // Types 2, 3, 6, 35 and 36 show a read count and every other type shows a join count.
            // Example: type 6 with readNum 12 shows "阅读数：12". A zero count hides the line here,
            // but nothing in this block makes it visible again; that is done later in the
            // unevaluated branch.
            if (isReadType(info.getType())) {
                if (info.getReadNum() > 0) {
                    readCountView.setText("阅读数：" + info.getReadNum());
                } else {
                    readCountView.setVisibility(GONE);
                }
            } else {
                if (info.getJoinNum() > 0) {
                    readCountView.setText("参加数：" + info.getJoinNum());
                } else {
                    readCountView.setVisibility(GONE);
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
        // view's tag before the image is loaded without cache.
        if (info.getAuthorHeadImgUrl() != null && info.getAuthorHeadImgUrl().length() > 0) {
            this.avatar.setTag(info.getAuthorHeadImgUrl());
            ImageLoader.loadNoCache(context, info.getAuthorHeadImgUrl(), this.avatar);
        } else {
            this.avatar.setImageResource(R.mipmap.icon_logo_rhy_defalt);
        }

        if (commentObjectView != null) {
            commentObjectView.setText(info.getCommentObject());
        }

        if (commentContentView != null) {
            commentContentView.setText(info.getCommentContent());
        }
        if (info.isShowTopArea) {
            topAreaLayout.setVisibility(VISIBLE);
        } else {
            topAreaLayout.setVisibility(GONE);
        }

        if (ratingBar != null) {
            ratingBar.setRating(info.getScore());
        }

        if (scoreView != null) {
            scoreView.setText(info.getScore() + "分");
        }

        // The divider is hidden first on every bind and is shown again only for an evaluated
        // record when showItemSpace is true.
        dividerView.setVisibility(GONE);

        // An evaluated record shows the score and the user's own comment and hides the read count,
        // the detail button and the content. The status label is taken from string resources.
        if (info.isHaveEvaluated) {
            this.readCountView.setVisibility(GONE);
            this.detailButton.setVisibility(GONE);
            this.contentView.setVisibility(GONE);

            this.scoreView.setVisibility(VISIBLE);
            this.ratingBar.setVisibility(VISIBLE);
            this.commentObjectView.setVisibility(VISIBLE);
            this.commentContentView.setVisibility(VISIBLE);
            statusView.setText(getResources().getString(R.string.my_evaluate));

            if (showItemSpace) {
                dividerView.setVisibility(VISIBLE);
            }
        } else {
            this.detailButton.setVisibility(VISIBLE);
            // This recomputes the count line's visibility from the same read/join rule as above,
            // so a recycled view can show it again. Example: a type 4 record with joinNum 3 is
            // visible, while joinNum 0 is hidden.
            this.readCountView.setVisibility((isReadType(info.getType()) ? info.getReadNum() : info.getJoinNum()) > 0 ? VISIBLE : GONE);
            this.contentView.setVisibility(VISIBLE);
            this.commentContentView.setVisibility(GONE);
            this.commentObjectView.setVisibility(GONE);
            this.scoreView.setVisibility(GONE);
            this.ratingBar.setVisibility(GONE);
            statusView.setText(getResources().getString(R.string.not_evaluate));
        }
        // This runs after both branches and has the final word on the score widgets. An
        // unevaluated record with a score of 3 still shows its stars, and an evaluated record with
        // a score of 0 hides them.
        if (info.getScore() > 0) {
            this.ratingBar.setVisibility(VISIBLE);
            this.scoreView.setVisibility(VISIBLE);
        } else {
            this.ratingBar.setVisibility(GONE);
            this.scoreView.setVisibility(GONE);
        }
    }

    public void setShowItemSpace(boolean showItemSpace) {
        this.showItemSpace = showItemSpace;
    }

    /**
     * Returns true only for types 2, 3, 6, 35 and 36.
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
