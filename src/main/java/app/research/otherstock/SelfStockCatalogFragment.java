/*
 * Lets the user pick one or more import categories and sends the stock inner codes received from
 * the recognition page to the server for those categories. The inner codes arrive through
 * restorePendingLogs, and the category list is the shared AppUtils2.defaultCategories. Each row
 * tap flips a selected flag on that shared object and then redraws the list. The confirm button in
 * the title bar gathers the selected IDs into categoryIds and, if there are any, posts them with
 * the codes. On success, this page's saved arguments go to the previous fragment and the back
 * stack is cleared.
 */
package app.research.otherstock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.stock.adapter2.StockCategoryAdapter;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择自选股导入的目录界面
 */
public class SelfStockCatalogFragment extends ResearchBaseFragment {

	/**
	 * Bundle key under which SelfStockRecognitionFragment stores the selected inner codes before
	 * it opens this page, and under which restorePendingLogs reads them back.
	 */
	public static String UPLOAD_INNER_CODE_KEY = "KEY_UPLOAD_DATA_INNERCODE";

	public VRefreshListView listView;
	public StockCategoryAdapter adapter;

	public String pageName = "SelfStockCatalogFrag";
  
	/**
	 * Set while a save request is in flight and cleared by both response handlers;
	 * saveSelectedStocks returns early while it is true, so repeated confirm taps send one
	 * request.
	 */
	public boolean submitting = false;

	/**
	 * Holds the same list object as AppUtils2.defaultCategories rather than a copy made here, so
	 * the selection flags set on this page live on the shared category objects;
	 * clearCategorySelection resets them on destroy.
	 */
	public List<StockCategoryVo> categories = AppUtils2.defaultCategories;

	/**
	 * Stock inner codes to import; replaced by the list from the saved bundle when it holds
	 * UPLOAD_INNER_CODE_KEY, otherwise it stays empty.
	 */
	public ArrayList<Integer> innerCodes = new ArrayList<Integer>();
	/**
	 * Rebuilt from the selected categories on every confirm tap; its size decides whether a save
	 * is sent.
	 */
	public ArrayList<Long> categoryIds = new ArrayList<Long>();

	@Override
	public void initViews() {
		super.initViews();
		setContentView(R.layout.fragment_catalog);
	}

	@Override
	public void restorePendingLogs(Bundle savedInstanceState) {
		super.restorePendingLogs(savedInstanceState);
		// A null bundle leaves innerCodes as the empty list it was created with.
		if (savedInstanceState == null) {
			return;
		}
		if (savedInstanceState.containsKey(UPLOAD_INNER_CODE_KEY)) {
			innerCodes = savedInstanceState
					.getIntegerArrayList(UPLOAD_INNER_CODE_KEY);
		}
	}

	@Override
	public void initAfterCreate() {
		super.initAfterCreate();
		initListView();
		refreshList();
	}

