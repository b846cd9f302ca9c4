/*
 * Shows one evaluation: the author's head image, name and organization, plus the time, content and
 * star rating, all filled by bindData from a RuiHangYanEvaluateInfo. When the info marks the
 * author hidden, bindData masks the name, shows the organization type instead of its name and uses
 * a default head, and a head tap opens a dialog instead of the author's personal center. The
 * constructors inflate the layout, look up the child views and then attach click listeners, in
 * that order, so the listeners see the bound views.
 */
package com.fenveto.module.simulationcomb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import app.data.common.ImageLoader;
import app.parser.AppUtils;

/**
 * 单个评价Item
 */
public class EvaluateItemView extends LinearLayout {
    public CircularImageView headImage;// 头像
    public TextView nameView;// 昵称
    public TextView orgView;// 机构
    public TextView timeView;// 时间
    public TextView extraView;// 仅自己可见
    public TextView contentView;// 评价内容
    public RatingBar ratingBar;// 评论星星

    public Context context;
    /**
     * Set by bindData and read when the head is clicked; a null value makes the head tap do
     * nothing.
     */
    public RuiHangYanEvaluateInfo evaluateInfo;

    public AlertDialog.Builder dialogBuilder;
    /**
     * Created on the first tap on a hidden author's head and reused on later taps.
     */
    public AlertDialog dialog = null;

    public EvaluateItemView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_comb_evaluate_list_layout, this);
        bindViews();
        setClickListeners();
    }

    public final void setClickListeners() {
        if (headImage != null) {
            headImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (evaluateInfo == null) {
                        return;
                    }
                    // For a hidden author the tap only shows the dialog; otherwise it opens the
                    // author's personal center, and only when the author code is positive.
                    if (evaluateInfo.isHideName) {
                        showDialog();
                    } else {
                        if (evaluateInfo.getAuthorCode() <= 0) {
                            return;
                        }
                        // App端点击头像跳转到RHY-H22个人中心
                        PageActionLogInfo info = new PageActionLogInfo();
                        info.prevPageNo = "H14";
                        info.curPageNo = "H22";
                        info.cellType = 3;// 社区
                        info.actionCode = 1;// 点击
                        info.resourceId = evaluateInfo.getResourceId();// 资源ID

                        info.clickElement = 3;// 1:按钮、2:连接、3:图片、4:文本
                        info.compCode = "commentComp";
                        info.parentCode = "commentListComp";
                        info.clickElementStr = "headCell";

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", info);
                        bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, evaluateInfo.getAuthorCode());
                        // Passes the bundle through setSavedArgs on the activity's current
                        // fragment, then replaces that fragment with a new PersonCenterFrag.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils.FRAGMENT_PERSON_CENTER, false);

                        AppUtils.sendClickLog(context, "EvaluateItemView_HeadImg_Jump");
                    }
                }
            });
        }

        if (extraView != null) {
            // The listener does nothing, but setting it makes the view clickable, so taps on it
            // are handled here instead of reaching the parent.
            extraView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public final void bindViews() {
        headImage = findViewById(R.id.item_evaluate_list_head_imgview);
        nameView = findViewById(R.id.item_evaluate_list_name_tv);
        orgView = findViewById(R.id.item_evaluate_list_org_tv);
        timeView = findViewById(R.id.item_evaluate_list_time_tv);
        extraView = findViewById(R.id.item_evaluate_list_only_you_see_tv);
        contentView = findViewById(R.id.item_evaluate_list_content_tv);
        ratingBar = findViewById(R.id.item_evaluate_list_rating);
    }

    public void bindData(RuiHangYanEvaluateInfo info) {
        this.evaluateInfo = info;
        if (evaluateInfo == null) {
            return;
        }
        // Turns the numeric hide flag into isHideName: only 1 means hidden, and any other value
        // shows the author; the flag is written back onto the info object passed in.
        if (info.getHideName() == 1) {
            info.isHideName = true;
        } else {
            info.isHideName = false;
        }
        if (timeView != null) {
            String timeText = "";
            // Only the first ten characters are shown; a shorter time is shown whole.
            if (evaluateInfo.getTime().length() > 0) {
                timeText = evaluateInfo.getTime().substring(0, Math.min(10, evaluateInfo.getTime().length()));
            }
            timeView.setText(timeText);
        }

        if (nameView != null) {
            if (evaluateInfo.isHideName) {
                int length = evaluateInfo.getAuthorName().length();
                // A hidden name keeps its first character and gets two stars, so Alice is shown as
                // A**; a one-character name is shown unmasked.
                String str = evaluateInfo.getAuthorName().substring(0, 1);
                if (length <= 1) {
                    nameView.setText(evaluateInfo.getAuthorName());
                } else {
                    for (int i = 0; i < 2; i++) {
                        str += "*";
                    }
                    nameView.setText(str);
                }
            } else {
                nameView.setText(evaluateInfo.getAuthorName());
            }
        }
        if (orgView != null) {
            if (evaluateInfo.isHideName) {
                orgView.setText(evaluateInfo.getOrgTypeName());
            } else {
                orgView.setText(evaluateInfo.getOrgName());
            }
        }
        if (evaluateInfo.isHideName) {
            headImage.setImageResource(R.mipmap.head_default);
        } else {
            if (evaluateInfo.getAuthorHeadImgUrl() != null && evaluateInfo.getAuthorHeadImgUrl().length() > 0) {
                // The URL is stored as the view's tag before the image is loaded without caching.
                headImage.setTag(info.getAuthorHeadImgUrl());
                ImageLoader.loadNoCache(context, info.getAuthorHeadImgUrl(), headImage);
            } else {
                headImage.setImageResource(R.mipmap.default_head);
            }
        }
        if (contentView != null) {
            contentView.setText(evaluateInfo.getCommentContent());
        }
        if (ratingBar != null) {
            ratingBar.setRating(evaluateInfo.getScore());
        }
        // Stars are shown only for a positive score; a score of 0 hides the bar entirely.
        if (evaluateInfo.getScore() > 0) {
            ratingBar.setVisibility(VISIBLE);
        } else {
            ratingBar.setVisibility(GONE);
        }
    }

    public final void setDialogCloseListener(Window window) {
        if (window != null) {
            TextView textView = window.findViewById(R.id.dialog_know_tx);
            // Attached again on every show, because showDialog sets the content view anew each
            // time.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void setShowItemSpace(boolean showItemSpace) {

    }

    public void setIsHideName(boolean isHideName) {
    }

    public void setIsShowEvaluated(boolean isBuyStock) {
    }

    public final void showDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);
        }
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        // show() comes before setContentView so the window exists and its content is replaced by
        // the custom layout; touches outside the dialog do not close it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.buyed_share_stock_dialog_content_layout);
        window.setGravity(Gravity.CENTER);
        setDialogCloseListener(window);
    }
}
