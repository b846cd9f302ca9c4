/*
 * Shows the detail page for one privilege that can be bought with points, and runs its redemption
 * flows. The privilege code comes from the fragment arguments. That one code decides which
 * requests run, which adapter fills the three-column grid (goods for 1010, pendants for 1011),
 * what bindPrivilegeView shows, and what a tap opens. Each successful reply is parsed with the
 * inherited gson. The result goes into shared fields (privilege, goods, headImages, combList,
 * combsLoaded, combHidden) and then into the views. Exchanges happen in EquityDialog, and a
 * successful exchange re-requests the privilege so the score and button state are rebound.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GoodInfo;
import com.fenveto.common.entity.HeadImageInfo;
import com.fenveto.common.entity.PrivilegeEntity;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.mine.dialog.EquityFailDialog;
import com.fenveto.module.mine.dialog.EquitySuccessDialog;
import com.fenveto.module.selfstock.fragment.BrokerGoldHomeFrag;
import com.fenveto.module.simulationcomb.fragment.IndustryRankFrag;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.ImageLoader;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import app.research.fragment.SimuCombListFragment;
import app.adapter2.GoodAdapter;
import app.adapter2.PendantAdapter;
import app.ui.popup.EmptyViewHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * gson, hostActivity, hostResources, combList, isVisibleFlag and postRequest are not declared in
 * this class, so they come from ResearchBaseFragment.
 */
public class EquitiesDetailFrag extends ResearchBaseFragment {

