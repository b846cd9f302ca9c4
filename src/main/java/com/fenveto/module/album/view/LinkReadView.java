/*
 * Shows a list of related combinations for one content ID and hides the section when the server
 * returns none. setIpContentId stores the ID and requests the list right away. A successful
 * non-empty response refills the shared combInfos list, passes it to the adapter and shows the
 * section. Tapping an item puts its ID and name into the current fragment's saved arguments and
 * opens a group detail fragment, unless the audit check stops the tap first.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.home.adapter.IpAlbumCombAdapter;

public class LinkReadView extends LinearLayout {
    @BindView(R.id.ll_link_read)
    public LinearLayout ll_link_read;
    @BindView(R.id.list_group)
    public RecyclerView list_group;

    public IpAlbumCombAdapter adapter;
    /**
     * Handed to the adapter at construction and refilled in place by parseResponse.
     */
    public List<IpAlbumCombInfo> combInfos = new ArrayList<>();
    /**
     * Sent in the request body; setting it through setIpContentId triggers a reload.
     */
    public long ipContentId;

    public LinkReadView(Context context) {
        this(context, null);
    }

    public LinkReadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LinkReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_link_read_view, this, true);
        ButterKnife.bind(this, this);
        adapter = new IpAlbumCombAdapter(R.layout.item_ip_album_comb, combInfos);
        list_group.setLayoutManager(new LinearLayoutManager(context));
        list_group.setAdapter(adapter);
        // For account type 3 the current fragment may show an audit dialog, and if it does the tap
        // ends there. The size check skips positions outside the adapter's current data.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (AppUtils2.userInfo.accountType == 3
                    && WYResearchActivity.instance.currentFragment != null
                    && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                return;
            }
            if (adapter.getData() != null && adapter.getData().size() > position) {
                IpAlbumCombInfo groupInfo = adapter.getData().get(position);
                Bundle args = new Bundle();
                args.putLong(GroupDetailNewFrag.COMB_ID, groupInfo.getCombId());
                args.putString(GroupDetailNewFrag.COMB_NAME, groupInfo.getCombName());
                // The arguments go onto the current fragment before it is replaced, which requires
                // currentFragment to be non-null.
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.fragmentAnim);
            }
        });
    }

    /**
     * Puts the token and ID into a JSON body, serializes it into a single form parameter under the
     * app's request key, and sends it with no extra headers. Errors are ignored, so a failed
     * request leaves the section as it was.
     */
    public final void loadRelatedComb() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("ipContentId", ipContentId);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(jsonObject));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.requestSimple("/app/ipContent/getIpContentRelatedComb.do", param, headers,
                this::handleResponse, error -> {
                });
    }

    private void handleResponse(ConfirmRequest request) {
        parseResponse(request);
    }

    /**
     * A missing data key or a non-array value throws, and the catch swallows it. Only a success
     * status with a non-empty array replaces the data and shows the section; an empty array hides
     * it, and any other outcome changes nothing.
     */
    public final void parseResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    List<IpAlbumCombInfo> list = JsonUtils.jsonArrayToList(jsonArray, IpAlbumCombInfo.class);
                    if (list != null && list.size() > 0) {
                        combInfos.clear();
                        combInfos.addAll(list);
                        // The adapter receives the same list object it was created with, now
                        // refilled.
                        adapter.setNewData(combInfos);
                        ll_link_read.setVisibility(VISIBLE);
                    } else {
                        ll_link_read.setVisibility(GONE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every call sends a new request, even for an unchanged ID.
     */
    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
        loadRelatedComb();
    }
}
