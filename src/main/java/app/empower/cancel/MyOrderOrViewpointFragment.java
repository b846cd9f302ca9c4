/*
 * Shows a paged list of orders or viewpoints, either the user's own or another author's, and sends
 * taps to a feedback dialog, a read-detail page or a chat. Arguments read in restorePendingLogs
 * set questType, searchType, isMine and the author fields. These then shape the request
 * parameters, adapter, empty text, title and analytics codes. A swipe refresh, started once
 * automatically when the looper first goes idle, resets currentPage to 0 and calls requestData;
 * stopping a scroll at the list end while hasMore is set fetches the next page. The loading flag
 * keeps requests from overlapping; both response callbacks and resetRequestFlags clear it.
 */
package app.empower.cancel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.chat.detail.ChatFragment;
import app.stock.adapter2.StockRelationAdapter;
import com.umeng.analytics.MobclickAgent;

public class MyOrderOrViewpointFragment extends ResearchBaseFragment {

	/**
	 * 页面统计标识、标题栏标题
	 */
	public String pageName = "MyOrderOrViewpointFrag", title = "";

	/**
	 * 列表数据、列表适配器
	 */
	public ArrayList<StockRelationData> dataList = new ArrayList<StockRelationData>();
	public StockRelationAdapter adapter;

	/**
	 * 请求参数questType、searchType
	 */
	public int questType = 1;
	/**
	 * searchType 1 means orders (data type 1, log code H107) and 2 means viewpoints (data type 2,
	 * H108); the adapter receives searchType + 1.
	 */
	public int searchType = 1;

	/**
	 * 列表分页请求参数
	 */
	public int pageSize = 20;
	/**
	 * Zero-based page index; while it is 0 the next successful response replaces dataList instead
	 * of appending, and it advances only after a full page arrives.
	 */
	public int currentPage = 0;
	/**
	 * Set when the last response held at least pageSize items; it drives the list footer and
	 * end-of-scroll loading.
	 */
	public boolean hasMore = false;
	public boolean loading = false;

	public SwipeRefreshLayout refreshLayout;
	public VRefreshListView listView;
	/**
	 * Argument keys read by restorePendingLogs: KEY_PAGE_FROM fills questType and KEY_PAGE_TYPE
	 * fills searchType.
	 */
	public static String KEY_PAGE_FROM = "key_my_order_or_viewpoint_page_from";
	public static String KEY_PAGE_TYPE = "key_my_order_or_viewpoint_page_\ttype";
	public static String KEY_IS_MINE = "key_my_order_or_viewpoint_is_mine";
	public static String KEY_AUTHOR_ID = "key_my_order_or_viewpoint_author_id";
	public static String KEY_AUTHOR_NAME = "key_my_order_or_viewpoint_author_name";
	public boolean isMine = true;
	/**
	 * Read from arguments only when isMine is false, and sent in requests only in that case.
	 */
	public long authorId;
	public String authorName;
	/**
	 * One-shot flag: when set, the next onEnterPage redraws the list and clears it.
	 */
	public boolean isUpdate = false;

	@Override
	public void initViews() {
		inflateContent(R.layout.frag_my_order_or_viewpoint);
		super.initViews();
	}

	@Override
	public void restorePendingLogs(Bundle args) {
		// With no arguments the defaults stay: own list, questType 1, searchType 1.
		if (args == null) {
			return;
		}
		if (args.containsKey(KEY_IS_MINE)) {
			isMine = args.getBoolean(KEY_IS_MINE);
			// Author id and name are read only for another author's list; for the user's own list
			// they keep 0 and null.
			if (!isMine) {
				if (args.containsKey(KEY_AUTHOR_ID)) {
					authorId = args.getLong(KEY_AUTHOR_ID);
				}
				if (args.containsKey(KEY_AUTHOR_NAME)) {
					authorName = args.getString(KEY_AUTHOR_NAME);
				}
			}
		}

		if (args.containsKey(KEY_PAGE_FROM)) {
			questType = args.getInt(KEY_PAGE_FROM);
		}
		if (args.containsKey(KEY_PAGE_TYPE)) {
			searchType = args.getInt(KEY_PAGE_TYPE);
		}
		if (args.containsKey(OrderViewpointReadDetailFrag.KEY_IS_UPDATE)) {
			isUpdate = args.getBoolean(OrderViewpointReadDetailFrag.KEY_IS_UPDATE);
		}
		super.restorePendingLogs(args);
	}

