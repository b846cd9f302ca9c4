/*
 * Shows a group's settings page built from a SimulationCombDetailInfo passed in by bundle. It lets
 * the user edit the zhmc and zhms texts through GroupEditDialog, flip the ycbz flag with a toggle,
 * and close the group after a confirmation dialog. restorePendingLogs must supply the data before
 * initAfterCreate calls bindDetail, which fills the views and wires their listeners; without that
 * data bindDetail does nothing. The toggle and close actions post to the server and update
 * detailInfo only after a successful reply, while a failed hide request flips the toggle back. On
 * leaving, resetMainTab hands the edited copy back, with a refresh flag, only when it differs from
 * the snapshot taken on arrival.
 */
package app.research.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.group.dialog.GroupEditDialog;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GroupSettingFrag extends ResearchBaseFragment {

	/**
	 * Bundle key used both to receive the group data in restorePendingLogs and to return the
	 * edited data in resetMainTab.
	 */
	public static String		groupDataKey		= "key_group_setting_group_data";
	private RelativeLayout		nameRow;
	private RelativeLayout		descRow;
	private TextView			nameText;
	private TextView			descText;
	private ToggleButton		abnormalToggle;
	private TextView			closeButton;
	private LinearLayout		authLayout;

	private String				pageTag				= "GroupSettingFrag";

	private GroupEditDialog		editDialog;

	/**
	 * Working copy, changed by the edit dialog and by successful server replies; hasChanges
	 * compares it with originalInfo.
	 */
	private SimulationCombDetailInfo detailInfo;
	/**
	 * Snapshot taken on arrival; it is never changed afterwards, so it marks the state to compare
	 * against.
	 */
	private SimulationCombDetailInfo originalInfo;
	// false while the toggle is being reset in code, so the change does not send a new request
	private boolean				toggleGuard			= true;

	@Override
	public void initViews() {
		inflateContent(R.layout.frag_group_setting);
		super.initViews();
	}

	/**
	 * The back key and the title-bar back button both lead here.
	 */
	@Override
	public void resetMainTab() {
		Bundle args = null;
		// When nothing changed, the saved args stay null, so the previous page receives neither
		// the refresh flag nor the data; otherwise it gets both, with the current detailInfo.
		if (hasChanges()) {
			args = new Bundle();
			args.putBoolean(GroupDetailNewFrag.KEY_NEED_REFRESH, true);
			args.putSerializable(groupDataKey, detailInfo);
		}
		setSavedArgs(args);
		super.resetMainTab();
	}

	@Override
	public void restorePendingLogs(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		if (bundle.containsKey(groupDataKey)) {
			detailInfo = (SimulationCombDetailInfo) bundle.get(groupDataKey);
			// hasChanges depends on this clone keeping the values detailInfo had on arrival while
			// detailInfo is edited.
			originalInfo = (SimulationCombDetailInfo) detailInfo.clone();
		}
		super.restorePendingLogs(bundle);
	}

	/**
	 * Sends close=1 with the group id and token, tagged with the close action code; the reply goes
	 * to onCloseResponse or onCloseFailed. It is reached only from the confirm dialog's positive
	 * button.
	 */
	private void requestCloseComb() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("close", 1);
		data.put("combId", detailInfo.getId());
		data.put("token", AppUtils2.token);

		Map<String, String> body = new HashMap<String, String>();
		body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
		body.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.CLOSE_GROUP_GROUP_DETAIL_FRAG.requestActionCode);

		requestData("/simulationComb/updateSimulationComb.do", body, null, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest object) {
				onCloseResponse(object);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCloseFailed(error);
			}
		});
	}

	/**
	 * Sends only the id and token, with no target value, so the request does not carry the new
	 * ycbz; onHideResponse derives it by flipping the current value.
	 */
	private void requestHideComb() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("combId", detailInfo.getId());
		data.put("token", AppUtils2.token);

		Map<String, String> body = new HashMap<String, String>();
		body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));

		requestData("/simulationComb/hideSimulationComb.do", body, null, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest object) {
				onHideResponse(object);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onHideFailed(error);
			}
		});
	}

	/**
	 * Index 0 edits zhmc and index 1 edits zhms; any other index opens the dialog with empty text
	 * and discards what is saved. An existing dialog is reused and reset to the new field and
	 * text. The callback is attached after show and replaced on each call, so it always captures
	 * the current index. On save the instance is dropped, so the next edit builds a fresh dialog.
	 */
	private void showEditDialog(final int index) {
		String text = "";
		if (index == 0) {
			text = detailInfo.getZhmc();
		} else if (index == 1) {
			text = detailInfo.getZhms();
		}
		if (editDialog == null) {
			editDialog = new GroupEditDialog(hostActivity, detailInfo.getId(), 1, index, text);
		} else {
			editDialog.setOriginalText(text);
			editDialog.setEditMode(1);
			editDialog.setFieldType(index);
			editDialog.initViews();
		}
		if (editDialog != null && !editDialog.isShowing()) {
			editDialog.show();
		}
		editDialog.setCallback(new GroupEditDialog.OnEditSavedListener() {
			@Override
			public void onSaved(String text) {
				if (index == 0) {
					detailInfo.setZhmc(text);
					nameText.setText(text);
				} else if (index == 1) {
					detailInfo.setZhms(text);
					descText.setText(text);
				}
				editDialog.dismiss();
				editDialog = null;
			}
		});
	}

	/**
	 * ycbz values 0 and -1 both show as unchecked and 1 as checked; any other value leaves the
	 * toggle as the layout set it. The checked state is set before the listener is attached, so
	 * filling the view sends no request.
	 */
	private void bindDetail() {
		if (detailInfo == null) {
			return;
		}
		if (detailInfo.getZhmc() != null) {
			nameText.setText(detailInfo.getZhmc());
		}
		nameRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditDialog(0);
			}
		});
		if (detailInfo.getZhms() != null && detailInfo.getZhms().length() > 0) {
			descText.setText(detailInfo.getZhms());
		}
		descRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditDialog(1);
			}
		});
		if (detailInfo.getYcbz() == 0 || detailInfo.getYcbz() == -1) {
			abnormalToggle.setChecked(false);
		} else if (detailInfo.getYcbz() == 1) {
			abnormalToggle.setChecked(true);
		}
		abnormalToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When authority entry 104 exists with operable 0, the change is blocked: the
				// toggle is set back and a tip shown before any guard handling or request.
				SparseArray<FunctionalAuthorityInfo> authorityArray = AppUtils2.functionalAuthorities;
				if (authorityArray != null) {
					FunctionalAuthorityInfo authInfo = authorityArray.get(104);
					if (authInfo != null && authInfo.operable == 0) {
						abnormalToggle.setChecked(!isChecked);
						AppUtils2.showAuthorityTip(hostActivity, authInfo.message, authInfo.showStyle);
						return;
					}
				}
				// A programmatic flip from restoreToggle arrives here with the guard false; it is
				// consumed and the guard reset, so the next user tap sends a request again.
				if (!toggleGuard) {
					toggleGuard = true;
					return;
				}
				requestHideComb();
			}
		});
		// zhzt 1 shows the red button style, and any other value shows the green one;
		// onCloseResponse switches to the green state after a close.
		if (detailInfo.getZhzt() == 1) {
			closeButton.setText(R.string.font3060);
			closeButton.setBackgroundResource(R.drawable.account_red_button_selector);
		} else {
			closeButton.setText(R.string.font3061);
			closeButton.setBackgroundResource(R.drawable.account_green_button_selector);
		}
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing unless zhzt is 1, so a closed group cannot be closed again
				// from here.
				if (detailInfo.getZhzt() != 1) {
					return;
				}
				CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
				builder.setTitle(R.string.common_set_title);
				builder.setMessage(R.string.font3059);
				builder.setPositiveButton(R.string.font2414, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCloseComb();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(R.string.font0036, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				CustomDialog confirmDialog = builder.showDialog();
				trackDialog(confirmDialog);
			}
		});
	}

	/**
	 * Returns false whenever either object or either zhmc is null, even if other fields differ.
	 * Example: two successful toggle flips take ycbz from 0 to 1 and back to 0, so with no other
	 * edit the result is false and no refresh is requested.
	 */
	private boolean hasChanges() {
		if (detailInfo == null || originalInfo == null
				|| detailInfo.getZhmc() == null || originalInfo.getZhmc() == null) {
			return false;
		}
		if (!detailInfo.getZhmc().equals(originalInfo.getZhmc())
				|| !TextUtils.equals(detailInfo.getZhms(), originalInfo.getZhms())
				|| detailInfo.getYcbz() != originalInfo.getYcbz()
				|| detailInfo.getZhzt() != originalInfo.getZhzt()) {
			return true;
		}
		return false;
	}

	/**
	 * Close failures only log and report; the button is untouched because nothing was changed
	 * before the reply.
	 */
	public void onCloseFailed(VolleyError error) {
		AppLog.logNetworkError(error, hostResources.getString(R.string.font0286), true);
		AppUtils2.handleRequestError(hostActivity);
	}

	/**
	 * The toggle already shows the state the user chose, so a network failure flips it back.
	 */
	public void onHideFailed(VolleyError error) {
		AppLog.logNetworkError(error, AppUtils2.getNetworkErrorText(hostActivity), true);
		AppUtils2.handleRequestError(hostActivity);
		restoreToggle();
	}

	/**
	 * On success, zhzt is set to 0 and the button switches to the green style that bindDetail uses
	 * for a non-1 zhzt. An error reply or a parse exception leaves the state unchanged.
	 */
	public void onCloseResponse(ConfirmRequest conf) {
		try {
			JsonObject root = gson.fromJson(conf.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(root)) {
				if (detailInfo != null) {
					detailInfo.setZhzt(0);
					closeButton.setText(R.string.font3061);
					closeButton.setBackgroundResource(R.drawable.account_green_button_selector);
				}
			} else {
				AppUtils2.showResponseError(root, "网络错误，请稍后重试！", hostResources.getString(R.string.font0286), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.font0286) + e.getMessage(), e, true);
		}
	}

	/**
	 * On success the toggle already shows the new state, so only ycbz changes: 0 or -1 becomes 1,
	 * and 1 becomes 0, each with its own toast. Example: with ycbz 0, the user checks the toggle,
	 * the reply succeeds, and ycbz becomes 1. The early return skips restoreToggle, while an error
	 * reply or an exception falls through to it.
	 */
	public void onHideResponse(ConfirmRequest conf) {
		try {
			JsonObject root = gson.fromJson(conf.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(root)) {
				if (detailInfo.getYcbz() == 0 || detailInfo.getYcbz() == -1) {
					detailInfo.setYcbz(1);
					Toast.makeText(hostActivity, hostResources.getString(R.string.font2404), Toast.LENGTH_SHORT).show();
				} else if (detailInfo.getYcbz() == 1) {
					detailInfo.setYcbz(0);
					Toast.makeText(hostActivity, hostResources.getString(R.string.font2780), Toast.LENGTH_SHORT).show();
				}
				return;
			} else {
				AppUtils2.showResponseError(root, "网络错误，请稍后重试！", hostResources.getString(R.string.font0214), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.font0214) + e.getMessage(), e, true);
		}
		restoreToggle();
	}

	@Override
	public void initAfterCreate() {
		nameRow = (RelativeLayout) findViewInContent(R.id.linear_setting_name_container);
		nameText = (TextView) findViewInContent(R.id.tv_setting_name_text);
		descRow = (RelativeLayout) findViewInContent(R.id.linear_setting_desc_container);
		descText = (TextView) findViewInContent(R.id.tv_setting_desc_text);
		abnormalToggle = (ToggleButton) findViewInContent(R.id.tb_setting_abnormal_toggle);
		closeButton = (TextView) findViewInContent(R.id.tv_setting_close_button);
		authLayout = (LinearLayout) findViewInContent(R.id.ll_setting_auth_container);
		// Authority entry 104 decides whether the auth container shows: show 0 hides it, and any
		// other value shows it. With no array or no entry, the layout's own visibility stays.
		SparseArray<FunctionalAuthorityInfo> authorityArray = AppUtils2.functionalAuthorities;
		if (authorityArray != null) {
			FunctionalAuthorityInfo authInfo = authorityArray.get(104);
			if (authInfo != null) {
				if (authInfo.show == 0) {
					authLayout.setVisibility(View.GONE);
				} else {
					authLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Must run after the view lookups above, since it writes to those views.
		bindDetail();
		super.initAfterCreate();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetMainTab();
			return true;
		}
		return false;
	}

	/**
	 * Clears the guard first, because flipping the checked state fires the listener, which would
	 * otherwise send another hide request; the listener sets the guard back to true.
	 */
	private void restoreToggle() {
		toggleGuard = false;
		if (abnormalToggle.isChecked()) {
			abnormalToggle.setChecked(false);
		} else {
			abnormalToggle.setChecked(true);
		}
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
	}

	/**
	 * Rebuilds the shared title bar each time the page is entered, with a back button that calls
	 * resetMainTab just as the back key does.
	 */
	private void setupTitleBar() {
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setTitle(hostResources.getString(R.string.font2131));

				titleBar.addTopTextView(null, R.drawable.back_selector, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resetMainTab();
					}
				});
			}
		}
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
		sendPageDisplayLog("H140");
		AppUtils2.endPageRecord("H140");
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		// The page record started with this code here is ended with the same code in onLeavePage.
		AppUtils2.startPageRecord("H140");
		com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
		WYResearchActivity.instance.setBottomBarVisible(false);
		setupTitleBar();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
