/*
 * Drives an in-app KeyboardView that types into one EditText and switches among five keyboard
 * layouts loaded from XML. The constructor picks the starting layout and mode flags from an int
 * code and attaches keyListener. onKey edits text at the cursor, moves the cursor, appends fixed
 * digit groups, toggles letter case or swaps layouts. The mode, numericMode, lettersEnabled and
 * extraMode flags are shared between the constructor and onKey and decide where each switch or
 * shift key goes; done is reported through DoneCallback.
 */
package app.share.ui;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenveto.R;

import java.util.List;

public class StockKeyboardHelper {
    private Keyboard defaultKeyboard;
    private Keyboard stockKeyboard;
    private Keyboard symbolKeyboard;
    private Keyboard numericKeyboard;
    private Keyboard extraKeyboard;


    private KeyboardView keyboardView;
    private EditText editText;
    /**
     * In STOCK mode the switch key toggles between stockKeyboard and defaultKeyboard; in NORMAL
     * mode it toggles between extraKeyboard and symbolKeyboard.
     */
    private KeyboardMode mode = KeyboardMode.NORMAL;
    /**
     * In STOCK mode, true while stockKeyboard is shown.
     */
    private boolean numericMode = false;
    /**
     * In NORMAL mode, true while symbolKeyboard is shown, so the next switch goes to
     * extraKeyboard.
     */
    private boolean lettersEnabled = true;
    /**
     * True while extraKeyboard is shown, so shift toggles its letters instead of
     * defaultKeyboard's.
     */
    private boolean extraMode = false;

    public static abstract class DoneCallback {
        public abstract void onDone();
    }

    private DoneCallback listener = null;

    // 键盘模式：买卖股票、普通键盘
    enum KeyboardMode {
        STOCK, NORMAL
    }

