/*
 * A badge view that shows a stock-selection level as "LV<n>" next to an achievement image, and
 * hides itself when the level is zero or less. Construction inflates the layout, binds views
 * through ButterKnife, applies height, text size and margins from styled attributes, then calls
 * setLevel. A tap on the badge opens a popup with the achievement description. A tap inside the
 * popup closes it and replaces WYResearchActivity's current fragment with either the achievement
 * detail page or another author's achievement page, chosen by userId. achievementDesc, code and
 * userId are read only when the user taps, so the setters take effect on the next tap.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.AchievementDetailFrag;
import com.fenveto.module.mine.fragment.AchievementFrag;

import app.parser.AppUtils2;
import app.ui.DensityUtils;

public class StockSelectionAbilityView extends FrameLayout {
    public int abilityHeight;
    public int levelTextSize;
    public int levelRightMargin;
    public int levelBottomMargin;
    @BindView(R.id.fl_stock_ability)
    public FrameLayout fl_stock_ability;
    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.iv_achievement)
    public ImageView iv_achievement;
    public Context context;
    public int level = 0;
    public PopupWindow popupWindow;
    public String achievementDesc;
    public long userId;
    /**
     * Sent as key_code to the detail page; stays 1015 unless setCode changes it.
     */
    public int code = 1015;

    public StockSelectionAbilityView(Context context) {
        this(context, null);
    }

    public StockSelectionAbilityView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StockSelectionAbilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * A level of 0 or below sets the view to GONE so it takes no layout space; for example,
     * setLevel(3) shows "LV3" and makes it visible.
     */
    public void setLevel(int level) {
        this.level = level;
        if (this.tv_level != null) {
            this.tv_level.setText("LV" + level);
        }
        if (level > 0) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_stock_selection_ability_view, this, true);
        // ButterKnife needs the bound ids to exist, so binding must come after the inflate above;
        // the lines below use the bound fields.
        ButterKnife.bind(this);
        this.tv_level.setText("LV" + this.level);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockSelectionAbilityView);
        // Each dimension uses a default converted by DensityUtils when the attribute is absent.
        this.abilityHeight = typedArray.getDimensionPixelSize(3, DensityUtils.dp2px(this.context, 24.0f));
        this.levelTextSize = typedArray.getDimensionPixelSize(0, DensityUtils.sp2px(this.context, 11.0f));
        this.levelRightMargin = typedArray.getDimensionPixelSize(2, DensityUtils.dp2px(this.context, 8.0f));
        this.levelBottomMargin = typedArray.getDimensionPixelSize(1, DensityUtils.dp2px(this.context, 2.0f));
        // The TypedArray must not be read after recycle, so all four values are taken first.
        typedArray.recycle();
        ViewGroup.LayoutParams abilitLayoutParams = this.fl_stock_ability.getLayoutParams();
        abilitLayoutParams.height = this.abilityHeight;
        this.fl_stock_ability.setLayoutParams(abilitLayoutParams);
        // The unit is pixels, so the already converted size is not scaled again.
        this.tv_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.levelTextSize);
        // The cast requires tv_level's parent to supply FrameLayout-compatible layout params;
        // otherwise it throws ClassCastException.
        LayoutParams levelLayoutParams = (LayoutParams) this.tv_level.getLayoutParams();
        levelLayoutParams.rightMargin = this.levelRightMargin;
        levelLayoutParams.bottomMargin = this.levelBottomMargin;
        this.tv_level.setLayoutParams(levelLayoutParams);
        // With the initial level of 0, this leaves the view GONE until a positive level is set.
        setLevel(this.level);
    }

    public void setAchieveUrl(String url) {
        if (this.iv_achievement != null) {
            // Glide loads the image asynchronously into the view, so it may appear after this call
            // returns.
            Glide.with(this.context).load(url).into(this.iv_achievement);
        }
    }

    public void setAchievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @OnClick(R.id.fl_stock_ability)
    public void onStockAbilityClick(View view) {
        showPopup(view);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public final void showPopup(View view) {
        // Closes any popup from an earlier tap so that repeated taps do not stack windows.
        dismissPopup();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A new popup and content view are built on every tap.
        this.popupWindow = new PopupWindow(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_pool_achievement_popup, null);
        MXShadowViewCard culmnMenuGroup = (MXShadowViewCard) inflate.findViewById(R.id.fl_achievement);
        ((TextView) inflate.findViewById(R.id.tv_level)).setText(this.achievementDesc);
        this.popupWindow.setContentView(inflate);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        culmnMenuGroup.setOnClickListener(v -> openAchievementPage(v));
        // Anchored directly below the tapped view with no offset.
        this.popupWindow.showAsDropDown(view, 0, 0);
    }

    public final void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    // Another user's achievements open the author page; otherwise the detail page for the current code
    private void openAchievementPage(View view) {
        // Closes the popup before switching fragments.
        this.popupWindow.dismiss();
        // Includes the cases with no logged-in user and with userId still 0; either one always
        // leads to the detail page.
        if (AppUtils2.userInfo == null || AppUtils2.userInfo.getUserID() == this.userId || this.userId == 0) {
            Bundle args = new Bundle();
            args.putInt("key_code", this.code);
            // The arguments are handed to the fragment being replaced through setSavedArgs, not to
            // the new fragment.
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementDetailFrag(), AppUtils2.FRAGMENT_ANIM);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("key_author_id", this.userId);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementFrag(), AppUtils2.FRAGMENT_ANIM);
    }
}
