/*
 * Handles taps on chat message views. The tapped view's tag holds the message's index in the list
 * shared with BaseChatFragment, and the message type picks the action. Voice messages toggle or
 * switch playback through the fragment, and image messages open a preview of every image in the
 * list. Types 4 and 20 put ids into the current fragment's saved arguments and swap in an evaluate
 * or summary fragment on WYResearchActivity.instance. Type 22 logs the tap and opens its link, and
 * types 6, 7, 8, 11 and 12 open their activity info. The list is held by reference, so indices
 * match only while the views match the list.
 */
package chat.message.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TopicMessageHeader;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.chat.detail.BaseChatFragment;
import app.chat.detail.ServiceEvaluateFragment;
import app.chat.detail.ServiceSummaryFragment;

public class MessageClickListener implements View.OnClickListener
{   
    /**
     * Fragment that controls voice playback and marks messages read.
     */
    public BaseChatFragment adapter;
    public List<MessageInfo> messages;
    public Context context;
    
    public MessageClickListener(Context context, BaseChatFragment adapter, List<MessageInfo> messages)
    {
        this.adapter = adapter;
        this.messages = messages;
        this.context  = context;
    }
    
    /**
     * 打开对应的图片预览
     */
    public final void openImagePreview (int position)
    {
        // Walks the whole list, collecting each image message's path in order and turning the
        // tapped list position into an index among images only. Example: types [9, 2, 9, 9] with
        // position 2 give three paths and curIdx 1. If position is not an image, curIdx stays 0.
        // Every image message needs a non-null path.
        int size = messages.size();
        int realIdx = 0;
        int imgIdx  = 0;
        
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < size; i++)
        {
            MessageInfo info = messages.get(i);
            
            if (info.mMessageType == 9)
            {
                String path = info.mFilePath;
                
                // Only remote URLs are trimmed, cutting everything from the last "@" on; local
                // paths are kept whole.
                if (path.startsWith("http://") || path.startsWith("https://"))
                {
                    // 将url後面的id去掉
                    int idx = path.lastIndexOf("@");
                    if(idx != -1){
                        path = info.mFilePath.substring(0, idx);
                    }
                }
                paths.add(path);
                
                if (i == position)
                {
                    realIdx = imgIdx;
                }
                imgIdx++;
            }
        }
        
        Intent intent = new Intent(context, MultiImagePreviewActivity.class);
        intent.putStringArrayListExtra("imagePaths", paths);
        intent.putExtra("curIdx", realIdx);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {   
        // The tag must be the Integer index set when the view was bound. The size check drops taps
        // whose index is past the end of a list that has since shrunk.
        int idx = (Integer) v.getTag();  

        if(idx >= messages.size()){
            return;
        }

        // Read before the switch so the voice case can tell whether the tapped message is the one
        // already playing or pending.
        long pendingId  = adapter.getPlayingMessageId();
        MessageInfo info = messages.get(idx);


        switch(info.mMessageType)
        {
            // 语音消息
            case 2:
            {
                // Returns before markMessageRead, so a voice message that is not downloaded stays
                // unread.
                if (info.mDownloadStatus != 2) { //语音文件没有下载成功，不执行语音播放操作
                    break;
                }

                if (info.mFilePath != null)
                {
                    // For the same message, playback is stopped if it is playing; otherwise it is
                    // replayed and a page event is logged. A different message first marks the
                    // pending one played and stops the player.
                    if (pendingId == info.getMessageId())
                    {
                        // 同一个语音消息，则停止播放或恢复播放
                        if (adapter.isPlayingVoice())
                        {
                            adapter.stopPlayer(true);
                        } else {
                            adapter.playMessage(info);
                            AppUtils2.logPageEvent(context, "H31Z3");
                        }
                        
                    } else {
                        adapter.markPendingPlayed();
                        adapter.stopPlayer(false);
                        adapter.playMessage(info);
                    }

                    // An unread voice message from another user turns on the fragment's auto-play
                    // flag; the current user's own messages never do.
                    if(info.getSenderId() != AppUtils2.userInfo.getUserID()) {
                        if (info.readStatus == 0) {
                            adapter.setAutoPlay(true);
                        }
                    }
                    // Stored after playback starts, so the next tap on this message takes the
                    // same-message branch.
                    adapter.setPlayingMessageId(info.getMessageId());
                }
                adapter.markMessageRead(info);
                
                break;
            }
            // 图片消息
            case 9:
            {
                adapter.setVisible(false);
                openImagePreview(idx);
                break;
            }
            // Passes the theme id and point group id through the current fragment's saved
            // arguments. The evaluate fragment opens only when someone else sent the message,
            // while the user's own messages are just marked read.
            case 4: {
                info.readStatus = 1;
                Bundle bundle =new Bundle();
                bundle.putLong("webview_pointId", info.getThemeId());
                bundle.putLong("webview_point_groupId", info.mPointGroupId);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                //判断是不是自己发的观点
                if (info.getSenderId() != AppUtils2.userInfo.getUserID()) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.fragmentContainerId);
                }
                adapter.markMessageRead(info);
            }
            break;
            // Sends the theme id as service id, with a one-item author list holding the default
            // author code. serviceType 1 opens the evaluate fragment and 2 opens the summary
            // fragment; any other value opens nothing, but the message is still marked read.
            case 20:{
                info.readStatus = 1;
                Bundle bundle =new Bundle();
                bundle.putLong("webview_serviceId", info.getThemeId());
                ArrayList<AuthorEntity> authorEntityList = new ArrayList<>();
                AuthorEntity authorEntity = new AuthorEntity();
                authorEntity.setAuthorCode(AppUtils2.defaultAuthorCode);
                authorEntityList.add(authorEntity);
                bundle.putSerializable("serviceSummaryAuthors", authorEntityList);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                if (BaseChatFragment.serviceType == 1) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.fragmentContainerId);
                } else if (BaseChatFragment.serviceType == 2) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceSummaryFragment(), AppUtils2.fragmentContainerId);
                }
                adapter.markMessageRead(info);
            }
            break;
            case 22: {
                // The tap is logged before the URL opens, with the current user id as the resource
                // id and the link as the clicked element.
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H32";
                pageActionLogInfo.curPageNo = "H32";
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.compCode = "functionUrlClick";
                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                pageActionLogInfo.clickElementStr = info.linkUrl;
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                AppUtils2.logPageAction(this.context, pageActionLogInfo);
                AppRouter.openUrl(this.context, info.linkUrl, "");
            }
            break;
            // 活动消息
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
                // The activity opens only when the detail, header and activity info are all
                // non-null.
                MessageDetailInfo detailInfo = info.getMsgDetail();
                if (detailInfo != null) {
                    TopicMessageHeader header = detailInfo.getHeader();
                    if (header != null) {
                        ActivityInfo activityInfo = header.activityInfo;
                        if (activityInfo != null) {
                            AppUtils2.openActivity(activityInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
