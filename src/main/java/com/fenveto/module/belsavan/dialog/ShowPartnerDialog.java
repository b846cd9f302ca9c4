/*
 * Lists a group's collaborators in a bottom sheet and, in mode 0, lets each be removed and shows a
 * confirm button. A removal is applied at once: the row leaves partners, the same position leaves
 * the group detail's collaborators, the presenter is told, and only then is the delete request
 * sent. If the request fails or its reply cannot be read, the Runnables from removeAt put both
 * entries back and the presenter is told again. setPartners and setGroupDetail must be called
 * before showing, since setUiBeforShow reads partners and mode and a removal reads groupDetail.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.CollaboratorsInfo;
import com.fenveto.common.entity.BelsaVanDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter.CollaboratorInfoAdapter;
import app.belsavan.callback.OnGroupSelectedListener;

public class ShowPartnerDialog extends BottomBaseDialog<ShowPartnerDialog> {
    public Context context;
    public ImageView closeImage;
    public TextView confirmButton;
    public RecyclerView partnerRecyclerView;
    public CollaboratorInfoAdapter partnerAdapter;
    public BelsaVanDetailInfo groupDetail;
    public View contentView;
    public ConfirmListener listener;
    /**
     * Handed to the adapter as is, so removals here change what the rows show without a data swap.
     */
    public List<CollaboratorsInfo> partners = new ArrayList<>();
    /**
     * 0 makes rows removable and shows the confirm button; any other value gives a read-only list.
     */
    public int mode;
    public Gson gson = new Gson();
    public OnGroupSelectedListener groupPresenter;

    public ShowPartnerDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.show_partner_dialog, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1F);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        closeImage = findViewById(R.id.img_close);
        partnerRecyclerView = contentView.findViewById(R.id.partner_recycler_view);
        confirmButton = contentView.findViewById(R.id.save_button);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        closeImage.setOnClickListener(v -> onCloseClick(v));

        partnerAdapter = new CollaboratorInfoAdapter(R.layout.collaborator_info_item_layout, partners);
        partnerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        partnerRecyclerView.setAdapter(partnerAdapter);
        partnerRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on a row's delete view acts; other child clicks are ignored.
                if (view.getId() == R.id.tv_delete) {
                    // The uid is read before the removal shifts later rows up.
                    long uid = partners.get(position).getUid();
                    Runnable restoreRow = removeAt(partners, position);
                    partnerAdapter.notifyItemRemoved(position);
                    // Assumes partners and the detail's collaborators hold the same people in the
                    // same order, so one position names the same person in both.
                    Runnable restoreCollaborator = removeAt(groupDetail.getCollaborators(), position);
                    if (groupPresenter != null) {
                        groupPresenter.onGroupSelected(groupDetail, "", false);
                    }
                    // Called back only on failure; restoring both lists and redrawing all rows
                    // undoes the early removal.
                    deletePartner(uid, () -> {
                        restoreRow.run();
                        restoreCollaborator.run();
                        partnerAdapter.notifyDataSetChanged();
                        if (groupPresenter != null) {
                            groupPresenter.onGroupSelected(groupDetail, "", false);
                        }
                    });
                }
            }
        });

        // Editing and the confirm button both follow mode, which is read here once at show time.
        partnerAdapter.setEditable(mode == 0);
        confirmButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        adjustListHeight();
    }

    /**
     * Without a listener the confirm button does nothing, not even close; with one the dialog
     * closes before onConfirm runs.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            dismiss();
            listener.onConfirm();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Success and unreadable replies give feedback; an unreadable reply or a failed request puts
     * the removed row back. A readable reply that is not a success is silent, and the row already
     * removed stays removed.
     */
    public final void handleRemoveResponse(ConfirmRequest response, Runnable onFailure) {
        try {
            JsonObject body = gson.fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(body)) {
                ToastHelper.showShortToast(context, "移除成功");
            }
        } catch (Exception ex) {
            onRemoveFailure(onFailure);
        }
    }

    /**
     * Shared by the network error path and the unreadable-reply path: a toast, then the undo.
     */
    private void onRemoveFailure(Runnable onFailure) {
        ToastHelper.showShortToast(context, "移除失败");
        onFailure.run();
    }

    /**
     * Removes the item and returns an undo that reinserts it at its old index, clamped to the
     * current size. For [a, b, c], removeAt(1) leaves [a, c] and the undo adds b at min(1, 2) = 1;
     * if c went meanwhile, the undo adds at min(1, 1) = 1, giving [a, b]. An out-of-range position
     * throws from List.remove.
     */
    private static <T> Runnable removeAt(List<T> list, int position) {
        T item = list.remove(position);
        return () -> list.add(Math.min(position, list.size()), item);
    }

    /**
     * Sends the uid and the group id to the forwarding endpoint; onFailure runs on a network error
     * or an unreadable reply.
     */
    public final void deletePartner(long uid, Runnable onFailure) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("groupId", groupDetail.getId());
        params.put("path", "/custgroup/group/delGroupCollaborator");
        RequestHelper.requestSimple(
                "/api/app/forward",
                RequestHelper.buildParams(params),
                null,
                response -> handleRemoveResponse(response, onFailure),
                error -> onRemoveFailure(onFailure));
    }

    /**
     * Pins the window to the bottom at full width with no decor padding; it runs from onCreateView
     * once the window exists.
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
     * Keeps the caller's list itself, so removals made in the dialog show in it too; mode must be
     * set here before showing.
     */
    public void setPartners(List<CollaboratorsInfo> partners, int mode) {
        this.partners = partners;
        this.mode = mode;
    }

    public void setGroupPresenter(OnGroupSelectedListener callback) {
        this.groupPresenter = callback;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setGroupDetail(BelsaVanDetailInfo groupDetail) {
        this.groupDetail = groupDetail;
    }

    /**
     * Caps the list at five rows of 60dp: 8 collaborators give 5 × 60dp = 300dp with the rest
     * scrolling. It runs only at show time, so removals do not shrink the list.
     */
    public final void adjustListHeight() {
        int maxHeight = DensityUtils.dipToPx(context, 60f);
        if (partners.size() > 5) {
            ViewGroup.LayoutParams params = partnerRecyclerView.getLayoutParams();
            params.height = maxHeight * 5;
            partnerRecyclerView.setLayoutParams(params);
        }
    }

    /**
     * Told when the user confirms in mode 0.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
