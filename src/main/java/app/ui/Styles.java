package app.ui;

import com.fenveto.R;

/** Styles of the shared loading dialog: transparent window, no title. */
public class Styles {
    public static final int dialog = R.style.custom_dialog;
}
