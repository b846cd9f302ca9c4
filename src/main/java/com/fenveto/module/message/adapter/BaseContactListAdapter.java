/*
 * Abstract list adapter that binds CheckableAuthorInfo rows for contact lists; subclasses supply
 * the row layout, the display name, the item source and whether alphabet section headers appear.
 * getView reuses a ContactViewHolder and fills avatar, labels, name, team count, team name,
 * organization, checkbox, identity, section header, more icon and row enabled state in that order.
 * Public flags, set through the setters before binding, decide what shows and what is clickable.
 * Avatar, organization and identity taps hand a Bundle to WYResearchActivity.instance's current
 * fragment through setSavedArgs and then replace it with a profile, RiskWarningFragment or
 * IdentityFilterListFrag; the more icon forwards to an ItemClickListener.
 */
package com.fenveto.module.message.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.UserLableView;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.widget.MeixUserHeadView;

import java.util.ArrayList;

import app.chat.detail.BaseContactListFragment;
import app.chat.detail.IdentityFilterListFrag;
import app.chat.detail.RiskWarningFragment;
import app.parser.AppUtils2;

public abstract class BaseContactListAdapter extends BaseAdapter {
    public ArrayList<CheckableAuthorInfo> authors = null;
    public Context context;
    public Resources resources;
    /**
     * Only read when grayOrgText is true; then it decides whether the organization text shows at
     * all.
     */
    public boolean orgVisible = true;
    /**
     * When false the organization text just gets the common text colour, and its visibility and
     * click listener are left as the recycled row had them.
     */
    public boolean grayOrgText = true;
    public boolean teamCountVisible = false;
    public boolean checkBoxVisible = false;
    /**
     * searchType, chatType, userId and userName are not used for binding; they are copied into the
     * Bundles sent by organization and identity taps.
     */
    public int searchType = 1;
    public boolean avatarEnabled = true;
    /**
     * Must be set before organization or identity taps, because both handlers call
     * getEntryClassName on it.
     */
    public BaseContactListFragment entryProvider = null;
    public int chatType = 2;
    public long userId = -1;
    public String userName = null;
    public boolean identityVisible = true;
    public boolean identityClickable = true;
    public boolean headClickable = true;
    public boolean headVisible = true;
    /**
     * Looked up once when the adapter is created; if present and operable is 0, avatar taps show
     * its message instead of opening the profile.
     */
    public FunctionalAuthorityInfo authorityInfo = AppUtils2.functionalAuthorities.get(302);

