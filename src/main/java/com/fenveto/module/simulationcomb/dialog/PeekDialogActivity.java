/*
 * Screen that sends a peek request for the combination id it receives in its intent and reacts to
 * the reply. onCreate fills the title and integral text from AppUtils2 and reads combId. Tapping
 * peek_button posts the request, and handleResponse either finishes with RESULT_OK when the
 * reply's dealFlag is 1, or stays open, disables peek_button and shows the returned integral.
 * Request failures, unsuccessful replies and parse errors each end in a toast and a log entry.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.module.main.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PeekDialogActivity extends Activity implements View.OnClickListener {
    public TextView titleView;
    public TextView integralView;
    public TextView moreView;
    public ImageView peekButton;
    public ImageView closeButton;
    public Gson gson = new Gson();
    /**
     * Stays 0 when the intent has no combId extra, and that 0 is then sent as-is.
     */
    public long combId;

    public final void requestPeek() {
        // The business fields are serialized into one JSON string and sent as a single form
        // parameter under AppUtils2.paramKey, e.g. {"combId":42,"token":<AppUtils2.token>}.
        Map<String, Object> bizContent = new HashMap<>();
        bizContent.put("combId", combId);
        bizContent.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(bizContent));

        RequestHelper.requestSimple("/simulationComb/peekSimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                handleResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                handleError(requestError);
            }
        });
    }


    public final void handleError(VolleyError requestError) {
        String errorDetail = AppUtils2.getErrorDetail(PeekDialogActivity.this);
        AppLog.logNetworkError(requestError, getString(R.string.common_log_network_error_2) + errorDetail, true);

        Toast.makeText(this, getString(R.string.toast_7), Toast.LENGTH_SHORT).show();
    }

    public final void handleResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(result);
            if (isSuccess) {
                // Stays false when a successful reply has no data object, which falls through to
                // the generic toast.
                boolean isHandled = false;
                if (result.has(AppUtils2.dataKey)) {
                    JsonObject dataObj = result.get(AppUtils2.dataKey).getAsJsonObject();
                    if (null != dataObj) {
                        // Missing fields default to integral 0 and dealFlag -1, so a reply without
                        // dealFlag never finishes the screen, and a reply without integral sets
                        // the stored integral to 0.
                        int integral = 0;
                        if (dataObj.has("integral")) {
                            integral = dataObj.get("integral").getAsInt();
                        }

                        int dealFlag = -1;
                        if (dataObj.has("dealFlag")) {
                            dealFlag = dataObj.get("dealFlag").getAsInt();
                        }
                        // The stored user integral is updated before the branch, so it holds the
                        // new value whether or not the screen closes.
                        AppUtils2.userInfo.mIntegral = integral;
                        isHandled = true;
                        if (dealFlag == 1) {
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        } else {
                            Toast.makeText(PeekDialogActivity.this, R.string.peek_dialog_toast, Toast.LENGTH_SHORT).show();

                            // A disabled button stops further taps from resending while the screen
                            // stays open. Example: integral 30 in the reply shows 30 in
                            // integral_view through the format string.
                            peekButton.setEnabled(false);
                            integralView.setText(String.format(getString(R.string.peek_dialog_integral_view_text), integral));
                        }
                    }
                }

                if (!isHandled) {
                    Toast.makeText(this, getString(R.string.toast_7), Toast.LENGTH_SHORT).show();
                }
            } else {
                // The server's message goes only to the log; the user sees the generic toast_7.
                String errorDetail = result.get(AppUtils2.messageKey).getAsString();

                Toast.makeText(this, getString(R.string.toast_7), Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(getString(R.string.common_log_network_error_2) + errorDetail, true);
            }

        } catch (Exception e) {
            // Any exception above, such as a data value that is not an object or a missing message
            // key, lands here; its message is shown in a toast and logged with the stack trace.
            String errorDetail = e.getMessage();

            Toast.makeText(this, getString(R.string.common_log_network_error_2) + errorDetail, Toast.LENGTH_SHORT).show();
            AppLog.logError(getString(R.string.common_log_network_error_2) + e.getMessage(), e, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.close_button) {
            // Finishing without setResult leaves the result at RESULT_CANCELED.
            finish();

        } else if (id == R.id.peek_button) {
            requestPeek();

        } else if (id == R.id.more_view_2) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.peekMoreUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peek_dialog);
        titleView = (TextView) findViewById(R.id.title_view_2);
        integralView = (TextView) findViewById(R.id.integral_view);
        moreView = (TextView) findViewById(R.id.more_view_2);
        integralView.setText(String.format(getString(R.string.peek_dialog_integral_view_text), AppUtils2.userInfo.mIntegral));
        // The title shows the magnitude of peekIntegral; for example, -20 and 20 both display as
        // 20.
        titleView.setText(String.format(getString(R.string.peek_dialog_title_view_text), Math.abs(AppUtils2.peekIntegral)));

        peekButton = (ImageView) findViewById(R.id.peek_button);
        closeButton = (ImageView) findViewById(R.id.close_button);
        peekButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreView.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("combId")) {
                combId = intent.getLongExtra("combId", 0L);
            }
        }
    }
}
