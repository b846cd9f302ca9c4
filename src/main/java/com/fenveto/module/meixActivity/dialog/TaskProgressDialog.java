/*
 * Bottom dialog that shows a user's weekly task progress and lets them claim a coffee-coupon
 * reward. The caller sets taskInfo, taskStage and activityStatus before showing it. setUiBeforShow
 * then caps the root height and calls refreshView, which sets every label, progress bar and click
 * target from taskInfo. Tapping the reward area disables it and sends an apply request; the
 * response handler re-enables it, and on success it raises the local claimed count, clears the
 * award flag and redraws. The publish and finish actions dismiss the dialog and then, depending on
 * activityStatus, either show a toast or open the stock-selection fragment.
 */
package com.fenveto.module.meixActivity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AllWeekTaskInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.frag.SelectStockFrag;
import com.fenveto.module.meixActivity.view.TaskFinishCaseView;
import com.fenveto.widget.HorizontalProgressBar;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * @ClassName TaskProgressDialog
 */
public class TaskProgressDialog extends BottomBaseDialog<TaskProgressDialog> {

    @BindView(R.id.list_task_one)
    public TaskFinishCaseView list_task_one;//看看案例
    @BindView(R.id.list_task_two)
    public TaskFinishCaseView list_task_two;
    @BindView(R.id.rl_root)
    public RelativeLayout rl_root;
    @BindView(R.id.tv_one_task_name)
    public TextView tv_one_task_name;//任务名称
    @BindView(R.id.tv_one_task_function)
    public TextView tv_one_task_function;//去完成
    @BindView(R.id.tv_valid_progress)
    public TextView tv_valid_progress;//当前有效性百分比
    @BindView(R.id.tv_wind_progress)
    public TextView tv_wind_progress;//当前胜率百分比
    @BindView(R.id.progress_win_rate)
    public HorizontalProgressBar progress_win_rate;
    @BindView(R.id.progress_valid)
    public HorizontalProgressBar progress_valid;
    @BindView(R.id.rl_coffee_area)
    public RelativeLayout rl_coffee_area;
    @BindView(R.id.tv_coffee_tip)
    public TextView tv_coffee_tip;
    @BindView(R.id.tv_coffee_achieve)
    public TextView tv_coffee_achieve;
    @BindView(R.id.tv_exchange)
    public TextView tv_exchange;
    @BindView(R.id.tv_coffee_btn)
    public TextView tv_coffee_btn;
    @BindView(R.id.iv_one_task_finish)
    public ImageView iv_one_task_finish;
    @BindView(R.id.iv_two_task_finish)
    public ImageView iv_two_task_finish;
    @BindView(R.id.tv_two_task_function)
    public TextView tv_two_task_function;
    @BindView(R.id.iv_task_three)
    public ImageView iv_task_three;
    @BindView(R.id.iv_task_four)
    public ImageView iv_task_four;
    @BindView(R.id.tv_valid_result)
    public TextView tv_valid_result;
    @BindView(R.id.tv_win_rate_result)
    public TextView tv_win_rate_result;
    /**
     * A value of 1 selects the two-quizzes-this-week tip in the publish state; any other value
     * selects the four-consecutive-weeks tip.
     */
    public int taskStage;
    /**
     * Must be set before the dialog is shown, because refreshView reads it with no null check; the
     * claim flow also changes its counters in place.
     */
    public AllWeekTaskInfo taskInfo;
    /**
     * Set in setUiBeforShow to 88% of the screen height; it is 0 until then.
     */
    public int maxDialogHeight;//对话框的最大高度
    /**
     * In navigateOrNotify, 2 and 3 block navigation with a toast; any other value opens the
     * stock-selection fragment.
     */
    public int activityStatus;
    /**
     * Optional; it is notified only after a successful claim has updated taskInfo and the views.
     */
    public OnCoffeeAppliedListener coffeeListener;

