package app.ui.popup.style;

import android.view.LayoutInflater;
import android.view.View;

import k.d.a.c;

public class CenterStyle implements c {
    @Override
    public View d(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131493588, null);
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int a() {
        return 4;
    }

    @Override
    public int b() {
        // A fixed -50 that is not scaled by density, unlike TopAnchorStyle's b().
        return -50;
    }


    @Override
    public int c() {
        return 2;
    }

    @Override
    public int e() {
        return 32;
    }
}
