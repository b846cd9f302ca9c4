/*
 * Shows a popup filter panel with two three-column grids, one of industries and one of companies,
 * and keeps one selected position in each. Tapping a grid item updates selectedIndustry or
 * selectedCompany, and refreshAdapters passes both to the adapters. Confirm closes the popup and
 * sends the pair to the listener. Reset sets both back to 0, refreshes, and sends the pair without
 * closing the popup. The popup is four fifths of the screen width and full height. Closing it sets
 * the host activity's window alpha back to 1.
 */
package com.fenveto.widget.component;

import com.fenveto.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.CompanyEntity;
import com.fenveto.common.entity.IndustryEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.competition.adapter.CompanyAdapter;
import app.competition.adapter.IndustryAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class CustomSortComponent extends PopupWindow {
    public Context context;
    public Activity activity;

    public TextView confirmButton;
    public TextView resetButton;
    public IndustryAdapter industryAdapter;
    public RecyclerView industryRecycler;
    public CompanyAdapter companyAdapter;
    public List<IndustryEntity> industries = new ArrayList<>();
    public List<CompanyEntity> companies = new ArrayList<>();
    public RecyclerView companyRecycler;
    public CustomSortComponent.OnSortSelectedListener listener;
    /**
     * Read once in initView during construction, so changing it later does not alter the starting
     * selection.
     */
    public int defaultSelection = 0;
    public int selectedIndustry = 0;
    public int selectedCompany = 0;

    public CustomSortComponent(Context context) {
        super(context);
        this.context = context;
        // Null when the context is not an Activity; setWindowAlpha then does nothing.
        this.activity = context instanceof Activity ? (Activity) context : null;
        initView();
    }

    /**
     * Changes the alpha of the host activity's whole window. FLAG_DIM_BEHIND is added on every
     * call and stays set, even when alpha goes back to 1 on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    public final void initView() {
        View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_industry_company, null);
        confirmButton = mView.findViewById(R.id.self_stock_view);
        resetButton = mView.findViewById(R.id.all_industry_view);
        industryRecycler = mView.findViewById(R.id.industry_recycler);
        companyRecycler = mView.findViewById(R.id.company_recycler);
        // 初始化行业列表
        industryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        industryAdapter = new IndustryAdapter(R.layout.item_industry_2, industries);
        // The industry grid folds to 8 items. A child click on item_more switches between folded
        // and expanded.
        industryAdapter.setFoldEnabled(true);
        industryAdapter.setCollapseCount(8);
        selectedIndustry = defaultSelection;
        industryAdapter.setSelectedPosition(selectedIndustry);
        selectedCompany = defaultSelection;
        industryRecycler.setNestedScrollingEnabled(false);
        industryRecycler.setAdapter(industryAdapter);
        // 行业mItem点击监听
        industryRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Both adapters are refreshed, so the company selection is pushed again as well.
                selectedIndustry = position;
                refreshAdapters();
            }
        });
        industryRecycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_more) industryAdapter.toggleExpanded();
            }
        });

        companyRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        companyAdapter = new CompanyAdapter(R.layout.item_industry_2, companies);
        companyRecycler.setAdapter(companyAdapter);
        companyAdapter.setSelectedPosition(selectedCompany);
        companyAdapter.setSelectedPosition(selectedCompany);
        companyRecycler.setNestedScrollingEnabled(false);

        // 公司mItem点击监听
        companyRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                selectedCompany = position;
                refreshAdapters();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm neither closes the popup nor reports anything.
                // Otherwise the popup is closed before the listener is called.
                if (listener != null) {
                    dismiss();
                    listener.onSortSelected(selectedIndustry, selectedCompany);
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset keeps the popup open and reports the cleared selection right away.
                selectedIndustry = 0;
                selectedCompany = 0;
                refreshAdapters();
                if (listener != null) {
                    listener.onSortSelected(selectedIndustry, selectedCompany);
                }
            }
        });

        this.setContentView(mView);
        // Integer division comes first: 1080 / 5 * 4 gives 864, and 1079 gives 215 * 4 = 860.
        this.setWidth(DensityUtils.getScreenWidth(context) / 5 * 4);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, touchable outside, and given a background drawable, so a tap outside the
        // popup closes it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.industry_company_popup_animation);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one started by confirm.
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Only the positions are handed over; the popup's own fields stay the source of what is
     * reported.
     */
    public final void refreshAdapters() {
        industryAdapter.setSelectedPosition(selectedIndustry);
        companyAdapter.setSelectedPosition(selectedCompany);
    }

    public interface OnSortSelectedListener {
        void onSortSelected(int industry, int company);
    }
}
