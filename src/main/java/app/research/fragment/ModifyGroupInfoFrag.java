/*
 * Lets the user edit a group's name and strategy text and save them to the server. The group
 * detail arrives in restorePendingLogs, which keeps a clone as a baseline, and onEnterPage copies
 * it into the two inputs. The title bar's save button runs validateAndApply and then
 * sendUpdateRequest. On success the keyboards are hidden and finishWithResult hands the edited
 * detail back only when hasChanges finds a difference. The saving flag lets only one update
 * request run at a time.
 */
package app.research.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.core.base.BaseFragment;
import app.log.AppLog;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.ui.ToastHelper;

public class ModifyGroupInfoFrag extends BaseFragment {

	/**
	 * Bundle key for the group detail, both when it comes in through restorePendingLogs and when
	 * it goes back out in finishWithResult.
	 */
	public static String groupDataKey = "key_group_setting_group_data";

	public String tag = "ModifyGroupInfoFrag";
	/**
	 * True while an update request is in flight. onUpdateResponse and onUpdateError set it back to
	 * false.
	 */
	public boolean saving = false;
	public EditText nameInput;
	public EditText strategyInput;
	public GroupDetailNewInfo groupDetail;

	/**
	 * Clone taken when the args arrive. Edits to groupDetail do not touch it, so hasChanges can
	 * compare against it.
	 */
	public GroupDetailNewInfo originalGroupDetail;

	@Override
	public void initViews() {
		super.initViews();
		inflateContent(R.layout.fragment_modify_group_info);
	}

