package app.ui;

import com.fenveto.R;

/** Images of the shared loading dialog. */
public class Drawables {
    public static final int loading = R.drawable.loading;
}
