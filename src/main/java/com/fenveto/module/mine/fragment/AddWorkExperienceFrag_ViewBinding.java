/*
 * Binds the add-work-experience form. It fills the target's view fields by id and routes taps on
 * ten views to the target's single onClick handler. A view that is both a field and a tap target
 * is found once, cast to its field type and given a listener; the four tap-only views are found
 * without a cast. Each listened view is kept in a field here so unbind can detach its listener and
 * drop the reference. unbind must run at most once, since it dereferences those fields. Taps pass
 * through DebouncingOnClickListener, which ignores a tap arriving before the previous one has been
 * handled.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.GroupLabelView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 添加工作经历
 */
public class AddWorkExperienceFrag_ViewBinding implements Unbinder {
    /**
     * These are the views that received a click listener. They are kept only so unbind can clear
     * them, and nothing else in this class reads them.
     */
    public View startTimeView;
    public View endTimeView;
    public View labelRowView;
    public View workingView;
    public View departView;
    public View finishView;
    public View clickViewOne;
    public View clickViewTwo;
    public View clickViewThree;
    public View clickViewFour;

    /**
     * A missing id raises an error naming the field or method from the description string, so the
     * layout must contain every id listed here.
     */
    public AddWorkExperienceFrag_ViewBinding(AddWorkExperienceFrag target, View source) {
        View view;
        target.edit_introduce = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_introduce, "field 'edit_introduce'", EditText.class);
        target.tv_introduce_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_introduce_count, "field 'tv_introduce_count'", TextView.class);
        target.rl_no_card = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_card, "field 'rl_no_card'", RelativeLayout.class);
        target.iv_card = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
        target.list_word = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_word, "field 'list_word'", RecyclerView.class);
        target.tv_company_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        // findRequiredView followed by castView lets one view serve both as the tv_start_time
        // field and as a click source. The cast fails if the layout declares a different type.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
        target.tv_start_time = butterknife.internal.Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is forwarded, so the one handler receives the view that was
                // tapped and can tell the ten sources apart.
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
        target.tv_end_time = butterknife.internal.Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edit_position = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'edit_position'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_label, "field 'rl_label' and method 'onClick'");
        target.rl_label = butterknife.internal.Utils.castView(view, R.id.rl_label, "field 'rl_label'", RelativeLayout.class);
        labelRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // line_label is bound as a plain View, with no type check.
        target.line_label = butterknife.internal.Utils.findRequiredView(source, R.id.line_label, "field 'line_label'");
        target.label_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_view, "field 'label_view'", GroupLabelView.class);
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_working, "field 'tv_working' and method 'onClick'");
        target.tv_working = butterknife.internal.Utils.castView(view, R.id.tv_working, "field 'tv_working'", TextView.class);
        workingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_depart, "field 'tv_depart' and method 'onClick'");
        target.tv_depart = butterknife.internal.Utils.castView(view, R.id.tv_depart, "field 'tv_depart'", TextView.class);
        departView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onClick'");
        target.tv_finish = butterknife.internal.Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back, fl_upload_card, click and tv_add have no target field. Here they are reachable
        // only through clickViewOne to clickViewFour.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        clickViewOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_upload_card, "method 'onClick'");
        clickViewTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.click, "method 'onClick'");
        clickViewThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        clickViewFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Each listener is removed before its reference is nulled, so a second unbind call would
        // hit a null field and throw.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        labelRowView.setOnClickListener(null);
        labelRowView = null;
        workingView.setOnClickListener(null);
        workingView = null;
        departView.setOnClickListener(null);
        departView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        clickViewOne.setOnClickListener(null);
        clickViewOne = null;
        clickViewTwo.setOnClickListener(null);
        clickViewTwo = null;
        clickViewThree.setOnClickListener(null);
        clickViewThree = null;
        clickViewFour.setOnClickListener(null);
        clickViewFour = null;
    }
}
