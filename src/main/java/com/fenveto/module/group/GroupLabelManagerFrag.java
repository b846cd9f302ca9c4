/*
 * Shows the per-stock labels of one combination and lets the user switch label display and
 * position publicity, choose each row's default label, and reorder rows by long-press drag. The
 * list is fetched once the calling thread's message queue first goes idle after creation, and
 * again on retry. Every change is sent by postUpdate with an updateType code (0 show, 1 public, 2
 * rank, 3 label), and any reply or error reloads the whole list. selectedInfo carries the edited
 * row from a click, toggle or drag end into that request. splitIndex, recomputed on each load,
 * limits dragging to the leading block of rows that share the first row's show state.
 */
package com.fenveto.module.group;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.LabelManagerInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.dialog.BelsaVanDescDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.LabelManagerAdapter;
import app.trade.dialog.RankPickDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GroupLabelManagerFrag extends ResearchBaseFragment{

	@BindView(R.id.recycler_view_label)
	RecyclerView recycler_view_label;
	@BindView(R.id.loading_view)
	CustomListLoadingView loading_view;
	private LabelManagerAdapter adapter;
	/**
	 * Read from the arguments under ARG_COMB_ID and left at 0 if absent; sent with every list
	 * request and with type 1 updates.
	 */
	private long combId;
	/**
	 * Replaced on each successful load; click, toggle and drag code index it by adapter position,
	 * so its order must match the adapter's rows.
	 */
	private List<LabelManagerInfo> labels = new ArrayList<>();

	/**
	 * Stays -1 until a layout_show child is clicked; only onLabelSelected reads it.
	 */
	private int selectedPosition = -1;

	private LabelManagerInfo selectedInfo;
	private RankPickDialog labelDialog;
	/**
	 * Text for the help dialog; a successful load overwrites it with combInfo.desc, but the dialog
	 * copies it only when first built.
	 */
	private String desc = "个股标签：在个股区间收益排名前5名的组合获得个股标签，每周更新一次。 \n\n" +
			"我的排名：从个股详情-个股收益榜中可查看您的排名情况。\n\n" +
			"是否展示标签：个股标签获得后将默认展示在您的组合详情中，您可勾选是否对外展示。 \n\n" +
			"是否公开仓位：选择公开仓位后，所有用户可在个股收益榜中查看您的当前仓位及逻辑。";
	private BelsaVanDescDialog descDialog;
	@Override
	public void initViews() {
		super.initViews();
		inflateContent(R.layout.group_label_manager_frag);
		ButterKnife.bind(this, contentView);
	}

	@Override
	public void restorePendingLogs(Bundle bundle) {
		super.restorePendingLogs(bundle);
		if (bundle != null && bundle.containsKey(GroupDetailNewFrag.ARG_COMB_ID)) {
			combId = bundle.getLong(GroupDetailNewFrag.ARG_COMB_ID);
		}
	}

	@Override
	public void initAfterCreate() {
		super.initAfterCreate();
		loading_view.setOnRetryClickListener(this::onDelayedInit);
		recycler_view_label.setLayoutManager(new LinearLayoutManager(hostActivity));
		// Starts empty; rows arrive through setNewData in handleLabelsResponse.
		adapter =   new LabelManagerAdapter(R.layout.label_manager_item, new ArrayList());
		recycler_view_label.setAdapter(adapter);
		adapter.setOnItemChildClickListener(this::onItemChildClick);
		adapter.setToggleListener(this::onSwitchChanged);
		// Defers the first load until the queue is idle; reloadOnIdle returns false, so the
		// handler is removed after one run.
		Looper.myQueue().addIdleHandler(this::reloadOnIdle);
	}

	private void onDelayedInit() {
		loading_view.showLoading();
		loadLabels();
	}

	private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.layout_show){
			selectedInfo = labels.get(position);
			selectedPosition = position;
			showLabelPicker();
		}
	}

	/**
	 * Only types 0 and 1 change a field here. The row is edited locally before the request, and
	 * the reload after the reply shows whatever the server holds.
	 */
	private void onSwitchChanged(int index, int type, boolean isChecked) {
		selectedInfo = labels.get(index);
		if (type == 0) {
			selectedInfo.setIsShow(isChecked ? 1 : 0); // 是否对外展示标签
		}
		if (type == 1) {
			selectedInfo.setIsPublic(isChecked ? 1 : 0); // 是否公开仓位
		}
		postUpdate(type);
	}

	private boolean reloadOnIdle() {
		loadLabels();
		return false;
	}

	/**
	 * Wraps combId and token as JSON under PARAM_DATA plus an action code; success goes to
	 * handleLabelsResponse, failure to onLabelsFailure. The loading view is not shown here.
	 */
	private void loadLabels() {
		Map<String, Object> params = new HashMap<>();
		params.put("combId", combId);
		params.put("token", AppUtils2.token);
		Map<String, String> postParams = new HashMap<>();
		postParams.put(AppUtils2.PARAM_DATA, gson.toJson(params));
		postParams.put(AppUtils2.PARAM_ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
		RequestHelper.requestSimple("/app/comb/getIndividualLabels.do", postParams, null, this::onLabelsResponse, this::onLabelsError);
	}

	private void onLabelsResponse(ConfirmRequest response) {
		handleLabelsResponse(response);
	}

	private void onLabelsError(VolleyError error) {
		onLabelsFailure(error);
	}
	private void onBackClick(View v) {
		resetMainTab();
	}

	@Override
	public boolean onKeyEvent(int code, KeyEvent event) {
		switch (code) {
			// 4 is KeyEvent.KEYCODE_BACK; returning true consumes the key after going back to the
			// main tab.
			case 4:
				resetMainTab();
				return true;
			default:
				return false;
		}
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		AppUtils2.logPageLeave("H285");
		sendPageDisplayLog("H285");
		com.umeng.analytics.MobclickAgent.onPageEnd(GroupLabelManagerFrag.class.getSimpleName());
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		com.umeng.analytics.MobclickAgent.onPageStart(GroupLabelManagerFrag.class.getSimpleName());
		setupTitleBar();
		setStatusBarDefault();
		AppUtils2.logPageEnter("H285");
	}

	private void onLabelsFailure(VolleyError error) {
		loading_view.showError();
		dismissLoadingDialog();
	}
	private void onUpdateResponse(ConfirmRequest response) {
		this.handleUpdateResponse(response);
	}

	/**
	 * Index of the first row whose isShow differs from row 0. Rows at or past it can neither be
	 * dragged nor dropped onto.
	 */
	private int splitIndex = -1; // 展示状态的分界位置，-1 表示没有分界

	private void onUpdateError(VolleyError error) {
		this.onUpdateFailure(error);
	}
	/**
	 * Any parse exception or failure flag shows the error view. A missing or null list shows the
	 * error view, but desc is still read. The loading dialog is dismissed on every path.
	 */
	public void handleLabelsResponse(ConfirmRequest response) {
		try {
			JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(json)) {
				// 解析 LabelManagerInfo
				if (json.has(AppUtils2.KEY_LABEL_LIST) && !json.get(AppUtils2.KEY_LABEL_LIST).isJsonNull()) {
					labels = JsonUtils.parseList(json.get(AppUtils2.KEY_LABEL_LIST).getAsJsonArray(), LabelManagerInfo.class);
					adapter.setNewData(labels);
					findSplitIndex();
					// The flag stays true after the first attach, so reloads never stack several
					// helpers on the same RecyclerView.
					if (!dragHelperAttached) {
						setupDragHelper(); // 初始化拖动事件
					}
					loading_view.hideLoadingWithAnimation();
				} else {
					loading_view.showError();
				}
				// 解析说明文字
				if (json.has(AppUtils2.KEY_COMB_INFO) && !json.get(AppUtils2.KEY_COMB_INFO).isJsonNull()) {
					JsonObject combInfo = json.get(AppUtils2.KEY_COMB_INFO).getAsJsonObject();
					if (combInfo != null && combInfo.has("desc")){
						desc = combInfo.get("desc").getAsString();
					}
				}
			} else {
				loading_view.showError();
			}
		} catch (Exception ex) {
			loading_view.showError();
		}
		// Also closes the processing dialog opened by postUpdate, since every update ends in a
		// reload that arrives here.
		dismissLoadingDialog();
	}

	public void handleUpdateResponse(ConfirmRequest response) {
		// Success, refusal or an unreadable reply alike: the list is reloaded from the server.
		loadLabels();
		dismissLoadingDialog();
	}
	private void onUpdateFailure(VolleyError error) {
		dismissLoadingDialog();
		loadLabels();
	}

	private void setupTitleBar() {
		// Does nothing unless the host activity instance and its title bar both exist.
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setVTitleBarBackground(getResources().getColor(R.color.wt_theme_main_color));
				titleBar.setTitle("个股标签管理");
				titleBar.setTitleColor(hostResources.getColor(R.color.wt_nav_bar_back_color));
				// The back icon does the same as the hardware back key.
				titleBar.addTopTextView(null, R.drawable.titlebar_back_icon, (View.OnClickListener) ((v) -> this.onBackClick(v)));
				titleBar.addBottomTextView("", R.drawable.bt_ic_comb_question, (View.OnClickListener) ((v) -> this.showDescDialog(v)));
			}
		}
	}

	private void showDescDialog(View v) {
		// Built once; later calls reuse it with the text it was created with.
		if (descDialog == null) {
			descDialog = new BelsaVanDescDialog(hostActivity, desc);
			descDialog.setTitle("说明");
		}
		descDialog.show();
	}


	/**
	 * Needs a row with at least one label. The option whose labelId equals defaultLabelId is
	 * marked selected; flags on the other options are left unchanged.
	 */
	private void showLabelPicker() {
		if (selectedInfo == null) {
			return;
		}
		if (selectedInfo.getLabels() == null || selectedInfo.getLabels().size() == 0) {
			return;
		}
		List<ReportIndustryEntity> list = selectedInfo.getLabels();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLabelId() == selectedInfo.getDefaultLabelId()){
				list.get(i).setSelect(true);
			}
		}
		if (list != null && list.size() > 0) {
			labelDialog = new RankPickDialog(hostActivity, list);
			labelDialog.setOnSelectListener(this::onLabelSelected);
			labelDialog.setOnDismissListener(dialog -> {
			});
			labelDialog.show();
		}
	}

	/**
	 * Writes the chosen id and name into the row, puts it back at selectedPosition and refreshes
	 * that row with a payload before sending a type 3 update.
	 */
	private void onLabelSelected(ReportIndustryEntity bean) {
		selectedInfo.setDefaultLabelId(bean.getLabelId());
		selectedInfo.setLabelName(bean.getLabelName());
		labels.set(selectedPosition, selectedInfo);
		adapter.notifyItemChanged(selectedPosition, selectedInfo);
		postUpdate(3); // type:3标签选择
	}

	/**
	 * Sends nothing without a row, or for type 2 unless a swap happened. For example, type 1 sends
	 * managerId, updateType 1, combId, innerCode, flag=isPublic and token.
	 */
	private void postUpdate(int type) {  // type = 2 拖动后更新排序
		if (selectedInfo == null)
			return;
		if (type == 2 && !this.moved){
			return;
		}
		showLoadingMessage(hostActivity,"处理中");
		Map<String, Object> params = new HashMap<>();
		params.put("managerId", selectedInfo.getManagerId());
		params.put("updateType", type);
		if (type == 1){
			params.put("combId", combId);
			params.put("innerCode", selectedInfo.getInnerCode());
		}
		if (type == 0){
			params.put("flag", selectedInfo.getIsShow());
		}
		if (type == 1) { // 公开仓位
			params.put("flag", selectedInfo.getIsPublic());
		}
		if (type == 2){
			params.put("rank", this.rank);
		}
		if (type == 3){
			params.put("labelId", selectedInfo.getDefaultLabelId());
		}
		params.put("token", AppUtils2.token);
		Map<String, String> postParams = new HashMap<>();
		postParams.put(AppUtils2.PARAM_DATA, gson.toJson(params));
		postParams.put(AppUtils2.PARAM_ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
		RequestHelper.requestSimple("/app/comb/updateIndividualLabels.do", postParams, null, this::onUpdateResponse, this::onUpdateError);
	}

	/**
	 * 获取元素 在屏幕中的绝对坐标
	 */
	private int[] recyclerLocation = new int[2];
	/**
	 * These buffers are reused on every onChildDraw call instead of being allocated for each
	 * frame.
	 */
	private int[] itemLocation = new int[2];
	private Rect recyclerBounds = new Rect();
	private Rect itemBounds = new Rect();

	private boolean dragHelperAttached = false;

	private void setupDragHelper(){
		ItemTouchHelper dragTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

			@Override
			public boolean isLongPressDragEnabled() {
				return true;
			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// 3 is UP|DOWN (1|2), so only vertical dragging is allowed; swipe flags are 0,
				// which leaves onSwiped unused.
				return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				// 如果 splitIndex 存在，且 target 的 Layout Position ≥ splitIndex，禁止交换
				if (splitIndex == -1 ||  target.getLayoutPosition() < splitIndex) {
					moved = true;
					Collections.swap(labels, source.getLayoutPosition(), target.getLayoutPosition());
					adapter.notifyItemMoved(source.getLayoutPosition(), target.getLayoutPosition());
					rank = target.getLayoutPosition();
				}
				return false;
			}

			@Override
			public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
				// 如果 splitIndex 存在，且 当前 ViewHolder.Layout Position ≥ splitIndex，禁止交换
				if (splitIndex != -1 && current.getLayoutPosition() >= splitIndex ) {
					moved = false;
					return false; // 禁止交换
				}
				return true; // 允许交换
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
				//判断是否超出边界起始位置
				// 获取RecyclerView的坐标绝对值
				recyclerView.getLocationOnScreen(recyclerLocation);
				recyclerBounds.left = recyclerLocation[0];
				recyclerBounds.top = recyclerLocation[1];
				recyclerBounds.right = recyclerLocation[0] + recyclerView.getMeasuredWidth();
				recyclerBounds.bottom = recyclerLocation[1] + recyclerView.getMeasuredHeight() - recyclerView.getPaddingBottom();
				// Translation is reset before the row's position is read, so getLocationOnScreen
				// returns its untranslated place and super applies the clamped offset.
				viewHolder.itemView.setTranslationX(0);  // 禁用默认平移
				viewHolder.itemView.setTranslationY(0);  // 禁用默认平移
				// 获取item在RecyclerView 中的区域
				viewHolder.itemView.getLocationOnScreen(itemLocation);
				itemBounds.left = itemLocation[0];
				itemBounds.top = itemLocation[1];
				itemBounds.right = itemLocation[0] + viewHolder.itemView.getMeasuredWidth();
				itemBounds.bottom = itemLocation[1] + viewHolder.itemView.getMeasuredHeight();
				float adjustedDX = dX;
				float adjustedDY = dY;

				// 水平控制
				if (itemBounds.left + adjustedDX < recyclerBounds.left) {
					adjustedDX = Math.max(adjustedDX, recyclerBounds.left - itemBounds.left); // 最大滑出到父布局左边界
				}
				if (itemBounds.right + adjustedDX > recyclerBounds.right) {
					adjustedDX = Math.min(adjustedDX, recyclerBounds.right - itemBounds.right); // 最大滑出到父布局右边界
				}
				// 垂直控制
				if (itemBounds.top + adjustedDY < recyclerBounds.top) {
					adjustedDY = Math.max(adjustedDY, recyclerBounds.top - itemBounds.top); // 最大滑出到父布局上边界
				}
				// With a bottom limit of 1000, a row bottom of 950 and dY 80, 1030 is past the
				// limit, so dY becomes min(80, 50) = 50.
				if (itemBounds.bottom + adjustedDY > recyclerBounds.bottom) {
					adjustedDY = Math.min(adjustedDY, recyclerBounds.bottom - itemBounds.bottom); // 最大滑出到父布局下边界
				}
				super.onChildDraw(c, recyclerView, viewHolder, adjustedDX, adjustedDY, actionState, isCurrentlyActive);
			}

			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				super.clearView(recyclerView, viewHolder);

				if (splitIndex == -1 || rank < splitIndex) {
					selectedInfo = labels.get(rank);
					postUpdate(2);
					moved = false;
				}
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			}
		});
		dragTouchHelper.attachToRecyclerView(recycler_view_label);
		dragHelperAttached = true;
	}

	/**
	 * Example: isShow values [1,1,0,0] give splitIndex 2. A single row with isShow 0 gives 0,
	 * which blocks all dragging. When every row matches row 0, splitIndex is -1.
	 */
	private void findSplitIndex() {
		splitIndex = -1;
		if (labels == null || labels.size() <= 0){
			return;
		}
		try {
			boolean isFirstShow = labels.get(0).getIsShow() == 1; // 第一个元素的开关状态
			if (labels.size() == 1) {
				if (!isFirstShow) {
					splitIndex = 0; // 单元素且未开启，索引=0
				}
				return;
			}

			// Each later row is compared only with row 0, and the loop stops at the first
			// difference; an exception leaves splitIndex as last set.
			for (int i = 0; i < labels.size() - 1; i++) {
				boolean currentShow =labels.get(i + 1).getIsShow() == 1;
				if (isFirstShow != currentShow) {
					this.splitIndex = i + 1; // 首个状态与第一个元素不同的索引
					break;
				}
			}

		} catch (Exception ignored) {
		}
	}

	/**
	 * True after any accepted swap in the current drag; it gates the type 2 update.
	 */
	private boolean moved;
	/**
	 * Layout position of the last accepted swap target, sent as "rank".
	 */
	private int rank;
}
