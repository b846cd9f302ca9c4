/*
 * Shows a pageable list of recommended users, fetched from the server a few at a time, with a
 * follow button on each row and a "change" link that cycles through the pages. Construction
 * inflates the layout, binds the views, wires the adapter's child clicks and sends the first
 * request. handleListResponse then fills the shared userList and reveals the view. Tapping
 * tv_change moves currentPage on and requests again. Tapping a follow button posts the new follow
 * state, and the row's flag is updated once the server accepts it.
 */
package com.fenveto.module.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RecommendUserInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.RecommendUserAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RecommendUserItemView extends LinearLayout
{
	@BindView(R.id.list_person)
	public RecyclerView list_person;
	@BindView(R.id.tv_change)
	public TextView tv_change;

	/**
	 * Kept for toasts, the action log and error resources, which are used in callbacks that run
	 * after the constructor.
	 */
	public Context context;
	public RecommendUserAdapter adapter;

	/**
	 * The adapter gets this same list instance in initView and again in setNewData, and it is
	 * cleared and refilled in place on each page rather than replaced.
	 */
	public List<RecommendUserInfo> userList = new ArrayList<>();
	/**
	 * Zero-based page index sent with each request; onClick wraps it back to 0 after the last
	 * page.
	 */
	public int currentPage = 0;

	/**
	 * Users per page; onClick divides by it to count the pages, so it must stay above zero.
	 */
	public int showNum = 3;
	/**
	 * The server's dataCount, taken from the latest response that carried one.
	 */
	public int totalCount = 0;

	public RecommendUserItemView(Context context)
	{
		this(context, null);
	}

	public RecommendUserItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public RecommendUserItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	public final void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.head_person_view, this, true);

		ButterKnife.bind(this);

		list_person.setLayoutManager(new LinearLayoutManager(context));
		adapter = new RecommendUserAdapter(R.layout.focus_me_item, userList);
		list_person.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener()
		{
			@Override
			public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position)
			{
				// Guards against a position that no longer exists in the adapter's data, for
				// example after a new page has replaced the list.
				if (adapter.getData() != null && adapter.getData().size() > position)
				{
					RecommendUserInfo userInfo = adapter.getData().get(position);
					if (view.getId() == R.id.miv_user_head)
					{
						AppUtils2.openUserHome(userInfo.getUid());
					}
					else if (view.getId() == R.id.rtv_author_focus_or_not)
					{
						PageActionLogInfo didDialogActionLog = new PageActionLogInfo();
						didDialogActionLog.curPageNo = "H34";
						didDialogActionLog.prevPageNo = "H34";
						didDialogActionLog.cellType = 3;
						didDialogActionLog.actionCode = 2;
						didDialogActionLog.resourceId = "0";
						if (AppUtils2.userInfo != null)
						{
							didDialogActionLog.resourceId = "" + AppUtils2.userInfo.getUserID();
						}
						didDialogActionLog.timestamp = System.currentTimeMillis();
						didDialogActionLog.clickElementStr = "message";
						didDialogActionLog.compCode = "focusBtn";//关注
						AppUtils2.savePageActionLog(context, didDialogActionLog);
						// The row's current focus flag is passed on so that handleFocusResult can
						// tell a follow from an unfollow; 4 and 3 go through unchanged as dataType
						// and dataState.
						saveUserRecordState(userInfo.getUid(), 4, 3, userInfo.getFocusFlag(), position);
					}
				}
			}
		});
		loadRecommendUsers();
		// The view is hidden here. handleListResponse is the only place that makes it visible, and
		// only for a page with at least one user; the error listener hides it again.
		this.setVisibility(View.GONE);
	}

	public final void loadRecommendUsers()
	{
		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("token", AppUtils2.token);
		paramJson.addProperty("currentPage", currentPage);
		paramJson.addProperty("showNum", showNum);
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(paramJson));

		RequestHelper.requestSimple("/app/message/trends/getRecommendUserList.do", params, null, new Response.Listener<ConfirmRequest>()
		{
			@Override
			public void onResponse(ConfirmRequest confirmRequest)
			{
				handleListResponse(confirmRequest);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError requestError)
			{
				requestError.printStackTrace();
				RecommendUserItemView.this.setVisibility(View.GONE);
			}
		});
	}

	public final void handleListResponse(ConfirmRequest confirmRequest)
	{
		try
		{
			JsonObject infoJson = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(infoJson))
			{
				JsonArray userArray = infoJson.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
				// Without a non-null dataCount, totalCount keeps its earlier value.
				if (infoJson.has("dataCount") && (!infoJson.get("dataCount").isJsonNull()))
				{
					totalCount = infoJson.get("dataCount").getAsInt();
				}
				// A missing or empty page returns early and leaves the list and the view's
				// visibility as they were, so an empty first response keeps the view hidden.
				if (userArray == null)
				{
					return;
				}

				List<RecommendUserInfo> tempList = JsonUtils.parseList(userArray, RecommendUserInfo.class);
				if (tempList == null || tempList.size() == 0)
				{
					return;
				}
				// Only the first page decides whether tv_change shows: with 3 users or fewer,
				// everything fits on one page and there is nothing to change to.
				if (currentPage == 0)
				{
					if (totalCount <= 3)
					{
						tv_change.setVisibility(View.GONE);
					}
					else
					{
						tv_change.setVisibility(View.VISIBLE);
					}
				}
				userList.clear();
				userList.addAll(tempList);
				adapter.setNewData(userList);
				this.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			// Any parse failure, such as a missing data list, is only printed, and the view keeps
			// its previous content.
			e.printStackTrace();
		}
	}

	@OnClick(R.id.tv_change)
	public void onClick(View view)
	{
		// Move to the next page, wrapping back to the first one after the last
		int currentCount = totalCount / showNum;
		// Ceiling division gives the page count, and minus one gives the last index. For example,
		// totalCount 7 and showNum 3 give 7/3 = 2, plus 1 for the remainder, so 3 pages and a last
		// index of 2. From page 2 a tap goes to page 0; from any other page it goes to currentPage
		// + 1.
		if (totalCount % showNum > 0)
		{
			currentCount++;
		}
		currentCount--;
		if (currentPage == currentCount)
		{
			currentPage = 0;
			loadRecommendUsers();
		}
		else
		{
			currentPage++;
			loadRecommendUsers();
		}
	}

	public final void saveUserRecordState(long dataId, int dataType, int opType, int focusType, int position)
	{
		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("dataId", dataId);
		paramJson.addProperty("token", AppUtils2.token);
		paramJson.addProperty("dataType", dataType);
		paramJson.addProperty("dataState", opType);

		Map<String, String> params = new HashMap<>();
		params.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(paramJson));
		params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);

		Map<String, Object> extra = new HashMap<>();
		extra.put("state", opType);

		// The row index is looked up by uid when the response arrives rather than taken from the
		// click, so the flag lands on the right row even if the page changed in between. If that
		// user is gone, indexOfUid gives -1 and only the toast and the redraw happen.
		RequestHelper.requestSimple("/user/saveUserRecordState.do", params, extra, confirmRequest -> handleFocusResult(focusType, indexOfUid(dataId), confirmRequest), requestError -> handleSaveError(requestError));
	}

	private void handleFocusResult(int focusType, int position, ConfirmRequest confirmRequest)
	{
		JsonObject infoJson = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
		if (AppUtils2.isSuccess(infoJson))
		{
			// focusType is the flag from before the tap, so 0 means the tap followed: the code
			// shows a "followed" toast and sets the flag to 1. Any other value means the user was
			// unfollowed, and the flag is set to 0.
			if (focusType == 0)
			{
				ToastHelper.showShortToast(context, "成功关注");
				if (position >= 0) adapter.getData().get(position).setFocusFlag(1);
			}
			else
			{
				ToastHelper.showShortToast(context, "取消关注");
				if (position >= 0) adapter.getData().get(position).setFocusFlag(0);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Scans the adapter's current rows in order; returns the first index whose uid matches, or -1
	 * when none does.
	 */
	private int indexOfUid(long uid)
	{
		List<?> data = adapter.getData();
		for (int i = 0; i < data.size(); i++)
		{
			if (((RecommendUserInfo) data.get(i)).getUid() == uid)
			{
				return i;
			}
		}
		return -1;
	}

	private void handleSaveError(VolleyError requestError)
	{
		showRequestError(requestError);
	}

	/**
	 * Logs the error with the network-error string resource and lets AppUtils2.onRequestFailed
	 * react with this view's context.
	 */
	public void showRequestError(VolleyError error)
	{
		AppLog.logNetworkError(error, context.getResources().getString(R.string.network_error), true);
		AppUtils2.onRequestFailed(context);
	}
}
