/*
 * Fills a dialog's window with a layout built entirely in code from the public fields of this
 * control. AlertParams.apply copies a builder's settings into the control through its setters, and
 * builds the ListView first when items, a cursor or an adapter are given. installContent must run
 * after that, because it is the only method here that creates the title, icon, message and button
 * views. The title, message and icon setters also update views that already exist, while the
 * custom title, view, list and background are read only by installContent. Buttons live in
 * three-slot arrays indexed by slot(); a click sends the stored Message, calls the listener, then
 * dismisses the dialog.
 */
package com.fenveto.common.ctrl.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Builds and runs the content of a CustomAlertDialog: title (with icon) or a custom title, the
 * message, a custom view or a list (plain, single or multi choice), and up to three buttons
 * (positive, neutral, negative). Layout is made in code; AlertParams carries a Builder's settings.
 */
public class CustomAlertControl {
    /**
     * The context builds every view and converts dp, dialogInterface is handed to listeners and
     * dismissed after clicks, and window receives the finished layout.
     */
    public final Context context;
    public final DialogInterface dialogInterface;
    public final Window window;

    public CharSequence title;
    public CharSequence message;
    public View customTitleView;
    public View view;
    public boolean viewSpacingSpecified;
    public int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
    public int iconId;
    public Drawable icon;
    public ListAdapter adapter;
    /**
     * -1 means no row is checked; installContent only acts on values above -1.
     */
    public int checkedItem = -1;
    public ListView listView;
    public boolean inverseBackground;

