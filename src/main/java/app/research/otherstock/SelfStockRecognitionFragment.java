/*
 * Decodes one image, uploads it to the stock-recognition endpoint and lists the recognized stocks
 * so the user can choose which to import. restorePendingLogs supplies imagePath and
 * useSampleImage, and initAfterCreate finds views and starts prepareImage, which writes a
 * temporary file and hands it to uploadImage. An AsyncTask posts the file; its onPostExecute runs
 * on the main thread, deletes the file, parses the JSON list into stocks and swaps the spinner for
 * the result list. The uploading flag is shared by these steps and by back navigation. The import
 * button passes the selected inner codes to SelfStockCatalogFragment.
 */
package app.research.otherstock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ImportantStockInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.ImageUtils;
import app.parser.JsonEntityParser;
import app.adapter2.ImportantStockAdapter;
import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 进行图片上传及股票识别界面
 */
public class SelfStockRecognitionFragment extends ResearchBaseFragment {

  /**
   * Bundle key for the flag that makes prepareImage decode a bundled drawable instead of the file
   * at imagePath.
   */
  public static String UPLOAD_FROM_SRC_KEY = "key_upload_img_from_src";
  /**
   * Bundle key under which SelfStockImportFragment stores the picked image path.
   */
  public static String UPLOAD_IMG_PATH_KEY = "key_upload_img_path";

  public VTitleBar titleBar;
  public VRefreshListView listView;
  public ImageView spinnerImage;
  public TextView importButton;
  public TextView loadingText;

  public String pageName = "SelfStockRecognitionFrag";
  /**
   * Read by initTitleBar, so once showRecognitionResult changes it, later calls keep the result
   * title.
   */
  public String title = "股票识别";

  /**
   * Empty until restorePendingLogs finds UPLOAD_IMG_PATH_KEY; prepareImage decodes from it unless
   * useSampleImage is set.
   */
  public String imagePath = "";
  public boolean useSampleImage = false;

  public ImportantStockAdapter resultAdapter;

  /**
   * Filled only in onPostExecute from the server's list; the adapter and the row handler both read
   * it.
   */
  public ArrayList<ImportantStockInfo> stocks = new ArrayList<ImportantStockInfo>();
  /**
   * Reused by getSelectedInnerCodes, which clears and refills it on each call instead of building
   * a new list.
   */
  public ArrayList<Integer> selectedInnerCodes = new ArrayList<Integer>();
  /**
   * True from just before the upload starts until the server's answer is handled or the upload
   * fails to start.
   */
  public boolean uploading = false;
  /**
   * The temporary image written for upload; onPostExecute deletes it and clears the field.
   */
  public File tempImageFile = null;

  /**
   * 初始化View
   */
  @Override
  public void initViews() {
    super.initViews();
    setContentView(R.layout.fragment_upload_image);
  }

  @Override
  public void restorePendingLogs(Bundle savedInstanceState) {
    super.restorePendingLogs(savedInstanceState);
    if (savedInstanceState == null) {
      return;
    }
    if (savedInstanceState.containsKey(UPLOAD_FROM_SRC_KEY)) {
      useSampleImage = savedInstanceState.getBoolean(UPLOAD_FROM_SRC_KEY);
    }
    if (savedInstanceState.containsKey(UPLOAD_IMG_PATH_KEY)) {
      imagePath = savedInstanceState.getString(UPLOAD_IMG_PATH_KEY);
    }
  }

  @Override
  public void initAfterCreate() {
    super.initAfterCreate();
    findViews();
    initListeners();
    // Decoding and upload start right away, so restorePendingLogs must already have set imagePath
    // and useSampleImage.
    prepareImage(imagePath);
  }

