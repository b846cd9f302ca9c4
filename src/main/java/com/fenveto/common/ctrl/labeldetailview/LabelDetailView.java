/*
 * Shows the details of one label: a label header, an explanation text, and either a list of
 * authors or a grid of stocks. Each constructor inflates the layout into this view and looks up
 * the child views, which setLabelInfo then fills. setLabelInfo replaces the label's name and
 * explanation with resource strings picked by its type and by pos, then switches which list is
 * visible and binds its data. The bind methods keep one adapter per list and reuse it while the
 * same list object is passed.
 */
package com.fenveto.common.ctrl.labeldetailview;

import com.fenveto.R;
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
     * Inflating with this view as parent attaches the layout's children here, so findViews can
     * find them; every constructor runs this before any setLabelInfo call.
     */
    public final void init(Context context) {
        this.context = context;
        resources = this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_label_detail_view, this);

        findViews();
    }

    /**
     * get views
     */
    public final void findViews() {
        userLabelView = findViewById(R.id.user_label_view);
        explainView = findViewById(R.id.explain_view);
        listView = findViewById(R.id.m_status_all_tv);
        gridView = findViewById(R.id.gridView);
    }

    /**
     * @param pos 1:显示作者列表 2:显示股票列表
     */
    public void setLabelInfo(LableInfo info, int pos) {
        // A null info leaves all views unchanged.
        if (info == null)
            return;

        // Changes the info object passed in: types 1 to 4 get a resource name and, for pos 1 or 2,
        // a resource explanation; any other type keeps its own text. Example: type 2 with pos 2
        // gets name_2 and explain_4.
        switch (info.getType()) {
            case 1:
                info.setName(resources.getString(R.string.label_detail_view_info_set_name_3));
                if (pos == 1) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_5));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_6));
                }
                break;
            case 2:
                info.setName(resources.getString(R.string.label_detail_view_info_set_name_2));
                if (pos == 1) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_3));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_4));
                }
                break;
            case 3:
                info.setName(resources.getString(R.string.label_detail_view_info_set_name_4));
                if (pos == 1) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_7));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_8));
                }
                break;
            case 4:
                info.setName(resources.getString(R.string.label_detail_view_info_set_name));
                if (pos == 1) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain));
                } else if (pos == 2) {
                    info.setExplain(resources.getString(R.string.label_detail_view_info_set_explain_2));
                }
                break;
        }
        userLabelView.bind(info);
        explainView.setText(info.getExplain());
        // A pos other than 1 or 2 leaves both views' visibility as it was and binds nothing.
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
        // When the layout has no grid view the call does nothing.
        if (gridView == null)
            return;

        // The adapter is created on the first call and again whenever a different list is passed.
        // A call with the same list just notifies it, so updates go into that list.
        if (stockAdapter == null || stocks != stockAdapter.securities) {
            stockAdapter = new SecuAdapter(context, stocks);
            gridView.setAdapter(stockAdapter);
        } else {
            // The adapter already holds this same list, so a notify is enough to redraw the grid
            // with its current contents.
            stockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * bind authors
     */
    public final void bindAuthors(List<AuthorEntity> authors) {
        // When the layout has no list view the call does nothing.
        if (listView == null)
            return;

        // Same rule as bindStocks: a different list gets a new adapter.
        if (authorAdapter == null || authors != authorAdapter.authors) {
            authorAdapter = new AuthorAdapter(context, authors);
            listView.setAdapter(authorAdapter);
        } else {
            // Redraws the list from the authors list the adapter already holds.
            authorAdapter.notifyDataSetChanged();
        }
    }
}
