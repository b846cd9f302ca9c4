/*
 * Shows a full-width popup with a four-column grid of labels read from locally stored JSON,
 * preselecting the one whose id matches the given labelId. Tapping a label clears any earlier
 * choice, toggles the tapped one, reports the result to the listener and closes the popup; tapping
 * the background just closes it. selectedIndex and the selected flags on the label objects are
 * kept in step.
 */
package ui.label;

import com.fenveto.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.SystemLabelAdapter;

public class LabelPopup extends PopupWindow {
    public interface OnLabelSelectedListener {
        void onSelected(SystemLableInfo label);
    }
    public OnLabelSelectedListener listener;
    public List<SystemLableInfo> labels = new ArrayList<>();
    public LabelPopup(Context context, int labelId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_label, null);
        RecyclerView rvLabels = (RecyclerView) contentView.findViewById(R.id.rv_labels_2);
        contentView.findViewById(R.id.view_bg).setOnClickListener(this::onCloseClick);
        rvLabels.setLayoutManager(new GridLayoutManager(context, 4));
        SystemLabelAdapter adapter = new SystemLabelAdapter(R.layout.item_system_label_2, new ArrayList<>());
        rvLabels.setAdapter(adapter);
        // loadLabels also sets labels and selectedIndex; on a parse failure it returns null, so
        // labels becomes null and clicks are then ignored.
        labels = loadLabels(context, labelId);
        adapter.setNewData(labels);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(adapter, baseQuickAdapter, view, i));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Field initializers run before the constructor body, so this -1 is in place before loadLabels
     * may overwrite it.
     */
    public int selectedIndex = -1;

    private void onItemClick(SystemLabelAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int index) {
        if(labels == null || labels.size() <= index)
            return;
        SystemLableInfo label = labels.get(index);
        // Example: with label 2 selected, tapping 5 clears 2 and selects 5; tapping 5 again
        // deselects it and reports null.
        if(selectedIndex >= 0 && selectedIndex != index) { // 清除上一个选择
            SystemLableInfo label1 = labels.get(selectedIndex);
            label1.setSelected(false);
            adapter.notifyItemChanged(selectedIndex);
        }
        if(label != null) {
            // 当前标签切换选择状态
            if(label.isSelected()) {
                label.setSelected(false);
                if(listener != null)
                    listener.onSelected(null);
            } else {
                label.setSelected(true);
                if(listener != null)
                    listener.onSelected(label);
            }
            adapter.notifyItemChanged(index, label);
        }
        // Kept even after a deselect, so the previous-selection step later finds this index
        // already cleared.
        selectedIndex = index;
        dismiss();
    }

    public final List<SystemLableInfo> loadLabels(Context context, int labelId) {
        String content = AppUtils2.getString("localData", context);
        try {
            JsonObject json = JsonUtils.fromJson(content, JsonObject.class);
            if(json != null) {
                // A missing equityData key makes get return null, and the resulting exception
                // falls to the catch, giving null.
                List<SystemLableInfo> labels = JsonUtils.fromJsonArray(json.get("equityData").getAsJsonArray(), SystemLableInfo.class);
                this.labels = labels;
                // Stops at the first matching id, so at most one label starts selected.
                for(int i = 0; i < labels.size(); i++){
                    if(labels.get(i).getLabelId() == labelId) {
                        labels.get(i).setSelected(true);
                        this.selectedIndex = i;
                        break;
                    }
                }
                return labels;
            }
        } catch (Exception ex) {

        }
        return null;
    }

    public void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }
}
