/*
 * Binds editable combination rows, each showing an avatar, industry, creator text, a description
 * and an EditText holding the combination name, plus a select icon when mode is 1. Text edits, the
 * editor action and focus changes are relayed to editCallback with the row position and the
 * EditText, so the owner reads the new name from the view. Because holders are recycled, convert
 * first removes the watcher it attached on an earlier bind, which it keeps as a view tag keyed by
 * R.id.et_name, and then adds a new one. Names are cut to 20 characters inside the watcher.
 */
package assess.list;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AssessGroupInfo;

import java.util.List;

import app.ui.ToastHelper;
import app.data.common.ImageLoader;
import app.callback2.InputChangeListener;

public class AssessGroupAdapter extends BaseQuickAdapter<AssessGroupInfo, BaseViewHolder> {
    /**
     * Read on each bind, where 1 shows iv_select and any other value hides it. Changing it affects
     * only rows bound afterwards.
     */
    public int mode;
    /**
     * When null, edits are not reported; it is set through setEditCallback.
     */
    public InputChangeListener editCallback;

    public AssessGroupAdapter(int layoutResId, List<AssessGroupInfo> data) {
        super(layoutResId, data);
    }

    public void setEditCallback(InputChangeListener callback) {
        this.editCallback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, AssessGroupInfo item) {
        // Taps on the select icon and on the group row go to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.ll_group);
        EditText etName = (EditText) helper.getView(R.id.et_name);
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_header);

        if (mode == 1) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        ImageLoader.loadNoCache(mContext, item.getTxlj(), ivIcon);
        // The tag holds the watcher added by this holder's previous bind. Without removing it,
        // watchers would pile up and each keystroke would fire once per earlier bind, including
        // with positions captured from older binds.
        Object oldWatcher = etName.getTag(R.id.et_name);
        if (oldWatcher instanceof TextWatcher) {
            etName.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, so after the truncating setText below the
                // current content is measured.
                Editable editable = etName.getText();
                int len = editable.length();
                // Example: pasting text that reaches 23 characters cuts it to the first 20. The
                // setText call re-enters this watcher with length 20, which skips this block. The
                // cursor is then clamped to at most 20 and a toast is shown.
                if (len > 20) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    etName.setText(newStr);
                    editable = etName.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(mContext,
                            "组合名称最多20个字", 3000);
                }
                // This runs on every change, including inside the re-entrant call caused by the
                // truncating setText, so a truncated edit reaches onPriceChanged twice.
                if (editCallback != null) {
                    editCallback.onPriceChanged(helper.getAdapterPosition(), etName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etName.addTextChangedListener(watcher);
        etName.setTag(R.id.et_name, watcher);
        // Returning true consumes every editor action, so the keyboard's default action does not
        // run after onAmountChanged.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (editCallback != null) {
                    editCallback.onAmountChanged(helper.getAdapterPosition(), etName);
                }
                return true;
            }
        });
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reports the layout position while losing focus reports the adapter
                // position. The two differ only while adapter updates are pending.
                if (hasFocus) {
                    if (editCallback != null) {
                        editCallback.onRateChanged(helper.getLayoutPosition(), etName);
                    }
                } else {
                    if (editCallback != null) {
                        editCallback.onQuantityChanged(helper.getAdapterPosition(), etName);
                    }
                }
            }
        });

        //行业和标签
        helper.setText(R.id.tv_man, item.getIndustryName());
        helper.setText(R.id.tv_creater, item.getMs());
        // Company and position are concatenated with no separator. When both are empty, tv_desc is
        // cleared.
        if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getPosition())) {
            helper.setText(R.id.tv_desc, item.getCompanyAbbr() + item.getPosition());
        } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            helper.setText(R.id.tv_desc, item.getCompanyAbbr() + "");
        } else if (!TextUtils.isEmpty(item.getPosition())) {
            helper.setText(R.id.tv_desc, item.getPosition() + "");
        } else {
            helper.setText(R.id.tv_desc, "");
        }


        // This is set last, after the new watcher is attached, so binding itself fires
        // onTextChanged and reports the loaded name to editCallback. A stored name longer than 20
        // characters is cut and toasted at this point.
        etName.setText(item.getCombName());
    }

}
