/*
 * Shows the paid-membership page for one company: the user's head image, name and membership
 * state, a list of related providers, and a button that places a membership order. After creation,
 * setupList builds the adapter and requests the service info. parseServiceInfo then fills
 * providers and the account fields, and refreshUserView styles the header from memberState and
 * trialMark. Tapping the paid label or the order button logs an action and sends addOrder; the
 * submitting flag blocks repeats until the success or error callback clears it. The enter and
 * leave hooks set up the title bar and record page timing under page H320.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ProviderInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.shenwan.OrgSalesHomePageFrag;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.competition.adapter.ProviderSimpleAdapter;

public class PaidMemberFrag extends ResearchBaseFragment {
  @BindView(R.id.tv_paid_2)
  public TextView tv_paid;
  @BindView(R.id.list_3)
  public RecyclerView list;
  @BindView(R.id.tv_paid_order)
  public TextView tv_paid_order;
  @BindView(R.id.fl_paid_order)
  public FrameLayout fl_paid_order;
  @BindView(R.id.ll_broker)
  public LinearLayout ll_broker;
  @BindView(R.id.iv_head_2)
  public ImageView iv_head;
  @BindView(R.id.tv_name)
  public TextView tv_name;
  @BindView(R.id.iv_vip_2)
  public ImageView iv_vip;
  @BindView(R.id.tv_vip)
  public TextView tv_vip;
  @BindView(R.id.rl_more_2)
  public RelativeLayout rl_more;

  public ProviderSimpleAdapter adapter;//服务商列表adapter
  /**
   * Holds every provider received so far. The adapter may show only a four-item subList view of
   * this list.
   */
  public List<ProviderInfo> providers = new ArrayList<>();
  public int memberState;//会员状态 0为非付费会员 1为付费会员（试用） 2为付费会员
  public String endTime;
  public int trialMark;//免费会员标识。若标识为1，则点击成为收费会员实际上免费体验
  /**
   * Sent with addOrder. Like companyCode, it is restored from saved state when the key is present.
   */
  public int source;
  /**
   * Keeps the last success dialog, so a new one is not stacked on one that is still showing.
   */
  public CustomDialog dialog;
  public String userName;//用户姓名
  public String headImageUrl;//用户头像地址
  /**
   * Identifies the company in both requests and in the action logs, where it is turned into a
   * string.
   */
  public long companyCode;
  /**
   * True from the moment an order is sent until its success or error callback runs. It blocks
   * duplicate order requests.
   */
  public boolean submitting = false;

  @OnClick({R.id.rl_more_2, R.id.tv_paid_2, R.id.tv_paid_order})
  public void onClick(View view) {
    // Views are told apart by id because one handler serves all three bound clicks.
    switch (view.getId()) {
      case R.id.rl_more_2:
        // Shows the full provider list in place of the first four, then hides the "more" row,
        // since nothing is left to expand.
        adapter.setNewData(providers);
        rl_more.setVisibility(View.GONE);
        break;
      case R.id.tv_paid_2:
      case R.id.tv_paid_order:
        //点击成为收费会员，调用下单接口
        if (memberState == 2) {
          return;
        } else if (submitting) {
          return;
        }
        // Set before the log and the request, so a second tap during the request returns early.
        submitting = true;
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H320";
        pageActionLogInfo.curPageNo = "H320";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.resourceId = companyCode + "";
        pageActionLogInfo.clickElementStr = "distribution";
        pageActionLogInfo.compCode = "addOrder";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        AppUtils2.savePageActionLog(hostActivity, pageActionLogInfo);
        submitOrder();
        break;
    }
  }

  @Override
  public void initViews() {
    super.initViews();
    inflateContent(R.layout.fragment_paid_member);
    // The bound view fields are usable only after this binding. Code that touches list or the
    // labels must run after initViews.
    ButterKnife.bind(this, contentView);
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    setStatusBarColor2(R.color.set_status_bar_color2, StatusBarStyle.BLACK);
    setupTitleBar();
    AppUtils2.onPageStart("H320");
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
    pageActionLogInfo.prevPageNo = "H320";
    pageActionLogInfo.curPageNo = "H320";
    pageActionLogInfo.compCode = "serviceInfo";
    pageActionLogInfo.clickElementStr = "distribution";
    // enterTime and leaveTime come from the base class. For example, entering at 1000 and leaving
    // at 91000 gives a readTime of 90000 ms, which is wrapped in a Date for formatting.
    pageActionLogInfo.cellDisplayStartFm = enterTime;
    pageActionLogInfo.cellDisplayEndFm = leaveTime;
    pageActionLogInfo.actionCode = 12;
    long readTime = leaveTime - enterTime;
    pageActionLogInfo.readTime = DateUtils.formatReadTime(new Date(readTime));
    pageActionLogInfo.timestamp = System.currentTimeMillis();
    pageActionLogInfo.resourceId = companyCode + "";
    AppUtils2.savePageActionLog(hostActivity, pageActionLogInfo);
    AppUtils2.onPageEnd("H320");
  }

  @Override
  public void restorePendingLogs(Bundle savedInstanceState) {
    super.restorePendingLogs(savedInstanceState);
    // Each value is replaced only when its key is present; otherwise the current value, 0 by
    // default, stays.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("company_code")) {
        companyCode = savedInstanceState.getLong("company_code");
      }
      if (savedInstanceState.containsKey("source")) {
        source = savedInstanceState.getInt("source");
      }
    }
  }

  //请求加入会员接口
  public final void submitOrder() {
    // The request fields are serialised to JSON and sent as one value under AppUtils2.paramsKey.
    Map<String, Object> m = new HashMap<>();
    m.put("token", AppUtils2.token);
    m.put("id", companyCode);
    m.put("source", source);

    Map<String, Object> params = new HashMap<>();
    params.put(AppUtils2.paramsKey, gson.toJson(m));
    requestData("/distribution/addOrder.do", params, null, response -> onAddOrderSuccess(response), error -> onAddOrderError(error));
  }

  private void onAddOrderSuccess(ConfirmRequest response) {
    showOrderSuccessDialog(response);
  }

  private void onAddOrderError(VolleyError error) {
    error.printStackTrace();
    // Clearing the flag here lets the user tap again and retry after a failed request.
    submitting = false;
    onListUpdated();
  }

  //初始化获取相关品牌商信息和成为会员的状态
  public final void requestServiceInfo() {
    Map<String, Object> m = new HashMap<>();
    m.put("token", AppUtils2.token);
    m.put("id", companyCode);
    Map<String, Object> params = new HashMap<>();
    params.put(AppUtils2.paramsKey, gson.toJson(m));
    requestData("/distribution/getServiceInfo.do", params, null, response -> onServiceInfoSuccess(response), error -> onServiceInfoError(error));
  }

  private void onServiceInfoSuccess(ConfirmRequest response) {
    parseServiceInfo(response);
  }

  private void onServiceInfoError(VolleyError error) {
    error.printStackTrace();
    onListUpdated();
  }

  public final void setupList() {
    LinearLayoutManager ll = new LinearLayoutManager(hostActivity);
    list.setLayoutManager(ll);
    // The adapter starts empty and is filled by parseServiceInfo. It must exist before
    // requestServiceInfo is called below, because the response handler uses it.
    adapter = new ProviderSimpleAdapter(R.layout.item_provider_simple, new ArrayList<>());
    list.setAdapter(adapter);
    adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) -> {
      // The lambda parameter named adapter hides the field, so the field is reached through
      // PaidMemberFrag.this. The size check skips positions that are no longer in the data.
      if (PaidMemberFrag.this.adapter.getData().size() > position) {
        ProviderInfo providerInfo = PaidMemberFrag.this.adapter.getData().get(position);
        if (providerInfo != null && view.getId() == R.id.tv_follow) {
          Bundle bundle = new Bundle();
          bundle.putInt("key_company_code", providerInfo.getCompanyCode());
          // The company code is handed over as the current fragment's saved args before the
          // provider's sales home page replaces this one.
          WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
          WYResearchActivity.instance.replaceFragmentWithAnim(new OrgSalesHomePageFrag(), AppUtils2.defaultFragmentAnim);
        }
      }
    });
    requestServiceInfo();
  }

  @Override
  public void onListUpdated() {
    super.onListUpdated();
  }

  //显示添加订单成功提示框
  public final void showOrderSuccessDialog(ConfirmRequest response) {
    try {
      // Cleared first, so the button works again even if the parse below throws.
      submitting = false;
      JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(obj)) {
        String messageText = obj.get("message").getAsString();
        // A new dialog is built when none exists or the old one has been dismissed. If one is
        // still showing, no second dialog appears.
        if (dialog == null) {
          CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
          builder.setTitle("预约成功");
          builder.setMessage(messageText);
          builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          dialog = builder.createDialog();
          // The dialog cannot be cancelled by back or an outside touch, so only the negative
          // button closes it.
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
        } else if (!dialog.isShowing()) {
          CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
          builder.setTitle("预约成功");
          builder.setMessage(messageText);
          builder.setNegativeButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          dialog = builder.createDialog();
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
        }
      }
    } catch (Exception e) {
      // Any failure while parsing or showing the dialog is only logged, and no dialog appears.
      AppLog.logError(hostResources.getString(R.string.common_log_error_2) + e.getMessage(), e, true);
    }
  }

  public final void parseServiceInfo(ConfirmRequest response) {
    try {
      JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(obj)) {
        // If the data list key is absent, Gson returns null here and the call throws; the catch
        // below logs it.
        JsonArray companysArray = obj.get(AppUtils2.dataListKey).getAsJsonArray();
        if (companysArray != null) {
          List<ProviderInfo> providerList = JsonUtils.parseList(companysArray, ProviderInfo.class);
          // New providers are appended to the existing list, not swapped in for it.
          providers.addAll(providerList);
          // Only the first four are shown at first. For example, six providers show four rows plus
          // the "more" row, and tapping "more" shows all six.
          if (providers.size() > 4) {
            List<ProviderInfo> showProviders = providers.subList(0, 4);
            adapter.setNewData(showProviders);
            rl_more.setVisibility(View.VISIBLE);
          } else {
            adapter.setNewData(providers);
            rl_more.setVisibility(View.GONE);
          }

          if (providers.size() == 0) {
            // The whole provider section is hidden when there are no providers.
            ll_broker.setVisibility(View.GONE);
          } else {
            ll_broker.setVisibility(View.VISIBLE);
          }
        }
        JsonObject accountInfo = obj.get(AppUtils2.dataObjectKey).getAsJsonObject();
        if (accountInfo != null) {
          // Each account field is overwritten only when it is present and not JSON null, so
          // missing keys keep their earlier or default values.
          if (accountInfo.has("userName") && !accountInfo.get("userName").isJsonNull()) {
            userName = accountInfo.get("userName").getAsString();
          }

          if (accountInfo.has("headImageUrl") && !accountInfo.get("headImageUrl").isJsonNull()) {
            headImageUrl = accountInfo.get("headImageUrl").getAsString();
          }

          if (accountInfo.has("isMember") && !accountInfo.get("isMember").isJsonNull()) {
            memberState = accountInfo.get("isMember").getAsInt();
          }

          if (accountInfo.has("endTime") && !accountInfo.get("endTime").isJsonNull()) {
            endTime = accountInfo.get("endTime").getAsString();
          }

          if (accountInfo.has("trialMark") && !accountInfo.get("trialMark").isJsonNull()) {
            trialMark = accountInfo.get("trialMark").getAsInt();
          }
          refreshUserView();
        }
        onListUpdated();
      } else {
        // On a non-success response the server's error is shown with a fallback message, and
        // onListUpdated is not called on this path.
        AppUtils2.showErrorTip(obj, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_2), 0);
      }
    } catch (Exception e) {
      AppLog.logError(hostResources.getString(R.string.common_log_error_2) + e.getMessage(), e, true);
    }
  }

  public final void setupTitleBar() {
    if (WYResearchActivity.instance != null) {
      VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
      if (titleBar != null) {
        // Top views, title and bottom views are cleared first, so nothing set by another page
        // stays on the shared bar.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle("付费会员");
        titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
        titleBar.setVTitleBarBackground(hostResources.getColor(R.color.set_status_bar_color2));
        // The left icon goes back to the main tab, the same as the back key in onKeyEvent.
        titleBar.addTopTextView(null, R.mipmap.ic_left_icon, (View v) -> resetMainTab());
      }
    }
  }

  public final void refreshUserView() {
    ImageLoader.loadNoCache(hostActivity, headImageUrl, iv_head);
    tv_name.setText(userName);
    // The VIP icon follows the global user's vipFlag, apart from the paid-membership state.
    if (AppUtils2.userInfo.getVipFlag() == 1) {
      iv_vip.setVisibility(View.VISIBLE);
    } else {
      iv_vip.setVisibility(View.GONE);
    }
    // State 0 shows the order prompt in bold 12-size text. trialMark 0 offers paid membership and
    // 1 offers a free trial; any other trialMark leaves both labels' text as it was.
    if (memberState == 0) { //未开通
      if (AppUtils2.userInfo.getVipFlag() == 1) {
        tv_vip.setText("VIP会员");
      } else {
        tv_vip.setText("您还不是付费会员");
      }
      fl_paid_order.setVisibility(View.VISIBLE);
      tv_paid.setTextColor(getResources().getColor(R.color.tv_paid_text_color));
      tv_paid.setBackgroundResource(R.drawable.shape_fad2a4_radio_20);
      Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
      tv_paid.setTypeface(typeface);
      tv_paid.setTextSize(12);
      if (trialMark == 0) {//收费会员
        tv_paid_order.setText("成为付费会员");
        tv_paid.setText("成为付费会员");
      } else if (trialMark == 1) { //试用会员
        tv_paid_order.setText("申请免费试用");
        tv_paid.setText("申请免费试用");
      }
    } else if (memberState == 1 || memberState == 2) {
      if (memberState == 1) {
        tv_vip.setText("付费会员（试用）");
        // A trial member can still upgrade, so the order button stays visible; full members (state
        // 2) have it hidden.
        fl_paid_order.setVisibility(View.VISIBLE);
        tv_paid_order.setText("成为付费会员");
      } else {
        tv_vip.setText("付费会员");
        fl_paid_order.setVisibility(View.GONE);
      }
      tv_paid.setText(endTime + "到期");
      tv_paid.setTextSize(11);
      Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
      tv_paid.setTypeface(typeface);
      tv_paid.setTextColor(getResources().getColor(R.color.tv_paid_text_color_2));
      tv_paid.setBackgroundResource(R.drawable.shape_fff6e8_radio_20);
      tv_paid.setClickable(false);
    }
  }

  @Override
  public void initAfterCreate() {
    super.initAfterCreate();
    // Building the list also sends the first service-info request, so the page loads its data
    // here.
    setupList();
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    boolean handled = false;
    switch (keyCode) {
      // Back returns to the main tab and is consumed. Other keys return false and are left to
      // other handlers.
      case KeyEvent.KEYCODE_BACK: {
        resetMainTab();
        handled = true;
        break;
      }
    }
    return handled;
  }
}