	public final void initListView() {
		listView = (VRefreshListView) findViewInContent(R.id.lv_content);
		// 设置事件监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of the category index, so position 1 toggles
				// categories.get(0).
				StockCategoryVo vo = categories.get(position - 1);
				if (vo.isSelected()) {
					vo.setSelected(false);
				} else {
					vo.setSelected(true);
				}
				refreshList();
			}

		});
	}

	public void refreshList() {
		if (categories == null) {
			return;
		}

		// The adapter is built once around categories; later calls only notify it, which works
		// because edits are made on the same category objects.
		if (adapter == null) {
			adapter = new StockCategoryAdapter(hostActivity, categories);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.showEmptyWithText(hostActivity.getString(R.string.empty_tip),
				null);
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		MobclickAgent.onPageStart(pageName);
		WYResearchActivity.instance.setBottomBarVisible(false);
		initTitleBar();
	}

	public final void initTitleBar() {
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setBackgroundColor(getResources().getColor(
						R.color.title_bg_color));
        titleBar.setTitle("选择目录");
				titleBar.addTopTextView(null,
						R.drawable.selector_top_item_back,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								goBack();
							}
						});
        
        // Confirm: with nothing selected, a prompt is shown and no request is sent.
        titleBar.addBottomTextView(hostResources.getString(R.string.common_confirm),
            -1, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                refreshSelectedIds();
                if (categoryIds.size() > 0) {
                  saveSelectedStocks();
                }
                else {
                  Toast.makeText(hostActivity, "请选择要导入股票的目录", Toast.LENGTH_SHORT).show();
                }
              }
            });
			}
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回按钮上一界面
			goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		MobclickAgent.onPageEnd(pageName);
	}

  @Override
  public void releaseOnDestroy() {
    super.releaseOnDestroy();
    // Clears the flags on the shared category objects so the next visit to this page starts with
    // nothing selected.
    clearCategorySelection();
  }

  public final void clearCategorySelection() {
    for (int i = 0; i < categories.size(); i++) {
      categories.get(i).setSelected(false);
    }
  }

  public final void refreshSelectedIds() {
    // Cleared first so repeated confirm taps do not add IDs twice; with three categories where the
    // first and third are selected, categoryIds becomes those two IDs in list order.
    categoryIds.clear();

    for (int i = 0; i < categories.size(); i++) {
      if (categories.get(i).isSelected()) {
        categoryIds.add(categories.get(i).getId());
      }
    }
  }

  /**
   * 保存用户选择的股票列表
   */
  public void saveSelectedStocks() {
    if (submitting) {
      return;
    }
    submitting = true;

    // Called with the uploading text before the request is sent; both result handlers call
    // hideLoading.
    onDismissCallback(this,
        hostResources.getString(R.string.uploading), true);

    // Gson serializes the three fields into one JSON string sent under PARAM_KEY; for codes 1001
    // and 1002 and category 3 it holds token, innerCodeArray [1001,1002] and categoryIdArray [3],
    // with key order set by the HashMap.
    Map<String, Object> requestVo = new HashMap<String, Object>();
    requestVo.put("token", AppUtils2.token);
    requestVo.put("innerCodeArray", innerCodes.toArray());
    requestVo.put("categoryIdArray", categoryIds.toArray());

    Map<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put(AppUtils2.PARAM_KEY, gson.toJson(requestVo));

    requestData("/selfStock/batchSaveStocks.do", paramsMap, null, new Response.Listener<ConfirmRequest>() {
      @Override
      public void onResponse(ConfirmRequest resp) {
        handleSaveResponse(resp);
        submitting = false;
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        onSaveError(error);
        submitting = false;
      }
    });
  }

  /**
   * Ends the loading state, logs the failure with the request_failed text and lets AppUtils2
   * handle the network error for the host activity.
   */
  public void onSaveError(VolleyError error) {
    hideLoading();
    AppLog.logNetworkError(error, hostResources.getString(R.string.request_failed), true);
    AppUtils2.handleNetworkError(hostActivity);
  }

  public void handleSaveResponse(ConfirmRequest resp) {
    hideLoading();
    try {
      // Any exception from parsing or from the success branch falls to the catch below, which
      // shows a generic network-error toast and logs it.
      JsonObject object = gson.fromJson(resp.getResponseBody(), JsonObject.class);
      if (AppUtils2.isResponseSuccess(object)) {
        Toast.makeText(hostActivity, "成功导入股票到自选股目录中", Toast.LENGTH_SHORT).show();
        FragmentManager manager = hostActivity.getSupportFragmentManager();
        // The previous fragment is made current first because the next lines deliver this page's
        // saved arguments to whichever fragment is current.
        WYResearchActivity.instance.currentFragment = WYResearchActivity.instance.previousFragment;
        Bundle savedBundle = getSavedArgs();
        WYResearchActivity.instance.currentFragment.restorePendingLogs(savedBundle);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not only
        // this page.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      else {
        // 显示返回的信息
        AppUtils2.showResponseMessage(object, "网络错误，请稍后重试！",
            hostResources.getString(R.string.request_failed), Toast.LENGTH_SHORT);
      }
    } catch (Exception ex) {
      Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
      AppLog.logError(hostResources.getString(R.string.request_failed) + ex.getMessage(),
          ex, true);
    }
  }

}