	@Override
	public void onListUpdated() {
		// Runs after every response, success or error, so the swipe spinner always stops.
		if (refreshLayout != null) {
			refreshLayout.stopRefresh();
		}
	}

	/********************************** View点击事件监听 ***************************************/
	public final void initListeners9() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Before reloading, the records marked read in the current list are saved;
				// getRecordStates gives null when none is read.
				if (dataList != null && dataList.size() > 0) {
					AppUtils2.markRecordsRead(hostActivity, getRecordStates());
				}
				// A pull during an in-flight request is ignored so currentPage is not reset under
				// it; that request's callback still stops the spinner.
				if (!loading) {
					currentPage = 0;
					requestData();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view, int index, long id) {

				// The list has one header row, so adapter positions are shifted by one: a tap at
				// index 3 reads dataList.get(2).
				int headCnt = 1;
				int pos = index - headCnt;
				// Taps past the end of the data, such as on the footer, do nothing.
				if (dataList == null || dataList.size() <= pos) {
					return;
				}
				final StockRelationData data = dataList.get(pos);
				UserRecordStateInfo stateInfo = new UserRecordStateInfo();
				stateInfo.setDataId(data.getId());
				// A tap saves state 5 for this record, stamped now; the data type is 1 or 2 by
				// searchType and stays unset for any other value.
				stateInfo.setDataState(5);
				if (searchType == 1) {
					stateInfo.setDataType(1);
				} else if (searchType == 2) {
					stateInfo.setDataType(2);
				}
				stateInfo.setTimestamp(System.currentTimeMillis());
				AppUtils2.saveRecordState(hostActivity, stateInfo);

				// The dialog's positive button passes the record and searchType on as saved args,
				// then returns to the main tab.
				if (questType == 1) {
					// Orders get their own message; other types use the generic feedback text.
					String msg = hostActivity.getString(R.string.STR_MESSAGE_ORDER_FEEDBACK);
					if (searchType == 1) {
						msg = hostActivity.getString(R.string.STR_MESSAGE_ORDER_FEEDBACK_ORDER);
					}
					CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
					builder.setTitle(R.string.STR_TIPS);
					builder.setMessage(msg);
					builder.setPositiveButton(R.string.STR_GO_JOIN,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Bundle args = new Bundle();
									args.putSerializable("changeWareHouse", data);
									args.putInt("pageType", searchType);
									setSavedArgs(args);
									resetMainTab();
								}
							});
					builder.setNegativeButton(R.string.STR_DIALOG_CANCEL,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					CustomDialog dialog = builder.showDialog();
					trackDialog(dialog);
				}
				else if (questType == 2 || questType == 3) {

					// Opening a record needs the network; otherwise a toast is shown and nothing
					// opens.
					if (AppUtils2.isNetworkAvailable(hostActivity)) {
						Bundle args = new Bundle();
						// The user's own records open the read-detail page. Another author's
						// viewpoints open the chat about that viewpoint with theme type 2 and
						// pageType 5. Another author's orders do nothing.
						if (isMine) {
							args.putSerializable(OrderViewpointReadDetailFrag.KEY_RELATION_DATA, data);
							args.putInt(OrderViewpointReadDetailFrag.KEY_PAGE_TYPE, searchType);
							setSavedArgs(args);
							WYResearchActivity.instance.replaceFragmentWithAnim(new OrderViewpointReadDetailFrag(), AppUtils2.ANIM_SLIDE);
						} else {
							if (searchType == 2) {
								args.putLong("chat_id", data.getChatId());
								args.putLong("theme_id", data.getId());
								args.putInt("theme_Type", 2);
								args.putInt("pageType", 5);
								args.putSerializable("createWareHouse", data);
								args.putString("chat_name", data.getAuthorName());
								args.putString("chat_company", data.getOrgName());
								setSavedArgs(args);
								WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.CHAT_ANIM);
							}
						}
					} else {
						Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// lastVisible is the position just past the last visible row; totalCount counts header
			// and footer rows too.
			private int lastVisible = 0, totalCount;

			@Override
			public void onScroll(AbsListView view, int firstPos, int visibleCnt, int totalCnt) {
				lastVisible = firstPos + visibleCnt;
				totalCount = totalCnt;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The next page loads only when scrolling stops with the last row on screen,
					// e.g. first 12 + 8 visible = 20 of 20 total; requestData itself drops the
					// call while loading.
					if (lastVisible == totalCount && hasMore) {
						requestData();
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				boolean longClickOK = false;
				// Long-click positions include the header, so pos maps to dataList.get(pos - 1);
				// size >= pos keeps that index below size.
				if (dataList != null && dataList.size() >= pos) {
					final StockRelationData data = dataList.get(pos - 1);
					// Only records whose author code equals the current user ID react; for others
					// false is returned so the event is not consumed.
					if (data != null && data.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
						longClickOK = true;
						String message = "";
						boolean needShow = false;
						// For orders, settleState 0 opens menu 1, -1 shows the deleted notice and
						// any other value shows the finished notice. For viewpoints, -1 shows a
						// notice and anything else opens menu 2.
						if (searchType == 1) {
							if (data.getSettleState() == 0) {
								message = "";
							} else if (data.getSettleState() == -1) {
								message = hostResources.getString(R.string.STR_ORDER_DEAL_DELETE);
								needShow = true;
							} else {
								message = hostResources.getString(R.string.STR_ORDER_DEAL_FINISH);
								needShow = true;
							}
						} else if (searchType == 2) {
							if (data.getSettleState() == -1) {
								message = hostResources.getString(R.string.STR_VIEWPOINT_DEAL_DELETE);
								needShow = true;
							}
						}
						if (needShow) {
							CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
							builder.setTitle(R.string.STR_TIPS);
							builder.setMessage(message);
							builder.setPositiveButton(R.string.STR_SURE, null);
							CustomDialog dialog = builder.showDialog();
							trackDialog(dialog);
						} else if (searchType == 1) {
							showStockRelationMenu(1, data);
						} else if (searchType == 2) {
							showStockRelationMenu(2, data);
						}
					}
				}
				return longClickOK;
			}
		});
	}

	@Override
	public void initAfterCreate() {
		// The views must be found before initListeners9, which dereferences refreshLayout and
		// listView.
		refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.frag_my_order_view_layout_refresh);
		listView = (VRefreshListView) findViewInContent(R.id.frag_my_order_view_list);
		initListeners9();
		// Returning false removes the handler, so refreshLayout.autoRefresh() runs once, when the queue
		// first goes idle after setup.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {
				refreshLayout.autoRefresh();
				return false;
			}
		});
		super.initAfterCreate();
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back returns to the main tab and consumes the key; every other key is left unhandled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			resetMainTab();
			return true;
		}
		default:
			break;
		}
		return false;
	}

	public void onRequestError(VolleyError error) {
		// Hides the progress shown by requestData; the error listener clears loading afterwards.
		hideProgress();
		AppLog.logNetworkError(error, hostResources.getString(R.string.STR_REQUEST_ADD_STOCK_LIST_CHAT), true);
		AppUtils2.handleRequestFailure(hostActivity);
	}

	@Override
	public void releaseOnDestroy() {
		// Once the adapter is dropped, a later refreshListView builds a new one.
		if (adapter != null) {
			adapter = null;
		}
		super.releaseOnDestroy();
	}

	public void onRequestSuccess(ConfirmRequest request) {
		try {
			JsonObject jsonObject = gson.fromJson(request.getResponseBody(),
					JsonObject.class);
			if (AppUtils2.isResponseOk(jsonObject)) {
				// If the data key is absent, get returns null and the exception lands in the catch
				// below, which shows a toast.
				JsonArray arr = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
				if (arr != null) {
					// Page 0 replaces the list in place; later pages append.
					if (currentPage == 0) {
						if (dataList != null) {
							dataList.clear();
						} else {
							dataList = new ArrayList<StockRelationData>();
						}
					}
					// A full page means more may exist: 20 items set hasMore and move currentPage
					// from 0 to 1, while 7 items clear hasMore and leave the page unchanged. A
					// last page of exactly pageSize items costs one extra, empty request.
					if (arr.size() >= pageSize) {
						hasMore = true;
						currentPage += 1;
					} else {
						hasMore = false;
					}
					for (int i = 0; i < arr.size(); i++) {
						StockRelationData data = JsonEntityParser.getInstance()
								.parseStockRelation((JsonObject) arr.get(i),
										request.getRequestTag());
						dataList.add(data);
					}
				}
			} else {
				AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！",
						hostResources.getString(R.string.STR_REQUEST_ADD_STOCK_LIST_CHAT), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.STR_REQUEST_ADD_STOCK_LIST_CHAT) + e.getMessage(), e,
					true);
		}
		// Runs after errors too, so the footer and empty text match the list as it stands.
		hideProgress();
		refreshListView();
	}

	/**
	 * 列表刷新
	 */
	public final void refreshListView() {
		if (listView == null) {
			return;
		}
		if (hasMore) {
			listView.showFooter();
		} else {
			listView.removeFooter();
		}
		// The adapter is built on the first redraw with searchType + 1 (2 or 3); later redraws
		// only notify it.
		if (adapter == null) {
			adapter = new StockRelationAdapter(hostActivity, dataList, 6,
					searchType + 1);
			if (questType == 2) {
				adapter.setSelectable(true);
			}
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The empty text is picked by list type and ownership and set again on each redraw.
		if (searchType == 1) {
			listView.showEmptyWithText(hostActivity.getString(R.string.STR_EMPTY_MY_ORDER), null);
		} else if (searchType == 2) {
			if (isMine) {
				listView.showEmptyWithText(
						hostActivity.getString(R.string.STR_EMPTY_MY_VIEWPOINT), null);
			} else {
				listView.showEmptyWithText(
						hostActivity.getString(R.string.STR_EMPTY_MY_VIEWPOINT1), null);
			}
		}
	}

	@Override
	public void onEnterPage() {
		super.onEnterPage();
		MobclickAgent.onPageStart(pageName);
		WYResearchActivity.instance.setBottomBarVisible(false);
		if (searchType == 1) {
			title = hostResources.getString(R.string.STR_MY_ORDER);
			AppUtils2.logPageEnter("H107");
		} else if (searchType == 2) {
			AppUtils2.logPageEnter("H108");
			// Another author's viewpoints are titled with the author's name plus "的观点" when the
			// name is known.
			if (!isMine && authorName != null) {
				title = authorName + "的观点";
			} else {
				title = hostResources.getString(R.string.STR_MY_VIEWPOINT);
			}
		}
		updateTitleBar();
		if (isUpdate) {
			refreshListView();
			isUpdate = false;
		}
	}

	/**
	 * 请求数据
	 */
	public final void requestData() {
		if (loading) {
			return;
		}
		loading = true;
		onDismissCallback(this, hostResources.getString(R.string.STR_DATA_LOADING), true);
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("token", AppUtils2.token);
		// A local copy shadows the field, so 3 is sent as 1 while the field stays 3 and taps still
		// take the detail path.
		int questType = this.questType;
		if (questType == 3) {
			questType = 1;
		}
		contentMap.put("questType", questType);
		contentMap.put("searchType", searchType);
		contentMap.put("showNum", pageSize);
		contentMap.put("currentPage", currentPage);
		// The author ID is sent only for another author's list; for the user's own list the server
		// gets none.
		if (!isMine) {
			contentMap.put("authorId", authorId);
		}
		Map<String, String> pMap = new HashMap<String, String>();
		// The parameter map is sent as one JSON string under PARAMS_KEY, with the action code
		// beside it.
		pMap.put(AppUtils2.PARAMS_KEY, gson.toJson(contentMap));
		pMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_MY_ORDER_OR_VIEWPOINT_FRAG.requestActionCode);
		requestData("/pointView/myAttractionPointView.do", pMap, null,
				new Response.Listener<ConfirmRequest>() {
					@Override
					public void onResponse(ConfirmRequest request) {
						// loading is cleared only after the response is merged, so a pull during
						// parsing cannot reset currentPage.
						onRequestSuccess(request);
						loading = false;
						onListUpdated();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						onRequestError(error);
						loading = false;
						onListUpdated();
					}
				});
	}

	public final void updateTitleBar() {
		if (WYResearchActivity.instance != null) {
			VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
			if (titleBar != null) {
				// The title bar belongs to the activity, so views left by the previous page are
				// cleared before the title and a cancel icon that returns to the main tab are set.
				titleBar.clearTopViews();
				titleBar.clearTitle();
				titleBar.clearBottomViews();
				titleBar.setTitle(title);
				titleBar.setTitleColor(hostResources.getColor(R.color.color_title_txt));
				titleBar.addTopImageView(null, R.drawable.bar_icon_cancel, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resetMainTab();
					}
				});
			}
		}
	}

	@Override
	public void onLeavePage() {
		super.onLeavePage();
		sendPageDisplayLog(AppUtils2.PAGE_DISPLAY);
		if (searchType == 1) {
			AppUtils2.logPageLeave("H107");
		} else if (searchType == 2) {
			AppUtils2.logPageLeave("H108");
		}
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onRepealResponse(ConfirmRequest request) {
		super.onRepealResponse(request);
		// The orderId parameter must be a Long; the unboxing runs before the try, so a failure
		// here is not caught below.
		long orderID = (Long) request.getParam("orderId");
		try {
			JsonObject jsonObject = gson.fromJson(request.getResponseBody(),
					JsonObject.class);
			if (AppUtils2.isResponseOk(jsonObject)) {
				// Searches from the end and marks only the first match as -1; with no match the
				// list is unchanged but still redrawn.
				int i = dataList.size() - 1;
				while (i >= 0) {
					if (dataList.get(i).getId() == orderID) {
						dataList.get(i).setSettleState(-1);
						break;
					}
					i--;
				}
				refreshListView();
			} else {
				AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！",
						hostResources.getString(R.string.STR_REQUEST_CANCEL_ORDER), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.STR_REQUEST_CANCEL_ORDER) + e.getMessage(), e,
					true);
		}
		hideProgress();
	}

	@Override
	public void onDeleteViewpointResponse(ConfirmRequest request) {
		super.onDeleteViewpointResponse(request);
		// The pointId parameter must be a Long; as with cancellation, the matching row is marked
		// -1.
		long viewpointId = (Long) request.getParam("pointId");
		try {
			JsonObject jsonObject = gson.fromJson(request.getResponseBody(),
					JsonObject.class);
			if (AppUtils2.isResponseOk(jsonObject)) {
				int i = dataList.size() - 1;
				while (i >= 0) {
					if (dataList.get(i).getId() == viewpointId) {
						dataList.get(i).setSettleState(-1);
						break;
					}
					i--;
				}
				refreshListView();
			} else {
				AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！",
						hostResources.getString(R.string.STR_REQUEST_CANCEL_VIEWPOINT), 0);
			}
		} catch (Exception e) {
			Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			AppLog.logError(hostResources.getString(R.string.STR_REQUEST_CANCEL_VIEWPOINT) + e.getMessage(), e,
					true);
		}
		hideProgress();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public ArrayList<UserRecordStateInfo> getRecordStates() {
		// Each read record yields state 1 with its stored read timestamp, typed 1 or 2 by
		// searchType.
		ArrayList<UserRecordStateInfo> states = new ArrayList<UserRecordStateInfo>();
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				StockRelationData data = dataList.get(i);
				if (data != null && data.mbHasBeenRead) {
					UserRecordStateInfo stateInfo = new UserRecordStateInfo();
					stateInfo.setDataId(data.getId());
					if (searchType == 1) {
						stateInfo.setDataType(1);
					} else if (searchType == 2) {
						stateInfo.setDataType(2);
					}
					stateInfo.setDataState(1);
					stateInfo.setTimestamp(data.readTimestamp);
					states.add(stateInfo);
				}
			}
		}
		// An empty result becomes null, so callers get null rather than an empty list.
		if (states.size() <= 0) {
			states = null;
		}
		return states;
	}

	@Override
	public void resetRequestFlags() {
		super.resetRequestFlags();
		// Clears loading so a later requestData is not blocked by a request that was dropped.
		loading = false;
	}
}
