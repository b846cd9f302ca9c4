/*
 * Shows a tip or payment dialog for one combination and reports what the user did back to the
 * activity that opened it. onCreate reads the extras into the protected fields, sets the subclass
 * layout and wires the peek, cancel-focus and not-pay buttons, showing them by mode. Clicks open
 * the peek dialog (request 0), send a cancel-focus request to the server, or call goToPay, which
 * starts PayGoodsActivity (request 1); subclasses also start web pages with request 2.
 * onActivityResult turns an OK result from any of these into a RESULT_OK with extras and finishes.
 * The fields filled in onCreate are read later by goToPay, buildGoodsBody and the subclasses'
 * getPayTotalFee.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import com.fenveto.module.PayGoodsActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseTipDialogActivity extends Activity implements View.OnClickListener
{
    /**
     * These views may be missing from a subclass layout, so onCreate checks for null before adding
     * listeners.
     */
    protected TextView peekView;
    protected TextView cancelFocusView;
    protected ImageView notPayView;

    /**
     * Chooses which optional buttons onCreate shows: 1 shows peek; 2 shows peek and cancel-focus
     * and hides not-pay; 3 shows cancel-focus and not-pay; 0 keeps the layout's own visibility.
     */
    protected int mode = 0;
    /**
     * The -1 stays only when there is no launch intent; otherwise a missing "combId" extra gives
     * 0.
     */
    protected long combId = -1;
    /**
     * Never below 0.01 after onCreate, because smaller or missing amounts are raised to 0.01.
     */
    protected double tipMoney = 0;
    protected int personNum = 0;
    //1:no need authorization, 2:need authorization,3:go to buy
    protected int authType = 0;
    /**
     * Read from the "tipType" extra (default 1), passed to buildGoodsBody and sent back in the
     * result for requests 1 and 2.
     */
    protected int tipType = 0;
    protected String orgName = "";

    private Gson gson = new Gson();

    /**
     * A return of 0 means the layout has no not-pay button, and onCreate then skips the lookup and
     * listener.
     */
    protected abstract int getNotPayButtonId();

    /**
     * Sends the record-state change for combId. The JSON object travels serialized as one string
     * under AppUtils2.paramsKey.
     */
    protected void cancelFocus(){
        // dataType 6 and dataState 3 are fixed in every cancel-focus request; only dataId and
        // token change.
        JsonObject param = new JsonObject();
        param.addProperty("dataId", combId);
        param.addProperty("token", AppUtils2.token);
        param.addProperty("dataType", 6);
        param.addProperty("dataState", 3);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(param));
        // The response goes to onCancelFocusResponse and a network failure goes to
        // onCancelFocusError; neither one retries.
        RequestHelper.request("/user/saveUserRecordState.do", params, null,
                new Response.Listener<ConfirmRequest>()
                {
                    @Override
                    public void onResponse(ConfirmRequest response)
                    {
                        onCancelFocusResponse(response);
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        onCancelFocusError(volleyError);
                    }
                });
    }

    /**
     * Logs the network error and the failure text with the log head, then shows the same toast the
     * other failure paths use.
     */
    public void onCancelFocusError(VolleyError volleyError)
    {
        String logHead = AppUtils2.getLogHead(this);
        AppLog.logNetworkError(volleyError, logHead, true);
        Toast.makeText(BaseTipDialogActivity.this, R.string.error_cancel_care, Toast.LENGTH_SHORT).show();
        AppLog.logError(getString(R.string.error_cancel_care) + logHead, true);
    }

    protected  void onCancelFocusResponse(ConfirmRequest response)
    {
        JsonObject jsonObject;
        try{
            // Any exception while parsing or reading the body goes to the catch block below, so
            // the user sees the failure toast either way.
            jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)){
                Toast.makeText(BaseTipDialogActivity.this, R.string.success_cancel_care, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The "fromCancelFocus" extra lets the caller tell this result apart from peek and
                // payment results, which carry other extras.
                intent.putExtra("fromCancelFocus",true);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // If the failure reply has no reason key, get returns null, getAsString throws,
                // and the catch block handles it.
                String logHead = jsonObject.get(AppUtils2.resultReasonKey).getAsString();
                Toast.makeText(BaseTipDialogActivity.this, R.string.error_cancel_care, Toast.LENGTH_SHORT).show();
                AppLog.logError(getString(R.string.error_cancel_care) + logHead, true);
            }
        }catch (Exception e){
            String logHead = e.getMessage();
            Toast.makeText(BaseTipDialogActivity.this, R.string.error_cancel_care, Toast.LENGTH_SHORT).show();
            AppLog.logError(getString(R.string.error_cancel_care) + logHead, true);
        }
    }



    /**
     * 设置 软键盘 可用状态
     */
    private void applySoftInputMode(boolean hasAbel) {
        // Both modes keep the keyboard hidden at start; true pans the window over the input and
        // false resizes it. onCreate always passes true.
        if (hasAbel) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Joins the user id and the current time with "_", so user 42 gets "42_" followed by the
     * formatted timestamp.
     */
    private String generateOrderId()
    {
        return AppUtils2.userInfo.getUserID() + "_" +
                DateUtils.dateTimeFormat.format(new Date());
    }

    /**
     * Builds HTML for Html.fromHtml, with the count padded by two spaces on each side; num 5 gives
     * "共有  5  人鼓励了作者". Here the number is black, while the two builders below colour it #FFCC00.
     */
    protected String buildRewardersText(int num)
    {
        String spannedNumText = "  " + "<font color=\"#000000\">" + num + "</font>" + "  ";
        return "<font color=\"#000000\">" + "共有" + "</font>" + spannedNumText + "<font color=\"#000000\">" + "人鼓励了作者" + "</font>";
    }


    protected String buildBuyersText(int num)
    {
        String spannedNumText = "  " + "<font color=\"#FFCC00\">" + num + "</font>" + "  ";
        return "<font color=\"#000000\">" + "共有" + "</font>" + spannedNumText + "<font color=\"#000000\">" + "人购买了组合" + "</font>";
    }

    protected String buildSupportersText(int num)
    {
        String spannedNumText = "  " + "<font color=\"#FFCC00\">" + num + "</font>" + "  ";
        return "<font color=\"#000000\">" + "共有" + "</font>" + spannedNumText + "<font color=\"#000000\">" + "人支持了作者" + "</font>";
    }

    protected void goToPay()
    {
        // Uses request code 1, which onActivityResult handles like request 2. The fee comes from
        // getPayTotalFee, which subclasses override.
        final Intent intent = new Intent(this, PayGoodsActivity.class);
        intent.putExtra("goodsBody", buildGoodsBody(tipType));
        intent.putExtra("totalFee", getPayTotalFee());
        intent.putExtra("goodsName", getString(R.string.simu_comb_reward_goods_name));
        intent.putExtra("orderId", generateOrderId());
        startActivityForResult(intent, 1);
    }

    protected String getPayTotalFee()
    {
        // The base class gives no fee; each subclass that calls goToPay overrides this.
        return "";
    }

    /**
     * goToPay passes tipType here. The argument values 1, 2 and 3 map to "type" 4, 5 and 7, and
     * any other value leaves "type" out. For example, combId 9, tipMoney 2.0 and argument 1 give
     * {"uid":<user>,"id":9,"price":2.0,"count":1,"type":4}.
     */
    protected String buildGoodsBody(int authType)
    {
        JsonObject object = new JsonObject();
        long userId = AppUtils2.userInfo.getUserID();
        object.addProperty("uid", userId);
        object.addProperty("id", combId);
        object.addProperty("price", tipMoney);
        object.addProperty("count", 1);
        switch (authType)
        {
            case 1:
                object.addProperty("type", 4);
                break;
            case 2:
                object.addProperty("type", 5);
                break;
            case 3:
                object.addProperty("type", 7);
                break;
        }
        return object.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as the user backing out, are ignored, and the dialog stays
        // open.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Request 0 is the PeekDialogActivity started from onClick.
                case 0://peek success
                    Intent intent = new Intent();
                    intent.putExtra("fromPeek", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                //pay success
                case 1:
                // Request 1 comes from goToPay and request 2 from the subclasses' web pages. Both
                // pass on the child's "viewSimuCombDetail" flag (false when data is null) together
                // with tipType, and the two branches below differ only in that flag.
                case 2:
                    boolean result = false;
                    if (data != null)
                    {
                        result = data.getBooleanExtra("viewSimuCombDetail", false);
                    }
                    if (result)
                    {
                        intent = new Intent();
                        intent.putExtra("tipType", tipType);
                        intent.putExtra("viewSimuCombDetail", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent = new Intent();
                        intent.putExtra("tipType", tipType);
                        intent.putExtra("viewSimuCombDetail", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivPeek:
                // Passes combId so the peek dialog works on the same combination; its result
                // arrives as request 0.
                Intent intent = new Intent(this, PeekDialogActivity.class);
                intent.putExtra("combId", combId);
                startActivityForResult(intent, 0);
                break;

            case R.id.ivPayToViewNotPay:
            case R.id.ivNotPay:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;

            case R.id.ivCancelFocus:
                cancelFocus();
                break;

            default:
                break;
        }
    }


    /**
     * The id must be a valid layout, because onCreate sets it before every findViewById.
     */
    abstract int getLayoutId();


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they find nothing.
        setContentView(getLayoutId());
        applySoftInputMode(true);
        Intent intent = getIntent();
        if (intent != null)
        {
            combId = intent.getLongExtra("combId", 0);
            tipMoney = intent.getDoubleExtra("tipMoney", 0);
            personNum = intent.getIntExtra("personNum", 0);
            // A missing "authType" extra counts as 1.
            authType = intent.getIntExtra("authType", 1);
            // For example, a missing or 0 "tipMoney" extra becomes 0.01, and 5.5 is kept as it is.
            if (tipMoney < 0.01)
            {
                tipMoney = 0.01;
            }
            tipType = intent.getIntExtra("tipType", 1);
            // orgName and mode change only when their extras are present, so otherwise "" and 0
            // stay.
            if (intent.hasExtra("orgName"))
            {
                orgName = intent.getStringExtra("orgName");
            }
            if (intent.hasExtra("mode"))
            {
                mode = intent.getIntExtra("mode", 0);
            }
        }

        peekView = findViewById(R.id.ivPeek);
        cancelFocusView = findViewById(R.id.ivCancelFocus);
        int notPayId = getNotPayButtonId();
        if (notPayId != 0)
        {
            notPayView = findViewById(notPayId);
            notPayView.setOnClickListener(this);
        }

        if (peekView != null)
        {
            peekView.setOnClickListener(this);
        }

        if(cancelFocusView != null){
            cancelFocusView.setOnClickListener(this);
        }

        // Runs after the listeners are set and only changes visibility; the values are listed on
        // the mode field.
        switch (mode)
        {
            case 1:
                peekView.setVisibility(View.VISIBLE);
                break;

            case 2:
                peekView.setVisibility(View.VISIBLE);
                cancelFocusView.setVisibility(View.VISIBLE);
                notPayView.setVisibility(View.GONE);
                break;

            case 3:
                cancelFocusView.setVisibility(View.VISIBLE);
                notPayView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Tells AppUtils2 each time this dialog pauses.
        AppUtils2.onActivityPause(this);
    }
}
