/*
 * Lets the user reorder, select and delete the stocks of one saved stock pool. restorePendingLogs
 * loads the pool ID, stock list and title from the arguments and records each stock's starting
 * sort number in sortNoByCode. The drag adapter and the move-to-top button rewrite sort numbers in
 * memory, and saveSortChanges writes only the changed ones to the local StockList table when the
 * page is left. Deletion marks the selected rows with the DELETE flag in that table, removes them
 * from the list, lowers the pool's count in AppUtils2.stockCategoryList and then posts the change
 * to the server. sortMode is set only when the page opens in SHOW type; while it is set, getView
 * clears each row's selection and flag, until the user toggles, selects all or moves a row.
 */
package app.research.otherstock;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockDragListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.selfEnum;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DatabaseHelper;
import app.http.ConfirmRequest;
import app.http.ParamErrorListener;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.picker.ResearchBaseFragment;
import app.stock.adapter2.SelectableAdapter;

public class SelfEditFragment extends ResearchBaseFragment {

    public String pageTag = "SelfEditSelectedStockFrag";

    public LinearLayout selectAllLayout;
    public ImageView selectAllIcon;
    public LinearLayout deleteLayout;
    public TextView selectedCountView;

    /**
     * Shared by reference with the adapter created in refreshList, so removals and reorders here
     * are what the list shows.
     */
    public ArrayList<StockVo> stockList = new ArrayList<>();
    public StockEditAdapter adapter = null;
    public StockDragListView listView = null;
    /**
     * Writable handle opened in initAfterCreate, used by saveSortChanges and the delete dialog.
     */
    public SQLiteDatabase database;
    /**
     * Holds the sort number each stock had when the page opened, keyed by inner code;
     * saveSortChanges later replaces it with the value last written to the database.
     */
    public SparseIntArray sortNoByCode = new SparseIntArray();

    /**
     * ID of the pool being edited; used in both SQL WHERE clauses and to find the pool in
     * AppUtils2.stockCategoryList.
     */
    public long poolId = 0;
    public String title = "编辑自选股";
    /**
     * Number of selected rows; kept in step with the selected-count label and compared with the
     * list size to set the select-all state.
     */
    public int selectedCount = 0;
    /**
     * While true, getView resets each row it binds to unselected with the NOCHANGE flag.
     */
    public boolean sortMode = false;

    public class EditCallback {
        public void setOperType(int operType) {
        }

        public void setInnerCode(int innerCode) {
        }
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_self_edit_selected_stock);