    public TaskProgressDialog(Context context) {
        super(context);
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setTaskInfo(AllWeekTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setTaskStage(int taskStage) {
        this.taskStage = taskStage;
    }

    public void setCoffeeListener(OnCoffeeAppliedListener listener) {
        this.coffeeListener = listener;
    }

    @OnClick({R.id.close_dialog})
    public void clickCloseDialog(){
        dismiss();
    }


    /**
     * 领取咖啡券
     */
    private void clickGetCoffee(View v) {
        // The local counters are updated only once the server confirms the claim. The area stays
        // disabled while the request is pending.
        rl_coffee_area.setEnabled(false);
        // The request's success and error callbacks both re-enable the area.
        requestApplyCoffee();
    }

    /**
     * Runs only for a 1008 response. It adds one to the local claimed count and sets awardFlag to
     * 0, so the refreshView below hides the reward area. For example, coffeeApply 2 becomes 3 and
     * the popup shows 3 claimed.
     */
    private void onCoffeeGranted() {
        GetCoffeeDialog dialog = new GetCoffeeDialog(getContext());
        taskInfo.setCoffeeApply(taskInfo.getCoffeeApply() + 1);
        taskInfo.setAwardFlag(0);
        dialog.setReceiveCount(taskInfo.getCoffeeApply());
        dialog.setExchangeCount(taskInfo.getCoffeeGet());
        dialog.show();
        // Redraws after the counters change, so tv_coffee_achieve shows the new count and the
        // reward area is hidden.
        refreshView();
        if (coffeeListener != null) {
            coffeeListener.onCoffeeApplied();
        }
    }

    /**
     * 去发布预测
     */
    private void clickPublishPrediction(View v) {
        // Both action handlers dismiss first, so the dialog is gone whether navigation or only a
        // toast follows.
        dismiss();
        navigateOrNotify();
    }

    /**
     * 去完成
     */
    private void clickFinishTask(View v) {
        dismiss();
        navigateOrNotify();
    }

    /**
     * Runs from a post on rl_root after layout, so getMeasuredHeight reflects the filled content.
     * It only shrinks the root: a root shorter than maxDialogHeight keeps its own height. The cast
     * requires rl_root to sit inside a LinearLayout.
     */
    private void limitRootHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_root.getLayoutParams();
        int height = rl_root.getMeasuredHeight();
        if (height > maxDialogHeight) {
            layoutParams.height = maxDialogHeight;
            rl_root.setLayoutParams(layoutParams);
        }
    }

    private void onCoffeeResponse(ConfirmRequest httpRequest) {
        handleCoffeeResponse(httpRequest);
    }

    /**
     * Failure path: re-enables the reward area so the user can tap it again.
     */
    private void onRequestError(VolleyError httpError) {
        httpError.printStackTrace();
        rl_coffee_area.setEnabled(true);
        ToastHelper.showToast(getContext(), "领取失败", 3000);
    }

    public void handleCoffeeResponse(ConfirmRequest httpRequest) {
        // Re-enabled before parsing, so the area is tappable again whatever the response body
        // holds.
        rl_coffee_area.setEnabled(true);
        try {
            JsonObject object = JsonUtils.getGson().fromJson(httpRequest.getResponseBody(), JsonObject.class);
            // 1008 counts as success and shows the claimed coupon. Any other code shows the server message,
            // or "领取失败" when the message is absent or null.
            if (object.get(AppUtils2.codeKey).getAsInt() != 1008) {
                String message = "领取失败";
                // The message must be present and not JSON null before getAsString is called on
                // it.
                boolean result = object.has("message") && !object.get("message").isJsonNull();
                if (result) {
                    message = object.get("message").getAsString();
                }
                ToastHelper.showToast(getContext(), message, 3000);
            } else {
                onCoffeeGranted();
            }
        } catch (Exception e) {
            //nothing to do
        }
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_task_progress, null);
        // Binding here fills every @BindView field, so refreshView and limitRootHeight can only
        // run after onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // For example, a 2000 px screen gives a cap of 1760 px.
        maxDialogHeight = (int) (DensityUtils.getScreenHeight(getContext()) * 0.88);//对话框最大高度
        // Posted so the height check runs after rl_root has been measured. refreshView below runs
        // first, so the measured height includes the content it fills in.
        rl_root.post(() -> {
            limitRootHeight();
        });
        refreshView();
    }

