package app.group.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.RecentVisitorInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.MeixUserHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.share.ui.CallbackAdapter;
import app.ui.ToastHelper;
import app.log.AppLog;
import com.android.volley.VolleyError;

/**
 * Lists recent visitors of a portfolio, one ListView row per RecentVisitorInfo, with name, visit
 * time, company, size tag, subscription state, avatar and an authorize button. The button appears
 * only for visitors with a non-zero uid and an account type other than 3, and only while
 * accessType is not 1, its default. Tapping it for a visitor not yet authorized posts a save
 * request through RequestHelper; on success the item's authFlag is set to 1 and notifyAction is
 * called. The requesting flag lets only one such request run at a time across all rows.
 */
public class RecentVisitorAdapter extends CallbackAdapter {
    private Context context;
    private List<RecentVisitorInfo> visitors = null;
    private Resources resources;
    /**
     * Owner id sent as "id" in the authorize body; stays 0 until setUserId is called.
     */
    private long userId;
    private Gson gson = new Gson();
    /**
     * Starts at 1, which hides the authorize button on every row until setAccessType stores
     * another value.
     */
    private int accessType = 1;
    /**
     * Set before a request is sent and cleared in both the success and error callbacks, so taps
     * while a request is pending are ignored.
     */
    private boolean requesting = false;

    public RecentVisitorAdapter(Context context, List<RecentVisitorInfo> visitors) {
        this.context = context;

        this.visitors = visitors;

        this.resources = context.getResources();
    }

    public int getCount() {
        return visitors.size();
    }

    public Object getItem(int position) {
        return visitors.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView nameView; // 用户名称
        TextView timeView; // 最近浏览时间
        TextView companySizeView; // 公司规模
        TextView companyView;
        TextView subscribeView;
        MeixUserHeadView headView;
        View dividerView;
        TextView authView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final RecentVisitorInfo info = (RecentVisitorInfo) getItem(position);

        // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.comb_detail_recent_visitor_item_2023, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.visitor_name);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.visitor_visit_time);
            viewHolder.companySizeView = (TextView) convertView.findViewById(R.id.tv_rank_tag);
            viewHolder.subscribeView = (TextView) convertView.findViewById(R.id.user_subscribe_tv);
            viewHolder.headView = (MeixUserHeadView) convertView.findViewById(R.id.visitor_head_view);
            viewHolder.companyView = (TextView) convertView.findViewById(R.id.tv_company_abbr);
            viewHolder.dividerView = convertView.findViewById(R.id.view_divide_line);
            viewHolder.authView = (TextView) convertView.findViewById(R.id.txt_auth);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (info != null) {
            // The last row hides its divider and all others show it, which also resets a recycled
            // row that was last before.
            if (position == (visitors.size() - 1)) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }

            if (info.userName != null) viewHolder.nameView.setText(info.userName);
            if (info.visitTime != null) {
                viewHolder.timeView.setText(DateUtils.formatTime(info.visitTime));
            }

            // A non-empty company name gets a separator prefix, so "ABC" shows as "| ABC"; an
            // empty one clears the text.
            if (info.companyAbbr != null) {
                if (!TextUtils.isEmpty(info.companyAbbr)) {
                    String companyName = "| " + info.companyAbbr;
                    viewHolder.companyView.setText(companyName);
                } else {
                    viewHolder.companyView.setText("");
                }
            }

            if (info.companySizeDesc != null) {
                if (!TextUtils.isEmpty(info.companySizeDesc)) {
                    if (viewHolder.companySizeView.getVisibility() != View.VISIBLE) {
                        viewHolder.companySizeView.setVisibility(View.VISIBLE);
                    }

                    viewHolder.companySizeView.setText(info.companySizeDesc);
                } else {
                    viewHolder.companySizeView.setVisibility(View.GONE);
                }
            }

            // Subscribed visitors show the subscribed text; for others the text is set but the
            // view is hidden.
            if (info.subscribeFlag == 1) {
                viewHolder.subscribeView.setText("已订阅该组合");

                if (viewHolder.subscribeView.getVisibility() != View.VISIBLE) {
                    viewHolder.subscribeView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.subscribeView.setText("未订阅该组合");

                viewHolder.subscribeView.setVisibility(View.GONE);
            }

            if (info.uid != 0 && info.accountType != 3 && accessType != 1) {
                viewHolder.authView.setVisibility(View.VISIBLE);
                // authFlag 1 shows the authorized text in gray on a flat background; any other
                // value shows the prompt in red on a button drawable.
                if (info.authFlag == 1) {
                    viewHolder.authView.setText("已授权");
                    viewHolder.authView.setTextColor(ContextCompat.getColor(context, R.color.rule_tv_cl));
                    viewHolder.authView.setBackgroundColor(ContextCompat.getColor(context, R.color.tl_tv_color_d));
                } else {
                    viewHolder.authView.setText("授权给TA");
                    viewHolder.authView.setTextColor(ContextCompat.getColor(context, R.color.red_FFE72727));
                    viewHolder.authView.setBackgroundResource(R.drawable.radius_2w_blue_btn);
                }
            } else {
                viewHolder.authView.setVisibility(View.GONE);
            }

            viewHolder.headView.setHeadPendantDelayed(info.headImageUrl, info.vuserFlag, info.pendantUrl);

            // The listener is replaced on each bind so a recycled row acts on the visitor and
            // position it shows now.
            viewHolder.authView.setOnClickListener(v -> onAuthClick(info, position, v));
        }

        return convertView;
    }

