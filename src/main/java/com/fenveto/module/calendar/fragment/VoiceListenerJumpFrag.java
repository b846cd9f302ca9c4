/*
 * Inflates its layout and binds the root layout. After creation it fills itemList with the strings
 * "0" through "4" and then calls onItemsLoaded, and each call to loadItems adds five more entries
 * rather than replacing them. The back key returns to the main tab and is consumed.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;

public class VoiceListenerJumpFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private List<String> itemList = new ArrayList<>();

    private void loadItems() {
        for(int i = 0; i < 5; i++){
            itemList.add(""+i);
        }

        onItemsLoaded();
    }

    private void onItemsLoaded() {
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_voice_listener_jump);
        ButterKnife.bind(this, contentView);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loadItems();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

    }

}
