/*
 * Binds a pie chart panel: a chart view from the charting library, two RecyclerViews, a
 * LinearLayout panel, a RadioGroup and three TextViews are kept as fields. bind checks eleven ids
 * in order and throws with the first missing name. It also requires info_icon1, radio_button1 and
 * radio_button2 to exist before it builds the object, so removing any of them from the layout
 * makes bind throw. inflate uses R.layout.pie_chart and sends its root through the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.fenveto.R;

public final class PieChartBinding {
    /**
     * valueText, titleText and noteText come from R.id.value1, R.id.title1 and R.id.note1, and
     * pieChart from R.id.expression_analysis.
     */
    public final TextView valueText;
    public final LinearLayout panel;
    public final PieChart pieChart;
    public final RadioGroup radioGroup;
    public final TextView titleText;
    public final TextView noteText;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;

    public PieChartBinding(@NonNull LinearLayout rootView, @NonNull PieChart pieChart,
                           @NonNull ImageView iconView, @NonNull RecyclerView firstRecyclerView,
                           @NonNull RecyclerView secondRecyclerView, @NonNull LinearLayout panel,
                           @NonNull RadioGroup radioGroup, @NonNull RadioButton firstRadio,
                           @NonNull RadioButton secondRadio, @NonNull TextView titleText,
                           @NonNull TextView valueText, @NonNull TextView noteText) {
        this.pieChart = pieChart;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.panel = panel;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.valueText = valueText;
        this.noteText = noteText;
    }

    @NonNull
    public static PieChartBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.expression_analysis;
        // findViewById is generic, so the found view is cast to the variable's type. A view of
        // another class under this id would throw ClassCastException here rather than reach the
        // null check.
        PieChart pieChart = rootView.findViewById(id);
        if (pieChart != null) {
            id = R.id.info_icon1;
            ImageView iconView = rootView.findViewById(id);
            if (iconView != null) {
                id = R.id.rv1;
                RecyclerView firstRecyclerView = rootView.findViewById(id);
                if (firstRecyclerView != null) {
                    id = R.id.rv2;
                    RecyclerView secondRecyclerView = rootView.findViewById(id);
                    if (secondRecyclerView != null) {
                        id = R.id.panelContainer1;
                        LinearLayout panel = rootView.findViewById(id);
                        if (panel != null) {
                            id = R.id.radioGroup;
                            RadioGroup radioGroup = rootView.findViewById(id);
                            if (radioGroup != null) {
                                id = R.id.radio_button1;
                                // The radio buttons are checked like any other required view. If
                                // radio_button1 is missing, id stays at it and the message names
                                // it.
                                RadioButton firstRadio = rootView.findViewById(id);
                                if (firstRadio != null) {
                                    id = R.id.radio_button2;
                                    RadioButton secondRadio = rootView.findViewById(id);
                                    if (secondRadio != null) {
                                        id = R.id.title1;
                                        TextView titleText = rootView.findViewById(id);
                                        if (titleText != null) {
                                            id = R.id.value1;
                                            TextView valueText = rootView.findViewById(id);
                                            if (valueText != null) {
                                                id = R.id.note1;
                                                TextView noteText = rootView.findViewById(id);
                                                if (noteText != null) {
                                                    return new PieChartBinding((LinearLayout) rootView, pieChart, iconView, firstRecyclerView, secondRecyclerView, panel, radioGroup, firstRadio, secondRadio, titleText, valueText, noteText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with all views through panelContainer1 present but no radioGroup, id equals
        // R.id.radioGroup here. The six later ids are skipped, and the message ends with
        // radioGroup's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PieChartBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; attaching is decided
        // on the next lines.
        View root = inflater.inflate(R.layout.pie_chart, parent, false);
        if (attachToParent) {
            // This happens before bind, so a missing required view leaves the new root inside
            // parent when the exception propagates.
            parent.addView(root);
        }
        return bind(root);
    }
}