    @BindView(R.id.tv_record)
    public TextView tv_record;
    @BindView(R.id.iv_privilege)
    public ImageView iv_privilege;
    @BindView(R.id.tv_privilege)
    public TextView tv_privilege;
    @BindView(R.id.fl_other)
    public FrameLayout fl_other;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_introduction)
    public TextView tv_introduction;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_view_data)
    public TextView tv_view_data;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.rl_default_title)
    public RelativeLayout rl_default_title;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.ll_button)
    public LinearLayout ll_button;
    @BindView(R.id.tv_default_record)
    public TextView tv_default_record;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.loadingLayout)
    public LoadingLayout loadingLayout;

    /**
     * Holds the last privilege parsed by onPrivilegeLoaded and stays null until the first
     * successful reply. Its code, total score, once score and validate value drive binding and
     * every redemption branch. Every successful exchange here replaces it by calling
     * requestPrivilege again.
     */
    public PrivilegeEntity privilege;

    // 权益code
    public int code;
    /**
     * These are analytics values read from the arguments. An empty or missing curPageNo suppresses
     * both the page-start call in onEnterPage and the action log plus page-end call in
     * onLeavePage.
     */
    public String compCode;
    public String clickElementStr;
    public String curPageNo;

    // 挂件列表
    public List<HeadImageInfo> headImages = new ArrayList<>();
    /**
     * Created in initAfterCreate only when code is 1011, and null otherwise. The pendant list
     * helpers are reached only through requestPendantUrls, which runs only for that code.
     */
    public PendantAdapter headImageAdapter;

    // 权益商品列表
    public GoodAdapter goodsAdapter;
    /**
     * Backing list for GoodAdapter. handleGoodsCouponsLoaded clears and refills it in place rather
     * than replacing it.
     */
    public List<GoodInfo> goods = new ArrayList<>();
    /**
     * The single "all data loaded" footer, shared by both add and remove helpers. Sharing works
     * because only one of the two adapters is created for a given code. Each add replaces this
     * reference, so the matching remove must run first; otherwise the earlier footer stays
     * attached and can no longer be removed.
     */
    public TextView footerView;
    /**
     * Set true once any comb-list reply or error arrives, including an unparsable one. The 1001
     * and 1006 redeem taps read it to choose between acting on combList and fetching it first.
     */
    public boolean combsLoaded = false;
    /**
     * Set to 1 when the comb-list call returned status code 1120, which the handler treats as all
     * combs hidden; otherwise 0. Only the 1006 redeem branch reads it, and nothing here resets it
     * to 0.
     */
    public int combHidden = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_equities_detail);
        // Binding must follow inflateContent, because ButterKnife looks up the @BindView ids
        // inside contentView. Binding earlier would leave every view field null.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // Each key is read only when present, so a missing key keeps the field's current value
        // (code 0, strings null).
        if (bundle != null) {
            if (bundle.containsKey("key_code")) {
                code = bundle.getInt("key_code");
            }

            if (bundle.containsKey("key_name")) {
                bundle.getString("key_name");
            }

            if (bundle.containsKey("key_cur_page_no")) {
                curPageNo = bundle.getString("key_cur_page_no");
            }

            if (bundle.containsKey("key_comp_code")) {
                compCode = bundle.getString("key_comp_code");
            }

            if (bundle.containsKey("key_click_element_str")) {
                clickElementStr = bundle.getString("key_click_element_str");
            }
        }
    }

    // 加载完成
    public void onPrivilegeLoaded(ConfirmRequest res) {
        // Parses the getPrivilege reply. On success the data object becomes privilege, the views
        // are rebound, and the loading layout shows content. A failure status, or any exception
        // such as bad JSON or a missing data key, keeps the previous privilege and switches the
        // layout to its error state. That state's retry listener is onRetryClick.
        try {
            JsonObject jsonObject = gson.fromJson(res.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject object = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (object != null) {
                    privilege = gson.fromJson(object, PrivilegeEntity.class);
                    if (privilege != null) {
                        // 绑定数据
                        bindPrivilegeView();
                    }
                }
                // Runs on every success status, so content is shown even if the data object parsed
                // to null and nothing was rebound.
                loadingLayout.showContent();
            } else {
                AppUtils2.showError(jsonObject, "网络错误，请稍后重试！", "", 1);
                loadingLayout.showError();

            }
        } catch (Exception e) {
            // The log entry includes the request URL and the raw body, so the failing payload can
            // be inspected.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_6) + "\n接口:" + res.getRequestUrl()
                    + ";Response:" + res.getResponseBody(), e, true);
            loadingLayout.showError();
        }
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // The privilege is needed for every code. A list request is added only for the two codes
        // whose adapter initAfterCreate created (1011 pendants, 1010 goods), because each list
        // handler dereferences its adapter.
        requestPrivilege();
        if (code == 1011) {
            requestPendantUrls();
        }
        if (code == 1010) {
            // 查询商品优惠券
            requestGoodsCoupons();
        }

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupScrollListener();
        loadingLayout.setRetryListener(this::onRetryClick);
        // Three columns for both item layouts. The adapter chosen below depends on code, so
        // restorePendingLogs must have set code before this runs. Any other code leaves the grid
        // with no adapter.
        list.setLayoutManager(new GridLayoutManager(hostActivity, 3));
        if (code == 1010) {
            goodsAdapter = new GoodAdapter(R.layout.item_good, goods);
            list.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores positions at or beyond the current data size, for example a tap that
                    // arrives after a refresh shortened the list.
                    if (goodsAdapter.getData().size() > position) {
                        GoodInfo goodInfo = goodsAdapter.getData().get(position);
                        if (view.getId() == R.id.text_exchange_button) {
                            // Compares the user's total score with the good's cost. For example, a
                            // total of 80 against a cost of 100 opens the shortfall dialog showing
                            // both numbers, while 100 against 100 goes on to the exchange dialog.
                            if (privilege.getTotalScore() < goodInfo.getScore()) {
                                // 积分不足
                                EquityFailDialog dialog = new EquityFailDialog(getContext());
                                dialog.setScores(goodInfo.getScore(), privilege.getTotalScore());
                                dialog.show();
                            } else {
                                // 积分足够,去兑换
                                EquityDialog dialog = new EquityDialog(hostActivity);
                                // The good's goods number is passed as the dialog's maximum count.
                                dialog.setMaxCount(goodInfo.getGoodsNum());
                                dialog.setCallback(new EquityDialog.ExchangeCallback() {
                                    @Override
                                    public void onExchangeSuccess(int code, int examObjId) {
                                        // A successful exchange reloads both the privilege (for
                                        // the new score) and the goods list. An error reloads only
                                        // the goods list.
                                        requestPrivilege();
                                        // 刷新商品兑换
                                        requestGoodsCoupons();
                                    }

                                    @Override
                                    public void onExchangeError(int code, String pendantName) {
                                        // 兑换失败,刷新商品兑换
                                        requestGoodsCoupons();
                                    }
                                });
                                // The dialog gets the privilege code as its type, plus the good's
                                // id and name. Times is 0 here, as in every EquityDialog this page
                                // opens.
                                dialog.setType(privilege.getCode());
                                dialog.setTimes(0);
                                dialog.setDataIdValue(goodInfo.getId());
                                dialog.setComponentName(goodInfo.getGoodsName());
                                dialog.show();
                            }
                        }
                    }
                }
            });
        } else if (code == 1011) {
            // Pendant mode uses the same grid with PendantAdapter over headImages. Each item has
            // two tappable children: the exchange button and the wear button.
            headImageAdapter = new PendantAdapter(R.layout.item_pendant, headImages);
            list.setAdapter(headImageAdapter);
            headImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (headImageAdapter.getData().size() > position) {
                        HeadImageInfo headImageInfo = headImageAdapter.getData().get(position);
                        if (view.getId() == R.id.text_exchange_button) {
                            // Same shortfall rule as the goods branch, checked against the
                            // pendant's cost.
                            if (privilege.getTotalScore() < headImageInfo.getScore()) {
                                // 积分不足
                                EquityFailDialog dialog = new EquityFailDialog(getContext());
                                dialog.setScores(headImageInfo.getScore(), privilege.getTotalScore());
                                dialog.show();
                            } else {
                                // 积分足够,去兑换
                                EquityDialog dialog = new EquityDialog(hostActivity);
                                dialog.setType(privilege.getCode());
                                dialog.setTimes(0);
                                dialog.setDataIdValue(headImageInfo.getPendantId());
                                dialog.setComponentName(headImageInfo.getPendantName());
                                // Besides the pendant's id and name, its URL is passed through
                                // setAuthReason.
                                dialog.setAuthReason(headImageInfo.getPendantUrl());
                                dialog.setCallback(new EquityDialog.ExchangeCallback() {
                                    @Override
                                    public void onExchangeSuccess(int code, int examObjId) {
                                        // 1-有权限未保存,2-已保存
                                        requestPrivilege();
                                        // Marks the item as state 1 (access, not saved) and
                                        // redraws it at once, without reloading the pendant list.
                                        // Meanwhile the privilege reload refreshes the score.
                                        headImageInfo.setIsAccess(1);
                                        headImageAdapter.notifyDataSetChanged();

                                        // The success dialog offers to wear the pendant
                                        // immediately. Its action dismisses the dialog and calls
                                        // requestSavePendant, the same call the wear button makes
                                        // for state 1.
                                        EquitySuccessDialog dialog = new EquitySuccessDialog(getContext());
                                        dialog.setTimeRange(headImageInfo.getPendantName(), "");
                                        dialog.setType(1011);
                                        dialog.setPendantName(headImageInfo.getPendantName());
                                        dialog.setPendantUrl(headImageInfo.getPendantUrl());
                                        dialog.setListener(new EquitySuccessDialog.OnActionListener() {
                                            @Override
                                            public void onAction() {
                                                dialog.dismiss();
                                                requestSavePendant(headImageInfo);

                                            }
                                        });
                                        dialog.show();
                                    }

                                    @Override
                                    public void onExchangeError(int code, String pendantName) {

                                    }
                                });
                                dialog.show();
                            }
                        } else if (view.getId() == R.id.text_pendant_button) {
                            // 佩戴到资料卡、查看成就
                            // 0-无权限，1-有权限未保存，2-已保存
                            if (headImageInfo.getIsAccess() == 2) {
                                // 已佩戴，不做处理
                                return;
                            } else if (headImageInfo.getIsAccess() == 1) {
                                // 佩戴，调用接口
                                requestSavePendant(headImageInfo);
                            } else {
                                // State 0 (no access). The dialog names the achievement that
                                // grants the pendant, and its positive button opens
                                // AchievementDetailFrag for that achievement's code.
                                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                                builder.setTitle("提示");
                                builder.setMessage("该挂件可通过达成【" + headImageInfo.getPendantName() + "】成就获得");
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("查看成就", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 查看成就
                                        Bundle bundle = new Bundle();
                                        // The argument bundle is attached to the current fragment
                                        // through setSavedArgs before the replace. Every
                                        // navigation with arguments in this class follows the same
                                        // order.
                                        bundle.putInt("key_code", headImageInfo.getAchievementCode());
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new AchievementDetailFrag(), AppUtils2.FRAGMENT_ANIM);
                                    }
                                });
                                builder.showDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyEvent(int keycode, KeyEvent event) {
        // Back is consumed by returning true and routed to resetMainTab, the same action as both
        // back buttons in onClick. Other keys return false.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Paired with the page-start call in onEnterPage. Both are skipped when curPageNo is
        // empty, so starts and ends stay balanced.
        if (!TextUtils.isEmpty(curPageNo)) {
            sendActionLog(AppUtils2.buildActionLog(curPageNo, compCode, clickElementStr));
            AppUtils2.onPageEnd(curPageNo);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Opens the analytics page only under the same condition onLeavePage uses to close it.
        if (!TextUtils.isEmpty(curPageNo)) {
            AppUtils2.onPageStart(curPageNo);
        }
        // 回来刷新
        refreshData();
        hideMainTabView(); // the page's own header (rl_title) stands in for the shared title bar
        setStatusBarWhite();
        // Runs only when isVisibleFlag was already true on entry. Because the flag is set right
        // after, every later return to this page reloads the privilege and the list for its code,
        // as onInitLoaded and onRetryClick do.
        if (isVisibleFlag) {
            requestPrivilege();
            // 请求挂件列表
            if (code == 1011) {
                requestPendantUrls();
            }
            if (code == 1010) {
                // 查询商品优惠券
                requestGoodsCoupons();
            }
        }
        isVisibleFlag = true;
    }

    @OnClick({R.id.btn_back, R.id.iv_back_default_2, R.id.tv_privilege, R.id.tv_view_data})
    public void onClick(View v) {
        // Back buttons, the redeem button and the view-data link share this handler. The redeem
        // and view-data branches switch on privilege.getCode(), so they rely on onPrivilegeLoaded
        // having stored a privilege.
        int id = v.getId();
        if (id == R.id.btn_back || id == R.id.iv_back_default_2) {
            // 返回
            resetMainTab();
        } else if (id == R.id.tv_privilege) {
            // 去兑换
            switch (privilege.getCode()) {
                // Redeeming 1001 requires at least one comb. A tap before the comb list has
                // arrived only starts requestMyCombs. A later tap, with combsLoaded true, runs the
                // score check, or offers to create a comb if combList is null or empty.
                case 1001:
                    if (combsLoaded) {
                        if (combList != null && combList.size() != 0) {
                            // 积分够不够
                            if (privilege.getTotalScore() < privilege.getOnceScore()) {
                                // 积分不足
                                EquityFailDialog dialog = new EquityFailDialog(getContext());
                                // Shortfall uses the per-use price. For example, a total of 30
                                // against a once score of 50 shows both values, while an equal
                                // score passes.
                                dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                                dialog.show();
                            } else {
                                // 执行兑换
                                EquityDialog dialog = new EquityDialog(hostActivity);
                                dialog.setType(privilege.getCode());
                                dialog.setTimes(0);
                                dialog.setCallback(new EquityDialog.ExchangeCallback() {
                                    @Override
                                    public void onExchangeSuccess(int code, int examObjId) {
                                        requestPrivilege();
                                    }

                                    @Override
                                    public void onExchangeError(int code, String pendantName) {

                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            // 跳转到新建组合
                            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                            builder.setTitle("提示");
                            builder.setMessage("您暂无组合，请先创建1个组合");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("创建组合", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 创建组合
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.FRAGMENT_ANIM);
                                }
                            });
                            builder.showDialog();
                        }
                    } else {
                        // This tap ends here, and nothing reopens the flow when the reply arrives,
                        // so the user must tap again.
                        requestMyCombs();
                    }
                    break;
                // Codes 1002, 1012 and 1014 share one flow. It checks the score against the
                // per-use price, then opens EquityDialog with the privilege code. On success the
                // privilege is reloaded, and bindPrivilegeView can then show the active state.
                case 1002:
                    // 积分够不够
                    if (privilege.getTotalScore() < privilege.getOnceScore()) {
                        // 积分不足
                        EquityFailDialog dialog = new EquityFailDialog(getContext());
                        dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                        dialog.show();
                    } else {
                        // 执行兑换
                        EquityDialog dialog = new EquityDialog(hostActivity);
                        dialog.setType(privilege.getCode());
                        dialog.setTimes(0);
                        dialog.setCallback(new EquityDialog.ExchangeCallback() {
                            @Override
                            public void onExchangeSuccess(int code, int examObjId) {
                                requestPrivilege();
                            }

                            @Override
                            public void onExchangeError(int code, String pendantName) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                case 1003:
                    // VIP
                    if (privilege.getValidate() == 4) {
                        // Validate value 4 is stopped here with an information dialog, even though
                        // bindPrivilegeView left the button clickable for that value. Other values
                        // fall through to the usual score check.
                        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage("您的所在机构已试用过投研系统VIP，如需再次体验，请联系客服微信service0001");
                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.showDialog();
                    } else {
                        if (privilege.getTotalScore() < privilege.getOnceScore()) {
                            // 积分不足
                            EquityFailDialog dialog = new EquityFailDialog(getContext());
                            dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                            dialog.show();
                        } else {
                            // 执行兑换
                            EquityDialog dialog = new EquityDialog(hostActivity);
                            dialog.setType(privilege.getCode());
                            dialog.setTimes(0);
                            dialog.setCallback(new EquityDialog.ExchangeCallback() {
                                @Override
                                public void onExchangeSuccess(int code, int examObjId) {
                                    requestPrivilege();
                                }

                                @Override
                                public void onExchangeError(int code, String pendantName) {

                                }
                            });
                            dialog.show();
                        }
                    }
                    break;
                case 1006:
                    // 粉丝推广
                    if (combsLoaded) {
                        // Same comb gate as 1001, with one extra case. When the comb list is empty
                        // but the server reported status 1120, the user is told the combs are all
                        // hidden instead of being sent to create one.
                        if (combList != null && combList.size() != 0) {
                            // 判断积分够不够
                            if (privilege.getTotalScore() < privilege.getOnceScore()) {
                                // 积分不足
                                EquityFailDialog dialog = new EquityFailDialog(getContext());
                                dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                                dialog.show();
                            } else {
                                // 执行兑换
                                EquityDialog dialog = new EquityDialog(hostActivity);
                                dialog.setType(privilege.getCode());
                                dialog.setTimes(0);
                                // Unlike the other codes, this dialog also receives the loaded
                                // comb list.
                                dialog.setCombList(combList);
                                dialog.setCallback(new EquityDialog.ExchangeCallback() {
                                    @Override
                                    public void onExchangeSuccess(int code, int examObjId) {
                                        requestPrivilege();
                                    }

                                    @Override
                                    public void onExchangeError(int code, String pendantName) {

                                    }
                                });
                                dialog.show();
                            }
                        } else if (combHidden == 1) {
                            // 组合已全部隐藏
                            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                            builder.setTitle("提示");
                            builder.setMessage("您的组合已全部隐藏，不支持站内推广，请先设置组合为不隐藏");
                            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.showDialog();
                        } else {
                            // 跳转到新建组合
                            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                            builder.setTitle("提示");
                            builder.setMessage("您暂无组合，请先创建1个组合");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("创建组合", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 创建组合
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.FRAGMENT_ANIM);
                                }
                            });
                            builder.showDialog();
                        }
                    } else {
                        // As with 1001, this tap only starts the comb-list load.
                        requestMyCombs();
                    }
                    break;
                case 1012:
                    // 积分够不够
                    if (privilege.getTotalScore() < privilege.getOnceScore()) {
                        // 积分不足
                        EquityFailDialog dialog = new EquityFailDialog(getContext());
                        dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                        dialog.show();
                    } else {
                        // 执行兑换
                        EquityDialog dialog = new EquityDialog(hostActivity);
                        dialog.setType(privilege.getCode());
                        dialog.setTimes(0);
                        dialog.setCallback(new EquityDialog.ExchangeCallback() {
                            @Override
                            public void onExchangeSuccess(int code, int examObjId) {
                                requestPrivilege();
                            }

                            @Override
                            public void onExchangeError(int code, String pendantName) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                case 1013: {
                    // 查看可兑换组合
                    Bundle bundle = new Bundle();
                    // Code 1013 opens no dialog. It opens SimuCombListFragment with type 5 and the
                    // key_select_score flag set.
                    bundle.putInt("type", 5);
                    bundle.putBoolean("key_select_score", true);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.FRAGMENT_ANIM);
                    break;
                }
                case 1014:
                    // 积分够不够
                    if (privilege.getTotalScore() < privilege.getOnceScore()) {
                        // 积分不足
                        EquityFailDialog dialog = new EquityFailDialog(getContext());
                        dialog.setScores(privilege.getOnceScore(), privilege.getTotalScore());
                        dialog.show();
                    } else {
                        // 执行兑换
                        EquityDialog dialog = new EquityDialog(hostActivity);
                        dialog.setType(privilege.getCode());
                        dialog.setTimes(0);
                        dialog.setCallback(new EquityDialog.ExchangeCallback() {
                            @Override
                            public void onExchangeSuccess(int code, int examObjId) {
                                requestPrivilege();
                            }

                            @Override
                            public void onExchangeError(int code, String pendantName) {

                            }
                        });
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        } else if (id == R.id.tv_view_data) {
            // 查看权益数据
            switch (privilege.getCode()) {
                // View-data targets by code. Codes not listed here (1010, 1011, 1013 among them)
                // do nothing, and bindPrivilegeView makes this link visible only for the listed
                // codes.
                case 1001:
                    AppUtils2.openCombDetail(privilege.getCombId(), privilege.getCombName(), null);
                    break;
                case 1002: {
                    Bundle bundle = new Bundle();
                    // IndustryRankFrag receives code 0 and the whole-market name.
                    bundle.putInt("key_code", 0);
                    bundle.putString("key_name", "全市场");
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    IndustryRankFrag industryRankFrag = new IndustryRankFrag();
                    WYResearchActivity.instance.replaceFragmentWithAnim(industryRankFrag, AppUtils2.FRAGMENT_ANIM);
                    break;
                }
                case 1003:
                    // Opens the VIP area page without arguments.
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ResearchVipDetailFrag(), AppUtils2.FRAGMENT_ANIM);
                    break;
                case 1006: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.FRAGMENT_ANIM);
                    break;
                }
                case 1012: {
                    Bundle bundle = new Bundle();
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new BrokerGoldHomeFrag(), AppUtils2.FRAGMENT_ANIM);
                    break;
                }
                case 1014: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    // Code 1014 opens the same list fragment as 1006, told apart only by type 0
                    // instead of 5.
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.FRAGMENT_ANIM);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Error path for getPrivilege. It logs the error, shows the network error, and puts the
     * loading layout in its error state so the user can retry through onRetryClick.
     */
    public void onRequestError(VolleyError err) {
        AppLog.logNetworkError(err, hostResources.getString(R.string.common_log_error_6), true);
        AppUtils2.showNetworkError(hostActivity);
        loadingLayout.showError();
    }

    /**
     * Both record links open ScoreListDetailFrag without arguments.
     */
    @OnClick({R.id.tv_record, R.id.tv_default_record})
    public void onRecordClick(View v) {
        WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreListDetailFrag(), AppUtils2.FRAGMENT_ANIM);
    }

    /**
     * Sets combsLoaded before parsing, so every outcome lets the next 1001 or 1006 tap take the
     * loaded branch: parsed list, failure status or exception. A failure status leaves combList
     * unchanged. Status 1120 also sets combHidden.
     */
    public final void handleMyCombsLoaded(ConfirmRequest res) {
        try {
            JsonObject jsonObject = gson.fromJson(res.getResponseBody(), JsonObject.class);
            combsLoaded = true;
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                combList = JsonUtils.parseList(jsonArray, SimulationCombInfo.class);
            } else {
                // Checks the object and the key before reading the status code. Only exactly 1120
                // sets combHidden.
                if (jsonObject != null && jsonObject.has(AppUtils2.KEY_STATUS_CODE) && jsonObject.get(AppUtils2.KEY_STATUS_CODE) != null && jsonObject.get(AppUtils2.KEY_STATUS_CODE).getAsInt() == 1120) {
                    // 组合已全部隐藏
                    combHidden = 1;
                }
            }
        } catch (Exception e) {
            combsLoaded = true;
        }
    }

    /**
     * Rebuilds the goods grid from a getGoodsCoupons reply. A failure status, a null or empty
     * list, or an exception removes the footer and shows the empty view. Success refills goods in
     * place and appends one footer.
     */
    public final void handleGoodsCouponsLoaded(ConfirmRequest res) {
        try {
            JsonObject jsonObject = gson.fromJson(res.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                List<GoodInfo> resultList = JsonUtils.parseList(jsonArray, GoodInfo.class);
                if (resultList == null || resultList.size() == 0) {
                    removeGoodsFooter();
                    EmptyViewHelper.showEmpty(goodsAdapter, list);
                    return;
                } else {
                    goods.clear();
                    goods.addAll(resultList);
                    // The order matters: finish any load-more state, replace the data, remove the
                    // old footer, disable load-more, then add a fresh footer. This way a reload
                    // never stacks two footers.
                    goodsAdapter.loadMoreComplete();
                    goodsAdapter.setNewData(goods);
                    removeGoodsFooter();
                    goodsAdapter.setEnableLoadMore(false);
                    addFooterToGoodsAdapter();
                    if (goods.size() == 0) {
                        removeGoodsFooter();
                        EmptyViewHelper.showEmpty(goodsAdapter, list);
                    }
                }

            } else {
                removeGoodsFooter();
                EmptyViewHelper.showEmpty(goodsAdapter, list);
            }
            // Not reached on the empty-list path, which returns early, or on the exception path.
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            removeGoodsFooter();
            EmptyViewHelper.showEmpty(goodsAdapter, list);
        }
    }

    /**
     * Lambda targets for requestPrivilege. They only forward to onPrivilegeLoaded and
     * onRequestError.
     */
    private void handlePrivilegeResponse(ConfirmRequest res) {
        onPrivilegeLoaded(res);
    }

    private void handlePrivilegeError(VolleyError err) {
        onRequestError(err);
    }

    /**
     * Retry switches to the loading state and then repeats exactly the requests of onInitLoaded.
     * The layout leaves the loading state only when onPrivilegeLoaded or onRequestError runs,
     * because the list handlers never touch it.
     */
    private void onRetryClick(View v) {
        loadingLayout.showLoading();
        requestPrivilege();
        // 请求挂件列表
        if (code == 1011) {
            requestPendantUrls();
        }
        if (code == 1010) {
            // 查询商品优惠券
            requestGoodsCoupons();
        }
    }

    private void handleMyCombsResponse(ConfirmRequest res) {
        handleMyCombsLoaded(res);
    }

    /**
     * An error also counts as loaded. The comb-gated redeem taps then stop re-requesting and act
     * on whatever combList already holds, which leads to the hidden or create-comb message when it
     * is empty.
     */
    private void handleMyCombsError(VolleyError err) {
        combsLoaded = true;
    }

    public final void setupScrollListener() {
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swaps the two title bars as soon as the content leaves the very top. Any scrollY
                // above 0 shows rl_default_title and hides rl_title, and returning to 0 swaps them
                // back. The listener runs on each scroll step, so both visibilities are set every
                // time.
                if (scrollY > 0) {
                    // 滚动后显示默认标题栏
                    rl_default_title.setVisibility(View.VISIBLE);
                    rl_title.setVisibility(View.GONE);
                } else {
                    // 顶部显示原标题栏
                    rl_default_title.setVisibility(View.GONE);
                    rl_title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the header from privilege and adapts the button, list container and banner to its
     * code. It runs after each successful privilege reply, so codes 1001 and 1006 also reload the
     * comb list each time.
     */
    public final void bindPrivilegeView() {
        // Image width is the screen width less 28 dp. The height below is this width divided by
        // ratio.
        int screenW = DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dip2px(hostActivity, 28.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        tv_title.setText(privilege.getName());
        tv_name.setText(privilege.getName());
        tv_introduction.setText(privilege.getIntroduction());
        tv_price.setText(privilege.getOnceScore() + "积分/次");
        // Default aspect ratio. Every code sets its own except 1011 and 1014, which keep 0.77.
        float ratio = 0.77F;
        int res;
        // For the redeemable codes, validate value 1 keeps the button clickable with the redeem
        // label. Other values grey the button out, put the deadline in its text, and reveal the
        // view-data link.
        switch (privilege.getCode()) {
            case 1001:
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_2;
                if (privilege.getValidate() == 1) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else {
                    // 看详情
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看持仓跟踪数据");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                }
                // Fetches the comb list up front, so a later redeem tap usually finds combsLoaded
                // already set.
                requestMyCombs();
                ratio = 0.76F;
                break;
            case 1002:
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_6;
                if (privilege.getValidate() == 1) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else {
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看行业榜单数据");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                }
                ratio = 0.76F;
                break;
            case 1003:
                // vip权益
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_7;
                // Validate value 4 also keeps the button clickable. onClick then shows a notice
                // instead of redeeming.
                if (privilege.getValidate() == 1 || privilege.getValidate() == 4) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else {
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看VIP专区");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                }
                ratio = 0.73F;
                break;
            case 1006:
                // 粉丝推广权益
                requestMyCombs();
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_10;
                if (privilege.getValidate() == 1) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else if (privilege.getValidate() == 2) {
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看推广位");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                } else if (privilege.getValidate() == 3) {
                    // 权益即将生效
                    tv_view_data.setVisibility(View.GONE);
                    tv_view_data.setText("查看推广位");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益即将生效(" + DateUtils.formatDate(privilege.getDeadline()) + "开始)");
                }
                ratio = 0.76F;
                break;
            case 1010: {
                // 商品权益
                tv_price.setVisibility(View.GONE);
                fl_other.setVisibility(View.VISIBLE);
                res = R.mipmap.ic_equities_detail_3;
                // 绑定商品优惠券列表
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rl_content.getLayoutParams();
                layoutParams1.bottomMargin = DensityUtils.dip2px(hostActivity, 0.0F);
                rl_content.setLayoutParams(layoutParams1);
                ll_button.setVisibility(View.GONE);
                ratio = 0.68F;
                break;
            }
            case 1011: {
                // 挂件权益
                tv_price.setVisibility(View.GONE);
                fl_other.setVisibility(View.VISIBLE);
                res = R.mipmap.ic_equities_detail_4;
                ll_button.setVisibility(View.GONE);
                // 绑定挂件列表
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rl_content.getLayoutParams();
                layoutParams1.bottomMargin = DensityUtils.dip2px(hostActivity, 0.0F);
                rl_content.setLayoutParams(layoutParams1);
                break;
            }
            case 1012:
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_5;
                if (privilege.getValidate() == 1) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else {
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看券商金股数据");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                }
                ratio = 0.76F;
                break;
            // 1013 is clickable whatever validate holds, because its tap navigates instead of
            // redeeming.
            case 1013:
                tv_price.setVisibility(View.GONE);
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_8;
                tv_privilege.setText("立即兑换(查看可兑换组合)");
                tv_privilege.setClickable(true);
                ratio = 0.76F;
                break;
            case 1014:
                // 组合业绩归因
                fl_other.setVisibility(View.GONE);
                res = R.mipmap.ic_equities_detail_9;
                if (privilege.getValidate() == 1) {
                    // 点击兑换
                    tv_privilege.setText("立即兑换");
                    tv_privilege.setClickable(true);
                } else {
                    tv_view_data.setVisibility(View.VISIBLE);
                    tv_view_data.setText("查看组合业绩归因数据");
                    tv_privilege.setClickable(false);
                    tv_privilege.setBackgroundResource(R.drawable.shape_999999_radio_20);
                    tv_privilege.setText("权益生效中(" + DateUtils.formatDate(privilege.getDeadline()) + "到期)");
                }
                break;
            default:
                res = R.mipmap.ic_equities_detail;
                ratio = 0.76F;
                break;
        }
        iv_privilege.setImageResource(res);
        // Worked example: on a 1080 px screen where 28 dp converts to 84 px, the width is 996 px.
        // With ratio 0.76 the height is 996 / 0.76 ≈ 1310.5, which truncates to 1310 px.
        layoutParams.height = (int) (screenW / ratio);
        iv_image.setLayoutParams(layoutParams);
        ImageLoader.loadUrl(hostActivity, privilege.getImgUrl(), iv_image);
    }

    /**
     * 请求权益
     */
    public final void requestPrivilege() {
        // Params are serialized to JSON and sent as the single KEY_PARAMS form field, as every
        // request here does. The code selects which privilege the server returns.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("code", code);

        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        postRequest("/score/getPrivilege.do", body, null,
                response -> handlePrivilegeResponse(response),
                error -> handlePrivilegeError(error));
    }


    /**
     * 请求优惠券商品list
     */
    public final void requestGoodsCoupons() {
        // Sent through RequestHelper rather than postRequest. Errors are only printed, so the grid
        // keeps what it showed and no empty view appears.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(params));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.post("/score/getGoodsCoupons.do", body, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest res) {
                handleGoodsCouponsLoaded(res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                err.printStackTrace();

            }
        });
    }

    /**
     * 请求组合列表
     */
    public final void requestMyCombs() {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        // currentPage is sent as -1, and the action code goes as an extra form field.
        params.addProperty("currentPage", -1);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        body.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        postRequest("/app/point/getMyCombList.do", body, new HashMap<>(),
                response -> handleMyCombsResponse(response),
                error -> handleMyCombsError(error));
    }

    /**
     * 给挂件列表添加底部
     */
    public final void addFooterToHeadImageAdapter() {
        // Each call creates a new centred 12 sp footer with 15 dp vertical padding and stores it
        // in footerView.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dip2px(hostActivity, 15.0F),
                0, DensityUtils.dip2px(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        headImageAdapter.addFooterView(footerView);
    }

    /**
     * 给商品添加底部
     */
    public final void addFooterToGoodsAdapter() {
        // Same footer construction, attached to the goods adapter.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dip2px(hostActivity, 15.0F),
                0, DensityUtils.dip2px(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        goodsAdapter.addFooterView(footerView);
    }


    /**
     * 获取权益下的挂件列表
     */
    public final void requestPendantUrls() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // type is fixed at 2. Errors are only printed, so the pendant grid stays unchanged.
        params.put("type", 2);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(params));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.post("/app/user/getPendantUrlList.do", body, headers, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest res) {
                handlePendantListLoaded(res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                err.printStackTrace();
            }
        });
    }

    /**
     * 挂件列表加载完成
     *
     * @param res
     */
    public final void handlePendantListLoaded(ConfirmRequest res) {
        // Pendant counterpart of handleGoodsCouponsLoaded. The reply's list array replaces
        // headImages in place, load-more is disabled and one footer is appended. A failure status,
        // an empty list or an exception shows the empty view instead.
        try {
            JsonObject jsonObject = gson.fromJson(res.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                List<HeadImageInfo> resultList = JsonUtils.parseList(jsonArray, HeadImageInfo.class);
                if (resultList == null || resultList.size() == 0) {
                    removeHeadImageFooter();
                    showHeadImageEmpty();
                    return;
                } else {
                    headImages.clear();
                    headImages.addAll(resultList);
                    headImageAdapter.loadMoreComplete();
                    headImageAdapter.setNewData(headImages);
                    removeHeadImageFooter();
                    headImageAdapter.setEnableLoadMore(false);
                    addFooterToHeadImageAdapter();
                    if (headImages.size() == 0) {
                        removeHeadImageFooter();
                        showHeadImageEmpty();
                    }
                }

            } else {
                removeHeadImageFooter();
                showHeadImageEmpty();
            }
            // Runs only on the non-empty success path and the failure-status path.
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            removeHeadImageFooter();
            showHeadImageEmpty();
        }
    }

    /**
     * 佩戴挂件 的结果
     *
     * @param res
     */
    private void handlePendantSaved(HeadImageInfo headInfo, ConfirmRequest res) {
        // Lambda target for requestSavePendant. The tapped item is captured so the reply can be
        // applied to it.
        onPendantSaved(res, headInfo);
    }

    /**
     * 佩戴挂件出错
     *
     * @param err
     */
    private void handlePendantSaveError(VolleyError err) {
        // Wear errors go to onSilentError, which has an empty body, so a failed wear request
        // changes neither the list nor the user info.
        onSilentError(err);
    }

    public final void onSilentError(VolleyError err) {

    }

    /**
     * On success, a non-null pendantUrl in the data updates the cached user's pendant URL and
     * achievement code, saves them and shows a toast. Even without that URL, the list is then
     * updated so the tapped item becomes the only one in state 2.
     */
    public final void onPendantSaved(ConfirmRequest res, HeadImageInfo info) {
        try {
            JsonObject jsonObject = gson.fromJson(res.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject jsonObjectTop = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (jsonObjectTop.has("pendantUrl")) {
                    if (!jsonObjectTop.get("pendantUrl").isJsonNull()) {
                        String headUrl = jsonObjectTop.get("pendantUrl").getAsString();
                        AppUtils2.userInfo.setPendantUrl(headUrl);
                        // 佩戴成功,保存到本地
                        AppUtils2.userInfo.setAchievementCode(info.getAchievementCode());
                        // Saved after both setters, so the cache holds the new pendant URL and
                        // achievement code together.
                        UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
                        ToastHelper.showShortToast(hostActivity, "佩戴成功");
                    }
                }
                // 将其他已保存的item项置为1-有权限未保存,点击的置为2-已保存
                for (HeadImageInfo headImageInfo : headImageAdapter.getData()) {
                    if (headImageInfo.getIsAccess() == 2) {
                        headImageInfo.setIsAccess(1);
                    }
                }
                info.setIsAccess(2);
                headImageAdapter.notifyDataSetChanged();
            } else {
                AppUtils2.showError(jsonObject, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 移除挂件adapter的footer
     */
    public final void removeHeadImageFooter() {
        // The null check covers calls made before any footer was ever added.
        if (footerView != null) {
            headImageAdapter.removeFooterView(footerView);
        }
    }

    /**
     * 移除商品adapter的footer
     */
    public final void removeGoodsFooter() {
        if (footerView != null) {
            goodsAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Runs on every page entry but reloads only the privilege. The lists are reloaded in the
     * isVisibleFlag block of onEnterPage.
     */
    public final void refreshData() {
        requestPrivilege();
    }

    public final void requestSavePendant(HeadImageInfo headImageInfo) {
        // Sends the pendant's id and type. The reply reaches onPendantSaved with this same item,
        // which then becomes the worn one.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("pendantId", headImageInfo.getPendantId());
        params.put("pendantType", headImageInfo.getPendantType());
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        postRequest("/app/user/saveUserPendant.do", body, null,
                response -> handlePendantSaved(headImageInfo, response),
                error -> handlePendantSaveError(error));
    }

    /**
     * Shows the empty view on the pendant grid. Every failure path of handlePendantListLoaded uses
     * it.
     */
    public final void showHeadImageEmpty() {
        EmptyViewHelper.showEmpty(headImageAdapter, list);
    }

}
