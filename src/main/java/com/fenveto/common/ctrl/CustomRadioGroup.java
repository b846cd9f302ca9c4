/*
 * Keeps one RadioButton checked at a time among its children, including a RadioButton nested
 * inside a ViewGroup child. checkedId records the selection, with -1 meaning none, and
 * setCheckedId is the one place that changes it and fires onCheckedChanged2.
 * HierarchyChangeDelegate attaches the shared CheckedChangeDelegate to each button as children are
 * added and detaches it on removal. It also forwards both events to any listener given to
 * setOnHierarchyChangeListener. Whenever the group checks or unchecks a button itself, it raises
 * suppressCallback first, so the delegate ignores the change events this causes.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class CustomRadioGroup extends LinearLayout {
    public int checkedId;
    public boolean suppressCallback;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public CustomRadioGroup.OnCheckedChangeListener checkedChangeCallback;
    public HierarchyChangeDelegate hierarchyChangeDelegate;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkedId = -1;
        this.suppressCallback = false;
        this.initListeners();
    }

    public CustomRadioGroup(Context context) {
        super(context);
        this.checkedId = -1;
        this.suppressCallback = false;
        // Only this constructor sets vertical orientation; the attribute constructor keeps
        // whatever the XML or LinearLayout gives.
        this.setOrientation(VERTICAL);
        this.initListeners();
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Runs before super.addView, so a button that is already checked takes over the selection
        // as it arrives. The earlier button is unchecked under suppression, and the new id is
        // recorded, which fires the callback.
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                suppressCallback = true;
                if (this.checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }

                suppressCallback = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            // A ViewGroup child may wrap a RadioButton; one that holds none is added as is.
            RadioButton button = findRadioButton((ViewGroup)child);
            if (button != null && button.isChecked()) {
                suppressCallback = true;
                if (this.checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }

                suppressCallback = false;
                setCheckedId(button.getId());
            }
        }

        super.addView (child, index, params);
    }

    @Override
    public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public void check(int id) {
        // An id of -1 always clears the selection, and checking the already-checked id does
        // nothing. For example, with 5 checked, check(7) unchecks 5 and checks 7 under
        // suppression, then fires the callback once with 7.
        if (id == -1 || id != this.checkedId) {
            this.suppressCallback = true;
            if (this.checkedId != -1) {
                this.setButtonChecked (this.checkedId, false);
            }

            if (id != -1) {
                this.setButtonChecked (id, true);
            }
            this.suppressCallback = false;

            this.setCheckedId (id);
        }

    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    public RadioButton findRadioButton (ViewGroup viewGroup) {
        RadioButton ret = null;
        int count = viewGroup.getChildCount ();
        // Searches depth-first through every child and keeps the last RadioButton found, so a
        // ViewGroup holding two buttons yields the second; a nested group with none does not
        // overwrite an earlier match.
        for (int i = 0; i < count; ++i) {
            if (viewGroup.getChildAt(i) instanceof RadioButton) {
                ret = (RadioButton) viewGroup.getChildAt(i);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findRadioButton (((ViewGroup)viewGroup.getChildAt(i)));
                if (nested != null) {
                    ret = nested;
                }
            }
        }

        return ret;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this.getContext(), attrs);
    }

    public final void initListeners() {
        this.checkedChangeListener = new CustomRadioGroup.CheckedChangeDelegate();
        this.hierarchyChangeDelegate = new HierarchyChangeDelegate();
        // Passed to super directly, because this class's own setOnHierarchyChangeListener only
        // stores an outer listener on the delegate.
        super.setOnHierarchyChangeListener(this.hierarchyChangeDelegate);
    }

    private void setCheckedId(int id) {
        this.checkedId = id;
        if (this.checkedChangeCallback != null) {
            this.checkedChangeCallback.onCheckedChanged2(this, id);
        }

    }

    public final void setButtonChecked(int id, boolean checked) {
        // findViewById searches the whole subtree, so ids of nested buttons work; an id that is
        // missing or not a RadioButton is ignored.
        View checkedView = this.findViewById(id);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton)checkedView).setChecked(checked);
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // set up checked state if configured.
        if (this.checkedId != -1) {
            this.suppressCallback = true;
            this.setButtonChecked(this.checkedId, true);
            this.suppressCallback = false;
            this.setCheckedId(this.checkedId);
        }
    }

    public void setOnCheckedChangeListener(CustomRadioGroup.OnCheckedChangeListener listener) {
        this.checkedChangeCallback = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(android.view.ViewGroup.OnHierarchyChangeListener listener) {
        // Stores the outer listener inside the delegate instead of replacing it, so the group
        // keeps hooking buttons and still forwards both events.
        this.hierarchyChangeDelegate.delegate = listener;
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT for both width and height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged2(CustomRadioGroup group, int checkedId);
    }

    public class HierarchyChangeDelegate implements OnHierarchyChangeListener {
        public OnHierarchyChangeListener delegate;

        public HierarchyChangeDelegate() {}

        @Override
        public void onChildViewAdded(View parent, View child) {
            RadioButton button;
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // the inner radio button should have a id
                if (id == NO_ID) {
                    // The hashCode becomes the id, so setButtonChecked can reach the button
                    // through findViewById.
                    child.setId(child.hashCode());
                }

                ((RadioButton)child).setOnCheckedChangeListener(CustomRadioGroup.this.checkedChangeListener);
            } else if (parent == CustomRadioGroup.this && child instanceof ViewGroup) {
                button = findRadioButton((ViewGroup)child);
                if (button != null) {
                    // -1 is NO_ID, so nested buttons get a hashCode id just as direct ones do.
                    if (button.getId() == -1) {
                        button.setId(button.hashCode());
                    }
                    button.setOnCheckedChangeListener(CustomRadioGroup.this.checkedChangeListener);
                }
            }

            if (this.delegate != null) {
                this.delegate.onChildViewAdded(parent, child);
            }

        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener keeps a removed button's later changes from altering this
            // group's selection.
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton)child).setOnCheckedChangeListener(null);
            } else if (parent == CustomRadioGroup.this && child instanceof ViewGroup) {
                // Removing a ViewGroup child unhooks the RadioButton it holds, if any.
                RadioButton button = findRadioButton((ViewGroup)child);
                if (button != null) {
                    button.setOnCheckedChangeListener(null);
                }
            }

            if (this.delegate != null) {
                this.delegate.onChildViewRemoved(parent, child);
            }

        }
    }

    public class CheckedChangeDelegate implements CompoundButton.OnCheckedChangeListener {
        public CheckedChangeDelegate() {}

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignored while the group is changing buttons itself. Otherwise, for example with 5
            // checked and a tap on 7: suppression is raised, 5 is unchecked and its own event is
            // ignored, then 7 is recorded and reported. It acts on any change of buttonView,
            // whether checked or unchecked.
            if (!suppressCallback) {
                suppressCallback = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }

                suppressCallback = false;
                int id = buttonView.getId();
                setCheckedId(id);
            }
        }
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height becomes WRAP_CONTENT, so children may leave
            // them out.
            if (a.hasValue(widthAttr)) {
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                this.width = LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                this.height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                this.height = LayoutParams.WRAP_CONTENT;
            }

        }
    }
}
