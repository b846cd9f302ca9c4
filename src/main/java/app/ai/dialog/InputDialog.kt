/*
 * Shows a dialog that lets the user edit a text prefilled from the constructor, keeps it to at
 * most 10 characters, and passes the result to a TextCallback. The text watcher cuts longer input
 * and clamps the cursor. Confirm rejects an empty field with a toast; otherwise it closes the
 * dialog and then calls the listener.
 */
package app.ai.dialog

import com.fenveto.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import app.net.callback.TextCallback
import app.ui.ToastHelper
import app.ui.binding.DialogBinding

/**
 * question is put into inputField in onCreate before the watcher is attached, so a longer question
 * is not cut at that point.
 */
class InputDialog(context: Context, private val question: String) : Dialog(context, R.style.dialog4) {

    private var listener: TextCallback? = null
    private lateinit var binding:DialogBinding
    fun setListener(listener: TextCallback?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener(View.OnClickListener(this::onCancelClick))
        binding.confirmButton.setOnClickListener(View.OnClickListener(this::onConfirmClick))

        binding.inputField.setText(question)
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editText = binding.inputField
                val editable = editText.text
                val maxLength = 10
                // Example: pasting makes 13 characters with the cursor at 13, so the text is cut
                // to the first 10 and the cursor moves to 10.
                if (s.length > maxLength && editable != null) {
                    val selectionEnd = Selection.getSelectionEnd(editable)
                    // 截断超过最大长度的部分
                    editText.setText(s.subSequence(0, maxLength).toString())
                    val newEditable = editText.text!!
                    // Keeps the old cursor position when it still fits, otherwise puts the cursor
                    // at the end.
                    val newSelection = if (selectionEnd > newEditable.length) newEditable.length else selectionEnd
                    Selection.setSelection(newEditable, newSelection)
                    ToastHelper.showShortToast(context,"最多可输入${maxLength}字")
                    return
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onConfirmClick(v: View?) {
        // 处理确认操作
        if (binding.inputField.text.toString().isEmpty()) {
            ToastHelper.showShortToast(context, "输入不能为空")
            return
        }
        // The dialog closes before the listener receives the text.
        dismiss()
        listener?.onText(binding.inputField.text.toString())
    }

}
