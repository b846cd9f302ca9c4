/*
 * Shared holder of child views; each renderer fills only the fields its layout has.
 */
package app.main.ui.feature.grouped.render;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
    public LinearLayout namesContainer;
    public TextView namesText;
    public TextView plainText;
    public TextView titleText;
}