    private void onAuthClick(RecentVisitorInfo info, int position, View v) {
        // Already authorized visitors send no request.
        if (info.authFlag == 1) {
            return;
        }

        authorize(info.uid, position);
    }

    private void authorize(long uid, int position) {
        if (requesting) {
            return;
        }

        requesting = true;

        // The body holds one AuthorizeInfo for the visitor's uid with its other fields fixed, plus
        // the owner id, constant type and privilege values and the app token; it is serialized to
        // JSON under PARAMS_KEY next to the action code.
        Map<String, Object> authBody = new HashMap<>();
        ArrayList<AuthorizeInfo> list = new ArrayList<>();
        AuthorizeInfo authInfo = new AuthorizeInfo();
        authInfo.setDm(uid);
        authInfo.setLb(2);
        authInfo.setSelected(1);
        list.add(authInfo);

        authBody.put("id", userId);
        authBody.put("type", 1);
        authBody.put("data", list);
        authBody.put("privilege", 1);
        authBody.put("token", AppUtils2.token);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.PARAMS_KEY, gson.toJson(authBody));
        bodyMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.SAVE_USER_AUTHORIZED_AUTHORIZE_REQUEST_MAIN_FRAG.requestActionCode);

        Map<String, String> headers = new HashMap<>();
        // The position the row had when it was bound is captured for the success callback, which
        // marks that list item.
        RequestHelper.request("/user/saveUserAuthorized.do", bodyMap, headers, response -> onAuthorizeSuccess(position, response), this::onAuthorizeError);
    }

    /**
     * The flag is cleared after the response was handled, whatever the outcome, since
     * handleAuthorizeResponse catches every exception itself.
     */
    private void onAuthorizeSuccess(int position, ConfirmRequest response) {
        handleAuthorizeResponse(response, position);
        requesting = false;
    }

    private void onAuthorizeError(VolleyError error) {
        showError(error);
        requesting = false;
    }

    public void showError(VolleyError error) {
        AppLog.logNetworkError(error, resources.getString(R.string.send_failed), true);

        AppUtils2.handleRequestError(context);
    }

    public void handleAuthorizeResponse(ConfirmRequest response, int position) {
        try {
            String respBody = response.getResponseBody();
            // A body that cannot be parsed as JSON ends in the catch below, which shows a generic
            // network error toast and logs the exception.
            JsonObject jsonObject = gson.fromJson(respBody, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(context, "授权将在5分钟内生效");
                RecentVisitorInfo item = visitors.get(position);
                // The change is made on the item in the list, so the row shows the authorized
                // state when it is bound again.
                item.authFlag = 1;
                notifyAction();
            } else {
                AppUtils2.handleResponseError(jsonObject, "网络错误，请稍后重试！", resources.getString(R.string.send_failed), 0);
            }
        } catch (Exception e) {
            Toast.makeText(context, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(resources.getString(R.string.send_failed) + e.getMessage(), e, true);
        }
    }

    public void setUserId (long userId) {
        this.userId = userId;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }
}
