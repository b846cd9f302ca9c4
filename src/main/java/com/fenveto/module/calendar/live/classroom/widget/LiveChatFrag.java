/*
 * Shows a live room's chat in a RecyclerView. initAfterCreate creates the API client, builds the
 * list and loads the room history. Later, addMsg appends incoming messages, skipping any with the
 * same text and create time as one already shown. It then flags which messages get a time
 * separator and scrolls to the newest. setupList must run before addMsg, loadHistory or the scroll
 * methods, because they use the adapter and layout manager it creates. setRole and setRoomId only
 * affect the padding and history request if called before initAfterCreate.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg.ChatMsg;
import com.fenveto.module.calendar.live.service.bean.request.DeleteMsgReq;
import com.fenveto.module.calendar.live.service.bean.response.LiveMsgResp;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.DensityUtils;
import app.ui.KeyboardUtil;
import app.live.api.LiveApi;
import k.r.h.f.i.a.adapter.ChatMsgAdapter;
import app.photo.util.DateParser;
import app.parser.AppUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChatFrag extends ResearchBaseFragment {
    @BindView(R.id.chat_msg_list)
    public RecyclerView chat_msg_list;
    public String role = "audience";
    public ChatMsgAdapter chatAdapter;
    public List<ChatMsg> chatMsgs = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public LiveApi chatApi;
    //房间号
    public int roomId = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.layout_live_chat_list);
        ButterKnife.bind(this, contentView);
    }


    public void addMsg(ChatMsg msg) {
        if (isDuplicate(msg)) {
            return;
        }

        // Time flags are recomputed over the adapter's whole list after the add, so the new
        // message can get a separator.
        this.chatAdapter.addMessage(msg);
        markShowTime(this.chatAdapter.getData());
        this.chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void onDeleteMsg(double id) {
        deleteMsg(id);
    }

    public final void deleteMsg(double msgId) {
        // Inside this anonymous request subclass, roomId names the request's own field, so the
        // fragment's value has to be read as LiveChatFrag.this.roomId. The cast drops any fraction
        // of the id, so 12.0 becomes 12.
        chatApi.deleteMessage(new DeleteMsgReq() {
            {
                roomId = String.valueOf(LiveChatFrag.this.roomId);
                id = (int) msgId;
            }
        }).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }


            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    /**
     * 加载当前直播间的历史消息
     */
    public void loadHistory() {
        chatApi.getHistoryMessages(roomId + "").enqueue(new Callback<LiveMsgResp>() {
            @Override
            public void onResponse(Call<LiveMsgResp> call, Response<LiveMsgResp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<ChatMsg> msgs = response.body().data;
                    if (msgs != null && !msgs.isEmpty()) {
                        // chatMsgs is replaced only by a non-empty history. Messages added later
                        // through addMsg go to the adapter's list, which scrollToTop does not
                        // read.
                        chatMsgs = msgs;
                        chatAdapter.setNewData(msgs);
                    }
                }
                // This runs even when the response failed or was empty, re-marking whatever
                // chatMsgs already held.
                markShowTime(chatMsgs);
                scrollToBottom();
            }

            @Override
            public void onFailure(Call<LiveMsgResp> call, Throwable t) {

            }
        });
    }

    public final void setupList() {
        chatAdapter = new ChatMsgAdapter(new ArrayList<>());
        layoutManager = new LinearLayoutManager(hostActivity);
        chat_msg_list.setLayoutManager(layoutManager);
        chat_msg_list.setAdapter(chatAdapter);
        chatAdapter.setListener(this::onDeleteMsg);
        chat_msg_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hide(hostActivity);
                // Returning false lets the list still handle the touch, so hiding the keyboard
                // does not block scrolling.
                return false;
            }
        });
        chat_msg_list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInput();
                if (view.getId() == R.id.civ_avatar) {
                    // position indexes the adapter's data. user3Id must be an integer string, or parseInt
                    // throws NumberFormatException.
                    List<ChatMsg> data = chatAdapter.getData();
                    if (!TextUtils.isEmpty(data.get(position).user3Id)) {
                        AppUtils2.openUserCard(Integer.parseInt(data.get(position).user3Id));
                    }
                }
            }
        });

        // Any role other than exactly "host", including the default "audience", gets 58 dp of
        // bottom padding.
        if (role.equals("host")) {
            chat_msg_list.setPadding(0, 0, 0, 0);
        } else {
            chat_msg_list.setPadding(0, 0, 0, DensityUtils.dp(hostActivity, 58));
        }
    }


    public final boolean isDuplicate(ChatMsg msg) {
        // Returning true here makes addMsg silently drop messages that arrive before setupList has
        // created the adapter.
        if (chatAdapter == null || chatAdapter.getData() == null) {
            return true;
        }
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > 0) {
            List<ChatMsg> chatMsgs = chatAdapter.getData();
            for (ChatMsg chatMsg : chatMsgs) {
                // Two messages count as the same when both the text and the createTime string
                // match. The check is a linear scan over all shown messages.
                if (TextUtils.equals(chatMsg.message, msg.message) && TextUtils.equals(chatMsg.createTime, msg.createTime)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 滚动到聊天列表最底，展示收到的消息
     */
    public void scrollToBottom() {
        if (null == chat_msg_list) {
            return;
        }
        // canScrollVertically(1) is true when content extends below the viewport. Only then does
        // the list switch to stacking from the end, with the last item's bottom aligned to the
        // list's bottom edge.
        if (chat_msg_list.canScrollVertically(1)) {
            layoutManager.setStackFromEnd(true);
            layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
        chat_msg_list.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * 滚动到聊天列表开始的位置
     */
    public void scrollToTop() {
        if (null == chat_msg_list) {
            return;
        }
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItemPosition > chatMsgs.size() - 1) {
            return;
        }
        // Turning off stackFromEnd lets the list anchor at the top again before it jumps to the
        // first item.
        layoutManager.setStackFromEnd(false);
        chat_msg_list.scrollToPosition(0);
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * 计算并标记需要显示的时间分割线
     */
    public final void markShowTime(List<ChatMsg> allMsgs) {
        if (allMsgs == null) {
            return;
        }
        // prevTime starts at 0, so the first message always gets a separator. It then advances
        // only when a separator is set, so each gap is measured from the last separator rather
        // than from the previous message. For 10:00:00, 10:03:00 and 10:06:00, the first and third
        // are flagged, because 10:06 is 6 minutes past 10:00, which exceeds the 300000 ms limit.
        // Flags already set to true are never cleared.
        long prevTime = 0;
        if (allMsgs != null && allMsgs.size() > 0) {
            for (ChatMsg item : allMsgs) {
                long createTime = DateParser.parseTimeMillis(item.createTime, "yyyy-MM-dd HH:mm:ss");
                if ((createTime - prevTime) > 1000 * 60 * 5) {
                    item.showTime = true;
                    prevTime = createTime;
                }
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        chatApi = ApiManager.getInstance().create(ApiConfig.baseUrl, LiveApi.class);
        setupList();
        loadHistory();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

}
