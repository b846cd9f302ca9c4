/*
 * Shows stock category names in an AdapterView using a row layout chosen by the caller, and that
 * layout's name view must have the id name. The category list is read live by getCount and
 * getItem, so it must be non-null. Either setter only swaps the reference, and the view refreshes
 * after notifyDataSetChanged.
 */
package app.stock.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;

import java.util.ArrayList;

public class StockCategoryAdapter2 extends BaseAdapter{
	public Context context = null;
	public ArrayList<StockCategoryVo> categories = null;

	/** Replaces the rows; call notifyDataSetChanged afterwards. */
	public void setData(ArrayList<StockCategoryVo> categories) {
		this.categories = categories;
	}
	public int layoutId  = 0; //项目布局ID
	
	public StockCategoryAdapter2(Context context,ArrayList<StockCategoryVo> categories,int layoutId)
	{
		super();
		this.context = context;
		this.categories = categories;
		this.layoutId = layoutId;
	}
	
	public void setCategories(ArrayList<StockCategoryVo> categories){
		this.categories = categories;
	}
	
	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public Object getItem(int position)
	{
		return categories.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view =null;
		StockCategoryVo category = (StockCategoryVo)this.getItem(position);
		CategoryHolder holder = null;
		
		if(convertView == null)
		{
			holder = new CategoryHolder();
			// The row is inflated with no parent, so layout_ attributes on the root of layoutId
			// are not applied.
			view = LayoutInflater.from(context).inflate(layoutId,null);
			holder.nameView = (TextView)view.findViewById(R.id.name);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (CategoryHolder)view.getTag();
		}
		// A null entry leaves the recycled row's earlier name in place.
		if(category != null){
			holder.nameView.setText(category.getCategoryName());
		}
		return view;
	}
	
	
	public class CategoryHolder
	{
		public TextView nameView=null;
	}
}
