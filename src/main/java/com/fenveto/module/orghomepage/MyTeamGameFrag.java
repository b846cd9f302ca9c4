/*
 * Drives the page that lists the user's competition combinations. A list request on load, and on
 * later page entries, returns a header object and a list: the header fills the avatar, name,
 * scores and honor counts and then triggers a personal-info request, while the list feeds the
 * adapter. Tapping a row opens its position detail page. A right swipe menu opens a confirm
 * dialog, then a quit request, and the list is reloaded on success. Sharing shows a QR code, waits
 * one second, captures the toolbar and scroll content into one image and opens the share dialog,
 * and dismissal restores the layout. gameList is shared state: the item-click and quit callbacks
 * index into it by adapter position.
 */
package com.fenveto.module.orghomepage;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.MyGameInfoEntity;
import com.fenveto.common.entity.MyTeamGameListEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.widget.GameHonorComponent;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.QrCodeUtil;
import app.parser.ImageUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.login.ShareBaseActivity;
import app.competition.adapter.MyTeamGameListAdapter;
import app.ui.popup.EmptyViewHelper;

/**
 * 我的组合
 */
public class MyTeamGameFrag extends ShareBaseActivity{

    /**
     * Captured as the top part of the shared image, above the scroll content.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_share)
    public ImageView iv_share;

    @BindView(R.id.tv_my_game_note)
    public TextView tv_my_game_note;
    @BindView(R.id.recycler_view_my_join_game_group)
    public SwipeRecyclerView recycler_view_my_join_game_group;

    @BindView(R.id.iv_head_img)
    public CircleImageView iv_head_img;//我的头像顶部
    @BindView(R.id.tv_author_team_name)
    public TextView tv_author_team_name;//顶部作者名称 + 班级名称
    @BindView(R.id.tv_person_score)
    public TextView tv_person_score;//个人总分
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view; //要截图的layout

    @BindView(R.id.tv_team_score)
    public TextView tv_team_score;//团队总分
    @BindView(R.id.tv_team_score_title)
    public TextView tv_team_score_title;//团队总分描述
    @BindView(R.id.game_honor_component)
    public GameHonorComponent game_honor_component;//奖状

    /**
     * Shown only while a share image is being built; resetShareLayout hides it again.
     */
    @BindView(R.id.qr_code_area)
    public LinearLayout qr_code_area; //分享二维码区域
    @BindView(R.id.qr_code)
    public ImageView qr_code; //二维码图片

    /**
     * Created in initRecyclerView with an empty list; each successful list response replaces its
     * data through setNewData.
     */
    public MyTeamGameListAdapter adapter; //组合adapter
    @BindView(R.id.loading_layout)
    public LoadingLayout loading_layout;//加载等


    /**
     * Replaced by each list response whose list field is not JSON null. Item clicks and quit
     * confirmations read it by adapter position, so it must stay in step with what the adapter
     * shows.
     */
    public List<MyTeamGameListEntity> gameList = new ArrayList<>();
    /**
     * Header data from the last list response; bindHeaderInfo does nothing while it is null.
     */
    public MyGameInfoEntity gameInfo;
    /**
     * Set only when a personal-info response carries code 1008, and then handed to the honor
     * component.
     */
    public UserInfo userInfo;
    /**
     * When null, showShareQrCode encodes a fixed download page in the QR code instead.
     */
    public String shareUrl; //二维码地址


    @Override
    public void onLeavePage() {
        super.onLeavePage();

        //行为日志
        sendPageDisplayLog("H206");
        AppUtils2.logPageLeave("H206");
    }
    @Override
    public void onEnterPage() {
        super.onEnterPage();

        //用户怎么操作这个页面，行为日志
        AppUtils2.logPageEnter("H206");

        hideMainTabView();

        // The list is re-requested only when isVisibleFlag was already true. Because the flag is
        // set at the end of every entry, each entry after one that ran here reloads, while
        // onInitLoaded covers the first load.
        if(this.isVisibleFlag){
            requestMyTeamGames();
        }
        this.isVisibleFlag=true;
    }


