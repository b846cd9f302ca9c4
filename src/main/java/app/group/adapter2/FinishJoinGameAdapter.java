/*
 * Binds task-completion tips about linked contests into rows of the given layout, showing each
 * entry's title, its description and an action label.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.FinishJoinGameTipEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 任务完成 关联比赛 tip 提示
 */
public class FinishJoinGameAdapter extends BaseQuickAdapter<FinishJoinGameTipEntity, BaseViewHolder> {

    public FinishJoinGameAdapter(int layoutResId, List<FinishJoinGameTipEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FinishJoinGameTipEntity item) {
        TextView contestTitle = helper.getView(R.id.tv_contest_title);
        TextView contestAction = helper.getView(R.id.tv_contest_action);
        TextView contestDesc = helper.getView(R.id.tv_contest_desc);
        contestTitle.setText(item.getTitle());
        contestDesc.setText(item.getContestDesc());
        // The flag picks the action text: true shows the "auto-joined, go view" label, and false
        // shows the sign-up label.
        contestAction.setText(item.getFlag() ? "自动加入，去查看" : "去报名");
    }
}