    /// 头像点击监听器。
    public View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The authority check comes first, so a blocked user never reads the tag or navigates.
            if (authorityInfo != null && authorityInfo.operable == 0) {
                AppUtils2.showAuthorityTip(context, authorityInfo.message, authorityInfo.showStyle);
                return;
            }
            // The tag is the author id set in getView; ids of zero or below open nothing and
            // record no event.
            long author_id = (Long) view.getTag();
            if (author_id > 0) {
                Bundle bundle = new Bundle();
                bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, author_id);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.fragmentAnimType);

                // The event is recorded only after a profile was actually opened.
                AppUtils2.recordEvent(
                        context,
                        "H30Z8"
                );
            }
        }
    };

    /**
     * Fields stay null when a subclass layout lacks the view; most bind blocks check for null so
     * layouts may omit them, but nameText and teamLabel are used unchecked where reached.
     */
    public static class ContactViewHolder {
        public MeixUserHeadView avatarView = null;
        public TextView nameText = null;
        public TextView orgText = null;
        public ImageView moreButton = null;
        public CheckBox checkBox = null;
        public LinearLayout itemLayout = null;
        public LinearLayout labelLayout = null;
        public UserLableView label1 = null;
        public UserLableView label2 = null;
        public TextView identityText = null;
        public LinearLayout spellingLayout = null;
        public TextView spellingText = null;
        public TextView teamCountText = null;
        public TextView teamNameText = null;
        public TextView teamLabel = null;
    }

    /**
     * Receives the more icon view, whose tag holds the row position.
     */
    public interface ItemClickListener {
        void onClick(View view);
    }

    // 通过构造函数传递Context参数
    public BaseContactListAdapter(Context context) {
        this.context = context;
        // Kept for the colour and string lookups made on every bind.
        this.resources = context.getResources();
    }

    public void setCheckBoxVisible(boolean visible) {
        this.checkBoxVisible = visible;
    }

    /**
     * Despite the name, it controls the more icon and, together with checkBoxVisible, whether the
     * row layout stays enabled; avatar binding does not read it.
     */
    public void setAvatarEnabled(boolean enabled) {
        this.avatarEnabled = enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            // Inflated without a parent, so the row root's layout_* attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            holder.avatarView = (MeixUserHeadView) convertView.findViewById(R.id.iv_picture_head);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.identityText = (TextView) convertView.findViewById(R.id.tv_identity);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.iv_more);
            LinearLayout box = (LinearLayout) convertView.findViewById(R.id.ll_head);
            holder.spellingLayout = (LinearLayout) convertView.findViewById(R.id.ll_spelling);
            holder.spellingText = (TextView) convertView.findViewById(R.id.tv_spelling);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_head_item);
            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.ll_labels);
            holder.label1 = (UserLableView) convertView.findViewById(R.id.ull_1);
            holder.label2 = (UserLableView) convertView.findViewById(R.id.ull_2);
            holder.teamCountText = (TextView) convertView.findViewById(R.id.tv_description1);
            holder.teamNameText = (TextView) convertView.findViewById(R.id.tv_description2);
            holder.teamLabel = (TextView) convertView.findViewById(R.id.tv_group_name);
            // The holder rides in the row's tag. Recycled rows keep the previous row's listeners,
            // text and visibility, so a block that sets state in one branch must reset it in the
            // other.
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // 头像
        CheckableAuthorInfo item = (CheckableAuthorInfo) getItem(position);
        if (item != null && holder.avatarView != null) {
            // Decided on each bind. Chat type 2 rows open the profile on an avatar tap when heads
            // are clickable; other rows get no listener.
            if (headClickable && 2 == item.mChatType) {
                holder.avatarView.setOnClickListener(headClickListener);
            } else {
                holder.avatarView.setOnClickListener(null);
            }
            if (headVisible) {
                // A non-empty head URL loads with its V flag and pendant; otherwise chat type 3
                // rows get the group default icon and all others the user default icon.
                if (item.getAuthorHeadImgUrl() != null && item.getAuthorHeadImgUrl().length() > 0) {
                    holder.avatarView.setHeadPendantDelayed(item.getAuthorHeadImgUrl(), item.getVuserFlag(), item.getPendantUrl());
                } else if (item.mChatType == 3) {
                    holder.avatarView.setPendantDelayed(R.drawable.group_chat_user_default_icon, 0, "");
                } else {
                    holder.avatarView.setPendantDelayed(R.drawable.default_user_head_icon, 0, "");
                }

                // headClickListener reads this id back from the tag.
                holder.avatarView.setTag(item.getAuthorId());
            } else {
                holder.avatarView.setVisibility(View.GONE);
            }
        }

        // 标签
        if (item != null && holder.labelLayout != null && holder.label1 != null && holder.label2 != null) {
            // At most two labels are shown: three labels bind the first two, one label hides
            // label2.
            if (item.mLables != null && item.mLables.size() > 0) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.label1.bind(item.mLables.get(0));
                if (item.mLables.size() > 1) {
                    holder.label2.setVisibility(View.VISIBLE);
                    holder.label2.bind(item.mLables.get(1));
                } else {
                    holder.label2.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE keeps the label area's space, so rows without labels keep the same
                // layout.
                holder.labelLayout.setVisibility(View.INVISIBLE);
            }
        }

        // 名称
        if (item != null) {
            String name = getAuthorDisplayName(item);
            holder.nameText.setText(name);
        }

        // 该负责人所负责的团队数量
        if (item != null && holder.teamCountText != null) {
            // A count of 0 hides the text even when team counts are enabled; 3 shows "3个团队".
            if (teamCountVisible && item.teamCount != 0) {
                holder.teamCountText.setText(item.teamCount + "个团队");
                holder.teamCountText.setVisibility(View.VISIBLE);
            } else {
                holder.teamCountText.setVisibility(View.GONE);
            }
        }

        // 团队名称
        if (item != null && holder.teamNameText != null) {
            // The team label shows only for a non-empty team name; the name text is set either
            // way. A layout with tv_description2 must also contain tv_group_name, since teamLabel
            // is not null-checked.
            if (TextUtils.isEmpty(item.teamName)) {
                holder.teamLabel.setVisibility(View.GONE);
            } else {
                holder.teamLabel.setVisibility(View.VISIBLE);
            }
            holder.teamNameText.setText(item.teamName);
        }

        // 单位
        if (item != null && holder.orgText != null) {
            String companyName = item.getOrgName();
            holder.orgText.setText(companyName);
            if (!grayOrgText) {
                holder.orgText.setTextColor(resources.getColor(R.color.common_text_color));
            } else {
                if (!orgVisible) {
                    holder.orgText.setVisibility(View.GONE);
                } else {
                    holder.orgText.setVisibility(View.VISIBLE);
                    // Only a non-empty organization name becomes clickable; the tap opens
                    // RiskWarningFragment for this organization's code with filterType 0.
                    if (companyName != null && companyName.length() > 0) {
                        holder.orgText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("orgId", item.getOrgCode());
                                bundle.putString("orgName", item.getOrgName());
                                bundle.putInt("filterType", 0);
                                bundle.putString("entryClassName", entryProvider.getEntryClassName());
                                bundle.putInt("searchType", searchType);
                                bundle.putInt("chatType", chatType);
                                bundle.putLong("userId", userId);
                                bundle.putString("userName", userName);
                                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                WYResearchActivity.instance.replaceFragmentWithAnim(new RiskWarningFragment(), AppUtils2.fragmentAnimType);
                            }
                        });
                    } else {
                        holder.orgText.setOnClickListener(null);
                    }
                }
            }
        }

        // 复选框
        if (item != null && holder.checkBox != null) {
            // Enabled state follows bEnabled even while the box is hidden; the tag holds the row
            // position so code reading it can find the item.
            if (!checkBoxVisible) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(item.bChecked);
            }
            holder.checkBox.setEnabled(item.bEnabled);
            holder.checkBox.setTag(position);
        }

        // 负责业务
        if (item != null && holder.identityText != null) {
            if (!identityClickable) {
                holder.identityText.setTextColor(resources.getColor(R.color.common_text_color));
            }
            if (!identityVisible) {
                holder.identityText.setVisibility(View.GONE);
            }
            // Types other than 1 and 2 give "", which also keeps the click listener below from
            // being attached.
            String identityTypeText = getIdentityText(item.identityType);
            holder.identityText.setText(identityTypeText);
            if (identityClickable && identityTypeText != null && identityTypeText.length() > 0) {
                holder.identityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The tap opens IdentityFilterListFrag filtered by the mapped type, so
                        // identity 1 opens filter 1.
                        bundle.putInt("filterType", mapFilterType(item.identityType));
                        bundle.putString("entryClassName", entryProvider.getEntryClassName());
                        bundle.putInt("searchType", searchType);
                        bundle.putInt("chatType", chatType);
                        bundle.putLong("userId", userId);
                        bundle.putString("userName", userName);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new IdentityFilterListFrag(), AppUtils2.fragmentAnimType);
                    }
                });
            }
        }

        // 搜索字母头
        if (item != null && holder.spellingText != null && isSectionHeaderEnabled()) {
            // A header shows on row 0 and on any row whose chiSpelling differs from the previous
            // row's. Spellings A, A, B give headers on rows 0 and 2; a null or blank spelling
            // never shows one.
            CheckableAuthorInfo previousItem = null;
            if (position > 0) {
                previousItem = (CheckableAuthorInfo) getItem(position - 1);
            }
            boolean showLabel = true;
            if (position == 0) {
                showLabel = true;
            } else if (item == null || item.chiSpelling == null || previousItem == null) {
                showLabel = false;
            } else if (item.chiSpelling.equals(previousItem.chiSpelling)) {
                showLabel = false;
            }

            if (item.chiSpelling != null && item.chiSpelling.trim().length() > 0 && showLabel) {
                holder.spellingLayout.setVisibility(View.VISIBLE);
                holder.spellingText.setText(item.chiSpelling);
            } else {
                holder.spellingLayout.setVisibility(View.GONE);
            }
        }

        // 右边更多图标
        if (holder.moreButton != null) {
            // The tag gives clickListener the row position; the icon shows only for enabled items.
            if (avatarEnabled) {
                holder.moreButton.setTag(position);
                holder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                });
                holder.moreButton.setVisibility(item.bEnabled ? View.VISIBLE : View.GONE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }

        // 最外层item
        if (holder.itemLayout != null) {
            // Without a checkbox the row's enabled state follows bEnabled; with both avatarEnabled
            // and checkBoxVisible false the row is disabled whatever the item says.
            if (holder.checkBox == null) {
                holder.itemLayout.setEnabled(item.bEnabled);
            }
            if (!avatarEnabled && !checkBoxVisible) {
                holder.itemLayout.setEnabled(false);
            }
        }

        return convertView;
    }

    /**
     * 根据身份类型返回对应的文字
     */
    public final String getIdentityText(int identityType) {
        switch (identityType) {
            case 1:
                return resources.getString(R.string.base_contact_list_text);
            case 2:
                return resources.getString(R.string.write_viewpoint_checkable_author_info2_set_author_name);
            default:
                return "";
        }
    }

    /**
     * The layout must contain tv_name, since the name is set without a null check.
     */
    public abstract int getItemLayoutId();

    public abstract String getAuthorDisplayName(CheckableAuthorInfo author);

    /**
     * May be null; a tap on the more icon then does nothing.
     */
    public ItemClickListener clickListener;

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGrayOrgText(boolean gray) {
        this.grayOrgText = gray;
    }

    public void setIdentityClickable(boolean identityClickable) {
        this.identityClickable = identityClickable;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEntryProvider(BaseContactListFragment entryProvider) {
        this.entryProvider = entryProvider;
    }

    public void setSearchType(int stype) {
        searchType = stype;
    }

    public void setOrgVisible(boolean visible) {
        orgVisible = visible;
    }

    public void setTeamCountVisible(boolean visible) {
        teamCountVisible = visible;
    }

    public void setIdentityVisible(boolean visible) {
        identityVisible = visible;
    }

    public void setHeadClickable(boolean visible) {
        headClickable = visible;
    }

    public void setHeadVisible(boolean headVisible) {
        this.headVisible = headVisible;
    }

    /**
     * When true, getView adds the alphabet header from chiSpelling.
     */
    public abstract boolean isSectionHeaderEnabled();

    /**
     * Ids are positions, so they change when rows are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Identity 1 and 2 keep their value as filter type, every other value gives -1; organization
     * taps send 0 instead.
     */
    public int mapFilterType(int identityType) {
        int filterType = -1;
        switch (identityType) {
            case 1:
                filterType = 1;
                break;
            case 2:
                filterType = 2;
                break;
        }
        return filterType;
    }
}