    /**
     * 申请咖啡券
     */
    public final void requestApplyCoffee() {
        // The inner map is turned into a JSON string and sent as the value of the single dataKey
        // entry in the request body.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("activityId", AppUtils2.activityId);
        dataMap.put("token", AppUtils2.token);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.dataKey, JsonUtils.getGson().toJson(dataMap));
        String url = "/stockQuize/applyCoffee.do";
        // Success goes to onCoffeeResponse and errors go to onRequestError.
        RequestHelper.request(url, bodyMap, null, response -> onCoffeeResponse(response), error -> onRequestError(error));
    }

    /**
     * Rebuilds the whole dialog from taskInfo. It can be called again after the counters change,
     * as onCoffeeGranted does.
     */
    public final void refreshView() {
        //设置领奖区域状态
        if (taskInfo.getAwardFlag() == 1) {
            rl_coffee_area.setVisibility(View.VISIBLE);
            tv_coffee_tip.setText("您有1张咖啡券奖励可领取");
            tv_coffee_btn.setText("去领取");
            // The area's listener is replaced on each refresh, so only the current state's action
            // fires.
            rl_coffee_area.setOnClickListener(v -> {
                clickGetCoffee(v);
            });
        } else if (taskInfo.getAwardFlag() == 0) {
            rl_coffee_area.setVisibility(View.GONE);
        } else {
            rl_coffee_area.setVisibility(View.VISIBLE);
            if (taskStage == 1) {
                tv_coffee_tip.setText("本周发布2条竞猜可领取咖啡券");
            } else {
                tv_coffee_tip.setText("每连续4周完成竞猜可领咖啡券");
            }
            tv_coffee_btn.setText("去发布");
            rl_coffee_area.setOnClickListener(v -> {
                clickPublishPrediction(v);
            });
        }
        // 设置任务
        int allWeekNum = taskInfo.getWeeklyAttitudeTask().size();
        tv_one_task_name.setText("进行2次股票竞猜(" + taskInfo.getCurrentWeek() + "/" + allWeekNum + "周)");
        // This runs after the award block, so a finished quiz task hides the reward area even when
        // awardFlag is 1.
        if (taskInfo.getQuizeTaskStatus() == 1) {
            tv_one_task_function.setText("已完成");
            tv_one_task_function.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_bg_color_2));
            tv_one_task_function.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_13));
            iv_one_task_finish.setVisibility(View.VISIBLE);
            rl_coffee_area.setVisibility(View.GONE);//去完成任务后领取券不展示
        } else {
            tv_one_task_function.setText("去完成");
            tv_one_task_function.setTextColor(ContextCompat.getColor(getContext(), R.color.common_bg_color_2));
            tv_one_task_function.setBackgroundResource(R.drawable.shape_e94222_radio_12);
            tv_one_task_function.setOnClickListener(v -> clickFinishTask(v));
            iv_one_task_finish.setVisibility(View.GONE);
        }
        if (taskInfo.getAttitudeTaskStatus() == 1) {
            tv_two_task_function.setText("已达标");
            iv_two_task_finish.setVisibility(View.VISIBLE);
        } else {
            tv_two_task_function.setText("未达标");
            iv_two_task_finish.setVisibility(View.GONE);
        }
        if (taskInfo.getWinRateTaskStatus() == 1) {
            tv_win_rate_result.setText("已达标");
            iv_task_three.setVisibility(View.VISIBLE);
        } else {
            tv_win_rate_result.setText("未达标");
            iv_task_three.setVisibility(View.GONE);
        }
        if (taskInfo.getEnableQuizeTaskStatus() == 1) {
            tv_valid_result.setText("已达标");
            iv_task_four.setVisibility(View.VISIBLE);
        } else {
            tv_valid_result.setText("未达标");
            iv_task_four.setVisibility(View.GONE);
        }
        tv_coffee_achieve.setText("已领取x" + taskInfo.getCoffeeApply());
        tv_exchange.setText("已兑换x" + taskInfo.getCoffeeGet());

        //百分比
        tv_wind_progress.setText(NumberFormatter.formatFloat2(taskInfo.getWinRate() * 100) + "%");
        tv_valid_progress.setText(NumberFormatter.formatFloat2(taskInfo.getEnableRate() * 100) + "%");
        // 进度
        if (taskInfo.getWinRate() > 0.5) {
            progress_win_rate.setCurrentProgress(100);
        } else {
            progress_win_rate.setCurrentProgress(taskInfo.getWinRate() * 100 * 100f / 50);
        }
        // The validity bar is full at 80%. For example, enableRate 0.4 gives 40 * 100 / 80 = 50,
        // and any value above 0.8 is clamped to 100.
        if (taskInfo.getEnableRate() > 0.8) {
            progress_valid.setCurrentProgress(100);
        } else {
            progress_valid.setCurrentProgress(taskInfo.getEnableRate() * 100 * 100f / 80);
        }

        //设置任务展示列表
        list_task_one.setData(taskInfo.getWeeklyQuizeTask(), taskInfo.getCurrentWeek(), 1);
        list_task_two.setData(taskInfo.getWeeklyAttitudeTask(), taskInfo.getCurrentWeek(), 2);
    }

    /**
     * 根据活动进行的状态,判断如何进行跳转
     */
    public final void navigateOrNotify() {
        // Status 2 gets the deadline message and status 3 the ended message.
        if (activityStatus == 2 || activityStatus == 3) {//活动结束或者已经截止
            String msg = "活动已结束";
            if (activityStatus == 2) {
                msg = "预测已截止，最终竞猜结果将在5月31日24点公布";
            }
            ToastHelper.showShortToast(getContext(), msg);
        } else {
            // The fragment is hosted through the static WYResearchActivity.instance, not through
            // the dialog's own context.
            WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockFrag(), AppUtils2.selectStockTag);
        }
    }

    /**
     * 领取咖啡券回调接口
     */
    public interface OnCoffeeAppliedListener {
        /**
         * Called only on success, after taskInfo and the views have been updated.
         */
        void onCoffeeApplied();
    }
}
