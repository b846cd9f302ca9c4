/*
 * Lets the user put one combination, identified by combId, into any number of their groups from a
 * bottom sheet. setUiBeforShow wires the views and adapter and starts loadGroups, whose reply
 * replaces the shared groups list and hands it to the adapter; row taps flip the selection flag on
 * entries of that list. Saving collects the flagged ids and posts them with combId, and on success
 * notifies the optional listener and closes. The create button checks permission first and may
 * open a create-group dialog whose completion reloads the list. setCombId must be called before
 * showing, since the first load reads combId, which defaults to 0.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomCreateGroupDialog;
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter.BelsaVanSelectAdapter;

public class SelectMyBelsaVanDialog extends BottomBaseDialog<SelectMyBelsaVanDialog> {
    public Context context;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView createButton;
    public LoadingLayout loadingLayout;
    public RecyclerView groupRecyclerView;
    public BelsaVanSelectAdapter groupAdapter;
    public View contentView;
    public long combId;
    /**
     * Optional; hears only of a save that the server reports as successful.
     */
    public SaveListener listener;
    public Gson gson = new Gson();
    /**
     * The list the adapter shows and the tap handler indexes by position; handleGroupsResponse
     * replaces it outright and hands it to the adapter again, so the two stay the same object.
     */
    public List<BelsaVanEntity> groups = new ArrayList<>();

    public SelectMyBelsaVanDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.select_my_self_group_dialog, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1F);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views are looked up here, after onCreateView has inflated contentView.
        groupRecyclerView = contentView.findViewById(R.id.group_recycler_view);
        loadingLayout = contentView.findViewById(R.id.loading_layout);
        createButton = contentView.findViewById(R.id.create_button);
        cancelButton = contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        saveButton = contentView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(v -> onSaveClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));

        groupAdapter = new BelsaVanSelectAdapter(R.layout.self_group_select_item_layout, new ArrayList<>());
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupRecyclerView.setAdapter(groupAdapter);
        // Works only because the adapter's data is this same groups list, so one position indexes
        // both alike.
        groupRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                BelsaVanEntity group = groups.get(position);
                group.setHasSelect(!group.isHasSelect());
                groupAdapter.notifyItemChanged(position);
            }
        });

        loadingLayout.setRetryListener(v -> onRetryClick(v));
        // Shows the current list, empty at first, until loadGroups replies.
        groupAdapter.setNewData(groups);
        loadGroups();
    }

    /**
     * Any network failure leaves the error view, whose retry listener reloads.
     */
    private void onLoadError(VolleyError error) {
        loadingLayout.showError();
    }

    private void onSaveError(VolleyError error) {
        loadingLayout.showError();
    }

    private void onSaveResponse(ConfirmRequest response) {
        handleSaveResponse(response);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onSaveClick(View v) {
        submitSelection();
    }

    private void onCreateClick(View v) {
        // Three outcomes: with no permission info loaded yet it asks for it and opens nothing;
        // with auth flag 0 it lets the current fragment handle the refusal if it can, else shows
        // the activity's dialog; otherwise it opens the create dialog.
        if (AppUtils2.permissionFlagInfo != null) {
            if (AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null &&
                        WYResearchActivity.instance.currentFragment.canHandleNoPermission()) {
                    WYResearchActivity.instance.currentFragment.handleNoPermission();
                    return;
                }
                WYResearchActivity.instance.showDealDialog();
                return;
            }
            showCreateGroupDialog();
            return;
        }
        WYResearchActivity.instance.loadPermissionByPage(13, "P13", false);
    }

    /**
     * 点击重试
     */
    private void onRetryClick(View v) {
        // Switches the layout to its loading state so the retry shows progress until the reply
        // arrives.
        loadingLayout.showLoading();
        loadGroups();
    }

    /**
     * The new group's id is not used; a full reload brings the new group into the list.
     */
    private void onGroupCreated(String groupId) {
        loadGroups();
    }

    private void onLoadResponse(ConfirmRequest response) {
        handleGroupsResponse(response);
    }

    public final void handleGroupsResponse(ConfirmRequest response) {
        try {
            // An unparseable body or a missing list entry throws and lands in the catch, which
            // shows the error view.
            JsonObject body = gson.fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(body)) {
                // Replacing the list drops the old entries, so flags the user set before the
                // reload are lost with them.
                groups = JsonUtils.parseList(body.get(AppUtils2.listKey).getAsJsonArray(),
                        BelsaVanEntity.class);
                // The height is set before the new data is handed over; see adjustListHeight for
                // the cap.
                adjustListHeight();
                groupAdapter.setNewData(groups);
                loadingLayout.showContent();
            } else {
                loadingLayout.showError();
            }
        } catch (Exception e) {
            loadingLayout.showError();
        }
    }

    public final void handleSaveResponse(ConfirmRequest response) {
        try {
            JsonObject body = gson.fromJson(response.getResult(), JsonObject.class);
            // On success the listener, if set, is told and the dialog closes either way; on a
            // refusal the server's message is toasted and the dialog stays open for another try.
            if (AppUtils2.isSuccess(body)) {
                ToastHelper.showShortToast(context, "添加成功");
                if (listener != null) {
                    listener.onSaved();
                    dismiss();
                }
                dismiss();
            } else {
                ToastHelper.showShortToast(context, body.get(AppUtils2.messageKey).getAsString());
            }
        } catch (Exception e) {
            // A reply that cannot be read shows the error view over the list, not a toast.
            loadingLayout.showError();
        }
    }

    /**
     * Sends the flagged ids with combId to the forwarding endpoint, which takes the real path as a
     * parameter; an empty selection is still sent, as an empty list.
     */
    public final void submitSelection() {
        List<String> selectedIds = getSelectedIds();
        Map<String, Object> params = new HashMap<>();
        params.put("combId", combId);
        params.put("groupIds", selectedIds);
        params.put("path", "/custgroup/group/saveCombToGroupList");

        RequestHelper.requestSimple(
                "/api/app/forward",
                RequestHelper.buildParams(params),
                null,
                response -> onSaveResponse(response),
                error -> onSaveError(error));
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    /**
     * Caps the list at five rows of 46dp: with 7 groups the height becomes 5 × 46dp = 230dp and
     * the rest scroll; with five or fewer the height is left as it is.
     */
    public final void adjustListHeight() {
        int maxHeight = DensityUtils.dipToPx(context, 46f);
        if (groups.size() > 5) {
            ViewGroup.LayoutParams params = groupRecyclerView.getLayoutParams();
            params.height = maxHeight * 5;
            groupRecyclerView.setLayoutParams(params);
        }
    }

    /**
     * Asks the forwarding endpoint for the groups offered for combId; the reply reaches
     * handleGroupsResponse through onLoadResponse.
     */
    public final void loadGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/group/getCombSelectGroupList");
        params.put("combId", combId);

        RequestHelper.requestSimple(
                "/api/app/forward",
                RequestHelper.buildParams(params),
                null,
                response -> onLoadResponse(response),
                error -> onLoadError(error));
    }

    /**
     * The button labelled cancel only dismisses; a created group is reported through the created
     * listener, which reloads this dialog's list.
     */
    public final void showCreateGroupDialog() {
        CustomCreateGroupDialog.Builder builder = new CustomCreateGroupDialog.Builder(context);
        builder.setTitle("新建分组");
        builder.setPositiveButton("取消",
                (dialog, which) -> dialog.dismiss());
        builder.setNegativeText("提交",
                (dialog, which) -> {
                });
        builder.setOnGroupCreatedListener(this::onGroupCreated);
        builder.show2();
    }

    /**
     * Ids come out in list order; when none are flagged the list is empty.
     */
    public final List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).isHasSelect()) {
                ids.add(groups.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * Bottom gravity, zero decor padding and full-width, content-high attributes make the window a
     * flush bottom sheet; it needs the window, so it runs from onCreateView.
     */
    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Implemented by callers that must react once a save succeeds.
     */
    public interface SaveListener {
        void onSaved();
    }
}
