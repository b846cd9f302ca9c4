/*
 * Entry screen for batch stock import that offers three ways in and routes to the matching page.
 * The hint text and the manual button both open SelfStockSketchImgFragment and differ only in the
 * KEY_SHOW_SURE_AREA flag they store with setSavedArgs. The image button launches
 * MultiImageSelectorActivity, and onActivityResult forwards the first chosen path to
 * SelfStockRecognitionFragment under UPLOAD_IMG_PATH_KEY. Page enter and leave report the H128
 * tag, and both the back key and the title-bar back call goBack.
 */
package app.research.otherstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.multi_image_selector.MultiImageSelectorActivity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 批量导入自选股列表
 * 
 */
public class SelfStockImportFragment extends ResearchBaseFragment {

  public String pageName = "SelfStockImportStockFrag";

  public TextView hintText;
  public TextView manualButton;
  public TextView imageButton;

  /**
   * 初始化View
   */
  @Override
  public void initViews() {
    super.initViews();
    setContentView(R.layout.new_import_stock);
  }

  @Override
  public void restorePendingLogs(Bundle savedInstanceState) {
    super.restorePendingLogs(savedInstanceState);
  }

  @Override
  public void initAfterCreate() {
    super.initAfterCreate();
    // Views must be found before listeners are attached, since initClickListeners dereferences the
    // three fields.
    findViews();
    initClickListeners();
  }

  public final void initClickListeners() {
    hintText.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        
        Bundle savedBundle = new Bundle();
        // False here and true for the manual button is the only difference between the two paths
        // into the sketch page.
        savedBundle.putBoolean(SelfStockSketchImgFragment.KEY_SHOW_SURE_AREA, false);
        // The arguments for the next page are stored on this fragment before the replacement
        // starts.
        setSavedArgs(savedBundle);
        
        SelfStockSketchImgFragment fragment = new SelfStockSketchImgFragment();
        WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.REPLACE_ANIM);
      }
    });
    
    manualButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        
        Bundle savedBundle = new Bundle();
        savedBundle.putBoolean(SelfStockSketchImgFragment.KEY_SHOW_SURE_AREA, true);
        setSavedArgs(savedBundle);
        
        SelfStockSketchImgFragment fragment = new SelfStockSketchImgFragment();
        WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.REPLACE_ANIM);
      }
    });
    
    imageButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(hostActivity,
            MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        // Request code 1 is the value onActivityResult checks; only the first path of the returned
        // list is used there.
        startActivityForResult(intent, 1);
      }
    });
  }

  public final void findViews() {
    hintText = (TextView) findViewInContent(R.id.tv_hint);
    manualButton = (TextView) findViewInContent(R.id.btn_manual_input);
    imageButton = (TextView) findViewInContent(R.id.btn_image_input);
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    // H128 is also passed to the leave calls in onLeavePage, so enter and leave tracking use the
    // same tag.
    AppUtils2.trackPageEnter("H128");
    MobclickAgent.onPageStart(pageName);
    WYResearchActivity.instance.setBottomBarVisible(false);

    initTitleBar();
  }

  public final void initTitleBar() {
    if (WYResearchActivity.instance != null) {
      VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
      if (titleBar != null) {
        // Views left by the previous page are removed before this page's title and back button are
        // added.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();

        titleBar.setTitle("股票批量导入");

        titleBar.addTopTextView(null,
            R.drawable.selector_top_item_back,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                goBack();
              }
            });
      }
    }
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the event goes no further after goBack.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      return true;
    }
    return false;
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    MobclickAgent.onPageEnd(pageName);
    // Sends the display log for the same tag before page tracking ends.
    sendPageDisplayLog("H128");
    AppUtils2.trackPageLeave("H128");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 选择图片后处理
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        if (data != null) {
          // select_result is read as a list of file paths; its first entry is stored under
          // UPLOAD_IMG_PATH_KEY, which SelfStockRecognitionFragment reads in restorePendingLogs to
          // choose the image it decodes and uploads.
          ArrayList<String> pathList = data
              .getStringArrayListExtra("select_result");
          // 调出识别界面进行识别
          Bundle savedBundle = new Bundle();
          savedBundle.putString(SelfStockRecognitionFragment.UPLOAD_IMG_PATH_KEY,
              pathList.get(0));
          setSavedArgs(savedBundle);
          SelfStockRecognitionFragment fragment = new SelfStockRecognitionFragment();
          WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.REPLACE_ANIM);
        }
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

}
