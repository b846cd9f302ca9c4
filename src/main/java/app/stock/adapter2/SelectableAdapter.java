/*
 * Base list adapter that tracks a single selected position, using -1 to mean no selection.
 */
package app.stock.adapter2;

import android.widget.BaseAdapter;

public abstract class SelectableAdapter extends BaseAdapter {
    public int selectedPosition = -1;

    public void clearSelection() {
        selectedPosition = -1;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
