/*
 * Heads an album detail screen. Given an album id, it fetches the album's detail and its label
 * list from two endpoints, fills in the cover, the type counts, the view count and the
 * description, and shows the labels as a horizontal single-choice filter. setAlbumId starts both
 * requests, and each one, success or failure, ends by calling onAlbumDetailLoaded with whatever
 * albumDetail holds at that moment. Label clicks update labelId and report it through
 * onLabelSelected, and a non-empty loaded list goes to onLabelsLoaded. Callbacks that find
 * listener null are dropped, so it should be set before setAlbumId.
 */
package com.fenveto.module.album.view;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.AlbumDetailEntity;
import com.fenveto.common.entity.AlbumDetailLabelEntity;
import com.fenveto.common.entity.AlbumDetailTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.adapter.AlbumLabelAdapter;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.android.volley.VolleyError;

/**
 * 活动专栏详情顶部
 */
public class AlbumDetailHeadView extends LinearLayout {
    @BindView(R.id.iv_album_2)
    public ImageView iv_album;
    @BindView(R.id.tv_count_2)
    public TextView tv_count;
    @BindView(R.id.tv_read_count_2)
    public TextView tv_read_count;
    @BindView(R.id.tv_desc_2)
    public TextView tv_desc;
    @BindView(R.id.list_filter_2)
    public RecyclerView list_filter;

    public AlbumLabelAdapter adapter;
    public long albumId;
    /**
     * Id of the selected label; 0 matches the label that parseLabels marks as selected when labels
     * load.
     */
    public long labelId = 0;
    /**
     * Null until a detail response parses successfully, so listener calls may pass null.
     */
    public AlbumDetailEntity albumDetail;
    public AlbumDetailHeadListener listener;

    public AlbumDetailHeadView(Context context) {
        this(context, null);
    }

    public AlbumDetailHeadView(Context context, AttributeSet attrs) {
        // Every constructor path ends in the three-argument one, which inflates the layout through
        // initView.
        this(context, attrs, -1);
    }

    public AlbumDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Parses first so the listener sees the new detail; if parsing fails, the previous value,
     * possibly null, is passed instead.
     */
    private void onAlbumDetailResponse(ConfirmRequest cRequest) {
        parseAlbumDetail(cRequest);
        if (null != listener) {
            listener.onAlbumDetailLoaded(albumDetail);
        }
    }

    /**
     * Errors still notify the listener, so it learns the load has finished even without data.
     */
    private void onAlbumDetailError(VolleyError error) {
        if (null != listener) {
            listener.onAlbumDetailLoaded(albumDetail);
        }
    }

    /**
     * The label response also reports onAlbumDetailLoaded, so one setAlbumId can trigger that
     * callback twice, once per request, in whichever order the responses arrive.
     */
    private void onLabelResponse(ConfirmRequest cRequest) {
        parseLabels(cRequest);
        if (null != listener) {
            listener.onAlbumDetailLoaded(albumDetail);
        }
    }

    private void onLabelError(VolleyError error) {
        if (null != listener) {
            listener.onAlbumDetailLoaded(albumDetail);
        }
    }

