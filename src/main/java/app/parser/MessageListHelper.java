/*
 * Static helpers that work on a chat list of MessageInfo and change the lists and messages passed
 * in, in place. markShowTimes and markLastShowTime decide which messages show a timestamp, using a
 * two-minute gap from the message before. findInsertPosition finds where an incoming message
 * belongs, and mergeSentMessages calls it once per entry, feeding each returned index back in as
 * the next start index. Other methods scan sendState values to reset, filter or pick message ids,
 * or turn numeric menu codes from getMenuTypes into label maps.
 */
package app.parser;

import com.fenveto.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenveto.common.entity.MessageInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表的操作辅助类
 *
 */
public class MessageListHelper {

    /**
     * Result of findInsertPosition. index is also used as the start of the next search, so it must
     * point at or before the next place to look.
     */
    public static class InsertPosition {
        public int index;
        /**
         * For action -1 this holds the id of the message already in the list; otherwise it holds
         * the target's own id.
         */
        public long messageId;
        public int action; // -1：消息已存在，-2：追加到末尾，其余为插入位置

        public InsertPosition() {
        }
    }

    /**
     * 把非文件消息中sendState为2的消息重置为0
     *
     * @param allMessages 消息列表
     */
    public static void resetFailedSendStates(List<MessageInfo> allMessages) {
        if (allMessages == null) {
            return;
        }

        for (int i = 0, size = allMessages.size(); i < size; i++) {
            MessageInfo msg = allMessages.get(i);
            // File messages keep sendState 2; only non-file messages in state 2 drop to 0.
            if (msg.sendState == 2 && !msg.isFileMessage()) {
                msg.sendState = 0;
            }
        }
    }

    /**
     * 根据与前一条消息的时间间隔设置是否显示时间
     * UI逻辑为：
     * 第一条消息：显示
     * 第二条消息：与第一条消息间隔超过2分钟，则显示
     * 以此类推，后面的逻辑
     *
     * @param allMessages 聊天界面消息列表
     */
    public static void markShowTimes(List<MessageInfo> allMessages) {
        if (allMessages == null) {
            return;
        }
        int size = allMessages.size();
        if (size == 0) {
            return;
        }
        // The first message always shows its time, whatever flag it had before.
        MessageInfo current = allMessages.get(0);
        current.mbShowTime = true;
        for(int i = 1; i < size; i++) {
            current = allMessages.get(i);
            // The scan stops at the first message already flagged, so it and all messages after it
            // keep their flags; only the run before it is recomputed.
            if (current.mbShowTime) {
                // 遇到已经设置为显示时间的消息，后面的不用再处理
                break;
            }
            MessageInfo previous = allMessages.get(i-1);
            long cMillis = DateUtils.toMillis(current.getCreateTime());
            long pMillis = DateUtils.toMillis(previous.getCreateTime());
            // The gap comes from DateUtils.toMillis on the createTime strings. Example: 10:00:00
            // then 10:02:00 is 120000 ms, which meets the threshold, so the time shows; 10:01:59
            // would hide it.
            if (cMillis - pMillis >= 2 * 60 * 1000) {
                current.mbShowTime = true;
            }else{
                current.mbShowTime = false;
            }
        }
    }

    /**
     * 设置最后一条消息的mbShowTime参数，以决定聊天界面是否显示该消息的日期
     *
     * @param allMessages 所有消息列表
     * @param lastMessage 最后一条消息，不在allMessages里面
     */
    public static void markLastShowTime(List<MessageInfo> allMessages, MessageInfo lastMessage) {
        // With a null or empty list there is no message before this one, so its time always shows.
        if (lastMessage == null) {
            return;
        }

        if (allMessages == null) {
            lastMessage.mbShowTime = true;
            return;
        }

        int size = allMessages.size();
        if (size == 0) {
            lastMessage.mbShowTime = true;
            return;
        }
        // The list's tail is taken as the message before lastMessage. If lastMessage were already
        // in the list, the gap would be zero and its time would be hidden.
        MessageInfo previous = allMessages.get(size-1);
        long cMillis = DateUtils.toMillis(lastMessage.getCreateTime());
        long pMillis = DateUtils.toMillis(previous.getCreateTime());
        if (cMillis - pMillis >= 2 * 60 * 1000) {
            lastMessage.mbShowTime = true;
        }else{
            lastMessage.mbShowTime = false;
        }
    }

