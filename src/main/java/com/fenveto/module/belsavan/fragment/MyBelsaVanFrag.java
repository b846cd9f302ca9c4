/*
 * Shows the user's groups in a RecyclerView and lets them open, reorder, multi-select and delete
 * groups, or create a new one. Each time the page is entered, it fetches the list through the
 * forward endpoint and refills entities. Taps, drags and deletions all index that list by
 * position. The edit icon turns editMode on; refreshEditMode and updateTitleBar then show
 * select-all and done buttons and the delete bar, and long-press drag becomes active. Done clears
 * every selection, leaves edit mode and posts the new order, while a confirmed delete removes rows
 * locally only after the server reports success. The first row stays fixed: tap and select-all
 * skip it, it is left out of deletion ids and order, and drag neither moves it nor swaps another
 * row into its slot.
 */
package com.fenveto.module.belsavan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomCreateGroupDialog;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupOrderEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.group.adapter.BelsaVanAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;
import app.ui.ToastHelper;

public class MyBelsaVanFrag extends ResearchBaseFragment {
    /**
     * Page name reported to MobclickAgent when the page ends.
     */
    public static final String TAG = MyBelsaVanFrag.class.getSimpleName();
    @BindView(R.id.recycler_view_my_group)
    public RecyclerView recycler_view_my_group;

    @BindView(R.id.iv_edit_group)
    public ImageView iv_edit_group;
    @BindView(R.id.tv_group_total)
    public TextView tv_group_total;
    @BindView(R.id.rl_group_total)
    public RelativeLayout rl_group_total;
    @BindView(R.id.ll_delete)
    public LinearLayout ll_delete;
    @BindView(R.id.iv_delete_group)
    public ImageView iv_delete_group;
    @BindView(R.id.tv_delete_group)
    public TextView tv_delete_group;


    /**
     * Created in initRecyclerView, so it is null until initAfterCreate has run.
     */
    public BelsaVanAdapter adapter;
    /**
     * Rows in display order; index i is row i on screen and index 0 is the fixed first row.
     */
    public List<BelsaVanEntity> entities = new ArrayList<>();
    /**
     * Ids sent in a batch delete; rebuilt by collectSelectedIds before each request.
     */
    public List<String> selectedIds = new ArrayList<>();

    /**
     * Drives what a tap does, whether long-press drag starts, which title bar buttons appear and
     * whether the delete bar shows.
     */
    public boolean editMode = false;
    /**
     * Chooses the select-all label and whether selectAllItems checks or clears the rows.
     */
    public boolean allSelected = false;
    /**
     * When false, onEnterPage leaves the title bar as another page set it.
     */
    public boolean titlePending = true;

    public boolean editEnabled = true;

    public void setTitlePending(boolean flag){
        titlePending = flag;
    }

