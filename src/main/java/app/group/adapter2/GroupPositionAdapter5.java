/*
 * Binds a list of GroupPositionDetailData rows into list cells, reusing each inflated cell through
 * a view holder stored as the cell's tag. Three public settings drive getView. viewType picks the
 * layout and which fields get text, showMode shows or hides the side section and extra columns,
 * and actionsVisible together with actionsEnabled decide whether the add and remove buttons can be
 * seen. Tapping a name or code goes through logSecuClick, which builds a log record and opens the
 * security detail page. The add and remove buttons pass the row's data to the two optional
 * listener interfaces.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parser.AppUtils2;

import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;

/**
 * The layout is chosen only when a cell is first inflated. A recycled convertView keeps whichever
 * layout it was built with, even if viewType has changed since.
 */
public class GroupPositionAdapter5 extends BaseAdapter {	
	public Context context = null;
	public LayoutInflater inflater = null;
	/**
	 * Held by reference, not copied, so the caller's later changes show up after a data-set
	 * refresh. getCount calls size() on it, so it must be set before the adapter is attached.
	 */
	public ArrayList<GroupPositionDetailData> positionList = null;
	/**
	 * 0 hides the side layout and 1 shows it. Any other value leaves the side layout's visibility
	 * as it was, which on a recycled cell is whatever the last bind set.
	 */
	public int showMode = 0;

	// 是否显示操作按钮
	public boolean actionsVisible = true;
	// 操作按钮是否可用
	public boolean actionsEnabled = true;
	
	/**
	 * 1 shows security rows with buttons and extra columns, and 2 shows industry rows with the
	 * action layout gone. Any other value inflates the position layout but writes no name, weight
	 * or price text.
	 */
	public int viewType = 1;

	/**
	 * Optional callbacks for the add and remove buttons; a click is ignored while its listener is
	 * null.
	 */
	public OnPositionClickListener positionClickListener = null;
	public OnRateClickListener rateClickListener = null;

    /**
     * Only its combId is read here, as the parentId of click logs; when it is null the log gets 0.
     */
    public GroupDetailNewInfo combInfo;

    public GroupPositionAdapter5(Context context,
                                 ArrayList<GroupPositionDetailData> positionList, int showMode,
                                 GroupDetailNewInfo combInfo) {
		this.context = context;
		this.positionList = positionList;
		this.showMode = showMode;
        this.combInfo = combInfo;
		this.inflater = LayoutInflater.from(context);
	}

    /**
     * Copies the row's inner code, abbreviation and code into a BaseSecuEntity, fills a
     * PageActionLogInfo with fixed page, cell and component codes, then hands both to
     * AppUtils2.openSecuDetail. A null item does nothing.
     */
    public final void logSecuClick(GroupPositionDetailData item) {
        if (item == null) return;
        BaseSecuEntity secuEntity = new BaseSecuEntity();
        secuEntity.setInnerCode(item.getInnerCode());
        secuEntity.setSecuAbbr(item.getSecuAbbr());
        secuEntity.setSecuCode(item.getSecuCode());

        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H15";
        logInfo.curPageNo = "H14";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        // When the row has no resourceId, one is built from the inner code plus "_5", so inner
        // code 600 gives "600_5".
        logInfo.resourceId = item.getResourceId() == null ? item.getInnerCode() + "_5" : item.getResourceId();
        logInfo.timestamp = System.currentTimeMillis();
        logInfo.parentType = 6;
        logInfo.parentId = combInfo == null ? 0 : combInfo.getCombId();
        logInfo.clickElementStr = "secuCell";
        logInfo.compCode = "secuComp";
        logInfo.parentCode = "secuListComp";

        AppUtils2.openSecuDetail(secuEntity, logInfo);
    }

	// 设置是否显示操作按钮
	public void setActionsVisible(boolean visible) {
		this.actionsVisible = visible;
	}
	
	// 设置操作按钮是否可用
	public void setActionsEnabled(boolean enabled) {
		this.actionsEnabled = enabled;
	}
	
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	
	@Override
	public int getCount() {
		return positionList.size();
	}

	@Override
	public Object getItem(int position) {
		return positionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when rows before it are added or
		// removed.
		return position;
	}