    /**
     * 获取类名
     */
    @Override
    public String getEntryClassName() {
        return MyTeamGameFrag.class.getSimpleName();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 初始化
     */
    @Override
    public void initViews() {

        super.initViews();
        //加载布局
        inflateContent(R.layout.act_new_my_game);
        ButterKnife.bind(this, this.contentView);

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        //加载一些初始化信息
        initRecyclerView();
        loading_layout.setRetryListener(v -> onRetryClick(v));

    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();

        //请求网络
        requestMyTeamGames();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event){

        if(keyCode == KeyEvent.KEYCODE_BACK){
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 初始化数据列表
     */
    public final void initRecyclerView() {
        //条目线性显示
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.hostActivity);
        mLayoutManager.setSmoothScrollbarEnabled(true);


        adapter = new MyTeamGameListAdapter(R.layout.my_join_game_group_item, new ArrayList<>());
        // Nested scrolling is off, so the rows scroll together with the surrounding
        // NestedScrollView, which is the view captured whole for sharing.
        recycler_view_my_join_game_group.setHasFixedSize(true);
        recycler_view_my_join_game_group.setNestedScrollingEnabled(false);
        recycler_view_my_join_game_group.setLayoutManager(mLayoutManager);

        // The clicked position is used as an index into gameList, not into the adapter's own data.
        adapter.setOnItemClickListener((adapter, view, position) -> onGameItemClick(adapter, view, position));

        //侧滑菜单
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> buildSwipeMenu(leftMenu, rightMenu, viewType);
        // The swipe menu creator and menu click listener are both set before setAdapter, which
        // comes last.
        recycler_view_my_join_game_group.setSwipeMenuCreator(swipeMenuCreator);
        recycler_view_my_join_game_group.setOnItemMenuClickListener((closeable, menuPosition) -> onSwipeMenuClick(closeable, menuPosition));

        recycler_view_my_join_game_group.setAdapter(adapter);

    }

    /**
     * 触摸条目事件,点击之后进入仓位详情页面
     *
     * @param adapter  baseAdapter
     * @param view     条目子view
     * @param position 条目位置
     */
    private void onGameItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        //进入详情页面
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H206";
        pageActionLogInfo.curPageNo = "H142";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = gameList.get(position).getCombId() + "_6";
        pageActionLogInfo.clickElementStr = "self";
        pageActionLogInfo.compCode = "COMB_LIST";
        bundle.putSerializable("key_have_action_log_info",pageActionLogInfo);
        bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, gameList.get(position).getCombId());
        // Arguments are handed over through currentFragment.setSavedArgs before the replacement
        // fragment is shown, so this call must come first.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.CONTAINER_ID);
    }

    /**
     * Adds the same single quit item to the right menu of every row; the third parameter is not
     * used.
     */
    private void buildSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

