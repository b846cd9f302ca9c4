/*
 * Collects ChatMsgShareRecord entries in the order they are added and renders them in two ways.
 * One way is column data for a MultiColumnTextView; the other is a vertical LinearLayout with one
 * inflated row per record. Records enter only through addRecord and are never removed, so both
 * render methods and getRecordNum read the same list. Each record contributes its author name,
 * company and creation time, in that order.
 */
package com.fenveto.common.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.MultiColumnTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMsgShareInfo implements Serializable {
    private static final long serialVersionUID = -2118500756458128471L;
    public String mTitle;
    public String mAuthorName;
    public String mAuthorCompany;
    /**
     * Created along with the object, so an info with no records renders as empty output and
     * getRecordNum returns 0.
     */
    private List<ChatMsgShareRecord> mRecords = new ArrayList<ChatMsgShareRecord>();

    public void addRecord(ChatMsgShareRecord record) {
        mRecords.add(record);
    }

    /**
     * Builds one three-string list per record (name, company, time) and passes them to the view
     * with fixed spacing and padding. With no records, an empty column list is passed.
     */
    public void fillRecordHistoryLayout(MultiColumnTextView tv) {
        int count = mRecords.size();
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < count; i++) {
            ArrayList<String> column = new ArrayList<String>();
            ChatMsgShareRecord record = mRecords.get(i);
            column.add(record.mAuthorName);
            column.add(record.mAuthorCompany);
            column.add(record.mCreateTime);
            columns.add(column);
        }
        tv.setLineSpacing(15, 1);
        tv.setColumnPadding(20);
        tv.setColumns(columns, 3, 4, 8);
    }

    /**
     * Inflates item_view_chat_msg_share_record once per record and fills its tv_name, tv_abbr and
     * tv_time views. Each row is inflated with no parent, so addView attaches it to the returned
     * container.
     */
    public LinearLayout getRecordsLayout(Context ctx, LayoutInflater inflater) {
        LinearLayout ll = new LinearLayout(ctx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        ll.setOrientation(LinearLayout.VERTICAL);
        int nSize = mRecords.size();
        for (int i = 0; i < nSize; i++) {
            ChatMsgShareRecord record = mRecords.get(i);
            LinearLayout recordLayout = (LinearLayout) inflater.inflate(R.layout.item_view_chat_msg_share_record, null);
            TextView tvAuthorName = (TextView) recordLayout.findViewById(R.id.tv_name);
            TextView tvAuthorCompany = (TextView) recordLayout.findViewById(R.id.tv_abbr);
            TextView tvCreateTime = (TextView) recordLayout.findViewById(R.id.tv_time);
            tvAuthorName.setText(record.mAuthorName);
            tvAuthorCompany.setText(record.mAuthorCompany);
            tvCreateTime.setText(record.mCreateTime);
            ll.addView(recordLayout);
        }
        return ll;
    }

    public int getRecordNum() {
        return mRecords.size();
    }
}
