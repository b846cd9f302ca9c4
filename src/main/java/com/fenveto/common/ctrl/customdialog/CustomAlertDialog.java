/*
 * Builds and hosts an alert dialog whose layout and behaviour live in a CustomAlertControl rather
 * than in the platform AlertDialog. The nested Builder records each setting into one
 * CustomAlertControl.AlertParams object. create() then makes a dialog with the
 * add_category_dialog_style theme, has params.apply copy those settings into the dialog's control,
 * and sets cancel and key handling on the dialog itself. Once built, the dialog forwards button,
 * list, title, icon, message, view and key calls to that same control, and its onCreate asks the
 * control to install the content, so params must be applied before the dialog is shown.
 */
package com.fenveto.common.ctrl.customdialog;

import com.fenveto.R;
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
 * The control is created in the constructor and shared by every forwarding method below; the
 * superclass still supplies the window, receives setTitle, and handles any key event the control
 * does not consume.
 */
public class CustomAlertDialog extends AlertDialog implements DialogInterface {

    /**
     * Each platform set* override below only delegates to the matching apply* method, which writes
     * into params and returns this, so chained calls written against AlertDialog.Builder end up in
     * params. Calls may come in any order before create(); a later call on the same field replaces
     * the earlier value, and fields set by other calls are left as they were.
     */
    public static class Builder extends AlertDialog.Builder {

        /**
         * Holds every option collected so far; create() reads it on each call, so one builder can
         * produce several dialogs built from the same stored values.
         */
        public final CustomAlertControl.AlertParams params;

        /**
         * Sets the single-choice flag but leaves isMultiChoice, adapter and cursor untouched, so a
         * builder that already received multi-choice or cursor settings keeps them alongside these
         * items; checkedItem is stored as given, with no range check here.
         */
        public CustomAlertDialog.Builder applySingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = items;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = checkedItem;
            alertParams.isSingleChoice = true;
            return this;
        }

