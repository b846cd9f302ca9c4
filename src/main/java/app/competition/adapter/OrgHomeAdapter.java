/*
 * Binds organisation rows: the abbreviation, a circular logo loaded with Glide and a default
 * image, a follow button primed with the item's focus state and company code, and analyst and
 * portfolio counts with their unit text. When showPinYin is on, a letter header is shown above any
 * row whose item has isShowPinYinIndex set. convert never computes that flag, so grouping is
 * decided by whoever builds the data list.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.common.entity.OrgHomeInfo;
import com.fenveto.widget.component.FollowButton;

import java.util.List;

import com.fenveto.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrgHomeAdapter extends BaseQuickAdapter<OrgHomeInfo, BaseViewHolder> {

    public boolean showPinYin = false;

    public OrgHomeAdapter(int layoutResId, List<OrgHomeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrgHomeInfo item) {
        TextView tvPinyinTitle = helper.getView(R.id.tv_pinyin_title);
        CircleImageView imglogo = helper.getView(R.id.img_logo);
        TextView tvAbbr = helper.getView(R.id.tv_company_abbr);
        TextView tvAnalyst = helper.getView(R.id.tv_analyst_num);
        TextView tvAnalystHint = helper.getView(R.id.tv_analyst_hint);
        TextView tvCombNum = helper.getView(R.id.tv_comb_num);
        TextView tvCombHint = helper.getView(R.id.tv_analyst_hint2);
        View v = helper.getView(R.id.view_divider1);
        tvAbbr.setText(item.getCompanyAbbr());
        com.bumptech.glide.Glide.with(mContext).load(item.getLogo()).error(R.mipmap.default_user_img).placeholder(R.mipmap.default_user_img).into(imglogo);
        FollowButton followButton = helper.getView(R.id.btn_follow);

        // The third argument is passed to FollowButton unchanged as the follow type.
        followButton.updateFollowStateWithType(item.getIsFocus(), item.getCompanyCode(), 54);
        tvAnalyst.setText(String.valueOf(item.getAnalystNum()));
        tvAnalystHint.setText("位投研人员");
        tvCombNum.setText(String.valueOf(item.getCombNum()));
        tvCombHint.setText("个组合");

        if (showPinYin) {
            if (!TextUtils.isEmpty(item.getChiSpelling())) {
                // The header text is the first character of the spelling; when the spelling is
                // empty, the text is left untouched.
                tvPinyinTitle.setText(item.getChiSpelling().substring(0, 1));
            }
            if (item.isShowPinYinIndex()) {
                tvPinyinTitle.setVisibility(View.VISIBLE);
            } else {
                tvPinyinTitle.setVisibility(View.GONE);
            }
        } else {
            tvPinyinTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Does not rebind rows, so rows already on screen change only after the adapter is refreshed.
     */
    public void setShowPinYin(boolean showPinYin) {
        this.showPinYin = showPinYin;
    }
}