    /**
     * The token and album id are serialized by Gson into one JSON string, which is sent under the
     * shared request-data key.
     */
    public final void requestAlbumDetail() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("id", albumId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(dataMap));
        RequestHelper.sendRequest("/album/getAppActivityAlbumDetail.do", params, null,
                response -> onAlbumDetailResponse(response),
                error -> onAlbumDetailError(error));
    }

    public final void requestLabels() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        // This endpoint takes the id under "albumId", while the detail request uses "id".
        dataMap.put("albumId", albumId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(dataMap));
        RequestHelper.sendRequest("/album/getAlbumClsifiedLabelList.do", params, null,
                response -> onLabelResponse(response),
                error -> onLabelError(error));
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes this view the parent, which is why the binding
        // below passes this as both target and source.
        inflater.inflate(R.layout.view_album_detail_head_view, this, true);
        ButterKnife.bind(this, this);
        list_filter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new AlbumLabelAdapter(R.layout.item_album_label_2, new ArrayList<>());
        list_filter.setAdapter(adapter);
        // Single choice with a fallback. Tapping the selected label with id 0 does nothing, and
        // tapping any other selected label deselects it and selects position 0. Tapping an
        // unselected label clears all labels and then selects it.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                if (null != adapter.getData() && null != adapter.getData().get(position)) {
                    AlbumDetailLabelEntity label = adapter.getData().get(position);
                    if (label.isSelect()) {
                        if (label.getId() == 0) {
                            return;
                        }
                        label.setSelect(false);
                        // Selection falls back to position 0 while labelId becomes 0, so the two
                        // agree only when the first label has id 0.
                        adapter.getData().get(0).setSelect(true);
                        list_filter.scrollToPosition(0);
                        labelId = 0;
                        if (null != listener) {
                            listener.onLabelSelected(labelId);
                        }
                    } else {
                        for (AlbumDetailLabelEntity labelEntity : adapter.getData()) {
                            labelEntity.setSelect(false);
                        }
                        label.setSelect(true);
                        labelId = label.getId();
                        if (null != listener) {
                            listener.onLabelSelected(labelId);
                        }
                    }
                    // One full refresh redraws every item's selection state after either branch.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reads the type counts and the detail object from one response. Anything thrown is printed
     * and stops the rest, so the counts may update while albumDetail keeps its old value.
     */
    public final void parseAlbumDetail(ConfirmRequest cRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(cRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                List<AlbumDetailTypeEntity> typeList = JsonUtils.fromJsonArray(jsonObject.get(AppUtils2.responseListKey).getAsJsonArray(), AlbumDetailTypeEntity.class);
                showTypeCounts(typeList);
                albumDetail = JsonUtils.fromJsonString(jsonObject.get(AppUtils2.responseObjectKey).getAsJsonObject().toString(), AlbumDetailEntity.class);
                bindAlbumDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void parseLabels(ConfirmRequest cRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(cRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                List<AlbumDetailLabelEntity> labels = JsonUtils.fromJsonArray(jsonObject.get(AppUtils2.responseListKey).getAsJsonArray(), AlbumDetailLabelEntity.class);
                // A null or empty list leaves the adapter and the listener untouched, so the
                // earlier labels stay.
                if (null != labels && labels.size() > 0) {
                    for (AlbumDetailLabelEntity label: labels) {
                        // Labels with id 0 start selected and all the others are cleared.
                        if (label.getId() == 0) {
                            label.setSelect(true);
                        } else {
                            label.setSelect(false);
                        }
                    }
                    adapter.setNewData(labels);
                    if (null != listener) {
                        listener.onLabelsLoaded(labels);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTypeCounts(List<AlbumDetailTypeEntity> typeList) {
        // Null or empty input returns before touching tv_count, so its old text stays.
        if (null == typeList || typeList.size() == 0) {
            return;
        }
        int meetingCount = 0;
        int reportCount = 0;
        int combinationCount = 0;
        int otherCount = 0;
        for (AlbumDetailTypeEntity type : typeList) {
            // Content types "1" and "8" both add to the meeting group; types not listed here are
            // ignored.
            if (TextUtils.equals(type.getContentType(), "1"))
            {
                meetingCount += type.getCount();
            }
            else if (TextUtils.equals(type.getContentType(), "8"))
            {
                meetingCount += type.getCount();
            }
            else if (TextUtils.equals(type.getContentType(), "2"))
            {
                combinationCount += type.getCount();
            }
            else if (TextUtils.equals(type.getContentType(), "3"))
            {
                otherCount += type.getCount();
            }
            else if (TextUtils.equals(type.getContentType(), "4"))
            {
                reportCount += type.getCount();
            }
        }
        // Each non-zero group is appended as a red number followed by its label, in a fixed order:
        // meeting, report, combination, other.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (meetingCount != 0) {
            SpannableString meetingSpan = new SpannableString(meetingCount + "");
            meetingSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, meetingSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(meetingSpan);
            SpannableString info = new SpannableString(" 电话会议 ｜ ");
            stringBuilder.append(info);
        }
        if (reportCount != 0) {
            SpannableString span = new SpannableString(reportCount + "");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(span);
            SpannableString info = new SpannableString(" 研报 ｜ ");
            stringBuilder.append(info);
        }
        if (combinationCount != 0) {
            SpannableString span = new SpannableString(combinationCount + "");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(span);
            SpannableString info = new SpannableString(" 组合 ｜ ");
            stringBuilder.append(info);
        }
        if (otherCount != 0) {
            SpannableString span = new SpannableString(otherCount + "");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(span);
            SpannableString info = new SpannableString(" 其他");
            stringBuilder.append(info);
        }
        String desc = stringBuilder.toString();
        SpannableStringBuilder resultBuilder = stringBuilder;
        // Only the last group has no trailing separator, so the text ends in the three-character
        // separator unless "other" is non-zero, and that separator is cut. Example: meeting 3,
        // report 0, combination 2, other 0 builds "3 电话会议 ｜ 2 组合 ｜ " and leaves "3 电话会议 ｜ 2 组合".
        // If every count is zero, the text is empty.
        if (desc.endsWith(" ｜ ")) {
            resultBuilder = stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
        }
        tv_count.setText(resultBuilder);
    }

    public final void bindAlbumDetail() {
        if (null == albumDetail) {
            return;
        }
        ImageLoader.loadPlaceholder(getContext(), albumDetail.getImage(), iv_album);
        // If getPageview returns a whole number, views of 10000 or more are shown in units of ten
        // thousand, so 25000 passes 2.5f to the formatter. Smaller values are shown as they are.
        if (albumDetail.getPageview() / 10000 > 0) {
            float count = albumDetail.getPageview() / 10000.0f;
            tv_read_count.setText(NumberFormatter.roundHalfUpFloat2(count) + "w浏览");
        } else {
            tv_read_count.setText(albumDetail.getPageview() + " 阅读");
        }
        // An empty description hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(albumDetail.getDescr())) {
            tv_desc.setVisibility(GONE);
        } else {
            tv_desc.setVisibility(VISIBLE);
            tv_desc.setText(albumDetail.getDescr());
        }
    }

    /**
     * Setting the id starts both requests at once, so the listener should already be set.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
        requestAlbumDetail();
        requestLabels();
    }

    public void setListener(AlbumDetailHeadListener listener) {
        this.listener = listener;
    }

    /**
     * Receives network results and label clicks; onAlbumDetailLoaded may receive null or an older
     * detail.
     */
    public interface AlbumDetailHeadListener {
        void onAlbumDetailLoaded(AlbumDetailEntity albumDetail);
        void onLabelsLoaded(List<AlbumDetailLabelEntity> labels);
        void onLabelSelected(long labelId);
    }
}
