/*
 * Loads the user's chats from getChatList.do page by page, keeps the parsed entries in chats and
 * one display string per entry in rows, and opens a chat when its row is tapped. initAfterCreate
 * binds rows to chatAdapter and asks for page 0. A pull refresh asks for page 0 again, which
 * replaces chats, while any later page appends to them. Each accepted answer rebuilds rows from
 * chats, so rows index i describes chats.get(i), and the click listener depends on that.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;
import com.fenveto.common.entity.MessageCharInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;

/**
 * Message tab of the message centre: the user's chats, newest first, paged from the server; a
 * row opens the chat.
 */
public class MessageMainFragment extends ContactTabFragment {

    /**
     * Number of chats asked for per request, sent as showNum.
     */
    public static final int PAGE_SIZE = 20;

    public List<MessageCharInfo> chats = new ArrayList<MessageCharInfo>();
    public List<String> rows = new ArrayList<String>();
    public ArrayAdapter<String> chatAdapter;
    /**
     * Page of the last answer that passed the success check.
     */
    public int currentPage;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_contact_tab);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The adapter is backed by rows itself, so edits to that list appear after
        // notifyDataSetChanged.
        chatAdapter = new ArrayAdapter<String>(hostActivity, android.R.layout.simple_list_item_1, rows);
        refreshListView.setAdapter(chatAdapter);
        loadChats(0);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
    }

    @Override
    public void onPullRefresh() {
        loadChats(0);
    }

    /**
     * The request is one form field keyed by AppUtils2.dataKey, holding JSON with token, page and
     * size. page is final so the answer handler can tell replace from append. On a network error
     * only the indicator stops, and the list stays as it was.
     */
    public void loadChats(final int page) {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("currentPage", page);
        data.addProperty("showNum", PAGE_SIZE);
        Map<String, String> body = new HashMap<String, String>();
        body.put(AppUtils2.dataKey, gson.toJson(data));
        requestData("/app/message/getChatList.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onChatsLoaded(response, page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopRefreshing();
            }
        });
    }

    public void onChatsLoaded(ConfirmRequest response, int page) {
        // Stopped first so the indicator ends on a rejected answer or a parse error too.
        stopRefreshing();
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A rejected answer returns before anything is cleared, so the old list stays on
            // screen.
            if (!AppUtils2.isSuccess(object)) {
                return;
            }
            JsonElement list = object.get(AppUtils2.listKey);
            // Page 0 replaces: with 30 chats shown, a refresh clears them and shows the 20 new
            // ones. Any other page adds its entries after the existing ones.
            if (page == 0) {
                chats.clear();
            }
            // A missing or non-array list adds nothing; on page 0 the list still ends up empty.
            if (list != null && list.isJsonArray()) {
                JsonArray array = list.getAsJsonArray();
                for (JsonElement element : array) {
                    chats.add(gson.fromJson(element, MessageCharInfo.class));
                }
            }
            currentPage = page;
            // Rebuilt in full rather than appended, keeping rows the same length and order as
            // chats.
            rows.clear();
            for (MessageCharInfo chat : chats) {
                // A null field becomes "", so name "A" with null content gives the row "A\n".
                String name = chat.getUserName() == null ? "" : chat.getUserName();
                String content = chat.getContent() == null ? "" : chat.getContent();
                rows.add(name + "\n" + content);
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                int index = -1;
                for (int i = 0; i < rows.size(); i++) {
                    // Identity comparison finds the exact row object, so two chats with the same
                    // text are told apart.
                    if (rows.get(i) == item) {
                        index = i;
                        break;
                    }
                }
                // Covers both no match and a row with no chat at that index.
                if (index < 0 || index >= chats.size()) {
                    return;
                }
                MessageCharInfo chat = chats.get(index);
                // A chat with a non-empty functionUrl opens through AppRouter instead of the chat
                // page.
                if (chat.getFunctionUrl() != null && chat.getFunctionUrl().length() > 0) {
                    app.parser.AppRouter.openUrl(hostActivity, chat.getFunctionUrl(), "");
                    return;
                }
                Bundle args = new Bundle();
                args.putLong("chat_id", chat.getUid());
                // The chat page gets the id, name, company and head image through the saved args,
                // with chat_type fixed at 2.
                args.putInt("chat_type", 2);
                args.putString("chat_name", chat.getUserName());
                args.putString("chat_company", chat.getCompanyAbbr());
                args.putString("photoUrl", chat.getHeadImageUrl());
                setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.defaultAnim);
            }
        };
    }

    @Override
    public void setSelectedTab(int pageNo) {
        if (tabRadioGroup != null) {
            tabRadioGroup.check(pageNo == 1 ? R.id.tab_contact : R.id.tab_message);
        }
    }
}
