/*
 * Lets the user choose up to three tags for a group from two lists: the user's own custom tags in
 * a grid, and server-supplied system tags shown in groups. selectedTagNames is the state both
 * lists share. Each list's tap handler adds names to it or removes them, and a load marks entities
 * as selected by matching their names against it. Loading, adding and deleting all post to one
 * forward endpoint, with a path parameter that picks the action. On success the custom list is
 * edited in place and redrawn. Leaving by the back key or the title-bar back button passes the
 * selection to the current fragment in a bundle.
 */
package com.fenveto.module.belsavan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.BaseTagsEntity;
import com.fenveto.common.entity.TagsEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.WithInputDialog;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter.TagsAdapter;
import app.group.adapter.TagsGroupAdapter;
import app.ui.KeyboardUtil;

public class EditTagsFrag extends ResearchBaseFragment {
    @BindView(R.id.recyclerview_self_tags)
    public RecyclerView mRecyclerviewSelfTags;
    @BindView(R.id.tv_edit_self_tags)
    public TextView mTvEditSelfTags;
    @BindView(R.id.recyclerview_more_tag)
    public RecyclerView mRecyclerviewMoreTag;
    @BindView(R.id.loading_layout)
    public LoadingLayout loading_layout;
    public String tag = EditTagsFrag.class.getSimpleName();
    /**
     * Entries for the custom-tag grid. After a successful load the last entry is the synthetic
     * add-tag item, so new real tags are inserted at size() - 1 to keep that item last.
     */
    public List<TagsEntity> customTags;
    public List<BaseTagsEntity> systemTags;
    /**
     * Names picked from both lists. The grid handler refuses a fourth pick, and the system list is
     * told the current count through setMaxSelect after every change.
     */
    public ArrayList<String> selectedTagNames;
    public TagsAdapter selfTagsAdapter;
    public TagsGroupAdapter moreTagsAdapter;
    /**
     * While true, grid taps on a tag do not change the selection. The flag is passed to the
     * adapter through setEditable.
     */
    public boolean editMode;
    /**
     * Read from the bundle key self_group_id_key and sent as groupId when the tags are loaded.
     */
    public String belsaVanId;

