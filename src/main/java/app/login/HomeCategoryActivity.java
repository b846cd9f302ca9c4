/*
 * Loads the category blocks from the server and shows them as three grids of tappable cells.
 * initAfterCreate finds the grids, gives each an empty adapter, attaches click listeners and
 * starts requestFixedBlockList. The response goes through onFixedBlockResponse to parseBlockList
 * and then bindCategoryAdapters, which sorts the cells of each type-10 block by type code into the
 * three grids. A tap reports the cell, opens its function URL and saves a page action log.
 * Entering the page rebuilds the shared title bar, and both its back button and the back key call
 * resetMainTab.
 */
package app.login;

import com.fenveto.R;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.picker.ResearchBaseFragment;
import ui.list.horizontal.HorizontalListAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;

/**
 * 全部分类
 */
public class HomeCategoryActivity extends ResearchBaseFragment {
        /**
         * Looked up in initAfterCreate; after binding, the first, second and third grids show
         * cells with type code 1, 2 and 3 respectively.
         */
        public CustomGridView gridFirst;
        public CustomGridView gridSecond;
        public CustomGridView gridThird;
        /**
         * Created empty in initAfterCreate and replaced by new instances in bindCategoryAdapters
         * rather than updated in place, so these fields always match the adapter the grid holds.
         */
        public HorizontalListAdapter firstAdapter;
        public HorizontalListAdapter secondAdapter;
        public HorizontalListAdapter thirdAdapter;

        /**
         * Success callback of requestFixedBlockList; parsing, error display and binding all happen
         * in parseBlockList.
         */
        private void onFixedBlockResponse(ConfirmRequest response) {
                this.parseBlockList(response);
        }

        /**
         * Acts only when position is inside the adapter's item count. A null item returns before
         * anything is reported or logged; otherwise the tap is reported with the fixed codes 5 and
         * 15, the cell's URL is opened, and a page action log is written.
         */
        private void onFirstGridItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                        HorizontalListInfo cell = (HorizontalListInfo) parent.getAdapter().getItem(position);
                        if (cell != null) {
                                AppUtils2.reportItemClick(this.hostActivity, cell.getId(), 5, 15);
                                AppRouter.open(this.hostActivity, cell.getFunctionUrl(), cell.getTitle(),
                                        null, false);
                        } else {
                                return;
                        }

                        String curPageNo = null;
                        if (cell.getFunctionUrl().startsWith("app")) {
                                String[] paramArray = cell.getFunctionUrl().split(":");
                                if (paramArray != null && paramArray.length >= 2) {
                                        curPageNo = paramArray[1].replace("//", "");
                                }
                        }

