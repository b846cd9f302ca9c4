/*
 * Holds one ActionListener, set through setActionListener, and notifyAction calls it. getItem
 * returns null, and getItemId returns the position itself.
 */
package app.share.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CallbackAdapter extends BaseAdapter {
    public ActionListener actionListener;

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw null;
    }

    public void setActionListener(ActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    public void notifyAction() {
        // Calls the listener without a null check, so setActionListener must run first or this
        // throws NullPointerException.
        actionListener.onAction();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public interface ActionListener {
        void onAction();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
