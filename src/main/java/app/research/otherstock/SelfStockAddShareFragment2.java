/*
 * Shows the shared stock category list as a pick list and returns the chosen category to the page
 * that opened it. Each entry into the page hides the bottom bar, rebuilds the title bar, and
 * creates or refreshes StockCategoryAdapter over AppUtils2.stockCategoryList, so initAfterCreate
 * must have bound listView first. A row tap puts that category's name and id into the saved args
 * and goes back through resetMainTab. The title bar's back arrow and the back key go back with the
 * args cleared.
 */
package app.research.otherstock;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.List;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 个股-分享添加页-选择分类
 */

public class SelfStockAddShareFragment2 extends ResearchBaseFragment {
    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up under one
     * page name.
     */
    public String pageTag = "SelfStockAddShareFrag";
    public ListView listView;
    public StockCategoryAdapter categoryAdapter;

    /**
     * 设置页面布局
     */
    @Override
    public void initViews() {
        inflateContent(R.layout.share_add2_fragment);
        super.initViews();
    }

    public final void goBack() {
        // Clearing the args first means nothing from this page is handed back when the user leaves
        // without picking.
        setSavedArgs(null);
        resetMainTab();
    }

    /**
     * 设置相关的返回按钮和标题
     */
    public final void setupTitleBar() {
        // The title bar belongs to the host activity, so with no live instance there is nothing to
        // set up.
        if (null == WYResearchActivity.instance) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            //都要进行清空重建
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            //设置标题文本
            titleBar.setTitle(hostResources.getString(R.string.msg_other_stocks_add));
            //返回
            titleBar.addTopTextView(null, R.drawable.icon_back2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    /**
     * 创建或刷新分类列表的适配器
     */
    public final void setupAdapter() {
        if (null == categoryAdapter) {
            // Built only once. The adapter keeps this list reference, so later visits only notify
            // it, and it then reads the list's current size and rows.
            categoryAdapter = new StockCategoryAdapter(hostActivity, AppUtils2.stockCategoryList);
            listView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定列表控件及点击事件
     */
    @Override
    public void initAfterCreate() {
        listView = (ListView) findViewInContent(R.id.category_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a null shared list or a stale position, for example position 4
                // when the list now holds 4 items. In that case the tap does nothing.
                if (null != AppUtils2.stockCategoryList && AppUtils2.stockCategoryList.size() > position) {
                    //把选中的分类带回上一页
                    Bundle args = new Bundle();
                    // Uses the same key_category_name and key_category_id keys that
                    // SelfStockShareDetailFragment.restorePendingLogs reads.
                    args.putString("key_category_name", AppUtils2.stockCategoryList.get(position).getCategoryName());
                    args.putLong("key_category_id", AppUtils2.stockCategoryList.get(position).getId());
                    setSavedArgs(args);
                    resetMainTab();
                }
            }
        });
        super.initAfterCreate();
    }

    /**
     * 处理返回键
     *
     * @param keyCode 键盘码
     * @param event   按键事件
     * @return 返回键时返回 true
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key behaves like the title bar's back arrow. Returning true consumes it, and
        // any other key is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }


    /**
     * 页面销毁时调用
     */
    @Override
    public void releaseOnDestroy() {
        if (null != categoryAdapter) {
            // Dropping the adapter makes the next setupAdapter build a new one and attach it to
            // the list view again.
            categoryAdapter = null;
        }
        super.releaseOnDestroy();
    }

    /**
     * 离开页面时调用
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageTag);
    }

    /**
     * Binds each category's name into a share_add2_item row. The item id is simply the row
     * position, which matches how onItemClick indexes the shared list.
     */
    public class StockCategoryAdapter extends BaseAdapter {
        public List<StockCategoryVo> categories = null;
        public Context context;

        /**
         * @param context
         * @param categories
         */
        public StockCategoryAdapter(Context context, List<StockCategoryVo> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // Read live on each call, so changes made to the list in place show up after
            // notifyDataSetChanged.
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockCategoryVo category = (StockCategoryVo) getItem(position);
            CategoryViewHolder holder = null;
            // A row is inflated only when no recycled view is given. The holder is stored in the
            // view's tag, so reused rows skip findViewById.
            if (null == convertView) {
                holder = new CategoryViewHolder();
                // Inflated against parent to get its layout params but not attached, because the
                // list view attaches the returned row itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.share_add2_item, parent, false);
                //分类名
                holder.categoryNameView = (TextView) convertView.findViewById(R.id.categoryNameView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            if (null != category) {
                holder.categoryNameView.setText(category.getCategoryName());
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class CategoryViewHolder {
            public TextView categoryNameView;
        }
    }

    /**
     * 每次显示页面时都会调用这个函数
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageTag);
        // Runs on every visit, so the title bar and list are rebuilt whenever the page comes back
        // into view.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        setupAdapter();
    }
}
