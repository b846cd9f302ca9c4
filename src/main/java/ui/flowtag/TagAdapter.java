/*
 * Base for adapters that supply tag views to a flow layout: subclasses build each view and may
 * allow selection per item, and notifyDataChanged passes a change on to the registered listener.
 */
package ui.flowtag;

import android.view.View;

import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    public List<T> dataList;
    public HashSet<Integer> selectedPositions = new HashSet<>();

    public OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.dataList = datas;
    }

    public int getCount() {
        // A null list gives a count of zero.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Returns false here, so no item is selectable unless a subclass overrides this.
     */
    public boolean canSelect(int position, T data) {
        return false;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public abstract View createView(FlowLayout parent, int position, T data);

    public HashSet<Integer> getSelectedPositions() {
        // Returns the live set, so callers that add or remove positions change this adapter's
        // selection.
        return selectedPositions;
    }

    public void notifyDataChanged() {
        listener.onDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {

        void onDataChanged();
    }
}
