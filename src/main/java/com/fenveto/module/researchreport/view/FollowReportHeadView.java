/*
 * A header view that shows followed people in a five-column grid. Tapping a person opens that
 * author's home page through AppUtils2.openAuthorHome. The more button opens the followed list
 * with search type 1, unless the current fragment shows an audit dialog instead. setData replaces
 * both the persons field and the adapter's rows.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.MyAttendListFrag;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import report.adapter.CarePersonHeadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FollowReportHeadView extends LinearLayout {
    @BindView(R.id.list_person)
    public RecyclerView listPerson;

    public CarePersonHeadAdapter adapter;
    public List<CarePersonEntity> persons = new ArrayList<>();

    public FollowReportHeadView(Context context) {
        this(context, null);
    }

    public FollowReportHeadView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so the three-argument constructor is the single place that
        // inflates and binds.
        this(context, attrs, -1);
    }

    public FollowReportHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout. Binding against itself then finds listPerson.
        LayoutInflater.from(context).inflate(R.layout.follow_report_head_view_layout, this, true);
        ButterKnife.bind(this, this);

        // The adapter starts empty, and rows arrive only through setData.
        adapter = new CarePersonHeadAdapter(R.layout.simple_person_item_layout, new ArrayList<CarePersonEntity>());
        listPerson.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        listPerson.setLayoutManager(manager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap whose position is no longer inside the adapter's data.
                if (FollowReportHeadView.this.adapter.getData() == null
                        || FollowReportHeadView.this.adapter.getData().size() <= position) {
                    return;
                }
                CarePersonEntity personEntity = FollowReportHeadView.this.adapter.getData().get(
                        position);
                if (personEntity == null) {
                    return;
                }
                AppUtils2.openAuthorHome(personEntity.getAuthorCode());
            }
        });
    }

    /**
     * No id is given here. The binding class attaches this method to the more_person_button view.
     */
    @OnClick
    public void onClickMore(View view) {
        // When showAuditDialog returns true, the dialog is shown instead and no navigation
        // happens.
        if (WYResearchActivity.instance.currentFragment.showAuditDialog()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(MyAttendListFrag.searchTypeKey, 1);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.DEFAULT_ANIM);
    }

    public void setData(List<CarePersonEntity> persons) {
        this.persons = persons;
        adapter.setNewData(persons);
    }
}
