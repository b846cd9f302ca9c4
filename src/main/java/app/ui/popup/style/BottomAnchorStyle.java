package app.ui.popup.style;

import android.view.LayoutInflater;
import android.view.View;

import k.d.a.c;

public class BottomAnchorStyle implements c {
    @Override
    public View d(LayoutInflater layoutInflater) {
        // Inflated with no parent, so layout attributes on the layout's root view are not applied.
        View inflate = layoutInflater.inflate(2131493645, null);
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int a() {
        return 4;
    }

    @Override
    public int b() {
        return 0;
    }

    @Override
    public int c() {
        return 8;
    }

    @Override
    public int e() {
        return 32;
    }
}