	/**
	 * Works in three passes: inflate or reuse the holder, set visibility from showMode, the action
	 * flags and viewType, then, only for a non-null row, write text, colours and click listeners.
	 * Visibility is set again on every bind because recycled cells carry state from the row they
	 * last showed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupPositionViewHolder holder;
		GroupPositionDetailData data = (GroupPositionDetailData) getItem(position);
		View view = null;
		if (convertView == null) {
			holder = new GroupPositionViewHolder();
			if(viewType == 2) {
				view = inflater.inflate(R.layout.position_detail_industry_cell_layout, parent, false);
			} else {
				view = inflater.inflate(R.layout.position_detail_cell_layout, parent, false);
			}
			holder.nameText = (TextView) view.findViewById(R.id.stk_name_id);
			holder.addButton = (ImageView) view.findViewById(R.id.add_stk_id);
			holder.weightText = (TextView) view.findViewById(R.id.stk_weight_id);
			holder.removeButton = (ImageView) view.findViewById(R.id.cut_stk_id);
			holder.rateText = (TextView) view.findViewById(R.id.stk_rate_id);
			holder.sideLayout = (LinearLayout) view.findViewById(R.id.stk_side_layout_id);
			holder.floatRateText = (TextView) view.findViewById(R.id.stk_float_rate_id);
			holder.actionLayout= (LinearLayout)view.findViewById(R.id.stk_action_layout_id);
			holder.codeText = (TextView) view.findViewById(R.id.stk_code_id);
			holder.marketValueText = (TextView) view.findViewById(R.id.marketvalue_id);
			holder.costText = (TextView) view.findViewById(R.id.cost_id);
			holder.contributeRateText = (TextView) view.findViewById(R.id.contribute_rate_id);
			// Storing the holder as the tag lets reused cells skip the findViewById lookups.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GroupPositionViewHolder) view.getTag();
		}
		
		if (showMode == 0) {
			holder.sideLayout.setVisibility(View.GONE);
		} else if (showMode == 1) {
			holder.sideLayout.setVisibility(View.VISIBLE);
		}
		
		// 根据actionsVisible和actionsEnabled显示/隐藏操作按钮
		if (actionsVisible && actionsEnabled) {
			if(viewType == 1) {
				holder.addButton.setVisibility(View.VISIBLE);
				holder.removeButton.setVisibility(View.VISIBLE);
			} else {
				holder.addButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.INVISIBLE);
			}
		} else {
			// 不显示或不可用时设为INVISIBLE
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.INVISIBLE);
		}
		// Code, market value and cost show only for viewType 1 in showMode 1. contributeRateText
		// is hidden in every other case but is never made visible here, so in that case it keeps
		// the visibility from the layout or a previous bind.
		if(viewType == 1) {
			if(showMode == 1) {
				holder.codeText.setVisibility(View.VISIBLE);
				holder.marketValueText.setVisibility(View.VISIBLE);
				holder.costText.setVisibility(View.VISIBLE);
			} else {
				holder.codeText.setVisibility(View.GONE);
				holder.marketValueText.setVisibility(View.GONE);
				holder.costText.setVisibility(View.GONE);
				holder.contributeRateText.setVisibility(View.GONE);
			}
		} else {
			holder.codeText.setVisibility(View.GONE);
			holder.marketValueText.setVisibility(View.GONE);
			holder.costText.setVisibility(View.GONE);
			holder.contributeRateText.setVisibility(View.GONE);
		}
		// Industry rows drop the whole action layout; every other type shows it.
		if(viewType == 2) {
			holder.actionLayout.setVisibility(View.GONE);
		} else {
			holder.actionLayout.setVisibility(View.VISIBLE);
		}
		if (data != null) {
			if(viewType == 1) {
				holder.nameText.setText(data.getSecuAbbr());
				holder.nameText.setTag(data);
				holder.weightText.setText(AppUtils2.rateFormat.format(data.getPositionRate()));
				holder.codeText.setTextColor(context.getResources().getColor(R.color.white));
				holder.codeText.setText(data.getSecuCode());

				// Name and code carry the row as their tag, so the shared click listener can read
				// it back in onClick.
				holder.nameText.setTag(data);
				holder.codeText.setTag(data);

				holder.rateText.setText(AppUtils2.priceFormat.format(data.getPrice()));
				holder.costText.setText(AppUtils2.priceFormat.format(data.getCost()));
				// Market value is divided by 10000 and followed by 万. For example, 1,250,000 is
				// passed to formatAmount as 125.0 and then gets the suffix.
				holder.marketValueText.setText(AppUtils2.formatAmount(data.getMarketValue() / 10000.0) + "万");
			} else if(viewType == 2) {
				holder.nameText.setText(data.getIndustryName());
				holder.rateText.setText(AppUtils2.rateFormat.format(data.getPositionRate()));
			}

			// The sign picks the colour: above zero gives rise, below zero gives fall, and zero
			// gives flat. The same rule follows for the contribution rate.
			if(data.getFloatContributeRate() > 0) {
				holder.floatRateText.setTextColor(AppUtils2.riseColor);
			} else if(data.getFloatContributeRate() < 0) {
				holder.floatRateText.setTextColor(AppUtils2.fallColor);
			} else {
				holder.floatRateText.setTextColor(AppUtils2.flatColor);
			}

			if(data.getContributeRate() > 0) {
				holder.contributeRateText.setTextColor(AppUtils2.riseColor);
			} else if(data.getContributeRate() < 0) {
				holder.contributeRateText.setTextColor(AppUtils2.fallColor);
			} else {
				holder.contributeRateText.setTextColor(AppUtils2.flatColor);
			}

			holder.contributeRateText.setText(AppUtils2.rateFormat.format(data.getContributeRate()));
			if(viewType == 1) {
				holder.floatRateText.setText(AppUtils2.rateFormat.format(data.getFloatContributeRate()));
				// A float type of 1 replaces the number just written with "--" in the no-change
				// colour, so this step has to come after the setText above.
				if(data.getFloatContributeRateType() == 1) {
					holder.floatRateText.setTextColor(context.getResources().getColor(R.color.stk_no_change));
					holder.floatRateText.setText("--");
				}
			} else if(viewType == 2) {
				// For industries, contributeType picks the text. 1 shows +∞ in the rise colour, -1
				// shows -∞ in the fall colour, and 0 shows the contribution rate coloured by its
				// sign. Any other value leaves this view's text as the recycled cell had it and
				// keeps the colour from the earlier sign check.
				switch (data.getContributeType()) {
					case 1:
						holder.floatRateText.setText("+∞");
						holder.floatRateText.setTextColor(AppUtils2.riseColor);
						break;
					case 0:
						holder.floatRateText.setText(AppUtils2.rateFormat.format(data.getContributeRate()));
						if(data.getContributeRate() > 0) {
							holder.floatRateText.setTextColor(AppUtils2.riseColor);
						} else if(data.getContributeRate() < 0) {
							holder.floatRateText.setTextColor(AppUtils2.fallColor);
						} else {
							holder.floatRateText.setTextColor(AppUtils2.flatColor);
						}
						break;
					case -1:
						holder.floatRateText.setText("-∞");
						holder.floatRateText.setTextColor(AppUtils2.fallColor);
						break;
				}
			}

			// One listener per bind is shared by name and code. It reads the row from the clicked
			// view's tag rather than capturing it.
			View.OnClickListener titleClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GroupPositionDetailData tagData = (GroupPositionDetailData) v.getTag();
					logSecuClick(tagData);
				}
			};
			holder.nameText.setOnClickListener(titleClickListener);
			holder.codeText.setOnClickListener(titleClickListener);
			
			View.OnClickListener addClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the position from bind time. getItem reads the list at click
					// time, so it returns whatever row sits at that index then.
					int index = (int) v.getTag();
					GroupPositionDetailData tagData = (GroupPositionDetailData) getItem(index);
					if (positionClickListener != null) {
						positionClickListener.onPositionClick(tagData);
					}
				}
			};

			holder.addButton.setTag(position);
			holder.addButton.setOnClickListener(addClickListener);
			
			View.OnClickListener removeClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (int) v.getTag();
					GroupPositionDetailData tagData = (GroupPositionDetailData) getItem(index);
					if (rateClickListener != null) {
						rateClickListener.onRateClick(tagData);
					}
				}
			};

			// The remove button gets the same position tag; its listener reports to
			// rateClickListener.
			holder.removeButton.setTag(position);
			holder.removeButton.setOnClickListener(removeClickListener);
		}
		return view;
	}
	
	
	/**
	 * Holds a cell's child views, looked up once at inflation and reused on every later bind of
	 * that cell.
	 */
	public class GroupPositionViewHolder {
		public TextView nameText = null;// 证券名称
		public ImageView addButton = null;// 加仓按钮
		public TextView weightText = null;// 权重
		public ImageView removeButton = null;// 减仓按钮
		public TextView rateText = null;// 价格或仓位占比
		public LinearLayout sideLayout = null;// 可隐藏信息层
		public TextView floatRateText = null;// 对绩效浮动
		public LinearLayout actionLayout = null; // 操作按钮层
		// 隐藏信息
		public TextView codeText = null; // 证券代码
		public TextView marketValueText = null;// 市值
		public TextView costText = null;// 成本
		public TextView contributeRateText = null; // 贡献率
	}

	/**
	 * Receives the row whose add button was tapped.
	 */
	public interface OnPositionClickListener {
		void onPositionClick(GroupPositionDetailData data);
	}

	/**
	 * Receives the row whose remove button was tapped.
	 */
	public interface OnRateClickListener {
		void onRateClick(GroupPositionDetailData data);
	}
}
