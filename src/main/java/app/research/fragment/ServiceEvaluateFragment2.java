/*
 * Shows a paged list of service evaluations and offers a rating dialog for adding a new one.
 * restorePendingLogs reads ids, flags and the page type from a Bundle. initAfterCreate finds the
 * views, wires the listeners and, once the main thread is idle, starts a refresh. Each refresh or
 * scroll-to-end calls loadEvaluateList, which posts a JSON parameter map. The response goes to
 * onRequestSuccess, which fills evaluateList and the paging fields, and then updateListView binds
 * that list to one of two adapters. showDialog and initDialogViews build the rating dialog,
 * OptionClickListener handles every control in it, and a successful comment response triggers a
 * fresh reload.
 */
package app.research.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.chat.detail.ServiceEvaluateFragment;
import app.group.adapter2.EvaluateAdapter;
import app.core.module.research.adapter.UncommentEvaluateAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Fields cover both the list page and, further down, the rating dialog; all are public and changed
 * from view and network callbacks.
 */
public class ServiceEvaluateFragment2 extends ResearchBaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public String logTag = "ServiceCommentFrag";
    /**
     * Shared by reference with whichever adapter is created, and cleared in place when a first
     * page arrives, so the adapter keeps seeing the current rows.
     */
    public ArrayList<RuiHangYanEvaluateInfo> evaluateList = new ArrayList<>();
    public EvaluateAdapter commentAdapter;
    public UncommentEvaluateAdapter uncommentAdapter;
    /**
     * isSelfEvaluate is true when the viewed user id equals the logged-in user's id. Together with
     * showAddCommentButton it decides whether the add button and the detail entry appear.
     */
    public boolean isSelfEvaluate = false, showAddCommentButton = false;
    public TextView viewDetailButton;
    /**
     * evaluateType is sent as "type" and picks whether dataId or userId is sent as "id". pageType
     * 2 selects the uncommented list; 0 and 1 select the commented list.
     */
    public int evaluateType = 0, pageType = 0;
    public long userId, dataId;
    public String title = "评价";//标题
    /**
     * Optional; sent as "ids" only when non-null and non-empty.
     */
    public long[] dataIds;

    /**
     * Guards against overlapping requests: set before a request goes out and cleared in both
     * response callbacks.
     */
    public boolean loading = false;
    /**
     * currentPage is the next page index to request, where 0 means the result replaces the list.
     * pageSize is the row count that counts as a full page.
     */
    public int pageSize = 20, currentPage = 0;
    /**
     * Set by onRequestSuccess; it gates scroll-triggered loading and whether the list footer is
     * shown.
     */
    public boolean hasMore = false;

    /**
     * Rebuilds the title bar from scratch on every page entry, since other pages share it. It does
     * nothing when the host activity instance or its title bar is absent. The back icon behaves
     * like the back key.
     */
    public final void configureTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setBackgroundColor(getResources().getColor(R.color.ui_titlebar_bg));
                titleBar.setTitle(title);
                titleBar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                // The add-comment icon appears only when the arguments asked for it and the page
                // is not the user's own evaluations.
                if (showAddCommentButton && !isSelfEvaluate)
                    titleBar.addBottomTextView(null, R.drawable.ic_evaluate_blue, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                        }
                    });
            }
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // The layout must be set here because findViews, run from initAfterCreate, looks up its
        // ids in this content.
        setContentView(R.layout.evaluate_listview);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        findViews();
        setListeners();
        // Created once and reused by showDialog, which builds the dialog lazily from it.
        dialogBuilder = new AlertDialog.Builder(hostActivity);
        //主线程空闲时再开始加载数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Returning false removes the idle handler, so the automatic refresh fires only
                // once per initAfterCreate.
                refreshLayout.autoRefresh();
                return false;
            }
        });

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and returns to the main tab; any other key returns false so the
        // host can handle it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        // Uses the same page code as trackPageStart in onEnterPage, so start and end events pair
        // up.
        sendPageDisplayLog("H56");
        AppUtils2.trackPageEnd("H56");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        // Hides the bottom bar while this page shows, and rebuilds the title bar on each entry.
        WYResearchActivity.instance.setBottomBarVisible(false);
        configureTitleBar();
        AppUtils2.trackPageStart("H56");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void restorePendingLogs(Bundle data) {
        super.restorePendingLogs(data);
        // A null Bundle leaves every field at its default.
        if (data == null) return;
        if (data.containsKey("key_service_evaluate_userid")) {
            userId = data.getLong("key_service_evaluate_userid");
        }

        if (data.containsKey("key_service_evaluate_add_comment_button")) {
            showAddCommentButton = data.getBoolean("key_service_evaluate_add_comment_button");
        }

        if (data.containsKey("key_service_evaluate_dataid")) {
            dataId = data.getLong("key_service_evaluate_dataid");
        }

        if (data.containsKey("key_service_evaluate_type")) {
            evaluateType = data.getInt("key_service_evaluate_type");
            // This compares against userId read in the block above, so that block must stay first.
            // If the type key is absent, isSelfEvaluate stays false even for the user's own id.
            if (userId == AppUtils2.userInfo.getUserID()) isSelfEvaluate = true;
        }

        if (data.containsKey("key_page_type")) {
            pageType = data.getInt("key_page_type");
        }

        if (data.containsKey("key_arry_id")){
            dataIds = data.getLongArray("key_arry_id");
        }

        if(data.containsKey("key_title")){
            // Without this key the default title is kept.
            title = data.getString("key_title");
        }
    }

    /**
     * Requests one page for the current pageType. It returns at once while another request is in
     * flight, so a refresh and a scroll-load cannot overlap.
     */
    public void loadEvaluateList() {
        if (loading) {
            return;
        }
        String url = "";
        if (pageType == 2) {//未点评的列表
            url = "/service/getUncommentServiceList.do";
        } else if (pageType == 0 || pageType == 1) {//已点评的列表
            url = "/service/getCommentList.do";
        }
        // Set before the request, so pull-refresh and scroll listeners return early until a
        // callback clears it.
        loading = true;
        onDismissCallback(this, hostResources.getString(R.string.title_processing), true);
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // The literal 20 equals pageSize, which onRequestSuccess uses to decide hasMore, so the
        // two must change together.
        map.put("showNum", 20);
        map.put("currentPage", this.currentPage);
        map.put("type", evaluateType);
        // Types 2, 3, 6 and 8 are keyed by dataId; all other types by userId. updateListView
        // checks the same set to hide the evaluated marker.
        if (evaluateType == 2 || evaluateType == 3 ||
                evaluateType == 6 || evaluateType == 8) {
            map.put("id", dataId);
        } else {
            map.put("id", userId);
        }
        if(dataIds!=null && dataIds.length>0)
            map.put("ids", dataIds);
        Map<String, String> params = new HashMap<String, String>();
        // The whole map goes through gson into a single string parameter under paramKey.
        params.put(AppUtils2.paramKey, gson.toJson(map));
        requestData(url, params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest jobj) {
                onRequestSuccess(jobj);
                // Both callbacks clear loading and stop the refresh spinner, so a failed request
                // does not block later loads.
                loading = false;
                refreshLayout.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error);
                loading = false;
                refreshLayout.stopRefresh();
            }
        });
    }

    public final void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    return;
                }
                // Resetting to page 0 makes the next successful response replace the list rather
                // than append to it.
                currentPage = 0;
                loadEvaluateList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem = 0;//最后一个可见项
            private int totalItemCount = 0;//总数

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is one past the last visible index, so it equals totalItemCount when the
                // last row is on screen. For example, first 15, visible 5, total 20 gives 20.
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {//滑动停止而且最后一项可见，表示自动加载下一页
                // A page is loaded only when scrolling stops with the last row visible and the
                // previous page was full; loadEvaluateList's loading check stops duplicate
                // requests.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount && hasMore) {
                    loadEvaluateList();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These guards make sure the adapter exists and the position is within its count
                // before getItem is cast.
                if (parent == null)
                    return;
                if (parent.getAdapter() == null)
                    return;
                if (parent.getCount() <= position)
                    return;
                RuiHangYanEvaluateInfo evaluateInfo = (RuiHangYanEvaluateInfo) parent.getAdapter().getItem(position);
                if (evaluateInfo == null)
                    return;
                // Only rows not yet evaluated open the evaluate screen. Commented-list rows are
                // forced to isHaveEvaluated in onRequestSuccess, so clicking them does nothing;
                // type 2 also passes the author code.
                if (!evaluateInfo.isHaveEvaluated) {
                    if (evaluateInfo.getType() == 2) {
                        AppUtils2.openEvaluateWithAuthor(evaluateInfo.getId(), evaluateInfo.getType(), evaluateInfo.getTitle(), evaluateInfo.getAuthorCode());
                    } else {
                        AppUtils2.openEvaluate(evaluateInfo.getId(), evaluateInfo.getType(), evaluateInfo.getTitle());
                    }
                }
            }
        });

        viewDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findViews may hide this entry, so a click while it is not visible is ignored.
                if (viewDetailButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                Bundle args = new Bundle();
                // The arguments are stored on the current fragment via setSavedArgs before the
                // replacement, carrying dataId and evaluateType.
                args.putLong("webview_dataId", dataId);
                args.putInt("webview_dataType", evaluateType);
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.fragmentAnim);
            }
        });

    }

    public void onRequestError(VolleyError error) {
        // On error, the progress indicator is hidden and the existing rows stay as they were,
        // because updateListView is not called.
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.network_request_failed), true);
        AppUtils2.checkNetworkState(hostActivity);
    }

    public void onRequestSuccess(ConfirmRequest response) {
        try {
            String content = response.getResponseBody();
            JsonObject jobj = gson.fromJson(content, JsonObject.class);
            // When the server reports failure, an error is shown and the list is left untouched,
            // but updateListView still runs below.
            if (AppUtils2.isSuccess(jobj)) {
                JsonArray jsonArray = jobj.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    // A first-page response replaces the list contents; later pages append to
                    // them.
                    if (currentPage == 0) {
                        if (evaluateList != null) {
                            evaluateList.clear();
                        } else {
                            evaluateList = new ArrayList<RuiHangYanEvaluateInfo>();
                        }
                    }
                    // A full page advances currentPage and keeps paging on. For example, 20 rows
                    // moves page 0 to 1, while 7 rows sets hasMore false and leaves currentPage as
                    // it was.
                    if (jsonArray.size() >= pageSize) {
                        currentPage++;
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        RuiHangYanEvaluateInfo info = JsonEntityParser.getInstance().parseEvaluateInfo((JsonObject) jsonArray.get(i), response.getParseContext());
                        // Uncommented rows (pageType 2) keep the parsed flag; in every other list
                        // type each row is marked as evaluated.
                        if (pageType != 2) {
                            info.isHaveEvaluated = true;
                        }
                        evaluateList.add(info);
                    }
                }
            } else {
                AppUtils2.showResponseError(jobj, "网络错误，请稍后重试！", hostResources.getString(R.string.basedata_update_failed), Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            // Any exception while parsing, such as a non-object array element, shows a toast and
            // logs the error. Rows added before the failure stay in the list.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.basedata_update_failed) + e.getMessage(), e, true);
        }
        // Both run after success, server failure and exception alike, so the progress indicator
        // never stays up after a response.
        hideProgress();
        updateListView();
    }

    public final void updateListView() {
        if (evaluateList == null) {
            return;
        }
        // The footer follows hasMore, so it shows only while another page can be loaded.
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // Each adapter is created on the first update for its page type. Later updates only notify
        // it, because it holds the same evaluateList reference.
        if (pageType == 0 || pageType == 1) {
            if (commentAdapter == null) {
                commentAdapter = new EvaluateAdapter(hostActivity, evaluateList);
                if (pageType == 0) {
                    // The reserved flag is set only for pageType 0, and only when viewing another
                    // user's evaluations.
                    commentAdapter.setReserved(!isSelfEvaluate);
                }
                commentAdapter.setShowItemSpace(true);
                // This is the same type set that loadEvaluateList keys by dataId.
                if (evaluateType == 2 || evaluateType == 3 || evaluateType == 6 || evaluateType == 8)
                    commentAdapter.setShowEvaluated(false);
                listView.setAdapter(commentAdapter);
            } else {
                commentAdapter.notifyDataSetChanged();
            }
        }
        if (pageType == 2) {
            if (uncommentAdapter == null) {
                uncommentAdapter = new UncommentEvaluateAdapter(hostActivity, evaluateList);
                listView.setAdapter(uncommentAdapter);
            } else {
                uncommentAdapter.notifyDataSetChanged();
            }
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.evaluate_no_record), null);
    }

    public final void findViews() {
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.evaluate_refresh);
        listView = (VRefreshListView) findViewInContent(R.id.evaluate_list);
        // 自己的评价、类型1或显示添加按钮时隐藏详情入口
        viewDetailButton = (TextView) findViewInContent(R.id.tv_detail);
        // The detail entry is hidden for the user's own evaluations, for type 1, or when the add
        // button is shown. These fields come from restorePendingLogs, so they must be loaded
        // before this runs.
        if (isSelfEvaluate || evaluateType == 1 || showAddCommentButton) {
            viewDetailButton.setVisibility(View.GONE);
        } else {
            viewDetailButton.setVisibility(View.VISIBLE);
        }
    }
    //---------------------------------评价Dialog内容--------------------------------------------------
    public EditText commentInput;
    public ImageView anonymousIcon;
    public LinearLayout anonymousLayout;
    /**
     * Toggle states of the six option chips; showDialog resets them each time the dialog opens.
     */
    public boolean optionSelected1, optionSelected2, optionSelected3, optionSelected4, optionSelected5, optionSelected6;
    /**
     * Chooses the anonymity value (1 or 0) passed to saveComment; it is reset on each dialog open
     * and after a successful comment.
     */
    public boolean anonymous;
    public ImageView optionIcon1, optionIcon2, optionIcon3, optionIcon4, optionIcon5, optionIcon6;
    public TextView optionText1, optionText2, optionText3, optionText4, optionText5, optionText6, ratingLabel;
    /**
     * Created lazily from dialogBuilder on the first showDialog call and reused after that.
     */
    public AlertDialog dialog = null;
    public AlertDialog.Builder dialogBuilder;
    public RatingBar ratingBar;
    //评分文案
    public String[] ratingOptionsGood = {"研究扎实", "数据充分", "逻辑清晰", "表述清楚", "服务态度好", "反馈及时"};
    public String[] ratingOptionsBad = {"回复不及时", "引用数据不对", "逻辑不清晰", "表述不当", "服务态度不佳", "疑问未解决"};
    //控制评论等级评级描述
    public String[] ratingLevelLabels = {"非常不满意，各方面都很差", "不满意，比较差", "一般，需要改善", "比较满意，但仍可改善", "非常满意，无可挑剔"};

    //设置选项显示的文案
    public final void bindOptionTexts(String[] opts) {
        // opts needs at least six entries, or an ArrayIndexOutOfBoundsException is thrown.
        optionText1.setText(opts[0]);
        optionText2.setText(opts[1]);
        optionText3.setText(opts[2]);
        optionText4.setText(opts[3]);
        optionText5.setText(opts[4]);
        optionText6.setText(opts[5]);
    }

    public final void refreshRatingLabel(float ratingvalue) {
        // Stars are doubled and truncated to a 0–10 score, and each pair of scores maps to one
        // label. For example, 3.5 stars gives 7, which is labels[3]. A score outside 0–10 matches
        // no case and leaves the label unchanged.
        int ratings = (int) (ratingvalue * 2);
        switch (ratings) {
            //评论为非常不满意，标志文案
            case 0:
            case 1:
            case 2:
                ratingLabel.setText(ratingLevelLabels[0]);
                break;
            case 3:
            case 4:
                ratingLabel.setText(ratingLevelLabels[1]);
                break;
            case 5:
            case 6:
                ratingLabel.setText(ratingLevelLabels[2]);
                break;
            case 7:
            case 8:
                ratingLabel.setText(ratingLevelLabels[3]);
                break;
            case 9:
            case 10:
                ratingLabel.setText(ratingLevelLabels[4]);
                break;
        }
    }

    /**
     * 初始化评论dialog View
     **/
    public final void initDialogViews(Window win) {
        // A null window returns before any lookups, so the dialog fields keep their earlier
        // values.
        if (win == null)
            return;
        final TextView scoreText = (TextView) win.findViewById(R.id.dialog_score);
        ratingBar = (RatingBar) win.findViewById(R.id.rb_rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                // The score shown is twice the stars, for example 4.5 stars gives 9. From 2.5
                // stars upward the positive texts are shown; below that, the negative ones.
                // Switching texts does not reset selections or text already added to the input.
                scoreText.setText((int) (2 * rating) + "分");
                if (rating >= 2.5) {
                    bindOptionTexts(ratingOptionsGood);
                } else {
                    bindOptionTexts(ratingOptionsBad);
                }
                refreshRatingLabel(rating);
            }
        });
        commentInput = (EditText) win.findViewById(R.id.etinput);
        //清除窗口的不可聚焦标志，允许输入法弹出
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //设置软键盘弹出
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //放一个监听来收起软键盘
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //触发隐藏
                clearFocusAndHide(commentInput);
            }
        });
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示软键盘
                showKeyboardDelayed(commentInput);
                //获取焦点
                commentInput.setFocusable(true);
                // Focus is requested before showSoftInput, because the input method only attaches
                // to a focused view.
                commentInput.setFocusableInTouchMode(true);
                commentInput.requestFocus();
                //点击弹出键盘
                InputMethodManager inputManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentInput, 0);
            }
        });
        anonymousIcon = (ImageView) win.findViewById(R.id.cb_item);
        anonymousLayout = (LinearLayout) win.findViewById(R.id.ll_item);

        FrameLayout selectOption1 = (FrameLayout) win.findViewById(R.id.fl_option1);
        FrameLayout selectOption2 = (FrameLayout) win.findViewById(R.id.fl_option2);
        FrameLayout selectOption3 = (FrameLayout) win.findViewById(R.id.fl_option3);
        FrameLayout selectOption4 = (FrameLayout) win.findViewById(R.id.fl_option4);
        FrameLayout selectOption5 = (FrameLayout) win.findViewById(R.id.fl_option5);
        FrameLayout selectOption6 = (FrameLayout) win.findViewById(R.id.fl_option6);

        optionText1 = (TextView) win.findViewById(R.id.tv_option1);
        optionText2 = (TextView) win.findViewById(R.id.tv_option2);
        optionText3 = (TextView) win.findViewById(R.id.tv_option3);
        optionText4 = (TextView) win.findViewById(R.id.tv_option4);
        optionText5 = (TextView) win.findViewById(R.id.tv_option5);
        optionText6 = (TextView) win.findViewById(R.id.tv_option6);

        optionIcon1 = (ImageView) win.findViewById(R.id.iv_option1);
        optionIcon2 = (ImageView) win.findViewById(R.id.iv_option2);
        optionIcon3 = (ImageView) win.findViewById(R.id.iv_option3);
        optionIcon4 = (ImageView) win.findViewById(R.id.iv_option4);
        optionIcon5 = (ImageView) win.findViewById(R.id.iv_option5);
        optionIcon6 = (ImageView) win.findViewById(R.id.iv_option6);

        ratingLabel = (TextView) win.findViewById(R.id.level_label);
        Button submit = (Button) win.findViewById(R.id.btn_submit);
        ImageView closeIcon = (ImageView) win.findViewById(R.id.close_icon);
        // One listener class serves every control and dispatches on the view id, so any new
        // control needs its own case there.
        closeIcon.setOnClickListener(new OptionClickListener());
        selectOption1.setOnClickListener(new OptionClickListener());
        selectOption2.setOnClickListener(new OptionClickListener());
        selectOption3.setOnClickListener(new OptionClickListener());
        selectOption4.setOnClickListener(new OptionClickListener());
        selectOption5.setOnClickListener(new OptionClickListener());
        selectOption6.setOnClickListener(new OptionClickListener());
        anonymousLayout.setOnClickListener(new OptionClickListener());
        submit.setOnClickListener(new OptionClickListener());
        // The dialog starts with positive texts, and the level label stays unset until the rating
        // first changes.
        bindOptionTexts(ratingOptionsGood);
    }

    /**
     * 评分对话框
     **/
    public void showDialog() {
        // The dialog is created only once; later calls show the same instance.
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        // The content is replaced after show(), so each opening gets freshly inflated views in
        // place of the alert's own layout.
        win.setContentView(R.layout.dlg_service_evaluate);
        win.setGravity(Gravity.CENTER);
        // These reset the flags to match the freshly inflated, unselected chips.
        optionSelected1 = optionSelected2 = optionSelected3 = false;
        optionSelected4 = optionSelected5 = optionSelected6 = false;
        anonymous = false;
        initDialogViews(win);
    }

    /**
     * When the comment is saved, the list reloads through the refresh layout and the anonymity
     * choice is cleared; a failure changes nothing here.
     */
    @Override
    public void onCommentResponse(ConfirmRequest response) {
        super.onCommentResponse(response);
        JsonObject jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jobj)) {
            refreshLayout.autoRefresh();
            anonymous = false;
        }
    }

    /**
     * Handles every control in the rating dialog by view id. Selecting a chip marks it and appends
     * its label to the comment text.
     */
    public class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_option1:
                    // Deselecting only restores the icon and background; text already added to the
                    // input stays. Selecting appends the label after a comma, for example "A"
                    // becomes "A,B".
                    if (optionSelected1) {
                        optionSelected1 = false;
                        optionIcon1.setVisibility(View.GONE);
                        optionText1.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected1 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText1.getText().toString());
                        else
                            commentInput.setText(optionText1.getText().toString());
                        optionIcon1.setVisibility(View.VISIBLE);
                        optionText1.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.fl_option2:
                    if (optionSelected2) {
                        optionSelected2 = false;
                        optionIcon2.setVisibility(View.GONE);
                        optionText2.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected2 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText2.getText().toString());
                        else
                            commentInput.setText(optionText2.getText().toString());
                        optionIcon2.setVisibility(View.VISIBLE);
                        optionText2.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.fl_option3:
                    if (optionSelected3) {
                        optionSelected3 = false;
                        optionIcon3.setVisibility(View.GONE);
                        optionText3.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected3 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText3.getText().toString());
                        else
                            commentInput.setText(optionText3.getText().toString());
                        optionIcon3.setVisibility(View.VISIBLE);
                        optionText3.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.fl_option4:
                    if (optionSelected4) {
                        optionSelected4 = false;
                        optionIcon4.setVisibility(View.GONE);
                        optionText4.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected4 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText4.getText().toString());
                        else
                            commentInput.setText(optionText4.getText().toString());
                        optionIcon4.setVisibility(View.VISIBLE);
                        optionText4.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.fl_option5:
                    if (optionSelected5) {
                        optionSelected5 = false;
                        optionIcon5.setVisibility(View.GONE);
                        optionText5.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected5 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText5.getText().toString());
                        else
                            commentInput.setText(optionText5.getText().toString());
                        optionIcon5.setVisibility(View.VISIBLE);
                        optionText5.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.fl_option6:
                    if (optionSelected6) {
                        optionSelected6 = false;
                        optionIcon6.setVisibility(View.GONE);
                        optionText6.setBackgroundResource(R.drawable.corner_gray_bg);
                    } else {
                        optionSelected6 = true;
                        if (commentInput.getText().toString().length() > 0)
                            commentInput.setText(commentInput.getText().toString() + ","+optionText6.getText().toString());
                        else
                            commentInput.setText(optionText6.getText().toString());
                        optionIcon6.setVisibility(View.VISIBLE);
                        optionText6.setBackgroundResource(R.drawable.corner_red_bg);
                    }
                    break;
                case R.id.ll_item:
                    // Toggles anonymity and swaps the checkbox image to match.
                    if (anonymous) {
                        anonymous = false;
                        anonymousIcon.setImageResource(R.drawable.cb_normal);
                    } else {
                        anonymous = true;
                        anonymousIcon.setImageResource(R.drawable.cb_selected);
                    }
                    break;
                //确认提交
                case R.id.btn_submit:
                    // Submits with target dataId, a fixed type 8, the input text, 1 for anonymous
                    // or 0 otherwise, and the raw star rating (for example 4.5). The dialog is
                    // dismissed without waiting for the response.
                    if (anonymous) {
                        saveComment(dataId, 8, commentInput.getText().toString(), 1, ratingBar.getRating());
                    } else {
                        saveComment(dataId, 8, commentInput.getText().toString(), 0, ratingBar.getRating());
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.close_icon:
                    // Closing discards the dialog's entries; showDialog resets the flags on the
                    // next open.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

}
