/*
 * Dialog that lets the user name a new stock category and creates it on the server. Save trims the
 * typed name, rejects it if empty or equal to a name already in the shared AppUtils2.categoryList,
 * then requestAdd posts the name, sortNo and token. On success the parsed category is appended to
 * that shared list and passed to the CategoryAddedListener. Server errors, network errors and
 * parse failures all show their message in the inline error layout, and Cancel only notifies the
 * DismissListener, leaving dismissal to it.
 */
package app.stock.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddCategoryDialog extends Dialog {

	public interface CategoryAddedListener {
		void onCategoryAdded(StockCategoryVo category);
	}

	public interface DismissListener {
		void onCancel();
	}

	private Context context;
	/**
	 * Sort position sent with the new category, fixed at construction.
	 */
	private int sortNo;
	private CategoryAddedListener callback;
	private DismissListener listener;

	private Gson gson = new Gson();

	private EditText nameEdit;

	/**
	 * Set by the save handler just before requestAdd, which reads it.
	 */
	private String categoryName = "";
	private Handler handler = new Handler();

	private TextView saveButton;			// 保存按钮
	private TextView cancelButton;		// 取消按钮

	private LinearLayout errorLayout;			// 网络错误提示布局
	private TextView errorText;					// 网络错误提示信息

	public AddCategoryDialog(Context context, int sortNo) {
		super(context, R.style.add_category_dialog_style);
		this.context = context;
		this.sortNo = sortNo;
	}

	private void requestAdd() {
		// The inner map is sent as one JSON string under the data parameter, with the action code
		// as a separate form field.
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("categoryName", this.categoryName);
		jsonMap.put("sortNo", this.sortNo);
		jsonMap.put("token", AppUtils2.token);

		Map<String, String> map = new HashMap<>();
		map.put(AppUtils2.paramData, gson.toJson(jsonMap));
		map.put(AppUtils2.paramAction, UserActionCode.RequestActionCode.ADD_SELFCATEGORY_EDIT_FRAG.requestActionCode);

		String urlString = "/selfStock/addSelfCategory.do";
		RequestHelper.requestSimple(urlString, map, null, new Response.Listener<ConfirmRequest>() {

			@Override
			public void onResponse(ConfirmRequest response) {
				handleAddResponse(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showError(error);
			}
		});
	}

	public void hideKeyboard(View view) {

		if (view == null) {
			return;
		}

		// Focus goes to the view and the cursor to the end of its text before the keyboard is
		// hidden against the view's window token.
		view.requestFocus();

		if (view instanceof EditText) {
			((EditText) view).setSelection(((EditText) view).getText().toString().length());
		}

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Needs onCreate to have run, since it writes to errorLayout and errorText; the cached error
	 * message is read before being cleared.
	 */
	public void showError(VolleyError error) {
		String errorMessage = AppUtils2.getErrorMessage(context);
		AppLog.logNetworkError(error, errorMessage, true);
		AppUtils2.clearCachedError(context);
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(context.getString(R.string.prefixNetError) + errorMessage);
	}

	public void handleAddResponse(ConfirmRequest request) {
		try {
			JsonObject rootResult = gson.fromJson(request.getResponseBody(), JsonObject.class);
			// On success the category is added to the shared list before the callback runs, so the
			// callback already sees it there.
			if (AppUtils2.isResultOk(rootResult)) {

				JsonObject dataObj = rootResult.get(AppUtils2.responseData).getAsJsonObject();
				StockCategoryVo vo = JsonEntityParser.getInstance().parseStockCategory(dataObj, request.getRequestKey());
				AppUtils2.categoryList.add(vo);

				callback.onCategoryAdded(vo);
			} else {
				String errorStr = rootResult.get(AppUtils2.responseMsg).getAsString();
				errorLayout.setVisibility(View.VISIBLE);
				errorText.setText(context.getString(R.string.prefixNetError) + errorStr);
				AppLog.logErrorMessage(context.getString(R.string.prefixBackgroundError) + errorStr, true);
			}
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(context.getString(R.string.prefixNetError) + errorMessage);
			AppLog.logError(context.getString(R.string.prefixBackgroundError) + e.getMessage(), e, true);
		}
	}

	public void setListener (DismissListener listener) {
		this.listener = listener;
	}

	public void setCallback(CategoryAddedListener callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_add_category);

		saveButton = (TextView)findViewById(R.id.edit_category_save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(nameEdit);

				// Save does nothing unless a CategoryAddedListener has been set, even for a valid
				// name.
				if(nameEdit != null && callback != null) {
					categoryName = nameEdit.getText().toString().trim();
					if(categoryName.length() > 0) {
						// The duplicate check is exact and case-sensitive on the trimmed name, so
						// "Tech" and "tech" count as different.
						for (int i = 0; i < AppUtils2.categoryList.size(); i++) {
							if (AppUtils2.categoryList.get(i).getCategoryName().equals(categoryName)) {
								Toast.makeText(context, R.string.categoryNameExist, Toast.LENGTH_SHORT).show();
								return;
							}
						}
						requestAdd();
					} else {
						Toast.makeText(context, R.string.editCategoryNameNotNull, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		cancelButton = (TextView)findViewById(R.id.edit_category_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(nameEdit);

				if(listener != null) {
					listener.onCancel();
				}
			}
		});
		nameEdit = (EditText)findViewById(R.id.et_category_name);
		nameEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);

		// Showing the keyboard is posted 200 ms later rather than done here, so it runs after
		// onCreate returns and the dialog is on screen.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(nameEdit, 0);
			}
		}, 200);

		errorLayout = (LinearLayout)findViewById(R.id.edit_net_error_layout);
		errorLayout.setVisibility(View.GONE);
		errorText = (TextView)findViewById(R.id.edit_net_error_text);
	}
}
