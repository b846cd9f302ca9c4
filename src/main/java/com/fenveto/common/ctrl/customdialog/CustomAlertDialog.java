package com.fenveto.common.ctrl.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Dialog whose layout and widgets come from CustomAlertControl rather than AlertDialog's own
 * controller. The getters, key handlers and setters below all forward to alertControl.
 */
public class CustomAlertDialog extends AlertDialog implements DialogInterface {

    /**
     * Builder that keeps every option in its own AlertParams. Each overridden set* method forwards
     * to the matching apply* method, which returns this builder, so a chain keeps hitting these
     * overrides. A setter of AlertDialog.Builder that is not overridden here writes superclass
     * state, which create() never reads.
     */
    public static class Builder extends AlertDialog.Builder {

        /**
         * Shared by every dialog this builder creates. Each create() applies the same values,
         * including the same View and adapter objects.
         */
        public final CustomAlertControl.AlertParams params;

        /**
         * Sets isSingleChoice but leaves isMultiChoice as it was. checkedItem is the index
         * selected at first.
         */
        public CustomAlertDialog.Builder applySingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = charSequenceArr;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = i;
            alertParams.isSingleChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applyTitleResource(int i) {
            CustomAlertControl.AlertParams alertParams = this.params;
            // Resource text is resolved now through params.context. A later locale or
            // configuration change does not reach the stored title.
            alertParams.title = alertParams.context.getText(i);
            return this;
        }

        public CustomAlertDialog.Builder applyTitle(CharSequence charSequence) {
            this.params.title = charSequence;
            return this;
        }

        public CustomAlertDialog.Builder applyView(View view) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.view = view;
            // A view given here is always placed without explicit spacing, replacing any spacing
            // chosen earlier.
            alertParams.viewSpacingSpecified = false;
            return this;
        }

        public CustomAlertDialog.Builder applyAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.adapter = listAdapter;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyCancelable(boolean z) {
            this.params.cancelable = z;
            return this;
        }

