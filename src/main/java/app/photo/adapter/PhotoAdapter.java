/*
 * Grid adapter for picking images. It can place a camera tile at position 0, followed by one tile
 * per ImageItem. Each tile is a square whose side is the screen width divided by the column count,
 * loaded through Glide as a circular thumbnail. Selection lives in selectedItems: toggleSelection,
 * restoreSelection and setItems change it and refresh the grid, while ViewHolder.bind reads it
 * with selectMode to draw the check mark and overlay. ImageItem equality compares paths ignoring
 * case, so selection matches items by path.
 */
package app.photo.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenveto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestBuilder;
import app.photo.model.ImageItem;

public class PhotoAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * When true, every data index is shifted up by one to make room for the camera tile.
     */
    public boolean showCamera = true;
    public boolean selectMode = true;
    public List<ImageItem> items = new ArrayList<ImageItem>();
    /**
     * Fixed at construction. For example, a 1080 px screen with 3 columns gives 360 px; the
     * integer division drops any remainder, and a columnNum of zero throws ArithmeticException.
     */
    public final int itemWidth;
    public List<ImageItem> selectedItems = new ArrayList<ImageItem>();

    public PhotoAdapter(Context context, boolean showCamera, int columnNum) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Platforms older than HONEYCOMB_MR2 read the width through Display.getWidth instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
        }else {
            width = wm.getDefaultDisplay().getWidth();
        }

        itemWidth = width / columnNum;
    }

    /**
     * 根据图片路径找到图片实体
     * @param path
     * @return
     */
    public final ImageItem findItem(String path){
        // Returns the first item whose path matches ignoring case, or null when none matches or
        // the list is empty.
        if(items!=null && items.size()>0){
            for(ImageItem item : items){
                if(item.path.equalsIgnoreCase(path)){
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // For example, 10 images with the camera shown give 11 positions.
        return showCamera ? items.size()+1 : items.size();
    }

    @Override
    public ImageItem getItem(int i) {
        if (showCamera) {
            if (i == 0) {
                // The camera position has no image behind it.
                return null;
            }
            return items.get(i-1);
        } else {
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and type 1 a photo, so the list never recycles one kind of
        // view as the other.
        return (showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public boolean hasCamera(){
        return showCamera;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasCamera() && position == 0) {
            // The camera tile is inflated fresh on every call instead of reusing convertView.
            return inflater.inflate(R.layout.image_grid_item_camera, parent, false);
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
            holder = new ViewHolder(convertView);
        }else{
            // The ViewHolder constructor stores itself in the view's tag, so a recycled view gives
            // back its holder here.
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.bind(getItem(position));
        }

        return convertView;
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean mode){
        // Does not refresh the grid, so visible tiles change only on the next
        // notifyDataSetChanged.
        this.selectMode = mode;
    }

    /**
     * 选中/反选某张图片
     * @param item
     */
    public void toggleSelection(ImageItem item){
        // contains and remove use ImageItem.equals, so an item with the same path in different
        // case counts as selected.
        if(selectedItems.contains(item)){
            selectedItems.remove(item);
        }else{
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     * @param items
     */
    public void setItems(List<ImageItem> items) {
        // A new data set always starts with nothing selected.
        selectedItems.clear();//清空之前选中的图片
        if (items != null && items.size()>0) {
            // The caller's list is kept as is, so later changes to it show in the adapter.
            this.items = items;
        }else{
            // A null or empty argument empties the current list in place, which may be a list the
            // caller passed earlier.
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 恢复选择的数据
     * @param paths
     */
    public void restoreSelection(ArrayList<String> paths){
        // Paths with no matching item are skipped; the grid refreshes whenever the selection is
        // not empty afterwards.
        for(String path : paths){
            ImageItem item = findItem(path);
            if(item != null){
                selectedItems.add(item);
            }
        }
        if(selectedItems.size() > 0){
            notifyDataSetChanged();
        }
    }

    /**
     * 是否展示相机
     * @param showCamera
     */
    public void setShowCamera(boolean showCamera) {
        // Skips the refresh when the flag is unchanged.
        if (this.showCamera == showCamera)
            return;

        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView thumbnail;
        public ImageView checkBox;
        public View overlay;

        public ViewHolder(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.image);
            checkBox = (ImageView) view.findViewById(R.id.checkmark);
            overlay = view.findViewById(R.id.overlay);
            // Links this holder to the view for reuse in getView.
            view.setTag(this);
        }

        public void bind(ImageItem item) {
            if(item == null){
                return;
            }
            // The overlay is shown only for selected items in select mode.
            if(selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                if(selectedItems.contains(item)){
                    checkBox.setImageResource(R.drawable.ic_checked);
                    overlay.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setImageResource(R.drawable.ic_uncheck);
                    overlay.setVisibility(View.GONE);
                }
            }else{
                checkBox.setVisibility(View.GONE);
                overlay.setVisibility(View.GONE);
            }
            // For a missing file, clearing the Glide target stops a pending load for a recycled
            // view from showing an old image, and the default image is shown instead.
            File imageFile = new File(item.path);
            if(imageFile.exists()){
                // The load is sized to itemWidth on both sides and cropped to a circle, with the
                // default image shown while it loads.
                com.bumptech.glide.request.BaseRequestOptions requestb = (RequestBuilder) com.bumptech.glide.Glide.with(context).load(imageFile).placeholder(R.drawable.ic_default_image);
                 ( (RequestBuilder) ((RequestBuilder) requestb.override(itemWidth, itemWidth)).circleCrop()).into(thumbnail);
            }else{
                com.bumptech.glide.Glide.with(context).clear(thumbnail);
                thumbnail.setImageResource(R.drawable.ic_default_image);
            }
        }

    }

}
