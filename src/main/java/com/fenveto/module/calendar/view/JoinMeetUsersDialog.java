/*
 * Presents the meeting's member list as a full-screen, right-aligned panel and passes user actions
 * out through listeners. The owner supplies currentUser, meetingId and listeners, then pushes
 * members with updateUsers and black-list data with updateBlackList. Search text is forwarded as
 * typed to searchListener. A row's "more" button opens JoinMeetUserInfoDialog for that member; its
 * edits refresh the row, and its black-list requests reach blackListActionListener. A lazily
 * created JoinBlackListDialog shares that listener. clickLocalAudio toggles the viewer's own audio
 * flag and icon.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;

import app.classroom.adapter.ChannelMemberAdapter;
import app.classroom.channel.ConnectCallback;
import app.classroom.channel.StringCallback;

public class JoinMeetUsersDialog extends Dialog {
    public ClearEditText searchEdit;
    /**
     * Created once by ensureBlackListDialog and reused, so list data set before it is first shown
     * is kept.
     */
    public JoinBlackListDialog blackListDialog;
    public ChannelMemberAdapter userAdapter;
    /**
     * Receives both removals from JoinBlackListDialog and black-list requests from
     * JoinMeetUserInfoDialog.
     */
    public ConnectCallback blackListActionListener;
    public StringCallback blackListSearchListener;
    public OnSearchTextListener searchListener;
    public OnAudioToggleListener audioListener;
    /**
     * Must be set before show(), because onCreate reads enableAudio without a null check.
     * clickLocalAudio changes this object in place.
     */
    public User currentUser;
    public int meetingId;

    @BindView(R.id.ll_local_audio) public LinearLayout ll_local_audio;
    @BindView(R.id.iv_local_audio) public ImageView iv_local_audio;
    @BindView(R.id.ll_search) public LinearLayout ll_search;
    @BindView(R.id.iv_data_empty) public ImageView iv_data_empty;

    public RecyclerView userListView;
    public ImageView closeButton;
    /**
     * updateUsers replaces this reference rather than copying into it. onCreate hands whatever
     * list is here at that moment to the adapter.
     */
    public List<User> users = new ArrayList<User>();
    public Context context;

    public JoinMeetUsersDialog(Context context) {
        super(context, R.style.show_docs_list_dialog_style_2);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before the content view is set, or Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_join_meet_users);
        ButterKnife.bind(this);
        ll_search.setFocusable(true);
        ll_search.setFocusableInTouchMode(true);
        // These three views are looked up by hand, so they are only valid once setContentView
        // above has run.
        searchEdit = (ClearEditText) findViewById(R.id.edit_query);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        userListView = (RecyclerView) findViewById(R.id.list_user);

        userAdapter = new ChannelMemberAdapter(R.layout.item_channel_member, users);
        userListView.setLayoutManager(new LinearLayoutManager(context));
        userListView.setAdapter(userAdapter);
        userAdapter.setOnItemChildClickListener(this::onItemChildClick);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, is forwarded as the full current text.
                // The dialog itself filters nothing.
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only viewer roles 1 and 7 see the local audio row.
        if (currentUser != null && ((currentUser.role == 1) ||  (currentUser.role == 7))) {
            ll_local_audio.setVisibility(View.VISIBLE);
        } else {
            ll_local_audio.setVisibility(View.GONE);
        }
        // Shows or hides the empty placeholder for users pushed before the first show().
        refreshUserList();
        closeButton.setOnClickListener(this::onCloseClick);
        iv_local_audio.setImageResource(currentUser.enableAudio == 1? R.mipmap.ic_iv_local_audio : R.mipmap.ic_iv_local_audio_2);

        this.setupWindow();
        // The back key closes the panel but touches outside it don't. On dismiss, the search box
        // gives up focus.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                searchEdit.clearFocus();
            }
        });
    }

    private void notifyBlackListSearch(String searchText) {
        if (blackListSearchListener != null) {
            blackListSearchListener.onValue(searchText);
        }
    }

    /**
     * Both this and onUserAction call the same listener. This one carries JoinBlackListDialog's
     * removals; onUserAction carries the info dialog's request (actionType 0, mobile as data).
     */
    private void onBlackListAction(String userId, int actionType, String data) {
        if (blackListActionListener != null) {
            blackListActionListener.onResult(userId, actionType, data);
        }
    }

    private void onUserAction(String userId, int actionType, String data) {
        if (blackListActionListener != null) {
            blackListActionListener.onResult(userId, actionType, data);
        }
    }

    private void refreshUserItem(int position, User user) {
        // Passing the user as a change payload lets the adapter rebind just that row.
        userAdapter.notifyItemChanged(position, user);
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        final User user = (User) adapter.getItem(position);
        // Only the iv_more child id is handled; any other child click does nothing.
        switch (view.getId()) {
            case R.id.iv_more: {
                JoinMeetUserInfoDialog dialog = new JoinMeetUserInfoDialog(context);
                dialog.setBlackListListener(this::onUserAction);
                // The position is captured when the row is clicked, so the edited user returned
                // later is redrawn at that same index.
                dialog.setUserChangeListener(user1 -> {
                    refreshUserItem(position, user1);
                });
                dialog.setCurrentUser(currentUser);
                dialog.setTargetUser(user);
                dialog.setMeetingId(meetingId);
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void show() {
        // The window is styled after super.show(), when the decor view exists. The status bar
        // turns white with dark icons and the soft keyboard is requested.
        super.show();
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(window.getDecorView());
        window.setStatusBarColor(Color.WHITE);
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.show(WindowInsetsCompat.Type.ime());
    }

    @Override
    public void hide() {
        super.hide();
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(window.getDecorView());
        // Restores a black status bar with light icons.
        window.setStatusBarColor(Color.BLACK);
        insetsController.setAppearanceLightStatusBars(false);
    }

    public final void setupWindow() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.show_docs_list_dialog_animation); //添加动画
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Content is laid out under the system bars, pinned to the right edge, with nothing behind
        // the panel dimmed.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        params.gravity = Gravity.RIGHT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    public final void ensureBlackListDialog() {
        if (blackListDialog == null) {
            blackListDialog = new JoinBlackListDialog(context);
            blackListDialog.setSearchListener(this::notifyBlackListSearch);
            blackListDialog.setItemRemoveListener(this::onBlackListAction);
        }
    }

    @OnClick public void clickBlackList() {
        ensureBlackListDialog();
        // meetingId is passed through onHeightChanged before every show, so the black-list panel
        // gets the current id even if setMeetingId changed after the panel was created.
        blackListDialog.onHeightChanged(meetingId);
        blackListDialog.show();
    }

    @OnClick public void clickLocalAudio() {
        // Nothing happens without an audioListener. The listener gets the state before the flip:
        // with enableAudio 1 it receives true, then the flag becomes 0 and the _2 icon is shown.
        if (audioListener != null) {
            audioListener.onLocalAudioChanged(currentUser.enableAudio == 1);
            currentUser.enableAudio = currentUser.enableAudio == 1? 0 : 1;
            iv_local_audio.setImageResource(currentUser.enableAudio == 1? R.mipmap.ic_iv_local_audio : R.mipmap.ic_iv_local_audio_2);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public void setAudioListener(OnAudioToggleListener audioListener) {
        this.audioListener = audioListener;
    }

    public void setBlackListActionListener(ConnectCallback blackListActionListener) {
        this.blackListActionListener = blackListActionListener;
    }

    public void setBlackListSearchListener(StringCallback blackListSearchListener) {
        this.blackListSearchListener = blackListSearchListener;
    }

    public interface OnSearchTextListener {
        void onSearchTextChanged(String text);
    }

    public interface OnAudioToggleListener {
        void onLocalAudioChanged(boolean enabled);
    }

    public void setSearchListener(OnSearchTextListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
        // Before onCreate the views are not bound yet; onCreate sets the icon instead.
        if (iv_local_audio != null) {
            iv_local_audio.setImageResource(currentUser.enableAudio == 1? R.mipmap.ic_iv_local_audio : R.mipmap.ic_iv_local_audio_2);
        }
    }

    public void updateVolumeIcon(int level) {
        int resId;
        // Bands are 11–49, 50–99, 100–149, 150–200 and 201–255. A level of 200 lands in the fourth
        // band because that test comes first, and 75, for example, picks ic_join_meet_users_5.
        // Levels of 10 or less, above 255 or negative fall back to the plain local audio icon.
        // iv_local_audio must already be bound.
        if (level > 10 && level < 50) {
            resId = R.mipmap.ic_join_meet_users_3;
        } else if (level >= 50 && level < 100) {
            resId = R.mipmap.ic_join_meet_users_5;
        } else if (level >= 100 && level < 150) {
            resId = R.mipmap.ic_join_meet_users_4;
        } else if (level >= 150 && level <= 200) {
            resId = R.mipmap.ic_join_meet_users_2;
        } else if (level >= 200 && level <= 255) {
            resId = R.mipmap.ic_join_meet_users;
        }else {
            resId = R.mipmap.ic_iv_local_audio;
        }
        iv_local_audio.setImageResource(resId);
    }

    public void updateBlackList(List<User> blackList) {
        // Creates the black-list dialog if needed, so data can arrive before the panel is ever
        // opened.
        ensureBlackListDialog();
        blackListDialog.setUsers(blackList);
    }

    public final void refreshUserList() {
        // Needs onCreate to have run, since iv_data_empty and userAdapter are set up there.
        if (users.size() > 0) {
            iv_data_empty.setVisibility(View.GONE);
        }else {
            iv_data_empty.setVisibility(View.VISIBLE);
        }
        userAdapter.setNewData(users);
    }

    public void updateUsers(List<User> users, boolean freshUserList) {
        // The list is stored even when no refresh happens. If onCreate hasn't run yet, it picks
        // this list up; after that, passing false leaves the adapter showing the old list.
        this.users = users;
        if (freshUserList && userAdapter != null) {
            refreshUserList();
            if (ll_search != null) {
                ll_search.setFocusable(true);
                ll_search.setFocusableInTouchMode(true);
            }
        }

    }
}
