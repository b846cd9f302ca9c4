/*
 * Builds the settings screen of the mine section and wires its entries. initViews inflates the
 * layout and runs ButterKnife. initAfterCreate then looks up the other views by id, sets row
 * visibility from the shared AppUtils state, and calls setupClickListeners, which attaches each
 * entry's action and fills in the avatar, name, version and expiry text. Most entries open another
 * fragment through WYResearchActivity.instance.replaceFragmentWithAnim, while clear-cache and
 * logout ask for confirmation first. onEnterPage and onLeavePage bracket the page's analytics
 * timing and rebuild the shared title bar; the back key and the title back button both call
 * resetMainTab.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils;
import app.parser.UserPrefs;
import app.log.AppLog;
import app.data.common.ImageLoader;
import app.data.common.SpUtils;
import app.empower.cancel.BlacklistFrag;
import app.empower.cancel.PersonalInfoListFragment;
import app.empower.cancel.ResetPasswordFragment;
import com.umeng.analytics.MobclickAgent;

public class SystemSetupMainFrag extends ResearchBaseFragment {
    /**
     * These fields are filled in initAfterCreate. setupClickListeners null-checks each one it
     * uses, so an entry missing from the layout is simply skipped there.
     */
    public LinearLayout changePasswordLayout, pushSettingLayout, functionalAuthorityLayout, expireLayout;
    public TextView accountBindEntry, personalInfoEntry, aboutUsEntry, versionText, expireTime, rateAppEntry, feedbackEntry;
    public RelativeLayout clearCacheLayout, logoutLayout;
    public CircularImageView headImage;
    public TextView userName;
    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up
     * under one name.
     */
    public String tag = "SystemSetupMainFrag";
    /**
     * Holds entry 1004 of AppUtils.functionalAuthorities, read in initAfterCreate. It stays null
     * when the map or the entry is missing, and the authority row's click handler then opens the
     * blacklist page directly.
     */
    public FunctionalAuthorityInfo functionalAuthority = null;
    /*--------------------------- 小程序入口 ---------------*/
    @BindView(R.id.launch_mini)
    public TextView launch_mini;

    @Override
    public void initViews() {
        // The layout is inflated before the bind call because ButterKnife searches contentView for
        // the bound view.
        inflateContent(R.layout.fragment_systemsetup_main);
        super.initViews();
        ButterKnife.bind(SystemSetupMainFrag.this, contentView);
    }

    @Override
    public void initAfterCreate() {
        // These lookups run after initViews has inflated contentView. Each result is cast
        // directly, so an id that points at a different view class throws ClassCastException.
        pushSettingLayout = (LinearLayout) findViewInContent(R.id.push_setting_layout);
        accountBindEntry = (TextView) findViewInContent(R.id.account_bind_entry);
        personalInfoEntry = (TextView) findViewInContent(R.id.update_personal_info);
        changePasswordLayout = (LinearLayout) findViewInContent(R.id.findback_password_layout);
        functionalAuthorityLayout = (LinearLayout) findViewInContent(R.id.functional_authority_layout);
        aboutUsEntry = (TextView) findViewInContent(R.id.about_app_entry);
        versionText = (TextView) findViewInContent(R.id.version_entry);
        expireLayout = (LinearLayout) findViewInContent(R.id.expire_time_layout);
        expireTime = (TextView) findViewInContent(R.id.expire_time);
        rateAppEntry = (TextView) findViewInContent(R.id.rate_app_entry);
        clearCacheLayout = (RelativeLayout) findViewInContent(R.id.clear_cache_layout);
        logoutLayout = (RelativeLayout) findViewInContent(R.id.logout_layout);
        headImage = (CircularImageView) findViewInContent(R.id.search_frag_head_image);
        userName = (TextView) findViewInContent(R.id.search_frag_user_name);
        feedbackEntry = (TextView) findViewInContent(R.id.about_feedback_entry);
        // This entry is used without a null check, so the layout must contain push_setting_layout.
        pushSettingLayout.setOnClickListener(v -> {
            WYResearchActivity.instance.replaceFragmentWithAnim(new UserPushSettingFrag(), AppUtils.fragmentAnim);//推送设置页面
        });


        // Row visibility follows the show flag of authority 1004: 0 hides the row and any other
        // value shows it. With no map or no entry, the row keeps the visibility set in the layout.
        if (AppUtils.functionalAuthorities != null) {
            functionalAuthority = AppUtils.functionalAuthorities.get(1004);
            if (functionalAuthority != null) {
                if (functionalAuthority.show == 0) {
                    functionalAuthorityLayout.setVisibility(View.GONE);
                } else {
                    functionalAuthorityLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // AppUtils.userInfo is read without a check here and in setupClickListeners, so a user
        // object must be present when this page is created.
        if (AppUtils.userInfo.accountType == 3) {//accountType为3时不显示修改登录密码入口
            changePasswordLayout.setVisibility(View.GONE);
        } else {
            changePasswordLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the lookups above because it reads the fields they fill.
        setupClickListeners();


        super.initAfterCreate();

        // The idle handler runs once the main queue has no pending work, and by then layout has
        // given personalInfoEntry its position. Returning false removes the handler after this
        // first run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {//主线程空闲时显示个人信息引导
            @Override
            public boolean queueIdle() {

                if (personalInfoEntry != null && personalInfoEntry.getVisibility() == View.VISIBLE && AppUtils.showPersonalInfoGuide) {
                    // getTop and getLeft are relative to the parent. For example, an entry at left
                    // 0 and top 200 places the tooltip at 10, 206.
                    int top = personalInfoEntry.getTop() + 6;
                    int left = personalInfoEntry.getLeft() + 10;
                    WYResearchActivity.instance.showOverlay(SystemSetupMainFrag.this, R.drawable.lead_tooltip_left, left, top, 0, 0, true, 3);
                    // Tapping the overlay opens the same personal-info page that tapping the entry
                    // opens.
                    WYResearchActivity.instance.setOverlayListener(new BaseActivity.OverlayListener() {
                        @Override
                        public void onOverlayClick() {
                            WYResearchActivity.instance.replaceFragmentWithAnim(new UpdatePersonalInfoFrag(), AppUtils.fragmentAnim);
                        }
                    });
                }
                return false;
            }
        });
        // The mini-program entry is made visible only when miniProgramEntry is 1. Otherwise it
        // keeps its layout visibility and gets no click handler.
        if (AppUtils.miniProgramEntry == 1) {
            launch_mini.setVisibility(View.VISIBLE);
            launch_mini.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared MWeiChat is created on the first tap and kept in AppUtils for
                    // later taps.
                    if (AppUtils.weChat == null) {
                        AppUtils.weChat = new MWeiChat(WYResearchActivity.instance, true);
                    }
                    AppUtils.weChat.launchMiniProgram("");
                }
            });
        }


    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and handled by resetMainTab. Other keys return false
        // and are left to other handlers.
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
        // Ends the timing started in onEnterPage: the same page code goes to sendPageDisplayLog
        // and logPageEnd, and tag goes to MobclickAgent.onPageEnd.
        super.onLeavePage();
        sendPageDisplayLog("H44");
        AppUtils.logPageEnd("H44");
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        // On each entry the page hides the activity's bottom bar, rebuilds its title bar, and
        // starts the timing that onLeavePage ends.
        super.onEnterPage();
        MobclickAgent.onPageStart(tag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils.logPageStart("H44");
        AppUtils.logEvent(hostActivity, "H43");
    }

    public final void setupClickListeners() {
        // Apart from wiring clicks, this method also fills in the avatar, user name, version and
        // expiry views from AppUtils state.
        if (personalInfoEntry != null) {
            personalInfoEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new UpdatePersonalInfoFrag(), AppUtils.fragmentAnim);
                    AppUtils.logEvent(hostActivity, "H43Z1");
                }
            });
        }
        if (changePasswordLayout != null) {
            changePasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    args.putString("key_change_type", "findBackPassword");
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ResetPasswordFragment(), AppUtils.fragmentAnim);

                    AppUtils.logEvent(hostActivity, "H43Z2");

                }
            });
        }
        if (accountBindEntry != null) {
            accountBindEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AccountBindFrag(), AppUtils.fragmentAnim);
                }
            });
        }

        if (functionalAuthorityLayout != null) {
            functionalAuthorityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blacklist is blocked only when the authority entry exists and its
                    // operable flag is 0; in that case its message is shown in its showStyle
                    // instead. A missing entry lets the tap through, and the event is logged only
                    // for taps that reach the blacklist page.
                    if (functionalAuthority != null && functionalAuthority.operable == 0) {
                        AppUtils.showAuthorityMessage(hostActivity, functionalAuthority.message, functionalAuthority.showStyle);
                    } else {
                        AppUtils.logEvent(hostActivity, "H43Z4");
                        WYResearchActivity.instance.replaceFragmentWithAnim(new BlacklistFrag(), AppUtils.fragmentAnim);
                    }
                }
            });
        }

        if (aboutUsEntry != null) {
            aboutUsEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AboutUsFrag(), AppUtils.fragmentAnim);
                }
            });
        }

        if (headImage != null) {

            // A non-empty local head image path takes priority over the account's image URL. With
            // neither, the view keeps the image from the layout.
            if (AppUtils.headImagePath != null && AppUtils.headImagePath.length() > 0) {
                try {

                    File headImageFile = new File(AppUtils.headImagePath);
                    // Glide shows the default avatar while loading and whenever the file cannot be
                    // loaded.
                    com.bumptech.glide.Glide.with(hostActivity).load(headImageFile).error(R.drawable.meix_zhima_ic).placeholder(R.drawable.meix_zhima_ic).into(headImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppUtils.userInfo.getHeadImageUrl() != null && AppUtils.userInfo.getHeadImageUrl().length() > 0) {
                ImageLoader.loadNoCache(hostActivity, AppUtils.userInfo.getHeadImageUrl(), headImage);
            }
        }

        if (userName != null) {
            userName.setText(AppUtils.userInfo.getUserName());
        }

        if (versionText != null) {

            versionText.setText("V" + AppUtils.appVersion);
        }
        if (expireLayout != null) {
            // The expiry row appears only for a non-empty expiry string, which is shown unchanged.
            // Null or empty hides the row.
            if (AppUtils.userInfo.getmExpireTime() != null && AppUtils.userInfo.getmExpireTime().length() > 0) {
                expireLayout.setVisibility(View.VISIBLE);
                if (expireTime != null) {
                    expireTime.setText(AppUtils.userInfo.getmExpireTime());
                }
            } else {
                expireLayout.setVisibility(View.GONE);
            }
        }


        if (rateAppEntry != null) {
            rateAppEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the store page for this app's own package. When no activity
                        // handles the market link, startActivity throws and the toast is shown
                        // instead.
                        Uri uri = Uri.parse("market://details?id=" + hostActivity.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The store opens in its own task rather than on top of this activity's
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                        Toast.makeText(getActivity(), "该手机找不到Android市场软件", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        if (feedbackEntry != null) {
            feedbackEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PersonalInfoListFragment(),AppUtils.fragmentAnim);
                }
            });
        }

        if (clearCacheLayout != null) {
            clearCacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trailing true, true make the dialog cancelable and give it a cancel
                    // button. Only the OK button clears the cache.
                    showCustomDialogWithExtra(hostResources.getString(R.string.tips), hostResources.getString(R.string.clear_cache_message), hostResources.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int witch) {
                            // The deletion runs synchronously inside this click handler, so the
                            // progress is hidden and the success toast appears only after
                            // deleteCacheFiles returns.
                            dialog.dismiss();
                            onDismissCallback(SystemSetupMainFrag.this, hostResources.getString(R.string.progress_more_watching), true);
                            deleteCacheFiles();
                            hideProgress();
                            Toast.makeText(hostActivity, R.string.progress_clear_cache_success, Toast.LENGTH_SHORT).show();

                            AppUtils.logEvent(hostActivity, "H43Z6");

                        }
                    }, true, true);

                }

            });
        }

        if (logoutLayout != null) {
            logoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.logout_dialog_title);
                    builder.setMessage(R.string.message_logout_confirm);
                    builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UserPrefs.putConfigString(hostActivity, "key_guest_phone_num", "");
                            MeixApplication.getInstance().getSyncChecker().removeSyncInfo();
                            AppUtils.logEvent(hostActivity, "H43Z7");
                            // The token is read into the request here, before AppUtils.token is
                            // set to null further down. Moving the local reset above this point
                            // would send the logout request without the token.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("token", AppUtils.token);
                            Map<String, String> params = new HashMap<String, String>();
                            params.put(AppUtils.requestDataKey, gson.toJson(map));
                            params.put(AppUtils.requestActionKey, UserActionCode.RequestActionCode.LOGIN_OUT_MAIN_SETUP_FRAG.requestActionCode);
                            requestWithLabel("/user/loginOut.do", params, null, response -> { }, hostResources.getString(R.string.progress_log_out));
                            // The local reset needs the activity instance. When the instance is
                            // null, only the phone-number, sync-info and request steps above have
                            // run.
                            if (null != WYResearchActivity.instance) {
                                AppLog.logInfo(hostResources.getString(R.string.changed_to_guest_mode), true);

                                // The saved login user, preferences, storage and cache are
                                // replaced by their defaults. The in-memory session fields below
                                // then switch the app to guest mode.
                                AppUtils.saveLoginUser(hostActivity, null, true);
                                AppUtils.savePreference(hostActivity, AppUtils.defaultPreference);
                                AppUtils.saveStorage(hostActivity, AppUtils.defaultStorage);
                                AppUtils.saveCache(hostActivity, AppUtils.defaultCache);
                                AppUtils.token = null;
                                AppUtils.cookie = "";
                                AppUtils.userInfo = null;
                                AppUtils.loggedIn = false;
                                AppUtils.guestMode = true;
                                AppUtils.userVerified = false;
                                // Removes the push alias and ends the analytics profile of the
                                // departing account.
                                JPushInterface.deleteAlias(hostActivity, 1);
                                MobclickAgent.onProfileSignOff();
                                MobclickAgent.onKillProcess(WYResearchActivity.instance);
                                AppUtils.clearLoginData(WYResearchActivity.instance);
                                WYResearchActivity.instance.clearFragmentStack();
                                SpUtils.putString2(hostActivity, "month_showed_date", "");//清空月弹框时间
                                SpUtils.putString2(hostActivity, "day_showed_date", "");//清空天弹框时间
                                SpUtils.putBoolean2(hostActivity, "user_deal_dialog", true);//重置用户协议弹框标记
                                MeixApplication.getInstance().restartApp();
                                BottomFragment.instance.resetTabState();
                                WYResearchActivity.instance.hideMeetingFloat();

                            }
                        }
                    });
                    builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    trackDialog(builder.showDialog());
                }
            });
        }
    }

    /**
     * Does nothing when the activity or its title bar is missing. Otherwise it clears whatever the
     * title bar held before adding this page's title, colours and a back button, which calls
     * resetMainTab just as the back key does.
     */
    public final void setupTitleBar() {

        if (null != WYResearchActivity.instance) {
            VTitleBar mTitleBar = WYResearchActivity.instance.getTitleBar();
            if (null != mTitleBar) {
                mTitleBar.clearTopViews();
                mTitleBar.clearTitle();
                mTitleBar.clearBottomViews();
                mTitleBar.setTitle(hostResources.getString(R.string.setup));
                mTitleBar.setTitleColor(hostResources.getColor(R.color.main_tab_bg));
                mTitleBar.addTopTextView(null, R.drawable.search_back_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });


                mTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));

            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A confirm dialog: the button runs listener; with showCancel a cancel button that only
     * closes is added.
     */
    public void showCustomDialogWithExtra(String title, String message, String buttonText,
                                          DialogInterface.OnClickListener listener, boolean cancelable, boolean showCancel) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, listener);
        if (showCancel) {
            builder.setNegativeButton(hostResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        CustomDialog dialog = builder.createDialog();
        // With cancelable set to false, the back key and taps outside the dialog do not close it,
        // so only the buttons can. The dialog is handed to trackDialog before it is shown.
        dialog.setCancelable(cancelable);
        trackDialog(dialog);
        dialog.show();
    }

    /** Empties the app's cache folders: the system cache and the picture and file caches. */
    public void deleteCacheFiles() {
        // The system cache folder is emptied only while the fragment has a host activity. Each of
        // the three AppUtils paths is skipped when it is null or empty.
        if (hostActivity != null) {
            deleteChildren(hostActivity.getCacheDir());
        }
        String[] dirs = {AppUtils.cacheDir, AppUtils.imagePath, AppUtils.fileCacheDir};
        for (String dir : dirs) {
            if (dir != null && dir.length() > 0) {
                deleteChildren(new File(dir));
            }
        }
    }

    /**
     * Works depth-first, removing a folder's contents before the folder itself, because
     * File.delete fails on a non-empty folder. The dir passed in is kept. A null or unreadable
     * dir, for which listFiles gives null, ends the call with nothing deleted, and failed deletes
     * are ignored. For example, with cache/a/b.txt, b.txt is deleted first, then a, and cache
     * remains.
     */
    public final void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
