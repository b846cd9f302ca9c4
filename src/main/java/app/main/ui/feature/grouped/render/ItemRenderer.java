/*
 * Contract for row renderers; in the shown implementations bind fills the holder that createView
 * stored, so createView must run first.
 */
package app.main.ui.feature.grouped.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.ui.feature.grouped.model.Record;

public interface ItemRenderer {
    public abstract int getItemType();

    public abstract View createView(Context context, View convertView, ViewGroup parent, LayoutInflater inflater);

    public abstract void bind(int count, int index, int position, Record record);
}
