/*
 * Shows a full-screen, right-aligned list of users with a search box and a remove button on each
 * row. Typed text goes to searchListener on every change, and a remove tap drops the row locally
 * before telling itemRemoveListener, so filtering and any server work are left to the caller,
 * which feeds results back through setUsers. show and hide switch the status bar between white
 * with dark icons and black with light icons, and hide also hands the search field to the current
 * fragment of WYResearchActivity when one exists.
 */
package com.fenveto.module.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import k.r.h.f.i.a.adapter.BlacklistAdapter;
import app.classroom.channel.ConnectCallback;
import app.classroom.channel.StringCallback;
import app.ui.popup.EmptyViewHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class JoinBlackListDialog extends Dialog {

    public ClearEditText searchInput;
    public ImageView closeButton;
    public RecyclerView recyclerView;

    /**
     * Read by the adapter and the click handler; removals happen on this list in place.
     */
    public List<User> users = new ArrayList<>();
    public BlacklistAdapter blackListAdapter;
    public StringCallback searchListener;
    public ConnectCallback itemRemoveListener;

    public Context context;

    public JoinBlackListDialog(Context context) {
        super(context, R.style.show_docs_list_dialog_style_2);
        this.context = context;
    }

    /**
     * Fills the whole screen without dimming, so together with setCanceledOnTouchOutside(false)
     * there is no outside area that closes it.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    /**
     * Restores a black status bar with light icons after hiding, then passes searchInput to
     * handleContactsUpload only when both the activity instance and its current fragment exist.
     */
    @Override
    public void hide() {
        super.hide();
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(window.getDecorView());
        window.setStatusBarColor(Color.BLACK);
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
            WYResearchActivity.instance.currentFragment.handleContactsUpload(searchInput);
        }
    }

    /**
     * Window changes come after super.show so the decor view exists; ADJUST_NOTHING keeps the
     * panel from resizing when the requested keyboard opens.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsControllerCompat = ViewCompat.getWindowInsetsController(window.getDecorView());
        window.setStatusBarColor(Color.WHITE);
        windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        windowInsetsControllerCompat.show(WindowInsetsCompat.Type.ime());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the feature before setContentView is what Android requires; doing it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //设置取消标题
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.show_docs_list_dialog_animation);
        window.setAttributes(params);
        setContentView(R.layout.dialog_join_black_list);
        ButterKnife.bind(this);
        searchInput = findViewById(R.id.edit_query);
        closeButton = findViewById(R.id.iv_close_dialog);
        recyclerView = findViewById(R.id.recycler_view_7);
        blackListAdapter = new BlacklistAdapter(R.layout.item_blacklist, users);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(blackListAdapter);
        blackListAdapter.setOnItemChildClickListener(this::onBlackItemClick);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchListener != null) {
                    searchListener.onValue(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs after the adapter exists, since refreshList dereferences it.
        refreshList();
        closeButton.setOnClickListener(this::onCloseClick);
        setupWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this::clearSearchFocus);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * The row is removed from users and the adapter is notified. The listener receives the
     * user id, 1 and the mobile.
     */
    private void onBlackItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The user is read before removal, so the callback still receives the removed row's id and
        // mobile; taps on other child views, or with no listener set, leave the list untouched.
        User user = users.get(position);
        if (view.getId() == R.id.btn_notify_item_removed && itemRemoveListener != null) {
            users.remove(position);
            blackListAdapter.notifyItemRemoved(position);
            itemRemoveListener.onResult(user.userId, 1, user.mobile);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void clearSearchFocus(DialogInterface d) {
        searchInput.clearFocus();
    }

    public void setItemRemoveListener(ConnectCallback connectCallback) {
        this.itemRemoveListener = connectCallback;
    }

    public void setSearchListener(StringCallback stringCallback) {
        this.searchListener = stringCallback;
    }

    /**
     * Adds a 150 dp empty view only when the list is null or empty.
     */
    public final void refreshList() {
        blackListAdapter.setNewData(users);
        if (users == null || users.size() == 0) {
            EmptyViewHelper.setEmptyView(blackListAdapter, DensityUtils.dpToPx(context, 150f));
        }
    }

    /**
     * Before onCreate the adapter is null, so the list is only stored and onCreate's refreshList
     * shows it.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        if (blackListAdapter != null) {
            refreshList();
        }
    }

    public void onHeightChanged(int height) {

    }

}