	/**
	 * Checks the name first and then the strategy, showing a toast and returning false on the
	 * first empty one. The name is stored into groupDetail before the strategy is checked, so a
	 * new name with an empty strategy still changes groupDetail.
	 */
	public final boolean validateAndApply() {
		if (nameInput.getText().toString() == null || nameInput.getText().toString().length() == 0) {
			Toast.makeText(this.hostActivity, "组合名称不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		groupDetail.setCombName(nameInput.getText().toString());

		if (strategyInput.getText().toString() == null || strategyInput.getText().toString().length() == 0) {
			Toast.makeText(this.hostActivity, "组合策略不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		groupDetail.setStrategy(strategyInput.getText().toString());

		return true;
	}

	/**
	 * Returns at once while a request is pending. Otherwise it sends the current input text, not
	 * groupDetail, JSON-encoded under paramKey together with the action code.
	 */
	public final void sendUpdateRequest() {
		if (saving) {
			return;
		}
		saving = true;
		Map<String, Object> reqParams = new HashMap<>();
		reqParams.put("combName", nameInput.getText().toString());
		reqParams.put("combDesc", strategyInput.getText().toString());
		reqParams.put("combId", groupDetail.getCombId());
		reqParams.put("token", AppUtils2.token);
		Map<String, String> params = new HashMap<>();
		params.put(AppUtils2.paramKey, gson.toJson(reqParams));
		params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_GROUP_EXPLAIN_GROUP_DETAIL_FRAG.requestActionCode);

		RequestHelper.requestSimple("/simulationComb/updateSimulationComb.do", params, new HashMap<>(), new Response.Listener<ConfirmRequest>() {

			@Override
			public void onResponse(ConfirmRequest response) {
				onUpdateResponse(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onUpdateError(error);
			}
		});
	}

	public void onUpdateResponse(ConfirmRequest response) {

		try {
			String responseRequestActionCode = (String) response.getParam("content");
			// The body is parsed as JSON. Any parse or field error lands in the catch block and is
			// logged, not thrown.
			JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(json)) {
				hideInputKeyboards();
				finishWithResult();
				ToastHelper.showToast(hostActivity, hostActivity.getString(R.string.modify_group_info_toast_util_show_toast));
			} else {
				// On a failure reply the server's code field is passed to the shared failure
				// handler and also logged.
				String errorCode = json.get(AppUtils2.codeKey).getAsString();
				AppUtils2.handleFailure(json, errorCode, hostActivity.getString(R.string.global_util_handle_failure), 0);
				AppLog.logMessage(hostActivity.getString(R.string.global_util_handle_failure) + errorCode, true);
			}
		} catch (Exception e) {
			e.getMessage();
			AppLog.logException(hostActivity.getString(R.string.global_util_handle_failure) + e.getMessage(), e, true);
		}
		// Runs after success, failure and exception alike, so the save button works again.
		saving = false;
	}

	public void onUpdateError(VolleyError error) {
		AppLog.logNetworkError(error, AppUtils2.getPageName(hostActivity), true);
		// Also dismisses the loading indicator, which the success path does not do.
		AppUtils2.dismissLoading(hostActivity);
		saving = false;
	}

	@Override
	public void initAfterCreate() {
		super.initAfterCreate();
		nameInput = (EditText) findViewInContent(com.fenveto.R.id.et_content_modify_group_info);
		strategyInput = (EditText) findViewInContent(com.fenveto.R.id.et_desc_modify_group_info);
		setupTitleBar();
	}

	/**
	 * 设置主TitleBar
	 */
	public final void setupTitleBar() {
		// Without the main activity or its title bar, the save button is never added, so nothing
		// can be saved.
		if (WYResearchActivity.instance == null) {
			return;
		}
		VTitleBar mainTitleBar = WYResearchActivity.instance.getTitleBar();
		if (mainTitleBar == null) {
			return;
		}
		mainTitleBar.clearTopViews();
		mainTitleBar.clearTitle();
		mainTitleBar.clearBottomViews();
		mainTitleBar.setTitle(resources.getString(R.string.modify_group_info_main_title_bar_title));
		mainTitleBar.setTitleColor(resources.getColor(R.color.common_text_color_4));
		mainTitleBar.setVTitleBarBackground(resources.getColor(R.color.common_bg_color_2));
		// 关闭按钮
		mainTitleBar.setLeftButton(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetMainTab();
			}
		});
		// 保存
		TextView saveTextView = mainTitleBar.addRightTextButton(resources.getString(R.string.save_text_view), -1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateAndApply()) {
					sendUpdateRequest();
				}
			}
		});
		if (saveTextView != null) {
			saveTextView.setTextColor(resources.getColor(R.color.common_text_color_4));
		}
	}

	public final void hideInputKeyboards() {
		clearFocusAndHide(nameInput);
		clearFocusAndHide(strategyInput);
	}

	/**
	 * 光标移到输入框末尾并收起软键盘
	 */
	@Override
	public void clearFocusAndHide(View view) {
		if (view == null) {
			return;
		}
		// Focus is requested before the cursor moves and the keyboard is hidden through the view's
		// window token.
		view.requestFocus();
		if (view != null) {
			EditText editText = (EditText) view;
			// Puts the cursor after the last character. For the text "ABC" the selection becomes
			// 3.
			editText.setSelection(editText.getText().toString().length());
		}
		((InputMethodManager) hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void restorePendingLogs(Bundle args) {
		if (args == null) {
			return;
		}
		// Nothing is loaded when the key is absent. groupDetail then stays as before, and
		// onEnterPage reads it.
		if (args.containsKey(groupDataKey)) {
			groupDetail = (GroupDetailNewInfo) args.get(groupDataKey);
			originalGroupDetail = (GroupDetailNewInfo) groupDetail.clone();
		}
		super.restorePendingLogs(args);
	}

	/**
	 * 比较组合信息是否有修改
	 */
	public final boolean hasChanges() {
		// Returns true only when both details and both names are non-null and a compared field
		// differs. For example, a name edited from "A" to "B" gives true. A null name on either
		// side gives false even if the strategy changed.
		if (groupDetail != null && originalGroupDetail != null && groupDetail.getCombName() != null
				&& originalGroupDetail.getCombName() != null
				&& (!groupDetail.getCombName().equals(originalGroupDetail.getCombName())
						|| !groupDetail.getStrategy().equals(originalGroupDetail.getStrategy())
						|| groupDetail.getHideFlag() != originalGroupDetail.getHideFlag()
						|| groupDetail.getEnabled() != groupDetail.getEnabled())) {
			return true;
		}
		return false;
	}

	public void finishWithResult() {
		Bundle args = null;
		// With no changes the saved args are null, so the caller gets no changed flag.
		if (hasChanges()) {
			args = new Bundle();
			args.putBoolean(GroupDetailNewFrag.KEY_GROUP_INFO_CHANGED, true);
			args.putSerializable(groupDataKey, groupDetail);
		}
		setSavedArgs(args);
		super.resetMainTab();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// The back key is consumed and leaves the page the same way as the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetMainTab();
			return true;
		}
		return false;
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		AppUtils2.startPageLog("H140");
		com.umeng.analytics.MobclickAgent.onPageStart(this.tag);
		// Each input is filled only when its field is non-null, so a null field leaves the input's
		// current text in place.
		if (groupDetail.getCombName() != null) {
			nameInput.setText(groupDetail.getCombName());
		}
		if (groupDetail.getStrategy() != null) {
			strategyInput.setText(groupDetail.getStrategy());
		}
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.tag);
		// The display log is sent before the page timer for the same code is ended.
		this.sendPageDisplayLog("H140");
		AppUtils2.endPageLog("H140");
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
