/*
 * A drop-down filter panel that shows one of four option lists (time range, top percent,
 * institution type, consecutive years) in a RecyclerView and reports choices to a Listener.
 * updateFilter rebuilds the time, years and institution lists from incoming values, and addLabel
 * records preselected options in selectedLabels, keyed by tab index. showAt positions the panel
 * under a given offset, restores selection flags from selectedLabels, and installs a fresh
 * adapter. Tab 0 commits on a single tap, while tabs 1 to 3 commit through the confirm button in
 * onClick. currentTab ties showAt, clearSelection and onClick together, so showAt must run before
 * any button is handled.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.common.entity.SystemLableInfo;

import app.combination.adapter.SystemLabelAdapter;
import app.combination.adapter.SystemLabelIconAdapter;
import app.ui.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankSortFilterView extends FrameLayout {
	@BindView (R.id.view_bg)
	public View view_bg;
	@BindView (R.id.view_top)
	public View view_top;
	@BindView (R.id.list_industry)
	public RecyclerView list_industry;
	@BindView (R.id.ll_btn)
	public LinearLayout ll_btn;
	public Listener listener;
	public Context context;
	/**
	 * Replaced on every showAt call; onClick's reset branch uses it, so the panel must have been
	 * shown once first.
	 */
	public BaseQuickAdapter adapter; // 当前列表适配器
	public List<SystemLableInfo> timeOptions = new ArrayList<>();
	public List<SystemLableInfo> topPercentOptions = new ArrayList<>();
	public List<SystemLableInfo> institutionOptions = new ArrayList<>();
	public List<SystemLableInfo> yearsOptions = new ArrayList<>();

	/**
	 * Tab index of the list on screen: 0 time, 1 top percent, 2 institution, 3 years.
	 */
	public int currentTab = 0;

	/**
	 * Committed choice per tab index. After a confirm with nothing selected, a key can map to
	 * null.
	 */
	public Map<Integer, SystemLableInfo> selectedLabels = new HashMap<>();

	public RankSortFilterView(Context context) {
		this(context, null);
	}

	public RankSortFilterView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Values 1 to 4 pick the option set in initTimeLabels; any other value leaves timeOptions
	 * empty.
	 */
	public int timeType = 1; // 时间标签类型，决定可选的时间范围
	public int selectedYears; // 初始选中#连续年
	public int selectedType; // 初始选中#机构类型

	/**
	 * DM of the time option to mark selected, normalised by updateFilter.
	 */
	public int selectedTimeRange; // 初始选中#时间

	public RankSortFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		// Top-percent options do not depend on updateFilter input, so they are built once here;
		// initView then inflates the layout and binds the annotated fields.
		initTopPercentLabels();
		initView(context);
	}

	/**
	 * 初始化前百分之标签
	 */
	public final void initTopPercentLabels() {
		addLabel(topPercentOptions, 1, "前5%", false);
		addLabel(topPercentOptions, 2, "前10%", false);
		addLabel(topPercentOptions, 3, "前30%", false);
	}

	/**
	 * Appends one option. If it is selected, it is stored in selectedLabels under a tab key chosen
	 * by list identity: time goes to 0, institution to 2 and years to 3. Top-percent options get
	 * no key here, so only confirm records them. Since put replaces, the last selected option
	 * added wins.
	 */
	public final void addLabel(List<SystemLableInfo> options,
						  int DM, String labelName, boolean selected) {
		SystemLableInfo info = new SystemLableInfo();
		info.setDM(DM);
		info.setLabelName(labelName);
		info.setSelected(selected);
		options.add(info);
		if (selected) {
			if (options == timeOptions) {
				selectedLabels.put(0, info);
			} else if (options == institutionOptions) {
				selectedLabels.put(2, info);
			} else if (options == yearsOptions) {
				selectedLabels.put(3, info);
			}
		}
	}

	/**
	 * Same effect as tapping the background in onClick.
	 */
	public void dismiss() {
		clearSelection();
		setVisibility(GONE);
		if (listener != null) {
			listener.onDismiss(currentTab);
		}
	}

	/**
	 * 初始化时间标签（根据类型）
	 */
	public final void initTimeLabels() {
		// Cleared first so repeated updateFilter calls do not duplicate options.
		timeOptions.clear();
		// Example: timeType 3 with selectedTimeRange 9 yields four options, with the DM 9 option
		// selected and stored under key 0.
		if (timeType == 1) {
			addLabel(timeOptions, 0, "今日",
				isTimeSelected(0));
			addLabel(timeOptions, 8, "近一周",
				isTimeSelected(8));
			addLabel(timeOptions, 9, "近1月",
				isTimeSelected(9));
			addLabel(timeOptions, 10, "近1季",
				isTimeSelected(10));
			addLabel(timeOptions, 1, "今年",
				isTimeSelected(1));
			addLabel(timeOptions, 2, "近1年",
				isTimeSelected(2));
			addLabel(timeOptions, 3, "近3年",
				isTimeSelected(3));
			addLabel(timeOptions, 4, "近5年",
				isTimeSelected(4));
			addLabel(timeOptions, 11, "创建以来",
				isTimeSelected(11));
		} else if (timeType == 2) {
			addLabel(timeOptions, 1, "今年",
				isTimeSelected(1));
			addLabel(timeOptions, 2, "近1年",
				isTimeSelected(2));
			addLabel(timeOptions, 3, "近3年",
				isTimeSelected(3));
			addLabel(timeOptions, 4, "近5年",
				isTimeSelected(4));
		} else if (timeType == 3) {
			addLabel(timeOptions, 8, "近1周",
				isTimeSelected(8));
			addLabel(timeOptions, 9, "近1月",
				isTimeSelected(9));
			addLabel(timeOptions, 10, "近1季",
				isTimeSelected(10));
			addLabel(timeOptions, 1, "今年",
				isTimeSelected(1));
		} else if (timeType == 4) {
			// This set has one option and it is always selected, whatever selectedTimeRange holds.
			addLabel(timeOptions, 9, "近1月",
				true);
		}
	}

	public final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_industry_leader_filter, this, true);
		ButterKnife.bind(this);
	}

	/**
	 * 初始化连续年标签
	 */
	public final void initYearsLabels() {
		// DM values count down as the list goes down: the first option has DM 4 and the last has
		// DM 1.
		yearsOptions.clear();
		addLabel(yearsOptions, 4, "连续5年跑赢基准指数",
			selectedYears == 4);
		addLabel(yearsOptions, 3, "连续4年跑赢基准指数",
			selectedYears == 3);
		addLabel(yearsOptions, 2, "连续3年跑赢基准指数",
			selectedYears == 2);
		addLabel(yearsOptions, 1, "连续2年跑赢基准指数",
			selectedYears == 1);
	}

	/**
	 * 初始化机构标签
	 */
	public final void initInstitutionLabels() {
		institutionOptions.clear();
		addLabel(institutionOptions, 1, "研究所",
			selectedType == 1);
		addLabel(institutionOptions, 3, "私募",
			selectedType == 2);
		addLabel(institutionOptions, 2, "公募",
			selectedType == 3);
		addLabel(institutionOptions, 4, "其他",
			selectedType == 4);
	}

	public final boolean isTimeSelected(int dm) {
		return dm == selectedTimeRange;
	}

	/**
	 * Resets only the flags of the tab 1 to 3 lists; the time list and selectedLabels are left
	 * untouched.
	 */
	public final void clearSelection() {
		if (currentTab == 1) {
			for (SystemLableInfo option : topPercentOptions) {
				option.setSelected(false);
			}
		} else if (currentTab == 2) {
			for (SystemLableInfo option : institutionOptions) {
				option.setSelected(false);
			}
		} else if (currentTab == 3) {
			for (SystemLableInfo option : yearsOptions) {
				option.setSelected(false);
			}
		}
	}

	public void updateFilter(int timeType, int timeRange, int years, int ztType) {
		this.timeType = timeType; // 更新时间类型
		// A timeRange of 0 means none was given. Example: updateFilter(3, 0, 0, 0) sets
		// selectedTimeRange to 9, while timeType 1 or 2 would give 1.
		if (timeRange == 0) {
			if (timeType == 1 || timeType == 2) {
				selectedTimeRange = 1;
			} else {
				selectedTimeRange = 9;
			}
		} else {
			selectedTimeRange = timeRange;
		}
		// A zero for years or ztType keeps the previous selection.
		if (years != 0) {
			selectedYears = years;
		}
		if (ztType != 0) {
			selectedType = ztType;
		}
		initTimeLabels();
		initYearsLabels();
		initInstitutionLabels();
		// By now selectedLabels holds the entries addLabel put for the rebuilt lists, plus any
		// older entries for keys that were not overwritten.
		if (listener != null) {
			listener.onSelectionChanged(selectedLabels);
		}
	}

	public void showAt(int index, int top) {
		currentTab = index;
		setVisibility(VISIBLE);
		//设置距离
		FrameLayout.LayoutParams lpBg = (FrameLayout.LayoutParams) view_bg.getLayoutParams();
		// The background starts 44dp below the top bar, which itself sits at the given offset.
		lpBg.topMargin = top + DensityUtils.dp2px(context, 44);
		view_bg.setLayoutParams(lpBg);
		LinearLayout.LayoutParams lpTop = (LinearLayout.LayoutParams) view_top.getLayoutParams();
		lpTop.topMargin = top;
		view_top.setLayoutParams(lpTop);

		// Four-column grid for tabs 0 to 2; tab 3 replaces it below.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
		list_industry.setLayoutManager(layoutManager);
		if (index == 0) {
			// Tab 0 hides the reset and confirm buttons because a tap commits at once.
			ll_btn.setVisibility(GONE);
		} else {
			ll_btn.setVisibility(VISIBLE);
		}

		// If a saved label exists, options are matched by label name and only matches are set; the
		// other flags are not cleared. With nothing saved, every flag in the list is cleared.
		if (index == 0) {
			for (SystemLableInfo info : timeOptions) {
				if (selectedLabels.get(0) != null) {
					if (TextUtils.equals(info.getLabelName(), selectedLabels.get(0).getLabelName())) {
						info.setSelected(true);
					}
				} else {
					info.setSelected(false);
				}
			}
		} else if (index == 1) {
			for (SystemLableInfo info : topPercentOptions) {
				if (selectedLabels.get(1) != null) {
					if (TextUtils.equals(info.getLabelName(), selectedLabels.get(1).getLabelName())) {
						info.setSelected(true);
					}
				} else {
					info.setSelected(false);
				}
			}
		} else if (index == 2) {
			for (SystemLableInfo info : institutionOptions) {
				if (selectedLabels.get(2) != null) {
					if (TextUtils.equals(info.getLabelName(), selectedLabels.get(2).getLabelName())) {
						info.setSelected(true);
					}
				} else {
					info.setSelected(false);
				}
			}
		} else if (index == 3) {
			for (SystemLableInfo info : yearsOptions) {
				if (selectedLabels.get(3) != null) {
					if (TextUtils.equals(info.getLabelName(), selectedLabels.get(3).getLabelName())) {
						info.setSelected(true);
					}
				} else {
					info.setSelected(false);
				}
			}
		}
		// The years tab shows a single-column list with the icon item layout.
		if (index == 3) {
			list_industry.setLayoutManager(new LinearLayoutManager(context));
			adapter = new SystemLabelIconAdapter(R.layout.item_sort_industry_icon, new ArrayList<>());
			list_industry.setAdapter(adapter);
			adapter.setNewData(yearsOptions);
		} else {
			adapter = new SystemLabelAdapter(R.layout.item_sort_industry_label, new ArrayList<>());
			list_industry.setAdapter(adapter);
			if (index == 0) {
				adapter.setNewData(timeOptions);
			} else if (index == 1) {
				adapter.setNewData(topPercentOptions);
			} else if (index == 2) {
				adapter.setNewData(institutionOptions);
			}
		}

		// Taps keep at most one option selected per list. Only tab 0 records the choice, notifies
		// the listener and hides the panel; other tabs wait for confirm.
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
				// Ignores positions beyond the current data.
				if (adapter.getData() == null || adapter.getData().size() <= position) return;

				SystemLableInfo info = (SystemLableInfo) adapter.getData().get(position);
				// Tapping the already selected option does nothing, so it cannot be deselected by
				// tapping.
				if (info.isSelected()) return;

				for (SystemLableInfo option : (List<SystemLableInfo>) adapter.getData()) {
					option.setSelected(false);
				}
				info.setSelected(true);
				adapter.notifyDataSetChanged();
				if (index == 0) {
					selectedLabels.put(index, info);
					if (listener != null) {
						listener.onItemSelected(index, info);
					}
					setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick ({R.id.tv_reset, R.id.tv_confirm, R.id.view_bg})
	public void onClick(View view) {
		int id = view.getId();
		// Reset clears the current tab's flags and redraws; it does not touch selectedLabels.
		if (id == R.id.tv_reset) {
			clearSelection();
			adapter.notifyDataSetChanged();
		} else if (id == R.id.tv_confirm) {
			// Takes the first selected option of the current tab's list, or null if none.
			SystemLableInfo selected = null;
			if (currentTab == 1) {
				for (SystemLableInfo option : topPercentOptions) {
					if (option.isSelected()) {
						selected = option;
						break;
					}
				}
			} else if (currentTab == 2) {
				for (SystemLableInfo option : institutionOptions) {
					if (option.isSelected()) {
						selected = option;
						break;
					}
				}
			} else if (currentTab == 3) {
				for (SystemLableInfo option : yearsOptions) {
					if (option.isSelected()) {
						selected = option;
						break;
					}
				}
			}
			// A null is stored too, so confirming with nothing chosen makes the next showAt clear
			// every flag for that tab.
			selectedLabels.put(currentTab, selected);
			if (listener != null) {
				listener.onItemSelected(currentTab, selected);
			}
			setVisibility(GONE);
		} else if (id == R.id.view_bg) {
			clearSelection();
			setVisibility(GONE);
			if (listener != null) {
				listener.onDismiss(currentTab);
			}
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks receive tab indices 0 to 3, matching currentTab.
	 */
	public interface Listener {
		void onItemSelected(int tabIndex, SystemLableInfo selectedItem);

		void onSelectionChanged(Map<Integer, SystemLableInfo> selectedLabels);

		void onDismiss(int tab_index);
	}
}
