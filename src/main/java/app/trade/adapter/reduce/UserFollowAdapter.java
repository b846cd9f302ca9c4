/*
 * Lists users with avatar, name, an optional rank label and a follow button whose text and
 * background follow the user's follow flag. Tapping the button posts a record-state request; on a
 * successful reply the row's flag is toggled and the whole list redrawn, while a failed request is
 * logged and reported through AppUtils. The adapter's single Gson instance builds the request body
 * and parses the reply.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserFollowAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private Gson gson;

    public UserFollowAdapter(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
        gson = new Gson();
    }

    @Override
    public void convert(BaseViewHolder helper, final UserInfo item) {
        ImageView icUserAvatar = helper.getView(R.id.ic_avatar);
        ImageView unFollow = helper.getView(R.id.iv_unfollow);
        TextView btFollow = helper.getView(R.id.bt_follow);
        // INVISIBLE rather than GONE keeps the label's space, so names stay aligned whether or not
        // a label is present.
        if (!TextUtils.isEmpty(item.getRankLabel())) {
            helper.setText(R.id.tv_user_rank_label, item.getRankLabel());
            helper.getView(R.id.tv_user_rank_label).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_user_rank_label).setVisibility(View.INVISIBLE);
        }
        item.getCompanyAbbr();
        helper.setText(R.id.tv_user_name, item.getUserName());
        ImageLoader.loadWithHolder(mContext, item.getHeadImageUrl(), icUserAvatar);

        unFollow.setVisibility(View.INVISIBLE);

        // Flag 0 means not followed; any other value is drawn as followed.
        if (item.getFollowFlag() == 0) {
            btFollow.setText("关注");
            btFollow.setBackgroundResource(R.drawable.shape_solid_eb332e_corner14);
        } else {
            btFollow.setText("已关注");
            btFollow.setBackgroundResource(R.drawable.shape_solid_d2d2d2_corner14);
        }
        helper.addOnClickListener(R.id.iv_unfollow);
        helper.addOnClickListener(R.id.bt_follow);
        // The position is read when the tap happens, not at bind time, so it matches the row's
        // current place in the list.
        btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录用户状态
                requestFollowState(item.getUserID(), 4, 3, helper.getLayoutPosition(), item);
            }
        });
    }

    /**
     * Logs the network error with the generic request-error message and hands the failure to
     * AppUtils for the shared error handling.
     */
    public void showError(VolleyError error) {
        AppLog.logNetworkError(error, mContext.getResources().getString(R.string.request_error), true);
        AppUtils.onRequestError(mContext);
    }

    /**
     * Builds a JSON body of the target id, session token, type and state, wraps it with the action
     * code under AppUtils' keys, and posts it with the state also passed as a request extra.
     */
    private void requestFollowState(long dataId, int dataType, int dataState, final int position, UserInfo item) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataId", dataId);
        jsonObject.addProperty("token", AppUtils.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", dataState);

        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put(AppUtils.KEY_REQUEST_PARAMS, gson.toJson(jsonObject));
        requestBodyMap.put(AppUtils.KEY_REQUEST_ACTION_CODE, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);

        Map<String, Object> requestExtras = new HashMap<>();
        requestExtras.put("state", dataState);
        RequestHelper.requestSimple("/user/saveUserRecordState.do", requestBodyMap, requestExtras, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                String result = response.getResponseBody();
                JsonObject resultJson = gson.fromJson(result, JsonObject.class);
                if (AppUtils.isSuccess(resultJson)) {
                    // The new flag is the opposite of the captured item's flag: 1 becomes 0 and
                    // anything else becomes 1. It is written to the entry at the saved position,
                    // and notifyDataSetChanged redraws every row.
                    mData.get(position).setFollowFlag(item.getFollowFlag() == 1 ? 0 : 1);
                    notifyDataSetChanged();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                showError(requestError);
            }
        });
    }


}