    /**
     * allMessages must be non-null. The first pass checks for a duplicate; the second finds the
     * first message that should come after the target.
     */
    public static InsertPosition findInsertPosition(int startIndex, MessageInfo targetMessage, List<MessageInfo> allMessages) {
        InsertPosition result = new InsertPosition();

        int size = allMessages.size();
        // A negative start is clamped to 0, so neither loop indexes below zero.
        if (startIndex < 0) {
            startIndex = 0;
        }

        //要插入的消息，如果发现已经有了，就不再插入
        for(int localIndex = startIndex; localIndex < size; localIndex++) {
            MessageInfo matchMessage = allMessages.get(localIndex);
            // Duplicates are matched only on current-user sender plus equal sendTime, so messages
            // from other users are never reported as already present. The first match wins.
            if (matchMessage.getSenderId() == AppUtils2.userInfo.getUserID() && matchMessage.sendTime == targetMessage.sendTime) {
                result.action = -1;
                result.index = localIndex;
                result.messageId = matchMessage.getMessageId();
                return result;
            }
        }

        //找到第一条应排在目标消息之后的消息的位置
        for(int localIndex = startIndex; localIndex < size; localIndex++) {
            MessageInfo matchMessage = allMessages.get(localIndex);
            boolean findPosition;
            long uniqueId = targetMessage.getMessageId();
            long matchId = matchMessage.getMessageId();

            //本地消息ID相同的情况
            boolean sameLocalMessage = (matchMessage.localMessageId != -1 && matchMessage.localMessageId == targetMessage.localMessageId && targetMessage.localMessageId != -1);
            // With a non-zero id, messages are ordered by id; with id 0, by sendTime. Example:
            // target id 50 against ids 40, 48, 53 stops at the 53 entry, giving action 2.
            findPosition = !sameLocalMessage && (uniqueId != 0 && matchId > uniqueId ||
                                            uniqueId == 0 && matchMessage.sendTime > targetMessage.sendTime);

            // orderId fallback: it applies when both messages share a local id or the target has
            // none (-1), and a larger orderId in the list puts the target before that message.
            if (!findPosition && ((matchMessage.localMessageId != -1 && matchMessage.localMessageId == targetMessage.localMessageId) || (targetMessage.localMessageId == -1)) && matchMessage.orderId > targetMessage.orderId) {
                findPosition = true;
            }

            if (findPosition) {
                result.action = localIndex;
                result.index = localIndex;
                result.messageId = uniqueId;
                return result;
            }
        }

        // No later message was found, so action -2 means append. index is the last element, which
        // is -1 for an empty list.
        result.index = size-1;
        result.action = -2;
        result.messageId = targetMessage.getMessageId();
        return result;
    }

    /**
     * Returns 0 for a null or empty list, and also when no message with sendState 1 has an id
     * above -1.
     */
    public static long getMaxSendingMessageId(List<MessageInfo> allMessages) {
        if (allMessages == null || allMessages.size() == 0) {
            return 0;
        }

        long maxId = -1;
        for(int i = 0, all = allMessages.size(); i < all; i++) {
            MessageInfo message = allMessages.get(i);
            long messageId = message.getMessageId();
            if (message.sendState == 1) {
                if (messageId > maxId) {
                    maxId = messageId;
                }
            }
        }

        if (maxId == -1) {
            maxId = 0;
        }
        return maxId;
    }

    /**
     * 获取第一条sendState为1且消息id不为-1的消息id
     *
     * @param allMessages 全部消息
     * @return 消息id，没有则返回0
     */
    public static long getFirstSendingMessageId(List<MessageInfo> allMessages) {
        if (allMessages == null || allMessages.size() == 0) {
            return 0;
        }

        int size = allMessages.size();
        for(int i = 0; i < size; i++) {
            MessageInfo message = allMessages.get(i);
            long messageId = message.getMessageId();
            // An id of -1 is skipped, so it is never returned.
            if (message.sendState == 1 && messageId != -1) {
                return messageId;
            }
        }

        return 0;
    }

