/*
 * Creates a new stock pool or renames an existing one, depending on mode, and keeps the shared
 * AppUtils2.stockCategoryList in step with the server. Callers set mode, category and listener
 * before the dialog is first shown, because onCreate reads them to fill the title and text.
 * Confirm checks the name locally, then posts a request. The response handler updates the shared
 * list, calls the listener, posts an EventBus StockHolder event and dismisses. Network or parse
 * failures only show a toast and log, leaving the dialog open for another try.
 */
package com.fenveto.module.newselfstock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateStockPoolDialog extends Dialog {
  public Context context;

  @BindView(R.id.edit_name)
  public EditText edit_name;

  @BindView(R.id.tv_count)
  public TextView tv_count;

  @BindView(R.id.tv_tips)
  public TextView tv_tips;

  @BindView(R.id.title)
  public TextView title;
  /**
   * Category being renamed; it must be set when mode is 1, because onCreate and the edit path read
   * its name, id and sort number.
   */
  public StockCategoryVo category;

  // 0 creates a new pool, 1 renames the given category
  public int mode = 0;
  /**
   * Optional; when set, it receives the created or renamed category after the server confirms.
   */
  public OnCategorySavedListener listener;

  public CreateStockPoolDialog(Context context) {
    super(context, R.style.MyDialogStyle);
    this.context = context;
  }

  public final void configureWindow() {
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.CENTER_HORIZONTAL;
    lp.dimAmount = 0.5f; // 背景透明度
    window.setAttributes(lp);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.create_stockpool);
    ButterKnife.bind(this);

    configureWindow();
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
    edit_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Caps the name at 10 characters: pasting 12 characters keeps the first 10, puts the
        // cursor at the end and shows a toast. setText re-enters this method with the 10-character
        // text, and that nested call updates the counter.
        if (charSequence.toString().length() > 10) {
          edit_name.setText(charSequence.toString().substring(0, 10));
          edit_name.setSelection(10);
          ToastHelper.showShortToast(getContext(), "您最多能输入10个字");
        }
        // Any edit turns the tip back from red to grey, clearing the mark left by a refused
        // duplicate name.
        tv_tips.setTextColor(context.getResources().getColor(R.color.color_cfcfcf));
        // Shows the characters left: 7 typed gives 10 - 7 = 3, and a full name shows 0.
        tv_count.setText((10 - edit_name.getText().toString().length()) + "");
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    // Rename mode puts the current name in the field with the cursor at its end. The watcher is
    // already attached, so setting the text also sets the counter at once.
    if (mode == 1) {
      title.setText("修改股票池");
      edit_name.setText(category.getCategoryName());
      edit_name.setSelection(category.getCategoryName().length());
    }
    // Toggles the soft keyboard after 100 ms, so it opens once the dialog window is up.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        InputMethodManager imm = (InputMethodManager) edit_name.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }

    }, 100);

  }

  @OnClick({R.id.cancel, R.id.confirm})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel:
        this.dismiss();
        break;
      case R.id.confirm:
        // Only an empty string is refused here; a name made of spaces passes.
        if (TextUtils.isEmpty(edit_name.getText().toString())) {
          ToastHelper.showShortToast(getContext(), "名称不能为空");
          return;
        }
        if (mode == 0) {
          // A name already in the shared list turns the tip red and keeps the dialog open.
          if (!isNameAvailable(edit_name.getText().toString())) {
            tv_tips.setTextColor(context.getResources().getColor(R.color.color_red_EA5455));
            return;
          }
          requestAddCategory(edit_name.getText().toString());
        } else {
          // An unchanged name closes the dialog without a request. This test must come before the
          // duplicate check, since the current name is itself in the shared list and would be
          // refused.
          if (TextUtils.equals(category.getCategoryName(), edit_name.getText().toString())) {
            this.dismiss();
            return;
          }
          if (!isNameAvailable(edit_name.getText().toString())) {
            tv_tips.setTextColor(context.getResources().getColor(R.color.color_red_EA5455));
            return;
          }
          requestEditCategory(edit_name.getText().toString());
        }

        break;
    }
  }

  /**
   * Makes an exact, case-sensitive match against every cached category name; a null or empty list
   * makes any name available.
   */
  public final boolean isNameAvailable(String name) {
    if (AppUtils2.stockCategoryList != null && AppUtils2.stockCategoryList.size() > 0) {
      for (StockCategoryVo categoryVo : AppUtils2.stockCategoryList) {
        if (TextUtils.equals(name, categoryVo.getCategoryName())) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Sends the new name with a sortNo one above the current highest: existing 1, 3 and 2 give 4,
   * and an empty list gives 1. The params are Gson-encoded into a single request field alongside
   * the action code. A transport error only shows a toast, and the dialog stays open.
   */
  public final void requestAddCategory(final String name) {
    final Map<String, Object> params = new HashMap<String, Object>();
    params.put("categoryName", name);
    params.put("sortNo", getMaxSortNo() + 1);

    params.put("token", AppUtils2.token);

    Map<String, String> dataparam = new HashMap<String, String>();
    Gson gson = JsonUtils.getGson();
    dataparam.put(AppUtils2.requestDataKey, gson.toJson(params));
    dataparam.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.ADD_SELFCATEGORY_EDIT_FRAG.requestActionCode);

    RequestHelper.postRequest("/selfStock/addSelfCategory.do", dataparam, null,
        new Response.Listener<ConfirmRequest>(
        ) {
      @Override
      public void onResponse(ConfirmRequest response) {
        handleAddResponse(response);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
      }
    });

  }

  /**
   * On success the parsed category is appended to the shared list before the listener and
   * createPoolEvent run, so their handlers already see it. A server failure, or any exception such
   * as a missing data or message key, shows the same network toast and logs the cause.
   */
  public void handleAddResponse(ConfirmRequest response) {
    try {
      JsonObject res = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
      if (AppUtils2.isSuccess(res)) {
        JsonObject categoryJson = res.get(AppUtils2.responseDataKey).getAsJsonObject();
        StockCategoryVo categoryVo = JsonEntityParser.getInstance().parseStockCategory(
            categoryJson, response.getRequestTag());

        AppUtils2.stockCategoryList.add(categoryVo);
        if (listener != null) {
          listener.onCategorySaved(categoryVo);
        }
        this.dismiss();
        EventBus.getDefault().post(
            new StockHolder(EventKeys.createPoolEvent, categoryVo));
      } else {
        ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        String message = res.get(AppUtils2.responseMessageKey).getAsString();
        AppLog.logErrorMessage(context.getString(R.string.nativeerror) + message, true);
      }
    } catch (Exception e) {
      ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
      String message = e.getMessage();
      AppLog.logError(context.getString(R.string.nativeerror) + e.getMessage(), e, true);
    }
  }

  /**
   * Sends a one-element list holding the category's id and sort number with the new name and flag
   * 2. The local category changes only once the server answers.
   */
  public final void requestEditCategory(final String name) {
    final Map<String, Object> params = new HashMap<String, Object>();
    List<StockCategoryVo> categoryList = new ArrayList<StockCategoryVo>();
    StockCategoryVo stockCategory = new StockCategoryVo();
    stockCategory.setCategoryName(name);
    stockCategory.setSortNo(category.getSortNo());
    stockCategory.setFlag(2);
    stockCategory.setId(category.getId());

    categoryList.add(stockCategory);
    params.put("data", categoryList);
    params.put("token", AppUtils2.token);

    Map<String, String> dataparam = new HashMap<String, String>();
    Gson gson = JsonUtils.getGson();
    dataparam.put(AppUtils2.requestDataKey, gson.toJson(params));
    dataparam.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.EDIT_SELFCATEGORY_EDIT_FRAG.requestActionCode);

    RequestHelper.postRequest("/selfStock/editSelfCategory.do", dataparam, null,
        new Response.Listener<ConfirmRequest>(
        ) {
      @Override
      public void onResponse(ConfirmRequest response) {
        handleEditResponse(response, name);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
      }
    });

  }

  /**
   * On success the held category is renamed first, then the listener is called. Next, every
   * shared-list entry with the same id gets the new name, and then renamePoolEvent is posted and
   * the dialog closes. Failures are handled as in handleAddResponse.
   */
  public final void handleEditResponse(ConfirmRequest response, String name) {
    try {
      JsonObject res = JsonUtils.getGson().fromJson(response.getResponseText(), JsonObject.class);
      if (AppUtils2.isSuccess(res)) {
        ToastHelper.showToast(context, "修改成功", Toast.LENGTH_SHORT);
        category.setCategoryName(name);
        if (listener != null) {
          listener.onCategorySaved(category);
        }
        for (StockCategoryVo cate : AppUtils2.stockCategoryList) {
          if (cate.getId() == category.getId()) {
            cate.setCategoryName(category.getCategoryName());
          }
        }
        EventBus.getDefault().post(
            new StockHolder(EventKeys.renamePoolEvent, category));
        this.dismiss();
      } else {
        ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        String message = res.get(AppUtils2.responseMessageKey).getAsString();
        AppLog.logErrorMessage(context.getString(R.string.nativeerror) + message, true);
      }

    } catch (Exception e) {
      ToastHelper.showToast(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
      String message = e.getMessage();
      AppLog.logError(context.getString(R.string.nativeerror) + e.getMessage(), e, true);
    }
  }

  /**
   * Starts at 0, so only positive sort numbers raise the result. Unlike isNameAvailable, it needs
   * the shared list to be non-null.
   */
  public final int getMaxSortNo() {
    int sortNo = 0;
    for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
      if (sortNo < AppUtils2.stockCategoryList.get(i).getSortNo()) {
        sortNo = AppUtils2.stockCategoryList.get(i).getSortNo();
      }
    }
    return sortNo;
  }

  public void setListener(OnCategorySavedListener listener) {
    this.listener = listener;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setCategory(StockCategoryVo category) {
    this.category = category;
  }

  /**
   * If the focused view is a TextView, which covers the EditText, the soft keyboard is hidden
   * first, so it does not stay open after the dialog closes.
   */
  @Override
  public void dismiss() {
    View view = getCurrentFocus();
    if (view instanceof TextView) {
      InputMethodManager imm = (InputMethodManager) this.getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    super.dismiss();
  }

  /**
   * Callback for a confirmed create or rename; it runs while the dialog is still showing, after
   * the server has answered with success.
   */
  public interface OnCategorySavedListener {
    public void onCategorySaved(StockCategoryVo category);
  }
}
