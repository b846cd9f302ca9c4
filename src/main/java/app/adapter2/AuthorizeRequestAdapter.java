/*
 * Turns a list of AuthorizeRequestInfo records into rows for authorization requests and custody
 * transfers, each showing a person, a title, a time, an optional message and either agree/refuse
 * buttons or a status text. getView picks the content by getType(): 1 or 2 (applying for
 * authorization, per the comments), 3 (transfer of custody) and 4. Within types 1 to 3 it also
 * branches on getFromFlag(): 1 shows the user held in the static AppUtils2.userInfo, and -1 shows
 * the record's author. Button taps look up the record by the position in the button's tag and pass
 * it, with "agree" or "refuse", to the ActionListener. Avatar and action-layout taps open a person
 * page or a group detail page through the static WYResearchActivity.instance.
 */
package app.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.AuthorizeRequestInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.ArrayList;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class AuthorizeRequestAdapter extends BaseAdapter {
    public Context context = null;
    public ArrayList<AuthorizeRequestInfo> items = null;
    /**
     * Receives agree and refuse choices; while it is null, button taps do nothing, and no tracking
     * event is recorded either.
     */
    public ActionListener actionListener;


    public AuthorizeRequestAdapter(Context context, ArrayList<AuthorizeRequestInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Unlike a bare field assignment, this redraws the list at once through notifyDataSetChanged.
     */
    public void setItems(ArrayList<AuthorizeRequestInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    public void setActionListener(ActionListener actionListener){
        this.actionListener = actionListener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Final so the action-layout lambda set further down can capture the record bound in this
        // call.
        final AuthorizeRequestInfo entity = (AuthorizeRequestInfo) getItem(position);
        // Child views are looked up only when a row is inflated; recycled rows read the cached
        // ViewHolder from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.item_authorize_request, parent, false);
            holder.avatar = (CircularImageView) view.findViewById(R.id.avatar);
            // The avatar listener is attached once per inflated row and stays valid after
            // recycling, because it reads the author code from the tag that each bind rewrites.
            holder.avatar.setOnClickListener(clickListener);
            holder.titleText = view.findViewById(R.id.txt_title);
            holder.nameText = view.findViewById(R.id.txt_name);
            holder.companyText = view.findViewById(R.id.txt_company);
            holder.messageText = view.findViewById(R.id.txt_msg);
            holder.timeText = view.findViewById(R.id.txt_date);
            holder.statusText = view.findViewById(R.id.txt_status);
            holder.pendingLabel = view.findViewById(R.id.pending_label);
            holder.agreeButton = view.findViewById(R.id.accept);
            holder.refuseButton = view.findViewById(R.id.refuse);
            holder.actionLayout = view.findViewById(R.id.action_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (entity != null) {
            // Boxed as a Long because clickListener unboxes the tag with a (long) cast, which
            // needs a Long object in the tag.
            holder.avatar.setTag(Long.valueOf(entity.getAuthorCode()));
            holder.messageText.setText(entity.getMessage());
            // The message text is always set, but it takes up space only when it is non-empty.
            if (!TextUtils.isEmpty(entity.getMessage())) {
                holder.messageText.setVisibility(View.VISIBLE);
            } else {
                holder.messageText.setVisibility(View.GONE);
            }
            if (entity.getFormatTime() != null) {
                holder.timeText.setText(entity.getFormatTime());
            }
            // Type 4 hides both buttons and shows the status text and the pending label; every
            // other type hides the pending label.
            if (entity.getType() == 4) {
                holder.pendingLabel.setVisibility(View.VISIBLE);
                holder.refuseButton.setVisibility(View.GONE);
                holder.agreeButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.pendingLabel.setVisibility(View.GONE);
            }
            // Type 3 shows both buttons first; the status branches further down may then hide one
            // of them.
            if (entity.getType() == 3) {
                holder.refuseButton.setVisibility(View.VISIBLE);
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
            }
            // The buttons' tags hold the position, and the listeners are replaced on every bind,
            // so a tap always resolves to the record currently shown in that row.
            holder.agreeButton.setTag(position);
            holder.refuseButton.setTag(position);
            holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        //H42Z3
                        AppUtils2.trackEvent(context,"H42Z3");
                        int pos = (int) v.getTag();
                        AuthorizeRequestInfo item = (AuthorizeRequestInfo) getItem(pos);
                        if (item == null) return;
                        // Records with status 2 (agreed) or 0 (refused) are ignored, and only
                        // types 1 and 3 reach the listener; for example, a type 3 record with
                        // status 1 calls onAction(item, "agree"), while a type 2 record is never
                        // passed on.
                        if (item.getStatus() != 2 && item.getStatus() != 0) {
                            if (item.getType() == 1 || item.getType() == 3) {
                                actionListener.onAction(item, "agree");
                            }
                        }
                    }
                }
            });
            holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        //H42Z3
                        AppUtils2.trackEvent(context,"H42Z3");
                        int pos = (int) v.getTag();
                        AuthorizeRequestInfo item = (AuthorizeRequestInfo) getItem(pos);
                        if (item == null) return;
                        // Applies the same status and type checks as the agree button, but reports
                        // "refuse".
                        if (item.getStatus() != 2 && item.getStatus() != 0) {
                            if (item.getType() == 1 || item.getType() == 3) {
                                actionListener.onAction(item, "refuse");
                            }
                        }
                    }
                }
            });
            // Read once per bind; the fromFlag 1 branches and the type 4 branch show this user's
            // avatar, name and company instead of the record's author.
            UserInfo userUnfo = AppUtils2.userInfo;

            if (entity.getType() == 1 || entity.getType() == 2) {//申请授权

                // With fromFlag 1 both buttons are hidden and the status text shows the state;
                // with fromFlag -1 the buttons are shown and styled by status.
                if (entity.getFromFlag() == 1) {

                    holder.refuseButton.setVisibility(View.GONE);
                    holder.agreeButton.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);

                    ImageLoader.loadNoCache(context, userUnfo.getHeadImageUrl(), holder.avatar);
                    holder.nameText.setText(userUnfo.getUserName());
                    if (!TextUtils.isEmpty(userUnfo.getCompanyAbbr())) {
                        holder.companyText.setVisibility(View.VISIBLE);
                        holder.companyText.setText(" | " + userUnfo.getCompanyAbbr());
                    } else {
                        holder.companyText.setVisibility(View.GONE);
                    }
                    // Sources 2 and 4 get a short generic title until the status reaches 2.
                    // Otherwise the title joins the record's name, organisation name and author
                    // name; for example, source 4 with status 2 gets the full title.
                    if ((entity.getSource() == 2 || entity.getSource() == 4) && entity.getStatus() != 2) {
                        holder.titleText.setText("申请查看TA的组合");
                    } else {
                        holder.titleText.setText("申请查看：" + entity.getName() + " | " + entity.getOrgName() + entity.getAuthorName());
                    }

                    // Statuses 1, 2 and 0 map to the pending, passed and not-passed texts,
                    // following the comments on each branch.
                    if (entity.getStatus() == 1) {//待同意
                        holder.statusText.setText("待通过");
                    } else if (entity.getStatus() == 2) {//已同意
                        holder.statusText.setText("已通过");
                    } else if (entity.getStatus() == 0) {//已拒绝
                        holder.statusText.setText("未通过");
                    }

                } else if (entity.getFromFlag() == -1) {
                    holder.refuseButton.setVisibility(View.VISIBLE);
                    holder.agreeButton.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.GONE);
                    holder.titleText.setText("申请查看您的组合：" + entity.getName());
                    ImageLoader.loadNoCache(context, entity.getAuthorHeadImgUrl(), holder.avatar);
                    holder.nameText.setText(entity.getAuthorName());
                    if (!TextUtils.isEmpty(entity.getOrgName())) {
                        holder.companyText.setVisibility(View.VISIBLE);
                        holder.companyText.setText(" | " + entity.getOrgName());
                    } else {
                        holder.companyText.setVisibility(View.GONE);
                    }


                    // Pending shows both buttons at full opacity. Agreed hides refuse and dims
                    // agree to half opacity with a done text, and refused does the same the other
                    // way round. A dimmed button keeps its listener, but the status check in that
                    // listener ignores the tap.
                    if (entity.getStatus() == 1) {//待同意
                        holder.agreeButton.setAlpha(1.0f);
                        holder.agreeButton.setText("通过");
                        holder.refuseButton.setAlpha(1.0f);
                        holder.refuseButton.setText("拒绝");
                    } else if (entity.getStatus() == 2) {//已同意
                        holder.refuseButton.setVisibility(View.GONE);
                        holder.agreeButton.setAlpha(0.5f);
                        holder.agreeButton.setText("已通过");
                    } else if (entity.getStatus() == 0) {//已拒绝
                        holder.agreeButton.setVisibility(View.GONE);
                        holder.refuseButton.setAlpha(0.5f);
                        holder.refuseButton.setText("已拒绝");
                    }
                }

            } else if (entity.getType() == 3) {//转托管

                // A transfer with fromFlag 1 uses the same user header and source-based title rule
                // as types 1 and 2. Its buttons, made visible earlier for type 3, stay visible and
                // are styled by status.
                if (entity.getFromFlag() == 1) {

                    ImageLoader.loadNoCache(context, userUnfo.getHeadImageUrl(), holder.avatar);
                    holder.nameText.setText(userUnfo.getUserName());
                    if (!TextUtils.isEmpty(userUnfo.getCompanyAbbr())) {
                        holder.companyText.setVisibility(View.VISIBLE);
                        holder.companyText.setText(" | " + userUnfo.getCompanyAbbr());
                    } else {
                        holder.companyText.setVisibility(View.GONE);
                    }
                    if ((entity.getSource() == 2 || entity.getSource() == 4) && entity.getStatus() != 2) {
                        holder.titleText.setText("您申请的转托管组合");
                    } else {
                        holder.titleText.setText("您申请的转托管组合：" + entity.getName() + " | " + entity.getOrgName() + entity.getAuthorName());
                    }


                    if (entity.getStatus() == 1) {//待同意
                        holder.agreeButton.setAlpha(1.0f);
                        holder.agreeButton.setText("通过");
                        holder.refuseButton.setAlpha(1.0f);
                        holder.refuseButton.setText("拒绝");
                    } else if (entity.getStatus() == 2) {//已同意
                        holder.refuseButton.setVisibility(View.GONE);
                        holder.agreeButton.setAlpha(0.5f);
                        holder.agreeButton.setText("已通过");
                    } else if (entity.getStatus() == 0) {//已拒绝
                        holder.agreeButton.setVisibility(View.GONE);
                        holder.refuseButton.setAlpha(0.5f);
                        holder.refuseButton.setText("已拒绝");
                    }
                } else if (entity.getFromFlag() == -1) {
                    // A transfer with fromFlag -1 shows the author's avatar, name and
                    // organisation, a title naming the record, and the same status-based button
                    // styling.
                    ImageLoader.loadNoCache(context, entity.getAuthorHeadImgUrl(), holder.avatar);
                    holder.nameText.setText(entity.getAuthorName());
                    if (!TextUtils.isEmpty(entity.getOrgName())) {
                        holder.companyText.setVisibility(View.VISIBLE);
                        holder.companyText.setText(" | " + entity.getOrgName());
                    } else {
                        holder.companyText.setVisibility(View.GONE);
                    }
                    holder.titleText.setText("转托管给您的组合：" + entity.getName());

                    if (entity.getStatus() == 1) {//待同意
                        holder.agreeButton.setAlpha(1.0f);
                        holder.agreeButton.setText("通过");
                        holder.refuseButton.setAlpha(1.0f);
                        holder.refuseButton.setText("拒绝");
                    } else if (entity.getStatus() == 2) {//已同意
                        holder.refuseButton.setVisibility(View.GONE);
                        holder.agreeButton.setAlpha(0.5f);
                        holder.agreeButton.setText("已通过");
                    } else if (entity.getStatus() == 0) {//已拒绝
                        holder.agreeButton.setVisibility(View.GONE);
                        holder.refuseButton.setAlpha(0.5f);
                        holder.refuseButton.setText("已拒绝");
                    }
                }

            } else if (entity.getType() == 4) {
                // Type 4 always shows the user held in AppUtils2.userInfo, a full title and a
                // status text; its button hiding repeats what the type 4 check above already did.
                ImageLoader.loadNoCache(context, userUnfo.getHeadImageUrl(), holder.avatar);
                holder.nameText.setText(userUnfo.getUserName());
                if (!TextUtils.isEmpty(userUnfo.getCompanyAbbr())) {
                    holder.companyText.setVisibility(View.VISIBLE);
                    holder.companyText.setText(" | " + userUnfo.getCompanyAbbr());
                } else {
                    holder.companyText.setVisibility(View.GONE);
                }
                holder.refuseButton.setVisibility(View.GONE);
                holder.agreeButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.titleText.setText("申请查看：" + entity.getName() + " | " + entity.getOrgName() + entity.getAuthorName());
                if (entity.getStatus() == 1) {//待同意
                    holder.statusText.setText("待通过");
                } else if (entity.getStatus() == 2) {//已同意
                    holder.statusText.setText("已通过");
                } else if (entity.getStatus() == 0) {//未通过
                    holder.statusText.setText("未通过");
                }
            }

            // The lambda captures this bind's entity and is replaced on every bind, so a tap opens
            // the group of the record currently shown.
            holder.actionLayout.setOnClickListener((v)->{
                openGroupDetail(entity, v);
            });
        }
        return view;
    }

    /**
     * Returns early under the same condition that produces the generic titles in getView: fromFlag
     * 1, status other than 2, and source 2 or 4. Otherwise a positive getDm() is saved as the
     * group id, together with the name, in the current fragment's saved arguments before that
     * fragment is replaced by a new group detail page, and a tracking event is then recorded. Ids
     * of 0 or below do nothing.
     */
    private void openGroupDetail(AuthorizeRequestInfo entity, View v){
        if (entity.getFromFlag() == 1 && entity.getStatus() != 2 &&
                (entity.getSource() == 2 || entity.getSource() == 4)) {
            // 申请查看TA的组合  不处理点击事件
            return;
        }

        long pkId = entity.getDm();
        String name = entity.getName();
        if (pkId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong(GroupDetailNewFrag.KEY_GROUP_ID, pkId);
            bundle.putString(GroupDetailNewFrag.KEY_GROUP_NAME, name);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.FRAGMENT_ANIM);
            //H42Z2
            AppUtils2.trackEvent(context,"H42Z2");
        }
    }

    /**
     * One instance is shared by every avatar. It unboxes the author code from the view's tag, and
     * only codes above 0 open a person page; the argument is saved on the current fragment before
     * the replacement, and the tap is tracked afterwards.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            long userCode = (long) view.getTag();
            if (userCode > 0) {
                Bundle bundle = new Bundle();
                bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, userCode);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new PersonCenterFrag());
                //H42Z1

                AppUtils2.trackEvent(context, "H42Z1");
            }
        }
    };


    /**
     * Called only from the button listeners, with action "agree" or "refuse", for types 1 and 3
     * whose status is neither 0 nor 2.
     */
    public static interface ActionListener {
        void onAction(AuthorizeRequestInfo entity, String action);
    }

    /**
     * Caches a row's child views once per inflation; pendingLabel is visible only for type 4, and
     * actionLayout carries the tap that opens the group detail page.
     */
    public class ViewHolder {
        public CircularImageView avatar;//头像
        public TextView nameText;//名称
        public TextView companyText;//公司简称
        public TextView titleText;//标题
        public TextView messageText;//留言
        public TextView timeText;//时间
        public TextView statusText;//状态
        public TextView agreeButton;//同意
        public TextView refuseButton;//拒绝
        public TextView pendingLabel;
        public LinearLayout actionLayout;
    }
}
