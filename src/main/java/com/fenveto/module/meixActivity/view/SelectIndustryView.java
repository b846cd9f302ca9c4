/*
 * Shows up to six industry choices as toggle buttons and refuses to deselect the last selected
 * one. setList flattens a three-level industry tree to its first six third-level entries.
 * updateIndustryViews then labels the buttons, forces entry 0 on and calls refreshSelection. Each
 * click flips one entry's isSelected flag, recolours its button and calls refreshSelection again.
 * That call rebuilds selectedList and selectedCount from the flags and reports the list to the
 * listener. List positions map to buttons in the order one, three, five, two, four, six, and
 * updateIndustryViews, onClick and slotIndex all rely on that order.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.frag.AllIndustrySelectFrag;

import java.util.ArrayList;
import java.util.List;

import app.ui.ToastHelper;

/**
 * 描述：选择行业
 *
 * @class: SelectIndustryView
 */
public class SelectIndustryView extends LinearLayout {
    @BindView(R.id.tv_industry_one)
    public TextView tv_industry_one;
    @BindView(R.id.tv_industry_two)
    public TextView tv_industry_two;
    @BindView(R.id.tv_industry_three)
    public TextView tv_industry_three;
    @BindView(R.id.tv_industry_four)
    public TextView tv_industry_four;
    @BindView(R.id.tv_industry_five)
    public TextView tv_industry_five;
    @BindView(R.id.tv_industry_six)
    public TextView tv_industry_six;
    /**
     * Holds at most six entries after setList, and an entry's index decides which button shows it.
     */
    public List<ActivityIndustrySelectInfo> industryList = new ArrayList<>();
    /**
     * Set by setListener; while it is null, selection changes are not reported.
     */
    public IndustrySelectListener listener;

    /**
     * Rebuilt in place by refreshSelection. The listener and AllIndustrySelectFrag receive this
     * same list object, so its contents change when the selection changes later.
     */
    public List<ActivityIndustrySelectInfo> selectedList = new ArrayList<>();
    /**
     * Size of selectedList after the last refreshSelection; the click handlers compare against it
     * to keep one entry selected.
     */
    public int selectedCount = 0;

    /**
     * Both shorter constructors delegate to the three-argument one, passing null attrs and style
     * 0, so initView runs exactly once.
     */
    public SelectIndustryView(Context context) {
        this(context, null);
    }

