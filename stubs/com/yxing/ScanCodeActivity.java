// Stand-in for YXing (com.github.amggg:YXing:V2.1.2): the scan screen; shows the subclass's layout, but opens no camera (scanning is the device's job), so it reports no result.
package com.yxing;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ScanCodeActivity extends AppCompatActivity {
    private boolean flashOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new RelativeLayout(this));
        }
        initData();
    }

    /** Layout of the scan screen; subclasses return their own. 0 gives an empty screen. */
    public int getLayoutId() {
        return 0;
    }

    /** Set-up after the layout is shown; subclasses look up their views here. */
    public void initData() {
    }

    /** Turns the torch on or off; there is no camera here, so only the state is kept. */
    public void setFlashStatus(boolean isOpenFlash) {
        this.flashOn = isOpenFlash;
    }
}
