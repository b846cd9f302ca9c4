/*
 * Wires an EditReplyView to its layout: it finds the comment input and the send button inside the
 * source view, stores them on the target, and sends clicks on the send button through a debouncing
 * listener to the target's onSendClick. unbind does nothing, so the target keeps its references.
 */
package com.fenveto.module.community_module.view;

import com.fenveto.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditReplyView_ViewBinding implements Unbinder {
  public View sendView;

  public EditReplyView_ViewBinding(final EditReplyView target, View source) {
    View view;
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    // The send view is looked up only once. The same view is cast into tv_send, kept in sendView
    // and given the click listener, so all three refer to one object.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onSendClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
  }
  @Override public void unbind() { }
}
