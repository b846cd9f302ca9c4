/*
 * Renders each entry as a row of generated columns, one per element of showList, filled by index
 * from the entry's rule value list. Columns are built once per view holder in
 * onCreateDefViewHolder. Each TextView gets its index as its id and its default text colours as
 * its tag, and convert finds it again by that id. Percentage values are coloured by sign, and
 * other values get the saved default colour back. Replacing showList later does not rebuild the
 * columns in holders already created.
 */
package app.group.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.DpUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupShowEntity;
import com.fenveto.common.entity.BelsaVanListEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupShowAdapter extends BaseQuickAdapter<BelsaVanListEntity, BaseViewHolder> {
    /**
     * Column definitions; only their count is read here.
     */
    public List<GroupShowEntity> showList = new ArrayList<>();

    public GroupShowAdapter(int layoutResId, List<BelsaVanListEntity> data, List<GroupShowEntity> showList) {
        super(layoutResId, data);
        this.showList = showList;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View convertView = getItemView(mLayoutResId, parent);
        LinearLayout container = convertView.findViewById(R.id.ll_container);
        container.removeAllViews();
        if (showList != null && showList.size() > 0) {
            // one column per shown field; the index doubles as the view id looked up in convert
            for (int i = 0; i < showList.size(); i++) {
                TextView textView = new TextView(parent.getContext());
                textView.setId(i);
                // Kept so that a recycled column last coloured for a percentage can be reset to
                // the layout default.
                textView.setTag(textView.getTextColors());
                textView.setTextSize(14f);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                // Columns are a fixed 130dp wide regardless of text, on one line with the end
                // ellipsized.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dpToPx(130f), ViewGroup.LayoutParams.WRAP_CONTENT);

                textView.setLayoutParams(params);
                container.addView(textView);
            }
        }
        return new BaseViewHolder(convertView);
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanListEntity item) {
        if (showList != null && showList.size() > 0) {
            for (int i = 0; i < showList.size(); i++) {
                TextView textView = helper.itemView.findViewById(i);
                // Holders created with fewer columns than the current showList get null here and
                // skip the extra indices.
                if (textView!=null) {
                // The rule value list must hold at least showList.size() items, otherwise get(i)
                // throws.
                if (!TextUtils.isEmpty(item.getCombRuleBaseList().get(i))) {
                    String value = item.getCombRuleBaseList().get(i);
                    if (item.getCombRuleBaseList().get(i).endsWith("%")) {
                        // Example: "3.5%" parses to 3.5 and takes cl_E82E2E, "-1.2%" takes
                        // cl_00A807, and "0.00%" or unparsable text such as "--%" takes cl_94a5bf.
                        String textValue = value.substring(0, value.length() - 1);

                        try {
                            float f = Float.parseFloat(textValue);
                            if (f == 0) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.cl_94a5bf));
                            } else if (f > 0) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.cl_E82E2E));
                            } else {
                                textView.setTextColor(mContext.getResources().getColor(R.color.cl_00A807));
                            }
                        } catch (NumberFormatException e) {
                            textView.setTextColor(mContext.getResources().getColor(R.color.cl_94a5bf));
                        }

                    } else {
                        textView.setTextColor((ColorStateList) textView.getTag());
                    }
                    textView.setText(value);
                } else {
                    // Null or empty values are written as is, in the grey colour.
                    textView.setText(item.getCombRuleBaseList().get(i));
                    textView.setTextColor(mContext.getResources().getColor(R.color.cl_94a5bf));
                }
                }
            }
        }

        if (item.getIsExcellentComb() == 1) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.cl_ffeff5));
        } else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fff));
        }

    }

    public void setShowList(List<GroupShowEntity> showList) {
        this.showList = showList;
    }
}
