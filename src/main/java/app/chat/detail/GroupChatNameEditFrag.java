/*
 * Lets the user rename a group chat and submit the new name. restorePendingLogs takes the current
 * name and groupId from the bundle, and initAfterCreate puts that name into the input and focuses
 * it. onEnterPage hides the bottom bar and builds a title bar: its close button returns to the
 * main tab and its save button calls saveGroup. saveGroup posts a JSON body with the id, the new
 * name, an empty data array and the token, and shows a progress dialog while the request runs.
 * onSaveResponse hides the dialog. On success it hands the new name on through saved args and
 * returns to the main tab; otherwise it shows an error dialog.
 */
package app.chat.detail;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

/**
 * 群聊名称编辑页面
 */
public class GroupChatNameEditFrag extends ResearchBaseFragment {


    /**
     * Page name passed to the analytics page start and end calls.
     */
    public String logTag = "GroupChatNameEditFrag";
    public EditText nameEditText = null;
    public String groupName;
    /**
     * Stays -1 until restorePendingLogs runs with a bundle; a bundle without "groupId" then yields
     * 0 from getLong.
     */
    public long groupId = -1;

    @Override
    public void initViews() {
        inflateContent(R.layout.research_groupchat_edittitle);

        super.initViews();
    }

    public final void showTitleBar() {
        // When the main activity instance is absent, the whole setup is skipped and the title bar
        // keeps whatever it showed before.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            // Clears the previous page's views before adding this page's title, close icon and
            // save button.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setTitle(hostResources.getString(R.string.chat_room_name));

            titleBar.addTopTextView(null, R.mipmap.white_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });

            titleBar.addBottomTextViewPadded(hostResources.getString(R.string.str_save), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveGroup();
                }
            });
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H87");
        AppUtils2.logPageLeave("H87");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        showTitleBar();
        AppUtils2.logPageEnter("H87");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning to the main tab; any other key returns false so the caller
        // can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        nameEditText = (EditText) findViewInContent(R.id.editTextName);
        // Without a "name" argument the input stays empty; focus is requested either way.
        if (groupName != null) {
            nameEditText.setText(groupName);
        }
        nameEditText.requestFocus();
    }

    @Override
    public void restorePendingLogs(Bundle pendingArgs) {
        super.restorePendingLogs(pendingArgs);
        if (pendingArgs != null) {
            // A missing "name" key gives null here.
            groupName = pendingArgs.getString("name");
            groupId = pendingArgs.getLong("groupId");
        }
    }

    public final void saveGroup() {
        // Blank input is rejected by the else branch, which shows a tip toast and sends nothing.
        String keywords = nameEditText.getEditableText().toString();
        if (keywords != null && !keywords.isEmpty()) {
            Map<String, Object> requestPramarsMap = new HashMap<>();
            JsonArray dataArray = new JsonArray();
            requestPramarsMap.put("groupId", groupId);
            requestPramarsMap.put("groupName", keywords);
            requestPramarsMap.put("data", dataArray);
            requestPramarsMap.put("token", AppUtils2.token);
            Map<String, String> bodyParams = new HashMap<>();
            // The whole parameter map, including the nested JsonArray, is serialized by Gson into
            // the single "clientstr" form field.
            bodyParams.put("clientstr", gson.toJson(requestPramarsMap));
            requestData("/messageGroup/saveMessageGroup.do", bodyParams,
                    null,
                    new com.android.volley.Response.Listener<ConfirmRequest>() {
                        @Override
                        public void onResponse(ConfirmRequest response) {
                            onSaveResponse(response);
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            onDefaultError(error);
                        }
                    });

            String text = hostResources.getString(R.string.default_progress_msg);
            // The progress dialog appears after the request is queued; onSaveResponse hides it
            // before reading the reply.
            onDismissCallback(this, text, true);
        } else {
            Toast.makeText(hostActivity, R.string.search_msg_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the body as a JSON object; a missing code field or any code other than 1008 shows the
     * error dialog, and a parse exception is only logged together with the URL and raw body.
     */
    public void onSaveResponse(ConfirmRequest response) {
        hideProgress();
        try {
            JsonObject responseJobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (!responseJobj.has(AppUtils2.KEY_CODE)) {
                showSaveError();
            } else {
                int resultCode = responseJobj.get(AppUtils2.KEY_CODE).getAsInt();
                // On success the current input text is stored in saved args as "userName", with
                // pageFrom 0, before returning to the main tab.
                if (resultCode == 1008) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", nameEditText.getEditableText().toString());
                    bundle.putInt("pageFrom", 0);
                    setSavedArgs(bundle);
                    resetMainTab();
                } else {
                    showSaveError();
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.parse_data_failed) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    /**
     * The dialog's single button only dismisses it and writes an error log entry.
     */
    public final void showSaveError() {
        String title = hostResources.getString(R.string.modify_group_title);
        String content = hostResources.getString(R.string.parse_data_failed);
        showCustomDialog(title, content, hostResources.getString(R.string.my_learn_course_sort_default),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppLog.logErrorMessage(hostResources.getString(R.string.parse_data_failed) + "\n", true);
                    }
                }, true);
    }

    /** A dialog with a title, a message and one button running listener. */
    public void showCustomDialog(String title, String message, String buttonText,
                                 android.content.DialogInterface.OnClickListener listener, boolean cancelable) {
        com.fenveto.common.ctrl.customdialog.CustomDialog.Builder builder =
                new com.fenveto.common.ctrl.customdialog.CustomDialog.Builder(hostActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, listener);
        com.fenveto.common.ctrl.customdialog.CustomDialog dialog = builder.showDialog();
        // Only a dialog the builder actually returned gets the cancelable flag and is tracked by
        // the fragment.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            trackDialog(dialog);
        }
    }
}
