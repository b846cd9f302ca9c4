/*
 * Shows the given ReportIndustryEntity list as toggleable tags in a full-width bottom dialog, and
 * on confirm reports the label ids of the selected tags to an OnEventsSelectedListener. Taps edit
 * entities directly until clear-all runs. resetEntities then builds cloned working lists,
 * typeOneEntities or typeTwoEntities as chosen by selectType, the flow is rebound to them, and
 * isReset makes taps and confirm use them. Confirm copies the working list back into entities by
 * index, collects the ids and dismisses, except that type two with nothing selected keeps the
 * dialog open. setSelectType should come before showing, because setUiBeforShow already builds the
 * working list for the current type.
 */
package com.fenveto.module.community_module.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import ui.flowtag.TagAdapter;

/**
 * 检索条件选择框
 */
public class SelectEventDialog extends BottomBaseDialog<SelectEventDialog> {
    /**
     * Holds the caller's own list object, so toggles and the copy-back at confirm change the
     * caller's list too.
     */
    public List<ReportIndustryEntity> entities = new ArrayList<>();

    /**
     * Working clones used after clear-all when selectType is 1; resetEntities refills it with
     * every flag cleared.
     */
    public List<ReportIndustryEntity> typeOneEntities = new ArrayList<>();

    /**
     * Working clones for type two; resetEntities preselects only the entry whose label id is 8.
     */
    public List<ReportIndustryEntity> typeTwoEntities = new ArrayList<>();

    @BindView(R.id.event_flow)
    public TagFlowLayout event_flow;

    @BindView(R.id.tv_condition_tip)
    public TextView tv_condition_tip;

    public OnEventsSelectedListener eventsListener;

    /**
     * True from clickReset until a successful confirm, and it routes taps and confirm to the
     * working list instead of entities. Closing with the close button leaves it true.
     */
    public boolean isReset = false;

    /**
     * Any value other than 1 takes the type-two branches everywhere in this class.
     */
    public int selectType = 1;

    public SelectEventDialog(Context context, List<ReportIndustryEntity> entities) {
        super(context);
        this.entities = entities;
    }

    public interface OnEventsSelectedListener {
        void onEventsSelected(List<Integer> topicIds);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_select_event, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The position indexes whichever list was bound last: the working list after clear-all,
        // otherwise entities. The handler flips that entry's flag and refreshes the adapter, so
        // createView repaints the tag colours.
        event_flow.setOnTagClickListener((view, position) -> {
            if (isReset){
                // Type one never touches the tip here; the type-two and non-reset paths hide it
                // once anything is selected.
                if (selectType == 1){
                    ReportIndustryEntity entity = typeOneEntities.get(position);
                    entity.setSelect(!entity.isSelect());
                    typeOneEntities.set(position,entity);
                }else {
                    ReportIndustryEntity entity = typeTwoEntities.get(position);
                    entity.setSelect(!entity.isSelect());
                    typeTwoEntities.set(position,entity);
                    updateConditionTip(typeTwoEntities);
                }
            }else {
                ReportIndustryEntity entity = entities.get(position);
                entity.setSelect(!entity.isSelect());
                entities.set(position,entity);
                updateConditionTip(entities);
            }
            event_flow.getAdapter().notifyDataChanged();
            return false;
        });
        // Prepares the working list for the current selectType, while the flow itself starts on
        // entities with their existing flags.
        resetEntities();
        bindFlowAdapter(entities);
    }

    /**
     * Only hides the tip when at least one entry is selected and never shows it; showing happens
     * only in clickConfirm for type two.
     */
    public final void updateConditionTip(List<ReportIndustryEntity> entities){
        boolean selected = false;
        for (ReportIndustryEntity entity:entities){
            if (entity.isSelect()){
                selected = true;
                break;
            }
        }
        if (selected){
            tv_condition_tip.setVisibility(View.GONE);
        }
    }

