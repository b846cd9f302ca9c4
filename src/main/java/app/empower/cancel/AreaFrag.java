/*
 * Lets the user edit their region and save it to the server. The starting text comes from the
 * saved-state bundle under KEY_CITY_FROM_SERVICE: restorePendingLogs reads it and initAfterCreate
 * puts it into the edit box. Entering the page hides the bottom bar and rebuilds the shared title
 * bar with a back arrow and a save button. Save sends the non-empty text to
 * /setting/updateUser.do, and onUpdateSuccess either stores the region and goes back, or shows an
 * error. The progress indicator opened by requestUpdateRegion is closed in onUpdateSuccess on
 * every path, while network failures go to onDefaultError.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Description : 修改地区
 */
public class AreaFrag extends ResearchBaseFragment {
    /**
     * Key of the result bundle handed back through setSavedArgs after a successful save; it holds
     * the region as typed in the edit box.
     */
    public static String KEY_CITY = "key_prople_city";
    /**
     * Key read from the restored bundle to prefill the edit box.
     */
    public static String KEY_CITY_FROM_SERVICE = "key_prople_city_from_service";
    /**
     * Page name reported to the analytics page start and end calls in onEnterPage and onLeavePage.
     */
    public String pageName = "MineUpLoadAreaFrag";

    public EditText cityEdit;// 地区输入框

    public VTitleBar titleBar;


    /**
     * Region restored from the saved-state bundle; it stays null when the bundle or the key is
     * missing, and the edit box is then left as inflated.
     */
    public String initialCity;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_area);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey(KEY_CITY_FROM_SERVICE)) {
            initialCity = savedInstanceState.getString(KEY_CITY_FROM_SERVICE);
        }
    }

    /**
     * Must run after the content layout is inflated, because it looks up R.id.city there;
     * initAfterCreate calls it. An empty initialCity is treated like null and leaves the field
     * untouched.
     */
    public final void setupCityEdit() {
        cityEdit = (EditText) findViewInContent(R.id.city);
        if (initialCity != null && initialCity.length() > 0) {
            cityEdit.setText(initialCity);
        }
    }

    /**
     * Handles a received response of the update request. A body that does not parse, a missing
     * KEY_VALUE field or a non-numeric value throws inside the try and ends in the toast-and-log
     * branch.
     */
    public void onUpdateSuccess(ConfirmRequest req) {
        try {
            JsonObject result = gson.fromJson(req.getResponseBody(), JsonObject.class);

            int errorCode = result.get(AppUtils2.KEY_VALUE).getAsInt();
            // Only the code 1008 counts as success; any other code goes to showErrorMessage with
            // the generic network text and the slc_failed_update string.
            if (errorCode == 1008) {//success
                Bundle bundle = new Bundle();
                // The region stored here is read from the edit box when the response arrives, not
                // taken from the request, so it matches what was sent only if the text was not
                // edited in the meantime.
                bundle.putString(KEY_CITY, cityEdit.getText().toString());
                setSavedArgs(bundle);
                AppUtils.hideKeyboard(hostActivity);
                AppUtils2.userInfo.setRegion(cityEdit.getText().toString());
                goBack();
            } else {//other error
                AppUtils2.showErrorMessage(result, "网络错误，请稍后重试！", hostResources.getString(R.string.slc_failed_update), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String msg = hostResources.getString(R.string.slc_failed_update) + ex.getMessage();
            AppLog.logError(msg, ex, true);
        }
        // Runs after the success, failure and exception branches alike, so the indicator opened in
        // requestUpdateRegion is closed for every received response.
        hideProgress();
    }

    /**
     * 获取topTitleBar
     */
    public final void setupTitleBar() {
        // Does nothing when the host activity instance or its title bar is absent. Otherwise it
        // clears the top, title and bottom areas first, so views added by the previously shown
        // page do not remain, then adds the back arrow and the save button.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("地区");
                titleBar.setTitleColor(hostResources.getColor(R.color.white));

                titleBar.addTopTextView(null, R.drawable.ic_arrow_back_white_24dp,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                AppUtils.hideKeyboard(hostActivity);
                                goBack();
                            }
                        });
                TextView tv = titleBar.addBottomTextView(hostResources.getString(R.string.SaveToChange), -1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a zero-length field is rejected with Region_Empty; text made of
                        // spaces is sent as is.
                        if (cityEdit.getText() != null && cityEdit.getText().length() > 0) {
                            requestUpdateRegion(cityEdit.getText().toString());
                        } else {
                            Toast.makeText(hostActivity, hostResources.getString(R.string.Region_Empty), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                if (tv != null) {
                    tv.setTextColor(hostResources.getColor(R.color.white));
                }
            }
        }
    }

    /**
     * 请求更新地区的接口
     */
    public final void requestUpdateRegion(String region) {
        // Opens the loading indicator before the request; hideProgress in onUpdateSuccess closes
        // it when a response arrives.
        onDismissCallback(this, hostResources.getString(R.string.Loading), true);
        // The token and region are put into one map, serialized to a single JSON string and sent
        // under the KEY_PARAMS form field.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("region", region);

        Map<String, String> allParams = new HashMap<>();
        allParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestData(
                "/setting/updateUser.do",
                allParams,
                null,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest req) {
                        onUpdateSuccess(req);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDefaultError(error);
                    }
                }
        );
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        setupCityEdit();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and leaves the page without saving; menu and every other key are
            // reported as unhandled by returning false.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            case KeyEvent.KEYCODE_MENU:
                return false;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEnterPage() {
        // Runs on each entry to the page, so the shared title bar is rebuilt for this page every
        // time it becomes current.
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        //底部工具栏
        WYResearchActivity.instance.setBottomBarVisible(false);
        //顶部工具栏：标题、操作由Fragment指定
        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时需要统计埋点
        if (hidden) {
            sendPageDisplayLog("H110");
        }
    }
}
