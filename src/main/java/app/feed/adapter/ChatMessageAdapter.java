/*
 * Turns a list of chat messages into list rows for an Android list view, and coordinates the voice
 * recordings shown inside some of those rows. getItemViewType maps each message's type code and
 * direction to a row type; getView reuses or inflates the matching layout, keeps a holder in the
 * view tag, and calls the holder's bind method before filling the fields every row shares. Rows
 * that navigate stage a Bundle on the activity's current base fragment and then push a new
 * fragment. Every tape player created for a research or evaluation row is kept in tapePlayers so
 * that stopTapes and onInit can reach all of them. Static TapePlayerView listeners registered in
 * the constructor refresh the list and auto-play the next unplayed recording.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenveto.common.ctrl.MClickSpanTextView;
import com.fenveto.common.ctrl.TapePlayerView;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.ChatMsgShareInfo;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.TopicMessageHeader;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.chat.detail.BaseChatFragment;
import app.log.AppLog;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.MessageListHelper;
import app.parser.TextHelper;

public class ChatMessageAdapter extends MessageListAdapter
{
    /**
     * Needed for resources, the layout inflater, formatted strings, the tape cache loader and
     * Glide image loads.
     */
    public Context context = null;
	public Resources resources = null;
	public List<MessageInfo> messages = null;
	public LayoutInflater inflater;
	/**
	 * getView compares this only with 3, which shows the bubble layout with chat name and company;
	 * any other value, including the default 2, hides it.
	 */
	public int viewMode = 2;
	/**
	 * Parsed once from the hint_text HTML resource, then shown as the whole reason text of
	 * research rows that carry audio.
	 */
	public Spanned hintText;
	/**
	 * Gains one entry each time a research or evaluation row is inflated. A row reused through
	 * convertView adds nothing, so there is one entry per inflated row view, not one per message.
	 */
	public List<TapePlayerView> tapePlayers = new LinkedList<>();
	/**
	 * Keyed by audio URL. findNextTapeMessage skips any recording whose URL is present here, and
	 * treats a null map as an empty one.
	 */
	public Map<String, TapeViewBindData> tapeBindCache = null;

	/**
	 * Shared by every row's avatar. getView installs it only together with a Long sender-id tag
	 * and removes both when there is no positive sender id, so the unboxing cast below is reached
	 * only with a tag set.
	 */
	public View.OnClickListener avatarClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			long userId = (Long) view.getTag();
			Bundle bundle = new Bundle();
			bundle.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, userId);
			// The bundle must be staged on the current base fragment before the push. Every
			// navigation in this adapter follows the same order.
			WYResearchActivity.instance.baseFragment.setTransferBundle(bundle);
			WYResearchActivity.instance.pushFragment(new PersonCenterFrag());
		}
	};

	/**
	 * Stores the list it was given in both the superclass and this class, then loads the tape
	 * cache. It registers three listeners through static TapePlayerView setters, so the callbacks
	 * belong to the player class rather than to one row, and each one calls back into this adapter
	 * instance.
	 */
	public ChatMessageAdapter(Context context, List<MessageInfo> messages, long featureId, BaseChatFragment fragment)
	{
	    super(context, messages, fragment);
		
		this.context = context;
		this.resources = this.context.getResources();
		
		this.messages = messages;
		
		// The raw resource string is parsed once here. bindResearchTip and bindEvaluateTip instead
		// concatenate the unparsed string with message text and parse the result each time.
		this.hintText = Html.fromHtml(this.resources.getString(R.string.hint_text));
        this.inflater = LayoutInflater.from(context);

		// Has to run after the context field is set, because the loader is given that context.
		this.reloadTapeBindData();

		TapePlayerView.setOnPlayFinishListener(new TapePlayerView.OnPlayFinishListener()
		{
			// findNextTapeMessage also resets the status of the recording that just finished. The
			// playback chain therefore moves forward one message at a time, and each finish starts
			// the next recording from another sender.
			@Override
			public void onPlayFinish()
			{
				//找当前播放录音的下一条录音, 然后自动播放下一条未播放语音
				MessageInfo playInfo = findNextTapeMessage();
				// Each level of the message, detail, header and bind data can be missing; if any
				// is null, nothing plays, but the list is still refreshed below.
				if (playInfo != null) {
                    MessageDetailInfo msgDetail = playInfo.getMsgDetail();
                    if (msgDetail != null) {
                        TopicMessageHeader header = msgDetail.getHeader();
                        if (header != null) {
                            TapeViewBindData tapeBind = header.mTapeViewBindData;
                            if (tapeBind != null) {
                                // Playback goes through the static player with the next message's
                                // URL and its bind data. The row that shows that message picks up
                                // the new state on the refresh that follows.
                                TapePlayerView.playTape(header.mAudioUrl, tapeBind);
                            }
                        }
                    }
                }

				//刷新界面, 修改录音状态
				notifyDataSetChanged();
			}
		});

		TapePlayerView.setOnPuaseListener(new TapePlayerView.OnPauseListener()
		{
			@Override
			public void onPause()
			{
				// A pause reported by any player pauses every recorded player, so at most the
				// paused one is left in its own state.
				stopTapes();
			}
		});

		TapePlayerView.setOnPlayerListener(new TapePlayerView.OnPlayerListener()
		{
			@Override
			public void onPlayStateChanged()
			{
				// Any change in play state redraws the whole list, so every bound tape player
				// shows its current status.
				notifyDataSetChanged();
			}
		});
	}

    /**
     * Releases the underlying player of every recorded tape view. The list itself is not cleared
     * here, so the same views are still reached by later stopTapes calls.
     */
    @Override
    public void onInit()
	{
		int count = tapePlayers.size();
		for (int i = 0; i < count; i++) {
            TapePlayerView tapePlayer = tapePlayers.get(i);
            tapePlayer.releasePlayer();
		}
	}

    /**
     * Only pauses the players; releasing them is left to onInit.
     */
    @Override
    public void onRelease()
    {
        stopTapes();
    }

    @Override
	public int getCount()
	{
		return this.messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.messages.get(position);
	}

    /**
     * The row position serves as the id, so ids move when messages are inserted or removed.
     */
    @Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Returns one of fourteen row types, always as an incoming/outgoing pair. For example, message
	 * type 4 gives 2 when incoming and 3 when outgoing, and type 22 gives 13 and 14. The value 12
	 * is never returned.
	 */
	@Override
    public int getItemViewType(int position)
	{
		MessageInfo messageInfo = (MessageInfo) this.getItem(position);
		
        // Message types 11 and 12 skip the whole switch and reach the final branch, which gives
        // them the same row types, 6 and 7, as message types 6, 7 and 8.
        if (messageInfo.mMessageType != 11 && messageInfo.mMessageType != 12) {
            // 普通消息自定义消息
            if (messageInfo.mMessageType == 20) {
                if (messageInfo.isComeMsg()) {
                    return 8;
                } else {
                    return 9;
                }
            } else if (messageInfo.mMessageType == 22) {
                if (messageInfo.isComeMsg()) {
                    return 13;
                } else {
                    return 14;
                }
			} else {
				// 公共类型消息
				switch (messageInfo.mMessageType) {
					case 3:
						if (messageInfo.isComeMsg()) {
							return 10;
						} else {
							return 11;
						}
					case 4:
						if (messageInfo.isComeMsg()) {
							return 2;
						} else {
							return 3;
						}
                    case 5:
                        if (messageInfo.isComeMsg()) {
                            return 4;
                        } else {
                            return 5;
                        }
                    case 6:
                    case 7:
                    case 8:
                        if (messageInfo.isComeMsg()) {
                            return 6;
                        } else {
                            return 7;
                        }
                    default:
                        if (messageInfo.isComeMsg()) {
                            return 0;
                        } else {
                            return 1;
                        }
				}
			}
		}

		// 活动消息
		if (messageInfo.isComeMsg()) {
			return 6;
		} else {
			return 7;
		}
	}
	
	/**
	 * Works in three phases. A recycled view is kept only if its holder matches the row type;
	 * otherwise a layout is inflated and its child views are looked up once; then the
	 * type-specific bind runs, followed by the fields shared by all rows. If the type matches no
	 * case, holder stays null and convertView is returned as it came.
	 */
	@Override
    public View getView(final int position, View convertView, ViewGroup parent)
	{
		MessageInfo messageInfo = (MessageInfo) this.getItem(position);
		int type = getItemViewType(position);
		
		// The declared type is the shared base holder, so the common fields such as avatarView and
		// rootLayout can be bound without casting.
		MessageListAdapter.MessageHolder holder = null;
		if (null != convertView) {
			Object tag = convertView.getTag();
			// A recycled view is used only when its tag holds the holder class for this type. Any
			// other tag sets convertView to null, which forces a fresh inflation in the next
			// block.
			switch (type) {
			case 0:
				if (tag instanceof LeftTextHolder) {
				    holder = (LeftTextHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 1:
				if (tag instanceof RightTextHolder) {
				    holder = (RightTextHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 2:
				if (tag instanceof LeftResearchHolder) {
				    holder = (LeftResearchHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 3:
				if (tag instanceof ImageResearchHolder) {
				    holder = (ImageResearchHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 4:
				// 左边模拟组合
				if (tag instanceof PlainSimulationHolder) {
				    holder = (PlainSimulationHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 10:
				if (tag instanceof LeftEvaluateHolder) {
				    holder = (LeftEvaluateHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 11:
				if (tag instanceof ImageEvaluateHolder) {
				    holder = (ImageEvaluateHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 5:
				if (tag instanceof ImageSimulationHolder) {
				    holder = (ImageSimulationHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 6:
				if (tag instanceof LeftActivityHolder) {
				    holder = (LeftActivityHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 7:
				if (tag instanceof RightActivityHolder) {
				    holder = (RightActivityHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 8:
				if (tag instanceof LeftScoreHolder) {
				    holder = (LeftScoreHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 9:
				if (tag instanceof ImageScoreHolder) {
				    holder = (ImageScoreHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 13:
				if (tag instanceof LeftShareHolder) {
				    holder = (LeftShareHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			case 14:
				if (tag instanceof ImageShareHolder) {
				    holder = (ImageShareHolder) (tag);
				} else {
					convertView = null;
				}
				break;
			}
		}

		// Marks that the view lookups below are needed. A recycled holder already holds its view
		// references, so lookups are skipped for it.
		boolean newViewFlag = false;
		if (null == convertView) {
			newViewFlag = true;
			switch (type) {
			case 0:
				convertView = this.inflater.inflate(R.layout.item_chat_message_4, parent, false);
				holder = new LeftTextHolder();
				convertView.setTag(holder);
				break;
			case 1:
				convertView = this.inflater.inflate(R.layout.item_chat_message_5, parent, false);
				holder = new RightTextHolder();
				convertView.setTag(holder);
				((RightTextHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 2:
				convertView = this.inflater.inflate(R.layout.item_chat_message_10, parent, false);
				holder = new LeftResearchHolder();
				convertView.setTag(holder);
				break;
			case 3:
				convertView = this.inflater.inflate(R.layout.item_chat_message_12, parent, false);
				holder = new ImageResearchHolder();
				convertView.setTag(holder);
				((ImageResearchHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 4:
				convertView = this.inflater.inflate(R.layout.item_chat_message_8, parent, false);
				holder = new PlainSimulationHolder();
				convertView.setTag(holder);
				break;
			case 5:
				convertView = this.inflater.inflate(R.layout.item_chat_message_9, parent, false);
				holder = new ImageSimulationHolder();
				convertView.setTag(holder);
				((ImageSimulationHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 6:
				convertView = this.inflater.inflate(R.layout.item_chat_message, parent, false);
				holder = new LeftActivityHolder();
				convertView.setTag(holder);
				break;
			case 7:
				convertView = this.inflater.inflate(R.layout.item_chat_message_2, parent, false);
				holder = new RightActivityHolder();
				convertView.setTag(holder);
				((RightActivityHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 8:
				convertView = this.inflater.inflate(R.layout.item_chat_message_6, parent, false);
				holder = new LeftScoreHolder();
				convertView.setTag(holder);
				break;
			case 9:
				convertView = this.inflater.inflate(R.layout.item_chat_message_7, parent, false);
				holder = new ImageScoreHolder();
				convertView.setTag(holder);
				((ImageScoreHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 10:
				convertView = this.inflater.inflate(R.layout.item_chat_message_11, parent, false);
				holder = new LeftEvaluateHolder();
				convertView.setTag(holder);
				break;
			case 11:
				convertView = this.inflater.inflate(R.layout.item_chat_message_13, parent, false);
				holder = new ImageEvaluateHolder();
				convertView.setTag(holder);
				((ImageEvaluateHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			case 13:
				convertView = this.inflater.inflate(R.layout.item_chat_message_3, parent, false);
				holder = new LeftShareHolder();
				convertView.setTag(holder);
				break;
			case 14:
				convertView = this.inflater.inflate(R.layout.item_chat_message_14, parent, false);
				holder = new ImageShareHolder();
				convertView.setTag(holder);
				((ImageShareHolder) holder).image = convertView.findViewById(R.id.chat_message_adapter_view);
				break;
			}
		}
		
		// findViewById returns null for ids a layout lacks. bubbleLayout is null-checked before it
		// is bound, and the score bind null-checks most of its own views.
		if (newViewFlag && null != holder) {
			holder.nameView = convertView.findViewById(R.id.name_view_2);
		    holder.avatarView = convertView.findViewById(R.id.avatar_view);
			holder.unreadDot = convertView.findViewById(R.id.unread_dot);
			holder.progressBar = convertView.findViewById(R.id.progress_bar_2);
			holder.timeView = convertView.findViewById(R.id.time_view);
			holder.rootLayout = convertView.findViewById(R.id.root_layout_2);
			holder.bubbleLayout = convertView.findViewById(R.id.bubble_layout);
			holder.statusText = convertView.findViewById(R.id.status_text);
			holder.infoText = convertView.findViewById(R.id.info_text);
			holder.bodyText = convertView.findViewById(R.id.body_text);

			// 不同的Holder
			if (holder instanceof VoiceMessageHolder) {
				// 文字
				((VoiceMessageHolder)holder).contentView = convertView.findViewById(R.id.chat_msg_content);
				((VoiceMessageHolder)holder).voiceIcon = convertView.findViewById(R.id.voice_icon);
				((VoiceMessageHolder)holder).extraView = convertView.findViewById(R.id.extra_view);
				((VoiceMessageHolder)holder).durationView = convertView.findViewById(R.id.duration_view);
				((VoiceMessageHolder)holder).pictureView = convertView.findViewById(R.id.picture_view);

			} else if (holder instanceof ResearchHolder) {
				// 投研
                ResearchHolder researchHolder = ((ResearchHolder)holder);
                researchHolder.typeText = convertView.findViewById(R.id.type_text_2);
                researchHolder.ratingLayout = convertView.findViewById(R.id.rating_layout);
                researchHolder.scoreLayout = convertView.findViewById(R.id.score_layout);
                researchHolder.scoreText = convertView.findViewById(R.id.score_text);
                researchHolder.scoreDescText = convertView.findViewById(R.id.score_desc_text);
                researchHolder.ratingBar = convertView.findViewById(R.id.rating_bar);
                researchHolder.authorInfoLayout = convertView.findViewById(R.id.author_info_layout);
				researchHolder.pointAuthorText = convertView.findViewById(R.id.point_author_text);
                researchHolder.evaluateHintText = convertView.findViewById(R.id.evaluate_hint_text);
                researchHolder.hintDivider = convertView.findViewById(R.id.hint_divider);
                researchHolder.pointCompanyText = convertView.findViewById(R.id.point_company_text);
                researchHolder.stockDescText = convertView.findViewById(R.id.stock_desc_text);
                researchHolder.pointLayout = convertView.findViewById(R.id.point_layout);
                researchHolder.timeText = convertView.findViewById(R.id.time_text);
                researchHolder.startPositionText = convertView.findViewById(R.id.start_position_text);
                researchHolder.endPositionText = convertView.findViewById(R.id.end_position_text);
                researchHolder.settleStartText = convertView.findViewById(R.id.settle_start_text);
                researchHolder.settleEndText = convertView.findViewById(R.id.settle_end_text);
				researchHolder.titleText = convertView.findViewById(R.id.title_text_6);
				researchHolder.authorNameText = convertView.findViewById(R.id.author_name_text);
				researchHolder.authorCompanyText = convertView.findViewById(R.id.author_company_text);
				researchHolder.recordLayout = convertView.findViewById(R.id.record_layout);
				researchHolder.authorLayout = convertView.findViewById(R.id.author_layout_2);
				researchHolder.positionLayout = convertView.findViewById(R.id.position_layout_2);
				researchHolder.topicLayout = convertView.findViewById(R.id.topic_layout);
				researchHolder.topicText = convertView.findViewById(R.id.dialogtitle);
				researchHolder.reasonText = convertView.findViewById(R.id.reason_text_2);

                //记录录音播放器
                TapePlayerView tapePlayer = convertView.findViewById(R.id.tape_player_view);
                // Each newly inflated research row registers its player once, so that stopTapes
                // and onInit can reach it later.
                researchHolder.tapePlayer = tapePlayer;
                tapePlayers.add(tapePlayer);
			}  else if (holder instanceof EvaluateHolder) {
			    // 综合评价
                EvaluateHolder evaluateHolder = ((EvaluateHolder)holder);
                // The evaluation label reuses the same id that research rows use for their
                // view-point type label.
                evaluateHolder.evaluateText = convertView.findViewById(R.id.type_text_2);
                evaluateHolder.stockDescText = convertView.findViewById(R.id.stock_desc_text);
                evaluateHolder.pointLayout = convertView.findViewById(R.id.point_layout);
                evaluateHolder.timeText = convertView.findViewById(R.id.time_text);
                evaluateHolder.startPositionText = convertView.findViewById(R.id.start_position_text);
                evaluateHolder.endPositionText = convertView.findViewById(R.id.end_position_text);
                evaluateHolder.settleStartText = convertView.findViewById(R.id.settle_start_text);
                evaluateHolder.settleEndText = convertView.findViewById(R.id.settle_end_text);
				evaluateHolder.titleText = convertView.findViewById(R.id.title_text_6);
				evaluateHolder.authorNameText = convertView.findViewById(R.id.author_name_text);
				evaluateHolder.authorCompanyText = convertView.findViewById(R.id.author_company_text);
				evaluateHolder.recordLayout = convertView.findViewById(R.id.record_layout);
				evaluateHolder.authorLayout = convertView.findViewById(R.id.author_layout_2);
				evaluateHolder.positionLayout = convertView.findViewById(R.id.position_layout_2);
				evaluateHolder.topicLayout = convertView.findViewById(R.id.topic_layout);
				evaluateHolder.topicText = convertView.findViewById(R.id.dialogtitle);
				evaluateHolder.reasonText = convertView.findViewById(R.id.reason_text_2);

                //记录录音播放器
                TapePlayerView tapePlayer = convertView.findViewById(R.id.tape_player_view);
                evaluateHolder.tapePlayer = tapePlayer;
                tapePlayers.add(tapePlayer);
			} else if (holder instanceof SimulationHolder) {
				// 模拟组合
                SimulationHolder simulationHolder = (SimulationHolder)holder;
                simulationHolder.container = convertView.findViewById(R.id.container_2);
				simulationHolder.nameText = convertView.findViewById(R.id.name_text_3);
				simulationHolder.typeText = convertView.findViewById(R.id.type_text_3);
				simulationHolder.industryText = convertView.findViewById(R.id.industry_text_2);
				simulationHolder.companyText = convertView.findViewById(R.id.company_text_2);
				simulationHolder.createTimeText = convertView.findViewById(R.id.create_time_text);
				simulationHolder.industryRankText = convertView.findViewById(R.id.industry_rank_text);
				simulationHolder.marketRankText = convertView.findViewById(R.id.market_rank_text);
				simulationHolder.profitText = convertView.findViewById(R.id.profit_text);
				simulationHolder.yieldText = convertView.findViewById(R.id.yield_text);
				simulationHolder.recordLayout = convertView.findViewById(R.id.record_layout);
			} else if (holder instanceof ActivityHolder) {
                // 活动分享
                ActivityHolder activityHolder = (ActivityHolder)holder;
                activityHolder.container = convertView.findViewById(R.id.container_2);
                activityHolder.titleText = convertView.findViewById(R.id.title_text_4);
                activityHolder.topicText = convertView.findViewById(R.id.topic_text);
                activityHolder.orgText = convertView.findViewById(R.id.org_text);
                activityHolder.analystText = convertView.findViewById(R.id.type_text_3);
                activityHolder.stockDescView = convertView.findViewById(R.id.stock_desc_text);
                activityHolder.formText = convertView.findViewById(R.id.form_text);
                activityHolder.startTimeText = convertView.findViewById(R.id.start_time_text);
			} else if (holder instanceof ScoreHolder) {
                // 批注消息
                ScoreHolder scoreHolder = (ScoreHolder)holder;
                scoreHolder.container = convertView.findViewById(R.id.container_2);
                scoreHolder.titleText = convertView.findViewById(R.id.groupSend_title);
                scoreHolder.contentText = convertView.findViewById(R.id.groupSend_content);
                scoreHolder.evaluateText = convertView.findViewById(R.id.groupSend_evaluate);
                scoreHolder.scoreText = convertView.findViewById(R.id.groupSend_score);
                scoreHolder.statusText2 = convertView.findViewById(R.id.groupSend_scoreId);
                scoreHolder.ratingBar = convertView.findViewById(R.id.rating_bar);
                scoreHolder.divider = convertView.findViewById(R.id.hint_divider);
            } else if (holder instanceof ShareHolder) {
                // 讨论组主题分享
                ShareHolder shareHolder = (ShareHolder) holder;
                shareHolder.container = convertView.findViewById(R.id.container_2);
                shareHolder.titleText = convertView.findViewById(R.id.title_text_5);
                shareHolder.contentText = convertView.findViewById(R.id.content_text);
                shareHolder.imageView = convertView.findViewById(R.id.chat_message_adapter_view_2);
            }
		}
		
		// Only reached for a type with no case above. The view is returned without binding.
		if (null == holder) {
			return convertView;
		}
		
		// Each row is bound by the method for its holder family. The holder classes are separate
		// branches of the hierarchy, so at most one of these branches matches.
		if (holder instanceof VoiceMessageHolder) {
            VoiceMessageHolder textHolder = (VoiceMessageHolder) holder;
            this.bindTextHolder(messageInfo, textHolder, position, type);
        } else if (holder instanceof ResearchHolder) {
            ResearchHolder researchHolder = (ResearchHolder) holder;
            this.bindResearchHolder(researchHolder, messageInfo, position, type);
        } else if (holder instanceof ShareHolder) {
            ShareHolder shareHolder = (ShareHolder) holder;
            this.bindShareHolder(shareHolder, messageInfo, position, type);
        } else if (holder instanceof EvaluateHolder) {
            EvaluateHolder evaluateHolder = (EvaluateHolder) holder;
            this.bindEvaluateHolder(evaluateHolder, messageInfo, position, type);
		} else if (holder instanceof SimulationHolder) {
		    SimulationHolder simulationHolder = (SimulationHolder)holder;
			this.bindSimulationHolder(simulationHolder, messageInfo, position, type);
		} else if (holder instanceof ActivityHolder) {
			ActivityHolder activityHolder = (ActivityHolder)holder;
			this.bindActivityHolder(activityHolder, messageInfo, position, type);
		} else if (holder instanceof ScoreHolder) {
            ScoreHolder scoreHolder = (ScoreHolder) holder;
            this.bindScoreHolder(scoreHolder, messageInfo, position, type);
        }

		// These fields are common to all rows and are filled after the type-specific binding.
		if (null != messageInfo) {
			holder.avatarView.setHeadPendantDelayed(messageInfo.getChatImageUrl(), messageInfo.getVuserFlag(), messageInfo.getPendantUrl());

			// 点击头像进入个人中心
			if (messageInfo.getSenderId() > 0) {
				holder.avatarView.setTag(Long.valueOf(messageInfo.getSenderId()));
				holder.avatarView.setOnClickListener(avatarClickListener);
			} else {
				holder.avatarView.setTag(null);
				holder.avatarView.setOnClickListener(null);
			}

			// A withdrawn or system message hides the whole bubble row and shows only a notice in
			// timeView. For a withdrawn message the notice is built by buildWithdrawText; for a
			// system message it is the message text.
			if (messageInfo.mbWithdrawed || messageInfo.mbIsSystemMsg) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.timeView.setVisibility(View.VISIBLE);
				if (messageInfo.mbWithdrawed) {
					// 撤回的消息
					holder.timeView.setText(this.buildWithdrawText(messageInfo));
				} else if (messageInfo.mbIsSystemMsg) {
					// 系统消息
					holder.timeView.setText(messageInfo.getMessage());
				}
			} else {
				holder.rootLayout.setVisibility(View.VISIBLE);
				holder.timeView.setVisibility(View.GONE);
			}

			// 时间和身份信息
			if (messageInfo.mbShowTime) {
				// nameView is the field that shows the formatted time, and only for messages
				// flagged to show it.
				holder.nameView.setText(messageInfo.getFormatTime());
				holder.nameView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
			
			// 是否已读
			if (!messageInfo.mbWithdrawed && messageInfo.isComeMsg()) {
			    // Marks the message read in memory as soon as its row is bound. This applies only
			    // to incoming, non-withdrawn messages of the types that shouldMarkRead accepts.
			    if (this.shouldMarkRead(messageInfo)) {
			        messageInfo.mbHasBeenRead = true;
			    }
			}

			// Not every layout contains the bubble views, hence the null check; statusText and
			// infoText are set only in view mode 3.
			if (null != holder.bubbleLayout) {
                if (this.viewMode == 3) {
                    holder.bubbleLayout.setVisibility(View.VISIBLE);
                    holder.statusText.setText(messageInfo.getChatName());
                    holder.infoText.setText(messageInfo.getChatCompany());
                } else {
                    holder.bubbleLayout.setVisibility(View.GONE);
                }
            }
		}
		
		return convertView;
	}

    /**
     * Draws the shared record history into the holder's bodyText. It does nothing when the detail
     * or its share info is missing.
     */
    public final void fillRecordHistory(MessageHolder holder, MessageInfo msgInfo, MessageDetailInfo msgDetail)
    {
        if (msgDetail != null && msgDetail.msgShareInfo != null) {
            //增加历史记录标记
            ChatMsgShareInfo msgShareInfo = msgDetail.msgShareInfo;
            msgShareInfo.fillRecordHistoryLayout(holder.bodyText);
        }
    }

    /**
     * Works in two passes. The first pass finds the first message whose tape status is 3, resets
     * that status to 0 and stops. Only if that message came from someone other than the current
     * user does the second pass search later messages. Example: [A other status 3, B mine, C other
     * with cached URL, D other with new URL and bind data] resets A, skips B and C, and returns D.
     */
    public final MessageInfo findNextTapeMessage()
    {
        //找当前播放录音之后录音记录
        MessageInfo playInfo = null;
        // Stays false when no message has status 3, or when the finished recording is the user's
        // own. In either case the method returns null, although the reset has still happened.
        boolean markFlag = false;

        int count = messages.size();
        // Declared outside the loop because the second pass starts just after the index where the
        // first pass stopped.
        int index;
        for (index = 0; index < count; index ++) {
            MessageInfo info = messages.get(index);
            MessageDetailInfo msgDetail = info.getMsgDetail();
            if (msgDetail == null) {
                continue;
            }
            TopicMessageHeader header = msgDetail.getHeader();
            if (header == null || header.mTapeViewBindData == null) {
                continue;
            }
            TapeViewBindData bindData = header.mTapeViewBindData;
            // This reset happens inside the search itself, so every call changes the bind data of
            // the first matching message.
            if (bindData.mStatus == 3) {
                bindData.mStatus = 0;
                // Identifies the current user by comparing the sender id with the logged-in user's
                // id held in AppUtils2.
                if (info.getSenderId() == AppUtils2.userInfo.getUserID()) {
                    markFlag = false;
                    break;
                } else {
                    markFlag = true;
                    break;
                }
            }
        }

        // 找之后第一条他人发送且不在缓存中的录音
        if (markFlag) {
            // A candidate must come from another sender, have a header, have an audio URL not in
            // the cache, and carry bind data. A message with no detail is passed over.
            for (int nextIndex = index + 1; nextIndex < count; nextIndex++) {
                MessageInfo nextInfo = messages.get(nextIndex);
                if (nextInfo.getSenderId() == AppUtils2.userInfo.getUserID()) {
                    continue;
                }
                MessageDetailInfo nextMsgDetail = nextInfo.getMsgDetail();
                if (nextMsgDetail != null) {
                    TopicMessageHeader nextHeader = nextMsgDetail.getHeader();
                    if (nextHeader == null) {
                        continue;
                    }
                    String filePath = nextHeader.mAudioUrl;
                    // Because the URL is used as the cache key, a null cache makes every recording
                    // a candidate.
                    if (tapeBindCache == null || !tapeBindCache.containsKey(filePath)) {
                        if (nextHeader.mTapeViewBindData != null) {
                            playInfo = nextInfo;
                            break;
                        }
                    }
                }
            }
        }

        return playInfo;
    }

    /**
     * 加载录音缓存信息
     */
    public void reloadTapeBindData()
    {
        // Whatever map loadTapeBindCache returns is what becomes the cache. The clearing or
        // creation in this branch affects only the map held before that call.
        if (tapeBindCache == null) {
            tapeBindCache = new HashMap<>();
        } else {
            tapeBindCache.clear();
        }
        // If the loader returns null, findNextTapeMessage treats no recording as cached.
        tapeBindCache = AppUtils2.loadTapeBindCache(context);
    }

    /**
     * Builds the notice shown for a withdrawn message. The sender's chat name is used when the
     * message is incoming, and the chat_message_nickname string when the user withdrew it.
     */
    public final String buildWithdrawText(MessageInfo messageInfo)
    {
        String nickname = null;
        if (messageInfo.isComeMsg()) {
            // 对方撤回消息
            nickname = messageInfo.getChatName();
        } else {
            // 自己撤回消息
            nickname = this.context.getString(R.string.chat_message_nickname);
        }
        // The chosen name fills the single argument of the chat_message_text_2 format string.
        return String.format(this.context.getString(R.string.chat_message_text_2), nickname);
    }

    /**
     * The new mode takes effect only when rows are bound again; this method does not refresh the
     * list.
     */
    public void setViewMode(int viewMode)
    {
        this.viewMode = viewMode;
    }

    /**
     * Replaces only this class's field, which getCount, getItem and findNextTapeMessage read. No
     * refresh is triggered here.
     */
    public void setMessages(List<MessageInfo> objectList)
    {
        this.messages = objectList;
    }

    /**
     * Decides which incoming message types are marked read on display. Types 20 and every type
     * that falls back to a text row are excluded; for example type 4 gives true and type 20 gives
     * false.
     */
    public final boolean shouldMarkRead(MessageInfo messageInfo)
    {
        // A null message is never marked.
        if (messageInfo == null) {
            return false;
        }
        return messageInfo.mMessageType == 3 ||
                messageInfo.mMessageType == 5 ||
                messageInfo.mMessageType == 4 ||
                messageInfo.mMessageType == 6 ||
                messageInfo.mMessageType == 8 ||
				messageInfo.mMessageType == 7 ||
                messageInfo.mMessageType == 11 ||
                messageInfo.mMessageType == 12 ||
                messageInfo.mMessageType == 22;
    }

    /**
     * Pauses every recorded player without releasing it, so playback can be resumed later.
     */
    public final void stopTapes()
    {
        //停止所有播放的录音
        int count = tapePlayers.size();
        for (int i = 0; i < count; i++) {
            TapePlayerView tapePlayer = tapePlayers.get(i);
            tapePlayer.pausePlayer();
        }
    }

	/**
	 * Builds the evaluation reason from the hint prefix followed by the theme content, with its
	 * line breaks turned into HTML. It parses the result, adds http links, adjusts the URL spans,
	 * and then bolds the first three characters.
	 */
	public final void bindEvaluateTip(EvaluateHolder holder, MessageDetailInfo msgDetail)
	{
	    // The hint markup and the content are joined before parsing, so both are read as one HTML
	    // string.
	    String evaluateTip = this.resources.getString(R.string.hint_text) + TextHelper.toHtmlLineBreaks(msgDetail.getThemeContent());
	    holder.reasonText.setText(Html.fromHtml(evaluateTip));
		TextHelper.linkifyHttp(holder.reasonText);
		TextHelper.fixUrlSpans(holder.reasonText);
		final CharSequence text = holder.reasonText.getText();
		// The text is copied into a builder so that the bold span is added while the link spans
		// already set are kept. setText is then called again with the copy.
		if (text instanceof Spannable) {
			int end = 3;
			SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
			spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.reasonText.setText(spannableBuilder);
		}
	}

    public final void bindResearchTip(ResearchHolder holder, MessageDetailInfo msgDetail)
    {
        String thesisTip = this.resources.getString(R.string.hint_text) + TextHelper.toHtmlLineBreaks(msgDetail.getThemeContent());
        holder.reasonText.setText(Html.fromHtml(thesisTip));
		TextHelper.linkifyHttp(holder.reasonText);
		TextHelper.fixUrlSpans(holder.reasonText);
		final CharSequence text = holder.reasonText.getText();
		if (text instanceof Spannable) {
			int end = 3;
			SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
			spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.reasonText.setText(spannableBuilder);
		}
    }

    /**
     * Shows a label for the view-point type and either the received rating or a prompt to rate.
     * Types 1 to 6 each set one string label; any other value hides the score layout.
     */
    public final void bindViewPointStatus(ResearchHolder holder, TopicMessageHeader header, MessageInfo message)
    {
        int pointType = header.mViewPointType;
        holder.scoreLayout.setVisibility(View.VISIBLE);
        // Each recognised type both sets the label and makes it visible, because a recycled row
        // may arrive with it in another state.
        switch (pointType) {
            case 1 : {
                String longType = this.resources.getString(R.string.write_viewpoint_long_type);
                holder.typeText.setText(longType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            case 2 : {
                String shortType = this.resources.getString(R.string.write_viewpoint_short_type);
                holder.typeText.setText(shortType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            case 3 : {
                String cashType = this.resources.getString(R.string.write_viewpoint_cash_type);
                holder.typeText.setText(cashType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            case 4 : {
                String sellType = this.resources.getString(R.string.chat_message_sell_type);
                holder.typeText.setText(sellType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            case 5 : {
                String buyType = this.resources.getString(R.string.chat_message_buy_type);
                holder.typeText.setText(buyType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            case 6 : {
                String keepType = this.resources.getString(R.string.chat_message_keep_type);
                holder.typeText.setText(keepType);
                holder.typeText.setVisibility(View.VISIBLE);
                break;
            }
            // Only the score layout is hidden here; typeText keeps whatever it held before.
            default: {
                holder.scoreLayout.setVisibility(View.GONE);
                break;
            }
        }

        // Status 1 means a rating has been given. Any other status shows the evaluate prompt and
        // its divider in place of the rating block.
        int status = header.mViewPointStatus;
        if (status == 1) {
            holder.ratingLayout.setVisibility(View.VISIBLE);
            holder.evaluateHintText.setVisibility(View.GONE);
            holder.hintDivider.setVisibility(View.GONE);
            float score = header.mViewPointScore;
            holder.ratingBar.setRating(score);
            // The score is written as its number followed by the star character.
            String scoreText = header.mViewPointScore + "星";
            holder.scoreText.setText(scoreText);
            String pointComment = header.mViewPointComment;
            if (pointComment == null || pointComment.length() == 0) {
                holder.scoreDescText.setVisibility(View.GONE);
            } else {
                holder.scoreDescText.setVisibility(View.VISIBLE);
                // The comment is parsed once, and joining it to the prefix string turns the parsed
                // comment back into its plain text. The outer parse therefore sees the prefix
                // markup followed by the comment's text.
                holder.scoreDescText.setText(Html.fromHtml(this.resources.getString(R.string.chat_message_html_from_html) +
                        Html.fromHtml(TextHelper.toHtmlLineBreaks(header.mViewPointComment))));
            }
        } else {
            holder.ratingLayout.setVisibility(View.GONE);
            holder.evaluateHintText.setVisibility(View.VISIBLE);
            holder.hintDivider.setVisibility(View.VISIBLE);
            // Service type 2 always shows "awaiting the other party's evaluation". Service type 0
            // shows it only for the user's own message; every other case asks the viewer to
            // evaluate.
            int serviceType = BaseChatFragment.serviceType;
            if (serviceType == 2) {
                holder.evaluateHintText.setText("待对方评价");
            } else if (serviceType == 0 && message.getSenderId() == AppUtils2.userInfo.getUserID()) {
                // 我发出去的消息
                holder.evaluateHintText.setText("待对方评价");
            } else {
                holder.evaluateHintText.setText("请评价");
            }
        }
    }

    /**
     * The message detail and its header must not be null, since both are dereferenced before any
     * check. When no activity info is attached, the method returns before changing any view.
     */
    public final void bindActivityHolder(ActivityHolder holder, MessageInfo info, int position, int type)
    {
        MessageDetailInfo msgDetail = info.getMsgDetail();
        // Container tag, long click and click use the shared listeners from the superclass; the
        // tag carries the row position.
        ActivityInfo activityInfo = msgDetail.getHeader().activityInfo;
        if (activityInfo == null) {
            return;
        }
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnLongClickListener(longClickListener);
        holder.container.setOnClickListener(clickListener);
        holder.titleText.setText(info.title);

        String analystNames;
        // A message whose send state is not 1 takes its content and analyst names from the
        // activity data. Send state 1 uses the message topic and the raw analysts value instead.
        if (info.sendState != 1) {
            holder.topicText.setText(MessageInfo.getActivityContent(info.mMessageType, info.getMessage()));
            analystNames = activityInfo.getAnalystNames();
        } else {
            holder.topicText.setText(info.getTopic());
            analystNames = activityInfo.getAnalysts();
        }
        if (analystNames != null && analystNames.length() > 0) {
            holder.analystText.setText(analystNames);
            holder.analystText.setVisibility(View.VISIBLE);
        } else {
            holder.analystText.setText("");
            holder.analystText.setVisibility(View.GONE);
        }

        String orgName = activityInfo.mOrgName;
        if (orgName != null && orgName.length() > 0) {
            holder.orgText.setText(activityInfo.mOrgName);
            holder.orgText.setVisibility(View.VISIBLE);
        } else {
            holder.orgText.setVisibility(View.GONE);
        }

        if (msgDetail != null) {
            // The stock line is shown only when the detail has at least one security and a
            // non-empty description; applySecuLinks runs after the text is set.
            if (msgDetail.getSecuList().size() > 0 && msgDetail.getStockDesc() != null && !msgDetail.getStockDesc().isEmpty()) {
                holder.stockDescView.setmDataSubTitle(msgDetail.getStockDesc());
                holder.stockDescView.applySecuLinks();
                holder.stockDescView.setVisibility(View.VISIBLE);
            } else {
                holder.stockDescView.setVisibility(View.GONE);
            }
        }

        String form = activityInfo.mForm;
        if (form != null && form.trim().length() > 0) {
            holder.formText.setVisibility(View.VISIBLE);
            holder.formText.setText(activityInfo.mForm);
        } else {
            holder.formText.setVisibility(View.GONE);
        }
        holder.startTimeText.setText(DateUtils.formatActivityTime(activityInfo.mStartTime));

        // Incoming rows pass no image to the send indicator, while outgoing rows pass their extra
        // image view.
        if (type == 6) {
            MessageListHelper.updateSendIndicator(info, holder.progressBar, null, type);
        } else if (type == 7) {
            RightActivityHolder rightHolder = (RightActivityHolder) holder;
            MessageListHelper.updateSendIndicator(info, rightHolder.progressBar, rightHolder.image, type);
        }
    }

    /**
     * Binds a discussion-topic share: the title, the message text and an icon loaded through
     * Glide. The icon shows a default picture while loading, with no fade.
     */
    public final void bindShareHolder(ShareHolder holder, MessageInfo info, int position, int type)
    {
        info.getMsgDetail().getHeader();
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(clickListener);
        holder.container.setOnLongClickListener(longClickListener);
        // The message detail and header are read before this check, so the message must not be
        // null in any case.
        if (info != null) {
            holder.titleText.setText(info.title);
            holder.contentText.setText(info.getMessage());
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(info.iconUrl).placeholder(R.drawable.default_pic)).dontAnimate()).into(holder.imageView);
        }

        if (type == 13) {
            MessageListHelper.updateSendIndicator(info, holder.progressBar, null, type);
        } else if (type == 14) {
            ImageShareHolder imageHolder = (ImageShareHolder) holder;
            MessageListHelper.updateSendIndicator(info, imageHolder.progressBar, imageHolder.image, type);
        }
    }

    /**
     * Sets the tag and runs the inherited content and unread-dot binding before the message text
     * is set.
     */
    public final void bindTextHolder(MessageInfo info, VoiceMessageHolder holder, int position, int type)
    {
        holder.contentView.setTag(Integer.valueOf(position));
        bindContent(info, holder, position, type);
        bindUnreadDot(info, holder, type);
        holder.contentView.setOnClickListener(clickListener);
        holder.contentView.setOnLongClickListener(longClickListener);

        // Row type 0 is the incoming text row and 1 is the outgoing one with the extra image view.
        if (type == 0) {
            MessageListHelper.updateSendIndicator(info, holder.progressBar, null, type);
        } else if (type == 1) {
            RightTextHolder rightHolder = (RightTextHolder) holder;
            MessageListHelper.updateSendIndicator(info, rightHolder.progressBar, rightHolder.image, type);
        }

        // Non-empty text is parsed as HTML. An empty or null message is passed to setText
        // unchanged, which avoids parsing an empty string.
        if (!TextUtils.isEmpty(info.getMessage())) {
            holder.contentView.setText(Html.fromHtml(info.getMessage()));
        } else {
            holder.contentView.setText(info.getMessage());
        }
        // Linking and span adjustment act on the text currently in the view, so they must run
        // after setText.
        TextHelper.linkifyHttp(holder.contentView);
        TextHelper.fixUrlSpans(holder.contentView);
    }

    /**
     * Binds a score message. Its visible parts depend on the service type, the message status and
     * read-only mode, and the read-only block runs last so it overrides both service-type blocks.
     */
    public final void bindScoreHolder(ScoreHolder holder, MessageInfo info, int position, int type)
    {
        holder.container.setTag(Integer.valueOf(position));
        // The dot is shown only for type-20 messages that are unread while the chat is not
        // read-only. INVISIBLE keeps the dot's space in the layout.
        boolean showUnread = info.mMessageType == 20 && info.readStatus == 0 && !BaseChatFragment.readOnlyMode;
        holder.unreadDot.setVisibility(showUnread ? View.VISIBLE : View.INVISIBLE);
        // In read-only mode no click listener is set here, so a reused row keeps any listener it
        // already had.
        if (!BaseChatFragment.readOnlyMode) {
            holder.container.setOnClickListener(clickListener);
        }

        if (holder.titleText != null && info.mTitle != null) {
            holder.titleText.setText(info.mTitle);
        }
        if (holder.contentText != null && info.mContent != null) {
            // A positive group id puts the chat_message_text prefix in front of the content and
            // parses the result as HTML. Otherwise the plain content is shown.
            if (info.mMsgGroupId > 0L) {
                String content = this.resources.getString(R.string.chat_message_text) + info.mContent;
                holder.contentText.setText(Html.fromHtml(content));
            } else {
                holder.contentText.setText(info.mContent);
            }
        }
        if (holder.evaluateText != null && info.mEvaluate != null) {
            holder.evaluateText.setText(info.mEvaluate);
        }
        if (holder.scoreText != null) {
            holder.scoreText.setText("" + info.mScore);
            holder.ratingBar.setRating(info.mScore);
        }

        // For service type 1, status 0 replaces the evaluate text with a centred prompt and hides
        // the score views. Status 1 shows all score views and aligns the evaluate text left; any
        // other status leaves visibility unchanged.
        if (BaseChatFragment.serviceType == 1 && !BaseChatFragment.readOnlyMode) {
            if (info.mStatus == 0) {
                if (holder.evaluateText != null && info.mEvaluate != null) {
                    holder.evaluateText.setText(this.resources.getString(R.string.chat_message_evaluate_text_text));
                    holder.evaluateText.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.evaluateText.setVisibility(View.VISIBLE);
                }
                if (holder.scoreText != null) {
                    holder.scoreText.setVisibility(View.GONE);
                }
                if (holder.statusText2 != null) {
                    holder.statusText2.setVisibility(View.GONE);
                }
                if (holder.ratingBar != null) {
                    holder.ratingBar.setVisibility(View.GONE);
                }
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else if (info.mStatus == 1) {
                if (holder.evaluateText != null && info.mEvaluate != null) {
                    holder.evaluateText.setVisibility(View.VISIBLE);
                    holder.evaluateText.setGravity(Gravity.LEFT);
                }
                if (holder.statusText2 != null) {
                    holder.statusText2.setVisibility(View.VISIBLE);
                }
                if (holder.scoreText != null) {
                    holder.scoreText.setVisibility(View.VISIBLE);
                }
                if (holder.ratingBar != null) {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                }
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        // The same layout rules as service type 1, differing only in the prompt string used for
        // status 0.
        if (BaseChatFragment.serviceType == 2 && !BaseChatFragment.readOnlyMode) {
            if (info.mStatus == 0) {
                if (holder.evaluateText != null && info.mEvaluate != null) {
                    holder.evaluateText.setText(this.resources.getString(R.string.chat_message_evaluate_text_text_2));
                    holder.evaluateText.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.evaluateText.setVisibility(View.VISIBLE);
                }
                if (holder.scoreText != null) {
                    holder.scoreText.setVisibility(View.GONE);
                }
                if (holder.statusText2 != null) {
                    holder.statusText2.setVisibility(View.GONE);
                }
                if (holder.ratingBar != null) {
                    holder.ratingBar.setVisibility(View.GONE);
                }
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else if (info.mStatus == 1) {
                if (holder.evaluateText != null && info.mEvaluate != null) {
                    holder.evaluateText.setVisibility(View.VISIBLE);
                    holder.evaluateText.setGravity(Gravity.LEFT);
                }
                if (holder.statusText2 != null) {
                    holder.statusText2.setVisibility(View.VISIBLE);
                }
                if (holder.scoreText != null) {
                    holder.scoreText.setVisibility(View.VISIBLE);
                }
                if (holder.ratingBar != null) {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                }
                if (holder.divider != null) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        // Read-only mode hides all five score views without null checks, so every score layout
        // must contain them.
        if (BaseChatFragment.readOnlyMode) {
            holder.evaluateText.setVisibility(View.GONE);
            holder.scoreText.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.statusText2.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Row type 8 is incoming and 9 is outgoing; only the outgoing row has the image view.
        if (type == 8) {
            MessageListHelper.updateSendIndicator(info, holder.progressBar, null, type);
        } else if (type == 9) {
            ImageScoreHolder imageHolder = (ImageScoreHolder) holder;
            MessageListHelper.updateSendIndicator(info, imageHolder.progressBar, imageHolder.image, type);
        }
    }

    /**
     * Binds a simulation portfolio share. Requires a non-null detail and header, and returns
     * before changing any view when the header has no portfolio info.
     */
    public final void bindSimulationHolder(final SimulationHolder holder, MessageInfo info, int position, int type)
    {
        MessageDetailInfo msgDetail = info.getMsgDetail();
        SimulationCombDetailInfo simulationDetailInfo = msgDetail.getHeader().simulationDetailInfo;
        if (simulationDetailInfo == null) {
            return;
        }

        // With share info, the name comes from the share title, and the record history is filled
        // when its record count is above zero. Without it, the record layout is hidden and the
        // portfolio's own name is used.
        ChatMsgShareInfo msgShareInfo = msgDetail.msgShareInfo;
        if (msgShareInfo != null) {
            if (msgShareInfo.getRecordNum() > 0) {
                holder.recordLayout.setVisibility(View.VISIBLE);
                fillRecordHistory(holder, info, msgDetail);
            }
            holder.nameText.setText(msgDetail.msgShareInfo.mTitle);
        } else {
            holder.recordLayout.setVisibility(View.GONE);
            holder.nameText.setText(simulationDetailInfo.getZhmc());
        }
        holder.container.setOnLongClickListener(longClickListener);
        holder.typeText.setText(simulationDetailInfo.getZzmc());
        holder.industryText.setText(simulationDetailInfo.getHyms());
        holder.companyText.setText(simulationDetailInfo.getJgmc());
        // The stored creation time is parsed with the date-time format and shown with the
        // date-only format. On a parse failure the error is logged and the creation time view
        // keeps its previous text.
        try {
            Date date = DateUtils.dateTimeFormat.parse(simulationDetailInfo.getCjsj());
            String createTime = DateUtils.dateFormat.format(date);
            holder.createTimeText.setText(this.context.getString(R.string.create_time_text_text) + createTime);
        } catch (Exception exception) {
            exception.printStackTrace();
            AppLog.logErrorMessage("解析模拟组合创建时间失败！" + exception.getMessage(), true);
        }
        holder.industryRankText.setText(this.context.getString(R.string.common_yield_label_text_text_2) + simulationDetailInfo.getIndustryRankingDisplayText());
        holder.marketRankText.setText(this.context.getString(R.string.chat_message_market_rank_text_text) + simulationDetailInfo.getMarketRankingDisplayText());
        holder.profitText.setText(simulationDetailInfo.getLjsy());
        holder.profitText.setTextColor(simulationDetailInfo.getAccumlateBenefitColor(this.resources));
        holder.yieldText.setText(simulationDetailInfo.mYieldDesc);

        holder.container.setTag(Integer.valueOf(position));
        // The listener reads the position from the container tag at click time and fetches the
        // message again. It therefore follows the position this row was most recently bound to.
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tag is the position set just above, so it is always an Integer.
                int index = (Integer) holder.container.getTag();
                TopicMessageHeader header = ((MessageInfo) getItem(index)).getMsgDetail().getHeader();
                long id = header.simulationDetailInfo.getId();
                String name = header.simulationDetailInfo.getZhmc();
                // Only a positive portfolio id opens the group detail screen; the id and the name
                // go in the staged bundle.
                if (id > 0L) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(GroupDetailNewFrag.KEY_GROUP_ID, id);
                    bundle.putString(GroupDetailNewFrag.KEY_GROUP_NAME, name);
                    WYResearchActivity.instance.baseFragment.setTransferBundle(bundle);
                    WYResearchActivity.instance.pushFragmentWithFlag(new GroupDetailNewFrag(), AppUtils2.groupDetailFlag);
                }
            }
        });

        if (type == 4) {
            MessageListHelper.updateSendIndicator(info, holder.progressBar, null, type);
        } else if (type == 5) {
            ImageSimulationHolder imageHolder = (ImageSimulationHolder) holder;
            MessageListHelper.updateSendIndicator(info, imageHolder.progressBar, imageHolder.image, type);
        }
    }

    /**
     * Binds a research view point: unread dot, share or title header, stock line, positions or
     * topic, audio or written reason, rating status, point author, creation time, and an optional
     * link to a web page. Requires a non-null message detail.
     */
    public final void bindResearchHolder(ResearchHolder holder, final MessageInfo message, int position, int type)
    {
        MessageDetailInfo msgDetail = message.getMsgDetail();
        // Unread means read status 0 on a message sent by someone else; the user's own messages
        // never show the dot.
        boolean unread = message.readStatus == 0 && message.getSenderId() != AppUtils2.userInfo.getUserID();
        holder.unreadDot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        holder.pointLayout.setTag(Integer.valueOf(position));
        holder.pointLayout.setOnLongClickListener(longClickListener);
        holder.reasonText.setTag(Integer.valueOf(position));
        holder.reasonText.setOnLongClickListener(longClickListener);

        // With share info, a non-null share title shows the title and author line, and a positive
        // record count fills the history. Without share info, the author line and history are
        // hidden and the message title is used.
        ChatMsgShareInfo msgShareInfo = msgDetail.msgShareInfo;
        if (msgShareInfo != null) {
            String shareTitle = msgShareInfo.mTitle;
            if (shareTitle != null) {
                holder.titleText.setText(shareTitle);
                String authorName = msgDetail.msgShareInfo.mAuthorName;
                if (authorName != null) {
                    holder.authorNameText.setText(authorName);
                }
                String authorCompany = msgDetail.msgShareInfo.mAuthorCompany;
                if (authorCompany != null) {
                    holder.authorCompanyText.setText(authorCompany);
                }
                holder.titleText.setVisibility(View.VISIBLE);
                holder.authorLayout.setVisibility(View.VISIBLE);
            }
            if (msgDetail.msgShareInfo.getRecordNum() > 0) {
                holder.recordLayout.setVisibility(View.VISIBLE);
                fillRecordHistory(holder, message, msgDetail);
            }
        } else {
            holder.authorLayout.setVisibility(View.GONE);
            String title = message.title;
            if (title != null) {
                holder.titleText.setText(title);
                holder.titleText.setVisibility(View.VISIBLE);
            }
            holder.recordLayout.setVisibility(View.GONE);
        }

        msgDetail.getSecuList();
        String stockDesc = msgDetail.getStockDesc();
        if (stockDesc != null && !stockDesc.isEmpty()) {
            holder.stockDescText.setText(stockDesc);
            holder.stockDescText.setVisibility(View.VISIBLE);
        } else {
            holder.stockDescText.setVisibility(View.GONE);
        }

        // Theme type 1 shows the four price positions formatted with priceFormat. Type 2 shows the
        // topic when one is present; any other type changes neither layout.
        int themeType = msgDetail.getThemeType();
        if (themeType == 1) {
            holder.positionLayout.setVisibility(View.VISIBLE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.startPositionText.setText(AppUtils2.priceFormat.format(msgDetail.getStartPosition()));
            holder.endPositionText.setText(AppUtils2.priceFormat.format(msgDetail.getEndPosition()));
            holder.settleStartText.setText(AppUtils2.priceFormat.format(msgDetail.getSettleStartPosition()));
            holder.settleEndText.setText(AppUtils2.priceFormat.format(msgDetail.getSettleEndPosition()));
        } else if (themeType == 2) {
            holder.positionLayout.setVisibility(View.GONE);
            String topic = message.getTopic();
            if (topic != null && topic.length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(topic);
            } else {
                holder.topicLayout.setVisibility(View.GONE);
            }
        }

        if (type == 2) {
            MessageListHelper.updateSendIndicator(message, holder.progressBar, null, type);
        } else if (type == 3) {
            ImageResearchHolder imageHolder = (ImageResearchHolder) holder;
            MessageListHelper.updateSendIndicator(message, imageHolder.progressBar, imageHolder.image, type);
        }

        // The tape player's tag carries the row position like the other tagged views.
        holder.tapePlayer.setTag(Integer.valueOf(position));
        TopicMessageHeader header = msgDetail.getHeader();
        if (header != null) {
            String audioUrl = header.mAudioUrl;
            // A recording counts as present only when its URL is non-blank. Its bind data must
            // then not be null, since it is dereferenced next.
            if (audioUrl != null && audioUrl.trim().length() > 0) {
                holder.tapePlayer.setVisibility(View.VISIBLE);
                TapeViewBindData tapeBind = header.mTapeViewBindData;
                // A bind id of 0 is replaced by the theme id before binding.
                if (tapeBind.mId == 0L) {
                    tapeBind.mId = header.getThemeId();
                }
                holder.tapePlayer.bindTape(header.mAudioDuration, header.mAudioUrl, header.mTapeViewBindData);
                holder.reasonText.setText(hintText);
            } else {
                holder.tapePlayer.setVisibility(View.GONE);
                bindResearchTip(holder, msgDetail);
            }
            bindViewPointStatus(holder, header, message);

            // The author block is hidden first and shown again if either the author name or the
            // company is non-empty. For example, an empty name with a company present shows the
            // block with only the company filled.
            holder.authorInfoLayout.setVisibility(View.GONE);
            String pointAuthorName = header.pointAuthorName;
            if (pointAuthorName != null && !pointAuthorName.isEmpty()) {
                holder.pointAuthorText.setText(pointAuthorName);
                holder.authorInfoLayout.setVisibility(View.VISIBLE);
            }
            String pointCompanyAbbr = header.pointCompanyAbbr;
            if (pointCompanyAbbr != null && !pointCompanyAbbr.isEmpty()) {
                holder.pointCompanyText.setText(pointCompanyAbbr);
                holder.authorInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tapePlayer.setVisibility(View.GONE);
            bindResearchTip(holder, msgDetail);
        }

        if (msgDetail.getFormatThemeTime() != null) {
            holder.timeText.setText(this.context.getString(R.string.create_time_text_text) + DateUtils.formatDisplayTime(msgDetail.getFormatThemeTime()));
        }

        // A non-blank point URL selects the highlighted bubble background and opens the URL in a
        // web view on click. Otherwise the plain background is used and the shared click listener
        // applies; the incoming and outgoing holders use different drawables.
        String pointUrl = message.mPointUrl;
        if (pointUrl != null && pointUrl.trim().length() > 0) {
            if (holder instanceof LeftResearchHolder) {
                holder.pointLayout.setBackgroundResource(R.drawable.chatfrom_o_bg);
            } else {
                holder.pointLayout.setBackgroundResource(R.drawable.chatto_o_bg);
            }
            holder.pointLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", message.mPointUrl);
                    WYResearchActivity.instance.baseFragment.setTransferBundle(bundle);
                    WYResearchActivity.instance.pushFragment(new WebViewFrag());
                }
            });
        } else {
            if (holder instanceof LeftResearchHolder) {
                holder.pointLayout.setBackgroundResource(R.drawable.chatfrom_bg);
            } else {
                holder.pointLayout.setBackgroundResource(R.drawable.chatto_white_bg);
            }
            holder.pointLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Binds an evaluation message with the same header, position, audio and link layout as
     * bindResearchHolder. It also shows a coloured evaluation label, and it shows no unread dot,
     * rating block or point author.
     */
    public final void bindEvaluateHolder(EvaluateHolder holder, final MessageInfo message, int position, int type)
    {
        MessageDetailInfo msgDetail = message.getMsgDetail();
        holder.pointLayout.setTag(Integer.valueOf(position));
        holder.pointLayout.setOnLongClickListener(longClickListener);
        holder.reasonText.setTag(Integer.valueOf(position));
        holder.reasonText.setOnLongClickListener(longClickListener);

        ChatMsgShareInfo msgShareInfo = msgDetail.msgShareInfo;
        if (msgShareInfo != null) {
            String shareTitle = msgShareInfo.mTitle;
            if (shareTitle != null) {
                holder.titleText.setText(shareTitle);
                String authorName = msgDetail.msgShareInfo.mAuthorName;
                if (authorName != null) {
                    holder.authorNameText.setText(authorName);
                }
                String authorCompany = msgDetail.msgShareInfo.mAuthorCompany;
                if (authorCompany != null) {
                    holder.authorCompanyText.setText(authorCompany);
                }
                holder.titleText.setVisibility(View.VISIBLE);
                holder.authorLayout.setVisibility(View.VISIBLE);
            }
            if (msgDetail.msgShareInfo.getRecordNum() > 0) {
                holder.recordLayout.setVisibility(View.VISIBLE);
                fillRecordHistory(holder, message, msgDetail);
            }
        } else {
            holder.authorLayout.setVisibility(View.GONE);
            String title = message.title;
            if (title != null) {
                holder.titleText.setText(title);
                holder.titleText.setVisibility(View.VISIBLE);
            }
            holder.recordLayout.setVisibility(View.GONE);
        }

        // The label text and its colour both come from the detail; the colour is looked up by
        // evaluation state through AppUtils2.
        int evaluateState = msgDetail.getEvaluateState();
        String evaluateDesc = msgDetail.getEvaluateDesc();
        holder.evaluateText.setText(evaluateDesc);
        holder.evaluateText.setTextColor(AppUtils2.getEvaluateColor(this.context, evaluateState));
        holder.evaluateText.setVisibility(View.VISIBLE);

        // Shown when the security list exists and the description is not exactly the empty string.
        if (msgDetail.getSecuList() != null && !"".equals(msgDetail.getStockDesc())) {
            holder.stockDescText.setText(msgDetail.getStockDesc());
            holder.stockDescText.setVisibility(View.VISIBLE);
        } else {
            holder.stockDescText.setVisibility(View.GONE);
        }

        int themeType = msgDetail.getThemeType();
        if (themeType == 1) {
            holder.positionLayout.setVisibility(View.VISIBLE);
            holder.topicLayout.setVisibility(View.GONE);
            holder.startPositionText.setText(AppUtils2.priceFormat.format(msgDetail.getStartPosition()));
            holder.endPositionText.setText(AppUtils2.priceFormat.format(msgDetail.getEndPosition()));
            holder.settleStartText.setText(AppUtils2.priceFormat.format(msgDetail.getSettleStartPosition()));
            holder.settleEndText.setText(AppUtils2.priceFormat.format(msgDetail.getSettleEndPosition()));
        } else if (themeType == 2) {
            holder.positionLayout.setVisibility(View.GONE);
            String topic = message.getTopic();
            if (topic != null && topic.length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(topic);
            } else {
                holder.topicLayout.setVisibility(View.GONE);
            }
        }

        if (type == 10) {
            MessageListHelper.updateSendIndicator(message, holder.progressBar, null, type);
        } else if (type == 11) {
            ImageEvaluateHolder imageHolder = (ImageEvaluateHolder) holder;
            MessageListHelper.updateSendIndicator(message, imageHolder.progressBar, imageHolder.image, type);
        }

        holder.tapePlayer.setTag(Integer.valueOf(position));
        TopicMessageHeader header = msgDetail.getHeader();
        if (header != null) {
            String audioUrl = header.mAudioUrl;
            // Same rule as research rows: a non-blank URL requires non-null bind data, and an id
            // of 0 takes the theme id.
            if (audioUrl != null && audioUrl.trim().length() > 0) {
                holder.tapePlayer.setVisibility(View.VISIBLE);
                TapeViewBindData tapeBind = header.mTapeViewBindData;
                if (tapeBind.mId == 0L) {
                    tapeBind.mId = header.getThemeId();
                }
                holder.tapePlayer.bindTape(header.mAudioDuration, header.mAudioUrl, header.mTapeViewBindData);
                // With audio present, the reason line keeps only the literal "Reason:" label
                // instead of the hint markup used by research rows.
                holder.reasonText.setText("理由：");
            } else {
                holder.tapePlayer.setVisibility(View.GONE);
                bindEvaluateTip(holder, msgDetail);
            }
        } else {
            holder.tapePlayer.setVisibility(View.GONE);
            bindEvaluateTip(holder, msgDetail);
        }

        if (msgDetail.getFormatThemeTime() != null) {
            holder.timeText.setText(this.context.getString(R.string.create_time_text_text) + DateUtils.formatDisplayTime(msgDetail.getFormatThemeTime()));
            holder.timeText.setVisibility(View.VISIBLE);
        }

        String pointUrl = message.mPointUrl;
        if (pointUrl != null && pointUrl.trim().length() > 0) {
            if (holder instanceof LeftEvaluateHolder) {
                holder.pointLayout.setBackgroundResource(R.drawable.chatfrom_o_bg);
            } else {
                holder.pointLayout.setBackgroundResource(R.drawable.chatto_o_bg);
            }
            holder.pointLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", message.mPointUrl);
                    WYResearchActivity.instance.baseFragment.setTransferBundle(bundle);
                    WYResearchActivity.instance.pushFragment(new WebViewFrag());
                }
            });
        } else {
            if (holder instanceof LeftEvaluateHolder) {
                holder.pointLayout.setBackgroundResource(R.drawable.chatfrom_bg);
            } else {
                holder.pointLayout.setBackgroundResource(R.drawable.chatto_white_bg);
            }
            // Without a point URL, this row has no click listener at all, unlike research rows,
            // which fall back to the shared listener.
            holder.pointLayout.setOnClickListener(null);
        }
    }

	/**
	 * Android requires every value returned by getItemViewType to lie between 0 and this count
	 * minus one. The largest type returned is 14, so 15 is needed.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 15;
	}

    /** 左边文字 */
	public static class LeftTextHolder extends VoiceMessageHolder
	{

    }
    
    /** 右边文字 */
    public static class RightTextHolder extends VoiceMessageHolder
	{
        /**
         * Extra view found when the outgoing row is created and passed to updateSendIndicator
         * together with the progress bar.
         */
        public ImageView image;
    }

    /** 投研类型 */
    public static class ResearchHolder extends MessageHolder
	{
	    public TextView typeText;
	    public LinearLayout ratingLayout;
	    public LinearLayout scoreLayout;
	    public RatingBar ratingBar;
	    public TextView scoreText;
	    public TextView scoreDescText;
	    public LinearLayout authorInfoLayout;
	    public TextView pointAuthorText;
	    public TextView pointCompanyText;
	    public TextView evaluateHintText;
	    public View hintDivider;
	    public LinearLayout topicLayout;
	    public TextView topicText;
	    public LinearLayout positionLayout;
	    public LinearLayout pointLayout;
	    public TextView titleText;
	    public TextView authorNameText;
	    public TextView authorCompanyText;
	    public LinearLayout authorLayout;
	    /**
	     * Set only when a research row is inflated; the same view is also added to the adapter's
	     * tapePlayers list.
	     */
	    public TapePlayerView tapePlayer;
	    public TextView reasonText;
	    public TextView timeText;
	    public TextView stockDescText;
	    public TextView startPositionText;
	    public TextView endPositionText;
	    public TextView settleStartText;
	    public TextView settleEndText;
	}

    /** 左边投研类型 */
    public static class LeftResearchHolder extends ResearchHolder
	{
	}

    /** 右边投研类型 */
    public static class ImageResearchHolder extends ResearchHolder
	{
	    public ImageView image;
    }

    /** 模拟组合分享 */
    public static class SimulationHolder extends MessageHolder
    {
        public LinearLayout container;
        public TextView nameText;
        public TextView typeText;
        public TextView industryText;
        public TextView companyText;
        public TextView createTimeText;
        public TextView industryRankText;
        public TextView marketRankText;
        public TextView profitText;
        public TextView yieldText;
    }

    /** 左边模拟组合分享 */
    public static class PlainSimulationHolder extends SimulationHolder
    {
    }

    /** 右边模拟组合分享 */
    public static class ImageSimulationHolder extends SimulationHolder
    {
        public ImageView image;
    }

    /** 活动分享 */
    public static class ActivityHolder extends MessageHolder
    {
        public LinearLayout container;
        public TextView titleText;
        public TextView topicText;
        public TextView orgText;
        public TextView analystText;
		/**
		 * Uses the custom span text view so that security links can be applied after the stock
		 * description is set.
		 */
		public MClickSpanTextView stockDescView;
        public TextView formText;
        public TextView startTimeText;
    }

    /** 左边活动分享 */
    public static class LeftActivityHolder extends ActivityHolder
    {
    }

    /** 右边活动分享 */
    public static class RightActivityHolder extends ActivityHolder
    {
        public ImageView image;
    }

    /** 批注 */
    public static class ScoreHolder extends MessageHolder
    {
        public LinearLayout container;
        public TextView titleText;
        public TextView contentText;
        public TextView evaluateText;
        public TextView scoreText;
        /**
         * Bound to the groupSend_scoreId view and shown or hidden together with the score and
         * rating views.
         */
        public TextView statusText2;
        public RatingBar ratingBar;
        public View divider;
    }

    /** 左边评分消息 */
    public static class LeftScoreHolder extends ScoreHolder
    {
    }

    /** 右边评分消息 */
    public static class ImageScoreHolder extends ScoreHolder
    {
        public ImageView image;
    }

    /** 讨论组主题分享 */
    public static class ShareHolder extends MessageHolder
    {
        public LinearLayout container;
        public TextView titleText;
        public TextView contentText;
        public ImageView imageView;
    }

    /** 左边分享 */
    public static class LeftShareHolder extends ShareHolder
    {
    }

    /** 右边分享 */
    public static class ImageShareHolder extends ShareHolder
    {
        public ImageView image;
    }

	/** 综合评价类型 */
	public static class EvaluateHolder extends MessageHolder
	{
	    public LinearLayout authorLayout;
	    public TapePlayerView tapePlayer;
		public TextView reasonText;
		public TextView timeText;
		/**
		 * Looked up under the same id that research rows use for typeText, and coloured by
		 * evaluation state when bound.
		 */
		public TextView evaluateText;
		public TextView stockDescText;
		public TextView startPositionText;
		public TextView endPositionText;
		public TextView settleStartText;
		public TextView settleEndText;
		public LinearLayout topicLayout;
		public TextView topicText;
		public LinearLayout positionLayout;
		public LinearLayout pointLayout;
	    public TextView titleText;
		public TextView authorNameText;
		public TextView authorCompanyText;
	}

	/** 左边综合评价 */
	public static class LeftEvaluateHolder extends EvaluateHolder
	{
	}

    /** 右边综合评价类型 */
	public static class ImageEvaluateHolder extends EvaluateHolder
	{
	    public ImageView image;
	}

}
