/*
 * Shows the user's coffee-coupon tally and lets them either claim a pending coupon or go on to
 * publish a guess. Its state arrives through the Bundle in restorePendingLogs, and
 * refreshCoffeeView renders it once the fragment is created. Claiming posts to the server; a reply
 * code of 1008 marks the award as taken, adds one earned coupon and re-renders. The publish path
 * opens SelectStockFrag unless the activity status blocks it. Entering the page rebuilds the
 * shared title bar and starts page tracking, which leaving the page closes.
 */
package com.fenveto.module.meixActivity.frag;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import com.bumptech.glide.request.target.CustomTarget;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class GetCoffeeFrag extends ResearchBaseFragment {

    @BindView(R.id.bg_get_coffee)
    public ImageView bg_get_coffee;

    @BindView(R.id.bt_get_coffee)
    public TextView bt_get_coffee;

    @BindView(R.id.bt_go_publish)
    public TextView bt_go_publish;

    @BindView(R.id.bt_have_get)
    public TextView bt_have_get;
    /**
     * Coupons already exchanged; subtracted from the earned count to give the user's remaining
     * coupons.
     */
    public int changeCoffeeCount;

    @BindView(R.id.tv_change_coffee_count)
    public TextView tv_change_coffee_count;

    @BindView(R.id.tv_coffee_tip)
    public TextView tv_coffee_tip;

    @BindView(R.id.tv_my_coffee_count)
    public TextView tv_my_coffee_count;

    @BindView(R.id.tv_get_coffee_count)
    public TextView tv_get_coffee_count;

    @BindView(R.id.rl_coffee_area)
    public RelativeLayout rl_coffee_area;
    /**
     * Values 2 and 3 block publishing in goPublish, each with its own toast.
     */
    public int activityStatus;
    /**
     * Only the value 1 selects the weekly tip; any other value selects the consecutive-weeks tip.
     */
    public int ground = 0;
    /**
     * 1 means a coupon can be claimed and 0 means it has been claimed; any other value shows the
     * publish prompt.
     */
    public int awardFlag;
    public int getCoffeeCount = 0;

    @Override // app.picker.ResearchBaseFragment
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_get_coffee);
        ButterKnife.bind(this, this.contentView);
    }

    @Override // app.picker.ResearchBaseFragment
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // Missing keys keep the field defaults. With no award flag given, awardFlag stays 0, which
        // refreshCoffeeView renders as already claimed.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("key_activity_status")) {
            this.activityStatus = bundle.getInt("key_activity_status");
        }
        if (bundle.containsKey("key_ground")) {
            this.ground = bundle.getInt("key_ground");
        }
        if (bundle.containsKey("key_award_flag")) {
            this.awardFlag = bundle.getInt("key_award_flag");
        }
        if (bundle.containsKey("key_get_coffee_count")) {
            this.getCoffeeCount = bundle.getInt("key_get_coffee_count");
        }
        if (bundle.containsKey("key_change_coffee_count")) {
            this.changeCoffeeCount = bundle.getInt("key_change_coffee_count");
        }
    }

    private void onApplyResponse(ConfirmRequest confirmRequest) {
        handleApplyResponse(confirmRequest);
    }

    public void handleApplyResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            // A missing or non-numeric code throws, and the catch below drops the reply with no
            // message.
            int status = jsonObject.get(AppUtils2.codeKey).getAsInt();
            // Only 1008 counts as a successful claim. The local state is updated directly instead
            // of being fetched again.
            if (status == 1008) {
                this.awardFlag = 0;
                this.getCoffeeCount++;
                refreshCoffeeView();
            } else {
                String message = "领取失败";
                // Falls back to the default failure text when the reply has no message or it is
                // JSON null.
                if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                    message = jsonObject.get("message").getAsString();
                }
                ToastHelper.showToast(getContext(), message, 3000);
            }
        } catch (Exception e) {
        }
    }

    private void onApplyError(VolleyError error) {
        error.printStackTrace();
        ToastHelper.showToast(getContext(), "领取失败", 3000);
    }

    private void onGetCoffeeClick(View v) {
        applyForCoffee();
    }

    private void onGoPublishClick(View v) {
        goPublish();
    }

    /**
     * Sends activityId and token as JSON under the parameter key. A success reply and a transport
     * failure go to separate handlers.
     */
    public final void applyForCoffee() {
        Map<String, Object> param = new HashMap<>();
        param.put("activityId", AppUtils2.activityId);
        param.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(param));
        RequestHelper.postRequest("/stockQuize/applyCoffee.do", params, null,
                confirmRequest -> onApplyResponse(confirmRequest), error -> onApplyError(error));
    }

    /**
     * Must run after ButterKnife binding, which happens in initViews, because it writes to the
     * bound views. The image load is asynchronous, so the text updates below finish before the
     * background appears.
     */
    public final void refreshCoffeeView() {
        com.bumptech.glide.Glide.with(this.hostActivity).load("https://image.example/prod/png/1710211863126.png").into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                GetCoffeeFrag.this.bg_get_coffee.setImageDrawable(resource);
                // scale the background height to the screen width, keeping the image's aspect ratio
                float ratio = (float) resource.getMinimumWidth() / resource.getMinimumHeight();
                // For example, an image 750 wide and 1000 high gives a ratio of 0.75, so a
                // 1080-pixel-wide screen gets a height of 1440.
                int height = (int) (DensityUtils.getScreenWidth(GetCoffeeFrag.this.hostActivity) / ratio);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) GetCoffeeFrag.this.bg_get_coffee.getLayoutParams();
                lp.height = height;
                GetCoffeeFrag.this.bg_get_coffee.setLayoutParams(lp);
            }

            @Override
            public void onLoadCleared(Drawable errorDrawable) {
            }
        });
        // Remaining coupons are earned minus exchanged; for example, 5 earned and 2 exchanged
        // shows "3张".
        this.tv_my_coffee_count.setText((this.getCoffeeCount - this.changeCoffeeCount) + "张");
        this.tv_get_coffee_count.setText(this.getCoffeeCount + "张");
        this.tv_change_coffee_count.setText(this.changeCoffeeCount + "张");
        // Each branch sets visibility only on the views it names; every other view keeps its
        // current state. The tapped area's listener is replaced in each branch, so tapping either
        // claims, does nothing, or opens publishing.
        int flag = this.awardFlag;
        if (flag == 1) {
            this.tv_coffee_tip.setText("您有一份咖啡券奖励可领取");
            this.bt_get_coffee.setVisibility(View.VISIBLE);
            this.rl_coffee_area.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    GetCoffeeFrag.this.onGetCoffeeClick(v);
                }
            });
            return;
        }
        if (flag == 0) {
            this.tv_coffee_tip.setText("");
            this.rl_coffee_area.setOnClickListener(null);
            this.bt_get_coffee.setVisibility(View.GONE);
            this.bt_have_get.setVisibility(View.VISIBLE);
            return;
        }
        if (this.ground == 1) {
            this.tv_coffee_tip.setText("本周发布2条竞猜可领取咖啡券");
        } else {
            this.tv_coffee_tip.setText("每连续4周完成竞猜可领咖啡券");
        }
        this.bt_go_publish.setVisibility(View.VISIBLE);
        this.rl_coffee_area.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                GetCoffeeFrag.this.onGoPublishClick(v);
            }
        });
    }

    public final void setupTitleBar() {
        VTitleBar titleBar;
        // Checks that the host activity instance exists before touching its title bar; otherwise
        // the page keeps whatever title bar it had.
        if (WYResearchActivity.instance != null && (titleBar = WYResearchActivity.instance.getTitleBar()) != null) {
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("猜涨跌-领咖啡");
            titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_bg_color));
            titleBar.setTitleColor(this.hostResources.getColor(R.color.common_text_color_4));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    GetCoffeeFrag.this.onBackClick(v);
                }
            });
        }
    }

    @Override // app.picker.ResearchBaseFragment
    public void initAfterCreate() {
        super.initAfterCreate();
        refreshCoffeeView();
    }

    private void onBackClick(View v) {
        resetMainTab();
    }

    @Override // app.picker.ResearchBaseFragment
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and handled like the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public final void goPublish() {
        int status = this.activityStatus;
        // In status 2 or 3 no page is opened; only a toast is shown, with a different text for
        // each status.
        if (status == 2 || status == 3) {
            ToastHelper.showShortToast(getContext(), this.activityStatus == 2 ? "预测已截止，最终竞猜结果将在5月31日24点公布" : "活动已结束");
            return;
        }
        SelectStockFrag frag = new SelectStockFrag();
        WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnim);
    }

    @Override // app.picker.ResearchBaseFragment
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override // app.picker.ResearchBaseFragment
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the page tracking that onEnterPage opened under the same page id, then sends the
        // display log.
        AppUtils2.onPageEnd("H329");
        sendPageDisplayLog("H329");
    }

    @Override // app.picker.ResearchBaseFragment
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        setStatusBarDefault();
        AppUtils2.onPageStart("H329");
    }
}
