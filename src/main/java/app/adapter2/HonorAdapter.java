package app.adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.DateUtils;
import app.ui.DensityUtils;

import com.fenveto.R;
import com.fenveto.common.entity.HonorInfo;

import java.util.List;

import k.f.a.c.a.b;
import k.f.a.c.a.c;

public class HonorAdapter extends b<HonorInfo, c> {
    public HonorAdapter(int layoutResId, List<HonorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, HonorInfo item) {
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvAwardName = helper.getView(R.id.tvAwardName);
        TextView tvRank = helper.getView(R.id.tvRank);
        ImageView ivCard = helper.getView(R.id.ivHonorCard);
        tvDate.setText(DateUtils.formatDate(item.getElectionTime()));
        tvAwardName.setText(item.getAwardName());
        tvRank.setText(item.getRankName());

        // Three cards share the screen width less 60dp. With a 1080px screen at 3x density, that
        // is (1080 - 180) / 3 = 300px per card.
        int screenW = (DensityUtils.getScreenWidth(x_2) - DensityUtils.dp2px(x_2, 60f)) / 3;
        // Height is 1.4 times the width. Multiplying first loses less to integer division: 300 *
        // 14 / 10 = 420px.
        int ivH = screenW * 14 / 10;
        ViewGroup.LayoutParams lpAd = ivCard.getLayoutParams();
        lpAd.height = ivH;
        ivCard.setLayoutParams(lpAd);
        ((k.e.a.j_2) k.e.a.b.u(x_2).t(item.getSmallImgUrl()).i())
                .x0(ivCard);
        helper.addOnClickListener(R.id.ivHonorCard);
        helper.addOnClickListener(R.id.ibtnShare);
    }

}
