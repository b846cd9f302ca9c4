/*
 * Shows a post's text with its stock tags coloured and clickable, with an optional icon in front.
 * setContent stores the text, holdings, delimiter and prefix flag, fills the tag list from the
 * holdings, then builds spans wherever a $-wrapped piece of the text equals a tag. A tag click
 * goes to spanClickListener when one is set; otherwise it finds the matching holding and opens its
 * stock detail with a log entry. deepFlag is read while the spans are built, so it has to be set
 * before setContent; pageType and pointId are read only at click time.
 */
package com.fenveto.module.community_module.view;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RObject;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.share.callback.PositionTextListener;
import app.media.CenteredImageSpan;
import app.media.ClickableLinkMovementMethod;

public class PointContentTextView extends AppCompatTextView {
  public long pointId;
  public Resources resources;
  public List<GroupPositionDetailData> groupDetails = new ArrayList<>();// 组合持仓内容
  public ClickableLinkMovementMethod linkTouchHandler;
  public List<RObject> tagObjects = new ArrayList<>();
  public String content;
  public int tagColor = -1;// 标签颜色
  public PositionTextListener spanClickListener;
  /**
   * Passed to String.replaceAll when a tag is clicked, so it is read as a regular expression, not
   * as literal text.
   */
  public String delimiter = "$";
  public boolean showTagPrefix = false;
  public int pageType = 1;
  public OnChoiceTagClickListener choiceTagListener;
  public int deepFlag = 0;

  public PointContentTextView(Context context) {
    super(context);
    initView(context);
  }

  public PointContentTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PointContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * 获取上个页面编号
   */
  private String getPrevPageNo() {
    // Maps pageType to the previous-page code that is logged with a tag click. Type 2, and any
    // value outside 1 and 3 to 8, gives an empty string.
    String prevPageNo = "";
    if (pageType == 1) {
      prevPageNo = "H291";
    } else if (pageType == 3) {
      prevPageNo = "H295";
    } else if (pageType == 4) {
      prevPageNo = "H292";
    } else if (pageType == 5) {
      prevPageNo = "H1";
    } else if (pageType == 6) {
      prevPageNo = "H22";
    } else if (pageType == 7) {
      prevPageNo = "H267";
    } else if (pageType == 8) {
      prevPageNo = "H314";
    }
    return prevPageNo;
  }

  public void setContent(String originStr, List<GroupPositionDetailData> groupStockDetails
      , String flagStr, boolean showTag) {
    content = originStr;
    groupDetails = groupStockDetails;
    delimiter = flagStr;
    showTagPrefix = showTag;
    // Shows the plain text first. buildSpannable then replaces it with the spanned version.
    // fillTagObjects has to run before buildSpannable, because the spans are matched against
    // tagObjects.
    setText(originStr);
    fillTagObjects(flagStr);
    buildSpannable();
  }

  public final void fillTagObjects(String flagStr) {
    // Clears before returning, so a null or empty list leaves no tags from the previous content in
    // tagObjects.
    tagObjects.clear();
    if (groupDetails == null || groupDetails.size() == 0) return;
    for (int i = 0; i < groupDetails.size(); i++) {
      GroupPositionDetailData detailData = groupDetails.get(i);
      String secuCode = detailData.getSecuCode();
      // A holding with an empty suffix gets no tag and no RObject, so its text stays plain.
      if (!TextUtils.isEmpty(detailData.getSuffix())) {
        String extraStr = "";
        // substring(1) drops the suffix's first character. Suffix ".AB", abbreviation Foo, code
        // 123 and flag $ give "$Foo(AB123)$". A suffix with no dot adds nothing: "$Foo(123)$".
        if (detailData.getSuffix().contains(".")) {
          extraStr = detailData.getSuffix().substring(1);
        }
        // This writes the tag string back into the holding, and the click handler later compares
        // against that stored value.
        detailData.setTagContent(flagStr + detailData.getSecuAbbr() + "(" + extraStr + secuCode + ")" + flagStr);
        RObject richObject = new RObject(flagStr, detailData.getTagContent());
        tagObjects.add(richObject);
      }
    }
  }

  public final void initView(Context context) {
    resources = context.getResources();
    tagColor = resources.getColor(R.color.tag_point);
  }

