/*
 * Lets the user pick stocks as viewpoint objects. Text typed on a custom stock keyboard is sent to
 * the stock search service, results appear with already chosen stocks marked, and tapping a result
 * appends it to selectedData. selectedData comes in through the restore bundle and goes back
 * through saved arguments when the page closes. The visibility of the default and search-result
 * layouts acts as the page's mode: back or close clears the search while results are shown, and
 * returns the selection only from the default layout. pageType, read from the bundle, turns on the
 * ban-flag check in selectItem.
 */
package app.research.otherstock;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewpointObjectInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import com.android.volley.Response;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.share.ui.StockKeyboardHelper;
import com.umeng.analytics.MobclickAgent;
import app.stock.adapter2.ViewpointAdapter;
import app.stock.adapter2.ViewpointObjectAdapter;

public class ViewpointObjectAddFragment extends ResearchBaseFragment {
    /**
     * Name used for the analytics page start and end calls.
     */
    public String                                TAG                 = "ViewpointObjectAddFrag";
    /**
     * Incoming key read into pageType; the outgoing bundle uses KEY_PAGE_TYPE instead.
     */
    public static String KEY_PAGE_FROM        = "key_viewpoint_object_page_from";
    public static String KEY_PAGE_TYPE = "key_viewpoint_object_page_type";
    public LinearLayout                          defaultLayout;
    public LinearLayout                          searchResultLayout;
    public static String KEY_SELECTED_DATA       = "key_viewpoint_object_selected_data";
    /**
     * Objects chosen so far; the bundle can replace this list, even with null, which is why every
     * user checks for null.
     */
    public ArrayList<ViewpointObjectInfo> selectedData        = new ArrayList<>();
    public ViewpointObjectAdapter  selectedAdapter;
    public VRefreshListView selectedList;
    public LinearLayout                          selectedBar;
    public StockEditText searchEditText;
    public VRefreshListView   searchList;
    public ViewpointAdapter   searchAdapter;
    /**
     * Cleared and refilled in place on each search answer, so the adapter built over it shows the
     * new rows after notifyDataSetChanged.
     */
    public ArrayList<ViewpointObjectInfo> searchData          = new ArrayList<>();
    /**
     * Custom keyboard, created once in initSearchView and shown instead of the system one.
     */
    public StockKeyboardHelper inputPopup          = null;
    public String searchText = "";
    /**
     * When set to 1, selectItem refuses objects whose ban flag is 1.
     */
    public int pageType = 0;
    public Handler handler = new Handler();

    @Override
    public void initViews() {
        inflateContent(R.layout.r_viewpoint_obj_add_layout);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The arguments are read before the base class restores its own state.
        if (bundle.containsKey(KEY_PAGE_FROM)) {
            pageType = bundle.getInt(KEY_PAGE_FROM);
        }
        if (bundle.containsKey(KEY_SELECTED_DATA)) {
            // The unchecked cast takes the stored list as is; when the key is absent, the empty
            // list created with the field stays.
            selectedData = (ArrayList<ViewpointObjectInfo>) bundle.getSerializable(KEY_SELECTED_DATA);
        }
        super.restorePendingLogs(bundle);
    }

    /**
     * Returns 1 or 0 rather than a boolean to match setSelected. Only type 1 entries count: code
     * 42 matches a type 1 entry with code 42, but not an entry of another type with the same code.
     */
    public final int isCodeSelected(int code) {
        int isSelected = 0;
        if (selectedData == null) {
            return isSelected;
        }

        for (int i = 0; i < selectedData.size(); i++) {
            ViewpointObjectInfo objectInfo = selectedData.get(i);
            if (objectInfo.getType() == 1 && objectInfo.getCode() == code) {
                isSelected = 1;
                break;
            }
        }
        return isSelected;
    }

