package app.ui.popup.style;

import android.view.LayoutInflater;
import android.view.View;

import app.ui.DensityUtils;

import com.fenveto.MeixApplication;

import k.d.a.c;

public class TopAnchorStyle implements c {
    @Override
    public int b() {
        // 28dp scaled to pixels and negated, so it tracks density: at density 3 this returns -84.
        return -DensityUtils.dpToPx(MeixApplication.appContext,28);
    }

    @Override
    public View d(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131493651, null);
        inflate.setOnTouchListener((v, event) -> v.onTouchEvent(event));
        return inflate;
    }

    @Override
    public int a() {
        return 4;
    }


    @Override
    public int c() {
        return 0;
    }

    @Override
    public int e() {
        return 32;
    }
}
