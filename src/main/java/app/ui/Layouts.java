package app.ui;

import com.fenveto.R;

/** Layouts of the shared loading dialog (app.loading.LoadingDialog). */
public class Layouts {
    public static final int loading = R.layout.layout_loading_dialog;
}