    /**
     * May be called before the views are bound; updateEditIcon then skips the view, and initViews
     * applies the stored flag after binding.
     */
    public void setEditEnabled(boolean flag){
        editEnabled = flag;
        updateEditIcon();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.main_tab_mygroup_frag);
        // Binding must follow inflation because the view ids are looked up inside contentView.
        ButterKnife.bind(this, contentView);
        updateEditIcon();
    }

    /**
     * Scans every row, including the first, and returns on the first row that is both selected and
     * shared; only the warning text in clickDelete depends on it.
     */
    public final boolean hasSharedSelection() {
        for (int j = 0; j < entities.size(); j++) {
            if (entities.get(j).isHasSelect() && entities.get(j).isShareFlag()) {
                return true;
            }
        }
        return false;
    }

    public final void deleteSelectedGroups(){
        Map<String, Object> param = new HashMap<>();
        // Collected before the request so the batch holds exactly the rows selected at
        // confirmation time.
        collectSelectedIds();
        param.put("path", "/custgroup/group/batchDeleteGroup");
        param.put("groupIds", selectedIds);

        // The response goes to onDeleteResponse; a failed request leaves the list and the
        // selection unchanged.
        requestData("/api/app/forward",
                buildStockDetailParams(param), null,
                this::onDeleteResponse,
                error -> {

                }

        );
    }

    /**
     * Runs on every page entry; onGroupListResponse replaces the whole list with the result.
     */
    public void loadGroups(){
        Map<String, Object> param = new HashMap<>();
        param.put("path", "/custgroup/group/getMyGroupList");
        requestData("/api/app/forward",
                buildStockDetailParams(param), null,
                this::onGroupListResponse,
                error -> {
                    error.getMessage();
                }
        );
    }

    /**
     * Posts the order built by saveOrderFromAdapter; the screen already shows that order, so no
     * reload follows.
     */
    public final void saveGroupOrder(List<GroupOrderEntity> groups){
        Map<String, Object> param = new HashMap<>();
        param.put("path", "/custgroup/group/setGroupOrder");
        param.put("sorts", groups);

        requestData("/api/app/forward",
                buildStockDetailParams(param), null,
                this::onGroupOrderResponse,
                error -> {

                }

        );
    }

    /**
     * Clears first so ids from an earlier delete are not resent, and starts at index 1 so the
     * first row is never sent. Example: rows 0–3 with 2 and 3 selected gives the ids of rows 2 and
     * 3.
     */
    public final void collectSelectedIds(){
        selectedIds.clear();
        for (int j = 1; j < entities.size(); j++) {
            if (entities.get(j).isHasSelect()){
                selectedIds.add(entities.get(j).getId());
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Requests the permission flags when they are not yet loaded, so onAddGroupClick can check
        // them later.
        if (AppUtils2.permissionFlagInfo == null) {
            WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
        }
        initRecyclerView();

    }

    public final void initRecyclerView() {
        recycler_view_my_group.setLayoutManager(new LinearLayoutManager(hostActivity));

        // Starts empty; rows arrive through setNewData in onGroupListResponse.
        adapter = new BelsaVanAdapter(R.layout.adapter_self_group, new ArrayList<>());
        adapter.bindToRecyclerView(recycler_view_my_group);
        recycler_view_my_group.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 编辑模式下，点击进行选中状态切换
                if (editMode) {
                    // The first row cannot be toggled.
                    if (position != 0 ) {
                        BelsaVanEntity entity = entities.get(position);
                        entity.setHasSelect(!entity.isHasSelect());
                        MyBelsaVanFrag.this.adapter.notifyItemChanged(position);
                        // Recomputes the select-all label and the delete bar state after each
                        // toggle.
                        syncSelectAllState();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // The id travels in the current fragment's saved args under the same key that
                    // showCreateGroupDialog uses for a new group's name.
                    bundle.putString("self_group_id_key",entities.get(position).getId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.fragment_anim_fade_in_out_now_only);
                }

            }
        });
        // 拖拽排序
        initItemTouchHelper();
    }

    public final void initItemTouchHelper() {
        new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Drag flags 3 are ItemTouchHelper.UP | DOWN (1 | 2), so rows move only
                        // vertically.
                        return ItemTouchHelper.Callback.makeMovementFlags(3, 1);
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        // Long-press drag works only in edit mode, so the order cannot change
                        // outside it.
                        return editMode;
                    }

                    @Override
                    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                        // A drag that starts on the first row can never drop.
                        return viewHolder.getAdapterPosition() != 0;
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                        // Refuses to move any row into the first slot.
                        if (viewHolder1.getAdapterPosition() == 0) return false;
                        // Swapping the data along with the view keeps taps and
                        // saveOrderFromAdapter in step with the screen. Example: dragging row 3
                        // above row 2 swaps indices 2 and 3.
                        Collections.swap(entities, viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                    }
                }
        ).attachToRecyclerView(recycler_view_my_group);
    }

    @Override
    public boolean onKeyEvent(final int keyCode, final KeyEvent keyEvent) {
        // Back returns to the main tab and consumes the key.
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

    @OnClick({R.id.ll_delete})
    public void clickDelete() {
        // The warning differs when any selected group is shared.
        String msg = hasSharedSelection()
                ? "删除共享分组后将自动退出管理，确定要删除该分组吗？"
                : "分组删除后不可恢复，确定要删除该分组吗？";
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage(msg);
        // The positive slot only dismisses; the negative slot carries the confirming action.
        builder.setPositiveButton("取消", (dialog1, which1) -> dialog1.dismiss());
        builder.setNegativeButton("确认", this::onDeleteConfirmed);
        builder.showDialog();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelectedGroups();
    }

    @OnClick({R.id.iv_edit_group})
    public void clickEditGroup() {
        // Edit mode begins with no rows selected, because onEditDoneClick clears every selection
        // when leaving it.
        editMode = true;
        refreshEditMode();
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logged on leave; pageEnd pairs with the pageStart in onEnterPage.
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H217";
        info.curPageNo = "H217";
        info.compCode = "custgroupList";
        info.clickElementStr = "custgroup";

        sendActionLog(info);
        AppUtils2.pageEnd("H217");
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.pageStart("H217");

        if (titlePending) {
            updateTitleBar();
        }
        // Reloads on every entry, so the list is current after returning from a detail or create
        // flow.
        loadGroups();

        setStatusBarDefault();
    }

    /**
     * Removes rows only when the server reports success; a parse exception is printed and leaves
     * the list untouched.
     */
    public final void onDeleteResponse(ConfirmRequest resp){
        try {
            JsonObject jsRespObj = JsonUtils.getGson().fromJson(resp.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsRespObj)) {
                removeSelectedLocally();
                ToastHelper.showShortToast(getContext(), "删除成功");
            } else {
                ToastHelper.showShortToast(getContext(), "删除失败");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onGroupOrderResponse(ConfirmRequest resp){

    }

    /**
     * On success, the list is refilled in place, so the list object shared with the adapter and
     * the touch callbacks stays the same.
     */
    public final void onGroupListResponse(ConfirmRequest resp){
        try {
            JsonObject jsRespObj = JsonUtils.getGson().fromJson(resp.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsRespObj)) {
                // When the data member is absent, the resulting exception is caught below and the
                // previous list stays.
                JsonArray groups = jsRespObj.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (groups == null) return;
                ArrayList<BelsaVanEntity> entityList = JsonUtils.toList(groups, BelsaVanEntity.class);
                if (entityList == null) return;
                entities.clear();
                entities.addAll(entityList);
                // The adapter is handed entities itself, so adapter positions and indices into
                // entities refer to the same rows.
                adapter.setNewData(entities);
                // The count uses entities.size(), which includes the first row.
                tv_group_total.setText("共"+entities.size()+"个分组");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Iterates from the end so that removing index i does not shift rows not yet checked. Example:
     * with 2 and 3 selected, index 3 goes first and then 2, and both removals hit the intended
     * rows.
     */
    public final void removeSelectedLocally(){
        // 移除已选项并刷新
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).isHasSelect()) {
                entities.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
        tv_group_total.setText("共"+entities.size()+"个分组");
    }

    /**
     * Clears all three title areas before adding buttons, so repeated calls after each selection
     * change do not stack them. Does nothing without an activity instance or a title bar.
     */
    public final void updateTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(this.getResources().getColor(R.color.main_black));
                if (this.editMode) {
                    titleBar.setTitle(hostResources.getString(R.string.group_manage));
                    // The label flips with allSelected, which is why selection changes call this
                    // method again.
                    titleBar.addTopColorTextView(this.allSelected ? "取消全选" : "全选", hostResources.getColor(R.color.white), true, this::onSelectAllClick);
                    titleBar.addBottomColorTextView("完成", hostResources.getColor(R.color.white), true,   this::onEditDoneClick);
                } else {
                    titleBar.setTitle(hostResources.getString(R.string.TabMyGroup));
                    titleBar.addTopTextView(null, R.drawable.title_left_image, this::onCancelClick);
                    // The add button is handled by onAddGroupClick, which checks permissions
                    // before opening the dialog.
                    titleBar.addBottomTextView(null, R.drawable.self_group_add, this::onAddGroupClick);
                }
                titleBar.setTitleColor(hostResources.getColor(R.color.white));

            }
        }
    }
    public final void showCreateGroupDialog() {
        CustomCreateGroupDialog.Builder builder = new CustomCreateGroupDialog.Builder(hostActivity);
        builder.setTitle("新建分组");
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setNegativeText("提交", (dialog, which) -> {
        });
        builder.setOnGroupCreatedListener(new CustomCreateGroupDialog.OnGroupCreatedListener() {
            // A new group is reported by name; the name is logged as a commit action and passed to
            // the detail page under the key taps use for ids.
            @Override
            public void onGroupCreated(String groupName) {
                Bundle bundle = new Bundle();
                PageActionLogInfo info = new PageActionLogInfo();
                info.prevPageNo = "H217";
                info.curPageNo = "H217";
                info.actionCode = 2;
                info.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    // Logs "0" as the resource id when no user is loaded.
                    info.resourceId = "0";
                } else {
                    info.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                info.compCode = "commitCustgroupBtn";
                info.clickElementStr = "custgroup";
                info.timestamp = System.currentTimeMillis();
                AppUtils2.recordActionLog(hostActivity, info);

                bundle.putString("self_group_id_key", groupName);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.fragment_anim_fade_in_out_now_only);
            }
        });

        builder.show2();

    }


    /**
     * Reads rows in their current on-screen order and gives the higher weight to the higher row,
     * skipping the first row. Example: with 4 rows, rows 1, 2 and 3 get 3, 2 and 1.
     */
    public final void saveOrderFromAdapter() {
        List<BelsaVanEntity> data = adapter.getData();
        List<GroupOrderEntity> groups = new ArrayList<>();
        for (int i = 1; i < data.size(); i++){
            groups.add(new GroupOrderEntity(data.get(i).getId(), data.size()-i));
        }
        saveGroupOrder(groups);
    }

    private void onSelectAllClick(View view) {
        allSelected = !allSelected;
        selectAllItems();
    }

    /**
     * Selections are cleared before refreshEditMode redraws the title bar and hides the delete
     * bar; the order is saved last, from the post-drag list.
     */
    private void onEditDoneClick(View view) {
        editMode = false;
        allSelected = false;
        selectAllItems();
        refreshEditMode();
        saveOrderFromAdapter();
    }

    private void onCancelClick(View view) {
        resetMainTab();
    }

    private void onAddGroupClick(View view) {
        final PermissionFlagInfo permissionFlagInfo = AppUtils2.permissionFlagInfo;
        // Without loaded flags, it only requests them; the user must tap again once they arrive.
        if (permissionFlagInfo != null) {
            // An auth flag of 0 shows an audit dialog for enterprise accounts and a deal dialog
            // otherwise, and the create dialog is not opened.
            if (permissionFlagInfo.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
            }
            else {
                PageActionLogInfo info = new PageActionLogInfo();
                info.prevPageNo = "H217";
                info.curPageNo = "H217";
                info.actionCode = 2;
                info.cellType = 3;
                if (AppUtils2.userInfo == null) {
                    info.resourceId = "0";
                } else {
                    info.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                info.compCode = "addCustgroupBtn";
                info.clickElementStr = "custgroup";
                info.timestamp = System.currentTimeMillis();
                AppUtils2.recordActionLog(hostActivity, info);
                showCreateGroupDialog();
            }
        } else {
            WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
        }
    }

    /**
     * Sets or clears every selectable row, starting at index 1, then redraws the rows and the
     * title bar.
     */
    public final void selectAllItems(){
        // 处理全选/取消全选
        if (allSelected) {
            // 全选逻辑
            for (int i = 1; i < entities.size(); i++) {
                entities.get(i).setHasSelect(true);
            }
            // Only the first row exists, so select-all has nothing to delete and the bar stays
            // disabled.
            if (entities.size() <= 1){
                updateDeleteButton(false);
            }else{
                updateDeleteButton(true);
            }
        } else {
            // 取消全选逻辑
            for (int i = 1; i < entities.size(); i++) {
                entities.get(i).setHasSelect(false);
            }
            updateDeleteButton(false);
        }
        adapter.notifyDataSetChanged();
        updateTitleBar();
    }

    /**
     * Counts +1 per selected row and −1 per unselected row among the rows after the first.
     * Example: 3 selectable rows give 3 when all are selected, −3 when none are and 1 or −1 when
     * mixed.
     */
    public final void syncSelectAllState() {
        int selectedCount = 0;
        for (int i = 1; i < entities.size(); i++) {
            if (entities.get(i).isHasSelect()) selectedCount++;
            else selectedCount--;
        }
        // A total equal to the number of selectable rows means every row is selected.
        if (selectedCount == entities.size()-1) {
            allSelected = true;
            updateDeleteButton(true);
        } else {
            // A total of minus that number means no row is selected, so delete is disabled; any
            // mixed total enables it.
            if (selectedCount == -Math.abs(entities.size()-1)){
                updateDeleteButton(false);
            } else{
                updateDeleteButton(true);
            }
            allSelected = false;
        }
        updateTitleBar();
    }

    /**
     * Redraws the title bar and the rows, toggles the adapter's edit mode, and swaps the total
     * line for the delete bar while editing.
     */
    public final void refreshEditMode(){
        updateTitleBar();

        adapter.setEditMode(editMode);
        rl_group_total.setVisibility(editMode ? View.GONE : View.VISIBLE);

        ll_delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes color and icon, and also disables the bar, so clickDelete cannot run while nothing
     * is selected.
     */
    public final void updateDeleteButton(boolean enabled) {
        tv_delete_group.setTextColor(hostResources.getColor(enabled ? R.color.white : R.color.line_color));
        iv_delete_group.setImageResource(enabled ? R.drawable.group_delete : R.drawable.group_disable);
        ll_delete.setEnabled(enabled);
    }

    public final void updateEditIcon() {
        // 根据 editEnabled 动态显示或隐藏 iv_edit_group
        if (this.editEnabled) {
            // The field is null until ButterKnife binds it in initViews.
            if (this.iv_edit_group != null) {
                this.iv_edit_group.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.iv_edit_group != null) {
                this.iv_edit_group.setVisibility(View.GONE);
            }
        }
    }

}
