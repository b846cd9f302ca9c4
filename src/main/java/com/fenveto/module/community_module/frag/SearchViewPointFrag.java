/*
 * Search page for view points. It watches the search box and passes each change to a child
 * ViewPointListFrag, which reports back through ListCallback. initViews inflates the layout and
 * binds the views. initAfterCreate then registers the text watcher, starts the loading GIF,
 * requests the keyboard and attaches the list. A loading row appears when the text is non-empty
 * and goes away when the list calls onLoadSuccess or onLoadFailed. The back key and the back icon
 * both call resetMainTab, and the keyboard is hidden when the page is left or destroyed.
 */
package com.fenveto.module.community_module.frag;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import app.picker.ResearchBaseFragment;

public class SearchViewPointFrag extends ResearchBaseFragment implements ViewPointListFrag.ListCallback{

    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;
    public String searchText;
    public ViewPointListFrag listFragment;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_search_view_point);
        // Must follow inflateContent, because contentView only holds the search layout after that
        // call. The @BindView fields stay null until this runs.
        ButterKnife.bind(this,contentView);

    }

    /**
     * Attaches the search result list to the content area, reusing the list already attached under
     * the tag "searchViewPointFrag" and creating one otherwise.
     */
    public final void showViewPointList() {
        // Reads the child fragment manager only while attached; when not attached, a fresh list is
        // always created.
        Fragment tagged = isAdded() ? getChildFragmentManager().findFragmentByTag("searchViewPointFrag") : null;
        listFragment = tagged instanceof ViewPointListFrag ? (ViewPointListFrag) tagged : new ViewPointListFrag();
        // The list is configured and given this page as its callback before the attach check, so
        // listFragment is set up even when the method returns early without attaching it.
        listFragment.setPageType(2);
        listFragment.setListCallback(this);
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A list that is already attached is hidden and then shown in the same transaction; a new
        // one is added to rl_content under the shared tag.
        if (listFragment.isAdded()) {
            transaction.hide(listFragment);
        }
        if (!listFragment.isAdded() && fragmentManager.findFragmentByTag("searchViewPointFrag") == null) {
            transaction.add(R.id.rl_content, listFragment, "searchViewPointFrag");
        } else {
            transaction.show(listFragment);
        }
        transaction.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. The latest text is both stored and forwarded, so the
                // list always filters by the current box contents.
                searchText = s.toString();
                if (listFragment != null) {
                    listFragment.setSearchCondition(searchText);
                }
                // The loading row shows for non-empty text and stays visible until the list
                // reports success or failure through the callbacks below; clearing the box hides
                // it at once.
                if (!TextUtils.isEmpty(searchText)) {
                    ll_loading.setVisibility(View.VISIBLE);
                } else {
                    ll_loading.setVisibility(View.GONE);
                }
                listFragment.hideRecyclerView();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Animated loading indicator
        ((com.bumptech.glide.RequestBuilder) Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.ic_c0_3).into(loading);
        // The keyboard is requested before the list is attached, so the user can type while the
        // list fragment is still being set up.
        showKeyboardDelayed(mEtSearch);
        showViewPointList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it goes back to the main tab rather than being
        // handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    /**
     * The listener is attached by SearchViewPointFrag_ViewBinding, which binds iv_back_icon to
     * this method.
     */
    @OnClick
    public void clickBack() {
        resetMainTab();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    /**
     * Called by the list fragment through ListCallback, which showViewPointList registers.
     */
    @Override
    public void onLoadSuccess() {
        ll_loading.setVisibility(View.GONE);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Entering the page hides the main tab bar; resetMainTab on back is the path that leaves
        // this page.
        hideMainTabView();
        setStatusBarDefault();

    }

    @Override
    public void onLoadFailed() {
        ll_loading.setVisibility(View.GONE);
    }
}
