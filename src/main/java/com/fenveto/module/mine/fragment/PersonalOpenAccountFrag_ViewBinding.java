/*
 * Binds a personal account form's views to the fragment's fields and wires three click handlers,
 * following ButterKnife's Unbinder pattern. The constructor looks up each required view by id in
 * the inflated source layout and stores it on the target. For the three clickable views it also
 * keeps the view here, so that unbind can detach the listener. unbind may run only once; after it,
 * every field the constructor set is null and none of this binding's listeners remains attached.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonalOpenAccountFrag_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private PersonalOpenAccountFrag target;

    /**
     * source is the root view to search. Each findRequiredViewAsType throws an
     * IllegalStateException that quotes the description string when the id is missing. A layout
     * change that drops one of these ids therefore fails here at bind time, not later as a null
     * field.
     */
    public PersonalOpenAccountFrag_ViewBinding(final PersonalOpenAccountFrag target, View source) {
        this.target = target;
        target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
        target.et_user_tel = Utils.findRequiredViewAsType(source, R.id.et_user_tel, "field 'et_user_tel'", EditText.class);
        target.et_user_email = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'et_user_email'", EditText.class);
        target.et_user_org = Utils.findRequiredViewAsType(source, R.id.et_user_org, "field 'et_user_org'", EditText.class);
        target.et_user_position = Utils.findRequiredViewAsType(source, R.id.et_user_position, "field 'et_user_position'", EditText.class);
        // Clickable views are fetched untyped first, so the same reference can be cast into the
        // typed field and also kept for clearing its listener in unbind. castView throws if the
        // view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_ok_upload, "field 'tv_ok_upload' and method 'clickUpload'");
        target.tv_ok_upload = Utils.castView(view, R.id.tv_ok_upload,
                "field 'tv_ok_upload'", TextView.class);
        this.okUploadView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so a rapid double tap reaches clickUpload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickUpload();
            }
        });
        target.tv_audit_success = Utils.findRequiredViewAsType(source, R.id.tv_audit_success,
                "field 'tv_audit_success'", TextView.class);
        target.ll_audit_result = Utils.findRequiredViewAsType(source, R.id.ll_audit_result, "field 'll_audit_result'", LinearLayout.class);
        target.ll_upload_area = Utils.findRequiredViewAsType(source, R.id.ll_upload_area, "field 'll_upload_area'", LinearLayout.class);
        // Same pattern as the upload button: the frame is kept in cardView and forwards clicks to
        // clickCard; the cast requires a FrameLayout.
        View fl_card_view = Utils.findRequiredView(source, R.id.fl_card, "field 'fl_card' and method 'clickCard'");
        target.fl_card = Utils.castView(fl_card_view, R.id.fl_card, "field 'fl_card'", FrameLayout.class);
        this.cardView = fl_card_view;
        fl_card_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickCard();
            }
        });
        target.iv_audit_status = Utils.findRequiredViewAsType(source, R.id.iv_audit_status, "field 'iv_audit_status'", ImageView.class);
        target.tv_audit_status = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'tv_audit_status'", TextView.class);
        target.tv_audit_result_tip = Utils.findRequiredViewAsType(source, R.id.tv_audit_result_tip, "field 'tv_audit_result_tip'", TextView.class);
        target.tv_audit_date_tip = Utils.findRequiredViewAsType(source, R.id.tv_audit_date_tip, "field 'tv_audit_date_tip'", TextView.class);
        // Same pattern again; the view is kept in indentifyFailView and clicks go to
        // clickIndentifyFail.
        View view1 = Utils.findRequiredView(source, R.id.tv_indentify_fail, "field 'tv_indentify_fail' and method 'clickIndentifyFail'");
        target.tv_indentify_fail = Utils.castView(view1, R.id.tv_indentify_fail,
                "field 'tv_indentify_fail'", TextView.class);
        this.indentifyFailView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickIndentifyFail();
            }
        });
        target.tv_red_one = Utils.findRequiredViewAsType(source, R.id.tv_red_one, "field 'tv_red_one'", TextView.class);
        target.tv_red_two = Utils.findRequiredViewAsType(source, R.id.tv_red_two, "field 'tv_red_two'", TextView.class);
        target.tv_red_three = Utils.findRequiredViewAsType(source, R.id.tv_red_three, "field 'tv_red_three'", TextView.class);
        target.tv_red_four = Utils.findRequiredViewAsType(source, R.id.tv_red_four, "field 'tv_red_four'", TextView.class);
        target.tv_red_five = Utils.findRequiredViewAsType(source, R.id.tv_red_five, "field 'tv_red_five'", TextView.class);
        target.ll_other_area = Utils.findRequiredViewAsType(source, R.id.ll_other_area, "field 'll_other_area'", LinearLayout.class);
        target.et_user_city = Utils.findRequiredViewAsType(source, R.id.et_user_city, "field 'et_user_city'", EditText.class);
        target.et_user_postscript = Utils.findRequiredViewAsType(source, R.id.et_user_postscript, "field 'et_user_postscript'", EditText.class);
    }

    /**
     * Views carrying listeners set by this binding. unbind dereferences them without a null check,
     * so they must keep the values the constructor assigned until then.
     */
    public View okUploadView;
    public View cardView;
    public View indentifyFailView;

    @Override
    public void unbind() {
        PersonalOpenAccountFrag target = this.target;
        // A second call finds target already null and throws, instead of clearing fields and
        // listeners twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the guard above trips on any later call even if something below
        // throws.
        this.target = null;

        target.et_user_name = null;
        target.et_user_tel = null;
        target.et_user_email = null;
        target.et_user_org = null;
        target.et_user_position = null;
        target.tv_ok_upload = null;
        target.tv_audit_success = null;
        target.ll_audit_result = null;
        target.ll_upload_area = null;
        target.fl_card = null;
        target.iv_audit_status = null;
        target.tv_audit_status = null;
        target.tv_audit_result_tip = null;
        target.tv_audit_date_tip = null;
        target.tv_indentify_fail = null;
        target.tv_red_one = null;
        target.tv_red_two = null;
        target.tv_red_three = null;
        target.tv_red_four = null;
        target.tv_red_five = null;
        target.ll_other_area = null;
        target.et_user_city = null;
        target.et_user_postscript = null;

        // The anonymous listeners capture the fragment, so they are detached from the views before
        // the view references are dropped.
        okUploadView.setOnClickListener(null);
        okUploadView = null;
        cardView.setOnClickListener(null);
        cardView = null;
        indentifyFailView.setOnClickListener(null);
        indentifyFailView = null;
    }
}
