package app.ui;

import com.fenveto.R;

/** Animations of the shared loading dialog: the spinning icon. */
public class Anims {
    public static final int loading = R.anim.loading_annimation;
}
