/*
 * Dialog that shows a title and a text of up to 140 characters, optionally editable, and on submit
 * reports whether the trimmed input differs from the original. The constructor only stores values;
 * views are looked up in onCreate, and setUpViews fills and wires them there. In read-only mode
 * the input is disabled and the submit button hidden. The close area and the back key hide the
 * keyboard before dismissing.
 */
package app.research.share;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 文字修改对话框
 */
public class TextEditDialog extends Dialog {
    private Context context;
    private LinearLayout confirmLayout;
    private TextView titleView;
    private EditText inputEdit;
    private TextView submitView;
    //事件回调
    private OnConfirmListener listener;
    /**
     * Compared against the trimmed input to decide whether the text changed.
     */
    private String originalText = ""; //原始文本
    /**
     * Set only by isInputChanged, which the submit handler calls just before passing it to the
     * listener.
     */
    private String inputText = ""; //输入的文本
    private String hintText = ""; //标题文本
    private boolean editable = true; //文本是否可编辑

    public interface OnConfirmListener {
        public void onConfirm(boolean isTextChanged, String text);
    }

    public TextEditDialog(Context context, String hintText, String text, boolean editable) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.hintText = hintText;
        this.originalText = text;
        this.editable = editable;
    }

    //判断输入文本是否已经改变
    private boolean isInputChanged() {
        // Trimming first means "abc " against an original "abc" counts as unchanged.
        inputText = inputEdit.getText().toString().trim();
        return !inputText.equals(originalText);
    }

    //隐藏输入法
    public void hideKeyboard(View view) {
        // Focuses the view, moves its cursor to the end and hides the soft keyboard; the view is
        // cast to EditText, so it must be one.
        if (view == null) return;
        view.requestFocus();
        if (view != null) {
            EditText editText = (EditText) view;
            editText.setSelection(editText.getText().toString().length());
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏虚拟键盘并关闭对话框
     */
    private void hideKeyboardAndDismiss() {
        hideKeyboard(inputEdit);
        TextEditDialog.this.dismiss();
    }


    /**
     * 初始化视图
     */
    private void setUpViews() {
        if (editable) {
            inputEdit.setEnabled(true);
            submitView.setVisibility(View.VISIBLE);
        } else {
            inputEdit.setEnabled(false);
            submitView.setVisibility(View.GONE);
        }
        titleView.setText(hintText);
        //关闭按钮
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndDismiss();
            }
        });
        //设置文本
        inputEdit.setText(originalText);
        // Cursor starts after the last character.
        inputEdit.setSelection(inputEdit.getText().toString().length());
        //输入监听
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter lets one extra character in so the check can catch it: a 141st
                // character gives a length over 140, a toast, and the text cut back to its first
                // 140 characters with the cursor at 140. The setText call fires this watcher
                // again, but at 140 the check does not pass, so it stops there.
                int maxNum = 140;//最大字数限制
                String str = inputEdit.getEditableText().toString();
                InputFilter[] filter = {new InputFilter.LengthFilter(maxNum + 1)};
                inputEdit.setFilters(filter);//最大字数限制
                if (str.trim().length() > maxNum) {
                    Toast.makeText(context,context.getString(R.string.content_count_max),Toast.LENGTH_SHORT).show();
                    inputEdit.setText(str.substring(0, maxNum));
                    inputEdit.setSelection(maxNum);
                }
            }
        });
        //提交数据
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件回调
                if (listener != null) {
                    // The change check runs only when a listener is set; the dialog is dismissed
                    // either way.
                    boolean isChanged = isInputChanged(); //是否更改
                    listener.onConfirm(isChanged, inputText);
                }
                TextEditDialog.this.dismiss();
                return;
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 设置通知栏颜色
     */
    public void applyStatusBarColor(int statusBarColor) {
        // The status bar colour applies only from API 21; any exception is printed and ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getContext().getResources().getColor(statusBarColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before setUpViews, which uses all of them.
        setContentView(R.layout.layout_dialog_textedit);
        confirmLayout = (LinearLayout) findViewById(R.id.close_ll);
        titleView = (TextView) findViewById(R.id.title_tv);
        inputEdit = (EditText) findViewById(R.id.input_et);
        submitView = (TextView) findViewById(R.id.submit_tv);
        setUpViews();
        applyStatusBarColor(R.color.btn_maincolor);
    }

    //点击返回键，隐藏虚拟键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the keyboard and dismisses, and the event still goes on to the base
                // handler.
                hideKeyboardAndDismiss();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
