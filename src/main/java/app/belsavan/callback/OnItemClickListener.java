/*
 * Callback that reports a click on a list item view and gives its position.
 */
package app.belsavan.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
