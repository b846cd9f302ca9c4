/*
 * Runs a meeting search page: a typed keyword, sent by the keyboard's search action or by tapping
 * a history tag, becomes the "condition" of a paged POST to the activity list endpoint, and the
 * parsed rows fill a RecyclerView with pull-to-refresh and load-more. keyword and currentPage are
 * state shared by the refresh, load-more, editor-action and tag listeners; each sets or bumps
 * currentPage before calling requestMeetingList, and parseMeetingList reads it to choose between
 * replacing and appending rows. Search history lives in historyList, newest first and capped at
 * 10, and is read from UserPrefs on a background task. It is saved back every time refreshTagFlow
 * runs, under a key picked by searchType. setupViews needs the fields that initViews binds.
 */
package com.fenveto.module.calendar.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.MeetingList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.classroom.adapter.MeetingAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import ui.flowtag.TagAdapter;

public class MeetingSearchFrag extends ResearchBaseFragment {

    /**
     * Zero-based page index sent as "currentPage"; 0 means a fresh search whose rows replace the
     * list, and anything above 0 means a load-more page whose rows are appended.
     */
    public int currentPage = 0;
    /**
     * Sent as "showNum"; a page that returns fewer rows than this ends load-more, e.g. 13 rows
     * with a size of 20 disables it and adds the footer.
     */
    public int pageSize = 20;
    public MeetingAdapter adapter;
    @BindView(R.id.list)
    public RecyclerView list;

    /**
     * The adapter's backing list; rows are cleared from it only when page 0 returns data.
     */
    public List<MeetingList.Data> meetingList = new ArrayList<>();

