/*
 * A horizontal strip of collaborators. setPartners keeps the full list and gives the adapter a
 * trimmed one, plus an "add" placeholder in one case. Only in expanded mode does a tap on a row,
 * its delete icon or the strip open ShowPartnerDialog with the full list, invite count and detail
 * info. Dialog callbacks are passed on to the share listener and the detail listener, and
 * setBelsaVanDetailInfo should come before any tap.
 */
package com.fenveto.module.selfgroup.components;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.CollaboratorsInfo;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.belsavan.dialog.ShowPartnerDialog;

import java.util.ArrayList;
import java.util.List;

import app.group.adapter.CollaboratorsAdapter;
import app.belsavan.callback.OnGroupSelectedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ShowPartnerView extends LinearLayout {

    public Context context;
    public CollaboratorsAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout contentLayout;
    public ImageView moreIcon;
    public TextView countText;
    /**
     * Set by setPartners. It decides whether taps open the dialog and whether the adapter is
     * editable.
     */
    public boolean expanded;
    /**
     * The invite count from setPartners. It is passed to the dialog and, when zero, allows the add
     * placeholder.
     */
    public int displayCount;
    /**
     * A copy of the full list, kept for the dialog while the adapter shows a shortened one.
     */
    public List<CollaboratorsInfo> partners = new ArrayList<>();
    public BelsaVanDetailInfo detailInfo;
    public OnGroupSelectedListener detailChangeListener;
    public ShowPartnerDialog.ConfirmListener shareListener;

    public ShowPartnerView(Context context) {
        super(context);
        initView(context);
    }

    public ShowPartnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShowPartnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.view_show_partner_view;
    }

    public final void bindViews() {
        contentLayout = findViewById(R.id.ll_partner_root);
        moreIcon = findViewById(R.id.more_icon);
        countText = findViewById(R.id.count_text);
        recyclerView = findViewById(R.id.recycler_view_4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollaboratorsAdapter(R.layout.item_collaborators, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Both touch listeners only call showDialogIfExpanded, so a collapsed strip ignores taps.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showDialogIfExpanded();
                        break;
                }
            }
        });
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                showDialogIfExpanded();
            }
        });
        contentLayout.setOnClickListener(this::onLayoutClick);
    }

    private void onLayoutClick(View view) {
        showDialogIfExpanded();
    }

    public final void showDialogIfExpanded() {
        if (expanded) {
            showDialog();
        }
    }

    /**
     * Expanded with 6 partners: count text for 6, the first 4 shown, more icon visible. Expanded
     * with 1 partner and inviteCount 0: a placeholder is appended, giving 2 items and the more
     * icon. Collapsed with 3 partners: only the first is shown, without count text or icon. The
     * fields are updated even when the list is empty and the view is hidden.
     */
    public void setPartners(List<CollaboratorsInfo> partners, int inviteCount, boolean expanded) {
        this.displayCount = inviteCount;
        this.expanded = expanded;
        this.partners.clear();
        this.partners.addAll(partners);
        // A separate list, so appending the placeholder never touches partners.
        List<CollaboratorsInfo> showPartners = new ArrayList<>();
        showPartners.addAll(partners);
        if (showPartners.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Both indicators are reset on every call before the branch decides which to show.
        countText.setVisibility(GONE);
        moreIcon.setVisibility(GONE);
        if (expanded) {
            if (showPartners.size() > 4) {
                countText.setVisibility(VISIBLE);
                countText.setText("共" + showPartners.size() + "个参与者…");
                // subList returns a view of the separate copy, so the full partners list is
                // unaffected.
                showPartners = showPartners.subList(0, 4);
            }
            // Append a placeholder item for adding a collaborator
            if (inviteCount == 0 && showPartners.size() == 1) {
                CollaboratorsInfo addCollaborator = new CollaboratorsInfo();
                addCollaborator.setHasAdd(true);
                showPartners.add(addCollaborator);
            }
            if (showPartners.size() > 1) {
                moreIcon.setVisibility(VISIBLE);
            }
        } else {
            moreIcon.setVisibility(GONE);
            if (showPartners.size() > 1) {
                countText.setVisibility(GONE);
                showPartners = showPartners.subList(0, 1);
            }
        }
        adapter.setEditable(expanded);
        adapter.setNewData(showPartners);
    }

    /**
     * A new dialog is built on each call, with the current detailInfo, the full list and the
     * invite count.
     */
    public final void showDialog() {
        ShowPartnerDialog dialog = new ShowPartnerDialog(context);
        dialog.setGroupDetail(detailInfo);
        dialog.setListener(()->{
            notifyShareMini();
        });
        dialog.setGroupPresenter((detail, qrCodeUrl, showQrCode)->{
            onDetailChanged(detail,qrCodeUrl,showQrCode);
        });
        dialog.setPartners(partners,displayCount);
        dialog.show();
    }
    private void notifyShareMini() {
        if (shareListener != null) {
            shareListener.onConfirm();
        }
    }

    /**
     * Passes on only the detail. qrCodeUrl and isImage are dropped, and the listener always gets
     * an empty string and false.
     */
    private void onDetailChanged(BelsaVanDetailInfo detail, String qrCodeUrl, boolean isImage) {
        if(detailChangeListener!=null){
            detailChangeListener.onGroupSelected(detail,"",false);
        }
    }

    public void setDetailInfoChangeListener(OnGroupSelectedListener  listener) {
        detailChangeListener = listener;
    }


    public void setOnShareMiniListener(ShowPartnerDialog.ConfirmListener listener) {
        shareListener = listener;
    }

    public void setBelsaVanDetailInfo(BelsaVanDetailInfo detailInto) {
        detailInfo = detailInto;
    }
}
