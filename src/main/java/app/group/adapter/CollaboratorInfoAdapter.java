/*
 * Binds collaborator rows with avatar, name plus optional company abbreviation, combo count and
 * role. In editable mode it swaps the role label for a delete button on every row except the
 * signed-in user's own. Taps on the delete button go to the base adapter's item child click
 * listener, which the host screen uses to do the removal.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.CollaboratorsInfo;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class CollaboratorInfoAdapter extends BaseQuickAdapter<CollaboratorsInfo, BaseViewHolder> {
    public boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public CollaboratorInfoAdapter(int layoutResId, List<CollaboratorsInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, CollaboratorsInfo item) {
        CircleImageView imageHead = helper.getView(R.id.iv_head);
        TextView textUserName = helper.getView(R.id.tv_user_name);
        TextView textCombCount = helper.getView(R.id.tv_comb_count);
        TextView textRole = helper.getView(R.id.tv_role);
        TextView textDelete = helper.getView(R.id.tv_delete);
        ImageLoader.loadNoCache(mContext, item.getHeadUrl(), imageHead);
        if (TextUtils.isEmpty(item.getCompanyAbbr())) {
            textUserName.setText(item.getName());
        } else {
            // Example: name "A" with abbreviation "B" becomes "A  |  B", with two spaces on each
            // side of the bar.
            textUserName.setText(item.getName() + "  |  " + item.getCompanyAbbr());
        }
        // A count of 0 shows the "none added yet" text; otherwise a count of 3 gives "添加3个组合".
        textCombCount.setText(item.getCombCount() == 0 ? "暂未添加组合" : "添加" + item.getCombCount() + "个组合");
        if (editable) { //管理模式
            // The current user's id is compared with the item uid; the user's own row keeps the
            // role label and gets no delete button.
            if (AppUtils2.userInfo.getUserID() != item.getUid()) { //不能对自己进行删除
                textDelete.setVisibility(View.VISIBLE);
                textRole.setVisibility(View.GONE);
            } else {
                textDelete.setVisibility(View.GONE);
                textRole.setVisibility(View.VISIBLE);
            }
        } else {    //不是编辑模式
            textRole.setVisibility(View.VISIBLE);
            textDelete.setVisibility(View.GONE);
        }
        // Only role 1 maps to the collaborator label; any other value, including 0, shows the
        // creator label.
        textRole.setText(item.getRole() == 1 ? "协作者" : "创建者");
        helper.addOnClickListener(R.id.tv_delete);
    }

}
