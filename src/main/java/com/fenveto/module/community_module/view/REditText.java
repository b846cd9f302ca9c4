/*
 * Edit text holding inline tags, where each tag is its text wrapped on both sides by its rule
 * string, kept whole while the user edits. setObject inserts a tag at the cursor and records it in
 * tagObjects. The text watcher removes a whole tag when its closing "$" is backspaced and recolors
 * every tag occurrence after each edit. onSelectionChanged records the cursor for the watcher and
 * moves it out of any tag it lands inside. The fields selectionEnd, lastText, lastTextLength and
 * isDeleting carry state from one callback to the next.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenveto.R;
import com.fenveto.common.entity.RObject;
import com.fenveto.common.entity.SensitiveWordModel;

import java.util.ArrayList;
import java.util.List;

public class REditText extends AppCompatEditText {
    public interface OnTagRemoveListener {
        /**
         * 回调 tag 移除的事件
         */
        void onTagRemoved(String tagTextToRemove);
    }

    public static final int DEFAULT_TAG_COLOR = Color.parseColor("#3A5CA4");
    public static final int ERROR_COLOR = Color.parseColor("#E94222");
    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");

    public OnTagRemoveListener tagRemoveListener; // 删除 tag 时对外暴露的事件监听器

    public int tagColor = DEFAULT_TAG_COLOR; // tag 字体颜色


    public int errorColor = ERROR_COLOR;

    /**
     * Each entry holds its wrapped text, for example "$abc$" for rule "$" and text "abc". The
     * watcher, highlighting and cursor logic all read this list.
     */
    public List<RObject> tagObjects = new ArrayList<>();

    public int selectionEnd; // 光标位置
    public int lastTextLength = 0; // 编辑之前的文本长度
    public boolean isDeleting; // 标记为是否进行删除文本操作
    public String lastText = ""; //最新的字符串

    public List<RObject> getObjects() {

        // Returns the stored instances themselves after removing every rule occurrence from each
        // text. So "$abc$" becomes "abc" both in the result and inside tagObjects.
        List<RObject> list = new ArrayList<>();
        if (tagObjects != null && tagObjects.size() > 0) {
            for (int i = 0; i < tagObjects.size(); i++) {
                RObject object = tagObjects.get(i);
                String objectText = object.getObjectText().replace(object.getObjectRule(), "");
                object.setObjectText(objectText);
                list.add(object);
            }
        }

        return list;
    }

    public void addTagObject(RObject object) {

        this.tagObjects.add(object);
    }

    /**
     * 高亮显示敏感词汇
     */
    public void highlightSensitiveWords(List<SensitiveWordModel> words) {
        Editable editable = getText();
        for (int j = 0; j < words.size(); j++) {
            int begin = words.get(j).getStartPos();
            int end = words.get(j).getEndPos();
            // A word is colored only when begin is between 0 and length() and end is between 1 and
            // length(). Entries outside those bounds are skipped.
            if (begin <= length() && begin >= 0 && end <= length() && end > 0) {
                editable.setSpan(new ForegroundColorSpan(errorColor), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the styleable, taking tagColor from index 1. The other
        // constructors keep DEFAULT_TAG_COLOR.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.REditText);
        a.getColor(0, WHITE_COLOR);
        tagColor = a.getColor(1, tagColor);
        a.recycle();
        installTextWatcher();
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installTextWatcher();
    }

    public REditText(Context context) {
        super(context);
        installTextWatcher();
    }

    public final void installTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 主要执行删除 tag 的操作
             */
            @Override
            public void afterTextChanged(Editable s) {

                Editable editable = getText(); // 初次赋值为输入框最新字符串
                String newText = editable.toString(); // 最新的字符串
                int newTextLength = s.toString().length();
                // Shorter text than last time counts as a deletion. Equal or longer text clears
                // isDeleting, so cursor snapping resumes.
                if (newTextLength < lastTextLength) { // 字符串删除了字符，需要判断是否是 tag
                    isDeleting = true; // 进行删除操作

                    int editEnd = REditText.this.getSelectionEnd();
                    String lastSubText = lastText.substring(0, selectionEnd); // 删除一个字符之前字符串（光标前面的文字）
                    String newSubText = newText.substring(0, editEnd); // 删除一个字符之后的字符串（删除后的文字）
                    // Matches only a one-character delete whose removed character was a literal
                    // "$", whatever the tag's rule. Example: "hi $abc$" with the cursor at 8
                    // becomes "hi $abc" with the cursor at 7 after a backspace. The last "$" is at
                    // 3 and the candidate is "abc", which matches tag "$abc$" stripped of its
                    // rule. The listener gets "abc", and characters 3 to 7 are deleted, leaving
                    // "hi ".
                    if (selectionEnd - editEnd == 1 && lastSubText.endsWith("$")) { // 判断是否是删除的$
                        // With no "$" before the cursor, lastIndexOf returns -1, so the candidate
                        // becomes all the text up to the cursor.
                        int start = newSubText.lastIndexOf("$");
                        String tagCandidate = newSubText.substring(start + 1, editEnd); // 与tag中匹配的文字
                        for (int i = 0; i < tagObjects.size(); i++) {
                            RObject object = tagObjects.get(i);
                            String objectText = object.getObjectText().replace(object.getObjectRule(), "");
                            if (tagCandidate.equals(objectText)) {
                                if (tagRemoveListener != null) {
                                    tagRemoveListener.onTagRemoved(object.getObjectText().replace(object.getObjectRule(), "")); // 调用 tag 删除的专听器 onTagRemoved
                                }
                                tagObjects.remove(object); // tag 集合中移除该 tag
                                // This delete changes the text again, so the watcher re-enters
                                // before lastTextLength and lastText below are updated.
                                editable.delete(start, editEnd); // 将输入框的 tag 文字删除
                                break;
                            }
                        }
                    }
                } else {
                    isDeleting = false; // 没有进行删除操作啊
                }
                // Read after any tag removal, so the next callback compares against the text as it
                // now stands.
                lastTextLength = editable.length(); // 新的文本长度保存
                lastText = editable.toString(); // 新的字符串保存

                //处理颜色变化
                highlightTags(lastText);
            }
        });
    }

    /**
     * 高亮显示$wey$的字符串
     */
    public final void highlightTags(String lastText) {
        if (tagObjects.size() == 0) { // tag 集合为空，为初始化的文本输入，直接返回
            return;
        }

        //如果已经删完了所有信息则清空用户的调用标签
        if (TextUtils.isEmpty(lastText)) {
            // An empty field cannot contain any tag, so the whole list is dropped.
            tagObjects.clear();

            return;
        }

        Editable editable = getText();
        int begin;
        //以下匹配项：$文字$格式
        for (int j = 0; j < tagObjects.size(); j++) {
            // 遍历 tag 集合
            begin = 0;
            String objectText = tagObjects.get(j).getObjectText(); // 拿到 tag 的文本内容
            // Finds every occurrence of each tag and moves past each match. For "$a$ x $a$", the
            // tag "$a$" gets spans at 0 to 3 and 6 to 9.
            while (begin <= length()) {
                begin = lastText.indexOf(objectText, begin);  // 获取 $ 所在的位置
                if (begin == -1) {
                    // 未找到 $
                    break;
                }
                //如果是$表达式，则修改为对应的颜色
                editable.setSpan(new ForegroundColorSpan(tagColor), begin, begin + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                begin += objectText.length();
            }
        }

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // 光标位置改变，例如点击后、键盘输入后都会回调
        super.onSelectionChanged(selStart, selEnd);

        selectionEnd = selEnd; // 保存光标位置
        // Snapping is skipped while the watcher has isDeleting set, and whenever no tags exist.
        if (tagObjects == null || tagObjects.size() == 0 || isDeleting) {
            return;
        }
        int start = 0;
        for (int i = 0; i < tagObjects.size(); i++) {
            String objectText = tagObjects.get(i).getObjectText();
            int length = getText().toString().length();
            while (true) {
                start = getText().toString().indexOf(objectText, start);
                int end = start + objectText.length();
                if (start != -1) {
                    //光标选中位置不在 tag 范围中
                    if (selStart <= start || selStart > end) {
                        start = end;
                        continue;
                    }
                    if ((end + 1) > length) {
                        setSelection(end);
                    } else {
                        setSelection(end + 1); // 手动设置光标位置（end后面的没有字符串）
                    }
                }
                break;
            }
        }
    }

    public void setObject(RObject object) {
        if (object == null) {
            return;
        }
        String rule = object.getObjectRule();
        String objectText = object.getObjectText();
        if (TextUtils.isEmpty(objectText) || TextUtils.isEmpty(rule)) {
            return;
        }
        // Writes the wrapped text back into the passed object, so the caller's object changes too.
        // A null object, empty text or empty rule adds nothing.
        objectText = rule + objectText + rule;
        object.setObjectText(objectText);
        tagObjects.add(object); // tag 集合中添加该 tag
        int index = getSelectionStart(); // 得到输入框的光标游标
        Editable editable = getText();
        if (index >= 0) {
            // The insert includes a trailing space, but the cursor lands just before it, at index
            // plus the wrapped length. The insert fires the text watcher, which colors the new tag
            // because it was already added to tagObjects above.
            editable.insert(index, objectText + " "); // 光标位置插入选中的 tag
            setSelection(index + objectText.length()); // 设置 editView 中光标游标
        }
    }


    public void setOnRemoveTagListener(OnTagRemoveListener listener) {
        tagRemoveListener = listener;
    }
}