    public void setEventsListener(OnEventsSelectedListener listener) {
        eventsListener = listener;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Replaces the adapter on each call, so every tag view is rebuilt from the given list's flags.
     */
    public final void bindFlowAdapter(List<ReportIndustryEntity> entities){
        event_flow.setAdapter(new TagAdapter<ReportIndustryEntity>(entities) {
            @Override
            public View createView(FlowLayout parent, int position, ReportIndustryEntity entity) {
                View itemView = LayoutInflater.from(SelectEventDialog.this.getContext()).inflate(R.layout.dialog_select_event_2, event_flow, false);
                TextView tv_industry = itemView.findViewById(R.id.tv_industry_2);
                tv_industry.setText(entity.getLabelName());
                if (entity.isSelect()) {
                    tv_industry.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                    tv_industry.setTextColor(mContext.getResources().getColor(R.color.common_text_color_13));

                } else {
                    tv_industry.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                    tv_industry.setTextColor(mContext.getResources().getColor(R.color.common_text_color_4));
                }
                // lp comes from inflating with event_flow as parent without attaching; it is
                // wrapped in margin params so a right margin can be set.
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
                int offset = 78;
                // Worked example: with a screen width of 1080 px, dp2px(28) = 84 and dp2px(78) =
                // 234, this gives (1080 - 84 - 936) / 3 = 20, so tags not ending a group of four
                // get a 10 px right margin.
                int tagW = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 28) - DensityUtils.dp2px(mContext, offset) * 4) / 3;
                // Every position that ends a group of four gets no right margin. All other
                // positions get the half-width margin.
                if (position % 4 == 3) {
                    mlp.rightMargin = 0;
                } else {
                    mlp.rightMargin = tagW / 2;
                }
                // Labels longer than six characters switch the text view to wrap_content with 12
                // dp side padding. The cast requires the text view's parent in
                // dialog_select_event_2 to be a LinearLayout.
                if (entity.getLabelName().length()>6){
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) tv_industry.getLayoutParams();
                    textParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    int padding = DensityUtils.dp2px(mContext, 12);
                    tv_industry.setPadding(padding, 0, padding, 0);
                    tv_industry.setLayoutParams(textParams);
                }
                itemView.setLayoutParams(mlp);
                return itemView;
            }
        });
    }

    @OnClick({R.id.iv_close_dialog})
    public void clickCloseDialog() {
        dismiss();
    }

    @OnClick({R.id.confirm_view_2})
    public void clickConfirm() {
        // Stays empty when no listener is set, so type two then always shows the tip and stays
        // open.
        List<Integer> eventList = new ArrayList<>();
        if (eventsListener != null) {
            // Copies the working list into entities position by position, which relies on it being
            // no longer than entities, as it is when built from the same list by resetEntities.
            if (isReset){
                if (selectType == 1){
                    for (int i = 0;i<typeOneEntities.size();i++){
                        entities.set(i,typeOneEntities.get(i));
                    }
                }else {
                    for (int i = 0;i<typeTwoEntities.size();i++){
                        entities.set(i,typeTwoEntities.get(i));
                    }
                }
                bindFlowAdapter(entities);
            }
            // Example: flags true, false, true on label ids 3, 5, 9 give [3, 9].
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).isSelect()) {
                    eventList.add(entities.get(i).getLabelId());
                }
            }
            if (!(selectType == 2 && eventList.size() == 0)) {
                eventsListener.onEventsSelected(eventList);
            }
        }
        // The listener is not called when type two keeps the dialog open and shows the tip.
        if (selectType == 2 && eventList.size() == 0){
            tv_condition_tip.setVisibility(View.VISIBLE);
            return;
        }
        // Leaves reset mode so later taps edit entities again.
        isReset = false;
        dismiss();
    }

    @OnClick({R.id.tv_clear_all})
    public void clickReset() {
        resetEntities();
        if (selectType == 1){
            bindFlowAdapter(typeOneEntities);
        }else {
            bindFlowAdapter(typeTwoEntities);
        }
        isReset = true;
    }

    public final void resetEntities(){
        // Both lists are emptied each time, and only the one for the current selectType is
        // refilled.
        typeOneEntities.clear();
        typeTwoEntities.clear();
        if (selectType == 1){
            for (ReportIndustryEntity entity:entities){
                try{
                    ReportIndustryEntity copy = (ReportIndustryEntity) entity.clone();
                    copy.setSelect(false);
                    typeOneEntities.add(copy);
                }catch (CloneNotSupportedException e){
                    e.printStackTrace();
                }
            }
        }else {
            for (ReportIndustryEntity entity:entities){
                try{
                    ReportIndustryEntity copy = (ReportIndustryEntity) entity.clone();
                    if (copy.getLabelId() == 8){
                        copy.setSelect(true);
                    }else {
                        copy.setSelect(false);
                    }
                    typeTwoEntities.add(copy);
                }catch (CloneNotSupportedException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
