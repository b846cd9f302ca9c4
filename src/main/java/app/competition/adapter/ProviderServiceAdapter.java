/*
 * Shows provider rows with a logo, a name, up to four service counters and a follow button.
 * convert gathers the non-zero counters for analysts, portfolios, reports and roadshows into a
 * list in that fixed order. It then fills the four slot views from the front, so a provider's
 * counters always appear left-packed with no gaps. The follow button only reflects the item's
 * focus state; its clicks are handed to the adapter's child click listener.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.ProviderInfo;
import com.fenveto.common.entity.ServiceInfoType;

import java.util.ArrayList;
import java.util.List;

import com.fenveto.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 供应商服务统计 适配器
 */
public class ProviderServiceAdapter extends BaseQuickAdapter<ProviderInfo, BaseViewHolder> {

    public ProviderServiceAdapter(int layoutResId, List<ProviderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderInfo item) {
        // Follow clicks reach the adapter's child click listener together with this row's
        // position.
        helper.addOnClickListener(R.id.btn_follow);
        TextView tvFollow = helper.getView(R.id.btn_follow);
        ImageView companyLogo = helper.getView(R.id.img_company_logo);
        TextView companyName = helper.getView(R.id.tv_company_service);
        LinearLayout itemCount = helper.getView(R.id.item_count);
        LinearLayout item1 = helper.getView(R.id.item0);
        TextView serviceCount0 = helper.getView(R.id.tv_service_count0);
        TextView serviceName0 = helper.getView(R.id.tv_service_name0);
        LinearLayout item2 = helper.getView(R.id.item1);
        TextView serviceCount1 = helper.getView(R.id.tv_service_count1);
        TextView serviceName1 = helper.getView(R.id.tv_service_name1);
        LinearLayout item3 = helper.getView(R.id.item2);
        TextView serviceCount2 = helper.getView(R.id.tv_service_count2);
        TextView serviceName2 = helper.getView(R.id.tv_service_name2);
        LinearLayout item4 = helper.getView(R.id.item3);
        TextView serviceCount3 = helper.getView(R.id.tv_service_count3);
        TextView serviceName3 = helper.getView(R.id.tv_service_name3);
        // The default company image is shown while the logo loads and when loading fails.
        com.bumptech.glide.Glide.with(mContext)
                .load(item.getLogo())
                .error(R.mipmap.default_small_company_img)
                .placeholder(R.mipmap.default_small_company_img)
                .into(companyLogo);
        companyName.setText(item.getCompanyName());

        // Each entry pairs a count with its display word. Only counts above zero are added, so the
        // list holds zero to four entries in the order analysts, portfolios, reports, roadshows.
        List<ServiceInfoType> mList = new ArrayList<>();
        if (item.getAnalystNum() > 0) {
            mList.add(new ServiceInfoType(0, item.getAnalystNum(), "分析师"));
        }
        if (item.getCombNum() > 0) {
            mList.add(new ServiceInfoType(1, item.getCombNum(), "组合"));
        }
        if (item.getReportNum() > 0) {
            mList.add(new ServiceInfoType(2, item.getReportNum(), "报告"));
        }
        if (item.getActivityNum() > 0) {
            mList.add(new ServiceInfoType(3, item.getActivityNum(), "路演"));
        }

        // With no counters, the whole counter row is GONE and takes no space.
        if (mList.size() == 0) {
            itemCount.setVisibility(View.GONE);
        } else {
            itemCount.setVisibility(View.VISIBLE);
            // Example: analysts 0, portfolios 3, reports 5, roadshows 0 gives [组合 3, 报告 5]. Slots
            // one and two show 组合 3 and 报告 5, and slots three and four become INVISIBLE, keeping
            // their space in the layout instead of collapsing.
            if (mList.size() == 1) {
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.INVISIBLE);
                item3.setVisibility(View.INVISIBLE);
                item4.setVisibility(View.INVISIBLE);
                serviceName0.setText(mList.get(0).getServiceName());
                // Appending to an empty string turns the int count into text; passing the int
                // straight to setText would be read as a string resource id.
                serviceCount0.setText(mList.get(0).getNumber() + "");
            } else if (mList.size() == 2) {
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.INVISIBLE);
                item4.setVisibility(View.INVISIBLE);
                serviceName0.setText(mList.get(0).getServiceName());
                serviceCount0.setText(mList.get(0).getNumber() + "");
                serviceName1.setText(mList.get(1).getServiceName());
                serviceCount1.setText(mList.get(1).getNumber() + "");
            } else if (mList.size() == 3) {
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);
                item4.setVisibility(View.INVISIBLE);
                serviceName0.setText(mList.get(0).getServiceName());
                serviceCount0.setText(mList.get(0).getNumber() + "");
                serviceName1.setText(mList.get(1).getServiceName());
                serviceCount1.setText(mList.get(1).getNumber() + "");
                serviceName2.setText(mList.get(2).getServiceName());
                serviceCount2.setText(mList.get(2).getNumber() + "");
            } else if (mList.size() == 4) {
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);
                item4.setVisibility(View.VISIBLE);
                serviceName0.setText(mList.get(0).getServiceName());
                serviceCount0.setText(mList.get(0).getNumber() + "");
                serviceName1.setText(mList.get(1).getServiceName());
                serviceCount1.setText(mList.get(1).getNumber() + "");
                serviceName2.setText(mList.get(2).getServiceName());
                serviceCount2.setText(mList.get(2).getNumber() + "");
                serviceName3.setText(mList.get(3).getServiceName());
                serviceCount3.setText(mList.get(3).getNumber() + "");
            }
        }

        // Only 1 counts as followed; any other value shows the +关注 style.
        if (item.getIsFocus() == 1) {
            tvFollow.setText("已关注");
            tvFollow.setBackgroundResource(R.drawable.shape_follow_button_selected);
            tvFollow.setTextColor(mContext.getResources().getColor(R.color.grey_8994A5));
        } else {
            tvFollow.setText("+关注");
            tvFollow.setBackgroundResource(R.drawable.shape_follow_button_normal);
            tvFollow.setTextColor(mContext.getResources().getColor(R.color.primary_yellow));
        }
    }
}
