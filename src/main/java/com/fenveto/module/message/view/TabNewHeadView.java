/*
 * Header for the "new" tab that shows up to four users the current user follows in one horizontal
 * row, with a show-all link and a no-data text as a fallback. initView sets up the list and
 * adapter and sends the first request. handleFocusListResponse switches between ll_has_data and
 * tv_no_data and decides whether ll_show_all appears. Tapping a user opens their detail page with
 * a page-action log; tapping show-all moves to MyAttendListFrag inside WYResearchActivity.
 */
package com.fenveto.module.message.view;

import android.content.Context;
import android.os.Bundle;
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
import com.fenveto.common.entity.FocusMeUseInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.MyAttendListFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.FocusMeGridAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TabNewHeadView extends LinearLayout
{
	@BindView(R.id.list_person)
	public RecyclerView list_person;
	@BindView(R.id.ll_show_all)
	public LinearLayout ll_show_all;
	@BindView(R.id.tv_no_data)
	public TextView tv_no_data;
	@BindView(R.id.ll_has_data)
	public LinearLayout ll_has_data;

	public FocusMeGridAdapter adapter;
	/**
	 * The adapter and setNewData both get this same list instance, which is cleared and refilled
	 * in place.
	 */
	public List<FocusMeUseInfo> focusList = new ArrayList<>();

	public TabNewHeadView(Context context)
	{
		this(context, null);
	}

	public TabNewHeadView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public TabNewHeadView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public final void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.head_layout_tab_new, this, true);

		ButterKnife.bind(this);

		// Horizontal scrolling is turned off, so the row only lays out the fetched users side by
		// side and cannot be dragged sideways.
		LinearLayoutManager layoutManager =new LinearLayoutManager(context) {
			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		list_person.setLayoutManager(layoutManager);
		adapter = new FocusMeGridAdapter(R.layout.focus_me_grid_item_view, focusList);
		adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position)
			{
				// The position is checked against the current data, so a click after a refresh
				// cannot index past the end.
				if (adapter.getData() != null && adapter.getData().size() > position)
				{
					FocusMeUseInfo userInfo = adapter.getData().get(position);
					Bundle bundle = new Bundle();
					PageActionLogInfo didDialogActionLog = new PageActionLogInfo();
					didDialogActionLog.prevPageNo = "H34";
					didDialogActionLog.cellType = 3;
					didDialogActionLog.actionCode = 1;
					didDialogActionLog.resourceId = "0";
					if (AppUtils2.userInfo != null)
					{
						didDialogActionLog.resourceId = "" + AppUtils2.userInfo.getUserID();
					}
					didDialogActionLog.timestamp = System.currentTimeMillis();
					didDialogActionLog.clickElementStr = "user";
					didDialogActionLog.curPageNo = "H22";
					didDialogActionLog.compCode = "myFoc";
					bundle.putSerializable("key_have_action_log_info", didDialogActionLog);
					// 4 is passed through to openUserDetail unchanged; the bundle carries the log
					// under "key_have_action_log_info".
					AppUtils2.openUserDetail(userInfo.getUid(), 4,bundle);
				}
			}
		});
		list_person.setAdapter(adapter);
		loadFocusList();
	}

	public final void loadFocusList()
	{
		JsonObject paramJson = new JsonObject();
		paramJson.addProperty("token", AppUtils2.token);
		// Always page 0 with 4 entries, which matches the count > 4 test that reveals show-all.
		paramJson.addProperty("currentPage", 0);
		paramJson.addProperty("showNum", 4);
		Map<String, String> params = new HashMap<String, String>();
		params.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(paramJson));

		RequestHelper.requestSimple("/app/message/trends/getMyFocusList.do", params, null, new Response.Listener<ConfirmRequest>()
		{
			@Override
			public void onResponse(ConfirmRequest confirmRequest)
			{
				handleFocusListResponse(confirmRequest);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError requestError)
			{
				requestError.printStackTrace();
				// A failed request shows the no-data text in place of the list.
				ll_has_data.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
		});
	}

	public final void handleFocusListResponse(ConfirmRequest confirmRequest)
	{
		try
		{
			JsonObject infoJson = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(infoJson))
			{
				JsonArray userArray = infoJson.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
				// ll_show_all appears only when the server reports more users than the four shown:
				// dataCount 6 shows it, dataCount 4 hides it. Without a dataCount field, its
				// visibility is left as it was.
				if (infoJson.has("dataCount") && (!infoJson.get("dataCount").isJsonNull()))
				{
					int count = infoJson.get("dataCount").getAsInt();
					if (count > 4)
					{
						ll_show_all.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_show_all.setVisibility(View.GONE);
					}
				}
				// A null array, an empty parsed list, an unsuccessful reply and any exception all
				// end in the same state: list hidden, no-data text shown.
				if (userArray == null)
				{
					ll_has_data.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
					return;
				}
				List<FocusMeUseInfo> tempList = JsonUtils.parseList(userArray, FocusMeUseInfo.class);
				if (tempList == null || tempList.size() == 0)
				{
					ll_has_data.setVisibility(View.GONE);
					tv_no_data.setVisibility(View.VISIBLE);
					return;
				}
				ll_has_data.setVisibility(View.VISIBLE);
				tv_no_data.setVisibility(View.GONE);
				focusList.clear();
				focusList.addAll(tempList);
				// Marks any pending load-more as finished before the data is replaced.
				adapter.loadMoreComplete();
				adapter.setNewData(focusList);
			}
			else
			{
				ll_has_data.setVisibility(View.GONE);
				tv_no_data.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ll_has_data.setVisibility(View.GONE);
			tv_no_data.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.ll_show_all})
	public void onShowAllClick(View view)
	{
		// Reaches the activity through its static instance. When showAuditDialog returns true,
		// nothing further happens.
		if (WYResearchActivity.instance.currentFragment.showAuditDialog()) return;
		Bundle bundle = new Bundle();
		// Search type 1 is stored under MyAttendListFrag.searchTypeKey and handed to the current
		// fragment through setSavedArgs before the fragment is replaced.
		bundle.putInt(MyAttendListFrag.searchTypeKey, 1);
		WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
		WYResearchActivity.instance.replaceFragmentWithAnim(new MyAttendListFrag(), AppUtils2.fragmentTag);
	}
}
