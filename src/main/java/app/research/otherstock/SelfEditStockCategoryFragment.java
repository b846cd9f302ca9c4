/*
 * Lets the user edit the stock category list: select and delete categories, rename them in place,
 * reorder them by moving or pinning to the top, and add new ones. restorePendingLogs copies
 * AppUtils2.stockCategoryList into categories and records each id's starting sort number in
 * sortNos. Renames and deletes go to the server at once through requestEditCategories. Sort
 * changes are collected by collectChangedCategories when the page is left or back is pressed, and
 * sent as one request. Both response handlers read listIndex, flag (2 for edit or sort, 3 for
 * delete) and isBack back from the request's extra params, and update the shared list only on
 * success.
 */
package app.research.otherstock;

import com.fenveto.R;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.StockDragListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.http.RequestHelper;
import app.log.AppLog;
import app.stock.adapter2.SelectableAdapter;
import app.stock.dialog.AddCategoryDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 编辑自选股目录
 */
public class SelfEditStockCategoryFragment extends ResearchBaseFragment {
	/**
	 * 全选布局
	 */
	public LinearLayout selectAllLayout;
	/**
	 * 全选图标
	 */
	public ImageView selectAllIcon;
	/**
	 * 已选中的组数
	 */
	public TextView selectedCountText;
	/**
	 * 删除布局
	 */
	public LinearLayout deleteLayout;
	/**
	 * 页面标识
	 */
	public String pageTag = "SelfEditStockCategoryFrag";
	/**
	 * 所有的目录数据
	 */
	public ArrayList<StockCategoryVo> categories = new ArrayList<StockCategoryVo>();
	/**
	 * 保存排序关系修改后的目录
	 */
	public ArrayList<StockCategoryVo> sortedCategories = new ArrayList<StockCategoryVo>();
	/**
	 * 用于比较目录排序号的map
	 */
	public androidx.collection.LongSparseArray<Integer> sortNos = new androidx.collection.LongSparseArray<Integer>();
	/**
	 * sortNos的备份
	 */
	public androidx.collection.LongSparseArray<Integer> sortNosBackup = new androidx.collection.LongSparseArray<Integer>();
	/**
	 * 拖动列表控件
	 */
	public StockDragListView dragListView = null;
	/**
	 * 列表的adapter
	 */
	public CategoryAdapter adapter = null;
	/**
	 * 所选择项的数目
	 */
	public int selectedCount = 0;
	/**
	 * 添加目录的dialog框
	 */
	public AddCategoryDialog addDialog = null;
	
	@Override
	public void initViews() {
		inflateContent(R.layout.selfedit_stockcategory_fragment);
		super.initViews();
	}
	
	
	@Override
	public void restorePendingLogs(Bundle savedInstanceState) {
		// sortNos holds the reference sort number per id that later sort numbers are compared
		// against; an id seen twice keeps the sort number of its first occurrence.
		categories = (ArrayList<StockCategoryVo>) AppUtils2.stockCategoryList.clone();
		for (StockCategoryVo categoryVo : categories){
			if (sortNos.get(categoryVo.getId()) == null){
				sortNos.put(categoryVo.getId(), categoryVo.getSortNo());
			}
		}
		super.restorePendingLogs(savedInstanceState);
	}