    public EditTagsFrag() {
        customTags = new ArrayList<>();
        systemTags = new ArrayList<>();
        selectedTagNames = new ArrayList<>();
        editMode = false;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.activity_edit_self_tags);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        // Each key is optional, so a bundle may carry the selection, a newly added tag to merge,
        // the group id, or any mix of these.
        if (b != null) {
            if (b.containsKey("SELF_GROUP_LABEL_KEY")) {
                selectedTagNames = b.getStringArrayList("SELF_GROUP_LABEL_KEY");
            }
            if (b.containsKey("add_tag_key")) {
                TagsEntity tagsEntity = (TagsEntity) b.getSerializable("add_tag_key");
                // The duplicate check compares names only, so a tag already in the grid is not
                // inserted a second time.
                boolean hasExist = false;
                for (int i = 0; i < customTags.size(); i++) {
                    if (customTags.get(i).getName().equals(tagsEntity.getName())) {
                        hasExist = true;
                        break;
                    }
                }
                if (!hasExist) {
                    // insert before the trailing "add tag" item
                    customTags.add(Math.max(customTags.size() - 1, 0), tagsEntity);
                    selfTagsAdapter.notifyDataSetChanged();
                }
            }
            if (b.containsKey("self_group_id_key")) {
                belsaVanId = b.getString("self_group_id_key");
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerviewSelfTags.setNestedScrollingEnabled(false);
        // Custom tags are laid out four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 4);
        mRecyclerviewSelfTags.setLayoutManager(gridLayoutManager);
        selfTagsAdapter = new TagsAdapter(R.layout.self_tag_item, new ArrayList<>());
        mRecyclerviewSelfTags.setAdapter(selfTagsAdapter);
        // One listener handles both the tag label and its delete icon. The position is used
        // directly as an index into customTags, which holds the same entries the grid shows.
        mRecyclerviewSelfTags.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                TagsEntity tagsEntity = customTags.get(position);
                if (view.getId() == R.id.tv_tag_name) {
                    // The add item opens the dialog before the edit-mode check, so it still works
                    // while editing.
                    if (tagsEntity.isHasAdd()) {
                        openAddTagDialog();
                        return;
                    }
                    if (editMode) {
                        return;
                    }
                    // A tap toggles the tag. When three names are already chosen, tapping an
                    // unselected tag shows a toast and returns early, so the entity and the count
                    // stay as they were.
                    if (tagsEntity.isHasSelected()) {
                        selectedTagNames.remove(tagsEntity.getName());
                    } else {
                        if (selectedTagNames.size() == 3) {
                            ToastHelper.showShortToast(hostActivity, "最多只能选择三个标签");
                            return;
                        } else {
                            selectedTagNames.add(tagsEntity.getName());
                        }
                    }
                    tagsEntity.setHasSelected(!tagsEntity.isHasSelected());
                    selfTagsAdapter.notifyItemChanged(position,tagsEntity);
                    // Passes the new count to the system list so that its limit matches the
                    // grid's.
                    moreTagsAdapter.setMaxSelect(selectedTagNames.size());
                    updateEditButton();
                }
                // The delete request is sent at once, but the entry leaves the grid only after the
                // server confirms it in handleDeleteTagResult.
                if (view.getId() == R.id.iv_tag_delete) {
                    deleteTag(tagsEntity.getName());
                }
            }
        });
        selfTagsAdapter.openLoadAnimation(new com.chad.library.adapter.base.animation.AlphaInAnimation());
        mRecyclerviewMoreTag.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        mRecyclerviewMoreTag.setLayoutManager(linearLayoutManager);
        moreTagsAdapter = new TagsGroupAdapter(R.layout.item_more_tags, new ArrayList<>());
        mRecyclerviewMoreTag.setAdapter(moreTagsAdapter);
        // System-tag taps report the name and its new state. This callback does no count check of
        // its own: it records the change and passes the new count back through setMaxSelect.
        moreTagsAdapter.setOnTagSelectListener((name, isSelected) -> {
            if (isSelected) {
                selectedTagNames.add(name);
            } else {
                selectedTagNames.remove(name);
            }
            moreTagsAdapter.setMaxSelect(selectedTagNames.size());
            updateEditButton();
        });
        // Retry shows the loading state again and repeats the same request.
        loading_layout.setRetryListener((v) -> {
            loading_layout.showLoading();
            loadSelfTags();
        });
        // Seeds the limit with any names that came in the bundle, before any data arrives.
        moreTagsAdapter.setMaxSelect(selectedTagNames.size());
        loadSelfTags();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean res = false;
        // Back sends the selection to the current fragment under self_group_label_key and consumes
        // the event. Other keys are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("self_group_label_key", selectedTagNames);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            resetMainTab();
            return true;
        }
        return res;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick({R.id.tv_edit_self_tags})
    public void clickEditSelfTags() {
        // Flips edit mode, then redraws every grid item so each one picks up the editable state.
        editMode = !editMode;
        updateEditButton();
        selfTagsAdapter.setEditable(editMode);
        selfTagsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Uses the same page code that onEnterPage logs on entry.
        sendPageDisplayLog("H216");
        AppUtils2.logPageLeave("H216");
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        showTitleBar();
        AppUtils2.logPageEnter("H216");
        showGrayStatusBar();
    }

    /**
     * The reply removes the tag by its name. On failure nothing
     * changes and no message is shown.
     */
    public final void deleteTag(String name) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("name", name);
        // The forward endpoint dispatches on path, and only the tag name identifies which tag to
        // delete.
        paramMap.put("path","/custgroup/label/delLabel");
        RequestHelper.requestSimple("/api/app/forward", buildStockDetailParams(paramMap), null, (response) -> {
            handleDeleteTagResult(response, name);
        }, (error) -> {

        });
    }

    public final void addTag(String name) {
        // An empty or null name stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showShortToast(hostActivity, "标签名不能为空");
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("name", name);
        paramMap.put("path","/custgroup/label/addLabel");
        RequestHelper.requestSimple("/api/app/forward", buildStockDetailParams(paramMap), null, (response) -> {
            handleAddTagResult(response);
        }, (error) -> {
            ToastHelper.showShortToast(hostActivity, "添加标签失败");
        });
    }

    public final void loadSelfTags() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("groupId", belsaVanId);
        paramMap.put("path","/custgroup/label/getUserLabelList");
        RequestHelper.requestSimple("/api/app/forward", buildStockDetailParams(paramMap), null, (response) -> {
            parseTagsResponse(response);
        }, (error) -> {
            // On a network error the loading layout shows its error view, whose retry calls this
            // method again.
            loading_layout.showError();
        });
    }

    public final void handleAddTagResult(ConfirmRequest response) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonObject jsonData = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonObject();
            // An entry is created only when the reply carries a non-null name, and it uses the
            // server's name rather than the typed text.
            if (jsonData != null && jsonData.has("name") && !jsonData.get("name").isJsonNull()) {
                TagsEntity tagsEntity = new TagsEntity();
                tagsEntity.setName(jsonData.get("name").getAsString());
                // The tag is inserted just before the add item, so [A, +] becomes [A, B, +].
                customTags.add(customTags.size() - 1, tagsEntity);
                selfTagsAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure the server's message is shown and the list is left unchanged.
            ToastHelper.showShortToast(hostActivity, jsonObject.get(AppUtils2.MSG_KEY).getAsString());
        }
    }

    public final void handleDeleteTagResult(ConfirmRequest response, String tagName) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            for (int i = 0; i < customTags.size(); i++) {
                // Skips the add item and removes only the first entry whose name matches.
                if (!customTags.get(i).isHasAdd() && customTags.get(i).getName().equals(tagName)) {
                    customTags.remove(i);
                    break;
                }
            }
            // The name is also dropped from the selection, so the count passed to the system list
            // stays correct.
            selectedTagNames.remove(tagName);
            selfTagsAdapter.notifyDataSetChanged();
            moreTagsAdapter.setMaxSelect(selectedTagNames.size());
        } else {
            ToastHelper.showShortToast(hostActivity, jsonObject.get(AppUtils2.MSG_KEY).getAsString());
        }
    }

    public final void parseTagsResponse(ConfirmRequest response) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        // Each list sets content or error on its own, and the branch that runs last decides what
        // is shown. A reply with system tags but no custom tags therefore ends in the error view.
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonObject jsonData = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonObject();
            if (jsonData != null) {
                if (jsonData.has("systemLabel") && !jsonData.get("systemLabel").isJsonNull()) {
                    systemTags = JsonUtils.parseList(jsonData.get("systemLabel").getAsJsonArray(), BaseTagsEntity.class);
                    // Marked before setNewData so that chosen system tags appear selected on the
                    // first draw.
                    markSelectedSystemTags();
                    moreTagsAdapter.setNewData(systemTags);
                    loading_layout.showContent();
                } else {
                    loading_layout.showError();
                }
                if (jsonData.has("customLabel") && !jsonData.get("customLabel").isJsonNull()) {
                    customTags = JsonUtils.parseList(jsonData.get("customLabel").getAsJsonArray(), TagsEntity.class);
                    // Marking runs before the add item is appended, so that item is never compared
                    // with the selected names.
                    markSelectedCustomTags();
                    // trailing item that opens the add-tag dialog
                    TagsEntity tagsEntity = new TagsEntity();
                    tagsEntity.setName("+添加标签");
                    tagsEntity.setHasAdd(true);
                    customTags.add(tagsEntity);
                    selfTagsAdapter.setNewData(customTags);
                    loading_layout.showContent();
                } else {
                    loading_layout.showError();
                }
            } else {
                loading_layout.showError();
            }
        } else {
            loading_layout.showError();
        }
    }

    public final void markSelectedCustomTags() {
        // Compares every custom tag with every selected name. It only ever sets the flag to true
        // and never clears it, so it depends on freshly parsed entities.
        for (int i = 0; i < customTags.size(); i++) {
            TagsEntity item = customTags.get(i);
            for (int j = 0; j < selectedTagNames.size(); j++) {
                if (item.getName().equals(selectedTagNames.get(j))) {
                    customTags.get(i).setHasSelected(true);
                }
            }
        }
    }

    public final void markSelectedSystemTags() {
        // Each system entry is a group whose getLabel() list holds its tags. All three levels are
        // walked, and every name match is set as selected.
        for (int i = 0; i < systemTags.size(); i++) {
            BaseTagsEntity item = systemTags.get(i);
            for (int j = 0; j < item.getLabel().size(); j++) {
                for (int k = 0; k < selectedTagNames.size(); k++) {
                    if (item.getLabel().get(j).getName().equals(selectedTagNames.get(k))) {
                        systemTags.get(i).getLabel().get(j).setHasSelected(true);
                    }
                }
            }
        }
    }

    public final void showTitleBar() {
        // Does nothing when the activity instance is null.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            // Clears whatever the previous page left in the shared title bar before adding this
            // page's title, back button and search button.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("添加标签");
            titleBar.setTitleColor(hostResources.getColor(R.color.v1_color_news_time));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));

            // Performs the same handoff as the back key in onKeyEvent.
            titleBar.addTopTextView(null, R.mipmap.ic_back, v -> {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("self_group_label_key", selectedTagNames);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                resetMainTab();
            });

            // The search icon replaces this page with SearchTagsFrag, using the transition
            // animation.
            titleBar.addBottomTextView("", R.mipmap.search_loaded, v -> {
                WYResearchActivity.instance.replaceFragmentWithAnim(new SearchTagsFrag(), AppUtils2.TRANSITION_ANIM);
            });
        }
    }

    public final void openAddTagDialog() {
        WithInputDialog.Builder builder = new WithInputDialog.Builder(hostActivity);
        builder.setHint2("请输入标签名称(不超过6个字)");
        builder.setTitle("自定义标签");
        // The dialog's six-character limit enforces the length given in the hint.
        builder.setMaxLength(6);
        // The button labelled cancel is set as positive and only hides the keyboard. The negative
        // button, labelled submit, closes the dialog and passes the typed text to addTag.
        builder.setPositiveButton("取消", (dialog, which) -> {
            KeyboardUtil.hideKeyboard(hostActivity);
        });
        builder.setNegativeButton("提交", (text, dialog) -> {
            dialog.dismiss();
            KeyboardUtil.hideKeyboard(hostActivity);
            addTag(text);
        });
        builder.show5();
    }


    public final void updateEditButton() {
        // The button's enabled state depends on whether the grid has any entry at all. After a
        // load, the add item alone makes the size at least one.
        if (customTags == null || customTags.size() == 0) {
            mTvEditSelfTags.setTextColor(hostResources.getColor(R.color.v1_color_999999));
            mTvEditSelfTags.setEnabled(false);
        } else {
            mTvEditSelfTags.setTextColor(hostResources.getColor(R.color.v1_color_common_select_text));
            mTvEditSelfTags.setEnabled(true);
        }
        // Edit mode overrides the color set above and relabels the button, so this block must stay
        // after the enabled check.
        if (editMode) {
            mTvEditSelfTags.setTextColor(hostResources.getColor(R.color.v1_color_certication_button));
            mTvEditSelfTags.setText("完成");
        } else {
            mTvEditSelfTags.setText("编辑");
        }
    }

    /** Gray status bar with dark icons, matching the page's gray background. */
    public void showGrayStatusBar() {
        setStatusBarColor2(R.color.label_view_bg_color, StatusBarStyle.WHITE);
    }
}