    public void onSearchResponse(ConfirmRequest r) {
        try {
            JsonObject object = gson.fromJson(r.getResponseBody(), JsonObject.class);
            // On a failed status an error is shown and the earlier results stay untouched.
            if (AppUtils2.isResponseSuccess(object) == false) {
                AppUtils2.showResponseError(object,
                        "网络错误，请稍后重试！", hostResources.getString(R.string.request_fail_error),
                        Toast.LENGTH_SHORT);
                return;
            }
            if (this.searchData != null) {
                this.searchData.clear();
            } else {
                this.searchData = new ArrayList<>();
            }
            // A reply without the data field throws here and ends in the catch, which shows the
            // network toast and logs the URL and the body.
            JsonArray datas = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    JsonObject jsonObj = (JsonObject) datas.get(i);
                    StockVo stockInfo = JsonEntityParser.getInstance().parseStockVo(jsonObj, r.getUrl());
                    ViewpointObjectInfo objectInfo = new ViewpointObjectInfo();
                    objectInfo.setCode(stockInfo.getInnerCode());
                    objectInfo.setSecuName(stockInfo.getSecuAbbr());
                    objectInfo.setSecuCode(stockInfo.getSecuCode());
                    // Each result is marked from selectedData, so stocks chosen earlier appear
                    // selected.
                    objectInfo.setSelected(isCodeSelected(stockInfo.getInnerCode()));
                    objectInfo.setType(1);
                    objectInfo.setBanFlag(stockInfo.getBanFlag());
                    this.searchData.add(objectInfo);
                }
            }
            refreshSearchList();
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.request_fail_error) + "\n接口:" + r.getUrl() + ";Response:" + r.getResponseBody(), e, true);
        }
    }

    public final void hideInputPanel() {
        if (inputPopup != null) {
            inputPopup.hide();
        }
        clearFocusAndHide(searchEditText);
    }

    public final void initSearchView() {
        // Its done callback searches only when the text is not blank.
        if (inputPopup == null) {
            inputPopup = new StockKeyboardHelper(getActivity(), getActivity().getApplicationContext(), searchEditText, 0,
                    new StockKeyboardHelper.DoneCallback() {
                        @Override
                        public void onDone() {
                            searchText = searchEditText.getEditableText().toString();
                            if (searchText.trim().length() > 0) {
                                searchStocks(searchText);
                            }
                        }
                    });
        }
        searchEditText.requestFocus();
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand drawable; the tap clears the text only when it
                    // lands between the full right padding and the inner padding. Example: with
                    // width 600, total right padding 80 and right padding 20, an x between 520 and
                    // 580 clears.
                    Drawable drawable = searchEditText.getCompoundDrawables()[2];
                    if (drawable != null) {
                        boolean isInnerWidth = (event.getX() > (searchEditText.getWidth()
                                - searchEditText.getTotalPaddingRight())) && (event.getX() < ((searchEditText.getWidth() - searchEditText.getPaddingRight())));
                        if (isInnerWidth) {
                            searchEditText.setText("");
                        }
                    }
                }
                // Every touch is consumed: the system keyboard is dismissed and the custom
                // keyboard is shown instead.
                clearFocusAndHide(searchEditText);
                inputPopup.show();
                return true;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchText = editable.toString();
                // Each non-blank change sends a search, so the results follow the text as it is
                // typed; clearing the text returns to the selected list.
                if (searchText.trim().length() > 0) {
                    defaultLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);

                    searchStocks(searchText);
                } else {
                    defaultLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                    refreshSelectedList();
                }
            }
        });
        // The custom keyboard opens on its own 400 ms after setup, without a tap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputPopup != null) {
                    inputPopup.show();
                }
            }
        }, 400);
        selectedBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputPanel();
            }
        });
        selectedList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanel();
                // Returning false lets the list still scroll and take clicks after the keyboard is
                // hidden.
                return false;
            }
        });
        searchList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanel();
                return false;
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions are one ahead of searchData, so position 1 selects index 0;
                // position 0 gives -1, which selectItem ignores.
                selectItem(position - 1);
            }
        });

    }

    public final void selectItem(int position) {
        hideInputPanel();
        if (position < 0) {
            return;
        }
        // Out-of-range positions and a null list are ignored after the keyboard has been hidden.
        if (searchData == null || searchData.size() <= position) {
            return;
        }
        ViewpointObjectInfo objectInfo = searchData.get(position);
        // With pageType 1, an object whose ban flag is 1 only opens a notice dialog and is not
        // added; its positive button just dismisses it.
        if (this.pageType == 1 && objectInfo.getBanFlag() == 1) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setMessage(hostResources.getString(R.string.shock_stock_ban_shock_tip));
            builder.setNegativeButton(hostResources.getString(R.string.cancel));
            builder.setPositiveButton(hostResources.getString(R.string.iknow),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }

                    });
            trackDialog(builder.create());
            return;
        }
        // Objects already selected are ignored, so this path adds no duplicates to selectedData.
        if (objectInfo.getSelected() == 1) {
            return;
        }
        objectInfo.setSelected(1);
        if (this.selectedData == null) {
            this.selectedData = new ArrayList<>();
        }
        // The same object sits in both lists, so after refreshSearchList its selected flag shows
        // in the search rows.
        this.selectedData.add(objectInfo);
        refreshSearchList();
    }

    public final void searchStocks(String text) {
        // The search condition goes with industryCode 0 and the token as JSON request info, and
        // the action code goes as a separate parameter; failures are handled through
        // requestWithDefaultError.
        Map bizContent = new HashMap();
        bizContent.put("condition", text);
        bizContent.put("industryCode", 0);
        bizContent.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_REQUEST_INFO, gson.toJson(bizContent));
        params.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_SEARCH_FRAG.requestActionCode);

        requestWithDefaultError("/secuMain/getNewSecuMain.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onSearchResponse(response);
                    }
                });
    }

    public final void setupTitleBar() {
        // Does nothing when there is no main activity or no title bar.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.viewpoint_object_tip_select));
                // The close icon repeats the back-key logic in onKeyEvent: from the default layout
                // it returns the selection, otherwise it clears the search.
                titleBar.addTopTextView(null, R.drawable.icon_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInputPanel();
                        if (defaultLayout.getVisibility() == View.VISIBLE) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KEY_SELECTED_DATA, selectedData);
                            bundle.putInt(KEY_PAGE_TYPE, 1);
                            // The selection is sent with KEY_PAGE_TYPE set to 1, and setSavedArgs
                            // runs before finishPage.
                            setSavedArgs(bundle);
                            finishPage();
                        } else {
                            searchEditText.setText("");
                            searchText = "";
                            defaultLayout.setVisibility(View.VISIBLE);
                            searchResultLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    public final void refreshSelectedList() {
        // Returns early until initAfterCreate has looked up the views.
        if (this.selectedList == null) {
            return;
        }
        if (this.selectedData != null && this.selectedData.size() > 0) {
            this.selectedBar.setVisibility(View.VISIBLE);
            if (this.selectedAdapter == null) {
                // The adapter is built once over the selectedData list of that moment; later calls
                // only notify it.
                this.selectedAdapter = new ViewpointObjectAdapter(hostActivity, this.selectedData);
                this.selectedList.setAdapter(this.selectedAdapter);
            } else {
                this.selectedAdapter.notifyDataSetChanged();
            }
            // The listener is set again on every refresh; a click removes that row and refreshes,
            // which hides the bar once the list is empty.
            this.selectedAdapter.setListener(new ViewpointObjectAdapter.OnPositionClickListener() {
                @Override
                public void onPositionClick(int position) {
                    if (position >= 0 && selectedData != null && selectedData.size() > position) {
                        selectedData.remove(position);
                        refreshSelectedList();
                    }
                }

            });
            this.selectedList.showEmptyWithText(hostActivity.getString(R.string.api_data_empty), null);
        } else {
            // The bar stays hidden while selectedData is null or empty.
            this.selectedBar.setVisibility(View.GONE);
        }
    }

    public final void refreshSearchList() {
        if (this.searchList == null) {
            return;
        }
        if (this.searchAdapter == null) {
            // Built once over searchData, which onSearchResponse refills in place.
            this.searchAdapter = new ViewpointAdapter(hostActivity, this.searchData);
            this.searchList.setAdapter(this.searchAdapter);
        } else {
            this.searchAdapter.notifyDataSetChanged();
        }
        // Selections from the adapter's own control go straight to selectItem, without the one-row
        // offset used for item clicks.
        this.searchAdapter.setListener(new ViewpointAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                selectItem(position);
            }
        });
    }

    @Override
    public void initAfterCreate() {
        // The views are looked up before initSearchView, whose listeners use them, and the base
        // class runs last.
        this.searchEditText = (StockEditText) findViewInContent(R.id.search_edit_text);
        this.defaultLayout = (LinearLayout) findViewInContent(R.id.ll_default_layout);
        this.selectedBar = (LinearLayout) findViewInContent(R.id.ll_selected_bar);
        this.selectedList = (VRefreshListView) findViewInContent(R.id.lv_selected_list);
        this.searchResultLayout = (LinearLayout) findViewInContent(R.id.ll_search_result);
        this.searchList = (VRefreshListView) findViewInContent(R.id.lv_search_result_list);
        this.defaultLayout.setVisibility(View.VISIBLE);
        this.searchResultLayout.setVisibility(View.GONE);
        initSearchView();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed: from the default layout it returns the selection and closes the
        // page, otherwise it clears the search and stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideInputPanel();
            if (this.defaultLayout.getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_SELECTED_DATA, this.selectedData);
                bundle.putInt(KEY_PAGE_TYPE, 1);
                setSavedArgs(bundle);
                finishPage();
            } else {
                this.searchEditText.setText("");
                this.searchText = "";
                this.defaultLayout.setVisibility(View.VISIBLE);
                this.searchResultLayout.setVisibility(View.GONE);
            }
            return true;
        }
        // Other keys are left to the caller.
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // The adapter references are dropped before the base class releases the page.
        if (this.selectedAdapter != null) {
            this.selectedAdapter = null;
        }
        if (this.searchAdapter != null) {
            this.searchAdapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The analytics page end and the H132 page logs pair with the start calls in onEnterPage.
        MobclickAgent.onPageEnd(TAG);
        hideInputPanel();
        sendPageDisplayLog("H132");
        AppUtils2.trackPageEnd("H132");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(TAG);
        // Each entry hides the bottom bar, rebuilds the title bar and refreshes the selected list,
        // so a selection restored from the bundle is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils2.trackPageStart("H132");
        refreshSelectedList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
