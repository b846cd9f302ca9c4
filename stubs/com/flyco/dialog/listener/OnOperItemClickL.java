// Stand-in for FlycoDialog (com.flyco.dialog:FlycoDialog_Lib:1.3.2): callback for the item chosen in a list dialog.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
