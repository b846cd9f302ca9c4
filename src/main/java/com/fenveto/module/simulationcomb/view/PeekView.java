/*
 * A LinearLayout that shows the user's integral and the cost of a peek, and lets the user pay to
 * view a comb's detail. A peek posts the comb id, updates the shared user integral from the reply,
 * and when the server reports the deal succeeded, it parses the detail and passes it to the
 * PeekCallback with flag 0. The show button passes the stored result again with flag 1. The
 * research button switches the activity to a sign-in fragment. NormalAuthView supplies the detail
 * info through setDetailInfo, and a peek does nothing until it has been set.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.empower.cancel.SignInFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PeekView extends LinearLayout {
    public Context context;
    public TextView tipText;
    public TextView integralText;
    public TextView researchButton;
    public TextView peekButton;
    public TextView showButton;

    /**
     * Set by the owning view; requestPeek returns early while this is null.
     */
    public SimulationCombDetailInfo detailInfo;
    /**
     * Null until a peek succeeds, so the show button hands null to the callback before then.
     */
    public SimulationCombDetailInfo peekedInfo;
    public Gson gson = new Gson();

    /**
     * Inflation comes first because findViews both looks up the children and fills their text.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.peek_lyt, this);

        findViews();
        bindListeners();
    }

    public final void bindListeners() {
        researchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the activity through its static instance rather than through this view's
                // context.
                WYResearchActivity.instance.replaceFragmentWithAnim(new SignInFragment(), AppUtils2.signInAnimType);
            }
        });
        peekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerPeek(PeekView.this);
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 marks a re-show of the stored result, as opposed to flag 0 for a fresh
                // peek.
                getPeekCallback(PeekView.this).onPeekResult(1, getPeekedInfo(PeekView.this));
            }
        });
    }

    public final void findViews() {
        tipText = findViewById(R.id.tip_text);
        integralText = findViewById(R.id.integral_text);
        researchButton = findViewById(R.id.research_but);
        peekButton = findViewById(R.id.peek_but);
        showButton = findViewById(R.id.show_but);

        // Both texts are set once, from global values read at inflation time. Math.abs shows the
        // peek cost as a positive number whatever sign peekIntegral has.
        integralText.setText(String.format(context.getResources().getString(R.string.integral_tip), AppUtils2.userInfo.mIntegral));
        tipText.setText(String.format(context.getResources().getString(R.string.peek_tip), Math.abs(AppUtils2.peekIntegral)));
    }

    public void setDetailInfo(SimulationCombDetailInfo info) {
        detailInfo = info;
    }

    public final void requestPeek() {
        if (detailInfo == null) {
            return;
        }
        // The body has only the comb id and the session token, wrapped as one JSON string under
        // paramsKey.
        Map<String, Object> map = new HashMap<>();
        map.put("combId", detailInfo.getId());
        map.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(map));
        RequestHelper.requestSimple("/simulationComb/peekSimulationComb.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onPeekResponse(PeekView.this, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPeekError(PeekView.this, error);
            }
        });
    }

    public final void parsePeekResponse(ConfirmRequest response) {
        try {
            // This stays false unless a combDetail object is present, and in that case the user
            // sees a network error toast.
            boolean parseEnvFlag = false;
            JsonObject jsonResult = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean isOk = AppUtils2.isResponseOk(jsonResult);
            if (isOk) {
                if (jsonResult.has(AppUtils2.combDetailKey)) {
                    JsonObject jsonObject = jsonResult.get(AppUtils2.combDetailKey).getAsJsonObject();
                    if (jsonObject != null) {
                        parseEnvFlag = true;
                        // These are the defaults when keys are absent: integral 0, and deal -1,
                        // which falls into the not-enough branch.
                        int integral = 0;
                        int deal = -1;
                        if (jsonObject.has("integral")) {
                            integral = jsonObject.get("integral").getAsInt();
                        }
                        if (jsonObject.has("dealFlag")) {
                            deal = jsonObject.get("dealFlag").getAsInt();
                        }
                        // The shared user integral is overwritten with the server's value, or with
                        // 0 if the key is absent.
                        AppUtils2.userInfo.mIntegral = integral;
                        // Only dealFlag 1 counts as a paid peek. Any other value disables the peek
                        // button and refreshes the integral text with the new balance.
                        if (deal == 1) {
                            String requestTag = "";
                            if (response != null) {
                                requestTag = response.getRequestUrl();
                            }
                            // The request URL is passed to the parser as its tag.
                            peekedInfo = JsonEntityParser.getInstance().parseCombDetail(jsonObject, requestTag);
                            getPeekCallback(this).onPeekResult(0, peekedInfo);
                        }
                        else {
                            Toast.makeText(context, R.string.integral_not_enough, Toast.LENGTH_SHORT).show();
                            peekButton.setEnabled(false);
                            integralText.setText(String.format(context.getString(R.string.integral_tip), integral));
                        }
                    }
                }
                if (!parseEnvFlag) {
                    Toast.makeText(context, R.string.network_error_tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The server reported a failure. The user gets a generic toast, and the server's
                // message is only logged.
                String msg = jsonResult.get(AppUtils2.errorMessageKey).getAsString();
                Toast.makeText(context, R.string.network_error_tip, Toast.LENGTH_SHORT).show();
                String errorTip = context.getString(R.string.records_request_error) + msg;
                AppLog.logErrorMessage(errorTip, true);
            }
        } catch (Exception ex) {
            // Any parse or lookup failure above ends up here, with the exception message shown and
            // logged.
            String deviceTag = ex.getMessage();
            Toast.makeText(context, context.getString(R.string.records_request_error) + deviceTag, Toast.LENGTH_SHORT).show();
            String errorTip = context.getString(R.string.records_request_error) + ex.getMessage();
            AppLog.logError(errorTip, ex, true);
        }
    }

    public final void handlePeekError(VolleyError error) {
        // The device info goes into the log only; the toast shows a generic network error.
        String deviceTag = AppUtils2.getDeviceInfo(context);
        AppLog.logNetworkError(error, context.getString(R.string.records_request_error) + deviceTag, true);
        Toast.makeText(context, context.getString(R.string.network_error_tip), Toast.LENGTH_SHORT).show();
    }

    public interface PeekCallback {
        /**
         * Called with authFlag 0 after a successful peek and with 1 from the show button, in both
         * cases with the parsed detail.
         */
        void onPeekResult(int authFlag, SimulationCombDetailInfo info);
    }

    public PeekCallback callback;

    public void setPeekCallback(PeekCallback callback) {
        this.callback = callback;
    }

    public static void onPeekError(PeekView host, VolleyError error) {
        host.handlePeekError(error);
    }

    public static void onPeekResponse(PeekView host, ConfirmRequest response) {
        host.parsePeekResponse(response);
    }

    public static void triggerPeek(PeekView host) {
        host.requestPeek();
    }

    public static PeekCallback getPeekCallback(PeekView host) {
        return host.callback;
    }

    public static SimulationCombDetailInfo getPeekedInfo(PeekView host) {
        return host.peekedInfo;
    }

    /**
     * All three constructors end in init, so the children and listeners exist whichever one the
     * inflater calls.
     */
    public PeekView(Context context) {
        super(context);
        init(context);
    }

    public PeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
