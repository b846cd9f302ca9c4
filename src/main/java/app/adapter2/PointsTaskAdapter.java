package app.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.PointsTaskInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.List;

import app.empower.cancel.SignInFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;

/**
 * List adapter for points tasks. A null list behaves as empty.
 */
public class PointsTaskAdapter extends BaseAdapter
{
	
	public Context context;
	//积分任务列表
	public List<PointsTaskInfo> tasks = null;
	
	public PointsTaskAdapter(Context c, List<PointsTaskInfo> data)
	{
		this.context = c;
		this.tasks = data;
		mResources = c.getResources();
	}

	@Override
	public int getCount()
	{
		return (tasks == null) ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (tasks == null) ? null : tasks.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	public Resources mResources;

	public class ViewHolder
	{
		public TextView titleView;
		public TextView contentView;
		public TextView operatorView;
	}

	/**
	 * getOperatorResId : 根据积分类型获取操作文字对应的string id
	 */
	public final int getOperatorResId(int contentType){
		int operatorID = -1;
		switch (contentType)
		{
		case 2:
			operatorID = 2131755256;
			break;
		case 3:
			operatorID = 2131756570;
			break;
		case 10:
			operatorID = 2131755401;
			break;
		case 11:
			operatorID = 2131756838;
			break;
		case 12:
			operatorID = 2131755059;
			break;
		case 13:
			operatorID = 2131756091;
			break;
		case 14:
			operatorID = 2131756096;
			break;
		case 15:
			operatorID = 2131756092;
			break;
		}
		return operatorID;
	}
	
	/**
	 * getContentResId : 根据积分类型获取内容文字对应的string id
	 */
	public final int getContentResId(int contentType){
		int contentID = -1;
		switch (contentType)
		{
		case 2:
			contentID = 2131756398;
			break;
		case 3:
			contentID = 2131756403;
			break;
		case 10:
			contentID = 2131756400;
			break;
		case 11:
			contentID = 2131756397;
			break;
		case 12:
			contentID = 2131756396;
			break;
		case 13:
			contentID = 2131756401;
			break;
		case 14:
			contentID = 2131756402;
			break;
		case 15:
			contentID = 2131756399;
			break;
		}
		return contentID;
	}
	
	/**
	 * getActionText : 根据积分类型获取跳转用的文字，无对应时返回空串
	 */
	public final String getActionText(int contentType){
		int textID = -1;
		switch (contentType)
		{
		case 2:
			textID = 2131756253;
			break;
		case 3:
			textID = 2131756256;
			break;
		case 10:
			textID = 2131756245;
			break;
		case 11:
			textID = 2131756246;
			break;
		case 12:
			textID = 2131756257;
			break;
		case 13:
			textID = 2131756247;
			break;
		case 14:
			textID = 2131756255;
			break;
		case 15:
			textID = 2131756252;
			break;
		}

		if(textID != -1){
			return context.getString(textID);
		}else {
			return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PointsTaskInfo task = (PointsTaskInfo) this.getItem(position);
		ViewHolder viewHolder = null;
		// The holder is built once per inflated row and reused through the view tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(2131494315, parent, false);
			viewHolder.titleView = (TextView) convertView.findViewById(2131300539);
			viewHolder.contentView = (TextView) convertView.findViewById(2131300431);
			viewHolder.operatorView = (TextView) convertView.findViewById(2131300520);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (task != null)
		{
			viewHolder.titleView.setText(task.points + "积分");
			
			//积分类型代码
			int contentType = task.contentType;
			//每个任务的积分内容描述
			int contentID = getContentResId(contentType);
			// Unmapped types leave the content view unchanged.
			if(contentID != -1){
				// The resolved text is stored back on the task as well as shown.
				task.content = mResources.getString(contentID);
				viewHolder.contentView.setText(task.content);
			}
			// Operator type 0 shows the per-type text unselected. Type 1 shows fixed text
			// selected, with its own text for content type 3. Other values leave the view
			// unchanged.
			if(task.operatorType == 0){
				//每个任务的操作描述
				int operatorID = getOperatorResId(contentType);
				if(operatorID != -1){
					task.operatorDesc = mResources.getString(operatorID);
					viewHolder.operatorView.setText(task.operatorDesc);
					viewHolder.operatorView.setSelected(false);
				}
				
			}else if(task.operatorType == 1){
				if(task.contentType == 3){
					task.operatorDesc = mResources.getString(2131755884);
				}else {
					task.operatorDesc = mResources.getString(2131755881);
				}
				viewHolder.operatorView.setText(task.operatorDesc);
				viewHolder.operatorView.setSelected(true);
			}
			//积分内容跳转事件
			viewHolder.operatorView.setTag(task.contentType);
			viewHolder.operatorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int contentType = (int)v.getTag();
					String actionText = getActionText(contentType);
					if(!TextUtils.isEmpty(actionText)){
						//当前已是该页面时不跳转
						if(contentType == 3){
							if(WYResearchActivity.instance.currentFragment instanceof SignInFragment){
								return;
							}
						}
						// Type 10 is never routed for account type 2.
						if(contentType == 10
								&& AppUtils2.userInfo.accountType == 2){
							return;
						}
						AppRouter.route(context, actionText, "");
					}
				}
			});

		}
		return convertView;
	}

}
