/*
 * Shows a list card for one simulation portfolio, built on BaseGroupView. initGrid looks up the
 * card's views and sets three click paths, and bindData fills them from combInfo cast to
 * SimulationCombInfo. A click on the institute name opens BondMainFragment, a click on the avatar
 * opens the author's user page, and a click anywhere else on the card opens the portfolio detail
 * page. Page changes store their arguments on WYResearchActivity.instance's current fragment with
 * setSavedArgs, then swap in the new fragment with replaceFragmentWithAnim.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppUtils2;
import app.group.adapter2.ItemDetailAdapter;
import app.research.fragment.BondMainFragment;
import app.picker.ResearchBaseFragment;

/**
 * 仿真组合列表的item卡片
 *
 */
public class SimuCombItemView extends BaseGroupView {

    public ItemDetailAdapter indexAdapter;
    public CircularImageView photoView;
    public TextView titleView;
    public TextView orgView;
    public TextView deptView;
    public TextView timeView;
    public TextView workNoteView;
    public TextView ydsmView;
    public ImageView gzbzIcon;
    public TextView pidTextView;
    public ImageView djbzIcon;
    public TextView statusView;

    public SimuCombItemView(Context context, ResearchBaseFragment frag) {
        super(context, frag);
    }

    public SimuCombItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simu_comb_item_view;
    }

    // 头像，标题等 重写父类方法
    @Override
    public void initGrid() {
        // bindData writes to the fields looked up below, so it only works after initGrid has run.
        super.initGrid();
        photoView = findViewById(R.id.iv_head);
        titleView = findViewById(R.id.tv_title);
        orgView = findViewById(R.id.tv_institute);
        deptView = findViewById(R.id.tv_group);
        timeView = findViewById(R.id.tv_update_time);
        workNoteView = findViewById(R.id.tv_workNote);
        ydsmView = findViewById(R.id.tv_streamNote);
        gzbzIcon = findViewById(R.id.iv_index_icon);
        pidTextView = findViewById(R.id.tv_index);
        djbzIcon = findViewById(R.id.iv_organic);
        statusView = findViewById(R.id.tv_status);
        orgView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // 上报行为数据
                AppUtils2.logClickEvent(context, "Org");
                // 跳转到机构页面
                SimulationCombInfo item = (SimulationCombInfo) combInfo;
                // With no institute name there is no page to open, so the click is logged and
                // nothing else happens.
                if (!TextUtils.isEmpty(item.getJgmc())) {
                    // If the current fragment shows its audit dialog and returns true, the page
                    // change is abandoned.
                    if (WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                        return;
                    }
                    // The arguments are handed to the page on top before the page swap, so the new
                    // page can read them.
                    Bundle args = new Bundle();
                    args.putLong("orgId", item.getJgdm());
                    args.putString("orgName", item.getJgmc());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(), AppUtils2.defaultPageAnim);
                }
            }
        });
        photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.logClickEvent(context, "User");
                AppUtils2.showUserPage(((SimulationCombInfo) combInfo).getZzdm());
            }
        });
        // The avatar and the institute name have their own listeners and consume their clicks, so
        // tapping them does not also open the detail page.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimulationPage();
            }
        });
    }

    public final void openSimulationPage() {
        AppUtils2.logClickEvent(context, "Simulation");
        SimulationCombInfo item = (SimulationCombInfo) combInfo;
        // 进入组合
        if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
            // The detail page opens only when the activity and its current fragment exist and no
            // audit dialog was shown. Only then is the new-hint flag cleared.
            if (!WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                openGroupDetail(parentFrag, item);
                // 去掉"有新提示"标记
                item.setTxbz(0);
            }
        }
        // These two calls run whether or not the detail page was opened. They pass the portfolio
        // id, then two zeros.
        parentFrag.setLastActionTime(item.getId());
        parentFrag.onSortChanged(0,0);
    }

    // 打开小组详情
    public void openGroupDetail(ResearchBaseFragment parent, SimulationCombInfo item) {
        // Passes the portfolio id and name under GroupDetailNewFrag's argument keys. Requires
        // WYResearchActivity.instance and its currentFragment to be non-null, which
        // openSimulationPage checks before calling.
        Bundle args = new Bundle();
        args.putLong(GroupDetailNewFrag.ARG_COMB_ID, item.getId());
        args.putString(GroupDetailNewFrag.ARG_COMB_NAME, item.getZhmc());
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.defaultPageAnim);
    }

    public GridView getIndexGridView() {
        return gridView;
    }

    public CircularImageView getPhotoView() {
        return photoView;
    }

    public void setOnItemClickRecordListener(ItemClickRecordListener listener) {
    }

    public void bindData() {
        // 父类调用
        buildItems();
        // A fresh adapter is built on every bind, from visibleItems, right after buildItems.
        indexAdapter = new ItemDetailAdapter(context, visibleItems);
        gridView.setAdapter(indexAdapter);
        // ----------------
        SimulationCombInfo item = (SimulationCombInfo) combInfo;
        titleView.setText(item.getZhmc());
        // A null or empty institute name hides the view, so it cannot be clicked.
        if (item.getJgmc() != null && item.getJgmc().length() > 0) {
            orgView.setVisibility(View.VISIBLE);
            orgView.setText(item.getJgmc());
        } else {
            orgView.setVisibility(View.GONE);
        }
        deptView.setText(item.getZzmc());
        // Each note line is its label string, a full-width colon and the value, for example label
        // "：" followed by the gzsm text.
        workNoteView.setText(context.getString(R.string.simu_comb_list_earning_title) + "：" + item.getGzsm());
        ydsmView.setText(context.getString(R.string.simu_comb_item_view_ydsm_view_text) + "：" + item.getYdsm());
        timeView.setText(context.getString(R.string.simu_comb_list_other_title) + "：" + item.tcgxsj);
        // A null or empty avatar URL sets the default head icon directly; otherwise Glide loads
        // the URL with the same icon as placeholder.
        if (item.zztx != null && item.zztx.length() > 0) {
            Glide.with(context).load(item.zztx).placeholder(R.drawable.default_user_head_icon).into(photoView);
        } else {
            photoView.setImageResource(R.drawable.default_user_head_icon);
        }
        // A gzbz of 0 hides the icon, and any other value shows it.
        if (item.getGzbz() == 0) {
            gzbzIcon.setVisibility(GONE);
        } else {
            gzbzIcon.setVisibility(View.VISIBLE);
        }
        // The index label shows the parent name pzhmc only when wdzh is 1 and pid is positive; in
        // every other case it is hidden.
        if (item.getWdzh() == 1 && item.getPid() > 0) {
            if (pidTextView != null) {
                pidTextView.setVisibility(VISIBLE);
                if (pidTextView != null) {
                    pidTextView.setText(item.getPzhmc());
                }
            }
        } else {
            if (pidTextView != null) {
                pidTextView.setVisibility(GONE);
            }
        }
        // Only 0 and 1 change the icon; any other djbz value leaves its visibility as it was.
        if (item.getDjbz() == 0) {
            djbzIcon.setVisibility(GONE);
        } else if (item.getDjbz() == 1) {
            djbzIcon.setVisibility(View.VISIBLE);
        }
        // 文字说明
        statusView.setVisibility(VISIBLE);
        // A zhzt of 0 gives the black background and a fixed status text. Any other value gives
        // the red background and the hyms text from the data.
        if (item.getZhzt() == 0) {
            statusView.setBackgroundResource(R.drawable.industry_category_black);
            statusView.setText(R.string.simu_comb_item_view_status_view_text);
        } else {
            statusView.setBackgroundResource(R.drawable.industry_category_red);
            statusView.setText(item.getHyms());
        }
    }

    public interface ItemClickRecordListener {
    }
}