    /**
     * Codes 0 to 4 map to the resend, withdraw, copy, forward and delete string resources; any
     * other code gives an empty string.
     */
    public static String getMenuItemName(Context context, int targetMenuType) {
        String name = "";
        switch (targetMenuType){
        case 0:
            name = context.getString(R.string.message_menu_resend);
            break;
        case 1:
            name = context.getString(R.string.message_menu_withdraw);
            break;
        case 2:
            name = context.getString(R.string.message_menu_copy);
            break;
        case 3:
            name = context.getString(R.string.message_menu_forward);
            break;
        case 4:
            name = context.getString(R.string.message_menu_delete);
            break;
        default:
            name = "";
            break;
        }
        return name;
    }

    /**
     * Each entry is a one-key "itemName" map, in the same order as menuTypes. Unknown codes still
     * get an entry, with an empty name.
     */
    public static List<Map<String, String>> buildMenuItems(Context context , List<Integer> menuTypes) {
        List<Map<String, String>> items = new LinkedList<Map<String, String>>();
        for (int i = 0, j = menuTypes.size(); i < j; i++){
            int type = menuTypes.get(i);
            Map<String, String> itemValues = new HashMap<String, String>();
            itemValues.put("itemName", getMenuItemName(context, type));
            items.add(itemValues);
        }
        return items;
    }

    /**
     * 获取消息的菜单类型列表
     *
     * @param message 消息
     * @return 菜单列表
     */
    public static List<Integer> getMenuTypes(MessageInfo message) {
        // The order of these checks is the menu order: forward, resend or withdraw, delete, copy.
        // Example: the user's own type-4 message with sendState 1, not withdrawn, gives [1, 4, 2].
        List<Integer> items = new LinkedList<Integer>();
        if (message.mMessageType == 1) {
            items.add(3);
        }

        // AppUtils2.userInfo is dereferenced here without a null check.
        if (message.getSenderId() == AppUtils2.userInfo.getUserID()) {
            if (message.sendState == 0) {
                items.add(0);
            }
                if (!message.mbWithdrawed && (message.sendState == 1)){
                items.add(1);
            }
        }

        // Types 2, 9 and 22 get no delete entry; type 22 still gets copy below.
        if ((message.mMessageType != 2) && (message.mMessageType != 9) && (message.mMessageType != 22)) {
            items.add(4);
        }

        if (message.mMessageType == 4 || message.mMessageType == 22) {
            items.add(2);
        }

        return items;
    }

    /**
     * Returns three fixed labels, whatever the context, in the same itemName map shape as
     * buildMenuItems.
     */
    public static List<Map<String, String>> buildDefaultMenuItems(Context context) {
        List<Map<String, String>> items = new LinkedList<Map<String, String>>();
        {
            Map<String, String> itemValues = new HashMap<String, String>();
            itemValues.put("itemName", "股票");
            items.add(itemValues);
        }
        {
            Map<String, String> itemValues = new HashMap<String, String>();
            itemValues.put("itemName", "宏观策略");
            items.add(itemValues);
        }
        {
            Map<String, String> itemValues = new HashMap<String, String>();
            itemValues.put("itemName", "行业");
            items.add(itemValues);
        }
        return items;
    }

    /**
     * 重新刷新消息列表中所有的时间
     *
     * @param allMessages 消息列表
     * @param intervalMessages 清空后放入sendState不为1的消息
     */
    public static void refreshMessageTimes(List<MessageInfo> allMessages, List<MessageInfo> intervalMessages) {
        // A null or empty list returns before intervalMessages is cleared, so it keeps its earlier
        // contents.
        if (allMessages == null) {
            return;
        }
        int size = allMessages.size();
        if (size == 0) {
            return;
        }

        // intervalMessages must be non-null and a different list from allMessages. It is refilled
        // in list order with every message whose sendState is not 1.
        intervalMessages.clear();
        for(int i = 0; i < size; i++) {
            MessageInfo current = allMessages.get(i);
            String communityTime = current.getCreateTime();
            current.setCreateTime(communityTime);
            // The display time is recomputed from the stored createTime string on every pass.
            current.setFormatTime(DateUtils.formatTime(communityTime));

            if (current.sendState != 1) {
                intervalMessages.add(current);
            }
        }
    }

