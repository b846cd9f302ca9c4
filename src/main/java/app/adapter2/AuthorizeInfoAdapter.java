/*
 * Turns a list of AuthorizeInfo entries into dropdown-style rows, each with a title, an optional
 * company abbreviation, and either a text tag or an icon that reflects whether the entry is
 * authorized. getView inflates a row or reuses a recycled one through a ViewHolder, sets the text
 * from getLb(), then picks the icon or tag from getSelected(), viewType, mode and the static
 * AppUtils2.selectMode flag. A tap on the icon container goes through HolderClickListener to the
 * SelectListener as a row position, and the caller decides what selecting that row means.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AuthorizeInfo;

import java.util.ArrayList;

import app.parser.AppUtils2;

public class AuthorizeInfoAdapter extends BaseAdapter {

    /**
     * Receives the position of a tapped icon container; while it is null, taps are ignored.
     */
    public SelectListener listener;
    public Context context = null;
    public ArrayList<AuthorizeInfo> items = null;
    /**
     * With 0 the row gets the rounded dropdown background and an authorized entry may show a text
     * tag; with 1 it gets a flat colour background and an authorized entry always shows the icon
     * container.
     */
    public int viewType = 0;

    /**
     * Used only for authorized entries whose icon container is shown: 1 gives the check icon, any
     * other value gives the expand-authorized icon.
     */
    public int mode = 0;


    public AuthorizeInfoAdapter(Context context, ArrayList<AuthorizeInfo> items, int viewType, int mode) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        this.mode = mode;
    }

    /**
     * Only replaces the list reference, so the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setItems(ArrayList<AuthorizeInfo> items) {
        this.items = items;
    }


    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        AuthorizeInfo entity = (AuthorizeInfo) getItem(position);
        // With no recycled view, the layout is inflated and its child views are looked up once,
        // then cached in a ViewHolder stored as the view's tag; recycled rows read that holder
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.item_spinner_authorize_dropdown, parent, false);
            holder.titleText = view.findViewById(R.id.txt_authorize_name);
            holder.subtitleText = view.findViewById(R.id.txt_authorize_company);
            holder.tagText = view.findViewById(R.id.txt_tag);
            holder.container = view.findViewById(R.id.container);
            holder.icon = view.findViewById(R.id.image_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (entity != null) {
            // A getLb() of 1 shows only getMs(); 2 also shows the company abbreviation under it
            // when that value is non-empty, and hides that line when it is empty.
            if (entity.getLb() == 1) {
                holder.titleText.setText(entity.getMs());
                holder.subtitleText.setVisibility(View.GONE);
            } else if (entity.getLb() == 2) {
                holder.titleText.setText(entity.getMs());
                if (!TextUtils.isEmpty(entity.getCompanyAbbr())) {
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.subtitleText.setText(entity.getCompanyAbbr());
                } else {
                    holder.subtitleText.setVisibility(View.GONE);
                }
            }

            //根据授权状态展示不同icon
            if (entity.getSelected() == 0) {//未授权
                holder.container.setVisibility(View.VISIBLE);
                holder.tagText.setVisibility(View.GONE);
                holder.icon.setBackgroundResource(R.drawable.icon_expand_expired);
            } else if (entity.getSelected() == 1) {//已授权
                // An authorized entry in dropdown mode (viewType 0) shows the text tag instead of
                // an icon, but only while selectMode is off; for example, viewType 0 with
                // selectMode on fails this test, matches the next one, and shows the icon.
                if (viewType == 0 && !AppUtils2.selectMode) {
                    holder.container.setVisibility(View.GONE);
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(R.string.my_authorize);
                } else if (viewType == 1 || AppUtils2.selectMode) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.tagText.setVisibility(View.GONE);
                    if (mode == 1) {
                        holder.icon.setBackgroundResource(R.drawable.icon_select_check);
                    } else {
                        holder.icon.setBackgroundResource(R.drawable.icon_expand_authorized);
                    }

                }
            }
            // The position is written to the container on every bind, so a recycled row reports
            // the position it shows now, not the one it was created for.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new HolderClickListener(holder));

        }
        if (view != null) {
            if (viewType == 0) {
                view.setBackgroundResource(R.drawable.shape_round_corners_a60n30_dropdown);
            } else if (viewType == 1) {
                view.setBackgroundResource(R.color.a60n35);
            }
        }
        return view;
    }

    //自定义一个点监听类传入viewHolder
    public class HolderClickListener implements View.OnClickListener {
        public ViewHolder holder;

        public HolderClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (holder != null) {
                if (listener != null) {
                    // The position comes from the container's tag set in getView; the holder field
                    // is checked only for null.
                    int position = (int) v.getTag();
                    listener.onSelect(position);
                }
            }
        }
    }

    /**
     * Callback for icon-container taps; it receives the index into items of the tapped row.
     */
    public static interface SelectListener {
        void onSelect(int position);
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView tagText;
        public LinearLayout container;
        public ImageView icon;
    }
}