    /**
     * Hides with GONE, which frees the keyboard's layout space; show restores from either
     * INVISIBLE or GONE.
     */
    public void hide() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    public void show() {
        int visi = keyboardView.getVisibility();
        if (visi == View.INVISIBLE || visi == View.GONE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构造方法
     *
     * @param activity     需要处理键盘的 Activity
     * @param editText     当前控件获取焦点时，对应的 EditText 对象
     * @param keyboardMode 从股票、普通两种键盘中选择一种，默认为普通
     * @param listener     点击 Done 时触发的回调函数
     */
    public StockKeyboardHelper(FragmentActivity activity, Context context, final
    EditText editText, int keyboardMode, final DoneCallback listener) {

        this.editText = editText;

        // 生成各个键盘，初始化控件
        defaultKeyboard = new Keyboard(context, R.xml.keyboard_qwerty);
        stockKeyboard = new Keyboard(context, R.xml.keyboard_stock);
        numericKeyboard = new Keyboard(context, R.xml.keyboard_numeric);
        symbolKeyboard = new Keyboard(context, R.xml.keybord_symbols);
        extraKeyboard = new Keyboard(context, R.xml.keyboard_vertical);
        // Looked up in the activity, so the activity layout must contain keyboard_view, or the
        // first setKeyboard call below throws NullPointerException.
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        // Code 0 starts on stockKeyboard in STOCK mode, so the first switch goes to
        // defaultKeyboard.
        if (0 == keyboardMode) {
            mode = KeyboardMode.STOCK;
            numericMode = true;
            lettersEnabled = false;
            keyboardView.setKeyboard(stockKeyboard);
        } else if (1 == keyboardMode) {
            mode = KeyboardMode.STOCK;
            numericMode = false;
            lettersEnabled = false;
            keyboardView.setKeyboard(numericKeyboard);
        } else if (3 == keyboardMode) {
            mode = KeyboardMode.NORMAL;
            numericMode = false;
            lettersEnabled = true;
            keyboardView.setKeyboard(symbolKeyboard);
        } else if (4 == keyboardMode) {
            mode = KeyboardMode.NORMAL;
            numericMode = false;
            lettersEnabled = false;
            extraMode = true;
            keyboardView.setKeyboard(extraKeyboard);
        } else {
            mode = KeyboardMode.NORMAL;
            numericMode = false;
            lettersEnabled = false;
            keyboardView.setKeyboard(defaultKeyboard);
        }

        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyListener);
        this.listener = listener;
    }


    KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Every branch uses the selection start as the cursor, so with a selection, an
            // ordinary character is inserted before it and the selected text stays.
            Editable et = editText.getText();
            int start = editText.getSelectionStart();

            // The negative codes are the Keyboard constants: -4 done, -3 cancel, -5 delete, -1
            // shift, -2 mode change.
            if (primaryCode == -4) { // 点击“确定”时，执行统一的回调函数
                if (listener != null) {
                    listener.onDone();
                }
            } else if (primaryCode == -3) { // 隐藏键盘
                hide();
            } else if (primaryCode == -5) { // 点击“退格”时，删除之前的内容
                if (et != null && et.length() > 0) {
                    // Deletes the one character before the cursor; at position 0 nothing happens.
                    if (start > 0) {
                        et.delete((start - 1), start);
                    }
                }
            } else if (primaryCode == -1) { // 点击“shift”时，切换大小写按键的值
                // Shift only affects extraKeyboard or defaultKeyboard; setKeyboard is called again
                // so the view shows the changed labels.
                if (extraMode) {
                    toggleShift(extraKeyboard);
                    keyboardView.setKeyboard(extraKeyboard);
                } else {
                    toggleShift(defaultKeyboard);
                    keyboardView.setKeyboard(defaultKeyboard);
                }
            } else if (primaryCode == -2) { // 切换整体键盘
                if (mode == KeyboardMode.STOCK) {
                    if (numericMode) {
                        numericMode = false;
                        keyboardView.setKeyboard(defaultKeyboard);
                    } else {
                        numericMode = true;
                        keyboardView.setKeyboard(stockKeyboard);
                    }
                } else {
                    // extraMode follows the layout here, so a shift after switching acts on the
                    // keyboard now shown.
                    if (lettersEnabled) {
                        lettersEnabled = false;
                        extraMode = true;
                        keyboardView.setKeyboard(extraKeyboard);
                    } else {
                        lettersEnabled = true;
                        extraMode = false;
                        keyboardView.setKeyboard(symbolKeyboard);
                    }
                }
            } else if (primaryCode == 57419) {
                // 向左箭头
                if (start > 0) {
                    // The arrow codes move the cursor by one, stopping at 0 and at the text
                    // length; any selection collapses to that point.
                    editText.setSelection(start - 1);
                }
            } else if (primaryCode == 57421) {
                // 向右箭头
                if (start < editText.length()) {
                    editText.setSelection(start + 1);
                }
            } else if (primaryCode == 57600) {
                // These codes add a fixed three-digit group at the end of the text, wherever the
                // cursor is.
                editText.append("600");
            } else if (primaryCode == 57601) {
                editText.append("601");
            } else if (primaryCode == 57000) {
                editText.append("000");
            } else if (primaryCode == 57002) {
                editText.append("002");
            } else if (primaryCode == 57300) {
                editText.append("300");
            } else if (primaryCode == 57603) {
                editText.append("603");
            } else {
                // 输入普通字符时
                et.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * True when the lower-cased label occurs anywhere in the alphabet string: single letters
     * match, and so would a run such as "bc" or an empty label.
     */
    private boolean isLetter(String label) {
        String mTarget = "abcdefghijklmnopqrstuvwxyz";
        return mTarget.indexOf(label.toLowerCase()) > -1;
    }

    /**
     * The case to switch from is read from the given layout's letter labels. Letter codes move by
     * 32, the ASCII gap between cases: 'a' 97 becomes 'A' 65, and back again.
     */
    private void toggleShift(Keyboard keyboard) {
        List<Keyboard.Key> keyList = keyboard.getKeys();
        // Case is read from the first letter key only: if it is upper case, every letter key goes
        // lower; otherwise every one goes upper.
        if (hasUpperLetters(keyList)) {
            for (Keyboard.Key k : keyList) {
                if (k.label != null && isLetter(k.label.toString())) {
                    k.label = k.label.toString().toLowerCase();
                    // Only codes[0] moves; any further codes on the key keep their values.
                    k.codes[0] = k.codes[0] + 32;
                }
            }
        } else {
            for (Keyboard.Key k : keyList) {
                if (k.label != null && isLetter(k.label.toString())) {
                    k.label = k.label.toString().toUpperCase();
                    k.codes[0] = k.codes[0] - 32;
                }
            }
        }
    }

    private boolean hasUpperLetters(List<Keyboard.Key> keyList) {
        for (Keyboard.Key k : keyList) {
            if (k.label != null && isLetter(k.label.toString())) {
                // Returns at the first letter key; a layout with no letter key counts as lower
                // case, and shift then changes nothing.
                return !k.label.toString().equals(k.label.toString().toLowerCase());
            }
        }
        return false;
    }

}
