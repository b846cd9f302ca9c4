/*
 * Shows users from a FocusMeUseInfo list, each with avatar, name, optional company, update time
 * and a follow toggle, and sends each toggle to the server. A tap on the toggle goes through
 * toggleFocus, which builds a JSON body and hands it to RequestHelper. On a successful response
 * the handler finds the row again by uid, flips that item's focus flag and redraws the list.
 * Errors are logged through AppLog, followed by a call to AppUtils2.dismissLoading.
 */
package app.feed.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.FocusMeUseInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.ImageLoader;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FocusMeListAdapter extends BaseQuickAdapter<FocusMeUseInfo, BaseViewHolder> {

    public FocusMeListAdapter(int layoutResId, List<FocusMeUseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FocusMeUseInfo item) {
        ImageView headIV = helper.getView(R.id.iv_head);

        TextView nameTv = helper.getView(R.id.tv_name);
        TextView companyTv = helper.getView(R.id.tv_company);
        TextView timeTv = helper.getView(R.id.tv_time);
        TextView focusTv = helper.getView(R.id.tv_focus);

        ImageLoader.loadNoCache(mContext, item.getHeadImageUrl(), headIV);
        nameTv.setText(item.getUserName());
        // An empty or null abbreviation hides the company text with GONE so that no gap remains;
        // otherwise a full-width bar is placed before it to separate it from the name.
        if (TextUtils.isEmpty(item.getCompanyAbbr())) {
            companyTv.setVisibility(View.GONE);
        } else {
            companyTv.setVisibility(View.VISIBLE);
            companyTv.setText("｜"+item.getCompanyAbbr());
        }
        // Only the first 16 characters of the update time are shown, so a value in the form
        // yyyy-MM-dd HH:mm:ss is cut to yyyy-MM-dd HH:mm; the string must be at least 16
        // characters long, or substring throws.
        if (!TextUtils.isEmpty(item.getUpdateTime())) {
            timeTv.setText(item.getUpdateTime().substring(0, 16));
        } else {
            timeTv.setText("");
        }
        // Flag 0 shows the follow prompt and its style; any other value shows the already-followed
        // label and style.
        if (item.getFocusFlag() == 0) {
            focusTv.setText("+关注");
            focusTv.setTextColor(mContext.getResources().getColor(R.color.common_text_color_13));
            focusTv.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
        } else {
            focusTv.setText("已关注");
            focusTv.setTextColor(mContext.getResources().getColor(R.color.common_text_color_8));
            focusTv.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
        }

        // Listeners are set on every bind so a recycled view always acts on the item it currently
        // shows.
        focusTv.setOnClickListener(v -> onFocusButtonClick(item, helper, v));
        headIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.openUserPage(item.getUid());
            }
        });
    }

    /**
     * The reply is applied to the listed item with the same uid when the response arrives.
     */
    private void onFocusButtonClick(FocusMeUseInfo item, BaseViewHolder helper, View v) {
        // Every tap sends data type 4 and data state 3, along with the item's focus flag as it was
        // before the tap.
        toggleFocus(item.getUid(), 4, 3, item.getFocusFlag(), helper.getLayoutPosition());
    }




    /**
     * state is the focus flag from before the tap: 0 sets the flag to 1, and any other value sets
     * it to 0. A position of -1, meaning the uid is no longer listed, still shows the toast and
     * refreshes but changes no item. A response that is not a success does nothing.
     */
    private void handleFocusResponse(int state, int position, ConfirmRequest confirmRequest) {
        String response = confirmRequest.getResponseBody();
        // The body is parsed with the shared Gson into a generic JsonObject so that
        // AppUtils2.isResponseSuccess can judge it.
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response, JsonObject.class);
        if (AppUtils2.isResponseSuccess(jsonObject)) {
            if (state == 0) {
                ToastHelper.showShortToast(mContext, "成功关注");
                if (position >= 0) getData().get(position).setFocusFlag(1);
            } else {
                ToastHelper.showShortToast(mContext, "取消关注");
                if (position >= 0) getData().get(position).setFocusFlag(0);
            }
            // A full refresh redraws every row, including the toggled one, whose button style
            // depends on the flag.
            notifyDataSetChanged();
        }
    }

    private void handleFocusError(VolleyError error) {

        showFocusError(error);
    }

    /**
     * Linear scan that returns the first index whose uid matches, or -1 when none does.
     */
    private int indexOfUid(long uid) {
        List<FocusMeUseInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    public void showFocusError(VolleyError error) {

        // The message comes from a string resource, and true is passed as AppLog's third argument.
        AppLog.logNetworkError(error, mContext.getResources().getString(R.string.focus_me_list_log_network_error), true);
        AppUtils2.dismissLoading(mContext);
    }

    /**
     * value is sent as dataId. dataState goes both into the JSON body and as a separate state
     * parameter. focusFlag is only carried through to the response handler, which updates the
     * listed item whose uid equals value when the response arrives.
     */
    public final void toggleFocus(final long value, int type, int dataState, int focusFlag, int position) {
        // The body carries the target id, the token held in AppUtils2, the data type and the
        // state.
        JsonObject content = new JsonObject();
        content.addProperty("dataId", value);
        content.addProperty("token", AppUtils2.token);
        content.addProperty("dataType", type);
        content.addProperty("dataState", dataState);

        // The JSON is serialised to a string and sent under AppUtils2.DATA_KEY, together with this
        // request's action code.
        Map params = new HashMap<>();
        params.put(AppUtils2.DATA_KEY, JsonUtils.getGson().toJson(content));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);

        Map params2 = new HashMap<>();
        params2.put("state", dataState);
        // Both callbacks run later, once RequestHelper delivers a response or an error; focusFlag
        // and value are captured when the call is made.
        RequestHelper.requestSimple("/user/saveUserRecordState.do", params, params2,
                response -> handleFocusResponse(focusFlag, indexOfUid(value), response),
                error -> handleFocusError(error));
    }
}