        /**
         * labelColumn names the cursor column shown as each item's text.
         */
        public CustomAlertDialog.Builder applyCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String str) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.labelColumn = str;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        @Override
        public AlertDialog create() {
            // super.create() is not called. The dialog is built only from params, and each call
            // returns a new instance.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.params.context);
            // Params are applied before cancelable and the listeners are set. All of these steps
            // work on the same new dialog.
            this.params.apply(CustomAlertDialog.getAlertControl(customAlertDialog));
            customAlertDialog.setCancelable(this.params.cancelable);
            // Set unconditionally, so a null value clears any cancel listener.
            customAlertDialog.setOnCancelListener(this.params.onCancelListener);
            DialogInterface.OnKeyListener onKeyListener = this.params.onKeyListener;
            // Only a non-null key listener is installed. Null leaves the dialog's default key
            // handling untouched.
            if (onKeyListener != null) {
                customAlertDialog.setOnKeyListener(onKeyListener);
            }
            return customAlertDialog;
        }

        public CustomAlertDialog.Builder applyCustomTitle(View view) {
            this.params.customTitleView = view;
            return this;
        }

        public CustomAlertDialog.Builder applyIconResource(int i) {
            this.params.iconId = i;
            return this;
        }

        public CustomAlertDialog.Builder applyIconDrawable(Drawable drawable) {
            this.params.icon = drawable;
            return this;
        }

        public CustomAlertDialog.Builder applyInverseBackground(boolean z) {
            this.params.inverseBackground = z;
            return this;
        }

        public CustomAlertDialog.Builder applyItemsResource(int arrayId, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            // The array is read from resources at this call. An unknown id throws here, not in
            // create().
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            this.params.onClickListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyItems(CharSequence[] charSequenceArr, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = charSequenceArr;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyMessageResource(int i) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.message = alertParams.context.getText(i);
            return this;
        }

        public CustomAlertDialog.Builder applyMessage(CharSequence charSequence) {
            this.params.message = charSequence;
            return this;
        }

        /**
         * checkedItems holds each item's initial state, indexed like items.
         */
        public CustomAlertDialog.Builder applyMultiChoiceResource(int arrayId, boolean[] zArr, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            CustomAlertControl.AlertParams alertParams2 = this.params;
            alertParams2.multiChoiceListener = onMultiChoiceClickListener;
            alertParams2.checkedItems = zArr;
            alertParams2.isMultiChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applyMultiChoiceCursor(Cursor cursor, String str, String str2, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.multiChoiceListener = onMultiChoiceClickListener;
            // isCheckedColumn names the cursor column holding each row's initial checked state.
            // labelColumn names the displayed text.
            alertParams.isCheckedColumn = str;
            alertParams.labelColumn = str2;
            alertParams.isMultiChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applyMultiChoiceItems(CharSequence[] charSequenceArr, boolean[] zArr, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = charSequenceArr;
            alertParams.multiChoiceListener = onMultiChoiceClickListener;
            alertParams.checkedItems = zArr;
            alertParams.isMultiChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applyNegativeButtonResource(int i, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.negativeButtonText = alertParams.context.getText(i);
            this.params.negativeButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNegativeButton(CharSequence charSequence, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.negativeButtonText = charSequence;
            alertParams.negativeButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNeutralButtonResource(int i, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.neutralButtonText = alertParams.context.getText(i);
            this.params.neutralButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNeutralButton(CharSequence charSequence, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.neutralButtonText = charSequence;
            alertParams.neutralButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyOnCancelListener(OnCancelListener onCancelListener) {
            this.params.onCancelListener = onCancelListener;
            return this;
        }

        public CustomAlertDialog.Builder applyOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
            this.params.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public CustomAlertDialog.Builder applyOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.params.onKeyListener = onKeyListener;
            return this;
        }

        public CustomAlertDialog.Builder applyPositiveButtonResource(int i, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.positiveButtonText = alertParams.context.getText(i);
            this.params.positiveButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyPositiveButton(CharSequence charSequence, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.positiveButtonText = charSequence;
            alertParams.positiveButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applySingleChoiceResource(int arrayId, int checkedItem, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            CustomAlertControl.AlertParams alertParams2 = this.params;
            alertParams2.onClickListener = onClickListener;
            alertParams2.checkedItem = checkedItem;
            alertParams2.isSingleChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applySingleChoiceCursor(Cursor cursor, int i, String str, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = i;
            alertParams.labelColumn = str;
            alertParams.isSingleChoice = true;
            return this;
        }

        public CustomAlertDialog.Builder applySingleChoiceAdapter(ListAdapter listAdapter, int i, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.adapter = listAdapter;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = i;
            alertParams.isSingleChoice = true;
            return this;
        }

        public Builder(Context context) {
            // create() reads only params, never anything stored by the superclass builder.
            super(context);
            this.params = new CustomAlertControl.AlertParams(context);
        }

        @Override
        public AlertDialog.Builder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
            return applyAdapter(listAdapter, onClickListener);
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean z) {
            return applyCancelable(z);
        }

        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String str) {
            return applyCursor(cursor, onClickListener, str);
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View view) {
            return applyCustomTitle(view);
        }

        @Override
        public AlertDialog.Builder setIcon(int i) {
            return applyIconResource(i);
        }

        @Override
        public AlertDialog.Builder setInverseBackgroundForced(boolean z) {
            return applyInverseBackground(z);
        }

        @Override
        public AlertDialog.Builder setItems(int i, OnClickListener onClickListener) {
            return applyItemsResource(i, onClickListener);
        }

        @Override
        public AlertDialog.Builder setMessage(int i) {
            return applyMessageResource(i);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(int i, boolean[] zArr, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceResource(i, zArr, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int i, OnClickListener onClickListener) {
            return applyNegativeButtonResource(i, onClickListener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int i, OnClickListener onClickListener) {
            return applyNeutralButtonResource(i, onClickListener);
        }

        @Override
        public AlertDialog.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            return applyOnCancelListener(onCancelListener);
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
            return applyOnItemSelectedListener(onItemSelectedListener);
        }

        @Override
        public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            return applyOnKeyListener(onKeyListener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int i, OnClickListener onClickListener) {
            return applyPositiveButtonResource(i, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int i, int i2, OnClickListener onClickListener) {
            return applySingleChoiceResource(i, i2, onClickListener);
        }

        @Override
        public AlertDialog.Builder setTitle(int i) {
            return applyTitleResource(i);
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            return applyView(view);
        }

        /**
         * Shows the dialog from the overridden create(), so every option set on this builder
         * reaches it.
         */
        @Override
        public AlertDialog show() {
            AlertDialog create = create();
            create.show();
            return create;
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable drawable) {
            return applyIconDrawable(drawable);
        }

        @Override
        public AlertDialog.Builder setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener) {
            return applyItems(charSequenceArr, onClickListener);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence charSequence) {
            return applyMessage(charSequence);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String str, String str2, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceCursor(cursor, str, str2, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence charSequence, OnClickListener onClickListener) {
            return applyNegativeButton(charSequence, onClickListener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence charSequence, OnClickListener onClickListener) {
            return applyNeutralButton(charSequence, onClickListener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence charSequence, OnClickListener onClickListener) {
            return applyPositiveButton(charSequence, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int i, String str, OnClickListener onClickListener) {
            return applySingleChoiceCursor(cursor, i, str, onClickListener);
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence charSequence) {
            return applyTitle(charSequence);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] charSequenceArr, boolean[] zArr, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceItems(charSequenceArr, zArr, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter listAdapter, int i, OnClickListener onClickListener) {
            return applySingleChoiceAdapter(listAdapter, i, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener) {
            return applySingleChoiceItems(charSequenceArr, i, onClickListener);
        }
    }

    public CustomAlertControl alertControl;

    public CustomAlertDialog(Context context) {
        // Every dialog made through this constructor gets the same fixed theme resource id.
        this(context, 2131821122);
    }

    /**
     * Static accessor that Builder.create() uses to reach the dialog's control.
     */
    public static CustomAlertControl getAlertControl(CustomAlertDialog dialogActivity) {
        return dialogActivity.alertControl;
    }

    @Override
    public Button getButton(int i) {
        // Delegated because the buttons live in the content that alertControl installs.
        return this.alertControl.getButton(i);
    }

    @Override
    public ListView getListView() {
        return this.alertControl.getListView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate is not called, so AlertDialog's own layout setup does not run.
        // installContent() alone builds the content.
        this.alertControl.installContent();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // alertControl sees the key first. Returning true consumes it and skips Dialog's default
        // handling.
        if (this.alertControl.onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.alertControl.onKeyUp(i, keyEvent)) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void setButton(int i, CharSequence charSequence, Message message) {
        // Exactly one of listener and message is passed. This overload sends the Message with a
        // null listener.
        this.alertControl.setButton(i, charSequence, null, message);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence charSequence, Message message) {
        // -2 is DialogInterface.BUTTON_NEGATIVE.
        setButton(-2, charSequence, message);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence charSequence, Message message) {
        // -3 is DialogInterface.BUTTON_NEUTRAL.
        setButton(-3, charSequence, message);
    }

    @Override
    public void setCustomTitle(View view) {
        this.alertControl.setCustomTitle(view);
    }

    @Override
    public void setIcon(int i) {
        this.alertControl.setIcon(i);
    }

    @Override
    public void setInverseBackgroundForced(boolean z) {
        this.alertControl.setInverseBackgroundForced(z);
    }

    @Override
    public void setMessage(CharSequence charSequence) {
        this.alertControl.setMessage(charSequence);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // super.setTitle keeps the window title in step, while alertControl updates the title
        // shown in the dialog's own layout.
        super.setTitle(charSequence);
        this.alertControl.setTitle(charSequence);
    }

    @Override
    public void setView(View view) {
        this.alertControl.setView(view);
    }

    public CustomAlertDialog(Context context, int i) {
        super(context, i);
        // Created after super() returns because it needs getWindow(). Until this line alertControl
        // is null, so nothing run during AlertDialog's construction can use it.
        this.alertControl = new CustomAlertControl(context, this, getWindow());
    }

    @Override
    @Deprecated
    public void setButton(CharSequence charSequence, Message message) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        setButton(-1, charSequence, message);
    }

    @Override
    public void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        // Listener variant, with the Message slot set to null.
        this.alertControl.setButton(i, charSequence, onClickListener, null);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        setButton(-2, charSequence, onClickListener);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        setButton(-3, charSequence, onClickListener);
    }

    @Override
    public void setIcon(Drawable drawable) {
        this.alertControl.setIconDrawable(drawable);
    }

    @Override
    public void setView(View view, int i, int i2, int i3, int i4) {
        // The four spacing values are left, top, right and bottom, in pixels.
        this.alertControl.setViewWithSpacing(view, i, i2, i3, i4);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        setButton(-1, charSequence, onClickListener);
    }
}
