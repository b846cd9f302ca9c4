package app.ui;

import com.fenveto.R;

/** View ids inside the shared loading dialog's layout (Layouts.loading). */
public class Ids {
    public static final int icon = R.id.icon;
    public static final int message = R.id.message;
}