                        // Every field except curPageNo and content is a constant, the same in all
                        // three click handlers, so the logs differ only by the target page and the
                        // cell title.
                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.curPageNo = curPageNo;
                        actionLogInfo.prevPageNo = "H3";
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.cellType = 2;
                        actionLogInfo.resourceId = "1007";
                        actionLogInfo.content = cell.getTitle();
                        AppUtils2.savePageActionLog(this.hostActivity, actionLogInfo);
                }
        }

        /**
         * Same flow as onFirstGridItemClick, applied to the second grid's items.
         */
        private void onSecondGridItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                        HorizontalListInfo cell = (HorizontalListInfo) parent.getAdapter().getItem(position);
                        if (cell != null) {
                                AppUtils2.reportItemClick(this.hostActivity, cell.getId(), 5, 15);
                                AppRouter.open(this.hostActivity, cell.getFunctionUrl(), cell.getTitle(),
                                        null, false);
                        } else {
                                return;
                        }

                        String curPageNo = null;
                        if (cell.getFunctionUrl().startsWith("app")) {
                                String[] paramArray = cell.getFunctionUrl().split(":");
                                if (paramArray != null && paramArray.length >= 2) {
                                        curPageNo = paramArray[1].replace("//", "");
                                }
                        }

                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.curPageNo = curPageNo;
                        actionLogInfo.prevPageNo = "H3";
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.cellType = 2;
                        actionLogInfo.resourceId = "1007";
                        actionLogInfo.content = cell.getTitle();
                        AppUtils2.savePageActionLog(this.hostActivity, actionLogInfo);
                }

        }

        /**
         * Same flow as onFirstGridItemClick, applied to the third grid's items.
         */
        private void onThirdGridItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                        HorizontalListInfo cell = (HorizontalListInfo) parent.getAdapter().getItem(position);
                        if (cell != null) {
                                AppUtils2.reportItemClick(this.hostActivity, cell.getId(), 5, 15);
                                AppRouter.open(this.hostActivity, cell.getFunctionUrl(), cell.getTitle(),
                                        null, false);
                        } else {
                                return;
                        }

                        String curPageNo = null;
                        if (cell.getFunctionUrl().startsWith("app")) {
                                String[] paramArray = cell.getFunctionUrl().split(":");
                                if (paramArray != null && paramArray.length >= 2) {
                                        curPageNo = paramArray[1].replace("//", "");
                                }
                        }

                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.curPageNo = curPageNo;
                        actionLogInfo.prevPageNo = "H3";
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.cellType = 2;
                        actionLogInfo.resourceId = "1007";
                        actionLogInfo.content = cell.getTitle();
                        AppUtils2.savePageActionLog(this.hostActivity, actionLogInfo);
                }

        }

        /**
         * Title-bar back button; it leaves through resetMainTab, the same path as the back key in
         * onKeyEvent.
         */
        private void onBackClicked(View view) {
                this.resetMainTab();
        }

        /**
         * The whole request body is serialized JSON sent under the single key AppUtils2.paramsKey.
         * A failed request leaves the grids empty and shows a short network error message.
         */
        public final void requestFixedBlockList() {
                // The token is read from AppUtils2 when the request is built, so it carries
                // whatever value that field holds at this moment.
                JsonObject json = new JsonObject();
                json.addProperty("token", AppUtils2.token);
                json.addProperty("moduleType", 6);
                json.addProperty("isType", true);
                HashMap<String, String> params = new HashMap<>();
                params.put(AppUtils2.paramsKey, this.gson.toJson(json));
                // The success lambda passes the response on; the error lambda only shows a toast
                // and does no parsing or binding.
                this.requestData("/index/getFixedBlockList.do",
                        params, null,
                        (res) -> this.onFixedBlockResponse(res), (error) -> {
                                Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                                });
        }

        @Override
        public void initViews() {
                // The inflated layout supplies the three grid ids that initAfterCreate looks up
                // with findViewInContent.
                this.inflateContent(R.layout.activity_home_category);
                super.initViews();
        }

        /**
         * Maps blockOrder 0, 1, 2 to type code 1, 2, 3 and keeps matching cells in their original
         * order. Example: type codes [1, 3, 1, 2] with blockOrder 0 return the first and third
         * cells. Any other blockOrder returns an empty list. cells must be non-null, since size()
         * is called on it.
         */
        public final List<HorizontalListInfo> filterCellsByType(List<HorizontalListInfo> cells, int blockOrder) {
                List<HorizontalListInfo> firstList = new ArrayList<>();

                switch (blockOrder) {
                        case 0:
                                for (int i = 0; i < cells.size(); i++) {
                                        if (cells.get(i).getTypeCode() == 1) {
                                                firstList.add(cells.get(i));
                                        }
                                }
                                break;
                        case 1:
                                for (int i = 0; i < cells.size(); i++) {
                                        if (cells.get(i).getTypeCode() == 2) {
                                                firstList.add(cells.get(i));
                                        }
                                }
                                break;

                        case 2:
                                for (int i = 0; i < cells.size(); i++) {
                                        if (cells.get(i).getTypeCode() == 3) {
                                                firstList.add(cells.get(i));
                                        }

                                }
                                break;
                }
                return firstList;
        }

        /**
         * Builds the block list from the response and always passes it to bindCategoryAdapters. A
         * non-success reply shows the server's error message, with a fallback text. Any exception,
         * such as malformed JSON, a data value that is not an array, or an element that is not an
         * object, shows a toast and is logged. Blocks parsed before the exception stay in the list
         * and are still bound.
         */
        public final void parseBlockList(ConfirmRequest response) {
                List<HomePageInfo> blocks = new ArrayList<>();
                try {
                        JsonObject retJson = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
                        if (AppUtils2.isSuccess(retJson)) {
                                // getAsJsonArray throws if the data value is not an array; the
                                // catch below handles that.
                                JsonArray array = retJson.get(AppUtils2.dataKey).getAsJsonArray();
                                if (array != null && array.size() > 0) {
                                        for (int i = 0; i < array.size(); i++) {
                                                // The cast throws ClassCastException for a
                                                // non-object element. The request URL is passed
                                                // along with each element to the parser.
                                                HomePageInfo block = JsonEntityParser.getInstance().parseHomePageInfo(
                                                        (JsonObject) array.get(i), response.getUrl());
                                                blocks.add(block);
                                        }
                                }
                        } else {
                                AppUtils2.showErrorMessage(retJson, "网络错误，请稍后重试！",
                                        this.hostResources.getString(R.string.common_log_error_4),
                                        Toast.LENGTH_SHORT);
                        }
                } catch (Exception ex) {
                        Toast.makeText(this.hostActivity, "网络错误，请稍后重试！",  Toast.LENGTH_SHORT).show();
                        AppLog.logError(this.hostResources.getString(R.string.common_log_error_4) + ex.getMessage(), ex, true);
                }

                // Outside the try, so it runs after success, error reply or exception alike,
                // possibly with an empty list.
                this.bindCategoryAdapters(blocks);


        }


        /**
         * Works on the title bar owned by WYResearchActivity.instance and does nothing while that
         * instance is null. The top, title and bottom views are cleared first so nothing left by
         * another page remains before this page's title and back icon are added.
         */
        public final void setupTitleBar() {
                if (WYResearchActivity.instance != null) {
                        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
                        titleBar.clearTopViews();
                        titleBar.clearTitle();
                        titleBar.clearBottomViews();
                        titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.common_bg_color));
                        titleBar.setTitle("全部分类");
                        titleBar.setTitleColor(this.hostResources.getColor(R.color.common_text_color_4));
                        titleBar.addTopTextView(null, R.mipmap.ic_left_icon, (v) -> this.onBackClicked(v));
                }

        }

        /**
         * Only blocks of type 10 are used. Each such block replaces all three adapters, so when
         * several arrive the last one wins. A null or empty list, or one without a type-10 block,
         * leaves the current adapters as they are.
         */
        public void bindCategoryAdapters(List<HomePageInfo> blocks) {
                if (blocks != null && blocks.size() > 0 || blocks != null && blocks.size() > 0) {
                        for (int i = 0; i < blocks.size(); i++) {
                                HomePageInfo block = blocks.get(i);
                                if (block != null && block.getType() == 10) {
                                        List<HorizontalListInfo> firstList = this.filterCellsByType(block.getCells(), 0);
                                        this.firstAdapter = new HorizontalListAdapter(this.hostActivity, firstList, 2);
                                        this.gridFirst.setAdapter(this.firstAdapter);

                                        List<HorizontalListInfo> secondList = this.filterCellsByType(block.getCells(), 1);
                                        this.secondAdapter = new HorizontalListAdapter(this.hostActivity, secondList, 2);
                                        this.gridSecond.setAdapter(this.secondAdapter);

                                        List<HorizontalListInfo> thirdList = this.filterCellsByType(block.getCells(), 2);
                                        this.thirdAdapter = new HorizontalListAdapter(this.hostActivity, thirdList, 2);
                                        this.gridThird.setAdapter(this.thirdAdapter);

                                }
                        }


                }
        }

        @Override
        public void initAfterCreate() {
                super.initAfterCreate();
                // The grids must be assigned before requestFixedBlockList runs, because the
                // response path sets adapters on them.
                this.gridFirst = (CustomGridView) this.findViewInContent(R.id.custom_recycler_view_2);
                this.gridSecond = (CustomGridView) this.findViewInContent(R.id.grid_second);
                this.gridThird = (CustomGridView) this.findViewInContent(R.id.grid_third);
                // ColorDrawable(0) is fully transparent, so pressed or selected items show no
                // highlight.
                this.gridFirst.setSelector(new ColorDrawable(0));
                this.gridSecond.setSelector(new ColorDrawable(0));
                this.gridThird.setSelector(new ColorDrawable(0));
                // Each grid gets an empty adapter before the request starts, so it has an adapter
                // even if the request fails or returns no type-10 block.
                this.firstAdapter = new HorizontalListAdapter(this.hostActivity, new ArrayList<>(), 2);
                this.gridFirst.setAdapter(this.firstAdapter);
                this.secondAdapter = new HorizontalListAdapter(this.hostActivity, new ArrayList<>(), 2);
                this.gridSecond.setAdapter(this.secondAdapter);
                this.thirdAdapter = new HorizontalListAdapter(this.hostActivity, new ArrayList<>(), 2);
                this.gridThird.setAdapter(this.thirdAdapter);
                // The request is asynchronous; click listeners attached below are in place before
                // the user can tap any bound item.
                this.requestFixedBlockList();
                this.gridFirst.setOnItemClickListener((parent, view, position, id) ->
                        onFirstGridItemClick(parent, view, position, id));
                this.gridSecond.setOnItemClickListener((parent, view, position, id) ->
                        onSecondGridItemClick(parent, view, position, id));
                this.gridThird.setOnItemClickListener((parent, view, position, id) ->
                        onThirdGridItemClick(parent, view, position, id));

        }

        @Override
        public boolean onKeyEvent(int keyCode, KeyEvent event) {
                // Back is consumed here and leaves through resetMainTab, the same path as the
                // title-bar button. All other keys return false so they are handled elsewhere.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        this.resetMainTab();
                        return true;
                } else {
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
        }

        /**
         * The title bar is shared, so it is rebuilt on every entry to restore this page's title
         * and back button.
         */
        @Override
        public void onEnterPage() {
                super.onEnterPage();
                this.setupTitleBar();
        }



}
