/*
 * Header for the messages tab with three notice entries, each showing an unread-count badge.
 * setActivityCount, setCombCount and setSubCount set the badges from outside. Tapping an entry
 * clears its badge, records a page-action log and opens that kind of notice list through
 * AppRouter, passing the log in a Bundle.
 */
package com.fenveto.module.message.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;

import app.parser.AppUtils2;
import app.parser.AppRouter;

public class TabMessageHeadView extends LinearLayout
{
	@BindView(R.id.tv_activity_count)
	public TextView tv_activity_count;
	@BindView(R.id.tv_comb_count)
	public TextView tv_comb_count;
	@BindView(R.id.tv_sub_count)
	public TextView tv_sub_count;

	public TabMessageHeadView(Context context)
	{
		this(context, null);
	}

	public TabMessageHeadView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TabMessageHeadView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public final void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.head_layout_tab_message, this, true);
		ButterKnife.bind(this);
	}


	/**
	 * The three cases have the same shape. They differ only in curPageNo, compCode, the noticeType
	 * in the route (2, 3 or 4) and the page title; prevPageNo is H31 in all three.
	 */
	@OnClick({R.id.rl_comb, R.id.rl_activity, R.id.rl_sub})
	public void onClick(View view)
	{
		PageActionLogInfo didDialogActionLog = new PageActionLogInfo();
		Bundle bundle = new Bundle();
		switch (view.getId())
		{
			case R.id.rl_comb:
			{
				// The badge is cleared before navigating, since the page for these notices is
				// being opened.
				setCombCount(0);
				didDialogActionLog.prevPageNo = "H31";
				didDialogActionLog.curPageNo = "H279";
				didDialogActionLog.cellType = 3;
				didDialogActionLog.actionCode = 1;
				// resourceId stays "0" when no user info is loaded; otherwise it carries the
				// current user's id as text.
				didDialogActionLog.resourceId = "0";
				if (AppUtils2.userInfo != null)
				{
					didDialogActionLog.resourceId = "" + AppUtils2.userInfo.getUserID();
				}
				didDialogActionLog.compCode = "combNotifyList";//组合
				didDialogActionLog.clickElementStr = "message";
				didDialogActionLog.timestamp = System.currentTimeMillis();
				// The log travels under "key_have_action_log_info" for the opened page to read.
				bundle.putSerializable("key_have_action_log_info", didDialogActionLog);
				AppRouter.navigate(getContext(), "app://1006:{\"noticeType\" = 2}", "组合", bundle);
				break;
			}
			case R.id.rl_activity:
			{
				setActivityCount(0);
				didDialogActionLog.prevPageNo = "H31";
				didDialogActionLog.curPageNo = "H280";
				didDialogActionLog.cellType = 3;
				didDialogActionLog.actionCode = 1;
				didDialogActionLog.resourceId = "0";
				if (AppUtils2.userInfo != null)
				{
					didDialogActionLog.resourceId = "" + AppUtils2.userInfo.getUserID();
				}
				didDialogActionLog.compCode = "mtNotifyList";//会议
				didDialogActionLog.clickElementStr = "message";
				didDialogActionLog.timestamp = System.currentTimeMillis();
				bundle.putSerializable("key_have_action_log_info", didDialogActionLog);
				AppRouter.navigate(getContext(), "app://1006:{\"noticeType\" = 3}", "会议", bundle);
				break;
			}
			case R.id.rl_sub:
			{
				setSubCount(0);
				didDialogActionLog.prevPageNo = "H31";
				didDialogActionLog.curPageNo = "H281";
				didDialogActionLog.cellType = 3;
				didDialogActionLog.actionCode = 1;
				didDialogActionLog.resourceId = "0";
				if (AppUtils2.userInfo != null)
				{
					didDialogActionLog.resourceId = "" + AppUtils2.userInfo.getUserID();
				}
				didDialogActionLog.compCode = "subNotifyList";//订阅
				didDialogActionLog.clickElementStr = "message";
				didDialogActionLog.timestamp = System.currentTimeMillis();
				bundle.putSerializable("key_have_action_log_info", didDialogActionLog);
				AppRouter.navigate(getContext(), "app://1006:{\"noticeType\" = 4}", "订阅", bundle);
				break;
			}
		}
	}

	/**
	 * A count of zero or less hides the badge with INVISIBLE rather than GONE, so the row keeps
	 * its layout when the badge disappears. A positive count is shown as its decimal text.
	 */
	public void setActivityCount(int count)
	{
		if (count > 0)
		{
			tv_activity_count.setVisibility(VISIBLE);
			tv_activity_count.setText("" + count);
		}
		else
		{
			tv_activity_count.setVisibility(INVISIBLE);
		}

	}

	/**
	 * Same rule as setActivityCount, applied to the tv_comb_count badge.
	 */
	public void setCombCount(int count)
	{
		if (count > 0)
		{
			tv_comb_count.setVisibility(VISIBLE);
			tv_comb_count.setText("" + count);
		}
		else
		{
			tv_comb_count.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Same rule as setActivityCount, applied to the tv_sub_count badge.
	 */
	public void setSubCount(int count)
	{
		if (count > 0)
		{
			tv_sub_count.setVisibility(VISIBLE);
			tv_sub_count.setText("" + count);
		}
		else
		{
			tv_sub_count.setVisibility(INVISIBLE);
		}
	}
}
