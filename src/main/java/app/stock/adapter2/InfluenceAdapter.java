/*
 * Binds ranking rows for a BaseQuickAdapter list. Each row shows a rank badge, the user's avatar,
 * name and optional company abbreviation, and four long values scaled into 万, 亿 or 千亿 units. Each
 * row's content strip is scrollable sideways. When onCreateDefViewHolder builds a row, it scrolls
 * the strip to the shared scrollOffset and keeps it in expandedViews. A caller can then set the
 * offset with setScrollOffset and move the collected strips together. Taps on the avatar and the
 * name go to the child-click listener given to the constructor.
 */
package app.stock.adapter2;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.MyInfluenceEntity;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InfluenceAdapter extends BaseQuickAdapter<MyInfluenceEntity, BaseViewHolder> {

    /**
     * Holds each content strip created by onCreateDefViewHolder, in creation order. Entries are
     * only added here, so the list also holds strips whose rows are recycled or off screen.
     */
    public ArrayList<View> expandedViews = new ArrayList();
    /**
     * Horizontal scroll position in pixels, applied to each newly created strip. Changing it does
     * not move strips that already exist; callers reach those through expandedViews.
     */
    public int scrollOffset;

    /**
     * The listener receives clicks on the avatar and name views that convert registers on each
     * bind.
     */
    public InfluenceAdapter(int layoutResId, List<MyInfluenceEntity> data, BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }


    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(mLayoutResId, parent);
        LinearLayout contentLayout = view.findViewById(R.id.item_corr_button_text);
        // Scrolling before any data is bound makes a row created in the middle of a scroll line up
        // with the rows already on screen.
        contentLayout.scrollTo(scrollOffset, 0);
        expandedViews.add(contentLayout);
        return new BaseViewHolder(view);
    }


    @Override
    public void convert(BaseViewHolder holder, MyInfluenceEntity item) {
        // Registered on every bind so that avatar and name taps reach the constructor's listener
        // with this row's position.
        holder.addOnClickListener(R.id.item_influence_data_user_img);
        holder.addOnClickListener(R.id.item_influence_data_user_name);

        TextView item_my_influence_ranking_number = holder.getView(R.id.item_influence_data_ranking_number);
        ImageView item_my_influence_new_icon = holder.getView(R.id.item_influence_data_new_icon);
        View item_my_influence_line = holder.getView(R.id.item_influence_data_line);
        // The rank comes from the adapter position, not from the entity. Positions 0, 1 and 2 show
        // the first, second and third medal icons and hide the number. Position 3 hides the icon
        // and shows the text 4.
        if (holder.getAdapterPosition() <= 2) {
            //显示icon
            item_my_influence_ranking_number.setVisibility(View.GONE);
            item_my_influence_new_icon.setVisibility(View.VISIBLE);
            if (holder.getAdapterPosition() == 0) {
                item_my_influence_new_icon.setImageResource(R.drawable.icon_ranking_1st);
            } else if (holder.getAdapterPosition() == 1) {
                item_my_influence_new_icon.setImageResource(R.drawable.icon_ranking_2nd);
            } else {
                item_my_influence_new_icon.setImageResource(R.drawable.icon_ranking_3rd);
            }
        } else {
            //显示number
            item_my_influence_ranking_number.setVisibility(View.VISIBLE);
            item_my_influence_new_icon.setVisibility(View.GONE);
            item_my_influence_ranking_number.setText("" + (holder.getAdapterPosition() + 1));
        }

        // Only the last row hides its divider; with 5 items, position 4 hides it. Visibility is
        // set in both branches because a recycled holder keeps the previous row's state.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            item_my_influence_line.setVisibility(View.GONE);
        } else {
            item_my_influence_line.setVisibility(View.VISIBLE);
        }
        ImageView userImg = holder.getView(R.id.item_influence_data_user_img);
        // getUserInfo() is dereferenced without a check, so each entity needs user info before it
        // is bound.
        ImageLoader.loadNoCache(holder.getConvertView().getContext(), item.getUserInfo().getHeadImageUrl(), userImg);
        holder.setText(R.id.item_influence_data_user_name, item.getUserInfo().getUserName());
        TextView userCompType = holder.getView(R.id.item_influence_data_user_comp_temp);
        // A null or empty abbreviation hides the view and also clears its text. Otherwise the view
        // is shown with the abbreviation.
        if (!TextUtils.isEmpty(item.getUserInfo().getCompanyAbbr())) {
            userCompType.setVisibility(View.VISIBLE);
            holder.setText(R.id.item_influence_data_user_comp_temp, item.getUserInfo().getCompanyAbbr());
        } else {
            holder.setText(R.id.item_influence_data_user_comp_temp, "");
            userCompType.setVisibility(View.GONE);
        }
        //按千亿、亿、万换算单位显示
        TextView item_influence_data_numberUnitInfluence = holder.getView(R.id.item_influence_data_numberUnitInfluence);
        TextView item_influence_data_numberInfluence = holder.getView(R.id.item_influence_data_numberInfluence);
        // Units are tested from the largest down, on the absolute value, so a negative value gets
        // the unit of its magnitude while the printed number keeps its sign. 1000.0*10000*10000 is
        // 1e11 (千亿) and 10000.0*10000 is 1e8 (亿), computed in double so nothing overflows. For
        // -250000, abs/1e11 and abs/1e8 are below 1 but abs/1e4 is 25, so the unit is 万 and -25.0
        // goes to the formatter.
        long item_my_influence_influenceData = item.getInfluenceValue();
        if (Math.abs(item_my_influence_influenceData) / (1000.0 * 10000 * 10000) >= 1) {
            item_influence_data_numberUnitInfluence.setText("千亿");
            item_influence_data_numberInfluence.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_influenceData / (1000.0 * 10000 * 10000)));
        } else if (Math.abs(item_my_influence_influenceData) / (10000.0 * 10000) >= 1) {
            item_influence_data_numberUnitInfluence.setText("亿");
            item_influence_data_numberInfluence.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_influenceData / (10000.0 * 10000)));
        } else if (Math.abs(item_my_influence_influenceData) / 10000.0 >= 1) {
            item_influence_data_numberUnitInfluence.setText("万");
            item_influence_data_numberInfluence.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_influenceData / 10000.0D));
        } else {
            item_influence_data_numberUnitInfluence.setText("");
            item_influence_data_numberInfluence.setText("" + item_my_influence_influenceData);
        }

        TextView item_influence_data_numberUnitProfit = holder.getView(R.id.item_influence_data_numberUnitProfit);
        TextView item_influence_data_numberProfit = holder.getView(R.id.item_influence_data_numberProfit);
        // Same four-tier scaling for the profit value. For 123456789, abs/1e11 is below 1 and
        // abs/1e8 is about 1.23, so the unit is 亿 and 1.23456789 is formatted.
        long item_my_influence_profitData = item.getProfitValue();
        if (Math.abs(item_my_influence_profitData) / (1000.0 * 10000 * 10000) >= 1) {
            item_influence_data_numberUnitProfit.setText("千亿");
            item_influence_data_numberProfit.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_profitData / (1000.0 * 10000 * 10000)));
        } else if (Math.abs(item_my_influence_profitData) / (10000.0 * 10000) >= 1) {
            item_influence_data_numberUnitProfit.setText("亿");
            item_influence_data_numberProfit.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_profitData / (10000.0 * 10000)));
        } else if (Math.abs(item_my_influence_profitData) / 10000.0 >= 1) {
            item_influence_data_numberUnitProfit.setText("万");
            item_influence_data_numberProfit.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_profitData / 10000.0D));
        } else {
            item_influence_data_numberUnitProfit.setText("");
            item_influence_data_numberProfit.setText("" + item_my_influence_profitData);
        }
        TextView item_influence_data_numberUnitResearch = holder.getView(R.id.item_influence_data_numberUnitResearch);
        TextView item_influence_data_numberResearch = holder.getView(R.id.item_influence_data_numberResearch);
        // Same scaling for the research value, writing into its own unit and number views.
        long item_my_influence_researchData = item.getResearchValue();
        if (Math.abs(item_my_influence_researchData) / (1000.0 * 10000 * 10000) >= 1) {
            item_influence_data_numberUnitResearch.setText("千亿");
            item_influence_data_numberResearch.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_researchData / (1000.0 * 10000 * 10000)));
        } else if (Math.abs(item_my_influence_researchData) / (10000.0 * 10000) >= 1) {
            item_influence_data_numberUnitResearch.setText("亿");
            item_influence_data_numberResearch.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_researchData / (10000.0 * 10000)));
        } else if (Math.abs(item_my_influence_researchData) / 10000.0 >= 1) {
            item_influence_data_numberUnitResearch.setText("万");
            item_influence_data_numberResearch.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_researchData / 10000.0D));
        } else {
            item_influence_data_numberUnitResearch.setText("");
            item_influence_data_numberResearch.setText("" + item_my_influence_researchData);
        }
        TextView item_influence_data_numberUnitAccuracy = holder.getView(R.id.item_influence_data_numberUnitAccuracy);
        TextView item_influence_data_numberAccuracy = holder.getView(R.id.item_influence_data_numberAccuracy);
        // Same scaling for the accuracy value, the last of the four figures in a row.
        long item_my_influence_accuracyData = item.getAccuracyValue();
        if (Math.abs(item_my_influence_accuracyData) / (1000.0 * 10000 * 10000) >= 1) {
            item_influence_data_numberUnitAccuracy.setText("千亿");
            item_influence_data_numberAccuracy.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_accuracyData / (1000.0 * 10000 * 10000)));
        } else if (Math.abs(item_my_influence_accuracyData) / (10000.0 * 10000) >= 1) {
            item_influence_data_numberUnitAccuracy.setText("亿");
            item_influence_data_numberAccuracy.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_accuracyData / (10000.0 * 10000)));
        } else if (Math.abs(item_my_influence_accuracyData) / 10000.0 >= 1) {
            item_influence_data_numberUnitAccuracy.setText("万");
            item_influence_data_numberAccuracy.setText(NumberFormatter.formatDecimalMinTwo((double) item_my_influence_accuracyData / 10000.0D));
        } else {
            item_influence_data_numberUnitAccuracy.setText("");
            item_influence_data_numberAccuracy.setText("" + item_my_influence_accuracyData);
        }


    }

    /**
     * Returns the live list itself, so a caller iterating it sees strips added by later
     * onCreateDefViewHolder calls.
     */
    public ArrayList<View> getExpandedViews() {
        return expandedViews;
    }

    /**
     * Affects only strips created after this call. Strips already in expandedViews must be
     * scrolled by the caller.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
