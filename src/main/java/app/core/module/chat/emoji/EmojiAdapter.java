/*
 * Adapts a list of emoji cells to a grid, one plain TextView per cell built in code. A view the
 * grid hands back is reused; otherwise a new one is made. Each view is then filled with the cell's
 * text or the delete symbol.
 */
package app.core.module.chat.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji panel grid; each cell shows the emoji text, the delete key shows "⌫".
 */
public class EmojiAdapter extends BaseAdapter {
    public Context context;
    public List<EmojiEntity> emojis;

    public EmojiAdapter(Context context, List<EmojiEntity> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        // A null list shows an empty page, so getItem is never reached without a list.
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public EmojiEntity getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any recycled view is a TextView made below, so it is reused as it is; only a new one
        // needs the centred style and the fixed height.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(22);
            // 44 is in dp and is turned into pixels by the screen density, so at density 3.0 a
            // cell is 132 px high.
            int height = (int) (context.getResources().getDisplayMetrics().density * 44);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        EmojiEntity emoji = getItem(position);
        textView.setText(emoji.isDelete() ? "\u232b" : emoji.getText());
        return textView;
    }
}
