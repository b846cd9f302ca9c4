/*
 * A side-panel dialog that lists a meeting's documents and lets the user select one to preview,
 * start or stop presenting, or delete; it can also open a dialog to add more. docList holds the
 * rows. The selection lives both in each PPTInfo's selected flag and in curDoc/curPosition, and
 * updateButtonStatus turns curDoc into the enabled state of the action buttons. Server calls go
 * through LiveApi with the meeting id and document id as strings. On success they clear curDoc,
 * refresh the buttons and notify the ChangeListener, so the owner can reload and call
 * updateDocList. uiMode 1 selects an alternate theme, a full-window size and an icon close
 * control.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.live.api.LiveApi;
import app.adapter2.PptFileAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowDocsListDialog extends Dialog {
    /**
     * Created in onCreate and null until then, which is why updateDocList checks it and why
     * clearSelect must not run earlier.
     */
    public PptFileAdapter adapter;
    public LiveApi api;
    /**
     * Optional; every place that notifies it checks it for null first.
     */
    public ChangeListener listener;
    public Activity mActivity;
    public Context mContext;
    /**
     * 1 picks the alternate theme, full-window size, the larger empty-view offset and the close
     * icon; any other value picks the 375dp panel and the text close button.
     */
    public int uiMode;
    public int meetingId;
    @BindView(R.id.ll_empty_2)
    public LinearLayout ll_empty;
    @BindView(R.id.recycler_view_doc_list_2)
    public RecyclerView recycler_view_doc_list;
    @BindView(R.id.rl_content_2)
    public RelativeLayout rl_content;
    @BindView(R.id.tv_close_dialog_2)
    public TextView tv_close_dialog;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_preview_doc)
    public TextView tv_preview_doc;
    @BindView(R.id.tv_show_doc)
    public TextView tv_show_doc;
    @BindView(R.id.iv_close_dialog)
    public ImageView iv_close_dialog;
    /**
     * Handed to the adapter as its row data; updateDocList refills it in place rather than
     * assigning a new list.
     */
    public List<PPTInfo> docList = new ArrayList<>();
    /**
     * curDoc is the document the action buttons act on, null when nothing is selected. curPosition
     * is its row index: -1 at start and after dismiss, and clearSelect does not reset it.
     */
    public PPTInfo curDoc = null;
    public int curPosition = -1;

    /** Notified after the document list was changed on the server. */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * walkthroughUi chooses the theme here and is kept as uiMode for the layout decisions made
     * later.
     */
    public ShowDocsListDialog(Context context, Activity activity, int meetingId, int walkthroughUi) {
        super(context, walkthroughUi == 1 ? R.style.show_docs_list_dialog_style_2 : R.style.show_docs_list_dialog_style);
        this.uiMode = 1;
        this.mContext = context;
        this.mActivity = activity;
        this.meetingId = meetingId;
        this.uiMode = walkthroughUi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView below, or the framework throws.
        requestWindowFeature(1);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.show_docs_list_dialog_animation);
        window.setAttributes(params);
        setContentView(R.layout.dialog_show_docs_list);
        // Binding runs before the adapter is attached, because the recycler and buttons used below
        // come from it.
        ButterKnife.bind(this);
        this.adapter = new PptFileAdapter(R.layout.item_ppt_file_2, this.docList);
        this.adapter.openLoadAnimation(2);
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> onDocItemClick(quickAdapter, view, position));
        this.recycler_view_doc_list.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.recycler_view_doc_list.setAdapter(this.adapter);
        // The adapter must already exist because clearSelect notifies it. Clearing and then
        // selecting pre-selects any document already being shown, so the live document starts
        // highlighted.
        clearSelect();
        selectIsShow();
        this.api = ApiManager.getInstance().createService(ApiConfig.BASE_URL, LiveApi.class);
        // updateViewStatus chooses between the list and the empty view, and updateButtonStatus
        // reflects any pre-selection made just above.
        updateViewStatus();
        updateButtonStatus();
        setDialogSize();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Dismissal forgets curDoc and curPosition and disables the action buttons, but the rows'
        // selected flags stay as they were.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ShowDocsListDialog.this.curDoc = null;
                ShowDocsListDialog.this.curPosition = -1;
                ShowDocsListDialog.this.updateButtonStatus();
            }
        });
    }

    /**
     * Toggles the tapped row: every row is cleared first, then the tapped row gets the opposite of
     * its old flag. Example: with row 2 selected, tapping row 2 leaves no row selected and curDoc
     * null, while tapping row 4 instead selects only row 4 and sets curPosition to 4. On deselect,
     * curPosition keeps its old value.
     */
    private void onDocItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        PPTInfo docInfo = this.docList.get(position);
        boolean wasSelected = docInfo.isSelected();
        clearSelect();
        docInfo.setSelected(!wasSelected);
        this.docList.set(position, docInfo);
        if (docInfo.isSelected()) {
            this.curDoc = docInfo;
            this.curPosition = position;
        } else {
            this.curDoc = null;
        }
        this.adapter.notifyDataSetChanged();
        updateButtonStatus();
    }

    /**
     * Both close controls just dismiss; updateViewStatus shows only one of them, depending on
     * uiMode.
     */
    @OnClick
    public void clickCloseDialog() {
        dismiss();
    }

    @OnClick
    public void clickTvCloseDialog() {
        dismiss();
    }

    @OnClick
    public void clickAddDoc() {
        // The add dialog gets the same meeting and mode. Its change callback is forwarded to this
        // dialog's listener rather than used to reload the list here.
        AddFileToShowDialog addFileDialog = new AddFileToShowDialog(this.mContext, this.mActivity, this.meetingId, this.uiMode);
        addFileDialog.setListener(() -> notifyChanged());
        addFileDialog.show();
    }

    @OnClick
    public void clickPreviewDoc() {
        PPTInfo doc = this.curDoc;
        // Does nothing without a selection. The preview pages come from the document's picture
        // URLs and are scaled by its ratio.
        if (doc != null) {
            PdfPreviewDialog dialog = new PdfPreviewDialog(this.mContext);
            dialog.setDisplayMode(this.uiMode);
            dialog.setPictureUrls(this.curDoc.getPictureUrls());
            dialog.setItemScale(doc.getRatio());
            dialog.show();
        }
    }

    @OnClick
    public void clickShowDoc() {
        PPTInfo doc = this.curDoc;
        if (doc != null) {
            // isShow 1 means the document is being presented, so the same button cancels;
            // otherwise it starts presenting. The label set by updateButtonStatus matches this
            // branch.
            if (doc.getIsShow() == 1) {
                cancelShow(this.curDoc.getId());
            } else {
                startShow(this.curDoc.getId());
            }
        }
    }

    @OnClick
    public void clickDeleteDoc() {
        // The positive button does nothing. The negative button runs deleteDoc with curDoc's id
        // and curPosition as they are when the user taps it; updateButtonStatus keeps the delete
        // view disabled when there is no selection or the document is being shown.
        CustomDialog.Builder builder = new CustomDialog.Builder(this.mActivity);
        builder.setTitle(R.string.common_set_title);
        builder.setMessage("是否确认删除此文件？");
        builder.setPositiveButton(R.string.common_negative, (dialog, which) -> {
        });
        builder.setNegativeButton(R.string.show_docs_list_negative, (dialog, which) -> deleteDoc(this.curDoc.getId(), this.curPosition));
        builder.showDialog();
    }

    /**
     * On code 0 it shows the server message, notifies the listener and clears curDoc, then
     * refreshes the buttons and closes the dialog on the UI thread. On any other code it only
     * shows the message, and a null response or body is ignored.
     */
    public final void startShow(int docId) {
        this.api.showRoomPpt(String.valueOf(this.meetingId), String.valueOf(docId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().code == 0) {
                        ToastHelper.showShortToast(ShowDocsListDialog.this.mContext, response.body().msg);
                        if (ShowDocsListDialog.this.listener != null) {
                            ShowDocsListDialog.this.listener.onChanged();
                        }
                        ShowDocsListDialog.this.curDoc = null;
                        ShowDocsListDialog.this.mActivity.runOnUiThread(() -> {
                            ShowDocsListDialog.this.updateButtonStatus();
                            ShowDocsListDialog.this.dismiss();
                        });
                        return;
                    }
                    ToastHelper.showShortToast(ShowDocsListDialog.this.mContext, response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Unlike startShow, success keeps the dialog open and does not change the document's isShow
     * flag. Clearing curDoc leaves the buttons disabled until the next tap. Non-zero codes show
     * nothing.
     */
    public final void cancelShow(int docId) {
        this.api.cancelShowPpt(String.valueOf(this.meetingId), String.valueOf(docId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null && response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(ShowDocsListDialog.this.mContext, "取消成功");
                    if (ShowDocsListDialog.this.listener != null) {
                        ShowDocsListDialog.this.listener.onChanged();
                    }
                    ShowDocsListDialog.this.curDoc = null;
                    ShowDocsListDialog.this.mActivity.runOnUiThread(() -> ShowDocsListDialog.this.updateButtonStatus());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * adapterPosition is the row index from when the user confirmed. That row is removed from the
     * adapter only after the server reports code 0, so the list changes only on success.
     */
    public final void deleteDoc(int docId, final int adapterPosition) {
        this.api.deleteConvert(String.valueOf(this.meetingId), String.valueOf(docId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response != null && response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(ShowDocsListDialog.this.mContext, "删除成功");
                    ShowDocsListDialog.this.adapter.remove(adapterPosition);
                    if (ShowDocsListDialog.this.listener != null) {
                        ShowDocsListDialog.this.listener.onChanged();
                    }
                    ShowDocsListDialog.this.curDoc = null;
                    ShowDocsListDialog.this.mActivity.runOnUiThread(() -> ShowDocsListDialog.this.updateButtonStatus());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Refills docList in place. Before onCreate the adapter is null, so only the data is stored
     * and onCreate applies the selection and views later; after that, the selection is rebuilt
     * from isShow and every view refreshes.
     */
    public void updateDocList(List<PPTInfo> dList) {
        this.docList.clear();
        this.docList.addAll(dList);
        if (this.adapter != null) {
            clearSelect();
            selectIsShow();
            this.adapter.setNewData(this.docList);
            updateViewStatus();
            updateButtonStatus();
        }
    }

    /**
     * Three states: a selected document being shown disables delete and offers cancelling with its
     * own text colour and background. A selected document not being shown enables delete and
     * offers presenting. With no selection, all three buttons are greyed out and disabled.
     */
    public void updateButtonStatus() {
        PPTInfo doc = this.curDoc;
        if (doc != null) {
            if (doc.getIsShow() == 1) {
                this.tv_delete.setAlpha(0.5f);
                this.tv_delete.setEnabled(false);
                this.tv_show_doc.setText("取消演示");
                this.tv_show_doc.setTextColor(this.mContext.getResources().getColor(R.color.common_text_color_13));
                this.tv_show_doc.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
            } else {
                this.tv_delete.setAlpha(1.0f);
                this.tv_delete.setEnabled(true);
                this.tv_show_doc.setText("演示文档");
                this.tv_show_doc.setTextColor(this.mContext.getResources().getColor(R.color.common_bg_color_2));
                this.tv_show_doc.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
            }
            // Show and preview are enabled for any selected document, whatever its isShow value.
            this.tv_show_doc.setEnabled(true);
            this.tv_preview_doc.setEnabled(true);
            this.tv_preview_doc.setAlpha(1.0f);
            return;
        }
        this.tv_delete.setAlpha(0.5f);
        this.tv_preview_doc.setAlpha(0.5f);
        this.tv_show_doc.setText("演示文档");
        this.tv_show_doc.setTextColor(this.mContext.getResources().getColor(R.color.common_bg_color_2));
        this.tv_show_doc.setBackgroundResource(R.drawable.shape_cccccc_radio_20);
        this.tv_show_doc.setEnabled(false);
        this.tv_preview_doc.setEnabled(false);
        this.tv_delete.setEnabled(false);
    }

    /**
     * A local change only: it marks the selected document as not shown and refreshes the buttons,
     * with no server call. Without a selection nothing happens.
     */
    public void stopShow() {
        PPTInfo doc = this.curDoc;
        if (doc != null) {
            doc.setIsShow(0);
            updateButtonStatus();
        }
    }

    /**
     * An empty list shows the empty view, offset 156dp in uiMode 1 and 80dp otherwise.
     */
    public final void updateViewStatus() {
        if (this.docList != null && this.docList.size() != 0) {
            this.rl_content.setVisibility(View.VISIBLE);
            this.ll_empty.setVisibility(View.GONE);
        } else {
            this.rl_content.setVisibility(View.GONE);
            this.ll_empty.setVisibility(View.VISIBLE);
            // The cast assumes ll_empty sits in a LinearLayout parent; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.ll_empty.getLayoutParams();
            if (this.uiMode == 1) {
                params.topMargin = DensityUtils.dp2px(this.mContext, 156.0f);
            } else {
                params.topMargin = DensityUtils.dp2px(this.mContext, 80.0f);
            }
            this.ll_empty.setLayoutParams(params);
        }
        // The close control follows uiMode whether or not the list is empty.
        if (this.uiMode == 1) {
            this.tv_close_dialog.setVisibility(View.GONE);
            this.iv_close_dialog.setVisibility(View.VISIBLE);
            return;
        }
        this.tv_close_dialog.setVisibility(View.VISIBLE);
        this.iv_close_dialog.setVisibility(View.GONE);
    }

    /**
     * Resets every row's flag and curDoc, then notifies the adapter, which must already exist;
     * curPosition is left unchanged.
     */
    public final void clearSelect() {
        for (PPTInfo docInfo : this.docList) {
            docInfo.setSelected(false);
        }
        this.curDoc = null;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Selects every row whose isShow is 1 and points curDoc at the last such row. Example: isShow
     * values 0, 1, 1 select rows 1 and 2 and set curPosition to 2. It does not notify the adapter
     * itself, so rows redraw only on a later adapter refresh or layout.
     */
    public final void selectIsShow() {
        for (int i = 0; i < this.docList.size(); i++) {
            PPTInfo docInfo = this.docList.get(i);
            if (docInfo.getIsShow() == 1) {
                docInfo.setSelected(true);
                this.curDoc = docInfo;
                this.curPosition = i;
            } else {
                docInfo.setSelected(false);
            }
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Outside uiMode 1 the panel is 375dp wide and screen height minus status bar high, e.g.
     * 2000 - 80 = 1920px.
     */
    public final void setDialogSize() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A white window background replaces the theme's. Gravity RIGHT anchors the narrower panel
        // to the right edge, and dimAmount sets 0.3 as the dim level behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // In uiMode 1 both dimensions match the parent.
        layoutParams.width = this.uiMode == 1 ? WindowManager.LayoutParams.MATCH_PARENT : DensityUtils.dp2px(this.mContext, 375.0f);
        layoutParams.height = this.uiMode != 1 ? DensityUtils.getScreenHeight(this.mContext) - DensityUtils.getStatusBarHeight(this.mContext) : WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.dimAmount = 0.3f;
        window.setAttributes(layoutParams);
    }

    /**
     * Forwards the add dialog's change notice; without a listener nothing happens.
     */
    private void notifyChanged() {
        ChangeListener changeListener = this.listener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }
}