        /**
         * The string is resolved from the resource id at call time through the params context, so
         * the title is fixed now and an unknown id throws from this call rather than from
         * create().
         */
        public CustomAlertDialog.Builder applyTitleResource(int titleId) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.title = alertParams.context.getText(titleId);
            return this;
        }

        public CustomAlertDialog.Builder applyTitle(CharSequence title) {
            this.params.title = title;
            return this;
        }

        /**
         * Clearing viewSpacingSpecified means spacing recorded for an earlier view is not marked
         * for use with this one.
         */
        public CustomAlertDialog.Builder applyView(View view) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.view = view;
            alertParams.viewSpacingSpecified = false;
            return this;
        }

        /**
         * onClickListener is the same field used by the item, cursor and single-choice calls, so
         * whichever of these runs last decides the listener for list clicks.
         */
        public CustomAlertDialog.Builder applyAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.adapter = listAdapter;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * labelColumn names the cursor column whose values serve as item labels; the cursor itself
         * is stored as given.
         */
        public CustomAlertDialog.Builder applyCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String labelColumn) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.labelColumn = labelColumn;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        /**
         * Builds a fresh CustomAlertDialog from params on each call. Only the overrides in this
         * builder reach params; anything stored through an AlertDialog.Builder setter that is not
         * overridden here lands in the superclass state, which this method never reads.
         */
        @Override
        public AlertDialog create() {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.params.context);
            // Settings go into the dialog's control before it is shown, because the dialog's
            // onCreate installs whatever the control holds at that moment.
            this.params.apply(CustomAlertDialog.getAlertControl(customAlertDialog));
            customAlertDialog.setCancelable(this.params.cancelable);
            // Called even when no cancel listener was given; passing null simply leaves the dialog
            // without one.
            customAlertDialog.setOnCancelListener(this.params.onCancelListener);
            DialogInterface.OnKeyListener onKeyListener = this.params.onKeyListener;
            if (onKeyListener != null) {
                customAlertDialog.setOnKeyListener(onKeyListener);
            }
            return customAlertDialog;
        }

        /**
         * Stored separately from the text title, which this call leaves unchanged.
         */
        public CustomAlertDialog.Builder applyCustomTitle(View view) {
            this.params.customTitleView = view;
            return this;
        }

        /**
         * The resource id and the drawable set by applyIconDrawable are kept in separate fields;
         * neither call clears the other.
         */
        public CustomAlertDialog.Builder applyIconResource(int iconId) {
            this.params.iconId = iconId;
            return this;
        }

        public CustomAlertDialog.Builder applyIconDrawable(Drawable drawable) {
            this.params.icon = drawable;
            return this;
        }

        public CustomAlertDialog.Builder applyInverseBackground(boolean useInverseBackground) {
            this.params.inverseBackground = useInverseBackground;
            return this;
        }

        /**
         * Like applyItems, but the array is loaded from resources immediately, so an unknown id
         * throws here; the single- and multi-choice flags are not touched.
         */
        public CustomAlertDialog.Builder applyItemsResource(int arrayId, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            this.params.onClickListener = onClickListener;
            return this;
        }

        /**
         * Plain list items: only items and the click listener change, so flags set by an earlier
         * single- or multi-choice call still apply to these items.
         */
        public CustomAlertDialog.Builder applyItems(CharSequence[] items, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = items;
            alertParams.onClickListener = onClickListener;
            return this;
        }

        /**
         * Resolved from the resource id at call time, as with the title.
         */
        public CustomAlertDialog.Builder applyMessageResource(int messageId) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.message = alertParams.context.getText(messageId);
            return this;
        }

        public CustomAlertDialog.Builder applyMessage(CharSequence message) {
            this.params.message = message;
            return this;
        }

        /**
         * Loads the labels from an array resource now and records the checked-state array and
         * listener; checkedItems is stored as passed, with no check that its length matches the
         * number of items.
         */
        public CustomAlertDialog.Builder applyMultiChoiceResource(int arrayId, boolean[] checkedItems, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            CustomAlertControl.AlertParams alertParams2 = this.params;
            alertParams2.multiChoiceListener = onMultiChoiceClickListener;
            alertParams2.checkedItems = checkedItems;
            alertParams2.isMultiChoice = true;
            return this;
        }

        /**
         * isCheckedColumn names the cursor column read for each row's checked state, and
         * labelColumn the one shown as its label.
         */
        public CustomAlertDialog.Builder applyMultiChoiceCursor(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.multiChoiceListener = onMultiChoiceClickListener;
            alertParams.isCheckedColumn = isCheckedColumn;
            alertParams.labelColumn = labelColumn;
            alertParams.isMultiChoice = true;
            return this;
        }

        /**
         * Multi-choice uses its own listener and checked-array fields, but isSingleChoice is not
         * cleared, so mixing both modes on one builder leaves both flags true.
         */
        public CustomAlertDialog.Builder applyMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = items;
            alertParams.multiChoiceListener = onMultiChoiceClickListener;
            alertParams.checkedItems = checkedItems;
            alertParams.isMultiChoice = true;
            return this;
        }

        /**
         * Text comes from the resource id at call time; the listener is stored with it for the
         * negative button.
         */
        public CustomAlertDialog.Builder applyNegativeButtonResource(int textId, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.negativeButtonText = alertParams.context.getText(textId);
            this.params.negativeButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNegativeButton(CharSequence text, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.negativeButtonText = text;
            alertParams.negativeButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNeutralButtonResource(int textId, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.neutralButtonText = alertParams.context.getText(textId);
            this.params.neutralButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyNeutralButton(CharSequence text, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.neutralButtonText = text;
            alertParams.neutralButtonListener = onClickListener;
            return this;
        }

        /**
         * Stored here and set on the dialog by create(), not passed into the control.
         */
        public CustomAlertDialog.Builder applyOnCancelListener(OnCancelListener onCancelListener) {
            this.params.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Kept in params only; create() does not set it on the dialog, so it takes effect only
         * through params.apply.
         */
        public CustomAlertDialog.Builder applyOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
            this.params.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        /**
         * Kept in params and attached to the dialog by create() only when non-null.
         */
        public CustomAlertDialog.Builder applyOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.params.onKeyListener = onKeyListener;
            return this;
        }

        public CustomAlertDialog.Builder applyPositiveButtonResource(int textId, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.positiveButtonText = alertParams.context.getText(textId);
            this.params.positiveButtonListener = onClickListener;
            return this;
        }

        public CustomAlertDialog.Builder applyPositiveButton(CharSequence text, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.positiveButtonText = text;
            alertParams.positiveButtonListener = onClickListener;
            return this;
        }

        /**
         * Resource-based single choice: labels are loaded now, then the same flag and listener
         * fields as applySingleChoiceItems are set.
         */
        public CustomAlertDialog.Builder applySingleChoiceResource(int arrayId, int checkedItem, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.items = alertParams.context.getResources().getTextArray(arrayId);
            CustomAlertControl.AlertParams alertParams2 = this.params;
            alertParams2.onClickListener = onClickListener;
            alertParams2.checkedItem = checkedItem;
            alertParams2.isSingleChoice = true;
            return this;
        }

        /**
         * Cursor-based single choice; checkedItem is the index of the preselected row and
         * labelColumn the column shown for each row.
         */
        public CustomAlertDialog.Builder applySingleChoiceCursor(Cursor cursor, int checkedItem, String labelColumn, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.cursor = cursor;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = checkedItem;
            alertParams.labelColumn = labelColumn;
            alertParams.isSingleChoice = true;
            return this;
        }

        /**
         * Adapter-based single choice; the adapter shares its field with applyAdapter, so the last
         * of the two calls wins.
         */
        public CustomAlertDialog.Builder applySingleChoiceAdapter(ListAdapter listAdapter, int checkedItem, OnClickListener onClickListener) {
            CustomAlertControl.AlertParams alertParams = this.params;
            alertParams.adapter = listAdapter;
            alertParams.onClickListener = onClickListener;
            alertParams.checkedItem = checkedItem;
            alertParams.isSingleChoice = true;
            return this;
        }

        /**
         * super(context) builds the platform builder's own state, which create() does not use;
         * params gets the same context, used both to resolve resource ids in the apply* methods
         * and to create the dialog.
         */
        public Builder(Context context) {
            super(context);
            this.params = new CustomAlertControl.AlertParams(context);
        }

        /**
         * Each override from here on lets code typed against AlertDialog.Builder route into
         * params; the value returned is this builder, typed as the platform class.
         */
        @Override
        public AlertDialog.Builder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
            return applyAdapter(listAdapter, onClickListener);
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            return applyCancelable(cancelable);
        }

        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String labelColumn) {
            return applyCursor(cursor, onClickListener, labelColumn);
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View view) {
            return applyCustomTitle(view);
        }

        @Override
        public AlertDialog.Builder setIcon(int iconId) {
            return applyIconResource(iconId);
        }

        @Override
        public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
            return applyInverseBackground(useInverseBackground);
        }

        @Override
        public AlertDialog.Builder setItems(int itemsId, OnClickListener onClickListener) {
            return applyItemsResource(itemsId, onClickListener);
        }

        @Override
        public AlertDialog.Builder setMessage(int messageId) {
            return applyMessageResource(messageId);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceResource(itemsId, checkedItems, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, OnClickListener onClickListener) {
            return applyNegativeButtonResource(textId, onClickListener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int textId, OnClickListener onClickListener) {
            return applyNeutralButtonResource(textId, onClickListener);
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
        public AlertDialog.Builder setPositiveButton(int textId, OnClickListener onClickListener) {
            return applyPositiveButtonResource(textId, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem, OnClickListener onClickListener) {
            return applySingleChoiceResource(itemsId, checkedItem, onClickListener);
        }

        @Override
        public AlertDialog.Builder setTitle(int titleId) {
            return applyTitleResource(titleId);
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            return applyView(view);
        }

        /**
         * Uses this builder's create(), so the dialog shown is a CustomAlertDialog built from
         * params; a new dialog is made on every call.
         */
        @Override
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable drawable) {
            return applyIconDrawable(drawable);
        }

        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
            return applyItems(items, onClickListener);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            return applyMessage(message);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, OnClickListener onClickListener) {
            return applyNegativeButton(text, onClickListener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence text, OnClickListener onClickListener) {
            return applyNeutralButton(text, onClickListener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener onClickListener) {
            return applyPositiveButton(text, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, OnClickListener onClickListener) {
            return applySingleChoiceCursor(cursor, checkedItem, labelColumn, onClickListener);
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            return applyTitle(title);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, OnMultiChoiceClickListener onMultiChoiceClickListener) {
            return applyMultiChoiceItems(items, checkedItems, onMultiChoiceClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter listAdapter, int checkedItem, OnClickListener onClickListener) {
            return applySingleChoiceAdapter(listAdapter, checkedItem, onClickListener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
            return applySingleChoiceItems(items, checkedItem, onClickListener);
        }
    }

    /**
     * Created once in the constructor with this dialog and its window; public and non-final, so
     * every forwarding method uses whatever control the field holds at call time.
     */
    public CustomAlertControl alertControl;

    /**
     * Uses the add_category_dialog_style theme; the two-argument constructor does the real setup.
     */
    public CustomAlertDialog(Context context) {
        this(context, R.style.add_category_dialog_style);
    }

    /**
     * Static accessor used by Builder.create() to hand the control to params.apply.
     */
    public static CustomAlertControl getAlertControl(CustomAlertDialog dialogActivity) {
        return dialogActivity.alertControl;
    }

    /**
     * Buttons are owned by the control, so an id such as DialogInterface.BUTTON_POSITIVE is looked
     * up there rather than in the platform dialog.
     */
    @Override
    public Button getButton(int whichButton) {
        return this.alertControl.getButton(whichButton);
    }

    @Override
    public ListView getListView() {
        return this.alertControl.getListView();
    }

    /**
     * The control installs the dialog's content in place of the platform AlertDialog's onCreate,
     * which is not called here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        this.alertControl.installContent();
    }

    /**
     * The control sees the key first; only keys it does not consume fall through to the default
     * dialog handling, such as back cancelling the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.alertControl.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same order as onKeyDown, for key releases.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.alertControl.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Message form: the control receives a null click listener together with the Message, the
     * reverse of the listener overload below.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, Message message) {
        this.alertControl.setButton(whichButton, text, null, message);
    }

    /**
     * The deprecated slot names map onto the standard ids: setButton is positive, setButton2
     * negative, setButton3 neutral.
     */
    @Override
    @Deprecated
    public void setButton2(CharSequence text, Message message) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, message);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text, Message message) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, message);
    }

    @Override
    public void setCustomTitle(View view) {
        this.alertControl.setCustomTitle(view);
    }

    @Override
    public void setIcon(int resId) {
        this.alertControl.setIcon(resId);
    }

    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.alertControl.setInverseBackgroundForced(forceInverseBackground);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.alertControl.setMessage(message);
    }

    /**
     * Sets the title both on the platform dialog, through super, and on the control, so the two
     * keep the same text.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.alertControl.setTitle(title);
    }

    @Override
    public void setView(View view) {
        this.alertControl.setView(view);
    }

    /**
     * The control is created right after super(), so it is given this dialog's window before any
     * forwarding method can run.
     */
    public CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.alertControl = new CustomAlertControl(context, this, getWindow());
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text, Message message) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, message);
    }

    /**
     * Listener form: passes a null Message, so the listener is the only click action recorded for
     * this button.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener onClickListener) {
        this.alertControl.setButton(whichButton, text, onClickListener, null);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, onClickListener);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, onClickListener);
    }

    /**
     * Drawable icons go through a separate control method from resource icons.
     */
    @Override
    public void setIcon(Drawable drawable) {
        this.alertControl.setIconDrawable(drawable);
    }

    /**
     * Unlike setView(View), this passes the four spacing values to the control along with the
     * view.
     */
    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.alertControl.setViewWithSpacing(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, onClickListener);
    }
}
