/*
 * Binds selectable attitude or time-period entries, each of which may have an editable
 * description, and saves typed text into the backing items. Tapping a row's check area hands its
 * position to ItemActionListener, which owns selection changes. Every EditText carries its row
 * position as a tag, and DescTextWatcher and FocusTouchListener read that tag. Text is therefore
 * saved to, and focus restored for, whichever row the view currently shows. The binding flag keeps
 * setText calls made during binding from writing back into items.
 */
package app.stock.adapter2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AttitudeOrTimeperiodInfo;

import java.util.ArrayList;

public class AttitudeAdapter extends BaseAdapter {

    public Context context;
    /**
     * Last description box that reported a text change outside binding; getFocusedEdit returns it.
     */
    public EditText focusedEdit = null;
    public ArrayList<AttitudeOrTimeperiodInfo> items = null;
    /**
     * Mode 1 limits the description to 4 characters and shows the attitude_more hint; other modes
     * keep the layout's defaults.
     */
    public int mode = 1;
    /**
     * Row whose description box was last touched, or -1 before any touch; on rebind, focus goes
     * back to that row.
     */
    public int focusPosition = -1;
    public ItemActionListener callback;
    private boolean binding = false;

    public AttitudeAdapter(Context context,
                           ArrayList<AttitudeOrTimeperiodInfo> data, int mode) {
        this.context = context;
        this.items = data;
        this.mode = mode;
    }

    public EditText getFocusedEdit() {
        return focusedEdit;
    }

    public void setCallback(ItemActionListener cb) {
        this.callback = cb;
    }

    @Override
    public int getCount() {
        // Unlike the item null check in getView, nothing guards this, so items must be set before
        // the list asks for a count.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AttitudeOrTimeperiodInfo item = (AttitudeOrTimeperiodInfo) this
                .getItem(position);
        View itemView = convertView;
        ViewHolder holder;
        if (itemView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.anount_attitude_item, parent,
                    false);
            holder.nameText = (TextView) itemView
                    .findViewById(R.id.attitudeNameTextView);
            holder.checkLayout = (LinearLayout) itemView
                    .findViewById(R.id.checkLayout);
            holder.checkIcon = (ImageView) itemView
                    .findViewById(R.id.checkIconImageView);
            holder.descEdit = (EditText) itemView
                    .findViewById(R.id.attitudeDescEditText);
            // Applied only when a row is inflated, so recycled rows keep the filter they were
            // built with.
            if (mode == 1) {
                InputFilter[] filters = {new InputFilter.LengthFilter(4)};
                holder.descEdit.setFilters(filters);
                holder.descEdit.setHint(R.string.attitude_more);
            }
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        if (item != null) {
            if (item.getName() != null) {
                holder.nameText.setText(item.getName());
            }
            if (item.getSelectStatus() == 0) {
                holder.checkIcon
                        .setBackgroundResource(R.drawable.checkbox_circle_nor);
            } else {
                holder.checkIcon
                        .setBackgroundResource(R.drawable.checkbox_circle_selected);
            }
            holder.checkLayout.setTag(position);
            holder.checkLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the row from the tag instead of the captured position; callback must
                    // be set through setCallback before any tap.
                    int selectPosition = (Integer) v.getTag();
                    callback.onItemAction(selectPosition);
                }
            });
            if (item.isCanEdit()) {
                holder.descEdit.setVisibility(View.VISIBLE);
                holder.descEdit.setTag(position);
                holder.descEdit.setOnTouchListener(new FocusTouchListener());
                holder.descEdit.addTextChangedListener(new DescTextWatcher(
                        holder));
                // Raising binding around setText makes afterTextChanged return early, so stored
                // text being shown is not saved back as an edit.
                binding = true;
                holder.descEdit.setText(item.getDesc());
                binding = false;
                // Focus is cleared on each bind and requested only for the touched row, so a
                // recycled EditText does not keep focus for a different row.
                holder.descEdit.clearFocus();
                if (focusPosition != -1) {
                    if (focusPosition == position) {
                        holder.descEdit.requestFocus();
                    }
                }
                // Puts the cursor after the last character of the bound text.
                holder.descEdit.setSelection(holder.descEdit.getText().length());
            } else {
                holder.descEdit.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    public class ViewHolder {
        public TextView nameText;
        public LinearLayout checkLayout;
        public ImageView checkIcon;
        public EditText descEdit;
    }

    public class DescTextWatcher implements TextWatcher {
        public ViewHolder holder;

        public DescTextWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (binding) {
                return;
            }
            if (s != null) {
                int position = (Integer) this.holder.descEdit.getTag();
                // Only rows still marked editable take the text; position comes from the tag set
                // at the latest bind.
                if (items.get(position).isCanEdit()) {
                    items.get(position).setDesc(s.toString());
                }
            }
            focusedEdit = this.holder.descEdit;
        }

    }

    public class FocusTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false lets the EditText handle the touch normally, so it still gains focus
            // and places the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int position = (Integer) view.getTag();
                focusPosition = position;
            }
            return false;
        }

    }

    public interface ItemActionListener {
        void onItemAction(int position);
    }
}
