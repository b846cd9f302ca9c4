/*
 * Asks the user for a short-term view of one industry on a five-step scale, coded -2 to 2, sends
 * the choice to the server, and then replaces the choice tiles with a panel showing the share of
 * users who picked each view. Call setIndustryName and setIndustryCode before the dialog is shown,
 * because onCreate builds the title from the name and submit sends the code. A tile tap goes
 * through updateAttitudeSelection. The submit button first checks that a choice exists, then calls
 * submit. The success callback goes to showResult and the error callback resets the isSubmit flag.
 * attitudeCode and isSubmit are the state that these steps share.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.IndustryAttitudeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.group.adapter2.AttitudeAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;

public class SelectIndustryAttitudeDialog extends Dialog {

    @BindView(R.id.fl_lager_down)
    public FrameLayout fl_lager_down;
    @BindView(R.id.iv_lager_down)
    public ImageView iv_lager_down;
    @BindView(R.id.fl_down)
    public FrameLayout fl_down;
    @BindView(R.id.iv_down)
    public ImageView iv_down;
    @BindView(R.id.fl_normal)
    public FrameLayout fl_normal;
    @BindView(R.id.iv_normal)
    public ImageView iv_normal;
    @BindView(R.id.fl_up)
    public FrameLayout fl_up;
    @BindView(R.id.iv_up)
    public ImageView iv_up;
    @BindView(R.id.fl_lager_up)
    public FrameLayout fl_lager_up;
    @BindView(R.id.iv_lager_up)
    public ImageView iv_lager_up;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_select_attitude)
    public LinearLayout ll_select_attitude;
    @BindView(R.id.ll_result)
    public LinearLayout ll_result;
    @BindView(R.id.tv_result_title)
    public TextView tv_result_title;
    @BindView(R.id.list_result)
    public RecyclerView list_result;

    public String industryName;
    /**
     * If setIndustryCode is never called, submit sends 0.
     */
    public int industryCode;

    public Context context;
    public AttitudeAdapter adapter;
    /**
     * Integer.MAX_VALUE means no view has been chosen yet. The submit branch of onClick checks for
     * it and refuses to send.
     */
    public int attitudeCode = Integer.MAX_VALUE;
    /**
     * Once true, submit() returns at once. It is set on send and success, and cleared on error
     * so a failed request can be sent again.
     */
    public boolean isSubmit = false;

    public SelectIndustryAttitudeDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android window requires title features to be requested before content is set, so
        // this call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_industry_attitude);
        // Binding must follow setContentView so that the bound views already exist in the window.
        ButterKnife.bind(this);
        initWindow();
        // With both flags off, the back key and outside touches cannot close the dialog, so only
        // the close icon or code can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The name is joined into the text as is, so a name that was never set appears as "null".
        tv_title.setText("您对【" + industryName + "】行业的短期看法是？");

        list_result.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AttitudeAdapter(R.layout.item_attitude, new ArrayList<>());
        list_result.setAdapter(adapter);

    }

    public final void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is centred horizontally and the content behind it is dimmed to half strength.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    //更新选中的看法
    public final void updateAttitudeSelection(int code) {
        // The code is stored before the tiles are restyled. A code outside -2 to 2 is stored
        // anyway but leaves the tile styling unchanged. Each branch gives exactly one tile its
        // select background and visible check icon, and resets the other four to unselect with the
        // icon hidden.
        attitudeCode = code;
        if (attitudeCode == -2) {
            fl_lager_down.setBackgroundResource(R.drawable.shape_lager_down_select);
            iv_lager_down.setVisibility(View.VISIBLE);

            fl_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_down.setVisibility(View.GONE);

            fl_normal.setBackgroundResource(R.drawable.shape_normal_unselect);
            iv_normal.setVisibility(View.GONE);

            fl_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_up.setVisibility(View.GONE);

            fl_lager_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_lager_up.setVisibility(View.GONE);
        } else if (attitudeCode == -1) {
            fl_lager_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_lager_down.setVisibility(View.GONE);

            fl_down.setBackgroundResource(R.drawable.shape_lager_down_select);
            iv_down.setVisibility(View.VISIBLE);

            fl_normal.setBackgroundResource(R.drawable.shape_normal_unselect);
            iv_normal.setVisibility(View.GONE);

            fl_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_up.setVisibility(View.GONE);

            fl_lager_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_lager_up.setVisibility(View.GONE);
        } else if (attitudeCode == 0) {
            fl_lager_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_lager_down.setVisibility(View.GONE);

            fl_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_down.setVisibility(View.GONE);

            fl_normal.setBackgroundResource(R.drawable.shape_normal_select);
            iv_normal.setVisibility(View.VISIBLE);

            fl_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_up.setVisibility(View.GONE);

            fl_lager_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_lager_up.setVisibility(View.GONE);
        } else if (attitudeCode == 1) {
            fl_lager_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_lager_down.setVisibility(View.GONE);

            fl_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_down.setVisibility(View.GONE);

            fl_normal.setBackgroundResource(R.drawable.shape_normal_unselect);
            iv_normal.setVisibility(View.GONE);

            fl_up.setBackgroundResource(R.drawable.shape_lager_up_select);
            iv_up.setVisibility(View.VISIBLE);

            fl_lager_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_lager_up.setVisibility(View.GONE);
        } else if (attitudeCode == 2) {
            fl_lager_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_lager_down.setVisibility(View.GONE);

            fl_down.setBackgroundResource(R.drawable.shape_lager_down_unselect);
            iv_down.setVisibility(View.GONE);

            fl_normal.setBackgroundResource(R.drawable.shape_normal_unselect);
            iv_normal.setVisibility(View.GONE);

            fl_up.setBackgroundResource(R.drawable.shape_lager_up_unselect);
            iv_up.setVisibility(View.GONE);

            fl_lager_up.setBackgroundResource(R.drawable.shape_lager_up_select);
            iv_lager_up.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.fl_lager_down,
            R.id.fl_down,
            R.id.fl_normal,
            R.id.fl_up,
            R.id.fl_lager_up,
            R.id.iv_close,
            R.id.tv_submit
    })
    public void onClick(View view) {
        // Taps on the five tiles map to codes in order: large-down -2, down -1, normal 0, up 1,
        // large-up 2.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.fl_lager_down:
                updateAttitudeSelection(-2);
                break;
            case R.id.fl_down:
                updateAttitudeSelection(-1);
                break;
            case R.id.fl_normal:
                updateAttitudeSelection(0);
                break;
            case R.id.fl_up:
                updateAttitudeSelection(1);
                break;
            case R.id.fl_lager_up:
                updateAttitudeSelection(2);
                break;
            case R.id.tv_submit:
                // The sentinel is still set here when no tile has been tapped, so a toast asks for
                // a choice and nothing is sent.
                if (attitudeCode == Integer.MAX_VALUE) {
                    ToastHelper.showToast(context, "请先选择行业态度再提交", 3000);
                    return;
                }
                submit();
                break;
        }
    }

    public final void submit() {
        if (isSubmit) {
            return;
        }
        // The flag is raised before the request starts, so a second tap while the request is
        // pending returns early.
        isSubmit = true;
        Map<String, Object> mapParam = new HashMap<>();
        // The three values are serialised to a single JSON string, which becomes the only form
        // parameter under AppUtils2.PARAM.
        mapParam.put("token", AppUtils2.token);
        mapParam.put("industryCode", industryCode);
        mapParam.put("attitudeCode", attitudeCode);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.PARAM, JsonUtils.getGson().toJson(mapParam));
        RequestHelper.requestSimple("/simulationComb/saveIndustryAttitude.do", map, new HashMap<>(), response -> {
            onSubmitSuccess(response);
        }, error -> {
            onSubmitError(error);
        });
    }

    private void onSubmitSuccess(ConfirmRequest response) {
        showResult(response);
        // The flag stays raised after success, so later submit taps send nothing.
        isSubmit = true;
    }

    private void onSubmitError(VolleyError error) {
        // Clearing the flag lets the user tap submit again after a failed request.
        isSubmit = false;
        ToastHelper.showToast(context, "行业态度选择提交失败", 3000);
    }

    public final void showResult(ConfirmRequest response) {
        // This toast appears before the body is parsed, even when the server then reports a
        // failure.
        ToastHelper.showToast(context, "已完成行业态度选择", 3000);
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // If the response has no data object, only the toast is shown and the selection
                // tiles stay visible.
                if (result.has(AppUtils2.DATA) && !result.get(AppUtils2.DATA).isJsonNull()) {
                    JsonObject data = result.get(AppUtils2.DATA).getAsJsonObject();
                    // mySelected is the server's record of the user's choice. If it is missing or
                    // null, it defaults to 0.
                    int mySelected = 0;
                    if (data != null && data.has("mySelected") && !data.get("mySelected").isJsonNull()) {
                        mySelected = data.get("mySelected").getAsInt();
                    }

                    // Each of the five rates defaults to 0 when it is absent. The keys map, in
                    // order, to codes -2, -1, 0, 1 and 2.
                    float weaker = 0;
                    if (data != null && data.has("weaker") && !data.get("weaker").isJsonNull()) {
                        weaker = data.get("weaker").getAsFloat();
                    }
                    float weak = 0;
                    if (data != null && data.has("weak") && !data.get("weak").isJsonNull()) {
                        weak = data.get("weak").getAsFloat();
                    }
                    float neutral = 0;
                    if (data != null && data.has("neutral") && !data.get("neutral").isJsonNull()) {
                        neutral = data.get("neutral").getAsFloat();
                    }
                    float high = 0;
                    if (data != null && data.has("high") && !data.get("high").isJsonNull()) {
                        high = data.get("high").getAsFloat();
                    }
                    float higher = 0;
                    if (data != null && data.has("higher") && !data.get("higher").isJsonNull()) {
                        higher = data.get("higher").getAsFloat();
                    }

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                    // The rate that matches mySelected is scaled to a percentage before
                    // formatting. For example, a weak rate of 0.25 becomes 25 and is then followed
                    // by the percent text. If mySelected is outside -2 to 2, no percentage text is
                    // added.
                    if (mySelected == -2) {
                        SpannableString ss1 = new SpannableString(NumberFormatter.formatFloat2(weaker * 100) + "%的用户也选择了");
                        spannableStringBuilder.append(ss1);
                    } else if (mySelected == -1) {
                        SpannableString ss1 = new SpannableString(NumberFormatter.formatFloat2(weak * 100) + "%的用户也选择了");
                        spannableStringBuilder.append(ss1);
                    } else if (mySelected == 0) {
                        SpannableString ss1 = new SpannableString(NumberFormatter.formatFloat2(neutral * 100) + "%的用户也选择了");
                        spannableStringBuilder.append(ss1);
                    } else if (mySelected == 1) {
                        SpannableString ss1 = new SpannableString(NumberFormatter.formatFloat2(high * 100) + "%的用户也选择了");
                        spannableStringBuilder.append(ss1);
                    } else if (mySelected == 2) {
                        SpannableString ss1 = new SpannableString(NumberFormatter.formatFloat2(higher * 100) + "%的用户也选择了");
                        spannableStringBuilder.append(ss1);
                    }

                    // The label in brackets gets a single colour across its whole length. For a
                    // code outside -2 to 2, attitudeText returns "", so only the empty brackets
                    // appear.
                    SpannableString ss2 = new SpannableString("【" + attitudeText(mySelected) + "】");
                    ss2.setSpan(new ForegroundColorSpan(attitudeColor(mySelected)), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(ss2);

                    tv_result_title.setText(spannableStringBuilder);
                    // The result replaces the choice panel in the same dialog rather than opening
                    // a new view.
                    ll_select_attitude.setVisibility(View.GONE);
                    ll_result.setVisibility(View.VISIBLE);

                    List<IndustryAttitudeInfo> attitudeInfoList = new ArrayList<>();
                    // i - 2 runs from -2 to 2, so the list holds five rows ordered from large-down
                    // to large-up, each carrying its rate as a fraction.
                    for (int i = 0; i < 5; i++) {
                        IndustryAttitudeInfo info = new IndustryAttitudeInfo();
                        info.setAttitudeCode(i - 2);
                        if (info.getAttitudeCode() == -2) {
                            info.setRate(weaker);
                        } else if (info.getAttitudeCode() == -1) {
                            info.setRate(weak);
                        } else if (info.getAttitudeCode() == 0) {
                            info.setRate(neutral);
                        } else if (info.getAttitudeCode() == 1) {
                            info.setRate(high);
                        } else if (info.getAttitudeCode() == 2) {
                            info.setRate(higher);
                        }
                        attitudeInfoList.add(info);
                    }
                    adapter.setNewData(attitudeInfoList);
                }
            } else {
                AppUtils2.showError(result, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Both down codes share one colour, both up codes share another, and 0 uses a third. Any other
     * code falls back to the up colour.
     */
    public final int attitudeColor(int code) {
        int color;
        switch (code) {
            case -1:
            case -2:
                color = Color.parseColor("#0F990F");
                break;
            case 1:
            case 2:
                color = Color.parseColor("#E94222");
                break;
            case 0:
                color = Color.parseColor("#999999");
                break;
            default:
                color = Color.parseColor("#E94222");
                break;
        }
        return color;
    }

    /**
     * An unknown code returns an empty string, so callers always get non-null text.
     */
    public final String attitudeText(int code) {
        String text = "";
        switch (code) {
            case -2:
                text = "强烈看淡";
                break;
            case -1:
                text = "看淡";
                break;
            case 0:
                text = "中性";
                break;
            case 1:
                text = "看好";
                break;
            case 2:
                text = "强烈看好";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    /**
     * The name must be set before onCreate runs, because only onCreate reads it into the title.
     */
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }
}
