/*
 * Shows a meeting home screen with two sections: a vertical list of meetings and a horizontal
 * strip of albums. Each section is filled from its own server request. After initViews inflates
 * and binds the layout, initAfterCreate fires both requests. Each success response comes back
 * through a static handle…Response method, which hands it to showMeetingList or showAlbumList;
 * these parse the body, install a new adapter and reveal the matching title bar. The back key and
 * the back button both call resetMainTab, and entering the page hides the main tab bar.
 */
package com.fenveto.module.calendar.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.MeetingAlbumList;
import com.fenveto.common.entity.MeetingList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.classroom.adapter.AlbumAdapter;
import app.classroom.adapter.MeetingAdapter;

/**
 * 会议合辑主页
 */
@Deprecated
public class MeetingHomePagerFlag extends ResearchBaseFragment {
    @BindView(R.id.recycler_view_meeting)
    public RecyclerView mMeetingListRecyclerView;//会议
    @BindView(R.id.recycler_view_collection)
    public RecyclerView mMeetingCollectionRecyclerView ;//合辑
    @BindView(R.id.ll_more)
    public LinearLayout collectionMoreTv;
    @BindView(R.id.view_line)
    public View view_line;
    /**
     * The title bars and the divider are only ever set to VISIBLE, by the two response handlers;
     * nothing in this class hides them again.
     */
    @BindView(R.id.rl_meeting)
    public RelativeLayout mMeetingTitleBarRl;
    @BindView(R.id.rl_album_title)
    public RelativeLayout mAlbumTitleBarRl;//合辑栏

    @Override
    public void initViews() {
        // Inflation comes before binding so that the @BindView fields can be resolved from the
        // inflated content view.
        inflateContent(R.layout.fragment_meeting_home);
        super.initViews();
        ButterKnife.bind(this, contentView);
    }
    @Override
    public void initAfterCreate() {
        // The two requests do not depend on each other, and their responses may arrive in either
        // order, because each handler touches only its own section.
        super.initAfterCreate();
        //获取会议列表
        requestActivityList();
        //获取合辑
        requestAlbumList();
    }
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so nothing else handles it; it does the same thing
        // as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // This runs on every entry to the page, so the main tab bar is hidden again each time the
        // user comes back.
        hideMainTabView();
    }

    @OnClick({R.id.iv_back, R.id.iv_my_activity, R.id.iv_search, R.id.ll_more})
    public void onClick(View v){
        // One empty bundle is shared by every branch; only the search branch puts a value into it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.iv_back://返回
                resetMainTab();
                break;
            case R.id.ll_more_tv://电话会议
                // The route string and title are passed to AppRouter as they stand, with the
                // still-empty bundle.
                AppRouter.open(getContext(), "app://1316:{}", "电话会议", bundle);
                break;
            case R.id.collection_more_tv://合辑
                AppRouter.open(getContext(), "app://1315:{}", "会议合辑", bundle);
                break;
            case R.id.iv_search://电话会议搜索
                // This boolean flag is the only argument the search route receives.
                bundle.putBoolean("key_gold_group_tele_search", true);
                AppRouter.open(getContext(), "app://203:{}", "", bundle);
                break;
        }
    }

    /**
     * 获取会议合辑list
     */
    public final void requestAlbumList() {
        // The album query asks for page 0 with five items and an empty title. The map is
        // serialized to JSON and sent as a single value under AppUtils2.paramKey.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("title", "");
        paramsMap.put("currentPage", 0);
        paramsMap.put("showNum", 5);
        paramsMap.put("appViewFlag", 1);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramKey, jsonUtil.toJson(paramsMap));
        // On success, the static handler forwards the response to showAlbumList. The error
        // callback only reads the message and drops it, so a failed request leaves the album
        // section as it was.
        requestData("/album/getAlbumListByTitle.do", requestMap, null, request -> handleAlbumResponse(this, request), error -> error.getMessage());
    }

    /**
     * 接口请求会议列表数据
     */
    public final void requestActivityList() {
        // The meeting query also asks for page 0 with five rows; the other numeric filters are
        // sent as fixed values.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("activityType", 7);
        paramsMap.put("stockRange", 0);
        paramsMap.put("activityRange", 0);
        paramsMap.put("showNum", 5);
        paramsMap.put("currentPage", 0); //列表翻页序号
        paramsMap.put("orderType", 1);
        paramsMap.put("mapFlag", 1);
        paramsMap.put("isEnd", 15);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramKey, jsonUtil.toJson(paramsMap));
        // This follows the same pattern as the album request, with handleMeetingResponse routing a
        // success to showMeetingList and errors ignored.
        requestData("/activity/getActivityList.do", requestMap, null, request ->
                handleMeetingResponse(this, request), error -> error.getMessage());
    }
    public final void showAlbumList(ConfirmRequest request) {
        try {
            MeetingAlbumList mMeetingAlbumList = jsonUtil.fromJson(request.getResponseBody(), MeetingAlbumList.class);
            // Only message code 1008 is acted on. Any other code, or a parse failure caught below,
            // leaves the strip untouched.
            if (mMeetingAlbumList.getMessageCode() == 1008) {
                List<MeetingAlbumList.Data> mMeetingAlbumListData = mMeetingAlbumList.getData();
                // A new horizontal layout manager and adapter are built for every successful
                // response, replacing any earlier ones.
                LinearLayoutManager layo = new LinearLayoutManager(getContext());
                AlbumAdapter mMeetingCollectionAdapter = new AlbumAdapter(R.layout.item_meeting_collection,mMeetingAlbumListData);
                layo.setOrientation(RecyclerView.HORIZONTAL);
                mMeetingCollectionRecyclerView.setLayoutManager(layo);
                mMeetingCollectionRecyclerView.setAdapter(mMeetingCollectionAdapter);
                // The adapter is set even for a null or empty list, but the title bar and divider
                // are revealed only when at least one album came back. For example, two albums
                // make both visible; zero albums leave their visibility unchanged.
                if (mMeetingAlbumListData != null && mMeetingAlbumListData.size() > 0){
                    //合辑栏目显示
                    mAlbumTitleBarRl.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Exceptions, such as a null body or a null data list, are printed and swallowed, so
            // the screen keeps its previous state.
            e.printStackTrace();
        }
    }
    /**
     * 更新会议列表，并显示其部分数据
     *
     * @param request 服务器响应的对象
     */
    public final void showMeetingList(ConfirmRequest request) {
        try {
            MeetingList meetingList = jsonUtil.fromJson(request.getResponseBody(), MeetingList.class);
            if (meetingList.getMessageCode() == 1008) {
                // Unlike the album section, the meeting title bar is shown on any 1008 response,
                // even when the list is empty.
                mMeetingTitleBarRl.setVisibility(View.VISIBLE);
                List<MeetingList.Data> mMeetingListData = meetingList.getData();
                MeetingAdapter mMeetingAdapter = new MeetingAdapter(R.layout.item_meeting_list,mMeetingListData);
                // The meeting list uses the default vertical orientation; its manager and adapter
                // are recreated on each response.
                mMeetingListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mMeetingListRecyclerView.setAdapter(mMeetingAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * These static bridges let the request lambdas reach the instance through an explicit receiver
     * argument.
     */
    public static void handleMeetingResponse(MeetingHomePagerFlag receiver, ConfirmRequest request) {
        receiver.showMeetingList(request);
    }

    public static void handleAlbumResponse(MeetingHomePagerFlag receiver, ConfirmRequest request) {
        receiver.showAlbumList(request);
    }
}