    /**
     * Holds the most recent footer made by addFooterView, so that hideFooterView can remove
     * exactly that instance.
     */
    public TextView footerView;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_search_history)
    public NestedScrollView view_search_history;
    public String keyword;
    public TagAdapter<String> tagAdapter;
    @BindView(R.id.flowlayout_tips)
    public TagFlowLayout flowlayoutTips;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    /**
     * Newest entry first; addToHistory keeps it at 10 entries or fewer. tagAdapter wraps this same
     * instance, so it must be changed in place and never reassigned.
     */
    public List<String> historyList = new ArrayList<>();
    //为 -1 时使用首页搜索历史，其他使用分类搜索历史
    public int searchType = 2;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_meeting_search);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The value is replaced only when the bundle carries the key; otherwise the default stays.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_SEARCH_TYPE")) {
            searchType = savedInstanceState.getInt("KEY_SEARCH_TYPE");
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Ends the pull-to-refresh animation; the null check skips the call when the layout field
        // is not bound.
        if(refreshLayout!=null) refreshLayout.finishRefresh();
    }


    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
        initKeyboardListener(ll_root);
    }

    //返回键
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed, so the page returns to the main tab instead of letting the key go
        // further; every other key is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }


    public final void setupViews() {
        // The adapter is given meetingList itself, so edits to that list show after the adapter is
        // notified.
        adapter = new MeetingAdapter(R.layout.item_meeting, meetingList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh always restarts from the first page with the current keyword.
                currentPage = 0;
                requestMeetingList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page index is bumped before the request; onErrorResponse steps it back if
                // the request fails.
                currentPage++;
                requestMeetingList();
            }
        }, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                int size = 0;
                if (adapter.getData() != null) {
                    size = adapter.getData().size();
                }
            }
        });

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text updates keyword and shows the clear icon. Empty text, including
                // the clear icon's setText(""), hides the icon, brings back the history panel and
                // reloads the history from storage.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                } else {
                    iv_close.setVisibility(View.GONE);
                    view_search_history.setVisibility(View.VISIBLE);
                    loadSearchHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Search puts the keyword at the front of the history, fetches page 0, hides
                    // the history panel and the keyboard, and returns true so the action is
                    // consumed; any other action returns false.
                    case EditorInfo.IME_ACTION_SEARCH:
                        addToHistory(keyword);
                        currentPage = 0;
                        requestMeetingList();
                        view_search_history.setVisibility(View.GONE);
                        clearFocusAndHide(edit_query);
                        return true;
                }
                return false;
            }
        });
        //历史标签点击
        flowlayoutTips.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position) {
                // Positions outside the list are ignored. setText below also fires onTextChanged,
                // which sets keyword to the same value.
                if (historyList.size() > position) {
                    clearFocusAndHide(edit_query);
                    keyword = historyList.get(position);
                    edit_query.setText(keyword);
                    // Moves the cursor to the end of the inserted text.
                    edit_query.setSelection(edit_query.getEditableText().length());
                    currentPage = 0;
                    requestMeetingList();
                    view_search_history.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Fills the history panel once when the views are first set up.
        loadSearchHistory();
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        hideSoftInput();
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        hideSoftInput();
    }

    /**
     * The keyboard watch hangs on ll_root's tree observer; a page being destroyed stops reacting
     * to it.
     */
    public void removeKeyboardListener() {
        keyboardWatchRemoved = true;
    }

    public boolean keyboardWatchRemoved;

    /**
     * Drops the requests this page still waits for (tagged with the page).
     */
    public void cancelPendingRequests() {
        // Each request queue is null-checked on its own; cancelAll(this) drops only requests
        // tagged with this fragment.
        if (com.fenveto.MeixApplication.primaryStore != null) {
            com.fenveto.MeixApplication.primaryStore.cancelAll(this);
        }
        if (com.fenveto.MeixApplication.secondaryStore != null) {
            com.fenveto.MeixApplication.secondaryStore.cancelAll(this);
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        removeKeyboardListener();
        cancelPendingRequests();
    }

    /**
     * 加入到搜索的历史记录列表
     *
     * @param searchText
     */
    public final void addToHistory(String searchText) {
        if (null != searchText && searchText.length() > 0) {
            // An existing entry is moved to the front instead of added twice. For example, [a, b,
            // c] plus "b" removes index 1 and gives [b, a, c]. A new entry with 10 already stored
            // drops the last one, so the size stays at 10.
            int position = indexOfHistory(searchText);
            if (position == -1) {
                if (historyList.size() == 10) {
                    historyList.remove(historyList.size() - 1);
                }
            } else {
                //将要添加数据存在于已有数据中，则将该己有数据移除
                historyList.remove(position);
            }
            //将要添加的数据添加到前面
            historyList.add(0, searchText);
            // Redraws the tags and also saves the list through onResumeRefresh.
            refreshTagFlow();
        }
    }

    public final void refreshTagFlow() {
        // Saves historyList before redrawing, so every history change made through here is stored.
        onResumeRefresh();
        if (historyList != null && flowlayoutTips != null) {
            // The tag adapter is built once over historyList; later calls only notify it, because
            // the list instance never changes.
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<String>(historyList) {
                    @Override
                    public View createView(FlowLayout parent, int position, String entity) {
                        // Inflated against flowlayoutTips for layout params but not attached; the
                        // flow layout adds the view itself.
                        TextView itemTag = (TextView) LayoutInflater.from(hostActivity).inflate(R.layout.tag_layout_search, flowlayoutTips, false);
                        itemTag.setText(entity);
                        return itemTag;
                    }
                };
                flowlayoutTips.setAdapter(tagAdapter);
            } else {
                tagAdapter.notifyDataChanged();
            }
        }
    }

    public final void loadSearchHistory() {
        // Reads storage in doInBackground; onPostExecute then changes historyList and the tags on
        // the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            private ArrayList<String> loaded;

            @Override
            public Boolean doInBackground(Void... params) {
                ArrayList<String> hisList = null;
                // The key choice must match onResumeRefresh, or saved and loaded history would
                // come from different entries.
                if (searchType == -1) {
                    hisList = (ArrayList<String>) UserPrefs.readObject(hostActivity, "key_m_user_info", "home_search_history", String.valueOf(AppUtils2.userInfo.getUserID()));
                } else {
                    hisList = (ArrayList<String>) UserPrefs.readObject(hostActivity, "key_m_user_info", "home_search_type_history", String.valueOf(AppUtils2.userInfo.getUserID()));
                }
                // A missing or empty stored list returns false, and historyList is then left as it
                // is.
                if (hisList != null && hisList.size() > 0) {
                    // Kept in a field because the task's result carries only a Boolean.
                    loaded = hisList;
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean isSuccess) {
                if (isSuccess) {
                    // Contents are replaced in place so tagAdapter, which holds this list, sees
                    // the new entries.
                    historyList.clear();
                    historyList.addAll(loaded);
                    refreshTagFlow();
                }
            }
        }.execute();
    }

    public final void showClearHistoryDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.s_clear_search_history_tips));
        // Confirming empties the list, and refreshTagFlow stores the empty list as well as
        // clearing the tags.
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                historyList.clear();
                refreshTagFlow();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        Dialog dialog = builder.createDialog();
        dialog.show();
        trackDialog(dialog);
    }

    @Override
    public void onResumeRefresh() {
        if (searchType == -1) {
            // History is stored per user, under a sub-key made from the logged-in user's ID.
            UserPrefs.saveObject(hostActivity, "key_m_user_info", "home_search_history", String.valueOf(AppUtils2.userInfo.getUserID()), historyList);
        } else {
            UserPrefs.saveObject(hostActivity, "key_m_user_info", "home_search_type_history", String.valueOf(AppUtils2.userInfo.getUserID()), historyList);
        }
    }

    public final void requestMeetingList() {
        // Only showNum, currentPage and condition change between calls; every other parameter is
        // fixed.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("activityType", 7);
        paramMap.put("stockRange", 0);
        paramMap.put("activityRange", 0);
        paramMap.put("showNum", pageSize);
        paramMap.put("currentPage", currentPage);
        paramMap.put("orderType", 1);
        paramMap.put("label", 0);
        paramMap.put("mapFlag", 1);
        paramMap.put("condition", keyword);
        Map<String, String> postDataMap = new HashMap<>();
        // The whole parameter map goes as one JSON string in a single form field named by
        // AppUtils2.paramKey.
        postDataMap.put(AppUtils2.paramKey, gson.toJson(paramMap));
        requestData("/app/activity/getActivityList.do", postDataMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseMeetingList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // A failing later page steps the page index back; a failing first page leaves the
                // list as it was.
                if (currentPage > 0) {
                    currentPage--;
                    // Tells the adapter that load-more failed.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public final void parseMeetingList(ConfirmRequest response) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // The data field is used only if it is a JSON array; any other type or a missing
                // field counts as no data.
                JsonArray trackArray = result.get(AppUtils2.dataKey) instanceof JsonArray ? (JsonArray) result.get(AppUtils2.dataKey) : null;
                if (trackArray == null) {//第一页空，展示默认页面
                    // Same rule as the other no-data branches: page 0 shows the empty view, and a
                    // later page turns off load-more and shows the end footer.
                    if (currentPage == 0) {
                        hideFooterView();
                        EmptyViewHelper.showEmptyView(adapter, list);
                    } else {
                        hideFooterView();
                        adapter.setEnableLoadMore(false);
                        addFooterView();
                    }
                } else {
                    List<MeetingList.Data> tempList = JsonUtils.parseList(trackArray, MeetingList.Data.class);
                    if (tempList != null && tempList.size() != 0) {
                        // A first page that has data replaces the old rows; later pages are
                        // appended to them.
                        if (currentPage == 0) {
                            meetingList.clear();
                        }
                        meetingList.addAll(tempList);
                        adapter.loadMoreComplete();
                        adapter.setNewData(meetingList);
                        // The old footer is removed before a new one may be added, because
                        // addFooterView overwrites the only reference to it.
                        hideFooterView();
                        // A short page means the server has no more rows; a full page such as 20
                        // of 20 keeps load-more on.
                        if (tempList.size() < pageSize) {
                            adapter.setEnableLoadMore(false);
                            addFooterView();
                        } else {
                            adapter.setEnableLoadMore(true);
                        }
                        if (meetingList.size() == 0) {
                            hideFooterView();
                            EmptyViewHelper.showEmptyView(adapter, list);
                        }
                    } else {
                        if (currentPage == 0) {
                            hideFooterView();
                            EmptyViewHelper.showEmptyView(adapter, list);
                        } else {
                            hideFooterView();
                            adapter.setEnableLoadMore(false);
                            addFooterView();
                        }
                    }
                }
            } else {
                if (currentPage == 0) {
                    hideFooterView();
                    EmptyViewHelper.showEmptyView(adapter, list);
                } else {
                    hideFooterView();
                    adapter.setEnableLoadMore(false);
                    addFooterView();
                }
            }

            // Reached after each branch above, to end the refresh animation.
            onListUpdated();
        } catch (Exception e) {
            // Parse errors are printed and not rethrown.
            e.printStackTrace();
        }
    }

    public final void addFooterView() {
        // A new footer view is made on each call; its 15dp vertical padding is converted to pixels
        // for the host's density.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void hideFooterView() {
        // Removes only the footer instance last stored in footerView.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }


    /**
     * Linear scan that skips null entries and returns the first equal index, or -1 when none
     * matches.
     */
    public final int indexOfHistory(String val) {
        int size = historyList.size();
        for (int i = 0; i < size; i++) {
            String src = historyList.get(i);
            if (src != null) {
                if (src.equals(val)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_clear_history})
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; the clear icon empties the text, and that brings
        // back the history panel through the text watcher.
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_close:
                edit_query.setText("");
                break;
            case R.id.tv_clear_history:
                showClearHistoryDialog();
                break;
        }
    }

}
