/*
 * ListView adapter for points tasks, where each row shows the points, a content text and an
 * operator button. The texts are looked up from the task's contentType through three parallel
 * switch tables. getView reuses rows through a ViewHolder kept in the view tag and writes the
 * resolved texts back into the task object. Tapping the operator button reads contentType from the
 * button's tag, maps it to a route text and passes it to AppRouter, except when the user is
 * already on the sign-in fragment or has accountType 2 with contentType 10.
 */
package app.adapter2;

import com.fenveto.R;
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

public class PointsTaskAdapter extends BaseAdapter
{
	
	/**
	 * Used to inflate rows and to resolve route texts in getActionText.
	 */
	public Context context;
	//积分任务列表
	public List<PointsTaskInfo> tasks = null;
	
	public PointsTaskAdapter(Context c, List<PointsTaskInfo> data)
	{
		this.context = c;
		this.tasks = data;
		// Cached resources that getView uses for the content and operator texts.
		mResources = c.getResources();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are shown.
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
		// Stays -1 for any contentType other than 2, 3 and 10 to 15; getView checks for -1 before
		// looking up the string.
		int operatorID = -1;
		switch (contentType)
		{
		case 2:
			operatorID = R.string.points_task_operator_id_2;
			break;
		case 3:
			operatorID = R.string.points_task_operator_id_7;
			break;
		case 10:
			operatorID = R.string.points_task_operator_id_3;
			break;
		case 11:
			operatorID = R.string.points_task_operator_id_8;
			break;
		case 12:
			operatorID = R.string.points_task_operator_id;
			break;
		case 13:
			operatorID = R.string.points_task_operator_id_4;
			break;
		case 14:
			operatorID = R.string.points_task_operator_id_6;
			break;
		case 15:
			operatorID = R.string.points_task_operator_id_5;
			break;
		}
		return operatorID;
	}
	
	/**
	 * getContentResId : 根据积分类型获取内容文字对应的string id
	 */
	public final int getContentResId(int contentType){
		// Same set of contentType values as getOperatorResId; for -1, getView leaves the content
		// view with the text of the recycled row.
		int contentID = -1;
		switch (contentType)
		{
		case 2:
			contentID = R.string.points_task_text_11;
			break;
		case 3:
			contentID = R.string.points_task_text_16;
			break;
		case 10:
			contentID = R.string.points_task_text_13;
			break;
		case 11:
			contentID = R.string.points_task_text_10;
			break;
		case 12:
			contentID = R.string.points_task_text_9;
			break;
		case 13:
			contentID = R.string.points_task_text_14;
			break;
		case 14:
			contentID = R.string.points_task_text_15;
			break;
		case 15:
			contentID = R.string.points_task_text_12;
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
			textID = R.string.points_task_text_5;
			break;
		case 3:
			textID = R.string.points_task_text_7;
			break;
		case 10:
			textID = R.string.points_task_text;
			break;
		case 11:
			textID = R.string.points_task_text_2;
			break;
		case 12:
			textID = R.string.points_task_text_8;
			break;
		case 13:
			textID = R.string.points_task_text_3;
			break;
		case 14:
			textID = R.string.points_task_text_6;
			break;
		case 15:
			textID = R.string.points_task_text_4;
			break;
		}

		// An unmatched type gives the empty string, which the click handler treats as having no
		// route.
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
		// A new row is inflated and its three views cached in the tag only when no recycled view
		// is passed in.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.item_points_task, parent, false);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_view_3);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.points_task_adapter_view);
			viewHolder.operatorView = (TextView) convertView.findViewById(R.id.operator_view);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (task != null)
		{
			// For example, a task worth 20 points shows 20 followed by the points suffix.
			viewHolder.titleView.setText(task.points + "积分");
			
			//积分类型代码
			int contentType = task.contentType;
			//每个任务的积分内容描述
			int contentID = getContentResId(contentType);
			if(contentID != -1){
				task.content = mResources.getString(contentID);
				viewHolder.contentView.setText(task.content);
			}
			// operatorType 0 shows the type-specific operator text, unselected; 1 shows a fixed
			// text, a separate one for contentType 3, with the view selected; any other value
			// keeps the text and selection of the recycled row.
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
					task.operatorDesc = mResources.getString(R.string.points_task_operator_desc_2);
				}else {
					task.operatorDesc = mResources.getString(R.string.points_task_operator_desc);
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
						// contentType 10 is never routed for accounts of type 2.
						if(contentType == 10
								&& AppUtils2.userInfo.accountType == 2){
							return;
						}
						// The route text from getActionText selects the target; the third argument
						// is passed as an empty string.
						AppRouter.route(context, actionText, "");
					}
				}
			});

		}
		return convertView;
	}

}
