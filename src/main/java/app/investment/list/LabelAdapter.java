/*
 * Shows selectable labels as text rows with a check icon. Rows are inflated once, their children
 * are cached in a tag holder, and each bind sets the text, background and icon.
 */
package app.investment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.R;

import java.util.List;

public class LabelAdapter extends BaseAdapter{
public Context context;
	
	public List<SystemLableInfo> labels = null; 
	public LabelAdapter(Context c, List<SystemLableInfo> l){
		context = c;
		labels = l;
	}
	
	@Override
	public int getCount() {
		// labels must not be null here; an empty list shows no rows.
		return labels.size();
	}
	
	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemLableInfo label = (SystemLableInfo)getItem(position);
		LabelViewHolder holder = null; 
        if (convertView == null) { 
        	holder = new LabelViewHolder();                
        	convertView = LayoutInflater.from(context).inflate(R.layout.list_item_label, parent, false); 
        	holder.labelText = (TextView)convertView.findViewById(R.id.label_name);
        	holder.checkIcon = (ImageView)convertView.findViewById(R.id.label_icon);
            convertView.setTag(holder); 
        } else { 
        	holder = (LabelViewHolder) convertView.getTag(); 
        }  
        
        if (null != label) {
            // A null name sets empty text, so a reused row does not keep another label's name.
            if (label.getLabelName() != null) {
            	holder.labelText.setText(label.getLabelName());
            } else {
            	holder.labelText.setText("");
            }
            // Both branches set the background and the icon visibility, so selection state from an
            // earlier label never carries over to a recycled row.
            if (label.isSelected()){
            	holder.labelText.setBackgroundResource(R.drawable.btn_circle_bg_blue);
            	holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
            	holder.labelText.setBackgroundResource(R.drawable.btn_circle_bg_gray);
            	// GONE also frees the icon's space in the layout, while VISIBLE brings it back.
            	holder.checkIcon.setVisibility(View.GONE);
            }
        }  
		
		return convertView; 
	}
	
	public class LabelViewHolder {  
	    public TextView labelText; 
	    public ImageView checkIcon;
	} 
}
