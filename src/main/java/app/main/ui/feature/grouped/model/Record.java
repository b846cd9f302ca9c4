/*
 * Data for one list row; compareTo orders records by date with null dates first, and label is read
 * by the adapter as the renderer class name.
 */
package app.main.ui.feature.grouped.model;

import java.util.ArrayList;
import java.util.Date;

public class Record implements Comparable<Record> {
    public Date date;
    public int status;
    public String title;
    @Override
    public int compareTo(Record record) {
        if (date == null) {
            if(record.date == null)
                return 0;
            return -1;
        }
        if(record.date == null)
            return 1;
        // Only the sign of the millisecond difference is used, so equal times give 0.
        long time = date.getTime() - record.date.getTime();
        if (time > 0)
            return 1;
        if (time < 0)
            return -1;
        return 0;
    }

    public static class Participant {
        public String name;
    }

    public long serial;
    public ArrayList<Participant> participants;
    /**
     * Starts with an empty participant list and no label.
     */
    public Record() {
        label = null;
        participants = new ArrayList<Participant>();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String label;
}
