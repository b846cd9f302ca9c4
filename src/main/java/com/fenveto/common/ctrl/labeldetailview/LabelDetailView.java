package com.fenveto.common.ctrl.labeldetailview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.CustomListView;
import com.fenveto.common.ctrl.UserLableView;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.LableInfo;

import java.util.List;

import ui.author.AuthorAdapter;
import ui.author.SecuAdapter;

/**
 * 标签详情View
 */
public class LabelDetailView extends LinearLayout {

    public Context context;
    public Resources resources;

    /**
     * View
     */
    public UserLableView userLabelView;
    public TextView explainView;
    public CustomListView listView;
    public CustomGridView gridView;

    public AuthorAdapter authorAdapter;
    public SecuAdapter stockAdapter;

    public LabelDetailView(Context context) {
        super(context);

        init(context);
    }

    public LabelDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LabelDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * All constructors route here. The layout is inflated into this view before its children are
     * looked up.
     */
    public final void init(Context context) {
        this.context = context;
        resources = this.context.getResources();
        LayoutInflater.from(this.context).inflate(2131494122, this);

        findViews();
    }

    /**
     * get views
     */
    public final void findViews() {
        userLabelView = findViewById(2131298055);
        explainView = findViewById(2131300454);
        listView = findViewById(2131298135);
        gridView = findViewById(2131297145);
    }

    /**
     * @param pos 1:显示作者列表 2:显示股票列表
     */
    public void setLabelInfo(LableInfo info, int pos) {
        // A null info leaves the view unchanged.
        if (info == null)
            return;

        // Types 1 to 4 overwrite the name and explanation of the passed info object. Other types
        // keep their own text.
        switch (info.getType()) {
            case 1:
                info.setName(resources.getString(2131756470));
                // A pos other than 1 or 2 keeps the existing explanation, and the switch below
                // then binds no list.
                if (pos == 1) {
                    info.setExplain(resources.getString(2131756471));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(2131756472));
                }
                break;
            case 2:
                info.setName(resources.getString(2131756419));
                if (pos == 1) {
                    info.setExplain(resources.getString(2131756420));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(2131756421));
                }
                break;
            case 3:
                info.setName(resources.getString(2131756660));
                if (pos == 1) {
                    info.setExplain(resources.getString(2131756661));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(2131756662));
                }
                break;
            case 4:
                info.setName(resources.getString(2131755815));
                if (pos == 1) {
                    info.setExplain(resources.getString(2131755816));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(2131755817));
                }
                break;
        }
        userLabelView.bind(info);
        explainView.setText(info.getExplain());
        switch (pos) {
            case 1:
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                bindAuthors(info.authors);
                break;
            case 2:
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                bindStocks(info.stocks);
                break;
        }
    }

    /**
     * bind stocks
     */
    public final void bindStocks(List<BaseSecuEntity> stocks) {
        if (gridView == null)
            return;

        // The adapter is created on the first call and again whenever a different list is passed.
        // A call with the same list just notifies it, so updates go into that list.
        if (stockAdapter == null || stocks != stockAdapter.securities) {
            stockAdapter = new SecuAdapter(context, stocks);
            gridView.setAdapter(stockAdapter);
        } else {
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * bind authors
     */
    public final void bindAuthors(List<AuthorEntity> authors) {
        if (listView == null)
            return;

        // Same rule as bindStocks: a different list gets a new adapter.
        if (authorAdapter == null || authors != authorAdapter.authors) {
            authorAdapter = new AuthorAdapter(context, authors);
            listView.setAdapter(authorAdapter);
        } else {
            authorAdapter.notifyDataSetChanged();
        }
    }
}
