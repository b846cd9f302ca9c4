/*
 * Holds one section of a grouped list: an optional header record followed by its item records,
 * addressed by a single position where the header, when present, takes position 0 and the items
 * follow.
 */
package app.main.ui.feature.grouped.model;

import java.util.ArrayList;

public class Group {

    public Record header;
    public ArrayList<Record> items;
    public int groupId;

    /**
     * 构造器
     *
     * @param groupId
     * @param header
     */
    public Group(int groupId, Record header) {
        // header is cleared and then set from the argument, so a null argument gives a headerless
        // group whose positions all map to items.
        this.header = null;
        items = new ArrayList<Record>();
        this.groupId = groupId;
        this.header = header;
    }

    /**
     * 获取分组中Item总数
     *
     * @return
     */
    public int getItemCount() {
        if (header == null)
            return items.size();
        else
            return items.size() + 1;
    }

    /**
     * 获取分组Id
     *
     * @return
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 获取Item对象
     * @param position
     * @return
     */
    public Record getItem(int position) {
        if (!isValidPosition(position))
            return null;
        // With a header, position 0 returns it and position 3 reads items.get(2); without one,
        // position 3 reads items.get(3).
        if (position == 0 && header != null)
            return header;
        int current = position;
        if (header != null)
            current = position - 1;
        return items.get(current);
    }

    /**
     * 获取分组中Item列表
     *
     * @return
     */
    public ArrayList<Record> getItems() {
        return items;
    }

    /**
     * 指定的位置是否合法
     *
     * @param position
     * @return
     */
    public boolean isValidPosition(int position) {
        if (position >= 0 && position < getItemCount())
            return true;
        else
            return false;
    }
}
