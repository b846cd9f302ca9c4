/*
 * Shows company-type labels from the companyTypeData array stored under "localData" as tappable
 * chips, and keeps selectIds in step with each label's selected flag. setSelectIds starts
 * everything: it takes the chosen ids, parses and marks the labels, then builds the chip adapter.
 * A tap flips the label, redraws the chips, edits selectIds and hands the whole list to the
 * listener, but the last remaining selection cannot be cleared.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import ui.flowtag.TagAdapter;

public class OpenRangeView extends LinearLayout {
    @BindView(R.id.company_type_flow_view)
    public TagFlowLayout company_type_flow_view;
    public OnSelectCompanyTypeListener onSelectCompanyTypeListener;
    public List<SystemLableInfo> labelInfos = new ArrayList<>();
    /**
     * After setSelectIds this is the caller's own list, so toggles edit it in place and the
     * listener receives that same object.
     */
    public List<Integer> selectIds = new ArrayList<>();

    public OpenRangeView(Context context) {
        super(context);
        init(context);
    }

    public OpenRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_open_range_view, this);
        ButterKnife.bind(this);
        company_type_flow_view.setMargin(0);
        // The boolean from toggleSelection goes back to TagFlowLayout: true when the tap was
        // refused, false after a toggle.
        company_type_flow_view.setOnTagClickListener((view, position) -> toggleSelection(context, view, position));

    }

    private boolean toggleSelection(Context context, View view, int i) {
        SystemLableInfo systemLableInfo = labelInfos.get(i);
        // A tap is refused only when selectIds holds exactly one id and it is the tapped label's:
        // with [3], tapping label 3 shows the toast and changes nothing, while tapping label 5
        // selects it, giving [3, 5].
        if (selectIds.size() == 1 && selectIds.get(0) == systemLableInfo.getLabelId()) {
            ToastHelper.showShortToast(context, "必须选择一个");
            return true;
        } else {
            systemLableInfo.setSelected(!systemLableInfo.isSelected());
            labelInfos.set(i, systemLableInfo);
            company_type_flow_view.getAdapter().notifyDataChanged();
            if (!systemLableInfo.isSelected()) {
                // Removes the first matching id only; with [3, 5], deselecting 3 leaves [5], which
                // the listener then receives.
                for (int j = 0; j < selectIds.size(); j++) {
                    if (selectIds.get(j) == systemLableInfo.getLabelId()) {
                        selectIds.remove(j);
                        break;
                    }
                }
            } else {
                selectIds.add(systemLableInfo.getLabelId());
            }
            if (onSelectCompanyTypeListener != null) {
                onSelectCompanyTypeListener.onSelected(selectIds);
            }
            return false;
        }
    }

    public final void initAdapter() {
        company_type_flow_view.setAdapter(new TagAdapter<SystemLableInfo>(labelInfos) {
            @Override
            public View createView(FlowLayout parent, int position, SystemLableInfo systemLableInfo) {
                // Each chip is a third of the screen width less 164dp: if dp2px gives 492px for
                // 164dp on a 1080px screen, each chip is (1080 - 492) / 3 = 196px.
                int width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 164f);
                int itemWith = width / 3;
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag, null);
                TextView tv = view.findViewById(R.id.tv_industry_2);
                if (systemLableInfo.isSelected()) {
                    tv.setBackgroundResource(R.drawable.shape_ffeae6_full_20);
                    tv.setTextColor(getContext().getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
                    tv.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                }
                tv.setText(systemLableInfo.getLabelName());
                // The cast needs tv's parent in item_tag to be a LinearLayout, since only then
                // does tv carry LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
                // The last chip gets a fixed 100dp width and no right margin; every other chip
                // gets the computed width and a 12dp gap.
                if (position == labelInfos.size() - 1) {
                    layoutParams.width = DensityUtils.dp2px(getContext(), 100f);
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.width = itemWith;
                    layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 12f);
                }
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 12f);
                tv.setLayoutParams(layoutParams);
                return view;
            }
        });
    }

    /**
     * If the stored string fails to parse or lacks companyTypeData, the exception is swallowed and
     * labelInfos keeps its earlier list.
     */
    public final void loadLocalLabels() {
        String localDataContent = AppUtils2.getLocalString("localData", getContext());
        try {
            JsonObject jsonObject = JsonUtils.fromJson(localDataContent, JsonObject.class);
            if (jsonObject != null) {
                JsonArray values = jsonObject.get("companyTypeData").getAsJsonArray();
                labelInfos = JsonUtils.toList(values, SystemLableInfo.class);
                // Only ever sets flags to true: a label whose id is absent from selectIds keeps
                // the flag parsing gave it, and ids that match no label stay in selectIds
                // untouched.
                for (int i = 0; i < labelInfos.size(); i++) {
                    for (int j = 0; j < selectIds.size(); j++) {
                        if (labelInfos.get(i).getLabelId() == selectIds.get(j)) {
                            labelInfos.get(i).setSelected(true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setSelectIds(List<Integer> selectIds) {
        this.selectIds = selectIds;
        // selectIds must be set before loading, since the matching reads it, and initAdapter must
        // follow because loadLocalLabels replaces labelInfos with a new list.
        loadLocalLabels();
        initAdapter();
    }


    public void setOnSelectCompanyTypeListener(OnSelectCompanyTypeListener onSelectCompanyTypeListener) {
        this.onSelectCompanyTypeListener = onSelectCompanyTypeListener;
    }

    public interface OnSelectCompanyTypeListener {
        void onSelected(List<Integer> selectIds);
    }
}