        super.initViews();
    }

    /**
     * Each key is read only when present, so missing entries keep the field defaults. Only the
     * SHOW fragment type turns on sortMode and sorts the list by sort number.
     */
    @Override
    public void restorePendingLogs(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_ID)) {
            poolId = arguments.getLong(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_ID);
        }

        if (arguments.containsKey(SelfSelectedStockFragment.KEY_SELF_SELECTED_STOCK_DATA)) {
            stockList = arguments.getParcelableArrayList(SelfSelectedStockFragment.KEY_SELF_SELECTED_STOCK_DATA);
        }

        if (arguments.containsKey(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_NAME)) {
            title = "编辑" + arguments.getString(SelfSelectedStockFragment.KEY_SELF_SELECTED_CATEGORY_NAME);
        }

        int fragType = 0;
        if (arguments.containsKey(AppUtils2.fragTypeKey)) {
            fragType = arguments.getInt(AppUtils2.fragTypeKey);
        }

        if (fragType != selfEnum.SelfStockFragType.SHOW.value) {
            sortMode = false;
        }
        else {
            sortMode = true;

            sortByNo();
        }

        for (StockVo vo : stockList) {
            // A stock whose inner code is already in the map keeps the first sort number recorded,
            // so a duplicate code does not overwrite it.
            int sortNo = sortNoByCode.get(vo.getInnerCode(), -1);
            if (sortNo == -1) {
                sortNoByCode.put(vo.getInnerCode(), vo.getSortNo());
            }

            // Preselected stocks are counted only outside sortMode, because in that mode getView
            // clears their selection when they are shown.
            if (sortMode == false && vo.isSelected()) {
                ++selectedCount;
            }
        }

        super.restorePendingLogs(arguments);
    }

    /**
     * Runs after the local delete. It builds one EditCallback per removed stock, calling
     * setOperType(3) and setInnerCode on each, and posts the list with the pool ID and token. Both
     * listeners only dismiss the progress opened at the start; the response body is not read.
     */
    public final void syncAfterDelete(final List<StockVo> stockVos, long categoryId) {
        onDismissCallback(this, hostResources.getString(R.string.msg_delete_submitting), true);

        List<EditCallback> stockSelectorCallBacks = new ArrayList<>();
        for (int i = 0; i < stockVos.size(); i++) {
            StockVo stockVo = stockVos.get(i);

            EditCallback stockSelectorCallBack = new EditCallback();
            stockSelectorCallBack.setOperType(3);
            stockSelectorCallBack.setInnerCode(stockVo.getInnerCode());

            stockSelectorCallBacks.add(stockSelectorCallBack);
        }

        Map<String, Object> selfStockParams = new HashMap<>();
        selfStockParams.put("data", stockSelectorCallBacks);
        selfStockParams.put("categoryId", categoryId);
        selfStockParams.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, gson.toJson(selfStockParams));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.EDIT_SELFSTOCK_SELF_MAIN_FRAG.requestActionCode);

        final Map<String, Object> trackParams = new HashMap<>();
        requestData("/selfStock/editSelfStock.do", params, trackParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(final ConfirmRequest response) {
                dismissProgress();
            }
        }, new ParamErrorListener(trackParams) {
            @Override
            public void handleError(VolleyError error, Map<String, Object> params) {
                dismissProgress();
            }
        });
    }

    /**
     * Despite the name, returns whether the list still holds any stocks, selected or not;
     * onBackClick passes this back as whether the pool has stock.
     */
    public final boolean hasSelection() {
        return stockList != null && stockList.size() > 0;
    }

    public class StockViewHolder {
        public TextView nameView;
        public TextView codeView;

        public LinearLayout checkLayout;
        public ImageView checkIcon;

        public ImageView topIcon;
    }

    /**
     * Flips one stock's selection and restyles the given view to match. Example: with 3 stocks and
     * 2 selected, selecting the third makes selectedCount 3, equal to the size, so the select-all
     * layout gets tag 1 and the pressed icon.
     */
    public final void toggleItem(View itemLayout, int position) {
        StockVo vo = stockList.get(position);
        if (vo.isSelected()) {
            itemLayout.setBackgroundResource(R.drawable.ico_select_normal);
            vo.setSelected(false);
            --selectedCount;
        } else {
            itemLayout.setBackgroundResource(R.drawable.ico_select_press);
            vo.setSelected(true);
            ++selectedCount;
        }

        // Leaving sortMode keeps getView from wiping the selection just made.
        sortMode = false;

        if (selectedCount > 0) {
            selectedCountView.setText(getResources().getString(R.string.feature_selected_stock) + "(" + selectedCount + ")");
        } else {
            selectedCountView.setText(getResources().getString(R.string.feature_selected_stock));
        }

        //if select all
        if (selectedCount == stockList.size()) {
            selectAllLayout.setTag(1);
            selectAllIcon.setBackgroundResource(R.drawable.ico_select_press);
        } else {
            selectAllLayout.setTag(0);
            selectAllIcon.setBackgroundResource(R.drawable.ico_select_normal);
        }
    }

    public class StockEditAdapter extends SelectableAdapter {
        public Context context;
        public List<StockVo> items = null;

        public StockEditAdapter(Context context, List<StockVo> listViewAdapters) {
            this.context = context;
            this.items = listViewAdapters;
        }

        public void setList(List<StockVo> data) {
            items = data;
        }

        /**
         * Moving to the same index does nothing. The sort numbers of the rows from the drag index
         * to the drop index stay with their positions, so the moved item and every item in
         * between take the number of their new position, and all of them are flagged UPDATE.
         */
        public void moveItem(int beginIndex, int endIndex) {
            if (beginIndex == endIndex) {
                return;
            }

            // Example: with sort numbers 10, 20, 30, 40, a move from index 0 to 2 saves 10, 20, 30
            // for indexes 0 to 2. The order then becomes B, C, A, D, so B gets 10, C 20 and A 30,
            // while D keeps 40.
            StockVo beginItem = items.get(beginIndex);
            int low = Math.min(beginIndex, endIndex);
            int high = Math.max(beginIndex, endIndex);
            int[] sortNos = new int[high - low + 1];
            for (int i = low; i <= high; ++i) {
                sortNos[i - low] = items.get(i).getSortNo();
            }

            // Because the item is removed before it is inserted, endIndex is read against the
            // shortened list, which places the item exactly at endIndex in the result.
            items.remove(beginIndex);
            items.add(endIndex, beginItem);

            for (int i = low; i <= high; ++i) {
                StockVo item = items.get(i);
                item.setSortNo(sortNos[i - low]);
                item.setFlag(selfEnum.SelfStockOperType.UPDATE.value);
            }

            // Clearing sortMode stops getView from resetting the UPDATE flags just set.
            sortMode = false;

            AppUtils2.trackEvent(hostActivity, "H9Z2");

            // setList receives the same list back; notifyDataSetChanged then redraws the rows.
            setList(items);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses row views through the StockViewHolder kept in the view tag. The check and top
         * icons carry the row position in their tags, refreshed on every bind, so the click
         * listeners read the current position rather than the one at creation.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockVo listviewadapter = (StockVo) getItem(position);
            StockViewHolder holder = null;
            if (convertView == null) {
                holder = new StockViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.self_stock_item, parent, false);

                holder.nameView = convertView.findViewById(R.id.tv_stock_name);
                holder.codeView = convertView.findViewById(R.id.tv_stock_code);

                holder.checkLayout = convertView.findViewById(R.id.ly_check);
                holder.checkIcon = convertView.findViewById(R.id.btn_check);

                ImageView dragIcon = convertView.findViewById(R.id.drag_handle);
                holder.topIcon = convertView.findViewById(R.id.up_handle);

                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();

                holder.checkIcon.setTag(position);
                holder.topIcon.setTag(position);
            }

            // Hides the row at selectedPosition, a field of SelectableAdapter, and makes every
            // other row visible again, since a recycled view may have been hidden.
            if (selectedPosition == position) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }


            if (listviewadapter != null) {
                holder.checkIcon.setTag(position);
                holder.checkLayout.setOnClickListener(new DragHandleListener(holder));
                holder.topIcon.setTag(position);
                holder.topIcon.setOnClickListener(new MoveToTopListener(holder));
                holder.nameView.setText(listviewadapter.getSecuAbbr());
                holder.codeView.setText(listviewadapter.getSecuCode());
                // In sortMode each bound item is unselected and flagged NOCHANGE before its check
                // icon is drawn.
                if (sortMode) {
                    listviewadapter.setSelected(false);
                    listviewadapter.setFlag(selfEnum.SelfStockOperType.NOCHANGE.value);
                }

                if (listviewadapter.isSelected()) {
                    holder.checkIcon.setBackgroundResource(R.drawable.ico_select_press);
                } else {
                    holder.checkIcon.setBackgroundResource(R.drawable.ico_select_normal);
                }
            }

            return convertView;
        }

        /**
         * Despite the name, toggles the selection of the row whose position is in the check icon's
         * tag, passing the check icon as the view to restyle.
         */
        public class DragHandleListener implements View.OnClickListener {
            public StockViewHolder holder;

            public DragHandleListener(StockViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                if (holder != null) {
                    toggleItem(holder.checkIcon, (int) holder.checkIcon.getTag());
                }
            }
        }

        public class MoveToTopListener implements View.OnClickListener {
            public StockViewHolder holder;

            public MoveToTopListener(StockViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                AppUtils2.trackEvent(hostActivity, "H9Z1");

                int position = 0;
                if (holder != null) {
                    position = (int) holder.topIcon.getTag();
                }

                // A missing holder leaves position at 0, and a row already at the top needs no
                // move, so both cases return.
                if (position == 0) {
                    return;
                }

                // The moved stock takes the first stock's sort number, and every later stock's
                // number rises by one; all of them are flagged UPDATE. Example: numbers 5, 6, 7, 8
                // with index 2 moved give C 5, A 6, B 7, D 9.
                StockVo beginItem = items.get(position);
                StockVo endItem = items.get(0);
                int lowestSortNo = endItem.getSortNo();
                beginItem.setSortNo(lowestSortNo);

                items.remove(position);
                items.add(0, beginItem);

                beginItem.setFlag(selfEnum.SelfStockOperType.UPDATE.value);

                for (int i = 1; i < items.size(); ++i) {
                    StockVo item = items.get(i);
                    item.setSortNo(item.getSortNo() + 1);
                    item.setFlag(selfEnum.SelfStockOperType.UPDATE.value);
                }

                sortMode = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the adapter on the first call, bound to the current stockList; later calls only
     * redraw. showEmpty receives the empty-pool tip on each call.
     */
    public final void refreshList() {
        if (adapter == null) {
            adapter = new StockEditAdapter(hostActivity, stockList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        listView.showEmpty(hostActivity.getString(R.string.tip_empty_self), null);
    }

    @Override
    public void releaseOnDestroy() {
        if (adapter != null) {
            adapter = null;
        }

        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate() {
        // The select-all layout's tag holds 0 when not all stocks are selected and 1 when all are;
        // SelectAllListener and toggleItem read and write it.
        selectAllLayout = (LinearLayout) findViewInContent(R.id.ly_selectall);
        selectAllIcon = (ImageView) findViewInContent(R.id.ic_selectall);
        selectAllLayout.setOnClickListener(new SelectAllListener());
        selectAllLayout.setTag(0);

        selectedCountView = (TextView) findViewInContent(R.id.tv_selected_stock_count);

        deleteLayout = (LinearLayout) findViewInContent(R.id.ly_delete);
        deleteLayout.setOnClickListener(new DeleteClickListener());

        // The label reflects selectedCount as it stands at this point.
        if (selectedCount > 0) {
            selectedCountView.setText(getResources().getString(R.string.feature_selected_stock) + "(" + selectedCount + ")");
        } else {
            selectedCountView.setText(getResources().getString(R.string.feature_selected_stock));
        }

        listView = (StockDragListView) findViewInContent(R.id.lv_association_stock);

        database = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();

            return true;
        }

        return false;
    }

    // Insertion sort by sort number
    public final void sortByNo() {
        for (int i = 0; i < stockList.size(); ++i) {
            StockVo vo = stockList.get(i);
            // k tracks the slot vo will land in; each larger predecessor shifts one place right.
            int k = i;
            for (int j = i; j > 0; --j) {
                StockVo prevVo = stockList.get(j - 1);
                // Stopping on less-or-equal keeps stocks with equal sort numbers in their original
                // order. Example: 30, 10, 20 becomes 10, 30, 20 after i=1 and 10, 20, 30 after
                // i=2.
                if (prevVo.getSortNo() <= vo.getSortNo()) {
                    break;
                }

                stockList.set(j, prevVo);

                --k;
            }

            stockList.set(k, vo);
        }
    }

    /**
     * Rebuilds the shared title bar with this page's title; its back icon runs onBackClick, the
     * same as the hardware back key.
     */
    public final void updateTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(title);

                titleBar.addTopTextView(null, R.drawable.vh_back_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick();
                    }
                });
            }
        }
    }

    /**
     * Stocks missing from sortNoByCode, found through the Integer.MAX_VALUE default, are skipped,
     * as are stocks whose number is unchanged. Each other stock gets a row update with the new
     * SortNo, the current time in XGRQ and the UPDATE flag. Writing the new number back into the
     * map means a later leave does not repeat the update.
     */
    public final void saveSortChanges() {
        String currentDate = DateUtils.dateTimeFormat.format(new Date());
        for (StockVo vo : stockList) {
            if (sortNoByCode.get(vo.getInnerCode(), Integer.MAX_VALUE) != Integer.MAX_VALUE) {
                if (sortNoByCode.get(vo.getInnerCode()) == vo.getSortNo()) {
                    continue;
                }

                String sql = "update StockList set SortNo=" + vo.getSortNo() + ",XGRQ='" + currentDate + "'" + ",Flag=" + (int) selfEnum.SelfStockOperType.UPDATE.value +
                        " where PoolID=" + poolId + " and InnerCode='" + vo.getInnerCode() + "'";
                database.execSQL(sql);

                sortNoByCode.put(vo.getInnerCode(), vo.getSortNo());
            }
        }
    }

    @Override
    public void onLeavePage() {
        // Sort changes are saved before the base class handles leaving.
        saveSortChanges();

        super.onLeavePage();
        sendPageDisplayLog("H9");
        AppUtils2.trackPageEnd("H9");
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackPageStart("H9");
        AppUtils2.trackEvent(hostActivity, "H9");
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        updateTitleBar();
        refreshList();
    }

    /**
     * Returns to the main tab with saved arguments stating whether the pool still has any stock.
     */
    public final void onBackClick() {
        Bundle b = new Bundle();
        b.putBoolean(SelfSelectedStockFragment.KEY_STOCKCATEGORY_HAS_STOCK, hasSelection());

        setSavedArgs(b);
        resetMainTab();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Tag 0 selects every stock and sets selectedCount to the list size; tag 1 clears every
     * selection and sets it to 0. An empty list shows the plain label either way.
     */
    public class SelectAllListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int flag = (int) v.getTag();
            if (flag == 0) {
                v.setTag(1);
                selectAllIcon.setBackgroundResource(R.drawable.ico_select_press);
                for (int i = 0; i < stockList.size(); i++) {
                    stockList.get(i).setSelected(true);
                }
                if (stockList.size() > 0) {
                    selectedCountView.setText(getResources().getString(R.string.feature_selected_stock) + "(" + stockList.size() + ")");
                } else {
                    selectedCountView.setText(getResources().getString(R.string.feature_selected_stock));
                }
                selectedCount = stockList.size();
            } else {
                v.setTag(0);
                selectAllIcon.setBackgroundResource(R.drawable.ico_select_normal);
                for (int i = 0; i < stockList.size(); i++) {
                    stockList.get(i).setSelected(false);
                }
                selectedCountView.setText(getResources().getString(R.string.feature_selected_stock));
                selectedCount = 0;
            }

            // Clears sortMode so the refresh does not undo the selection.
            sortMode = false;
            refreshList();
        }
    }

    public class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With nothing selected, no dialog is shown.
            if (selectedCount == 0) {
                return;
            }

            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle(R.string.msg_wz_deleteself_stock_title);
            builder.setMessage(R.string.msg_wz_deleteself_stock_text);
            builder.setPositiveButton(R.string.btn_label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    List<StockVo> selectedStockVos = new ArrayList<>();

                    int realCount = 0;
                    String currentDate = DateUtils.dateTimeFormat.format(new Date());
                    // Decrementing i after a removal keeps the next stock, which shifts into slot
                    // i, from being skipped. Example: with selected stocks at 1 and 2, removing
                    // the one at 1 moves the other into 1, and i returns to 1 to check it.
                    for (int i = 0; i < stockList.size(); i++) {
                        StockVo stockVo = stockList.get(i);
                        if (stockVo.isSelected()) {
                            String sql = "update StockList set Flag=" + (int) selfEnum.SelfStockOperType.DELETE.value + ",XGRQ='" + currentDate + "'" +
                                    " where PoolID=" + poolId + " and InnerCode=" + stockVo.getInnerCode();
                            database.execSQL(sql);

                            selectedStockVos.add(stockVo);

                            stockList.remove(i);
                            ++realCount;
                            --i;
                        }
                    }

                    if (realCount > 0) {
                        for (int i = 0; i < AppUtils2.stockCategoryList.size(); ++i) {
                            StockCategoryVo categoryVo = AppUtils2.stockCategoryList.get(i);
                            if (categoryVo != null && categoryVo.getId() == poolId) {
                                // A negative stored count is left as is; otherwise the number
                                // deleted is subtracted.
                                if (categoryVo.getStockNum() >= 0) {
                                    categoryVo.setStockNum(categoryVo.getStockNum() - realCount);
                                }
                                break;
                            }
                        }
                    }

                    selectedCountView.setText(getResources().getString(R.string.feature_selected_stock));
                    selectedCount = 0;
                    // The select-all state is reset only when no stocks remain; otherwise it keeps
                    // its previous value.
                    if (stockList.size() == 0) {
                        selectAllLayout.setTag(0);
                        selectAllIcon.setBackgroundResource(R.drawable.ico_select_normal);
                    }
                    refreshList();

                    // The server sync runs after the local database update and the list refresh.
                    syncAfterDelete(selectedStockVos, poolId);

                    AppUtils2.trackEvent(hostActivity, "H9Z3");
                }
            });

            builder.setNegativeButton(R.string.btn_label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            trackDialog(builder.showDialog());
        }
    }

}