    /**
     * All four arrays share the index returned by slot(); an entry of buttons stays null until
     * installContent creates it, and stays null for any slot whose text is empty.
     */
    public CharSequence[] buttonText = new CharSequence[3];
    public Message[] buttonMessage = new Message[3];
    public DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];
    public Button[] buttons = new Button[3];

    public TextView titleView;
    public ImageView iconView;
    public TextView messageView;
    public ScrollView scrollView;

    public CustomAlertControl(Context context, DialogInterface dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
    }

    /** Index 0 = positive (BUTTON_POSITIVE -1), 1 = neutral (-3), 2 = negative (-2). */
    public static int slot(int whichButton) {
        // Every code other than neutral or negative falls through to slot 0, so an unknown code is
        // stored as the positive button.
        if (whichButton == DialogInterface.BUTTON_NEUTRAL) {
            return 1;
        }
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            return 2;
        }
        return 0;
    }

    /**
     * Inverse of slot(): which(slot(BUTTON_NEUTRAL)) gives -3 back, and any slot other than 1 or 2
     * maps to BUTTON_POSITIVE.
     */
    public static int which(int slot) {
        return slot == 1 ? DialogInterface.BUTTON_NEUTRAL
                : slot == 2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
    }

    public int dp(int value) {
        // The cast truncates: 20dp at density 2.75 is 55px, and 3dp at density 2.75 is 8.25, which
        // becomes 8px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public void installContent() {
        // requestFeature has to come before setContentView below, because Android rejects window
        // features once content is set. The transparent window background lets only the root's own
        // colour show.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(inverseBackground ? Color.BLACK : Color.WHITE);
        // Titles and messages use dark grey on the white background and white on the black one.
        int textColor = inverseBackground ? Color.WHITE : 0xFF333333;

        // A custom title wins, so title and icon are ignored whenever one is set. With no custom
        // title and an empty title there is no title row at all, and an icon alone shows nothing.
        if (customTitleView != null) {
            root.addView(customTitleView);
        } else if (!TextUtils.isEmpty(title)) {
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleRow.setPadding(dp(20), dp(18), dp(20), dp(8));
            // The icon view is created even without an icon and hidden with GONE, so setIcon or
            // setIconDrawable can reveal it later.
            iconView = new ImageView(context);
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (iconId != 0) {
                iconView.setImageResource(iconId);
            } else {
                iconView.setVisibility(View.GONE);
            }
            titleRow.addView(iconView);
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(textColor);
            // The 8dp gap between icon and title is decided once, from the icon's visibility at
            // build time.
            titleView.setPadding(iconView.getVisibility() == View.VISIBLE ? dp(8) : 0, 0, 0, 0);
            titleRow.addView(titleView);
            root.addView(titleRow);
        }

        // Only null skips the message, so an empty string still creates the scroll view; onKeyDown
        // and onKeyUp depend on scrollView being set here.
        if (message != null) {
            scrollView = new ScrollView(context);
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(15);
            messageView.setTextColor(textColor);
            messageView.setPadding(dp(20), dp(8), dp(20), dp(16));
            scrollView.addView(messageView);
            // Zero height with weight 1 makes the message, like the list, the part that gives up
            // space when the column is too tall, which keeps the title and buttons on screen.
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        // The list is shown only when createListView has set both listView and adapter.
        if (listView != null && adapter != null) {
            // createListView already attached this same adapter, and ListView.setAdapter clears
            // check states, so setting it again would drop the checks applied there.
            if (listView.getAdapter() != adapter) {
                listView.setAdapter(adapter);
            }
            // For example, checkedItem 3 checks row 3 and scrolls it into view. The check only
            // shows when the list has a choice mode.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        // The custom view goes below the message and list. The frame carries the spacing as
        // padding so the view's own padding is left alone, and it has no weight, so it keeps its
        // full height.
        if (view != null) {
            FrameLayout frame = new FrameLayout(context);
            if (viewSpacingSpecified) {
                frame.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(frame);
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(dp(8), dp(4), dp(8), dp(8));
        // Shown right to left: positive, neutral, negative.
        int[] order = {2, 1, 0};
        for (int s : order) {
            if (TextUtils.isEmpty(buttonText[s])) {
                continue;
            }
            final int slot = s;
            Button button = new Button(context);
            button.setText(buttonText[s]);
            // A copy of the stored Message is sent so the original can be sent again on a later
            // click. The listener then receives the DialogInterface code, not the slot. Dismiss
            // runs last on every click.
            button.setOnClickListener(v -> {
                if (buttonMessage[slot] != null) {
                    Message.obtain(buttonMessage[slot]).sendToTarget();
                }
                if (buttonListener[slot] != null) {
                    buttonListener[slot].onClick(dialogInterface, which(slot));
                }
                dialogInterface.dismiss();
            });
            // Kept so getButton can return it.
            buttons[s] = button;
            buttonRow.addView(button);
        }
        // The row is added only when at least one button exists, so a dialog without buttons has
        // no empty strip at the bottom.
        if (buttonRow.getChildCount() > 0) {
            root.addView(buttonRow);
        }
        window.setContentView(root);
        // The window is 85% of the screen width and as tall as its content; for example, 1080px of
        // width gives 918px.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(CharSequence title) {
        // Before installContent only the field changes; afterwards the live title view changes
        // too, provided a title row was built.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        // Read only by installContent, so a call made after it has no visible effect.
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setView(View view) {
        this.view = view;
        // Clears the flag so padding from an earlier setViewWithSpacing is not applied.
        this.viewSpacingSpecified = false;
    }

    /**
     * The spacing values are pixels, passed straight to setPadding without dp conversion.
     */
    public void setViewWithSpacing(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = left;
        this.viewSpacingTop = top;
        this.viewSpacingRight = right;
        this.viewSpacingBottom = bottom;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // Calling it twice for the same button overwrites that slot; null or empty text leaves the
        // button out when installContent runs.
        int s = slot(whichButton);
        buttonText[s] = text;
        buttonListener[s] = listener;
        buttonMessage[s] = msg;
    }

    public void setIcon(int resId) {
        this.iconId = resId;
        // A resId of 0 is stored, but it leaves the live icon as it is rather than hiding it.
        if (iconView != null && resId != 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setIconDrawable(Drawable icon) {
        this.icon = icon;
        // A null drawable is stored, but the live icon keeps its current image.
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.inverseBackground = forceInverseBackground;
    }

    public ListView getListView() {
        return listView;
    }

    public Button getButton(int whichButton) {
        // Null before installContent has run, or for a button without text.
        return buttons[slot(whichButton)];
    }

    /** Keys go to the scrolling message (arrow keys scroll it). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when there is no message, so the key goes on to normal handling; only the
        // event is used, not keyCode.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /** The settings a CustomAlertDialog.Builder collects; apply puts them on a dialog's control. */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        public View customTitleView;
        public CharSequence message;
        public int iconId;
        public Drawable icon;
        public boolean inverseBackground;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener onClickListener;
        public View view;
        public boolean viewSpacingSpecified;
        public boolean[] checkedItems;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public int checkedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(CustomAlertControl control) {
            // A custom title suppresses the title and both icons. When both icon and iconId are
            // set, installContent shows the drawable because it checks icon first.
            if (customTitleView != null) {
                control.setCustomTitle(customTitleView);
            } else {
                if (title != null) {
                    control.setTitle(title);
                }
                if (icon != null) {
                    control.setIconDrawable(icon);
                }
                if (iconId != 0) {
                    control.setIcon(iconId);
                }
            }
            if (message != null) {
                control.setMessage(message);
            }
            if (positiveButtonText != null) {
                // Only a button with non-null text is set, and no Message is given, so clicks
                // reach only the listener and the dismiss.
                control.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
            }
            if (negativeButtonText != null) {
                control.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
            }
            if (neutralButtonText != null) {
                control.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
            }
            if (inverseBackground) {
                // This can only switch inversion on; false leaves the control's current value.
                control.setInverseBackgroundForced(true);
            }
            if (items != null || cursor != null || adapter != null) {
                // The list is built before the view, so a dialog can show both, with the view
                // below the list.
                createListView(control);
            }
            if (view != null) {
                control.setView(view);
            }
        }

        public void createListView(final CustomAlertControl control) {
            final ListView listView = new ListView(context);
            ListAdapter listAdapter;
            // In a choice mode the source is picked as cursor first, then adapter, then items; the
            // built-in layouts supply a checkable row whose text id is text1.
            if (isMultiChoice || isSingleChoice) {
                int layout = isMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice;
                if (cursor != null) {
                    // Binds labelColumn to text1. Flags 0 means the adapter registers no content
                    // observer.
                    listAdapter = new SimpleCursorAdapter(context, layout, cursor,
                            new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
                } else if (adapter != null) {
                    // A caller's adapter is used as it is, so its own rows decide how checks are
                    // drawn.
                    listAdapter = adapter;
                } else {
                    listAdapter = new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items);
                }
                // A choice mode makes the ListView keep the check state that setItemChecked and
                // clicks change.
                listView.setChoiceMode(isMultiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
            } else if (cursor != null) {
                listAdapter = new SimpleCursorAdapter(context, android.R.layout.simple_list_item_1, cursor,
                        new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (adapter != null) {
                listAdapter = adapter;
            } else {
                listAdapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1,
                        android.R.id.text1, items);
            }
            listView.setAdapter(listAdapter);
            if (isMultiChoice && checkedItems != null) {
                for (int i = 0; i < checkedItems.length; i++) {
                    // Index i of checkedItems is list row i.
                    listView.setItemChecked(i, checkedItems[i]);
                }
            }
            // Runs after checkedItems and overrides it for the same rows: column values 1, 0, 1
            // check rows 0 and 2 and uncheck row 1. The cursor is left at its last row.
            if (isMultiChoice && cursor != null && isCheckedColumn != null) {
                int column = cursor.getColumnIndex(isCheckedColumn);
                // getColumnIndex gives -1 for a missing column, and moveToFirst is false for an
                // empty cursor; either case skips the loop.
                if (column >= 0 && cursor.moveToFirst()) {
                    int i = 0;
                    do {
                        listView.setItemChecked(i++, cursor.getInt(column) == 1);
                    } while (cursor.moveToNext());
                }
            }
            // The same instance is attached to the ListView, which is what makes installContent
            // skip setAdapter.
            control.adapter = listAdapter;
            control.checkedItem = checkedItem;
            // onClickListener takes priority, and only one item click listener is ever set.
            if (onClickListener != null) {
                listView.setOnItemClickListener((parent, v, position, id) -> {
                    onClickListener.onClick(control.dialogInterface, position);
                    // A single-choice dialog stays open so the user can change the pick before
                    // pressing a button; every other list, multi-choice included, closes on a tap.
                    if (!isSingleChoice) {
                        control.dialogInterface.dismiss();
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener((parent, v, position, id) -> {
                    // By the time this runs, the ListView has already toggled the row, so
                    // isItemChecked gives the new state. The length check keeps rows beyond the
                    // caller's array from being written.
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = listView.isItemChecked(position);
                    }
                    multiChoiceListener.onClick(control.dialogInterface, position, listView.isItemChecked(position));
                });
            }
            if (onItemSelectedListener != null) {
                listView.setOnItemSelectedListener(onItemSelectedListener);
            }
            // installContent adds this ListView, so apply has to run before it.
            control.listView = listView;
        }
    }
}
