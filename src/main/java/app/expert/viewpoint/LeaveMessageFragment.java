/*
 * A page where the user writes a message to an author and submits it. On entering, it hides the
 * bottom bar and rebuilds the shared title bar with a back button and a submit button. A text
 * watcher cuts input at 240 characters and calls checkContent, which turns the submit button gray
 * or orange. Submit validates through checkContent, sends the text with saveComment, and
 * onCommentResponse shows success and returns to the main tab. authorId and msgType come from the
 * saved-state Bundle in restorePendingLogs.
 */
package app.expert.viewpoint;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

public class LeaveMessageFragment extends ResearchBaseFragment {
    /**
     * Bundle keys read in restorePendingLogs; if a key is absent, the field keeps its current
     * value (0 on a fresh instance).
     */
    public static String AUTHOR_ID_KEY = "key_author_id";
    public static String MSG_TYPE_KEY = "key_msg_type";
    public long authorId;
    /**
     * The text captured by the last checkContent call; the submit click sends this value, so
     * checkContent must run first.
     */
    public String content;
    public String logTag = "LeaveMsgFrag";
    public int msgType;
    /**
     * Created by setupTitleBar; while it is null, checkContent returns false and submitting cannot
     * start.
     */
    public TextView sendView;
    public EditText inputView;

    /**
     * Copies the input into content and returns true only when it is non-empty, coloring submit
     * orange, or gray when empty. Only the submit click passes showToast true; the text watcher
     * and setupTitleBar pass false so typing raises no toast. Example: input "" gives length 0, a
     * gray button and false.
     */
    public final boolean checkContent(boolean showToast) {
        if (this.sendView == null) {
            return false;
        }
        this.content = this.inputView.getText().toString();
        if (this.content.length() <= 0) {
            if (showToast) {
                Toast.makeText(this.hostActivity, R.string.leave_message_empty, Toast.LENGTH_SHORT).show();
            }
            this.sendView.setTextColor(this.hostResources.getColor(R.color.gray_70));
            return false;
        }
        this.sendView.setTextColor(this.hostResources.getColor(R.color.orange_ff7a00));
        return true;
    }

    /**
     * Parses the body as a JsonObject; on success it toasts and returns to the main tab, otherwise
     * it logs the server message after the hint string, and any exception is logged the same way.
     */
    @Override
    public void onCommentResponse(ConfirmRequest reqAgent) {
        try {
            JsonObject _obj = this.gson.fromJson(reqAgent.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(_obj)) {
                Toast.makeText(this.hostActivity, R.string.leave_message_success, Toast.LENGTH_SHORT).show();
                resetMainTab();
                return;
            }
            // If the message key is absent, get returns null and getAsString throws, so the catch
            // below logs it instead.
            AppLog.logErrorMessage(this.hostResources.getString(R.string.leave_message_hint) + _obj.get(AppUtils2.messageKey).getAsString(), true);
        } catch (Exception e) {
            AppLog.logError(this.hostResources.getString(R.string.leave_message_hint) + e.getMessage(), e, true);
        }
    }

    /**
     * The title bar belongs to the shared activity, so every view is cleared before this page's
     * own are added; if the activity or bar is null, nothing happens.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(this.hostResources.getString(R.string.rating_title));
                titleBar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LeaveMessageFragment.this.resetMainTab();
                    }
                });
                // sendView is replaced every time the page is entered, because the bar was just
                // cleared.
                this.sendView = titleBar.addBottomTextView(this.hostResources.getString(R.string.b_submit), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LeaveMessageFragment.this.checkContent(true)) {
                            // A score of 0 and a rating of -1 mean saveComment leaves the rating
                            // out of the request.
                            LeaveMessageFragment.this.saveComment(LeaveMessageFragment.this.authorId, LeaveMessageFragment.this.msgType, LeaveMessageFragment.this.content, 0, -1.0f);
                            LeaveMessageFragment.this.clearFocusAndHide(LeaveMessageFragment.this.inputView);
                        }
                    }
                });
                // Sets the starting button color from whatever text is already in the input.
                checkContent(false);
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.layout_leave_message);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // inputView must be bound here before checkContent can read it.
        this.inputView = (EditText) findViewInContent(R.id.leave_msg_input);
        this.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = LeaveMessageFragment.this.inputView.getEditableText().toString();
                // Example: pasting 250 characters shows a toast, keeps the first 240 and puts the
                // cursor at the end. setText fires afterTextChanged again, but then the length is
                // 240 and the branch is skipped, so it does not loop.
                if (content.length() > 240) {
                    Toast.makeText(LeaveMessageFragment.this.hostActivity, R.string.leave_message_too_long, Toast.LENGTH_SHORT).show();
                    LeaveMessageFragment.this.inputView.setText(content.substring(0, 240));
                    LeaveMessageFragment.this.inputView.setSelection(240);
                }
                // Runs on every edit so the submit color follows the text.
                LeaveMessageFragment.this.checkContent(false);
            }
        });
    }

    @Override
    public boolean onKeyEvent(int code, KeyEvent event) {
        // Only the back key is consumed, returning to the main tab.
        if (code != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        resetMainTab();
        return true;
    }

    /**
     * authorId and msgType are set only when their keys are present in the Bundle.
     */
    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
        if (savedState != null) {
            if (savedState.containsKey(AUTHOR_ID_KEY)) {
                this.authorId = savedState.getLong(AUTHOR_ID_KEY);
            }
            if (savedState.containsKey(MSG_TYPE_KEY)) {
                this.msgType = savedState.getInt(MSG_TYPE_KEY);
            }
        }
    }

    /**
     * Ends the analytics page, hides the keyboard and logs the page end under code H157, matching
     * onEnterPage.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.logTag);
        clearFocusAndHide(this.inputView);
        sendPageDisplayLog("H157");
        AppUtils2.logPageEnd("H157");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(this.logTag);
        AppUtils2.logPageStart("H157");
        // The bottom bar is hidden before the title bar is set up for this page.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sends a message or comment to an expert (pointView/saveComment); the answer goes to
     * onCommentResponse. A score of 0 and a rating below 0 mean none.
     */
    public void saveComment(long authorId, int msgType, String content, int score, float rating) {
        // Request payload: token, author, type, content and score are always sent.
        java.util.Map<String, Object> data = new java.util.HashMap<String, Object>();
        data.put("token", AppUtils2.token);
        data.put("authorId", authorId);
        data.put("type", msgType);
        data.put("content", content);
        data.put("score", score);
        // A negative rating leaves the key out of the payload entirely.
        if (rating >= 0) {
            data.put("rating", rating);
        }
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        // The whole map goes as one JSON string under AppUtils2.paramKey.
        params.put(AppUtils2.paramKey, gson.toJson(data));
        requestData("/pointView/saveComment.do", params, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onCommentResponse(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // Transport failures are logged with the same hint as server-side failures.
                AppLog.logNetworkError(error, hostResources.getString(R.string.leave_message_hint), true);
            }
        });
    }
}