  public final void initListeners() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position p maps to stocks.get(p - 1), so row position 1 toggles the first stock.
        ImportantStockInfo selectedStock = stocks.get(position - 1);
        if (selectedStock.getSelected()) {
          selectedStock.setSelected(false);
        }
        else {
          selectedStock.setSelected(true);
        }
        refreshList();
      }

    });

    importButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The catalog page receives the codes under its own UPLOAD_INNER_CODE_KEY; with nothing
        // selected only a prompt is shown.
        if (getSelectedInnerCodes().size() > 0) {
          Bundle savedBundle = new Bundle();
          savedBundle.putIntegerArrayList(SelfStockCatalogFragment.UPLOAD_INNER_CODE_KEY,
              getSelectedInnerCodes());

          setSavedArgs(savedBundle);
          SelfStockCatalogFragment fragment = new SelfStockCatalogFragment();
          WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.REPLACE_ANIM);
        }
        else {
          Toast.makeText(hostActivity, "请选择要导入的股票", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  /**
   * Walks stocks in order and keeps the inner code of each selected one: with A selected (1001), B
   * not, and C selected (1003), the result is [1001, 1003]. The returned object is the shared
   * field, so a later call changes a list already handed out.
   */
  public final ArrayList<Integer> getSelectedInnerCodes() {
    selectedInnerCodes.clear();
    for (int i = 0; i < stocks.size(); i++) {
      if (stocks.get(i).getSelected()) {
        selectedInnerCodes.add(stocks.get(i).getInnerCode());
      }
    }
    return selectedInnerCodes;
  }

  public final void findViews() {
    // 旋转动画
    spinnerImage = (ImageView) findViewInContent(R.id.iv_spinner);
    // The spinner starts turning as soon as the views are found and keeps going until
    // showResultView hides it or releaseOnDestroy clears it.
    Animation animation = createSpinAnimation();
    spinnerImage.startAnimation(animation);
    loadingText = (TextView) findViewInContent(R.id.title_center_view);
    listView = (VRefreshListView) findViewInContent(R.id.lv_stocks);
    importButton = (TextView) findViewInContent(R.id.tv_import_stock);
  }

  public final Animation createSpinAnimation() {
    // The pivot sits at half the view's width and height, so the image turns about its centre;
    // with 1000 ms, infinite repeats and a linear interpolator, it makes one steady full turn per
    // second.
    RotateAnimation spinnerAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    spinnerAnimation.setDuration(1000);
    spinnerAnimation.setFillAfter(true);
    spinnerAnimation.setRepeatCount(Animation.INFINITE);
    spinnerAnimation.setInterpolator(new LinearInterpolator());
    return spinnerAnimation;
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    AppUtils2.trackPageEnter("H129");
    MobclickAgent.onPageStart(pageName);
    WYResearchActivity.instance.setBottomBarVisible(false);

    initTitleBar();
  }

  public final void initTitleBar() {
    if (WYResearchActivity.instance != null) {
      // Kept in a field because showRecognitionResult adds its button to the same bar after this
      // method runs.
      titleBar = WYResearchActivity.instance.getTitleBar();
      if (titleBar != null) {
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        titleBar.setTitle(title);

        titleBar.addTopTextView(null,
            R.drawable.selector_top_item_back,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                goBackUnlessUploading();
              }
            });
      }
    }
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBackUnlessUploading();
      return true;
    }
    return false;
  }

  /**
   * The title bar's back and the back key: while an image uploads, only a wait tip shows.
   */
  private void goBackUnlessUploading() {
    if (uploading) {
      Toast.makeText(hostActivity,
          hostResources.getString(R.string.please_wait),
          Toast.LENGTH_SHORT).show();
    }
    else {
      goBack();
    }
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    MobclickAgent.onPageEnd(pageName);
    // Same H129 tag as in onEnterPage.
    sendPageDisplayLog("H129");
    AppUtils2.trackPageLeave("H129");
  }

  @Override
  public void releaseOnDestroy() {
    super.releaseOnDestroy();
    // Stops the spinner's infinite animation when the fragment is torn down.
    if (spinnerImage != null) {
      spinnerImage.clearAnimation();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  public final void prepareImage(String path) {
    // Used as the temporary file name: a user ID of 42 gives 42_ followed by the current time
    // string, tying the name to the user and the moment of the call.
    String uniqueKey = AppUtils2.userInfo.getUserID() + "_" + DateUtils.getNowString();
    // 开始缩放图片
    Bitmap scaledBitmap = null;
    if (useSampleImage) {
      // The sample branch ignores path and decodes a bundled drawable.
      scaledBitmap = BitmapFactory.decodeResource(hostResources, R.drawable.default_avatar);
    }
    else {
      scaledBitmap = ImageUtils.getInstance().decodeSampledBitmap(path);
    }

    // A failed decode logs, shows a toast and leaves the page through showImportFailure.
    if (scaledBitmap == null) {
      showImportFailure("image decode failed");
      return;
    }

    // A bitmap 4096 pixels tall or more is refused with a toast and nothing is uploaded; uploading
    // is still false at this point, so back stays available.
    if (scaledBitmap.getHeight() >= 4096) {
      Toast.makeText(hostActivity, hostResources.getString(R.string.image_too_large), Toast.LENGTH_SHORT).show();
      return;
    }

    // 丢弃之前的临时图片文件引用
    if (tempImageFile != null) {
      tempImageFile = null;
    }

    // 保存临时文件用于上传
    tempImageFile = ImageUtils.getInstance().saveBitmapWithQuality(scaledBitmap, AppUtils2.IMAGE_SAVE_DIR, uniqueKey, 100);
    // Set before uploadImage. uploadImage clears it again when no task is started.
    uploading = true;
    // 上传图片
    uploadImage(tempImageFile);
  }

  /**
   * 上传图片到服务器
   * 
   * @param file
   *          要上传到图片文件
   */
  public final void uploadImage(final File file) {
    // A missing file ends the attempt with uploading cleared and no message.
    if (!file.exists()) {
      uploading = false;
      return;
    }

    try {
      // serviceType and token travel together as one JSON string part named PARAM_KEY, next to the
      // image in the file part.
      Map<String, Object> paramsMap = new HashMap<String, Object>();
      paramsMap.put("serviceType", AppUtils2.SERVICE_TYPE);
      paramsMap.put("token", AppUtils2.token);

      MultipartEntity entity = new MultipartEntity();
      entity.addPart("file", new FileBody(file));
      entity.addPart(AppUtils2.PARAM_KEY, new StringBody(gson.toJson(paramsMap)));

      // 准备URL
      final String requestUrl = AppUtils2.buildUrl("/secuMain/getStockListByImage.do");

      // 开始异步上传
      AsyncTask<Void, Void, HttpResponse> uploadTask = new AsyncTask<Void, Void, HttpResponse>() {
        // Written on the background thread and read in onPostExecute, which AsyncTask runs on the
        // main thread after doInBackground returns.
        public String responseBody = null;

        @Override
        public HttpResponse doInBackground(Void... params) {
          // Any exception here, including a failed read of the body, makes the result null, which
          // onPostExecute treats as a network error.
          try {
            HttpResponse response = RequestHelper.postEntity(hostActivity,
                requestUrl, entity);
            responseBody = RequestHelper.readResponseString(response);
            return response;
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          return null;
        }

        @Override
        public void onPostExecute(HttpResponse result) {
          // 删除临时的图片文件
          if (tempImageFile != null && tempImageFile.exists()) {
            tempImageFile.delete();
            tempImageFile = null;
          }

          // A null result means doInBackground hit an exception.
          if (result == null) {
            // 网络错误
            AppLog.logErrorMessage(
                hostResources.getString(R.string.upload_request_failed),
                true);
            AppUtils2.handleNetworkError(hostActivity);

            goBack();
            // 设置非上传状态
            uploading = false;
            return;
          }

          // A non-200 answer puts the reason phrase in the failure log and leaves the page.
          if (result.getStatusLine().getStatusCode() != 200) {
            String reason = result.getStatusLine().getReasonPhrase();
            showImportFailure("status code:" + String.valueOf(reason));
            return;
          }

          JsonObject resultObject = null;
          try {
            // Any RuntimeException from parsing, a missing list key or a non-object element goes
            // to the catch and is reported through showImportFailure; the finally clears uploading
            // on every path through this try, including the early returns.
            resultObject = gson.fromJson(responseBody, JsonObject.class);

            // 判断返回码
            if (!AppUtils2.isResponseSuccess(resultObject)) {
              // 返回码错误
              AppUtils2.showResponseMessage(resultObject, "网络错误，请稍后重试！",
                  hostResources.getString(R.string.upload_request_failed),
                  Toast.LENGTH_SHORT);
              goBack();
              return;
            }

            // 成功后处理数据
            JsonArray stockArray = resultObject.get(AppUtils2.RESULT_LIST_KEY).getAsJsonArray();
            // Each element is parsed with requestUrl passed along and appended to stocks in server
            // order.
            for (int i = 0; i < stockArray.size(); i++) {
              ImportantStockInfo importantStock = JsonEntityParser.getInstance()
                  .parseImportantStockInfo((JsonObject) stockArray.get(i), requestUrl);
              stocks.add(importantStock);
            }

            // A success answer with an empty list counts as a failure.
            if (stocks.size() > 0) {
              // 更改标题
              // 修改标题栏及更改界面
              showRecognitionResult();
              // 显示识别结果界面
              showResultView();
              // 刷新列表显示
              refreshList();
            }
            else {
              // 失败，显示错误
              showImportFailure("数据无效");
              return;
            }
          } catch (RuntimeException ex) {
            ex.printStackTrace();
            showImportFailure(ex.getMessage());
          } finally {
            uploading = false;
          }
        }
      };

      uploadTask.execute();
    } catch (Exception ex) {
      ex.printStackTrace();
      uploading = false;
      showImportFailure(ex.getMessage());
    }
  }

  public void showRecognitionResult() {
    title = "股票识别结果";
    // initTitleBar clears the bottom views, so it must run before the select-none button is added;
    // in the reverse order the button would be dropped.
    initTitleBar();
    titleBar.addBottomTextView("全不选",
        -1, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Clears every flag and redraws; does nothing when there are no stocks.
            if (stocks.size() > 0) {
              for (int i = 0; i < stocks.size(); i++) {
                stocks.get(i).setSelected(false);
              }
              refreshList();
            }
          }
        });
  }

  /**
   * Replaces the spinner and loading text with the result list and the import button.
   */
  public void showResultView() {
    spinnerImage.setVisibility(View.GONE);
    loadingText.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
    importButton.setVisibility(View.VISIBLE);
  }

  public void refreshList() {
    if (stocks == null) {
      return;
    }

    // The adapter is built once around stocks; later calls only notify it of changed flags.
    if (resultAdapter == null) {
      resultAdapter = new ImportantStockAdapter(hostActivity, stocks);
      listView.setAdapter(resultAdapter);
    } else {
      resultAdapter.notifyDataSetChanged();
    }
    listView.showEmptyWithText(hostActivity.getString(R.string.empty_stock), null);
  }

  public final void showImportFailure(String errorMessage) {
    // The error message is appended to the log text after a newline, and the page is left
    // afterwards in every case.
    AppLog.logErrorMessage(getActivity().getString(R.string.nets_failed) + "\n" + errorMessage, true);
    Toast.makeText(hostActivity, "导入股票失败，请稍后重试", Toast.LENGTH_SHORT).show();
    goBack();
  }

}
