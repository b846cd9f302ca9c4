/*
 * Lists phone contacts grouped by the first letter of their sort key, with a section header above
 * the first contact of each letter. The SectionIndexer methods map between positions and sections,
 * where a section is the char code of that upper-cased letter. getView uses them to decide whether
 * a row starts a group, so the list must already be sorted by sort letters. Tapping the avatar of
 * a contact flagged mbIsMeixUser opens a person page through the host fragment and the activity's
 * static instance. Other contacts show an invite button that opens an SMS.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.PhoneContactInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

public class PhoneContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * setHost must be called before the avatar of a flagged contact is tapped, since the click
     * handler calls host directly.
     */
    public ResearchBaseFragment host = null;
    public Context context;

    public List<PhoneContactInfo> contacts = null;

    public PhoneContactAdapter(Context context, List<PhoneContactInfo> list) {
        this.context = context;
        contacts = list;
    }

    public void setHost(ResearchBaseFragment host) {
        this.host = host;
    }

    /**
     * Replaces the list and redraws. The list is kept as given, not copied.
     */
    public void setContacts(List<PhoneContactInfo> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan for the first contact whose upper-cased first sort letter has the char
        // code sectionIndex. For example, 66 matches the first "B" or "b" entry. It returns -1
        // when none match. Every sort key must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased first sort letter. For example "A" and
        // "a" both give 65.
        return contacts.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PhoneContactInfo content = contacts.get(position);
        final PhoneContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PhoneContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_contact,
                    parent,
                    false);
            viewHolder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.contact_section_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            viewHolder.sortLetterView = (TextView) convertView.findViewById(R.id.contact_sortletters);
            viewHolder.inviteView = (TextView) convertView.findViewById(R.id.btn_item_contact_invite);
            viewHolder.meixFlagView = (TextView) convertView.findViewById(R.id.contact_meix_flag);
            viewHolder.avatar = convertView.findViewById(R.id.cimg_item_phone_contact_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhoneContactViewHolder) convertView.getTag();
        }
        // A row shows its header only when it is the first position of its section. With sort
        // letters A, A, B, rows 0 and 2 show headers and row 1 hides its own. The scan runs on
        // every bind, so its cost grows with the list length.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.sectionLayout.setVisibility(View.VISIBLE);
            viewHolder.sortLetterView.setText(content.getSortLetters());
        } else {
            viewHolder.sectionLayout.setVisibility(View.GONE);
        }
        // With no photo URL, the default icon is set, so a recycled row never keeps another
        // contact's photo.
        if (content.mPhotoUrl != null && content.mPhotoUrl.length() > 0) {
            ImageLoader.loadPlain(context, content.mPhotoUrl, viewHolder.avatar);
        } else {
            viewHolder.avatar.setImageResource(R.drawable.ic_default_head_icon);
        }
        // The position goes on the tag so the click handler looks the contact up when clicked. A
        // new listener is set on each bind and replaces the previous one.
        viewHolder.avatar.setTag(position);
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer position = (Integer) v.getTag();
                PhoneContactInfo contactInfo = contacts.get(position);
                // Taps on unflagged contacts do nothing. For a flagged contact, the user id is
                // handed over through the host's saved args before the person fragment is swapped
                // in through WYResearchActivity.instance, so that instance must exist.
                if (contactInfo.mbIsMeixUser) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, contactInfo.mUserId);
                    host.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(),AppUtils2.fragmentAnim);

                }
            }
        });

        viewHolder.nameView.setText(content.getName());
        // The invite button and the flag badge are mutually exclusive: exactly one of them shows
        // for each contact.
        viewHolder.inviteView.setVisibility(content.mbIsMeixUser ? View.GONE : View.VISIBLE);
        viewHolder.meixFlagView.setVisibility(content.mbIsMeixUser ? View.VISIBLE : View.GONE);
        viewHolder.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an invite argument, the tap returns before any message is built or any
                // activity is started.
                if (AppUtils2.inviteMessageArg == null) {
                    return;
                }
                // Opens the SMS app addressed to the trimmed number (a contact's several numbers are
                // joined by ";"), with the message prefilled through the sms_body extra. mPhoneNum
                // must not be null.
                String body = content.mPhoneNum.trim();
                // msg_invite_content is used as a format string, with inviteMessageArg filling its
                // placeholder.
                String msg = String.format(context.getString(R.string.msg_invite_content), AppUtils2.inviteMessageArg);
                Uri uri = Uri.parse("smsto:" + body);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", msg);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public static final class PhoneContactViewHolder {
        public LinearLayout sectionLayout;
        public TextView nameView;
        public TextView sortLetterView;
        public TextView inviteView;
        public TextView meixFlagView;
        public CircularImageView avatar;
    }
}