        SwipeMenuItem quitItem = new SwipeMenuItem(this.hostActivity)
                .setBackgroundColor(this.hostResources.getColor(R.color.color_333333))
                .setText("退赛")
                .setTextColor(this.hostResources.getColor(R.color.white))
                .setWidth(DensityUtils.dp2px(this.hostActivity, 76.0f))
                .setHeight(-1)
                ;
        rightMenu.addMenuItem(quitItem);
    }
    /**
     * 侧滑条目事件
     *
     * @param closeable
     * @param position
     */
    private void onSwipeMenuClick(SwipeMenuBridge closeable, int position) {
        closeable.closeMenu();
        closeable.getDirection();
        closeable.getPosition();

        showQuitDialog(position);

    }


    /**
     * Undoes what showShareQrCode changed: the QR area is hidden, the honor component's show-more
     * is restored and the share icon is shown again.
     */
    public final void resetShareLayout(){
        if(qr_code_area!=null){
            qr_code_area.setVisibility(View.GONE);
        }
        game_honor_component.setHasShowMore(true);
        if(this.iv_share!=null){
            this.iv_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        resetShareLayout();
    }

    @OnClick(R.id.iv_back)
    public void onIVBackClicked() {
        resetMainTab();
    }

    @OnClick(R.id.iv_share)
    public void onIvShareClicked(View v) {
        // 显示二维码并截图分享
        showShareQrCode(v);
    }

    @OnClick(R.id.tv_my_game_note)
    public void myGameNoteClicked() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new JoinGameNoteFrag(), AppUtils2.CONTAINER_ID);
    }


    /**
     * 获取我参赛的组合
     */
    public final void requestMyTeamGames() {

        Map<String, Object> mParams = new HashMap<>();
        mParams.put("token", AppUtils2.token);

        Map<String, String> header = new HashMap<>();
        header.put(AppUtils2.KEY_PARAMS, gson.toJson(mParams));

        this.requestData("/team/getMyTeamCompetition.do", header, null, response -> onMyTeamCallback(response),
                error -> onLoadError(error));
    }


    /**
     * 获取个人信息
     */
    public final void requestPersonalInfo() {

        Map<String, Object> mParams = new HashMap<>();
        mParams.put("authorId", AppUtils2.userInfo.getUserID());
        mParams.put("token", AppUtils2.token);

        Map<String, String> header = new HashMap<>();
        header.put(AppUtils2.KEY_PARAMS,  gson.toJson(mParams));
        header.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);

        this.requestData("/user/getPersonalInfo.do", header, null, response -> onUserInfoCallback(response),
                error -> onUserInfoError(error));
    }

    /**
     * 获取个人信息回调
     *
     * @param confirmRequest
     */
    private void onUserInfoCallback(ConfirmRequest confirmRequest) {
        //响应回来
        onPersonalInfoResponse(confirmRequest);
    }
    private void onUserInfoError(VolleyError requestError) {
        //错误回调
        onPersonalInfoError(requestError);
    }
    @Override
    public void onPersonalInfoResponse(ConfirmRequest confirmRequest) {

        try {
            JsonObject obj = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            int code = obj.get(AppUtils2.KEY_CODE).getAsInt();
            // Only code 1008 counts as success for this call, unlike the list and quit responses,
            // which use AppUtils2.isSuccess. A body without a code field throws and ends in the
            // toast below.
            if (code == 1008) {
                // The request URL is passed to the parser together with the data object.
                JsonObject dataObj = obj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                userInfo = JsonEntityParser.getInstance().parseUserInfo(dataObj, confirmRequest.getRequestUrl());
                game_honor_component.setUserInfo(userInfo);//设置用户信息
            }else{
                // Any other code shows the server's message through showResultMessage, with the
                // network-error text as fallback.
                AppUtils2.showResultMessage(obj, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_9), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_9) + ex.getMessage(), ex,true);
        }
    }

    @Override
    public void onPersonalInfoError(VolleyError requestError) {
        // Only an authentication failure of the personal-info request clears the stored login state.
        AppLog.logNetworkError(requestError, AppUtils2.buildLogTag(hostActivity), true);
        //清除用户信息
        if (requestError instanceof com.android.volley.AuthFailureError) {
            AppUtils2.clearLoginState(hostActivity);
        }
    }
    /**
     * 点击重试
     *
     * @param v
     */
    private void onRetryClick(View v) {
        requestMyTeamGames();
    }

    /**
     * Shows the error state only; the list is requested again only through the retry listener.
     */
    private void onLoadError(VolleyError requestError) {
        //错误的回调
        loading_layout.showError();
    }

    /**
     * 接口回调
     *
     * @param response
     */
    private void onMyTeamCallback(ConfirmRequest response) {
        handleMyTeamResponse(response);
    }

    /**
     * 退出组合参赛
     *
     * @param combIds
     */
    public final void quitCombCompetition(long combIds) {

        List<Long> combId = new ArrayList<>();
        combId.add(combIds);

        Map<String, Object> mParams = new HashMap<>();
        mParams.put("token", AppUtils2.token);
        mParams.put("combId", combId);

        Map<String, String> header = new HashMap<>();
        header.put(AppUtils2.KEY_PARAMS,  gson.toJson(mParams));

        this.requestData("/team/quitCombCompetition.do", header, null, response -> onQuitCombCallback(response),
                error -> ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！"));
    }

    /**
     * 接口回调
     *
     * @param response
     */
    private void onQuitCombCallback(ConfirmRequest response) {
        handleQuitResponse(response);
    }


    /**
     * Parses the list response into gameList and gameInfo and switches the loading layout to
     * content or error.
     */
    public final void handleMyTeamResponse(ConfirmRequest eoMsg) {
        try {
            String dataStr = eoMsg.getResponseBody();
            JsonObject object = gson.fromJson(dataStr, JsonObject.class);

            // Message and code are read before the success check. If either field is missing, an
            // exception goes to the catch block and shows the error state.
            String msg = object.get(AppUtils2.KEY_MESSAGE).getAsString();
            int code = object.get(AppUtils2.KEY_CODE).getAsInt();
            if (AppUtils2.isSuccess(object)) {

                /**
                 * 解析数据
                 */
                JsonObject attr = object.get(AppUtils2.KEY_DATA).getAsJsonObject(); //头部信息
                // When the list field is JSON null, gameList keeps its previous contents; when the
                // field is absent, get returns null and the call throws.
                if (!object.get(AppUtils2.KEY_LIST).isJsonNull()) {
                    JsonArray data = object.get(AppUtils2.KEY_LIST).getAsJsonArray();
                    gameList = JsonUtils.parseList(data, MyTeamGameListEntity.class);
                }

                //上面信息
                gameInfo = JsonUtils.parseObject(JsonUtils.toJsonString(attr), MyGameInfoEntity.class);
                loading_layout.showContent();
                // Also starts the personal-info request.
                bindHeaderInfo();

                // The generic empty view is installed before setNewData, so an empty list shows it
                // at once.
                if (gameList.size() <= 0) {
                    //添加空白页面
                    EmptyViewHelper.setEmptyView(adapter, recycler_view_my_join_game_group);
                }

                adapter.setNewData(gameList);

            } else if (code == 1102) {
                /**
                 * 解析数据
                 */
                JsonObject attr = object.get(AppUtils2.KEY_DATA).getAsJsonObject(); //头部信息
                if (!object.get(AppUtils2.KEY_LIST).isJsonNull()) {
                    JsonArray data = object.get(AppUtils2.KEY_LIST).getAsJsonArray();
                    gameList = JsonUtils.parseList(data, MyTeamGameListEntity.class);
                }

                //上面信息
                gameInfo = JsonUtils.parseObject(JsonUtils.toJsonString(attr), MyGameInfoEntity.class);
                loading_layout.showContent();
                bindHeaderInfo();

                if (gameList.size() <= 0) {
                    //添加空白页面
                    EmptyViewHelper.setCustomEmptyView(adapter, recycler_view_my_join_game_group, R.layout.help_get_empty_join_game_list_view);
                    // The button is looked up inside the empty view that the helper has just
                    // installed.
                    View view = EmptyViewHelper.getEmptyView();
                    //绑定事件
                    ((ShapeButton) view.findViewById(R.id.tv_apply)).setOnClickListener(view1 -> onApplyClick(view1));
                }
            } else {
                // Any other code shows the server's message as the error text.
                loading_layout.setErrorText(msg);
                loading_layout.showError();
            }
        } catch (Exception e) {
            loading_layout.showError();
        }
    }
    private void onApplyClick(View view) {
        //回跳到报名页面
        if(com.fenveto.basecontainers.BaseActivity.isNetworkConnected()) {
            Bundle bundle = new Bundle();
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H206";
            pageActionLogInfo.curPageNo = "H205";
            pageActionLogInfo.cellType = 2;
            pageActionLogInfo.actionCode = 1;
            pageActionLogInfo.resourceId = "4009";
            pageActionLogInfo.clickElementStr = "self";
            pageActionLogInfo.content = "立即报名";
            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new ApplyGameFrag(), AppUtils2.CONTAINER_ID);
        }
    }
    /**
     * Fills the header from gameInfo. When gameInfo is null, nothing is updated and no
     * personal-info request is sent.
     */
    public final void bindHeaderInfo() {
        //绑定页面
        if (gameInfo != null) {
            //头像
            ImageLoader.loadErrorImage(hostActivity, gameInfo.getHeadUrl(), iv_head_img);

            //昵称班级
            if (!TextUtils.isEmpty(gameInfo.getCompanyAbbr())) {
                // A user name X with abbreviation Y shows "X | Y"; with an empty abbreviation,
                // only X is shown.
                tv_author_team_name.setText(gameInfo.getUserName() + " | " + gameInfo.getCompanyAbbr());
            } else {
                tv_author_team_name.setText(gameInfo.getUserName());
            }

            //个人总分
            tv_person_score.setText(String.valueOf(gameInfo.getPersonalScore()));

            //奖状
            game_honor_component.setHasShowMore(true);
            game_honor_component.setJumpPage(1);
            game_honor_component.setHonorCounts(gameInfo.getFirstNum(), gameInfo.getSecondNum(), gameInfo.getThirdNum());

            //团队总分
            if(AppUtils2.userInfo.getIdentityType()==1) {
                tv_team_score.setVisibility(View.VISIBLE);
                tv_team_score_title.setVisibility(View.VISIBLE);
                tv_team_score.setText(String.valueOf(gameInfo.getTeamScore()));
            }

            //获取用户信息
            requestPersonalInfo();
        }
    }


    /**
     * 分享二维码
     */
    public final void showShareQrCode(View v) {
        qr_code_area.setVisibility(View.VISIBLE);

        //显示二维码
        String webPage = shareUrl;
        if (webPage == null) {
            webPage = "https://www.company.example/h5/download";
        }
        showProgressWithMessage("正在生成图片");
        game_honor_component.setHasShowMore(false);
        iv_share.setVisibility(View.INVISIBLE);

        //生成二维码
        int size = 1000;
        // 1000 is the size in pixels passed to the QR generator.
        Bitmap qrBitmap = QrCodeUtil.createQrCode(webPage, size);
        qr_code.setImageBitmap(qrBitmap);

        //延时截图分享
        Handler mHandler = new Handler();
        // Waits 1000 ms on the current thread's looper so the changed visibilities are laid out
        // and drawn before capture.
        mHandler.postDelayed(() -> captureAndShare(v), 1000);
    }

    /**
     * 截图工具并分享
     */
    private void captureAndShare(View v) {
        Bitmap titleBitmap = ImageUtils.captureViewDrawing(toolbar);
        Bitmap bodyBitmap = ImageUtils.captureScrollViewWhite(nested_scroll_view);
        Bitmap shareBitmap = ImageUtils.combineBitmaps(titleBitmap, bodyBitmap, true);
        String localPath = ImageUtils.saveBitmapToGallery(shareBitmap);

        //底部带二维码的分享面板
        dismissProgress();

        String shareSubject = "《》详情";
        String shareContent = "";
        String imageUrl = null;
        long imageUid = 0;
        Bitmap linkUrl = null;
        long ownerId = 0;
        String ownerName = null;
        // The share fields other than the bitmap and path are fixed, empty or zero. Dismissing
        // this dialog calls onShareDismissed.
        showShareDialog(v, 30, 0L, shareSubject, shareContent,
                imageUrl, imageUid, linkUrl, shareBitmap, localPath, ownerId, ownerName);
    }


    /**
     * 处理响应
     *
     * @param eoMsg
     */
    public final void handleQuitResponse(ConfirmRequest eoMsg) {
        try {
            String dataStr = eoMsg.getResponseBody();
            JsonObject object = gson.fromJson(dataStr, JsonObject.class);

            // A missing message field throws before the success check, so the list is not reloaded
            // and only the server-error toast appears.
            String msg = object.get(AppUtils2.KEY_MESSAGE).getAsString();
            if (AppUtils2.isSuccess(object)) {
                //退赛成功，重新刷新列表
                requestMyTeamGames();
            }
            //不管成功或者失败，都提示一个吐司
            ToastHelper.showShortToast(hostActivity,msg);
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity,"服务器异常");
        }
    }


    /**
     * 退出参赛
     */
    public final void showQuitDialog(int pos) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
        builder.setTitle("退出参赛");
        builder.setMessage("组合退赛后，不再参加榜单排名，再次参赛需要重新报名");
        builder.setPositiveButton("立即退赛", (dialog, which) -> onQuitConfirm(pos, dialog, which));
        builder.setNegativeButton("再考虑下", (dialog, which) -> dialog.dismiss());

        builder.createDialog();
        builder.showDialog();
    }

    private void onQuitConfirm(int pos, DialogInterface dialog, int which) {
        // The combId is read from gameList when the user confirms, not when the dialog opened.
        quitCombCompetition(gameList.get(pos).getCombId());
        dialog.dismiss();
    }

}
