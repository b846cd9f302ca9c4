/*
 * Joins several groups into one flat position space for a list adapter: each lookup walks the
 * groups in order, subtracting each group's item count until one group holds the position, then
 * answers from that group's local position. It also builds item renderers by reflection from a
 * class name.
 */
package app.main.ui.feature.grouped.model;

import java.util.ArrayList;
import java.util.Iterator;

import app.main.ui.feature.grouped.render.ItemRenderer;

public class GroupList {
    public ArrayList<Group> groups;

    /**
     * 构造函数
     */
    public GroupList() {
        groups = new ArrayList<Group>();
    }

    /**
     * 添加分组
     * @param groups
     */
    public void addGroup(Group groups) {
        // Null and groups already present by equals are ignored.
        if (groups != null && !this.groups.contains(groups))
            this.groups.add(groups);
    }

    /**
     * 清空列表
     */
    public void clear() {
        groups.clear();
    }

    /**
     * 创建指定Item的渲染器
     * @param class_name
     * @return
     */
    public ItemRenderer createRenderer(String class_name) {
        // A new renderer is built on every call; a missing class, a failed construction or a class
        // that is not an ItemRenderer prints a trace and yields null.
        Class<?> clazz;
        try {
            clazz = Class.forName(class_name);
            return (ItemRenderer) newInstance(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Item总数
     * @return
     */
    public int getCount() {
        int count = 0;
        Group group;

        Iterator iterator;
        // The increment runs after the body fetches each group; an empty list gives 0.
        for (iterator = groups.iterator(); iterator.hasNext(); count += group.getItemCount())
            group = (Group) iterator.next();

        return count;
    }

    /**
     * 获取分组列表
     * @return
     */
    public ArrayList<Group> getGroups() {
        return groups;
    }

    /**
     * 获取指定位置所属的GroupId
     * @param position
     * @return
     */
    public int getGroupIdAt(int position) {
        for (Group aGroup : groups) {
            if (aGroup.isValidPosition(position))
                return aGroup.getGroupId();
            // Example: with counts 3 and 4, position 5 misses the first group, becomes 2 and lands
            // in the second.
            position -= aGroup.getItemCount();
        }
        return -1;
    }

    public int findGroupIndex(int groupId) {
        for (int i = 0; i < groups.size(); i++)
            if (groups.get(i).getGroupId() == groupId)
                return i;

        return -1;
    }

    /**
     * 统计GroupId小于指定值的分组中Item总数
     * @param groupId
     * @return
     */
    public int countItemsBefore(int groupId) {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItemCount(); j++) {
                // Every item, header included, of a group with a smaller id adds one.
                if (groups.get(i).getGroupId() < groupId)
                    count++;
            }
        }
        return count;
    }

    /**
     * 获取指定位置在所属分组中的下标减一
     * @param position
     * @return
     */
    public int getIndexInGroup(int position) {
        for (Group aGroup : groups) {
            if (aGroup.isValidPosition(position)) {
                // Gives the local position minus one: a header yields -1, and the first item of a
                // headed group yields 0.
                position--;
                return position;
            }
            position -= aGroup.getItemCount();
        }
        return -1;
    }

    /**
     * 获取指定位置的Item对象
     * @param position
     * @return
     */
    public Record getRecord(int position) {
        for (Group aGroup : groups) {
            if (aGroup.isValidPosition(position))
                return aGroup.getItem(position);
            position -= aGroup.getItemCount();
        }
        return null;
    }
}
