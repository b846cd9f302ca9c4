/*
 * Searches stocks by the text typed in edit_query and lets the user pick one to open a guess page.
 * Each text change sets searchKey and clears stockList, and when the text is not empty it also
 * calls searchStock. Its callbacks drop any response whose keyword no longer equals searchKey;
 * otherwise parseStockList refills stockList, which the adapter shows with either a no-more footer
 * or an empty view. Tapping the search area runs animateSearchOpen, which moves the search bar up,
 * reveals the list and brings up the keyboard. initViews binds the views, and initAfterCreate
 * builds the adapter through initListView, which the footer and parse methods then use.
 */
package com.fenveto.module.meixActivity.frag;

import com.fenveto.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.group.adapter2.GroupPositionDetailAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;

public class SelectStockFrag extends ResearchBaseFragment {
    /**
     * Created in initListView and null until then, so parseStockList and the footer methods depend
     * on initListView having run.
     */
    public GroupPositionDetailAdapter adapter;
    @BindView(R.id.fl_list)
    public FrameLayout fl_list;
    @BindView(R.id.fl_search)
    public FrameLayout fl_search;
    /**
     * Latest non-empty query text, or null when the field is empty; the search callbacks compare
     * each response's keyword against it to keep only the newest search. Example: typing "6" then
     * "60" sends two requests, and if the reply for "6" arrives last it is ignored because
     * searchKey is "60".
     */
    public String searchKey;
    @BindView(com.fenveto.R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_search_2)
    public ImageView iv_search;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.ll_search_bar)
    public LinearLayout ll_search_bar;
    @BindView(com.fenveto.R.id.loading)
    public ImageView loading;
    @BindView(R.id.list_stock_2)
    public RecyclerView list_stock;
    /**
     * Holds only the footer most recently built by addNoMoreFooter; null until the first non-empty
     * result.
     */
    public TextView footerView;
    @BindView(R.id.tv_search_tip)
    public TextView tv_search_tip;
    @BindView(R.id.view_mask)
    public View view_mask;
    /**
     * The same list object is handed to the adapter and refilled in place with clear and addAll,
     * so each setNewData call passes this instance again.
     */
    public List<GroupPositionDetailData> stockList = new ArrayList<>();

    public final void searchStock(String keyword) {
        // The search fields are serialised into one JSON string under KEY_PARAMS, next to the
        // action code; type is always 1 and the token comes from AppUtils2.token.
        Map body = new HashMap();
        body.put("condition", keyword);
        body.put("type", Integer.valueOf(1));
        body.put("token", AppUtils2.token);
        Map params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, this.gson.toJson(body));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        Map extra = new HashMap();
        extra.put("condition", keyword);
        // Both callbacks ignore a response whose condition is no longer searchKey. Otherwise they
        // hide ll_loading, which onTextChanged shows before every search. On failure the footer
        // is removed and the empty view is shown.
        requestData("/stockQuize/searchStockList.do", params, extra, confirmRequest -> {
            if (!TextUtils.equals(keyword, SelectStockFrag.this.searchKey)) {
                return;
            }
            parseStockList(confirmRequest);
            SelectStockFrag.this.ll_loading.setVisibility(View.GONE);
        }, requestError -> {
            if (!TextUtils.equals(keyword, SelectStockFrag.this.searchKey)) {
                return;
            }
            SelectStockFrag.this.ll_loading.setVisibility(View.GONE);
            SelectStockFrag.this.removeNoMoreFooter();
            EmptyViewHelper.showEmptyView(SelectStockFrag.this.adapter, SelectStockFrag.this.list_stock);
        });
    }

    /**
     * Any exception along the way, such as a body that is not JSON, a missing data member or an
     * array element that is not an object, is caught and handled like an empty result, with the
     * raw response logged.
     */
    public void parseStockList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseString(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    List arrayList = new ArrayList();
                    // Items are parsed into a separate list first, so a failure partway through
                    // leaves stockList as it was before this response.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject item = (JsonObject) jsonArray.get(i);
                        arrayList.add(JsonEntityParser.getInstance().parseGroupPositionDetail(item, confirmRequest.getUrl()));
                    }
                    // Clearing before adding makes each response replace the shown results rather
                    // than append to them.
                    if (this.stockList.size() > 0) {
                        this.stockList.clear();
                    }
                    if (arrayList.size() > 0) {
                        this.stockList.addAll(arrayList);
                        this.adapter.setNewData(this.stockList);
                        // Together these two calls swap in a fresh footer below the new results.
                        removeNoMoreFooter();
                        addNoMoreFooter();
                    } else {
                        // Zero matches: no footer, and the empty view is shown instead.
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
                    }
                    // Load-more is switched off after each parsed response, so every keyword
                    // yields a single page of results.
                    this.adapter.setEnableLoadMore(false);
                }
            } else {
                // The unsuccessful response is passed to AppUtils2.showErrorMessage together with
                // a fixed network-error text; the list then shows the empty view, as in the
                // zero-match case.
                AppUtils2.showErrorMessage(jsonObject, "网络错误，请稍后重试！", "", 0);
                removeNoMoreFooter();
                EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
                this.adapter.setEnableLoadMore(false);
            }
        } catch (Exception e2) {
            removeNoMoreFooter();
            EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
            this.adapter.setEnableLoadMore(false);
            // The log line joins a string resource, the request URL and the raw response, so the
            // failing payload can be seen.
            AppLog.logError(this.hostResources.getString(R.string.common_log_error_7) + "\n接口:" + confirmRequest.getUrl() + ";Response:" + confirmRequest.getResponseString(), e2, true);
        }
    }

    /**
     * Builds a new TextView each call, and footerView keeps only the latest one.
     * removeNoMoreFooter must therefore run before this, or an older footer stays attached.
     * The text is centred, with 15dp padding above and below.
     */
    public final void addNoMoreFooter() {
        this.footerView = new TextView(this.hostActivity);
        this.footerView.setGravity(Gravity.CENTER);
        this.footerView.setText("-没有更多了-");
        // dp2px turns 15dp into device pixels, which is 45px above and below at a density of 3.
        // setTextSize with a bare float uses sp, so 12 means 12sp.
        this.footerView.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.0f), 0, DensityUtils.dp2px(this.hostActivity, 15.0f));
        this.footerView.setTextSize(12.0f);
        this.adapter.addFooterView(this.footerView);
    }

    public final void removeNoMoreFooter() {
        // The null check lets this run before any footer has been built, as the error callback may
        // do on the first search.
        if (this.footerView != null) {
            this.adapter.removeFooterView(this.footerView);
        }
    }

    /**
     * Must run after ButterKnife has bound the views, because it uses edit_query, list_stock and
     * loading; it is also where adapter and the list's layout manager are first set.
     */
    public final void initListView() {
        this.edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // On empty text, searchKey is set to null and no search is run.
                if (!TextUtils.isEmpty(charSequence)) {
                    SelectStockFrag.this.iv_close.setVisibility(View.VISIBLE);
                    SelectStockFrag.this.searchKey = charSequence.toString();
                } else {
                    SelectStockFrag.this.iv_close.setVisibility(View.GONE);
                    SelectStockFrag.this.searchKey = null;
                }
                // Each non-empty text change starts its own request, and each change first clears the list.
                SelectStockFrag.this.ll_loading.setVisibility(SelectStockFrag.this.searchKey == null ? View.GONE : View.VISIBLE);
                // A blank TextView replaces any empty view left by an earlier search, so no
                // empty-state message shows while the new request loads.
                SelectStockFrag.this.adapter.setEmptyView(new TextView(SelectStockFrag.this.getContext()));
                SelectStockFrag.this.stockList.clear();
                SelectStockFrag.this.adapter.setNewData(SelectStockFrag.this.stockList);
                if (SelectStockFrag.this.searchKey != null) {
                    SelectStockFrag.this.searchStock(SelectStockFrag.this.searchKey);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.adapter = new GroupPositionDetailAdapter(R.layout.item_group_position_detail, this.stockList);
        this.list_stock.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.list_stock.setAdapter(this.adapter);
        // Glide decodes the loading GIF with DiskCacheStrategy.RESOURCE, which keeps the decoded
        // result on disk for later loads.
        Glide.with(this.hostActivity).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(this.loading);

        this.list_stock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list hides the keyboard; returning false leaves the event to
                // the RecyclerView, so scrolling and item taps still work.
                SelectStockFrag.this.clearFocusAndHide(SelectStockFrag.this.edit_query);
                return false;
            }
        });
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            SelectStockFrag.this.clearFocusAndHide(SelectStockFrag.this.edit_query);
            // i is used directly as an index into stockList, the same list the adapter displays.
            GroupPositionDetailData groupPositionDetailData = SelectStockFrag.this.stockList.get(i);
            // Only stocks with a float market value of at least 2.5 billion can be picked
            if (groupPositionDetailData.getFloatValue() < 2.5E9d) {
                ToastHelper.showToast(SelectStockFrag.this.hostActivity, "暂不支持添加该股票，本活动仅限选择 流通市值25亿以上的股票", 3000);
            } else if (groupPositionDetailData.getIsGuess() == 1) {
                ToastHelper.showToast(SelectStockFrag.this.hostActivity, "您已竞猜过该股票", 3000);
            } else {
                // The chosen stock travels as a Serializable under "key_default_stock_info". It is
                // stored on the activity's current fragment through setSavedArgs before
                // PublishGuessFrag replaces it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_default_stock_info", groupPositionDetailData);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new PublishGuessFrag(), AppUtils2.DEFAULT_ANIM);
            }
        });
    }

    /**
     * fl_search and view_mask both open the search. iv_close clears the text, and the text watcher
     * then clears the list.
     */
    @OnClick({R.id.fl_search, R.id.iv_close, R.id.view_mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
            case R.id.view_mask:
                animateSearchOpen();
                return;
            case R.id.iv_close:
                this.edit_query.setText("");
                return;
            default:
                return;
        }
    }

    /**
     * Six animators run together for 300ms on a decelerating curve. ll_search moves up 172dp,
     * fl_search's side margins go from 20dp to 14dp and its height from 58dp to 40dp,
     * ll_search_bar widens from its current width to the screen width minus 52dp, and
     * tv_search_tip's margins change. Each update listener writes the new value into the view's
     * layout params and sets them back, so layout runs again on every frame.
     */
    public final void animateSearchOpen() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.ll_search, "translationY", new float[]{0.0f, (float) (-DensityUtils.dp2px(this.hostActivity, 172.0f))});
        ValueAnimator marginAnimator = ObjectAnimator.ofInt(new int[]{DensityUtils.dp2px(this.hostActivity, 20.0f), DensityUtils.dp2px(this.hostActivity, 14.0f)});
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SelectStockFrag.this.fl_search.getLayoutParams();
                layoutParams.leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                layoutParams.rightMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SelectStockFrag.this.fl_search.setLayoutParams(layoutParams);
            }
        });
        ValueAnimator heightAnimator = ObjectAnimator.ofInt(new int[]{DensityUtils.dp2px(this.hostActivity, 58.0f), DensityUtils.dp2px(this.hostActivity, 40.0f)});
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SelectStockFrag.this.fl_search.getLayoutParams();
                layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SelectStockFrag.this.fl_search.setLayoutParams(layoutParams);
            }
        });
        ValueAnimator widthAnimator = ObjectAnimator.ofInt(new int[]{this.ll_search_bar.getWidth(), DensityUtils.getScreenWidth(this.hostActivity) - DensityUtils.dp2px(this.hostActivity, 52.0f)});
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SelectStockFrag.this.ll_search_bar.getLayoutParams();
                layoutParams.width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SelectStockFrag.this.ll_search_bar.setLayoutParams(layoutParams);
            }
        });
        // The tip's right margin ends at half the space beside it minus 14dp: on a 1080px screen
        // at density 3 with a 300px tip that is (1080 - 300) / 2 - 42 = 348px.
        ValueAnimator tipRightAnimator = ObjectAnimator.ofInt(new int[]{0, ((DensityUtils.getScreenWidth(this.hostActivity) - this.tv_search_tip.getWidth()) / 2) - DensityUtils.dp2px(this.hostActivity, 14.0f)});
        tipRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SelectStockFrag.this.tv_search_tip.getLayoutParams();
                layoutParams.rightMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SelectStockFrag.this.tv_search_tip.setLayoutParams(layoutParams);
            }
        });
        ValueAnimator tipTopAnimator = ObjectAnimator.ofInt(new int[]{DensityUtils.dp2px(this.hostActivity, 12.0f), DensityUtils.dp2px(this.hostActivity, 8.0f)});
        tipTopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SelectStockFrag.this.tv_search_tip.getLayoutParams();
                layoutParams.topMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SelectStockFrag.this.tv_search_tip.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // When the motion ends the list appears, fl_search stops taking clicks and
                // view_mask is hidden, so neither can start the animation again; the keyboard is
                // then requested for edit_query.
                SelectStockFrag.this.fl_list.setVisibility(View.VISIBLE);
                SelectStockFrag.this.fl_search.setClickable(false);
                SelectStockFrag.this.view_mask.setVisibility(View.GONE);
                SelectStockFrag.this.showKeyboardDelayed(SelectStockFrag.this.edit_query);
                // The list's top margin is set to ll_search's height as read once the animation
                // has ended, so the list starts below the search area.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) SelectStockFrag.this.fl_list.getLayoutParams();
                layoutParams.topMargin = SelectStockFrag.this.ll_search.getHeight();
                SelectStockFrag.this.fl_list.setLayoutParams(layoutParams);
            }
        });
        animatorSet.playTogether(new Animator[]{ofFloat, marginAnimator, heightAnimator, widthAnimator, tipRightAnimator, tipTopAnimator});
        animatorSet.start();
        // The search icon is swapped as the animation starts, not when it ends.
        this.iv_search.setImageResource(R.mipmap.ic_iv_search);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout is inflated into contentView first, because ButterKnife.bind looks up the
        // @BindView ids inside that view.
        inflateContent(R.layout.fragment_select_stock);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // initListView relies on the views bound in initViews.
        initListView();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar is set up again on every entry to the page, not only once at creation.
        initTitleBar();
    }

    /**
     * Does nothing when getTitleBar returns null. Otherwise it first clears the left, right and
     * centre areas so nothing set earlier stays. It then adds the title, a back arrow that calls
     * resetMainTab, and a right-hand text that hides the keyboard and opens MyGuessDataFrag.
     */
    public final void initTitleBar() {
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.common_bg_color_2));
            titleBar.clearLeftView();
            titleBar.clearRightView();
            titleBar.clearCenterView();
            titleBar.setTitle("选择股票");
            titleBar.setTitleColor(this.hostResources.getColor(R.color.common_text_color_4));
            titleBar.setLeftButton(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectStockFrag.this.resetMainTab();
                }
            });
            titleBar.setRightText("我的竞猜数据", 14, this.hostResources.getColor(R.color.common_text_color_13), -1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectStockFrag.this.clearFocusAndHide(SelectStockFrag.this.edit_query);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.DEFAULT_ANIM);
                }
            });
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Back is consumed and routed to resetMainTab like the title
        // bar's arrow, while every other key returns false.
        if (keyCode != 4) {
            return false;
        }
        resetMainTab();
        return true;
    }
}
