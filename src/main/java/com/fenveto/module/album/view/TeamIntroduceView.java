/*
 * Shows a horizontal list of team members for one content id, with the selected member's comment
 * below it. setIpContentId stores the id and posts a request carrying the app token; a successful
 * reply replaces userList, selects the first member, shows their comment and makes the view
 * visible. A failed request, a thrown exception or an empty member list hides the whole view.
 * Tapping an unselected member moves the single selection to them and shows their comment.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumTeamUserInfo;
import com.fenveto.module.selfstock.view.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter.IpAlbumTeamUserAdapter;
import com.android.volley.VolleyError;

public class TeamIntroduceView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in initView from the inflated layout.
     */
    @BindView(R.id.list_user)
    public RecyclerView list_user;
    @BindView(R.id.tv_comment)
    public TextView tv_comment;
    public IpAlbumTeamUserAdapter adapter;
    /**
     * Backing list handed to the adapter; parseTeamInfo clears and refills it in place.
     */
    public List<IpAlbumTeamUserInfo> userList = new ArrayList<>();
    public long ipContentId;

    public TeamIntroduceView(Context context) {
        this(context,null);
    }

    public TeamIntroduceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TeamIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each call sends a new request, so the view reloads whenever the id is set.
     */
    public void setIpContentId(long ipContentId){
        this.ipContentId = ipContentId;
        requestTeamInfo();
    }

    public final void requestTeamInfo() {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("ipContentId", ipContentId);
        Map<String, String> paramData = new HashMap<>();
        // The JSON parameters are serialised into a single form field under AppUtils2.paramKey.
        paramData.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
        Map<String, String> otherData = new HashMap<>();
        RequestHelper.post("/app/ipContent/getTeamInfoByIpContentId.do", paramData,
                otherData, this::onTeamInfoSuccess, this::onTeamInfoError);
    }

    private void onTeamInfoSuccess(ConfirmRequest response) {
        parseTeamInfo(response);
    }

    private void onTeamInfoError(VolleyError baseModel) {
        setVisibility(GONE);
    }

    public final void initView(Context context){
        // Inflates the layout into this LinearLayout; binding must follow inflation so the ids can
        // be found.
        LayoutInflater.from(context).inflate(R.layout.view_team_intro, this, true);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new XLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        list_user.setLayoutManager(layoutManager);
        adapter = new IpAlbumTeamUserAdapter(R.layout.item_team_user,userList);
        list_user.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps past the end of the data and taps on the already selected member;
                // otherwise every flag is cleared before the tapped one is set, so exactly one
                // member stays selected.
                if (TeamIntroduceView.this.adapter.getData() != null && TeamIntroduceView.this.adapter.getData().size() > position) {
                    IpAlbumTeamUserInfo info = TeamIntroduceView.this.adapter.getData().get(position);
                    if (info.isSelect()) {
                        return;
                    }
                    for (IpAlbumTeamUserInfo userInfo : TeamIntroduceView.this.adapter.getData()) {
                        userInfo.setSelect(false);
                    }
                    info.setSelect(true);
                    showComment(info);
                    TeamIntroduceView.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void parseTeamInfo(ConfirmRequest response){
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponse(), JsonObject.class);
            // An unsuccessful result or a null data array leaves visibility unchanged, while a
            // missing or non-array data field throws and lands in the catch, which hides the view.
            if (AppUtils2.isSuccess(result)) {
                JsonArray jsonArray = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    List<IpAlbumTeamUserInfo> list = JsonUtils.toList(jsonArray, IpAlbumTeamUserInfo.class);
                    userList.clear();
                    if (list != null && list.size() > 0) {
                        userList.addAll(list);
                        IpAlbumTeamUserInfo userInfo = userList.get(0);
                        userInfo.setSelect(true);
                        showComment(userInfo);
                        adapter.setNewData(userList);
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }

                }
            }
        } catch (Exception ignored) {
            setVisibility(GONE);
        }
    }

    public final void showComment(IpAlbumTeamUserInfo info){
        // A null member or an empty comment shows the placeholder text in grey; otherwise the
        // comment is shown in black.
        if(null != info && (!TextUtils.isEmpty(info.getComment()))){
            tv_comment.setVisibility(VISIBLE);
            tv_comment.setText(info.getComment());
            tv_comment.setTextColor(getResources().getColor(R.color.color_black));
        }else{
            tv_comment.setVisibility(VISIBLE);
            tv_comment.setText("暂无简介");
            tv_comment.setTextColor(getResources().getColor(R.color.color_999999));
        }

    }
}
