/*
 * Binds items to rows that show an image, a title and an optional action icon. The display mode
 * picks a round or a square image, and the item type picks a loaded picture or a fixed drawable.
 * The delete and select flags decide whether the icon shows and which listener method a tap
 * reaches; they are read both when a row is bound and when it is tapped.
 */
package ui.list.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.HorizontalListInfo;

import java.io.File;
import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class HorizontalListAdapter extends BaseAdapter {

    public Context context;
    public List<HorizontalListInfo> items;

    /**
     * 1 shows the round image and 2 the square one; any other value leaves both image views
     * untouched, keeping whatever the layout or the reused row last set.
     */
    public int mode;
    /**
     * When both flags are true, delete wins for the icon and for taps.
     */
    public boolean deleteMode = false;
    public boolean selectMode = false;
    public ItemActionListener actionListener;

    public HorizontalListAdapter(Context ctx, List<HorizontalListInfo> list, int displayMode) {
        new File(AppUtils2.storagePath);

        items = list;
        context = ctx;
        mode = displayMode;
    }

    public void setActionListener(ItemActionListener listener) {
        actionListener = listener;
    }

    /**
     * Changing either flag affects rows only when they are bound again, though taps on an icon
     * already shown read the flags at that moment.
     */
    public void setSelectMode(boolean flag) {
        selectMode = flag;
    }

    public void setDeleteMode(boolean flag) {
        deleteMode = flag;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public CircularImageView circleImage;
        public ImageView squareImage;
        public TextView titleView;
        public ImageView actionIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemPos = position;
        HorizontalListInfo item = (HorizontalListInfo) getItem(position);
        View view;
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its four child views; a recycled row
        // brings its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.refactor_view_mycentre_list_item, parent, false);

            holder.squareImage = (ImageView) view.findViewById(R.id.img_square);
            holder.circleImage = (CircularImageView) view.findViewById(R.id.img_circle);
            holder.titleView = (TextView) view.findViewById(R.id.album_title);
            holder.actionIcon = (ImageView) view.findViewById(R.id.img_delete);

            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if(item != null) {
            if(mode == 1) {
                holder.circleImage.setVisibility(View.VISIBLE);
                holder.squareImage.setVisibility(View.GONE);

                // Type 0 is a picture item: a non-empty URL is loaded into the round image, and a
                // null or empty one falls back to the head drawable; any other type shows the
                // more_round drawable.
                if(item.getType() == 0) {
                    if(item.getResourceUrl() != null && item.getResourceUrl().length() > 0) {
                        ImageLoader.loadPlain(context, item.getResourceUrl(), holder.circleImage);
                    }else {
                        holder.circleImage.setImageResource(R.drawable.head);
                    }
                }else {
                    holder.circleImage.setImageResource(R.drawable.more_round);
                }
            }else if(mode == 2) {
                holder.circleImage.setVisibility(View.GONE);
                holder.squareImage.setVisibility(View.VISIBLE);

                // Same choice as in mode 1, applied to the square image.
                if(item.getType() == 0) {
                    if(item.getResourceUrl() != null && item.getResourceUrl().length() > 0) {
                        ImageLoader.loadPlain(context, item.getResourceUrl(), holder.squareImage);
                    }else {
                        holder.squareImage.setImageResource(R.drawable.head);
                    }
                }else {
                    holder.squareImage.setImageResource(R.drawable.more_round);
                }
            }

            holder.titleView.setText(item.getTitle());

            // The icon shows only in delete or select mode, with the delete drawable taking
            // precedence; otherwise it is hidden.
            if(deleteMode || selectMode) {
                if (deleteMode) {
                    holder.actionIcon.setImageResource(R.drawable.delete);
                }else {
                    holder.actionIcon.setImageResource(R.drawable.select);
                }

                holder.actionIcon.setVisibility(View.VISIBLE);
                // The position is kept on the icon's tag and read back at tap time, so the handler
                // reports the row that the icon was bound to last.
                holder.actionIcon.setTag(itemPos);

                holder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flags are checked again at tap time, so a tap after both are cleared
                        // does nothing, and a tap with no listener set is ignored.
                        if(deleteMode || selectMode) {
                            int position = (int) v.getTag();
                            if(actionListener != null) {
                                if(deleteMode) {
                                    actionListener.onDelete(position);
                                } else {
                                    actionListener.onSelect(position);
                                }
                            }
                        }
                    }
                });
            }else {
                holder.actionIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Receives the position of the row whose icon was tapped, through onDelete in delete mode or
     * onSelect in select mode.
     */
    public interface ItemActionListener {
        void onDelete(int pos);

        void onSelect(int pos);
    }
}
