/*
 * Shows four ability scores as labelled text rows and passes the same list on to the radar chart
 * view. The constructor inflates the layout into this frame and binds the child views, so setData
 * only works after construction. setData sends each entry to one row by its type code 1 to 4 and
 * formats the score string for that type. When the string does not parse, the row shows "--".
 * Entries with any other type code fill no text row but still reach the chart. A null or empty
 * list changes nothing, so the previous text and chart stay on screen.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PersonCenterAbilityInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.NumberFormatter;

public class NewPersonCenterChartLayoutView extends FrameLayout {


    /**
     * Holds the last non-empty list given to setData; the caller's list reference is stored as is.
     */
    public List<PersonCenterAbilityInfo> abilityInfos = new ArrayList<>();

    @BindView(R.id.new_person_chart_view)
    public NewPersonCenterChartView   new_person_chart_view;

    @BindView(R.id.tv_yield_name)
    public TextView tv_yield_name;

    @BindView(R.id.tv_yield_rate)
    public TextView tv_yield_rate;

    @BindView(R.id.tv_yield_desc)
    public TextView tv_yield_desc;

    @BindView(R.id.tv_retract_name)
    public TextView tv_retract_name;

    @BindView(R.id.tv_retract_rate)
    public TextView tv_retract_rate;

    @BindView(R.id.tv_retract_desc)
    public TextView tv_retract_desc;

    @BindView(R.id.tv_point_name)
    public TextView tv_point_name;

    @BindView(R.id.tv_point_num)
    public TextView tv_point_num;

    @BindView(R.id.tv_point_desc)
    public TextView tv_point_desc;

    @BindView(R.id.tv_comment_name)
    public TextView tv_comment_name;

    @BindView(R.id.tv_comment_num)
    public TextView tv_comment_num;

    @BindView(R.id.tv_comment_desc)
    public TextView tv_comment_desc;


    public NewPersonCenterChartLayoutView(@NonNull Context context) {
        // Both shorter constructors pass through to the three-argument one, so initView runs once
        // for each instance whichever constructor the inflater picks.
        this(context, null);
    }

    public NewPersonCenterChartLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewPersonCenterChartLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    public final void initView(Context context){
        // With attachToRoot set to true, the layout's views become children of this FrameLayout,
        // which is where ButterKnife.bind(this) then looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.view_new_person_center_chart_layout_view, this, true);
        ButterKnife.bind(this);
    }


    public void setData(List<PersonCenterAbilityInfo> infos){
        // Returning early keeps the old rows and chart data in place instead of clearing them.
        if(infos == null || infos.size() == 0){
            return;
        }
        abilityInfos = infos;
        // Each type writes to fixed views, so if two entries share a type the later one overwrites
        // what the earlier one wrote.
        for(PersonCenterAbilityInfo info : infos){
            if(info.getType() == 1){
                tv_yield_name.setText(info.getTypeName() + "：");
                try {
                    // Parses the score as a double before formatting; a null or non-numeric score
                    // string throws and is caught, and the row shows "--" instead.
                    tv_yield_rate.setText(NumberFormatter.formatPercentColored(Double.valueOf(info.getScoreStr())));
                }catch(Exception e){
                    tv_yield_rate.setText("--");
                }

                tv_yield_desc.setText(info.getRankStr());
            }else if(info.getType() == 2){
                tv_retract_name.setText(info.getTypeName() + "：");
                try {
                    // Type 2 scores are fractions scaled by 100 before rounding, e.g. "0.1234"
                    // becomes about 12.34 and then gains a "%" suffix.
                    tv_retract_rate.setText(NumberFormatter.floatToPlainString(NumberFormatter.roundHalfUpFloat2((float)(Double.valueOf(info.getScoreStr())*100))) + "%");
                }catch(Exception e){
                    tv_retract_rate.setText("--");
                }

                tv_retract_desc.setText(info.getRankStr());
            }else if(info.getType() == 3){
                tv_comment_name.setText(info.getTypeName() + "：");
                try {
                    // Integer.valueOf rejects decimals, so a score of "12.0" shows "--" while "12"
                    // shows "12个赞".
                    tv_comment_num.setText(Integer.valueOf(info.getScoreStr()) + "个赞");
                }catch(Exception e){
                    tv_comment_num.setText("--");
                }

                tv_comment_desc.setText(info.getRankStr());
            }else if(info.getType() == 4){
                // Type 4 fills the point row and type 3 fills the comment row, which is the
                // reverse of the order the fields are declared in.
                tv_point_name.setText(info.getTypeName() + "：");

                try {
                    // This uses the same integer-only parsing as type 3, with a "条" suffix.
                    tv_point_num.setText(Integer.valueOf(info.getScoreStr()) + "条");
                }catch(Exception e){
                    tv_point_num.setText("--");
                }

                tv_point_desc.setText(info.getRankStr());
            }
        }
        // The chart gets the whole list, including entries with unknown type codes, because it
        // draws one axis for each element.
        if(new_person_chart_view != null){
            new_person_chart_view.setData(abilityInfos);
        }
    }
}
