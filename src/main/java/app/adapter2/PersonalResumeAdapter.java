/*
 * Binds a multi-type RecyclerView list of resume entries. Items of type 0 get the full entry card:
 * a timeline point, the time, company and post text, an intro, a nested list of master pieces, and
 * labels that can expand and collapse. Items of every type get the same child click ids and a
 * background that rounds only the last row. The editMode flag and each entry's label-expanded flag
 * are read on every bind, so views follow the data after a refresh. Taps on master pieces open
 * detail screens through WYResearchActivity.instance.
 */
package app.adapter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.AppUtils2;
import app.report.ui.ReportDetailFragment;

import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.widget.MXShadowViewCard;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PersonalResumeAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<PersonalResumeListInfo, BaseViewHolder> {

    /**
     * Read on each bind, so setEditMode takes effect only once the rows are rebound, for example
     * by notifyDataSetChanged.
     */
    public boolean editMode = false;


    public PersonalResumeAdapter(List<PersonalResumeListInfo> data) {
        super(data);
        // The library picks the layout from each item's type: 0 uses the head layout, and
        // Integer.MAX_VALUE uses item_resume. Any other type has no layout registered here.
        addItemType(0, R.layout.item_personal_resume_head);
        addItemType(Integer.MAX_VALUE, R.layout.item_resume);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    // Binds the item like convert, but always hides the edit bar of a resume entry
    public void convertFirstItem(BaseViewHolder helper, final PersonalResumeListInfo info) {
        convert(helper, info);
        int type = helper.getItemViewType();
        if (type == 0) {
            LinearLayout llEdit = helper.getView(R.id.llEdit);
            llEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final PersonalResumeListInfo info) {
        // These ids are registered for every item type and are delivered to the owner's item child
        // click listener.
        helper.addOnClickListener(R.id.tvCardLink);
        helper.addOnClickListener(R.id.ivPersonalResumeAdd);
        helper.addOnClickListener(R.id.ivPersonalResumeDel);
        // This view is needed for both types, because its background is set after the type branch.
        final LinearLayout llContent = helper.getView(R.id.llContent);

        int type = helper.getItemViewType();
        if (type == 0) {
            View pointLine = helper.getView(R.id.pointLine);
            LinearLayout llEdit = helper.getView(R.id.llEdit);
            TextView tvPersonalResumeTime = helper.getView(R.id.tvPersonalResumeTime);
            MXShadowViewCard clCard = helper.getView(R.id.clCard);
            TextView tvCardCompanyName = helper.getView(R.id.tvCardCompanyName);
            LinearLayout llLabel = helper.getView(R.id.llLabelContent);
            TextView tvCardLink = helper.getView(R.id.tvCardLink);
            TextView tvPost = helper.getView(R.id.tvPost);
            GroupLabelView layoutLabel = helper.getView(R.id.layoutLabel);
            final ImageView ivCardLabelExpand = helper.getView(R.id.ivLabelExpand);
            final ImageView ivCardLabelCollapse = helper.getView(R.id.ivLabelCollapse);

            TextView tvIntro = helper.getView(R.id.tvIntro);
            final FrameLayout flMasterPiece = helper.getView(R.id.flMasterPiece);
            RecyclerView recyclerViewContent = helper.getView(R.id.recyclerViewContent);
            // A new layout manager and, further down, a new nested adapter are created on every
            // bind of a type-0 row.
            recyclerViewContent.setLayoutManager(new LinearLayoutManager(mContext));

            // Only the row at layout position 0 gets the blue timeline point. All later rows get
            // grey.
            if (helper.getLayoutPosition() == 0) {
                pointLine.setBackgroundResource(R.drawable.icon_blue_point);
            } else {
                pointLine.setBackgroundResource(R.drawable.icon_gray_point);
            }
            llEdit.setVisibility(View.VISIBLE);


            // The edit bar is shown only in edit mode, and this decides the final visibility on
            // each bind.
            if (editMode) {
                llEdit.setVisibility(View.VISIBLE);
            } else {
                llEdit.setVisibility(View.GONE);
            }

            tvPersonalResumeTime.setText(info.getTimeDescription());
            tvCardCompanyName.setText(info.getCompanyName());
            // An empty position hides the post text entirely rather than showing a blank line.
            if (!TextUtils.isEmpty(info.getPosition())) {
                tvPost.setVisibility(View.VISIBLE);
                tvPost.setText(info.getPosition());
            } else {
                tvPost.setVisibility(View.GONE);
            }

            // The link itself is not set here. Only its visibility depends on a card URL being
            // present, and its tap arrives through the child click id registered above.
            if (!TextUtils.isEmpty(info.getCardUrl())) {
                tvCardLink.setVisibility(View.VISIBLE);
            } else {
                tvCardLink.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getBriefIntroduction())) {
                tvIntro.setVisibility(View.VISIBLE);
                tvIntro.setText(info.getBriefIntroduction());
            } else {
                tvIntro.setVisibility(View.GONE);
            }

            // The nested list is built from the entry's master pieces. With none, both the frame
            // and the list are hidden.
            if (info.getMasterPiece() != null && info.getMasterPiece().size() > 0) {
                flMasterPiece.setVisibility(View.VISIBLE);
                recyclerViewContent.setVisibility(View.VISIBLE);
                final StockInfluenceAdapter2 adapter = new StockInfluenceAdapter2(info.getMasterPiece());
                recyclerViewContent.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        // The size check skips positions that fall outside the nested adapter's
                        // current data.
                        if (adapter.getData().size() > position) {
                            StockInfluenceContentInfo stockInfluenceContentInfo = adapter.getData().get(position);
                            // Only content type 1 reacts to a whole-item tap, by opening the point
                            // detail. Other types rely on the child click handler below.
                            if (stockInfluenceContentInfo.getContentType() == 1) {
                                AppUtils2.openPointDetail(null, stockInfluenceContentInfo.getPointId());
                            }
                        }
                    }
                });


                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        if (adapter.getData().size() > position) {
                            StockInfluenceContentInfo stockInfluenceContentInfo = adapter.getData().get(position);
                            int contentType = stockInfluenceContentInfo.getContentType();
                            // Each case acts only for its own child view id: type 4 on rl_session,
                            // types 3 and 2 on ll_content. Other
                            // content types do nothing.
                            switch (contentType) {
                                case 4:
                                    if (view.getId() == R.id.rl_session) {
                                        Bundle savedArgs = new Bundle();
                                        savedArgs.putLong("key_my_activity_activity_id", stockInfluenceContentInfo.getActivityId());
                                        // The arguments are stored on the current fragment before
                                        // any replace call. For type 4 they are stored even when
                                        // the relay type does not navigate.
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
                                        // Only relay type 0 opens LargeClassActivity. Other relay
                                        // types store the arguments and stay on the current
                                        // screen.
                                        if (stockInfluenceContentInfo.getRelayType() == 0) {
                                            WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.DEFAULT_ANIM_TYPE);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (view.getId() == R.id.ll_content) {
                                        //报告
                                        Bundle savedArgs = new Bundle();
                                        savedArgs.putLong(ReportDetailFragment.KEY_REPORT_ID, stockInfluenceContentInfo.getId());
                                        savedArgs.putString(ReportDetailFragment.KEY_REPORT_MESSAGE, stockInfluenceContentInfo.getMessage());
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.DEFAULT_ANIM_TYPE);
                                    }
                                    break;
                                case 2:
                                    // 组合
                                    if (view.getId() == R.id.ll_content) {
                                        Bundle bundle = new Bundle();
                                        // The combination is opened with its id and name and an
                                        // empty bundle.
                                        AppUtils2.openCombDetail(stockInfluenceContentInfo.getCombId(), stockInfluenceContentInfo.getCombName(), bundle);
                                    } else {
                                        view.getId();
                                    }
                                    break;
                            }
                        }


                    }
                });

            } else {
                flMasterPiece.setVisibility(View.GONE);
                recyclerViewContent.setVisibility(View.GONE);
            }

            // With no labels, the label area and the collapse icon are hidden. The expand icon is
            // not touched in this branch.
            if (info.getLabel() == null || info.getLabel().size() == 0) {
                llLabel.setVisibility(View.GONE);
                ivCardLabelCollapse.setVisibility(View.GONE);
            } else {
                llLabel.setVisibility(View.VISIBLE);
                ivCardLabelCollapse.setVisibility(View.GONE);
                List<GroupLabelInfo> groupLabelInfoList = info.getLabel();
                // The expanded flag is kept on the entity, so a rebound row restores the state the
                // user last chose.
                if (info.isHasLabelExpand()) {
                    // In the expanded state, the collapse icon appears only when there are more
                    // than two labels to fold.
                    if (info.getLabel().size() > 2) {
                        ivCardLabelExpand.setVisibility(View.GONE);
                        ivCardLabelCollapse.setVisibility(View.VISIBLE);
                    } else {
                        ivCardLabelExpand.setVisibility(View.GONE);
                        ivCardLabelCollapse.setVisibility(View.GONE);
                    }
                    layoutLabel.setLabelList(groupLabelInfoList, GroupLabelView.LabelStyle.DETAIL);
                } else {
                    if (info.getLabel().size() > 2) {
                        // When collapsed, only the first two labels are shown. For example, with
                        // five labels the row shows two plus the expand icon, and tapping it shows
                        // all five with the collapse icon.
                        groupLabelInfoList = info.getLabel().subList(0, 2);
                        ivCardLabelExpand.setVisibility(View.VISIBLE);
                        ivCardLabelCollapse.setVisibility(View.GONE);
                    } else {
                        ivCardLabelExpand.setVisibility(View.GONE);
                        ivCardLabelCollapse.setVisibility(View.GONE);
                    }
                    layoutLabel.setLabelList(groupLabelInfoList, GroupLabelView.LabelStyle.DETAIL);
                }


                // The listeners are replaced on each bind and capture this row's entity and label
                // view. Each tap updates both the view and the entity's flag.
                ivCardLabelExpand.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        layoutLabel.setLabelList(info.getLabel(), GroupLabelView.LabelStyle.DETAIL);

                        info.setHasLabelExpand(true);
                        ivCardLabelCollapse.setVisibility(View.VISIBLE);
                        ivCardLabelExpand.setVisibility(View.GONE);

                    }
                });

                ivCardLabelCollapse.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The collapse icon is made visible only when there are more than two
                        // labels, so subList(0, 2) stays in range.
                        layoutLabel.setLabelList(info.getLabel().subList(0, 2), GroupLabelView.LabelStyle.DETAIL);

                        info.setHasLabelExpand(false);
                        ivCardLabelCollapse.setVisibility(View.GONE);
                        ivCardLabelExpand.setVisibility(View.VISIBLE);


                    }
                });

            }
        }

        // The last row in the data gets the rounded-bottom background. Every other row gets a flat
        // colour, so a row that stops being last is reset when it is rebound.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            llContent.setBackgroundResource(R.drawable.bg_stroke_white_solid_white_bottom_r8);
        } else {
            llContent.setBackgroundColor(mContext.getResources().getColor(R.color.app_main_content_color));
        }
    }

}
