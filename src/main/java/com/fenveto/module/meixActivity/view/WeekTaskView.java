/*
 * Drives a weekly-task card for a stock quiz. It inflates its layout, sizes a gradient mask to the
 * task content, and fills itself from two server lists. The all-weeks list goes into a
 * TaskProgressDialog and sets taskInfoLoaded, which gates opening that dialog. The current-week
 * list becomes currentWeekTaskInfo, from which updateTaskViews draws the date range, two task rows
 * and a coffee-coupon area. No request starts during construction, so a caller must call
 * getQuizeTaskList and getWeeklyTaskList; ground and activityStatus are read only at draw and
 * click time. A coupon claim updates local counts and redraws, and the dialog's coffee callback
 * reloads both lists.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AllWeekTaskInfo;
import com.fenveto.common.entity.CurrentWeekTaskInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.GetCoffeeDialog;
import com.fenveto.module.meixActivity.dialog.TaskProgressDialog;
import com.fenveto.module.meixActivity.frag.SelectStockFrag;

import java.util.HashMap;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class WeekTaskView extends LinearLayout {
    /**
     * Null until the first successful current-week parse; updateTaskViews draws nothing while it
     * is null.
     */
    public CurrentWeekTaskInfo currentWeekTaskInfo;
    /**
     * A value of 1 selects the two-quiz coupon tip and any other value the four-week tip; it is
     * also passed to the dialog as its task stage.
     */
    public int ground;
    /**
     * Created once in initView; each successful all-weeks parse replaces its task info.
     */
    public TaskProgressDialog progressDialog;
    /**
     * Optional; called with the new info after each successful current-week parse.
     */
    public GetCoffeeInfoListener getCoffeeInfoListener;
    @BindView(R.id.rl_coffee_area)
    public RelativeLayout rl_coffee_area;
    @BindView(R.id.tv_coffee_btn)
    public TextView tv_coffee_btn;
    @BindView(R.id.tv_coffee_tip)
    public TextView tv_coffee_tip;
    @BindView(R.id.tv_one_task_function)
    public TextView tv_one_task_function;
    @BindView(R.id.tv_one_task_name)
    public TextView tv_one_task_name;
    @BindView(R.id.tv_task_time)
    public TextView tv_task_time;
    @BindView(R.id.tv_two_task_function)
    public TextView tv_two_task_function;
    @BindView(R.id.view_bg)
    public View view_bg;
    public Gson gson = new Gson();
    /**
     * Status 2 or 3 blocks stock selection with a toast; the value is also handed to the dialog on
     * each open.
     */
    public int activityStatus;
    /**
     * True only after an all-weeks parse succeeds with data; a failure code or request error
     * resets it, and a parse exception leaves it as it was.
     */
    public boolean taskInfoLoaded = false;

    public interface GetCoffeeInfoListener {
        void onCoffeeInfoReceived(CurrentWeekTaskInfo currentWeekTaskInfo);
    }

    public WeekTaskView(Context context) {
        super(context);
        initView(context);
    }

    private void onApplyCoffeeResponse(ConfirmRequest response) {
        handleApplyCoffeeResult(response);
    }

    /**
     * A network failure only shows the failure toast; counts and views stay as they were.
     */
    private void onApplyCoffeeError(VolleyError error) {
        error.printStackTrace();
        ToastHelper.showToast(getContext(), "领取失败", 3000);
    }

    /**
     * Reloads both lists, so a claim made inside the dialog updates the dialog's data and this
     * card.
     */
    private void refreshTasks() {
        getQuizeTaskList();
        getWeeklyTaskList();
    }

    private void onTaskFunctionClick(View view) {
        toSelectStock();
    }

    /**
     * This handler is attached only inside updateTaskViews while currentWeekTaskInfo is non-null,
     * so the info is set here. The claim request is asynchronous. The local apply count is raised
     * and awardFlag is set to 0 only after the server accepts the claim, so updateTaskViews then
     * hides the coffee area and shrinks the background.
     */
    private void onCoffeeClaimClick(View view) {
        getCoffee();
    }

    /**
     * Reached only when the claim returns code 1008. The dialog is filled after the increment, so
     * with coffeeApply at 2 the count becomes 3, and the dialog shows 3 beside the unchanged
     * coffeeGet.
     */
    private void onCoffeeClaimSuccess() {
        GetCoffeeDialog dialog = new GetCoffeeDialog(getContext());
        CurrentWeekTaskInfo info = this.currentWeekTaskInfo;
        info.setCoffeeApply(info.getCoffeeApply() + 1);
        this.currentWeekTaskInfo.setAwardFlag(0);
        dialog.setExchangeCount(this.currentWeekTaskInfo.getCoffeeApply());
        dialog.setReceiveCount(this.currentWeekTaskInfo.getCoffeeGet());
        dialog.show();
        // The redraw runs after the dialog is shown and uses the local change without a new server
        // request.
        updateTaskViews();
    }

    private void onCoffeePublishClick(View view) {
        toSelectStock();
    }

    private void handleQuizeTaskResponse(ConfirmRequest response) {
        parseAllWeekTaskInfo(response);
    }

    /**
     * Keeps clickTaskProgress on its waiting toast until a later load succeeds.
     */
    private void onQuizeTaskError(VolleyError error) {
        this.taskInfoLoaded = false;
    }

    private void handleWeeklyTaskResponse(ConfirmRequest response) {
        parseCurrentWeekTaskInfo(response);
    }

    /**
     * Matches the mask's height to the task content. A height of 0 means no layout has run yet,
     * and applying it would collapse the mask, so that case is skipped.
     */
    private void adjustGradientMaskHeight() {
        int measuredHeight = this.ll_task_content.getMeasuredHeight();
        if (measuredHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view_gradient_mask.getLayoutParams();
            layoutParams.height = measuredHeight;
            this.view_gradient_mask.setLayoutParams(layoutParams);
        }
    }

    public final void parseAllWeekTaskInfo(ConfirmRequest response) {
        try {
            // Any exception here, such as malformed JSON or a missing data member, is caught below
            // and leaves taskInfoLoaded unchanged.
            JsonObject object = this.gson.fromJson(response.getResult(), JsonObject.class);
            if (AppUtils.isSuccess(object)) {
                JsonObject asJsonObject = object.get(AppUtils.KEY_DATA).getAsJsonObject();
                if (asJsonObject != null) {
                    // data is written back to a string so JsonUtils can map it onto
                    // AllWeekTaskInfo.
                    AllWeekTaskInfo info = JsonUtils.fromJson(this.gson.toJson(asJsonObject), AllWeekTaskInfo.class);
                    this.progressDialog.setTaskInfo(info);
                    this.taskInfoLoaded = true;
                } else {
                    this.taskInfoLoaded = false;
                }
            } else {
                AppUtils.showError(object, "网络错误，请稍后重试！", "", 0);
                this.taskInfoLoaded = false;
            }
        } catch (Exception e) {
            // a malformed response is ignored
        }
    }

    /**
     * Replaces currentWeekTaskInfo, redraws, then notifies the listener; an exception in
     * updateTaskViews falls into the catch, so the listener is then not called.
     */
    public final void parseCurrentWeekTaskInfo(ConfirmRequest response) {
        try {
            JsonObject object = this.gson.fromJson(response.getResult(), JsonObject.class);
            if (AppUtils.isSuccess(object)) {
                JsonObject asJsonObject = object.get(AppUtils.KEY_DATA).getAsJsonObject();
                if (asJsonObject != null) {
                    this.currentWeekTaskInfo = JsonUtils.fromJson(this.gson.toJson(asJsonObject), CurrentWeekTaskInfo.class);
                    updateTaskViews();
                    GetCoffeeInfoListener listener = this.getCoffeeInfoListener;
                    if (listener != null) {
                        listener.onCoffeeInfoReceived(this.currentWeekTaskInfo);
                    }
                }
            } else {
                AppUtils.showError(object, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
            // a malformed response is ignored
        }
    }

    /**
     * height is in pixels, and callers convert from dp. The cast requires view_bg to sit in a
     * RelativeLayout.
     */
    public final void setBackgroundHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.view_bg.getLayoutParams();
        layoutParams.height = height;
        this.view_bg.setLayoutParams(layoutParams);
    }

    public final void updateTaskViews() {
        if (this.currentWeekTaskInfo != null) {
            // Each '-' in the start and end strings becomes '/', and the pair is shown as
            // '(start~end)'.
            this.tv_task_time.setText("(" + this.currentWeekTaskInfo.getStartTime().replaceAll("-", "/") + "~" + this.currentWeekTaskInfo.getEndTime().replaceAll("-", "/") + ")");
            // awardFlag 1 offers the claim, 0 hides the area, and any other value shows a publish
            // prompt in it.
            if (this.currentWeekTaskInfo.getAwardFlag() == 1) {
                this.rl_coffee_area.setVisibility(View.VISIBLE);
                this.tv_coffee_tip.setText("您有1张咖啡券奖励可领取");
                this.tv_coffee_btn.setText("去领取");
                // 193 dp leaves room for the visible coffee area; the hidden case uses 150 dp.
                setBackgroundHeight(DensityUtils.dp2px(getContext(), 193.0f));
                // A fresh listener is set on every redraw where the area shows, replacing the one
                // from the previous state, so the click matches the current flag.
                this.rl_coffee_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WeekTaskView.this.onCoffeeClaimClick(view);
                    }
                });
            } else if (this.currentWeekTaskInfo.getAwardFlag() == 0) {
                this.rl_coffee_area.setVisibility(View.GONE);
                setBackgroundHeight(DensityUtils.dp2px(getContext(), 150.0f));
            } else {
                this.rl_coffee_area.setVisibility(View.VISIBLE);
                setBackgroundHeight(DensityUtils.dp2px(getContext(), 193.0f));
                if (this.ground == 1) {
                    this.tv_coffee_tip.setText("本周发布2条竞猜可领取咖啡券");
                } else {
                    this.tv_coffee_tip.setText("每连续4周完成竞猜可领咖啡券");
                }
                this.tv_coffee_btn.setText("去发布");
                this.rl_coffee_area.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WeekTaskView.this.onCoffeePublishClick(view);
                    }
                });
            }
            // With task1 progress 1 and goal 2, the name ends in '(1/2)'.
            this.tv_one_task_name.setText("发布2条新的股票竞猜(" + this.currentWeekTaskInfo.getTask1().getTaskProgress() + "/" + this.currentWeekTaskInfo.getTask1().getTaskGoal() + ")");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tv_one_task_function.getLayoutParams();
            if (this.currentWeekTaskInfo.getTask1().getStatus() == 1) {
                // -2 is WRAP_CONTENT, letting the finished label size to its text.
                layoutParams.width = -2;
                this.tv_one_task_function.setText("已完成");
                // Clearing the listener stops a completed task from opening stock selection.
                this.tv_one_task_function.setOnClickListener(null);
                this.tv_one_task_function.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_13));
                this.tv_one_task_function.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_paint_color_3));
                this.iv_one_task_finish.setVisibility(View.VISIBLE);
            } else {
                // The pending button gets a fixed 52 dp width.
                layoutParams.width = DensityUtils.dp2px(getContext(), 52.0f);
                this.tv_one_task_function.setText("去完成");
                this.tv_one_task_function.setBackgroundResource(R.drawable.shape_e94222_radio_12);
                this.tv_one_task_function.setTextColor(ContextCompat.getColor(getContext(), R.color.common_bg_color_2));
                this.tv_one_task_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        WeekTaskView.this.onTaskFunctionClick(view);
                    }
                });
                this.iv_one_task_finish.setVisibility(View.GONE);
            }
            // The width is applied after either branch has set it.
            this.tv_one_task_function.setLayoutParams(layoutParams);
            // Task 2 only changes its label and check icon and has no click action; the return
            // just ends the method early.
            if (this.currentWeekTaskInfo.getTask2().getStatus() == 1) {
                this.tv_two_task_function.setText("已达标");
                this.iv_two_task_finish.setVisibility(View.VISIBLE);
                return;
            }
            this.tv_two_task_function.setText("未达标");
            this.iv_two_task_finish.setVisibility(View.GONE);
        }
    }

    public final void initView(Context context) {
        // inflate with this as root returns this view, so ButterKnife binds this view's fields;
        // the later steps need ll_task_content and the rest to be set.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_week_task_view, this));
        // The posted call and the one-shot layout listener both size the mask, and each skips
        // while the content height is still 0.
        this.ll_task_content.post(new Runnable() {
            @Override
            public final void run() {
                WeekTaskView.this.adjustGradientMaskHeight();
            }
        });
        this.ll_task_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so later layout passes no longer
                // resize the mask through this path.
                WeekTaskView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = WeekTaskView.this.ll_task_content.getMeasuredHeight();
                if (measuredHeight != 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) WeekTaskView.this.view_gradient_mask.getLayoutParams();
                    layoutParams.height = measuredHeight;
                    WeekTaskView.this.view_gradient_mask.setLayoutParams(layoutParams);
                }
            }
        });
        // The dialog exists before any load can call setTaskInfo on it.
        this.progressDialog = new TaskProgressDialog(context);
    }

    /**
     * No id is given here; the binding attaches this method to progress_view.
     */
    @OnClick
    public void clickTaskProgress() {
        if (!this.taskInfoLoaded) {
            ToastHelper.showShortToast(getContext(), "正在获取任务信息,请稍后");
            return;
        }
        // Stage, status and callback are set on every open, so changes to ground or activityStatus
        // made since the last open take effect.
        this.progressDialog.setTaskStage(this.ground);
        this.progressDialog.setActivityStatus(this.activityStatus);
        this.progressDialog.setCoffeeListener(() -> refreshTasks());
        this.progressDialog.show();
    }

    /**
     * Any status other than 2 and 3, such as 1, opens SelectStockFrag through the static
     * WYResearchActivity.instance. Status 2 shows the deadline toast and 3 the ended toast.
     */
    public final void toSelectStock() {
        int activityStatus = this.activityStatus;
        if (activityStatus != 2 && activityStatus != 3) {
            WYResearchActivity.instance.startFragment(new SelectStockFrag(), AppUtils.FRAGMENT_FLAG);
            return;
        }
        ToastHelper.showShortToast(getContext(),
                this.activityStatus == 2
                ? "预测已截止，最终竞猜结果将在5月31日24点公布"
                : "活动已结束");
    }

    /**
     * Sends token and activityId as a JSON string under KEY_PARAM together with an action code. A
     * reply goes to parseAllWeekTaskInfo, and an error clears taskInfoLoaded.
     */
    public void getQuizeTaskList() {
        Map body = new HashMap();
        body.put("token", AppUtils.token);
        body.put("activityId", AppUtils.ACTIVITY_ID);
        Map params = new HashMap();
        params.put(AppUtils.KEY_PARAM, this.gson.toJson(body));
        params.put(AppUtils.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        RequestHelper.requestSimple("/stockQuize/getQuizeTaskList.do", params, new HashMap(),
                response -> handleQuizeTaskResponse(response),
                error -> onQuizeTaskError(error));
    }

    /**
     * Same request shape as getQuizeTaskList; its reply is parsed into currentWeekTaskInfo.
     */
    public void getWeeklyTaskList() {
        Map body = new HashMap();
        body.put("token", AppUtils.token);
        body.put("activityId", AppUtils.ACTIVITY_ID);
        Map params = new HashMap();
        params.put(AppUtils.KEY_PARAM, this.gson.toJson(body));
        params.put(AppUtils.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        // Errors are ignored, so the card keeps its last drawn state.
        RequestHelper.requestSimple("/stockQuize/getWeeklyTaskList.do", params, new HashMap(),
                response -> handleWeeklyTaskResponse(response),
                error -> {
                });
    }

    /**
     * Read on the next toSelectStock or dialog open; setting it triggers nothing.
     */
    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setGetCoffeeInfoListener(GetCoffeeInfoListener listener) {
        this.getCoffeeInfoListener = listener;
    }

    /**
     * Read on the next redraw and dialog open; it does not redraw by itself.
     */
    public void setGround(int ground) {
        this.ground = ground;
    }

    public void handleApplyCoffeeResult(ConfirmRequest response) {
        try {
            // Uses the shared JsonUtils Gson. A missing code or malformed reply throws and is
            // swallowed, so neither a toast nor the dialog appears.
            JsonObject object = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            // Code 1008 counts as success and applies the claim locally. Any other code shows the
            // server's message, or the fixed failure text when message is absent or JSON null.
            if (object.get(AppUtils.KEY_CODE).getAsInt() != 1008) {
                String message = object.has("message") && !object.get("message").isJsonNull()
                        ? object.get("message").getAsString() : "领取失败";
                ToastHelper.showToast(getContext(), message, 3000);
            } else {
                onCoffeeClaimSuccess();
            }
        } catch (Exception e) {
            // a malformed response is ignored
        }
    }

    public WeekTaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public WeekTaskView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    @BindView(R.id.iv_one_task_finish)
    public ImageView iv_one_task_finish;
    @BindView(R.id.iv_two_task_finish)
    public ImageView iv_two_task_finish;
    /**
     * Its measured height sets the gradient mask's height.
     */
    @BindView(R.id.ll_task_content)
    public LinearLayout ll_task_content;
    @BindView(R.id.view_gradient_mask)
    public View view_gradient_mask;

    /**
     * Posts activityId and token to applyCoffee.do without an action code. The reply goes to
     * handleApplyCoffeeResult, and an error goes to the failure toast.
     */
    public final void getCoffee() {
        Map body = new HashMap();
        body.put("activityId", AppUtils.ACTIVITY_ID);
        body.put("token", AppUtils.token);
        Map params = new HashMap();
        params.put(AppUtils.KEY_PARAM, JsonUtils.getGson().toJson(body));
        RequestHelper.requestSimple("/stockQuize/applyCoffee.do", params, null,
                response -> onApplyCoffeeResponse(response),
                error -> onApplyCoffeeError(error));
    }
}