    public static void updateSendIndicator(MessageInfo lastMessage, ProgressBar sendingIndicator, ImageView sendFailIndicator, int msgType) {
        if (lastMessage == null) {
            return;
        }

        if (sendingIndicator == null) {
            return;
        }

        // Visibility changes only for msgType 1, 3 or 5 with sendState 0, 1 or 2; every other
        // combination leaves both views as they were.
        switch (msgType){
            case 1:
            case 3:
            case 5:
                switch (lastMessage.sendState){
                    case 1:
                        sendingIndicator.setVisibility(View.GONE);
                        sendFailIndicator.setVisibility(View.GONE);
                        break;
                    case 2:
                        sendingIndicator.setVisibility(View.VISIBLE);
                        sendFailIndicator.setVisibility(View.GONE);
                        break;
                    case 0:
                        sendingIndicator.setVisibility(View.GONE);
                        sendFailIndicator.setVisibility(View.VISIBLE);
                        break;
                }
        }
    }

    /**
     * Returns how many entries were added to allMessages. Each search starts where the previous
     * one ended, so a later entry is never placed before an earlier one.
     */
    public static int mergeSentMessages(List<MessageInfo> allMessages, List<MessageInfo> sentMessages, long sendTime, long localMessageId) {
        InsertPosition lisInsertPosition = new InsertPosition();
        lisInsertPosition.index = 0;
        int retCount = 0;
        for(Iterator<MessageInfo> iter = sentMessages.iterator();iter.hasNext();){
            MessageInfo mmm = iter.next();

            lisInsertPosition = MessageListHelper.findInsertPosition(lisInsertPosition.index, mmm, allMessages);
            int pos = lisInsertPosition.action;

            if (pos == -2) {
                // An entry whose sendTime equals the given sendTime gets sendState 0 before it is
                // added; the insert branch below does the same.
                if (mmm.sendTime == sendTime) {
                    mmm.sendState = 0;
                }
                allMessages.add(mmm);
                retCount++;
            }else if (pos == -1) {
                // The entry is already present, so it is dropped. Every remaining entry with the
                // given localMessageId then takes the existing message's id; this loop only sets
                // fields, so the iterator stays valid.
                iter.remove();
                //更新本地消息的消息id
                for(int i = 0, z = sentMessages.size(); i < z; i++) {
                    MessageInfo m = sentMessages.get(i);
                    if (m.localMessageId == localMessageId) {
                        m.setMessageId(lisInsertPosition.messageId);
                    }
                }
            }else{
                if (mmm.sendTime == sendTime) {
                    mmm.sendState = 0;
                }
                allMessages.add(pos, mmm);
                retCount++;
                //因为已经插入了一条
                lisInsertPosition.index++;
            }
        }

        return retCount;
    }

    /**
     * 移除sendState不为1的消息
     *
     * @param allMessages 消息列表
     */
    public static void retainSendingMessages(List<MessageInfo> allMessages) {
        // Removing through the iterator keeps the traversal consistent. The list must be non-null
        // and support removal.
        for (Iterator<MessageInfo> iter = allMessages.iterator(); iter.hasNext(); ) {
            MessageInfo target = iter.next();
            if (target.sendState != 1) {
                iter.remove();
            }
        }
    }

    /**
     * Every message drops to sendState 0, file messages included. resetFailedSendStates, by
     * contrast, changes only non-file messages in state 2.
     */
    public static void resetSendStates(List<MessageInfo> allMessages) {
        for(int i = 0, in = allMessages.size(); i < in; i++) {
            MessageInfo target = allMessages.get(i);
            target.sendState = 0;
        }
    }
}
