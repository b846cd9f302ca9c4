/*
 * Searches tags by the text in mEtSearch, pages the results into SearchTagsAdapter, and returns a
 * chosen or newly created tag to the previous screen. Text changes and the keyboard search action
 * start page 0 through searchTags, and the adapter's load-more calls loadMore, which asks for
 * further pages while pageIndex is below pageCount. parseSearchResult derives pageCount from the
 * total, advances pageIndex and rebuilds tagList and the end footer. A tap on a row marked for
 * creation asks for confirmation and sends createTag, whose result parseCreateResult hands back;
 * other rows go through addTagAt. Both ways put a TagsEntity under add_tag_key in the current
 * fragment's saved args and call resetMainTab.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.SearchTagsEntity;
import com.fenveto.common.entity.TagsEntity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter.SearchTagsAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class SearchTagsFrag extends ResearchBaseFragment {
    /**
     * Instance field used as the analytics page name in onLeavePage.
     */
    public String TAG = SearchTagsFrag.class.getSimpleName();
    /**
     * Keeps addFooter from adding a second end footer; resetFooter clears it along with all
     * footers.
     */
    public boolean footerAdded;
    public SearchTagsAdapter adapter;
    /**
     * Rows the adapter shows after the first result; the adapter starts on its own empty list, and
     * item taps read this list by position.
     */
    public List<SearchTagsEntity> tagList = new ArrayList<SearchTagsEntity>();
    /**
     * Counts pages already received and doubles as the next currentPage: after the page 0 response
     * it is 1, so load-more asks for page 1.
     */
    public int pageIndex = 0;
    public int pageSize = 25;
    /**
     * Upper bound for pageIndex in loadMore; it holds 10 until the first result replaces it.
     */
    public int pageCount = 10;
    @BindView(R.id.etSearch)
    public ClearEditText mEtSearch;
    @BindView(R.id.m_recyclerview_search_tags)
    public RecyclerView mRecyclerviewSearchTags;

    @Override
    public void initViews() {
        super.initViews();
        super.inflateContent(R.layout.fragment_search_tags);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H220");
        initTitleBar();
        setStatusBarDefault();
    }

    public final void addFooter() {
        if (footerAdded) {
            return;
        }
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.addFooterView(view);
        footerAdded = true;
    }

    public final void parseCreateResult(ConfirmRequest response) {
        // Uses the base class gson; an ok response with a non-null data.name hands the tag back,
        // while an ok response without a name changes nothing.
        JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseOk(obj)) {
            JsonObject dataObj = obj.has(AppUtils2.KEY_DATA) && obj.get(AppUtils2.KEY_DATA).isJsonObject()
                    ? obj.getAsJsonObject(AppUtils2.KEY_DATA) : null;
            if (dataObj != null && dataObj.has("name") && !dataObj.get("name").isJsonNull()) {
                TagsEntity entity = new TagsEntity();
                entity.setName(dataObj.get("name").getAsString());

                Bundle args = new Bundle();
                args.putSerializable("add_tag_key", entity);

                // The same hand-off as addTagAt: the tag goes into the current fragment's saved
                // args before resetMainTab.
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                resetMainTab();
            }
        } else {
            // A failed response shows the server's message as a toast.
            ToastHelper.showToast(hostActivity, obj.get(AppUtils2.KEY_MESSAGE).getAsString());
        }
    }

    public final void parseSearchResult(ConfirmRequest response) {
        JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseOk(obj)) {
            int totle = obj.get(AppUtils2.KEY_TOTAL).getAsInt();
            JsonArray jsonArray = obj.get(AppUtils2.KEY_LIST).getAsJsonArray();
            // Round the total count up to whole pages
            pageCount = totle / pageSize;
            // With a total of 51 and pageSize 25, 51 / 25 is 2 and the remainder 1 adds a page,
            // giving 3; a total of 0 gives 0, so loadMore never sends a request.
            if (totle % pageSize != 0) {
                pageCount += 1;
            }
            // Footers are removed on every result so the end footer comes back only when this page
            // is short.
            resetFooter();
            // pageIndex moves on by one only after a successful response, so a failed request
            // leaves it on the same page.
            if (pageIndex == 0) {
                tagList.clear();
                pageIndex++;
            } else {
                pageIndex++;
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }
            tagList.addAll(JsonUtils.parseList(jsonArray, SearchTagsEntity.class));
            adapter.setNewData(tagList);
            // Fewer than 25 rows marks the last page: load-more ends and the end footer is added,
            // while a full page keeps load-more on.
            if (jsonArray.size() < pageSize) {
                adapter.loadMoreEnd(true);
                addFooter();
                adapter.notifyDataSetChanged();
            } else {
                adapter.setEnableLoadMore(true);
            }

            if (tagList.size() == 0) {
                EmptyViewHelper.showEmptyView(adapter, mRecyclerviewSearchTags);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        adapter = new SearchTagsAdapter(R.layout.item_search_tags, new ArrayList<SearchTagsEntity>());
        mRecyclerviewSearchTags.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRecyclerviewSearchTags.setAdapter(adapter);

        // Taps are caught on the RecyclerView, and the position indexes tagList.
        mRecyclerviewSearchTags.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A row flagged isCreate asks first: the dialog's negative button runs
                // onCreateConfirmed with the row's name, and the positive button only dismisses.
                if (tagList.get(position).isCreate()) {
                    String name = tagList.get(position).getName();
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage("确定创建【" + name + "】为您的自定义标签吗？");
                    builder.setNegativeButton("确定", (dialog, which) -> onCreateConfirmed(name, dialog, which));
                    builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.showDialog();
                } else {
                    addTagAt(position);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, clearing the box included, restarts at page 0 and sends the whole
                // current text, so typing three characters sends three searches.
                pageIndex = 0;
                String query = s.toString();
                searchTags(query);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtSearch.setOnEditorActionListener(this::onEditorAction);
        adapter.setOnLoadMoreListener(this::loadMore, mRecyclerviewSearchTags);
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent event) {
        boolean ret = false;
        // Only the search action is consumed, re-running page 0 with the current text; other
        // actions return false for default handling.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            pageIndex = 0;
            String query = mEtSearch.getText().toString();
            searchTags(query);
            ret = true;
        }
        return ret;
    }

    private void onSearchTagsResult(ConfirmRequest response) {
        parseSearchResult(response);
    }

    private void onSearchError(VolleyError error) {
        // pageIndex is left alone here, so the next load-more asks for the same page again.
        adapter.loadMoreFail();
    }

    private void loadMore() {
        // With pageCount 3, requests go out while pageIndex is 1 or 2, and at 3 nothing is sent.
        if (pageIndex < pageCount) {
            String query = mEtSearch.getText().toString();
            searchTags(query);
        }
    }

    private void onCreateTagResult(ConfirmRequest response) {
        parseCreateResult(response);
    }

    private void onCreateConfirmed(String name, DialogInterface dialog, int which) {
        dialog.dismiss();
        createTag(name);
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back returns to the main tab and consumes the key; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H220");
        AppUtils2.onPageEnd("H220");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    public final void resetFooter() {
        // Removes every footer from the adapter, not only the one addFooter adds, and lets
        // addFooter add again.
        adapter.removeAllFooterView();
        footerAdded = false;
    }

    public final void initTitleBar() {
        // Rebuilds the shared title bar on each entry; only the activity instance is checked for
        // null.
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            vTitleBar.clearTopViews();
            vTitleBar.clearTitle();
            vTitleBar.clearBottomViews();
            vTitleBar.setTitle("搜索标签");
            vTitleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            vTitleBar.addTopTextView(null, R.mipmap.ic_left_icon, this::onBackClick);
        }
    }

    public final void searchTags(String query) {
        Map<String, Object> map = new HashMap<>();
        // condition carries the raw text, empty included; currentPage is pageIndex and showNum is
        // 25.
        map.put("condition", query);
        map.put("currentPage", pageIndex);
        map.put("showNum", pageSize);
        map.put("path", "/custgroup/label/searchLabel");
        RequestHelper.requestSimple("/api/app/forward", buildStockDetailParams(map), null,
                this::onSearchTagsResult, this::onSearchError);
    }

    public final void createTag(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("path", "/custgroup/label/addLabel");
        RequestHelper.requestSimple("/api/app/forward", buildStockDetailParams(map), null,
                this::onCreateTagResult, error -> {
                });
    }

    public final void addTagAt(int position) {
        // The picked row's name goes into a new TagsEntity marked as neither added nor selected,
        // sent back under add_tag_key.
        TagsEntity entity = new TagsEntity();
        entity.setName(tagList.get(position).getName());
        entity.setHasAdd(false);
        entity.setHasSelected(false);

        Bundle args = new Bundle();
        args.putSerializable("add_tag_key", entity);

        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        resetMainTab();
    }
}
