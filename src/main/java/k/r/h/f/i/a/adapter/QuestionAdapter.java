/*
 * Lists questions, showing each message text, a shortened time and, optionally, the asker's name
 * and company. `showDetail` controls the asker row for every row bound after it changes. The name,
 * company and divider are set in one of four ways depending on which of `userName` and
 * `companyName` are empty.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.module.calendar.live.service.bean.response.QuestionRes;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionAdapter extends BaseQuickAdapter<QuestionRes, BaseViewHolder> {

    /**
     * Read on each bind. Changing it affects only rows bound afterwards.
     */
    public boolean showDetail = true;//默认显示详细信息

    public QuestionAdapter(int layoutResId, List<QuestionRes> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, QuestionRes item) {
        TextView tvQuestion = helper.getView(R.id.tv_question_2);
        TextView tvQuestionTime = helper.getView(R.id.tv_time_3);
        LinearLayout layoutQuestioner = helper.getView(R.id.ll_person_info);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCompany = helper.getView(R.id.tv_company_4);
        View divider = helper.getView(R.id.view_line_2);

        tvQuestion.setText(item.message);
        if (!TextUtils.isEmpty(item.createTime)) {
            // A 19-character time such as "yyyy-MM-dd HH:mm:ss" loses its first 5 and last 3
            // characters, leaving "MM-dd HH:mm". Other lengths are shown unchanged, and an empty
            // or null time clears the view.
            if (item.createTime.length() == 19) {//时间格式化为 11-19 10：00
                String time = item.createTime.substring(5, item.createTime.length() - 3);
                tvQuestionTime.setText(time);
            } else {
                tvQuestionTime.setText(item.createTime);
            }
        } else {
            tvQuestionTime.setText("");
        }

        // Every branch below sets the name, the company and the divider, so a recycled row never
        // keeps the previous question's asker.
        if (showDetail) {
            layoutQuestioner.setVisibility(View.VISIBLE);
            // The divider is shown only when both name and company are present, to separate them.
            // With one of them, it is hidden.
            if (!TextUtils.isEmpty(item.companyName) && !TextUtils.isEmpty(item.userName)) {
                tvName.setText(item.userName);
                divider.setVisibility(View.VISIBLE);
                tvCompany.setText(item.companyName);
            } else if(!TextUtils.isEmpty(item.userName)){
                tvName.setText(item.userName);
                divider.setVisibility(View.GONE);
                tvCompany.setText("");
            }else if (!TextUtils.isEmpty(item.companyName)) {
                tvName.setText("");
                divider.setVisibility(View.GONE);
                tvCompany.setText(item.companyName);
            }else {
                tvName.setText("");
                divider.setVisibility(View.GONE);
                tvCompany.setText("");
            }
        } else {
            // The hidden row keeps whatever text it last had, but it takes no space.
            layoutQuestioner.setVisibility(View.GONE);
        }


    }

    /**
     * This does not refresh the list, so visible rows keep their old state until they are bound
     * again.
     */
    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
