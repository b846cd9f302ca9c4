/*
 * Shows a horizontal list of honor certificates for one content item and opens an image preview on
 * tap. Setting the content id sends a request, and the response is parsed into honorList, the same
 * list the adapter was created with. The view is shown only when that list ends up non-empty.
 * Request errors, exceptions while parsing and empty lists hide the view, while a response not
 * marked successful leaves it as it was. A tap passes all image URLs and the tapped position to
 * MultiImagePreviewActivity.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HonorInfo;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.module.selfstock.view.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.home.adapter.HonorAdapter;

public class HonorShowView extends LinearLayout {

    public Context context;
    public long ipContentId;
    public HonorAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<HonorInfo> honorList = new ArrayList<>();
    @BindView(R.id.list_honor)
    public RecyclerView list_honor;

    public HonorShowView(Context context) {
        super(context);
        init(context);
    }

    public HonorShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HonorShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each call sends a new request for the given id.
     */
    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
        getAwardList();
    }

    /**
     * 获取荣誉奖项
     */
    private void getAwardList() {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("token", AppUtils2.token);
        requestBody.addProperty("ipContentId", ipContentId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(requestBody));
        Map<String, String> headers = new HashMap<>();
        // Unlike the chart request, this one sends no action code.
        RequestHelper.sendRequest("/app/ipContent/getHonourCertificateList.do", params, headers, this::onAwardListLoaded, this::onAwardListError);
    }

    /**
     * 荣誉奖项列表请求成功
     */
    private void onAwardListLoaded(ConfirmRequest response) {
        parseAwardList(response);
    }

    /**
     * 荣誉奖项列表请求失败
     */
    private void onAwardListError(VolleyError error) {
        setVisibility(GONE);
    }

    /**
     * 解析荣誉奖项列表数据
     */
    public final void parseAwardList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray rsp = jsonObject.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (null != rsp) {
                    List<HonorInfo> honors = JsonUtils.toList(rsp, HonorInfo.class);
                    // Cleared before refilling, so an empty reply does not leave the previous
                    // honors in the list.
                    honorList.clear();
                    if(null != honors && honors.size() > 0) {
                        honorList.addAll(honors);
                        adapter.setNewData(honorList);
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                }
            }
        } catch (Exception err) {
            setVisibility(GONE);
        }
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_honor_show, this, true);
        ButterKnife.bind(this);
        // Horizontal and not reversed.
        XLinearLayoutManager manager = new XLinearLayoutManager(this.context, HORIZONTAL, false);
        list_honor.setLayoutManager(manager);
        // The adapter is given honorList itself, which is why parseAwardList changes that list
        // instead of assigning a new one.
        adapter = new HonorAdapter(R.layout.item_honor, honorList);
        list_honor.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> previewImage(position));
    }

    /**
     * 预览荣誉图片
     */
    public final void previewImage(int position) {
        if (honorList != null && honorList.size() > 0) {
            ArrayList<String> imgUrls = new ArrayList<>();
            for(int i = 0; i < honorList.size(); i++) {
                imgUrls.add(honorList.get(i).getNormalImgUrl());
            }
            Intent intent = new Intent(context, MultiImagePreviewActivity.class);
            intent.putStringArrayListExtra("imagePaths", imgUrls);
            intent.putExtra("curIdx", position);
            context.startActivity(intent);
        }
    }
}
