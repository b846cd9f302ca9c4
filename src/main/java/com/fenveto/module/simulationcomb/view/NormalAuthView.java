/*
 * A LinearLayout that holds three swappable panels: a normal panel, an edit panel where the user
 * types a reason, and an embedded PeekView. The two tabs switch which panel is visible. Submitting
 * reads the trimmed reason, falls back to a string resource when it is empty, and posts an
 * authorization request built from the detail info. The server reply is shown as a toast, and
 * failures are also logged. setDetailInfo has to be called before a submit does anything, and the
 * confirm button only forwards to an AuthCallback that the host supplies.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NormalAuthView extends LinearLayout {
    public Context context;
    public TextView normalTab;
    public TextView peekTab;
    public TextView confirmButton;
    public LinearLayout normalLayout;
    public LinearLayout editLayout;
    public EditText editText;
    public TextView submitButton;
    public TextView cancelEditButton;
    public PeekView peekView;

    /**
     * Written by setDetailInfo and read by sendRequest; while it is null, a submit builds no
     * request.
     */
    public SimulationCombDetailInfo detailInfo;
    public Gson gson = new Gson();
    /**
     * Filled by readReason just before sendRequest runs, which puts it into the request body as
     * "ms".
     */
    public String reason;

    /**
     * Every constructor calls this. Inflating with this view as root lets findViews locate the
     * children, and findViews has to run before setupListeners because the listeners are attached
     * to the fields it fills.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.normal_auth_lyt, this);

        findViews();
        setupListeners();
    }

    public final void setupListeners() {
        bindClickListeners();
        bindInputListeners();
    }

    public final void findViews() {
        normalTab = findViewById(R.id.normal_tab);
        peekTab = findViewById(R.id.peek_tab);
        confirmButton = findViewById(R.id.confirm_but);
        normalLayout = findViewById(R.id.normal_lyt);
        editLayout = findViewById(R.id.edit_lyt);
        editText = findViewById(R.id.reason_edit);
        submitButton = findViewById(R.id.submit_but);
        cancelEditButton = findViewById(R.id.cancel_edit_but);
        peekView = findViewById(R.id.peek_view);
    }

    /**
     * info must be non-null. The confirm button is hidden unless mTipAuthorizationType is 2.
     * A later call with 2 makes it visible again.
     */
    public void setDetailInfo(SimulationCombDetailInfo info) {
        detailInfo = info;
        // Forwarded so that a peek request from the embedded view targets the same comb as the
        // authorization request.
        peekView.setDetailInfo(info);
        if (info.mTipAuthorizationType != 2) {
            confirmButton.setVisibility(GONE);
        } else {
            confirmButton.setVisibility(VISIBLE);
        }
    }

    public final void bindClickListeners() {
        // Each listener is bound only if its view was found in the inflated layout.
        if (normalTab != null) {
            normalTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The normal tab opens the edit panel and hides both the normal panel and the
                    // peek view.
                    normalLayout.setVisibility(GONE);
                    editLayout.setVisibility(VISIBLE);
                    peekView.setVisibility(GONE);
                    // Makes the input focusable and puts the cursor after any existing text, so
                    // reopening the panel continues where the user left off.
                    getInput(NormalAuthView.this).setFocusable(true);
                    getInput(NormalAuthView.this).setSelection(getInput(NormalAuthView.this).getText().length());
                    getInput(NormalAuthView.this).setFocusableInTouchMode(true);
                    invalidate();
                }
            });
        }
        if (peekTab != null) {
            peekTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The peek tab leaves only the PeekView visible.
                    normalLayout.setVisibility(GONE);
                    editLayout.setVisibility(GONE);
                    peekView.setVisibility(VISIBLE);
                }
            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm does no work here; it hands control to the host's callback.
                    getCallback(NormalAuthView.this).onAuthorize();
                }
            });
        }
    }

    public final void bindInputListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit is measured on trimmed text, so leading and trailing spaces do not
                // count.
                String inputText = getInput(NormalAuthView.this).getEditableText().toString().trim();
                // This is only a tip; the text is not cut. It fires on every edit while the length
                // is at least 50, so typing a 51st character shows it again.
                if (inputText.length() >= 50) {
                    Toast.makeText(getHostContext(NormalAuthView.this), R.string.word_count_max_tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReason(NormalAuthView.this);
            }
        });
        cancelEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to the normal panel, and the typed text stays in the input for
                // the next time it opens.
                normalLayout.setVisibility(VISIBLE);
                editLayout.setVisibility(GONE);
                peekView.setVisibility(GONE);
            }
        });
    }

    /**
     * These static accessors are what the anonymous listeners use to reach the view's fields and
     * methods.
     */
    public static EditText getInput(NormalAuthView host) {
        return host.editText;
    }

    public static Context getHostContext(NormalAuthView host) {
        return host.context;
    }

    public static void submitReason(NormalAuthView host) {
        host.readReason();
    }

    public final void readReason() {
        if (editText != null) {
            reason = editText.getText().toString().trim();
            // Input such as "   " trims to length 0, so the fallback string is sent and "ms" is
            // never empty.
            if (reason.length() <= 0) {
                reason = context.getResources().getString(R.string.no_thinking_tip);
            }
            sendRequest();
        }
    }

    public final void sendRequest() {
        // Returns quietly when no detail info has been set.
        if (detailInfo == null) {
            return;
        }
        // The body carries the author code from getZzdm, type fixed at 1, the comb id as "dm", the
        // reason and the session token. It is serialized to a single JSON string under paramsKey,
        // with the action code sent beside it.
        Map<String, Object> map = new HashMap<>();
        map.put("authorId", detailInfo.getZzdm());
        map.put("type", 1);
        map.put("dm", detailInfo.getId());
        map.put("ms", reason);
        map.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveError(error);
            }
        });
    }

    public void onSaveError(VolleyError error) {
        // The device info is added to both the log entry and the toast.
        String deviceTag = AppUtils2.getDeviceInfo(context);
        AppLog.logNetworkError(error, deviceTag, true);
        Toast.makeText(context, context.getString(R.string.send_auth_tip) + deviceTag, Toast.LENGTH_SHORT).show();
    }

    public void onSaveResponse(ConfirmRequest response) {
        try {
            // The body is parsed as a generic JsonObject, and AppUtils2.isResponseOk decides
            // between success and a server-reported error.
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean isOk = AppUtils2.isResponseOk(jsonObject);
            if (isOk) {
                Toast.makeText(context, R.string.send_auth_tip, Toast.LENGTH_SHORT).show();
            } else {
                // A missing or non-string message here throws, and the catch below handles it.
                String errorMessage = jsonObject.get(AppUtils2.errorMessageKey).getAsString();
                Toast.makeText(context, context.getString(R.string.word_reason) + errorMessage, Toast.LENGTH_SHORT).show();
                String errorTip = context.getResources().getString(R.string.word_reason) + errorMessage;
                AppLog.logErrorMessage(errorTip, true);
            }
        } catch (Exception ex) {
            // The catch covers parse failures of the body as well, showing the same send_auth_tip
            // prefix followed by the exception message.
            String deviceTag = ex.getMessage();
            Toast.makeText(context, context.getString(R.string.send_auth_tip) + deviceTag, Toast.LENGTH_SHORT).show();
            String errorTip = context.getResources().getString(R.string.word_reason) + ex.getMessage();
            AppLog.logError(errorTip, ex, true);
        }
    }

    /**
     * Implemented by the host to react when the confirm button is pressed.
     */
    public interface AuthCallback {
        void onAuthorize();
    }

    public AuthCallback callback;

    public void setNormalAuthCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public static AuthCallback getCallback(NormalAuthView host) {
        return host.callback;
    }

    /**
     * All three constructors end in init, so the layout and listeners are ready whichever one the
     * inflater uses.
     */
    public NormalAuthView(Context context) {
        super(context);
        init(context);
    }

    public NormalAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalAuthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
