/*
 * Loads a list of groups, grouped by industry, from the server and flattens it into one list of
 * FirstThreeInfo rows for FirstThreeAdapter; tapping a row opens that group's detail page. The
 * first load is started by an idle handler set in initAfterCreate, and later loads come from pull
 * to refresh, with isLoading stopping overlapping requests. The industry code of the last opened
 * row is kept and, if any row was opened, sent to the server when the fragment is released.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.FirstThreeInfo;
import com.fenveto.common.entity.SuperFirstThreeInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.group.adapter2.FirstThreeAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SuperFirstThreeFrag extends ResearchBaseFragment {

	private SwipeRefreshLayout	refreshLayout;
	private VRefreshListView	listView;

	private FirstThreeAdapter	adapter;
	private String				pageTag				= "SuperFirstThreeFrag";
	private String				titleText			= "今年超额前三";

	/**
	 * Set by loadExcessList and cleared in both response callbacks, so a refresh started during a
	 * load is ignored.
	 */
	private boolean				isLoading			= false;
	private ArrayList<FirstThreeInfo> dataList;
	/**
	 * -1 means no row has been opened, and releaseOnDestroy then sends nothing.
	 */
	private int					selectedIndustryCode = -1;

	public SuperFirstThreeFrag() {
		dataList = new ArrayList<FirstThreeInfo>();
	}

	@Override
	public void initViews() {
		super.initViews();
		inflateContent(R.layout.frag_super_first_three);
	}

	@Override
	public void restorePendingLogs(Bundle bundle) {
		super.restorePendingLogs(bundle);
	}

	/**
	 * Stops the refresh animation; both response callbacks call it after clearing isLoading.
	 */
	@Override
	public void onListUpdated() {
		if (refreshLayout != null) {
			refreshLayout.stopRefresh();
		}
	}

	private void loadExcessList() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// Shows progress before posting; parseList and onLoadFailed hide it again.
		onDismissCallback(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("token", AppUtils2.token);

		Map<String, String> body = new HashMap<String, String>();
		body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));

		requestData("/simulationComb/getExcessSimulationCombList.do", body, null, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest object) {
				parseList(object);
				isLoading = false;
				onListUpdated();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onLoadFailed(error);
				isLoading = false;
				onListUpdated();
			}
		});
	}

	private void bindViews() {
		refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipeRefreshLayout);
		listView = (VRefreshListView) findViewInContent(R.id.listview);
	}

	private void setListeners() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadExcessList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are shifted by one and position 0 is skipped, treating the first row
				// as a header: position 1 maps to dataList index 0, and a position past the last
				// data row is ignored.
				if (position <= 0 || position > dataList.size()) {
					return;
				}
				FirstThreeInfo detail = dataList.get(position - 1);
				if (detail != null) {
					if (AppUtils2.isNetworkAvailable(hostActivity)) {
						AppUtils2.openCombDetail(detail.id, detail.zhmc);
						// Only taps that actually open the detail page, with the network
						// available, record the industry, and the last such tap wins.
						selectedIndustryCode = detail.industryCode;
					} else {
						Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	public void onLoadFailed(VolleyError error) {
		hideProgress();
		AppLog.logNetworkError(error, hostResources.getString(R.string.font0258), true);
		AppUtils2.handleRequestError(hostActivity);
	}

	public void onSaveFailed(VolleyError error) {
		hideProgress();
		AppLog.logNetworkError(error, hostResources.getString(R.string.font0292), true);
		AppUtils2.handleRequestError(hostActivity);
	}

	/**
	 * Each industry object expands into its entries in order; the first entry of each industry
	 * also carries the industry name and its start and end positions. Example: industries with 3
	 * and 2 entries give 5 rows, and rows 0 and 3 are marked isFirstPosition.
	 */
	public void parseList(ConfirmRequest conf) {
		try {
			JsonObject root = gson.fromJson(conf.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(root)) {
				JsonArray array = root.get(AppUtils2.KEY_DATA).getAsJsonArray();
				if (array != null) {
					if (dataList != null) {
						// Cleared in place rather than replaced, so the adapter keeps working on
						// the same list instance.
						dataList.clear();
					} else {
						dataList = new ArrayList<FirstThreeInfo>();
					}
					for (int i = 0; i < array.size(); i++) {
						SuperFirstThreeInfo superInfo = JsonEntityParser.getInstance().parseSuperFirstThreeInfo((JsonObject) array.get(i), conf.getRequestTag());
						for (int j = 0; j < superInfo.firstThreeInfoList.size(); j++) {
							// the first entry of each industry group carries the group header data
							if (j == 0) {
								superInfo.firstThreeInfoList.get(0).isFirstPosition = true;
								superInfo.firstThreeInfoList.get(0).industryName = superInfo.industryName;
								superInfo.firstThreeInfoList.get(0).startPosition = superInfo.startPosition;
								superInfo.firstThreeInfoList.get(0).endPosition = superInfo.endPosition;
							}
							dataList.add(superInfo.firstThreeInfoList.get(j));
						}
					}
				}
			} else {
				AppUtils2.showResponseError(root, "网络错误，请稍后重试！", hostResources.getString(R.string.font0258), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.font0258) + e.getMessage(), e, true);
		}
		// Reached after success, an error reply or an exception alike, so progress is hidden and
		// the list is redrawn in every case.
		hideProgress();
		refreshList();
	}

	/**
	 * Only reports failures; a successful save needs no follow-up.
	 */
	public void checkSaveResponse(ConfirmRequest conf) {
		try {
			JsonObject root = gson.fromJson(conf.getResponseBody(), JsonObject.class);
			if (!AppUtils2.isSuccess(root)) {
				AppUtils2.showResponseError(root, "网络错误，请稍后重试！", hostResources.getString(R.string.font0292), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.font0292) + e.getMessage(), e, true);
		}
	}

	private void applyTitleBar() {
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setTitle(titleText);

				titleBar.addTopTextView(null, R.mipmap.v401_02_icon_title_back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resetMainTab();
					}
				});
				titleBar.setTitleColor(hostResources.getColor(R.color.v401_color_black));
				titleBar.setVTitleBarBackground(hostResources.getColor(R.color.scene_white));
			}
		}
	}

	/**
	 * Sends the last opened industry code with the token; the reply is only checked for errors.
	 */
	private void saveTopIndustry() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("token", AppUtils2.token);
		data.put("industryCode", selectedIndustryCode);

		Map<String, String> body = new HashMap<String, String>();
		body.put(AppUtils2.KEY_PARAMS, gson.toJson(data));

		requestData("/simulationComb/saveTopIndustryOfExcessSimuCombList.do", body, null, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest object) {
				checkSaveResponse(object);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onSaveFailed(error);
			}
		});
	}

	/**
	 * The header is reset even when there is no data. The adapter is created and set on the first
	 * call, and later calls only notify it, because parseList refills the same list instance.
	 */
	private void refreshList() {
		listView.resetHeader();
		if (dataList == null) {
			return;
		}
		if (adapter == null) {
			adapter = new FirstThreeAdapter(hostActivity, dataList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.showEmptyWithText(hostActivity.getString(R.string.font3018), null);
	}

	@Override
	public void initAfterCreate() {
		super.initAfterCreate();
		bindViews();
		setListeners();
		// Returning false removes the idle handler after its first run, so the automatic refresh
		// happens once, when the message queue first goes idle after setup.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				refreshLayout.autoRefresh();
				return false;
			}
		});
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetMainTab();
			return true;
		}
		return false;
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
		// Sends the selected industry only if a row was opened during this page's life.
		if (selectedIndustryCode != -1) {
			saveTopIndustry();
		}
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
		sendPageDisplayLog("H153");
		AppUtils2.endPageRecord("H153");
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		// The page record started with this code here is ended with the same code in onLeavePage.
		AppUtils2.startPageRecord("H153");
		com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
		WYResearchActivity.instance.setBottomBarVisible(false);
		applyTitleBar();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