  /**
   * 构造个股标签对应的spannable
   */
  public final void buildSpannable() {
    // Prepends two placeholder characters. Offset 0 later gets the icon and click spans, and
    // offsets 0 to 2 get a transparent colour. Because content is changed in place, calling
    // buildSpannable again without setContent would add the prefix a second time.
    if (showTagPrefix) {
      // 前面添加占位字符，之后替换为标签图片
      content = "8 " + content;
    }
    Spannable spannable = new SpannableString(content);
    // Splits on literal dollar signs, whatever delimiter holds. The -1 limit keeps empty pieces.
    // "a$X$b$X$c" gives [a, X, b, X, c], and the loop tests $X$, $b$ and $X$ against the tags.
    String[] strArr = content.split("\\$", -1);
    int fromIndex = 0;
    if (strArr != null && strArr.length > 0) {
      fromIndex = strArr[0].length();
    }
    for (int i = 1; i < strArr.length - 1; i++) {
      String clickTarget = "$" + strArr[i] + "$";
      for (int index = 0; index < tagObjects.size(); index++) {
        final String objectText = tagObjects.get(index).getObjectText();
        if (clickTarget.equals(objectText)) {
          // Searching from the running offset makes repeated tags each get their own span. For
          // "a$X$b$X$c" the first $X$ is found at 1. The offset then becomes 2 and then 3. The
          // search from 3 finds the second $X$ at 5, so its span covers 5 to 8.
          fromIndex = content.indexOf(objectText, fromIndex);
          if (fromIndex != -1) {
            ForegroundColorSpan TagSpan = new ForegroundColorSpan(tagColor);
            spannable.setSpan(new NoUnderlineClickSpan() {
              @Override
              public void onClick(View widget) {
                if (spanClickListener != null) {
                  spanClickListener.onPositionText(1, objectText.replaceAll(delimiter, ""));
                } else {
                  GroupPositionDetailData targetDetailData = null;
                  // The loop keeps the last holding whose stored tag equals the clicked text, so
                  // with duplicates the later holding wins.
                  for (int i = 0; i < groupDetails.size(); i++) {
                    if (groupDetails.get(i).getTagContent().equals(objectText.replaceAll(delimiter, ""))) {
                      targetDetailData = groupDetails.get(i);
                    }
                  }
                  if (targetDetailData != null) {// 点击上报
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = getPrevPageNo();
                    logInfo.curPageNo = "H267";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 1;
                    logInfo.compCode = "stockDetail";
                    logInfo.clickElementStr = "point";
                    logInfo.parentId = pointId;// 父ID
                    logInfo.timestamp = System.currentTimeMillis();
                    logInfo.resourceId = "" + targetDetailData.getInnerCode();
                    AppUtils2.toStockDetail(targetDetailData.getInnerCode(), logInfo);
                  }
                }
              }
            }, fromIndex, fromIndex + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(TagSpan, fromIndex, fromIndex + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
      // Adds only the piece's length, not its dollar signs, so the offset falls behind the real
      // position. indexOf still searches forward from it.
      fromIndex += strArr[i].length();
    }
    NoUnderlineClickSpan choiceTagSpan = new NoUnderlineClickSpan() {
      @Override
      public void onClick(View widget) {
        if (choiceTagListener != null) {
          choiceTagListener.onClick2();
        }
      }
    };
    // Both icons are loaded and given bounds at their minimum size, because an ImageSpan draws
    // nothing without bounds.
    Drawable tagDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_point_tag);
    tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
    CenteredImageSpan tagSpan = new CenteredImageSpan(tagDrawable, 0);
    Drawable tagDeep = ContextCompat.getDrawable(getContext(), R.mipmap.icon_point_tag_deep);
    tagDeep.setBounds(0, 0, tagDeep.getMinimumWidth(), tagDeep.getMinimumHeight());
    CenteredImageSpan deepTagSpan = new CenteredImageSpan(tagDeep, 0);
    if (showTagPrefix) {
      // Color.alpha(0) is 0, a fully transparent colour, which hides the two placeholder
      // characters under the icon.
      int choiceIconColor = Color.alpha(0);
      ForegroundColorSpan choiceIconSpan = new ForegroundColorSpan(choiceIconColor);
      // A deepFlag of 1 picks the deep icon. Any other value uses the normal one.
      if (deepFlag == 1) {// 精华
        spannable.setSpan(deepTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换为标签图片
      } else {
        spannable.setSpan(tagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 替换为标签图片
      }
      spannable.setSpan(choiceIconSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 隐藏占位字符
      spannable.setSpan(choiceTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    setText(spannable);
    // The same object becomes both linkTouchHandler and the movement method, so onTouchEvent can
    // ask it whether a span is under the touch.
    linkTouchHandler = new ClickableLinkMovementMethod();
    setLinkTouchMovementMethod(linkTouchHandler);
    setMovementMethod(linkTouchHandler);
  }

  public void setOnClickSpanListener(PositionTextListener spanClickListener) {
    this.spanClickListener = spanClickListener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Sets the movement method which handles clickable span movement.
   */
  public void setLinkTouchMovementMethod(final ClickableLinkMovementMethod movementMethod) {
    this.linkTouchHandler = movementMethod;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // super still runs so the movement method sees the event. Once buildSpannable has run, the
    // result comes from hasActiveSpan, so a touch outside any span is reported as not consumed.
    // Before that, linkTouchHandler is null and super's result is used.
    final boolean handled = super.onTouchEvent(event);
    if (linkTouchHandler != null) {
      return linkTouchHandler.hasActiveSpan();
    }
    return handled;
  }

  public void setDeepFlag(int deepFlag) {
    this.deepFlag = deepFlag;

  }

  public void setPageType(int pageType) {
    this.pageType = pageType;
  }

  public void setPointId(long pointId) {
    this.pointId = pointId;
  }

  public void setClickChoiceTagListener(OnChoiceTagClickListener choiceTagListener) {
    this.choiceTagListener = choiceTagListener;
  }

  /**
   * Click span drawn without an underline. The tag spans and choiceTagSpan override onClick. The
   * default calls the choice-tag listener if one is set.
   */
  public class NoUnderlineClickSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
      if (choiceTagListener != null) {
        choiceTagListener.onClick2();
      }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
    }
  }

  public interface OnChoiceTagClickListener {
    void onClick2();
  }
}