    public SelectIndustryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectIndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is attached before binding so ButterKnife can find the buttons. When this runs
     * from the constructor, industryList is still empty and no listener is set, so no callback
     * fires.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_select_industry, this, true);
        ButterKnife.bind(this);
        updateIndustryViews();
    }

    /**
     * Pairs each of the first six entries with its button; entries past index 5 get no button.
     */
    public final void updateIndustryViews() {
        selectedList.clear();
        for (int i = 0; i < industryList.size(); i++) {
            ActivityIndustrySelectInfo info = industryList.get(i);
            if (i == 0) {
                tv_industry_one.setText(info.getLabelName());
                // Entry 0 is marked selected on every refresh, so a non-empty list always starts
                // with at least one selection and the first button highlighted.
                info.setIsSelected(1);
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_one.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_one.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_one.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_one.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            } else if (i == 1) {
                // Index 1 goes to the third button and index 3 to the second; onClick and
                // slotIndex use the same pairing.
                tv_industry_three.setText(info.getLabelName());
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_three.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_three.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_three.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_three.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            } else if (i == 2) {
                tv_industry_five.setText(info.getLabelName());
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_five.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_five.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_five.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_five.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            } else if (i == 3) {
                tv_industry_two.setText(info.getLabelName());
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_two.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_two.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_two.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_two.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            } else if (i == 4) {
                tv_industry_four.setText(info.getLabelName());
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_four.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_four.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_four.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_four.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            } else if (i == 5) {
                tv_industry_six.setText(info.getLabelName());
                if (info.getIsSelected() == 1) {
                    selectedList.add(info);
                    tv_industry_six.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_six.setBackgroundResource(R.drawable.drawable_rect_blue);
                } else {
                    tv_industry_six.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_six.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                }
            }


        }
        // Recomputes selectedList from the flags, which also updates selectedCount and notifies
        // the listener.
        refreshSelection();
    }

    /**
     * Scans industryList in order, so selectedList follows list order rather than click order.
     */
    public final void refreshSelection() {
        selectedList.clear();
        for (ActivityIndustrySelectInfo industry:industryList
             ) {
            if (industry.getIsSelected() == 1) {
                selectedList.add(industry);
            }
        }
        selectedCount = selectedList.size();
        if (listener != null) {
            listener.onSelectionChanged(selectedList);
        }
    }

    /**
     * Walks the tree depth first and collects only third-level entries, stopping as soon as six
     * are found; top-level and second-level entries are never returned. For example, two top
     * entries that each have one child holding four grandchildren give the first child's four and
     * then the first two of the second. Entries with null or empty children are skipped, and the
     * argument itself must be non-null.
     */
    public final List<ActivityIndustrySelectInfo> collectSubIndustries(List<ActivityIndustrySelectInfo> industryList) {
        List<ActivityIndustrySelectInfo> children = new ArrayList<>();
        for (ActivityIndustrySelectInfo item : industryList) {
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                for (ActivityIndustrySelectInfo child : item.getChildren()) {
                    if (child.getChildren() != null && child.getChildren().size() > 0) {
                        for (ActivityIndustrySelectInfo subChild : child.getChildren()) {
                            children.add(subChild);
                            if (children.size() == 6) {
                                return children;
                            }
                        }
                    }
                }
            }
        }
        return children;

    }

    @OnClick({R.id.tv_industry_one, R.id.tv_industry_two, R.id.tv_industry_three, R.id.tv_industry_four
            , R.id.tv_industry_five, R.id.tv_industry_six, R.id.tv_industry_all})
    public void onClick(View v) {
        // A click on a slot with no entry is ignored; the all-industries button always proceeds.
        if (industryList == null || industryList.size() <= slotIndex(v.getId())) {
            // With four entries, the second button (slot 3) proceeds, but the fourth and sixth
            // buttons (slots 4 and 5) return here.
            return;
        }
        switch (v.getId()) {
            case R.id.tv_industry_one:
                // A selected entry is turned off only when more than one is selected; with
                // selectedCount at 1 the tap shows a toast and nothing changes. Otherwise the flag
                // flips and refreshSelection updates the count and the listener.
                if (industryList.get(0).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(0).setIsSelected(0);
                    tv_industry_one.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_one.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(0).setIsSelected(1);
                    tv_industry_one.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_one.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            case R.id.tv_industry_two:
                // The second button controls entry 3.
                if (industryList.get(3).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(3).setIsSelected(0);
                    tv_industry_two.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_two.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(3).setIsSelected(1);
                    tv_industry_two.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_two.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            case R.id.tv_industry_three:
                // The third button controls entry 1.
                if (industryList.get(1).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(1).setIsSelected(0);
                    tv_industry_three.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_three.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(1).setIsSelected(1);
                    tv_industry_three.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_three.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            case R.id.tv_industry_four:
                // The fourth button controls entry 4.
                if (industryList.get(4).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(4).setIsSelected(0);
                    tv_industry_four.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_four.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(4).setIsSelected(1);
                    tv_industry_four.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_four.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            case R.id.tv_industry_five:
                // The fifth button controls entry 2.
                if (industryList.get(2).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(2).setIsSelected(0);
                    tv_industry_five.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_five.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(2).setIsSelected(1);
                    tv_industry_five.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_five.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            case R.id.tv_industry_six:
                // The sixth button controls entry 5.
                if (industryList.get(5).getIsSelected() == 1) {
                    if (selectedCount <= 1) {
                        ToastHelper.showToast(getContext(), "至少选择一个行业", 3000);
                        return;
                    }
                    industryList.get(5).setIsSelected(0);
                    tv_industry_six.setTextColor(getResources().getColor(R.color.gray_51));
                    tv_industry_six.setBackgroundResource(R.drawable.drawable_rect_eff1f6);
                } else {
                    industryList.get(5).setIsSelected(1);
                    tv_industry_six.setTextColor(getResources().getColor(R.color.white));
                    tv_industry_six.setBackgroundResource(R.drawable.drawable_rect_blue);
                }
                refreshSelection();
                break;
            // Tells the listener first, then opens AllIndustrySelectFrag and hands it the
            // selectedList field itself.
            case R.id.tv_more:
                if (listener != null) {
                    listener.onAllIndustryClick();
                }
                // 创建并显示所有行业选择页面
                AllIndustrySelectFrag allIndustryFrag = new AllIndustrySelectFrag();
                allIndustryFrag.setSelectedIndustries(selectedList);
                WYResearchActivity.instance.replaceFragment(allIndustryFrag);
                break;
        }
    }

    /**
     * Reverses the pairing in updateIndustryViews and gives the list index that a button shows.
     * Any other id, including the all-industries button, gives -1, which always passes the size
     * check in onClick.
     */
    private int slotIndex(int id) {
        if (id == R.id.tv_industry_one) return 0;
        if (id == R.id.tv_industry_three) return 1;
        if (id == R.id.tv_industry_five) return 2;
        if (id == R.id.tv_industry_two) return 3;
        if (id == R.id.tv_industry_four) return 4;
        if (id == R.id.tv_industry_six) return 5;
        return -1;
    }

    /**
     * Register the listener before setList so the first refresh is reported; a listener set later
     * hears only later changes.
     */
    public void setListener(IndustrySelectListener listener) {
        this.listener = listener;
    }

    /**
     * The incoming tree is replaced by its flattened subset, so industryList never holds the
     * top-level entries passed in. Entries keep the isSelected flags they arrive with, except
     * entry 0, which is forced on.
     */
    public void setList(List<ActivityIndustrySelectInfo> industryList) {
        // 选择行业下的六个子行业
        this.industryList = collectSubIndustries(industryList);
        updateIndustryViews();
    }

    /**
     * onSelectionChanged is called after each refresh while a listener is set, and
     * onAllIndustryClick is called just before the all-industries page opens.
     */
    public interface IndustrySelectListener {
        /**
         * 选择变化
         *
         * @param selectedList 选中的行业
         */
        void onSelectionChanged(List<ActivityIndustrySelectInfo> selectedList);

        /**
         * 点击所有行业
         */
        void onAllIndustryClick();
    }





}
