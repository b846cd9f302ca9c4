package app.group.adapter2;

import android.widget.TextView;

import com.fenveto.common.entity.FinishJoinGameTipEntity;

import java.util.List;

import k.f.a.c.a.b;
import k.f.a.c.a.c;

/**
 * 任务完成 关联比赛 tip 提示
 */
public class FinishJoinGameAdapter extends b<FinishJoinGameTipEntity, c> {

    public FinishJoinGameAdapter(int layoutResId, List<FinishJoinGameTipEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, FinishJoinGameTipEntity item) {
        TextView contestTitle = helper.getView(R.id.tv_contest_title);
        TextView contestAction = helper.getView(R.id.tv_contest_action);
        TextView contestDesc = helper.getView(R.id.tv_contest_desc);
        contestTitle.setText(item.getTitle());
        contestDesc.setText(item.getContestDesc());
        // getFlag() alone chooses between the two action labels. Title and description are copied
        // as given.
        contestAction.setText(item.getFlag() ? "自动加入，去查看" : "去报名");
    }
}