	/**
	 * 初始化底部栏和列表控件
	 */
	@Override
	public void initAfterCreate() {
		selectAllLayout = (LinearLayout) findViewInContent(R.id.selfedit_stockcategory_btmbar_selectall);
		selectAllIcon = (ImageView) findViewInContent(R.id.selfedit_stockcategory_btmbar_selectall_icon);
		selectAllLayout.setOnClickListener(new SelectAllClickListener());
		// The tag must stay a Short, because SelectAllClickListener casts it. A value of 0 means
		// not all are selected, so the first tap takes the select-all branch.
		selectAllLayout.setTag(Short.valueOf((short) 0));

		selectedCountText = (TextView) findViewInContent(R.id.selfedit_stockcategory_btmbar_selectcount_text);
		deleteLayout = (LinearLayout) findViewInContent(R.id.selfedit_stockcategory_btmbar_delete);
		deleteLayout.setOnClickListener(new DeleteClickListener());

		// With a positive count the label gets a suffix, e.g. "label(3)" for three selected rows;
		// at zero it shows the bare label.
		if (selectedCount > 0) {
			selectedCountText.setText(getResources().getString(
					R.string.string_selfstock_delete_selectcount)
					+ "("
					+ selectedCount + ")");
		} else {
			selectedCountText.setText(getResources().getString(
					R.string.string_selfstock_delete_selectcount));
		}
		// dragListView must be assigned here, because refreshList, called when the page is
		// entered, sets its adapter.
		dragListView = (StockDragListView) findViewInContent(R.id.selfedit_stockcategory_content_list);
		super.initAfterCreate();

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through onBackClick, so a failed sort upload can
		// still ask the user before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClick();
			return true;
		}
		return false;
	}

	/**
	 * 返回按钮处理
	 */
	public final void onBackClick() {
		// With isBack true, leaving waits for the sort request: resetMainTab runs immediately only
		// when nothing changed, otherwise it runs from applySortResult or from the error dialog.
		submitChanges(true);
	}

	@Override
	public void releaseOnDestroy() {
		// Dropping the adapter makes the next refreshList build a new one and attach it to the
		// list view.
		if (adapter != null){
			adapter = null;
		}
		super.releaseOnDestroy();
	}

	/**
	 * 删除已选择的组分类
	 */
	public final void deleteSelectedCategories() {
		// Runs only after the server confirms a delete. Each selected category is removed from the
		// shared list by id and from the local list; i is stepped back so the item that shifts
		// into slot i is checked too, e.g. for [A*, B*, C] both A and B are removed.
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).isSelected()) {
				for (int j = 0; j < AppUtils2.stockCategoryList
						.size(); j++) {
					if (AppUtils2.stockCategoryList.get(j)
							.getId() == categories.get(i)
							.getId()) {
						AppUtils2.stockCategoryList.remove(j);
						break;
					}
				}
				categories.remove(i);
				i--;
			}
		}
		selectedCountText
				.setText(getResources().getString(
						R.string.string_selfstock_delete_selectcount));
		// The count and label reset here; the select-all tag and icon reset only when the list
		// becomes empty.
		selectedCount = 0;
		if (categories.size() == 0) {
			selectAllLayout.setTag(Short.valueOf((short) 0));
			selectAllIcon.setBackgroundResource(R.drawable.mark_off);
		}
		refreshList();
	}

	/**
	 * 计算最大的sortno
	 * 
	 * @return
	 */
	public final int computeMaxSortNo() {
		// Starts from 0, so an empty list gives 0 and the first new category gets sort number 1;
		// for sort numbers 1, 4, 2 the result is 4 and a new category gets 5.
		int maxSortNo = 0;
		for (int i = 0; i < categories.size(); i++) {
			maxSortNo = maxSortNo < categories.get(i).getSortNo() ? categories
					.get(i).getSortNo() : maxSortNo;
		}
		return maxSortNo;
	}

	public final void setupTitleBar() {
		// Rebuilds the shared title bar each time the page is entered: the top button acts as
		// back, the bottom button opens the add dialog.
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setTitle(hostResources
						.getString(R.string.string_selfstock_stockcategory_edit));
				titleBar.addTopTextView(null, R.drawable.reset_dark_btn_bkg,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onBackClick();
							}
						});
				titleBar.addBottomTextView(null, R.drawable.add_dark_btn_bkg,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (adapter != null) {
									// Clearing the rename field's focus first lets its focus-loss
									// handler commit or revert the name before the dialog appears.
									clearFocusAndHide(adapter.currentEditText());
								}
								// The dialog is built lazily with the next sort number taken at
								// that moment; both callbacks set the field back to null, so the
								// next tap builds a new dialog with a fresh maximum.
								if (addDialog == null) {
									addDialog = new AddCategoryDialog(hostActivity,
											computeMaxSortNo() + 1);
									addDialog
											.setCallback(new AddCategoryDialog.CategoryAddedListener() {

												@Override
												public void onCategoryAdded(
														StockCategoryVo addedCategoryVo) {
													// The new category is only appended locally; it has
													// no entry in sortNos, so collectChangedCategories
													// never sends it as a sort change.
													categories
															.add(addedCategoryVo);
													refreshList();
													addDialog.dismiss();
													addDialog = null;
												}
											});
									addDialog
											.setListener(new AddCategoryDialog.DismissListener() {

												@Override
												public void onCancel() {
													addDialog.dismiss();
													addDialog = null;
												}
											});
								}
								// Keeps a second tap from showing the same dialog twice.
								if (addDialog != null && !addDialog.isShowing()) {
									addDialog.show();
									trackDialog(addDialog);
								}
							}
						});
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		AppUtils2.logPageEnter("H126");
		com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
		// Hides the host's bottom bar while editing; refreshList below creates the adapter on the
		// first entry.
		WYResearchActivity.instance.setBottomBarVisible(false);
		setupTitleBar();
		refreshList();
		WYResearchActivity.instance.setTabSwipeEnabled(true);
	}
	
	@Override
	public void onLeavePage() {
		// Leaving by switching pages submits sort changes with isBack false, so a failure shows no
		// dialog here.
		submitChanges(false);
		super.onLeavePage();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
		WYResearchActivity.instance.setTabSwipeEnabled(false);
		sendPageDisplayLog("H126");
		AppUtils2.logPageLeave("H126");
	}

	/**
	 * 提交更改操作
	 */
	public final void submitChanges(boolean isBack) {
		// Clearing focus first lets a pending rename be handled before the sort changes are
		// gathered.
		if (adapter != null) {
			clearFocusAndHide(adapter.currentEditText());
		}
		if (sortedCategories != null) {
			sortedCategories.clear();
		}
		// Only categories whose sort number differs from sortNos are returned; the request uses
		// listIndex -1 so the response handlers can tell a sort upload from a single rename.
		sortedCategories = collectChangedCategories();
		if (sortedCategories != null && sortedCategories.size() > 0) {
			// 提交排序关系修改
			requestEditCategories(-1, sortedCategories, 2, isBack);
		} else {
			resetMainTab();
		}		
	}

	/**
	 * 刷新列表显示
	 */
	public final void refreshList() {
		// The adapter is bound to the categories list object once; later changes to that list only
		// need a data-set notification.
		if (adapter == null) {
			adapter = new CategoryAdapter(WYResearchActivity.instance, categories);
			dragListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		dragListView.showEmpty(hostActivity.getString(R.string.string_empty_content), null);
	}


	/**
	 * 自选股目录列表的adapter
	 * 
	 */
	public class CategoryAdapter extends SelectableAdapter {
		/**
		 * focusedPosition is the row whose name field last lost focus, nameBeforeEdit is captured
		 * when a field gains focus, and requestFocusPosition is the row last touched, which
		 * getView gives focus again after rebinding.
		 */
		public List<StockCategoryVo> categories = null;
		public EditText focusedEditText = null;
		public String nameBeforeEdit = "";
		public int focusedPosition = -1;
		public String nameAfterEdit = "";
		public int requestFocusPosition = -1;
		public Context context;

		public CategoryAdapter(Context context, List<StockCategoryVo> categories) {
			this.context = context;
			this.categories = categories;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they change whenever rows are moved or deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			StockCategoryVo categoryVo = (StockCategoryVo) getItem(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.selfedit_stockcategory_fragment_item, parent,
						false);
				//category name ui
				viewHolder.nameEdit = (EditText) convertView.findViewById(R.id.selfedit_stockcategory_content_name_content);
				viewHolder.dragHandleLayout = (LinearLayout) convertView.findViewById(R.id.selfedit_stockcategory_content_name_view);
				viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.selfedit_stockcategory_content_name_selecticon);
				viewHolder.stockNumText = (TextView) convertView.findViewById(R.id.selfedit_stockcategory_content_stocknum_number);
				ImageView stockNumTitle = (ImageView) convertView.findViewById(R.id.selfedit_stockcategory_content_stocknum_title);
				//top ui, 固定不变
				viewHolder.topIcon = (ImageView) convertView.findViewById(R.id.selfedit_stockcategory_content_top_icon);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				// A reused row view gets its tags reset to the new position, because every
				// listener reads the row index from these tags rather than holding it.
				viewHolder.selectIcon.setTag(position);
				viewHolder.topIcon.setTag(position);
				viewHolder.nameEdit.setTag(position);
			}
			// The row at the superclass's selectedPosition is hidden with GONE; all others are
			// shown.
			if (selectedPosition == position) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
			if (categoryVo != null) {
				viewHolder.topIcon.setTag(position);
				viewHolder.topIcon.setOnClickListener(new TopClickListener(viewHolder));
				viewHolder.selectIcon.setTag(position);
				// Rows with data type 2 hide the handle that carries the select listener and
				// cannot be renamed; toggleCategorySelection and select-all also skip them.
				if (categoryVo.getDataType() == 2) {
					viewHolder.dragHandleLayout.setVisibility(View.INVISIBLE);
					viewHolder.nameEdit.setEnabled(false);
				} else {
					viewHolder.dragHandleLayout.setVisibility(View.VISIBLE);
					viewHolder.dragHandleLayout.setOnClickListener(new SelectClickListener(viewHolder));
					viewHolder.nameEdit.setEnabled(true);
				}
				viewHolder.nameEdit.setTag(position);
				// The watcher is added before setText, so binding itself runs afterTextChanged,
				// which writes the same name back to this row's category and makes this field
				// focusedEditText.
				viewHolder.nameEdit.setOnTouchListener(new TouchListener());
				viewHolder.nameEdit.setOnFocusChangeListener(new FocusChangeListener());
				viewHolder.nameEdit.addTextChangedListener(new NameTextWatcher(viewHolder));
				viewHolder.nameEdit.setText(categoryVo.getCategoryName());
				// Focus is cleared on every bind and given back only to the row the user last
				// touched, so focus follows that row's data after the list refreshes.
				viewHolder.nameEdit.clearFocus();
				if (requestFocusPosition != -1
						&& requestFocusPosition == position) {
					viewHolder.nameEdit.requestFocus();
				}
				// Puts the cursor after the last character of the name.
				viewHolder.nameEdit.setSelection(viewHolder.nameEdit.getText().length());
				if (categoryVo.isSelected()) {
					viewHolder.selectIcon.setBackgroundResource(R.drawable.mark_on);
				} else {
					viewHolder.selectIcon.setBackgroundResource(R.drawable.mark_off);
				}
				viewHolder.stockNumText.setText(categoryVo.getStockNum() + "");
			}
			return convertView;
		}
		
		/**
		 * 得到当前聚焦的editor
		 * @return
		 */
		public EditText currentEditText(){
			return focusedEditText;
		}
		
		public class ViewHolder {
			public ImageView selectIcon;
			public EditText nameEdit;
			public ImageView topIcon;
			public TextView stockNumText;
			public LinearLayout dragHandleLayout;
		}

		/**
		 * 更新分组列表中的排序关系
		 * 
		 * @param fromIndex
		 * @param toIndex
		 */
		public void moveCategory(int fromIndex, int toIndex) {
			// Swaps the two categories' sort numbers, then moves the object. E.g. moving row 0
			// (sort 1) to row 2 (sort 3): the moved item gets 3, the old row-2 item gets 1, the
			// middle item keeps its number.
			if (fromIndex == toIndex) {
				return;
			}
			StockCategoryVo fromCategory = categories.get(fromIndex);
			int sortno = fromCategory.getSortNo();
			StockCategoryVo toCategroy = categories.get(toIndex);
			fromCategory.setSortNo(toCategroy.getSortNo());
			toCategroy.setSortNo(sortno);
			categories.remove(fromIndex);
			categories.add(toIndex, fromCategory);
			notifyDataSetChanged();
			clearFocusAndHide(focusedEditText);
		}
		
		/**
		 * 随每次文字改变修改名称
		 */
		public class NameTextWatcher implements TextWatcher{
			public ViewHolder holder;
			public NameTextWatcher(ViewHolder holder){
				this.holder = holder;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null){
					// The tag holds the row the view currently shows, so typed text is written to
					// that category's name.
					int position = (Integer) holder.nameEdit.getTag();
					categories.get(position).setCategoryName(s.toString());
				}	
				focusedEditText = holder.nameEdit;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}			
		}

		/**
		 * 点击选择或取消选择某个分组
		 */
		public class SelectClickListener implements View.OnClickListener {
			public ViewHolder holder;

			public SelectClickListener(ViewHolder holder) {
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				if (holder != null) {
					// The row index comes from the select icon's tag, which getView refreshes on
					// each bind.
					toggleCategorySelection(holder.selectIcon, (Integer) holder.selectIcon.getTag());					
				}
			}
		}
		
		public class TouchListener implements View.OnTouchListener {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Only the finger-up event records the row; returning false lets the EditText
				// still handle the touch and take focus.
				if (action == MotionEvent.ACTION_UP) {
					int position = (Integer) v.getTag();
					requestFocusPosition = position;
				}
				return false;
			}

		}


		/**
		 * 分组名编辑框失去焦点时提交名称修改，名称为空时恢复原名称
		 */
		public class FocusChangeListener implements View.OnFocusChangeListener{
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v != null){
					int position = (Integer) v.getTag();
					// Both indexes must be inside the list; focusedPosition of -1 passes this
					// check.
					if (position + 1 <= categories.size() && focusedPosition + 1 <= categories.size()){
						if (hasFocus){
							// On gaining focus the previous name comes from the row that last lost
							// focus if there is one, otherwise from this row.
							if (focusedPosition != -1){
								nameBeforeEdit = categories.get(focusedPosition).getCategoryName();
							} else {
								nameBeforeEdit = categories.get(position).getCategoryName();
							}
						} else {
							nameAfterEdit = categories.get(position).getCategoryName();
							if (nameAfterEdit != null && nameAfterEdit.length() > 0){
								// A rename is sent, with this row's index and flag 2, only when
								// the name changed and this same row was also the last to lose
								// focus.
								if (!nameAfterEdit.equals(nameBeforeEdit) && focusedPosition == position){
									ArrayList<StockCategoryVo> list = new ArrayList<StockCategoryVo>();
									StockCategoryVo categoryVo = categories.get(position);
									categoryVo.setFlag(2);
									list.add(categoryVo);
									submitCategoryList(position, list, 2);
								}
							} else {
								// An empty name is put back to the name saved on focus gain and
								// the user is told with a toast.
								categories.get(position).setCategoryName(nameBeforeEdit);
								Toast.makeText(hostActivity, hostResources.getString(R.string.string_selfstock_stockcategory_namenull), Toast.LENGTH_SHORT).show();
							}	
							focusedPosition = position;
						}
					}
				}
			}
		}
		
		public class TopClickListener implements View.OnClickListener{
			public ViewHolder holder;
			public TopClickListener(ViewHolder holder){
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				int position = 0;
				if (holder != null){
					position = (Integer) holder.topIcon.getTag();
				}
								
				// Row 0 is already on top, so nothing changes.
				if (position == 0) return; 
				StockCategoryVo categoryVo = categories.get(position);				
				// The moved item takes the first row's sort number and every other row is raised
				// by one. E.g. sort numbers [1,2,3,4], pin row 1: it gets 1, the list becomes
				// [B,A,C,D], and A, C, D become 2, 4, 5.
				int sortNo = categories.get(0).getSortNo();
				categoryVo.setSortNo(sortNo);
				categories.remove(position);
				categories.add(0, categoryVo);
				
				for (int i = 1; i < categories.size(); i++){
					StockCategoryVo category = categories.get(i);
					category.setSortNo(category.getSortNo() + 1);
				}
				
				notifyDataSetChanged();
				clearFocusAndHide(focusedEditText);
				
			}
			
		}
	}
	
	/**
	 * 选中某个分组，更改adapter中的状态信息
	 * @param selectView
	 * @param position 
	 */
	public final void toggleCategorySelection(View selectView, int position) {
		StockCategoryVo stockCategoryVo = categories.get(position);
		// Data type 2 categories cannot be selected, so the counter and icons stay unchanged for
		// them.
		if (stockCategoryVo.getDataType() == 2){
			return;
		}
		if (stockCategoryVo.isSelected()) {
			selectView.setBackgroundResource(R.drawable.mark_off);
			stockCategoryVo.setSelected(false);
			selectedCount--;
		} else {
			selectView.setBackgroundResource(R.drawable.mark_on);
			stockCategoryVo.setSelected(true);
			selectedCount++;
		}

		if (selectedCount > 0) {
			selectedCountText
					.setText(hostResources.getString(R.string.string_selfstock_delete_selectcount)
							+ "(" + selectedCount + ")");
		} else {
			selectedCountText
					.setText(hostResources.getString(R.string.string_selfstock_delete_selectcount));
		}

		// The select-all tag and icon are set only when every row in the list is selected.
		if (selectedCount == categories.size()) {
			selectAllLayout.setTag(Short.valueOf((short) 1));
			selectAllIcon.setBackgroundResource(R.drawable.mark_on);
		} else {
			selectAllLayout.setTag(Short.valueOf((short) 0));
			selectAllIcon.setBackgroundResource(R.drawable.mark_off);
		}
		if (adapter != null) {
			clearFocusAndHide(adapter.currentEditText());
		}
	}

	/**
	 * 全选或取消全选
	 * 
	 */
	public class SelectAllClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (adapter != null) {
				clearFocusAndHide(adapter.currentEditText());
			}
			// The tag is a Short: 0 means the next tap selects all, 1 means it clears all.
			boolean isAllSelected = (((Short) v.getTag() == 0) ? (false) : (true));
			if (!isAllSelected) {
				v.setTag(Short.valueOf((short) 1));
				selectAllIcon.setBackgroundResource(R.drawable.mark_on);
				selectedCount = 0;
				// Only rows whose data type is not 2 are selected and counted.
				for (int i = 0; i < categories.size(); i++) {
					if (categories.get(i).getDataType() != 2){
						categories.get(i).setSelected(true);
						selectedCount++;
					}					
				}
				if (selectedCount > 0) {
					selectedCountText
							.setText(hostResources.getString(R.string.string_selfstock_delete_selectcount)
									+ "(" + selectedCount + ")");
				} else {
					selectedCountText
							.setText(hostResources.getString(R.string.string_selfstock_delete_selectcount));
				}
			} else {
				v.setTag(Short.valueOf((short) 0));
				selectAllIcon.setBackgroundResource(R.drawable.mark_off);

				for (int i = 0; i < categories.size(); i++) {
					categories.get(i).setSelected(false);
				}
				selectedCountText
						.setText(hostResources.getString(R.string.string_selfstock_delete_selectcount));
				selectedCount = 0;
			}

			refreshList();
		}
	}

	/**
	 * 删除已选择的分组
	 */
	public class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (adapter != null) {
				clearFocusAndHide(adapter.currentEditText());
			}
			// With nothing selected no confirmation dialog is shown.
			if (selectedCount == 0){
				return;
			}			
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getActivity());
			builder.setTitle(R.string.string_dialog_title);
			builder.setMessage(R.string.string_selfstock_stockcategory_delete_message);
			builder.setPositiveButton(R.string.string_dialog_ok_btntext,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							ArrayList<StockCategoryVo> categoriesToDelete = new ArrayList<StockCategoryVo>();
							// Each selected category is marked with flag 3 for the delete request;
							// local removal waits for the server to confirm.
							for (int i = 0; i < categories.size(); i++) {
								if (categories.get(i).isSelected()) {
									StockCategoryVo categoryVo = categories
											.get(i);
									categoryVo
											.setFlag(3);
									categoriesToDelete.add(categoryVo);
								}
							}
							// At least one category must remain: if every category is selected, a
							// toast is shown and no request is sent.
							if (categories.size() > categoriesToDelete.size()) {
								if (categoriesToDelete.size() >0){
									submitCategoryList(-1, categoriesToDelete, 3);
								}
							} else {
								Toast.makeText(hostActivity,
										R.string.string_selfstock_delete_big_alert,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			builder.setNegativeButton(R.string.string_dialog_cancel_btntext,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			trackDialog(builder.showDialog());

		}
	}
	
	/**
	 * 向服务端提交排序，备注名，删除
	 * 
	 * @param listIndex
	 * @param categoryList
	 * @param flag
	 */
	public final void submitCategoryList(final int listIndex, ArrayList<StockCategoryVo> categoryList, final int flag) {
		// Single renames and deletes never leave the page, so isBack is always false here.
		requestEditCategories(listIndex, categoryList, flag, false);
	}
	
	/**
	 * 服务方更新分组信息，提交所有更改
	 * @param categoryList
	 */
	public final void requestEditCategories(final int listIndex, ArrayList<StockCategoryVo> categoryList, final int flag, final boolean isBack) {
		// A null or empty list sends no request and starts no loading state.
		if (categoryList != null && categoryList.size() > 0){
			onDismissCallback(SelfEditStockCategoryFragment.this,
					hostResources.getString(R.string.list_loading_hint), true);
			Map<String, Object> bodyParams = new HashMap<String, Object>();
			// The category list and token are serialized together by Gson into a single data
			// parameter.
			bodyParams.put("data", categoryList);
			bodyParams.put("token", AppUtils2.token);
			Map<String, String> dataParams = new HashMap<String, String>();
			dataParams.put(AppUtils2.dataParamKey, gson.toJson(bodyParams));
			dataParams.put(AppUtils2.actionCodeParamKey,
					UserActionCode.RequestActionCode.EDIT_SELFCATEGORY_EDIT_FRAG.requestActionCode);
			// These values travel with the request and come back through ConfirmRequest.getParam
			// or the error listener's map, telling the handlers which recovery to run.
			Map<String, Object> extraParams = new HashMap<String, Object>();
			extraParams.put("listIndex", listIndex);
			extraParams.put("flag", flag);
			extraParams.put("isBack", isBack);
			RequestHelper.requestWithExtra("/selfStock/editSelfCategory.do", 
					dataParams, 
					extraParams, 
					new Response.Listener<ConfirmRequest>() {
						@Override
						public void onResponse(ConfirmRequest response) {
							onEditResponse(response);
						}
					}, new ParamErrorListener(extraParams) {
						@Override
						public void handleError(VolleyError error, Map<String, Object> extraParams) {
							onEditFailure(error, extraParams);
						}
					}, AppUtils2.requestTag);
		}
	}
	
	/**
	 * 编辑请求失败的处理
	 */
	public void onEditFailure(VolleyError error, Map<String, Object> extraParams){
		hideProgress();
		String message = AppUtils2.getErrorMessage(hostActivity);
		AppLog.logNetworkError(error, message, true);
		int listIndex = (Integer) extraParams.get("listIndex");
		int flag = (Integer) extraParams.get("flag");
		boolean isBack = (Boolean) extraParams.get("isBack");
		// Only flag 2 has a recovery: a failed rename restores the shared name, a failed sort
		// shows the leave dialog; a failed delete is only logged.
		if (flag == 2){
			if (listIndex != -1){
				syncCategoryName(listIndex);
			} else {
				showSortErrorDialog(message, isBack);
			}
		}
	}
	
	public void onEditResponse(ConfirmRequest response){
		hideProgress();
		String errorMsg = "";
		// The extras are unboxed from the values stored in requestEditCategories, so they must
		// keep those types.
		int listIndex = (Integer) response.getParam("listIndex");
		int flag = (Integer) response.getParam("flag");
		boolean isBack = (Boolean) response.getParam("isBack");
		try {
			JsonObject result = gson.fromJson(response.getResponseBody(),
					JsonObject.class);
			if (AppUtils2.isSuccess(result)) {
				// On success: a rename (listIndex set) updates the shared name, a sort (listIndex
				// -1) applies the new order, a delete removes the selected categories.
				if (flag == 2){
					if (listIndex != -1){
						updateSharedCategoryName(listIndex);
					} else {
						applySortResult(isBack);
					}
				} else if (flag == 3){
					deleteSelectedCategories();				
				}
				hideProgress();
				return;
			} else {
				// A non-success result shows the server error and then falls through to the same
				// recovery as an exception, with an empty error text.
				AppUtils2.showServerError(result, "", hostResources.getString(R.string.string_data_exception), 0);
			}

		} catch (Exception e) {
			errorMsg = e.getMessage();
			AppLog.logError(
					hostResources.getString(R.string.string_data_exception)
							+ e.getMessage(), e, true);
		}
		if (flag == 2){
			if (listIndex != -1){
				syncCategoryName(listIndex);
			} else {
				showSortErrorDialog(errorMsg, isBack);
			}
		}
	}
	
	/**
	 * 同步服务端数据，当前仅用在修改分组名错误的情况
	 * @param listIndex 修改分组名在分组列表中的索引
	 */
	public final void syncCategoryName(int listIndex){
		// This restores the name from the shared entry with the same id. The search stops as
		// soon as a match is found.
		if (categories.size() > listIndex && listIndex >= 0) {
			long categoryId = categories.get(listIndex).getId();
			// 重置分组列表名称为远程名称
			for (int i = 0; i < AppUtils2.stockCategoryList
					.size(); i++) {
				if (AppUtils2.stockCategoryList.get(i)
						.getId() == categoryId){
					categories.get(listIndex).setCategoryName(
							AppUtils2.stockCategoryList.get(i)
									.getCategoryName());
					break;
				}
			}
			// Redraws the list so the restored name appears in its field.
			refreshList();
		}
	}
	
	/**
	 * 更新远程列表内容中，分组名称
	 * @param listIndex 修改分组名在分组列表中的索引
	 */
	public final void updateSharedCategoryName(int listIndex){
		// Guards against an index past the end, e.g. after rows were removed while the request was
		// pending.
		if (categories.size() <= listIndex){
			return;
		}
		long categoryId = categories.get(listIndex).getId();
		String categoryName = categories.get(listIndex).getCategoryName();
		for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
			if (AppUtils2.stockCategoryList.get(i).getId() == categoryId) {
				AppUtils2.stockCategoryList.get(i).setCategoryName(categoryName);
				break;
			}
		}
	}
	
	/**
	 * 显示排序失败对话框
	 */
	public final void showSortErrorDialog(String errorMsg, boolean isBack){
		// Leaving by page switch never shows this dialog; only a back action asks whether to leave
		// after a failed sort.
		if (!isBack){
			return;
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle(R.string.string_dialog_title);
		builder.setMessage("自选股目录排序操作失败：" + errorMsg + "\n确认返回？");
		builder.setPositiveButton(R.string.string_dialog_ok_btntext,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming clears every shared category's flag and selection, re-sorts
						// the shared list by sort number and leaves the page.
						for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++){
							AppUtils2.stockCategoryList.get(i).setFlag(0);
							AppUtils2.stockCategoryList.get(i).setSelected(false);
						}
						sortSharedCategories();
						resetMainTab();
					}
				});
		builder.setNegativeButton(R.string.string_dialog_cancel_btntext,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		trackDialog(builder.showDialog());
	}
	
	/**
	 * 将修改后的有效排序信息同步更新到主控制信息列表中，主面板切换页面时可以正确显示
	 * @param isBack
	 */
	public final void applySortResult(boolean isBack){
		// Each shared entry copies the sort number of the changed category with the same id; that
		// match is removed from sortedCategories so it is used once, and the backward loop keeps
		// the remove from shifting unchecked items.
		for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++) {
			for (int j = sortedCategories.size() - 1; j >= 0; j--) {
				if (AppUtils2.stockCategoryList.get(i).getId() == sortedCategories
						.get(j).getId()) {
					AppUtils2.stockCategoryList.get(i).setSortNo(sortedCategories
							.get(j).getSortNo());
					sortedCategories.remove(j);
					break;
				}
			}
			AppUtils2.stockCategoryList.get(i).setFlag(0);
			AppUtils2.stockCategoryList.get(i).setSelected(false);
		}
		// Re-sorting makes the shared list's order agree with the new sort numbers.
		sortSharedCategories();
		if (isBack) {
			resetMainTab();
		} else {
			try {
				// When staying on the page, the backup updated with the submitted numbers becomes
				// the new reference, so the next submit sends only later changes.
				sortNos = sortNosBackup.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 提交前收集被修改的排序关系，并更新比较列表
	 * @return
	 */
	public final ArrayList<StockCategoryVo> collectChangedCategories(){
		ArrayList<StockCategoryVo> sortList = new ArrayList<StockCategoryVo>();
		Iterator<StockCategoryVo> iterator = categories.iterator();
		
		// 备份当前的排序号
		try {
			// The backup is the copy that becomes the new reference once the sort request
			// succeeds.
			sortNosBackup = sortNos.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		while (iterator.hasNext()) {
			StockCategoryVo category = iterator.next();
			// A category with no reference number, such as one added on this page, or with an
			// unchanged number is skipped; the Integer is unboxed, so the values are compared.
			if (sortNos.get(category.getId()) == null
					|| sortNos.get(category.getId()) == category.getSortNo()) {
				continue;
			} else {
				// Flag 2 marks the category as an edit in the request body; its new number goes
				// into the backup only when the backup holds entries.
				category.setFlag(2);
				sortList.add(category);
				// 更新备份中的排序号
				if (sortNosBackup.size() > 0)
				sortNosBackup.put(category.getId(), category.getSortNo());
			}
		}		
		return sortList;
	}
	
	/**
	 * 对主控制信息中的分组信息按排序号进行排序
	 */
	public final void sortSharedCategories(){
		// An insertion sort by sort number that moves only strictly larger items, so equal numbers
		// keep their order. E.g. [3,1,2]: at i=1 the 3 shifts right and 1 goes first; at i=2 the 3
		// shifts again, giving [1,2,3].
		for (int i = 0; i < AppUtils2.stockCategoryList.size(); i++){
			StockCategoryVo current = AppUtils2.stockCategoryList.get(i);
			int insertPos = i;
			for (int j = i; j > 0; j--){
				if (AppUtils2.stockCategoryList.get(j - 1).getSortNo() > current.getSortNo()){
					AppUtils2.stockCategoryList.set(j, AppUtils2.stockCategoryList.get(j - 1));
					insertPos--;
				} else {
					break;
				}
			}
			AppUtils2.stockCategoryList.set(insertPos, current);
		}
	}
}
