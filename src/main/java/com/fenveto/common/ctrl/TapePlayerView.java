/*
 * Records microphone audio into AMR segment files, joins them into one tape file and plays back
 * local or remote tapes inside one custom layout. The int `state` drives the single action button:
 * a tap starts recording (0), stops the current segment (1), resumes playback (2) or pauses it
 * (3), and `refreshViews` redraws the controls for that state and `viewMode`. Recording runs two
 * main-thread loops, a one-second counter in `tickHandler` and a network poll in `pollHandler`,
 * while `finishTape` merges `segmentPaths` into `tapeFilePath` and sets `totalBytes`. The
 * `MediaPlayer`, audio focus listener, `currentData`, the three static listeners and
 * `playedCacheMap` are static, so every instance shares one player and the view that last asked
 * for focus or played a tape owns them. Playback goes from `resumePlay` to `playUrl`; the
 * completion listener, `pausePlayer` and `stopPlayback` mark progress in `currentData` and the
 * played cache.
 */
package com.fenveto.common.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.TapeFileInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.UserRecordStateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.StorageTask;

public class TapePlayerView extends RelativeLayout {
	/**
	 * One player shared by every instance; `playUrl` creates it lazily through `createPlayer`,
	 * while `releasePlayer` and `showSavedTape` release it.
	 */
	public static MediaPlayer mediaPlayer = null;
	public static AudioManager.OnAudioFocusChangeListener focusListener = null;
	public static AudioManager audioManager = null;
	/**
	 * Bound entry of whichever view is playing now; its `mStatus` is kept in step with the player,
	 * and `stopPlayback` clears it.
	 */
	public static TapeViewBindData currentData = null;
	public Context context = null;
	public Resources resources = null;
	public ImageView actionButton = null;
	public TextView tapeAgainView = null;
	public TextView timeView = null;
	public TextView totalTimeView = null;
	public TextView deleteView = null;
	public TextView finishView = null;
	public LinearLayout controlLayout = null;
	// 0 待录音状态 1 录音状态 2 待播放状态 3 播放状态
	public int state = 0;
	// 0 录音模式 1 播放模式
	public int viewMode = 0;
	/**
	 * While recording, the tick loop adds one second per tick; during playback it holds the player
	 * position read by `playbackHandler`.
	 */
	public long elapsedMillis = 0;
	/**
	 * Stays -1 until a recording stops or a tape is bound; the playback tick compares whole
	 * seconds of `elapsedMillis` against it.
	 */
	public long totalMillis = -1;
	
	// 录音
	public MediaRecorder recorder = null;
	public HandlerThread recordThread = null;
	/**
	 * Path of the merged tape written by `mergeSegments`; `initListeners` and `resetTape` build it
	 * from the cache dir, the user id and the current millis.
	 */
	public String tapeFilePath = null;// 录音文件
	/**
	 * File the recorder is writing right now; each `beginRecording` gives it a new name, and it is
	 * emptied when the recorder fails to start.
	 */
	public String recordPath = null;// 分段录音文件
	/**
	 * One entry per successful `beginRecording`, kept in recording order; `mergeSegments` joins
	 * them in this order and `deleteSegments` removes the files.
	 */
	public ArrayList<String> segmentPaths = new ArrayList<>();
	public ArrayList<TapeFileInfo> recordedFiles = new ArrayList<>();
	/**
	 * Set false by `restartTape` and true again by `resetTape`, so taps in between cannot start a
	 * recording.
	 */
	public boolean canStart = true;
	public boolean isRecording = false;
	public boolean isCompleted = false;
	public boolean isRestarting = false;
	public CustomDialog errorDialog = null;
	// 已经生成过切割文件的个数
	public int nextIndex = 0;
	// 切割偏移量
	public int byteOffset = 0;
	// 后缀编号
	public int fileSuffixIndex = 0;
	// 切割使用次数计数器
	public int cuttingCount = 0;
	// 正在切割中
	public String cuttingPath = null;
	/**
	 * Tells `getCuttingFile` to move on to the next segment; `cutSplitPart` sets it once
	 * `byteOffset` reaches the end of the file.
	 */
	public boolean needNextSegment = true;
	/**
	 * Length of the merged tape, set by `finishTape`; `isFinishedWriting` and `getFinishPercent`
	 * compare `writtenBytes` against it.
	 */
	public long totalBytes = 0;
	public long writtenBytes = 0;
	public Handler tickHandler = null;
	/**
	 * Supplied from outside: it receives 1 on every network poll while recording is unfinished,
	 * and 2 when a restart asks the owner to reset.
	 */
	public Handler stateHandler = null;
	public boolean isTickRunning = false;
	public Handler pollHandler = null;
	/**
	 * Supplied by `setUploadFinishPercentHandler`; it receives 1 when writing has finished, 0 with
	 * a progress fraction, or 4 with a network message.
	 */
	public Handler uploadHandler = null;
	/**
	 * Lets `saveCache` write the played cache at most once per instance.
	 */
	public boolean isCachedSaved = false;
	
	// 播放
	public HandlerThread playbackThread = null;
	public CustomDialog deleteDialog = null;
	public boolean isPlaying = false;
	/**
	 * When true, `playUrl` calls `start()` on the existing player instead of resetting it and
	 * preparing it again.
	 */
	public boolean isResumable = false;
	public String tapeUrl = "";
	/**
	 * Entry bound to this view through `bindTape` or `setPlayerData`; it becomes the static
	 * `currentData` only when playback starts.
	 */
	public TapeViewBindData playerData = null;
	/**
	 * Output of `isCachedFile`, which `playUrl` reads right after the call.
	 */
	public String cachedPath = "";
	
	public OnTapeAgainListener tapeAgainListener = null;
	public static OnPlayerListener playerListener = null;
	public static OnPlayFinishListener finishListener = null;
	public static OnPauseListener pauseListener = null;
	
	/**
	 * Played entries keyed by URL, loaded lazily from storage by `getPlayedCacheList` and written
	 * back by `saveCache`.
	 */
	public static Map<String, TapeViewBindData> playedCacheMap = null;
	
	public interface OnTapeAgainListener {
		void onTapeAgain();
	}
	
	public interface OnPlayerListener {
		void onPlayStateChanged();
	}
	
	public interface OnPlayFinishListener {
		void onPlayFinish();
	}
	
	public interface OnPauseListener {
		void onPause();
	}
	
	public TapePlayerView(Context context) {
		super(context);
		new Gson();
		this.context = context;
		initView();
	}
	
	public TapePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new Gson();
		this.context = context;
		initView();
	}
	
	public TapePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		new Gson();
		this.context = context;
		initView();
	}
	
	/**
	 * Must run before any other method, because every one of them uses the child views found here;
	 * it also creates the cache directory and wires the click handlers.
	 */
	public final void initView() {
		LayoutInflater.from(context).inflate(R.layout.include_tape_view, this);
		actionButton = (ImageView) findViewById(R.id.btn_tape_action);
		tapeAgainView = (TextView) findViewById(R.id.tv_tape_again);
		timeView = (TextView) findViewById(R.id.tv_tape_time);
		totalTimeView = (TextView) findViewById(R.id.tv_tape_total_time);
		deleteView = (TextView) findViewById(R.id.tv_guide_delete);
		finishView = (TextView) findViewById(R.id.tv_guide_finish);
		controlLayout = (LinearLayout) findViewById(R.id.ll_controlbox);
		resources = context.getResources();
		
		initStorageDir();
		initListeners();
	}
	
	/**
	 * Creates the shared tape cache directory if it is missing, so that later file streams opened
	 * there have a parent directory.
	 */
	private void initStorageDir() {
		File saveDir = new File(AppUtils2.tapeCacheDir);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
	}
	
	/**
	 * Lazily fetches the `AudioManager` into the static field, then replaces any earlier focus
	 * listener before asking for focus.
	 */
	public final void requestAudioFocus() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		// Recreated on each request and kept static. It therefore calls pauseAll and pausePlayer
		// on the view that last requested focus.
		if (focusListener != null) {
			abandonAudioFocus();
			focusListener = null;
		}
		if (focusListener == null) {
			focusListener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					switch (focusChange) {
						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
						case AudioManager.AUDIOFOCUS_LOSS:
							if (isRecording) {
								pauseAll();
							}
							if (mediaPlayer != null && mediaPlayer.isPlaying()) {
								// 暂停
								if (currentData != null) {
									currentData.mStatus = TapeViewBindData.STATUS_PAUSED;
								}
								// Message 0 clears pending progress ticks so the time label
								// freezes at the paused position.
								playbackHandler.sendEmptyMessage(0);
								pausePlayer();
								if (pauseListener != null) {
									pauseListener.onPause();
								}
								if (playerListener != null) {
									playerListener.onPlayStateChanged();
								}
							}
							break;
					}
				}
			};
		}
		// Asks for focus on the music stream, which is the same stream type the player is set to.
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
	
	/**
	 * Callers use `prepareAsync`, so playback begins only in `onPrepared`. On completion the data
	 * is marked completed, message 2 resets the time to zero, the full duration is reported, the
	 * entry goes into the played cache, and playback stops before the finish listener runs.
	 */
	public final void createPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer.start();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (currentData != null) {
					currentData.mStatus = TapeViewBindData.STATUS_COMPLETED;
				}
				playbackHandler.sendEmptyMessage(2);
				reportPlayState(currentData, mediaPlayer.getDuration());
				setPlayedCacheData(currentData);
				stopPlayback();
				if (finishListener != null) {
					finishListener.onPlayFinish();
				}
			}
		});
	}
	
	/**
	 * Only drops the references and releases nothing, so the player must be released first, as
	 * `showSavedTape` does.
	 */
	public final void resetStatics() {
		focusListener = null;
		audioManager = null;
		currentData = null;
		mediaPlayer = null;
	}
	
	public final void initListeners() {
		// For example, user id 42 gives "<cacheDir>42_<currentMillis>.amr".
		tapeFilePath = AppUtils2.tapeCacheDir + String.valueOf(AppUtils2.userInfo.getUserID()) + "_" + System.currentTimeMillis() + ".amr";
		
		actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (state) {
					case 0:
						beginRecording();
						break;
					case 1:
						stopRecording();
						break;
					case 2:
						resumePlay();
						break;
					case 3:
						pausePlayer();
						break;
				}
			}
		});
		// Pauses recording or playback first; confirming restarts the tape and notifies the
		// tape-again listener, while cancelling leaves everything paused.
		deleteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseAll();
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle(R.string.tips);
				builder.setMessage(R.string.are_you_sure);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						restartTape();
						if (tapeAgainListener != null) {
							tapeAgainListener.onTapeAgain();
						}
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				deleteDialog = builder.createDialog();
				deleteDialog.show();
			}
		});
		finishView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopAndSave();
			}
		});
	}
	
	// 播放处理器
	public Handler playbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					playbackHandler.removeCallbacksAndMessages(null);
					break;
				case 1:
					if (mediaPlayer == null) {
						return;
					}
					// Once the whole seconds of the position reach those of `totalMillis`, it
					// stops reading the position but keeps polling every 1000 ms until it is
					// cleared.
					if (isPlaying && elapsedMillis / 1000 < totalMillis / 1000) {
						// 当前播放位置
						elapsedMillis = mediaPlayer.getCurrentPosition();
						timeView.setText(formatTime(elapsedMillis));
						// Aligns the next update to the next second boundary: at position 2350 the
						// delay is 650, so the next read lands near 3000.
						playbackHandler.sendEmptyMessageDelayed(1, 1000 - elapsedMillis % 1000);
					} else {
						playbackHandler.sendEmptyMessageDelayed(1, 1000);
					}
					break;
				case 2:
					elapsedMillis = 0;
					timeView.setText(formatTime(elapsedMillis));
					playbackHandler.removeCallbacksAndMessages(null);
					break;
			}
		}
	};
	
	public final void beginRecording() {
		if (!canStart) {
			return;
		}
		
		if (tickHandler == null) {
			tickHandler = new Handler();
		}
		if (pollHandler == null) {
			pollHandler = new Handler();
		}
		// Adds a fixed second per tick instead of measuring time, so the shown length is the count
		// of ticks while recording. The cap is 3600000 / 3 = 1,200,000 ms, which is 20 minutes; at
		// that point a dialog appears, the tape is saved, and the early return ends the loop by
		// not posting again.
		tickHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isRecording) {
					long oneSecInc = 1000;
					
					if (elapsedMillis < 3600000 / 3) {
						elapsedMillis += oneSecInc;
						timeView.setText(formatTime(elapsedMillis));
						
					} else {
						// 录音时长已达上限
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setTitle(R.string.tips);
						builder.setMessage(R.string.record_limited);
						builder.setPositiveButton(R.string.common_positive, null);
						Dialog dialog = builder.createDialog();
						dialog.show();
						stopAndSave();
						return;
					}
				}
				tickHandler.postDelayed(this, 1000);
			}
		}, 1000);
		
		// The flag keeps one poll loop alive across pauses and resumes; `cancelPoll` clears it.
		if (!isTickRunning) {
			isTickRunning = true;
			pollHandler.post(new Runnable() {
				@Override
				public void run() {
					// Polls only while the network is connected: it sends 1 to `stateHandler` each
					// second until `isCompleted`, then stops the loop.
					if (AppUtils2.isNetworkConnected(context)) {
						if (!isCompleted) {
							if (stateHandler != null) {
								stateHandler.sendEmptyMessage(1);
							}
						} else {
							cancelPoll();
						}
						
					}
					pollHandler.postDelayed(this, 1000);
				}
			});
		}
		
		// Each start writes a new segment file, so resuming after a stop adds a segment instead of
		// overwriting the earlier one.
		recordPath = AppUtils2.tapeCacheDir
				+ String.valueOf(AppUtils2.userInfo.getUserID())
				+ "_" + System.currentTimeMillis() + ".amr";
		
		requestAudioFocus();
		
		try {
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			// `MediaRecorder` needs this order: source, output format, encoder, output file,
			// `prepare`, then `start`.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordPath);
			recorder.prepare();
			recorder.start();
			isRecording = true;
			state = 1;
			refreshViews();
			
			// Added only after `start` succeeds, so a failed attempt never goes into the merge.
			segmentPaths.add(recordPath);
			
		} catch (Exception e) {
			recordPath = "";
			cancelTick();
			cancelPoll();
			errorDialog = AppUtils.buildRetryDialog(context);
			e.printStackTrace();
		}
	}
	
	public final void stopAndSave() {
		finishTape(0);
	}
	
	/**
	 * Code 0 runs `stopRecorder` even when nothing is recording, which moves the view to state 2
	 * with `tapeUrl` pointing at the merged file. Each call rebuilds the merged file from every
	 * segment and sets `totalBytes` to its length. Code 1 also sends 1 to `uploadHandler` once
	 * writing has finished.
	 */
	public void finishTape(int finishCode) {
		if (isPlaying) {
			stopPlayback();
		} else if (isRecording || finishCode == 0) {
			stopRecorder();
		}
		File tape;
		int size = segmentPaths.size();
		if (size > 0) {
			tape = mergeSegments(segmentPaths);
			totalBytes = fileLength(tape);
		}
		// When `writtenBytes` has reached `totalBytes`, the recording is marked completed, which
		// ends the poll on its next run, and the segment files are deleted.
		if (isFinishedWriting()) {
			isCompleted = true;
			deleteSegments();
			if (finishCode == 1) {
				if (uploadHandler != null) {
					uploadHandler.sendEmptyMessage(1);
				}
			}
		}
	}
	
	public final void cancelTick() {
		if (tickHandler != null) {
			tickHandler.removeCallbacksAndMessages(null);
		}
	}
	
	public final void cancelPoll() {
		isTickRunning = false;
		if (pollHandler != null) {
			pollHandler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Finishing variant of stop: after a restart it returns to state 0 with a total of 0;
	 * otherwise it keeps the recorded length as the total and switches to playback of
	 * `tapeFilePath` in state 2.
	 */
	public final void stopRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		
		cancelTick();
		if (isRestarting) {
			isRestarting = false;
			state = 0;
			totalMillis = 0;
		} else {
			totalMillis = elapsedMillis;
			tapeUrl = tapeFilePath;
			state = 2;
		}
		isRecording = false;
		elapsedMillis = 0;
		refreshViews();
	}
	
	/**
	 * Pause variant of stop: the recorder is released even if `stop` throws, and the state stays 0
	 * so the next tap records a new segment. `elapsedMillis` is kept, so the counter continues
	 * from there, and `refreshViews` enables delete and finish.
	 */
	public final void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
		cancelTick();
		isRecording = false;
		totalMillis = elapsedMillis;
		state = 0;
		refreshViews();
	}
	
	/**
	 * `isRestarting` makes `stopRecorder` or `stopPlayback` land in state 0. If `stateHandler`
	 * exists it gets message 2 and its owner is expected to call `resetTape`; until then
	 * `canStart` blocks new recordings.
	 */
	public void restartTape() {
		isCompleted = false;
		isRestarting = true;
		canStart = false;
		switch (state) {
			case 0:
			case 1:
				cancelPoll();
				stopRecorder();
				break;
			case 2:
			case 3:
				stopPlayback();
				break;
		}
		if (stateHandler != null) {
			stateHandler.removeCallbacksAndMessages(null);
			stateHandler.sendEmptyMessage(2);
		} else {
			resetTape();
		}
	}
	
	/**
	 * Clears the cutting counters, deletes the merged file and the segment files, re-enables
	 * starting and picks a fresh `tapeFilePath`.
	 */
	public final void resetTape() {
		needNextSegment = true;
		nextIndex = 0;
		cuttingCount = 0;
		byteOffset = 0;
		fileSuffixIndex = 0;
		deleteTapeFile();
		deleteSegments();
		totalBytes = 0;
		writtenBytes = 0;
		canStart = true;
		tapeFilePath = AppUtils2.tapeCacheDir + String.valueOf(AppUtils2.userInfo.getUserID()) + "_" + System.currentTimeMillis() + ".amr";
	}
	
	/**
	 * For example, 65,000 ms gives "01:05", and 3,725,000 ms (3725 s, which is 1 h 2 min 5 s)
	 * gives "01:02:05".
	 */
	public final String formatTime(long time) {
		long secs = time / 1000;
		long seconds = secs % 60;
		long minutes = (secs / 60) % 60;
		long hours = secs / 3600;
		if (hours <= 0) {
			return (minutes >= 10 ? minutes : ("0" + minutes)) + ":" + (seconds >= 10 ? seconds : ("0" + seconds));
		} else {
			return (hours >= 10 ? hours : ("0" + hours)) + ":" + (minutes >= 10 ? minutes : ("0" + minutes)) + ":"
					+ (seconds >= 10 ? seconds : ("0" + seconds));
		}
	}
	
	/**
	 * Opens the output without append, so each call rewrites the merged file from scratch. The
	 * first segment is copied whole; for each later segment only its first 1024-byte read skips 6
	 * bytes, so the merged file keeps only the first segment's leading bytes.
	 */
	public final File mergeSegments(List<String> segmentPaths) {
		File outFile = new File(tapeFilePath);
		if (!outFile.exists()) {
			try {
				outFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		File part;
		for (int i = 0; i < segmentPaths.size(); i++) {
			part = new File(segmentPaths.get(i));
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(part);
				byte[] buffer = new byte[1024];
				int r = 0;
				if (i == 0) {
					while ((r = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, r);
					}
				} else {
					// 后续分段跳过文件开头的6字节
					int offset;
					int count = 0;
					while ((r = fis.read(buffer)) != -1) {
						if (count == 0) {
							offset = 6;
							fos.write(buffer, offset, r - offset);
						} else {
							fos.write(buffer, 0, r);
						}
						count++;
					}
					
				}
				
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return outFile;
	}
	
	/**
	 * Returns 0 for a missing file, which keeps `isFinishedWriting` false.
	 */
	public final long fileLength(File f) {
		long length = 0;
		if (f.exists()) {
			length = f.length();
		}
		return length;
	}
	
	/**
	 * Stays false while `totalBytes` is 0, that is, before any merge has run.
	 */
	public final boolean isFinishedWriting() {
		if (totalBytes > 0
				&& writtenBytes >= totalBytes) {
			return true;
		}
		return false;
	}
	
	/**
	 * Takes the next unprocessed segment when the previous one is used up, or keeps cutting the
	 * live `recordPath` when none is left. For example, with segments [a, b], `a` is cut from
	 * offset 0 and `b` from offset 6.
	 */
	private File getCuttingFile() {
		if (needNextSegment) {
			if (segmentPaths.size() > nextIndex) {
				cuttingPath = segmentPaths.get(nextIndex);
				nextIndex++;
				needNextSegment = false;
				// 第一个之后的分段跳过开头的6字节
				if (++cuttingCount > 1) {
					byteOffset = 6;
				} else {
					byteOffset = 0;
				}
			} else {
				cuttingPath = recordPath;
			}
		}
		return cutSplitPart(cuttingPath);
	}
	
	/**
	 * Copies the next chunk of at most 102,400 bytes from `byteOffset` into
	 * "<tapeName>_<suffix>.amr" and returns it, or returns null when nothing is left. For example,
	 * a finished 250,000-byte file gives chunks ending at offsets 102,400, 204,800 and 250,000,
	 * and the last one sets `needNextSegment`.
	 */
	public final File cutSplitPart(String filePath) {
		File cutFile = null;
		if (filePath != null && filePath.length() > 0) {
			File f = new File(filePath);
			if (f.length() <= byteOffset) {
				return null;
			}
			
			String fileName = getCurrentTapeFileName().replace(".amr", "_" + fileSuffixIndex + ".amr");
			File outFile = new File(AppUtils2.tapeCacheDir + fileName);
			if (!outFile.exists()) {
				try {
					outFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(outFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			try {
				RandomAccessFile rfs = new RandomAccessFile(f, "r");
				byte[] buffer;
				int fileLength = (int) rfs.length();
				int bufferLength = 1024;
				int splitLength = fileLength - byteOffset;
				// A short remainder of the file still being recorded is held back (length 0) until
				// it grows. In that case the empty output file stays and `fileSuffixIndex` does
				// not advance, so the next call reuses that name.
				if (splitLength <= 1024 * 100) {
					// 正在录音的文件剩余不足100KB时暂不切割
					if (isRecording
							&& filePath.equals(recordPath)) {
						splitLength = 0;
					} else {
						splitLength = fileLength - byteOffset;
					}
				} else {
					splitLength = 1024 * 100;
				}
				if (splitLength > 0) {
					while (splitLength > 0) {
						if (splitLength < bufferLength) {
							bufferLength = splitLength;
						}
						buffer = new byte[bufferLength];
						// Seeks on every pass because `byteOffset` moves forward after each
						// buffer.
						rfs.seek(byteOffset);
						rfs.read(buffer, 0, bufferLength);
						fos.write(buffer, 0, bufferLength);
						splitLength -= bufferLength;
						byteOffset += bufferLength;
					}
					
					fileSuffixIndex++;
					
					if (byteOffset == fileLength) {
						needNextSegment = true;
					}
					cutFile = outFile;
				}
				
				try {
					fos.flush();
					rfs.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				cutFile = outFile;
			}
			
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cutFile;
	}
	
	/**
	 * In state 0, delete and finish are enabled only after some time has been recorded. `viewMode`
	 * 1 is the player-only layout: it hides the control box and shows the tape-again view.
	 */
	public final void refreshViews() {
		switch (state) {
			case 0:// 待录音状态
				actionButton.setImageResource(R.drawable.tape_start);
				totalTimeView.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				finishView.setVisibility(View.VISIBLE);
				if (elapsedMillis > 0) {
					deleteView.setTextColor(resources.getColor(R.color.black_42));
					deleteView.setEnabled(true);
					finishView.setTextColor(resources.getColor(R.color.color_green_42df77));
					finishView.setEnabled(true);
				} else {
					deleteView.setTextColor(resources.getColor(R.color.gray_bb));
					deleteView.setEnabled(false);
					finishView.setTextColor(resources.getColor(R.color.gray_bb));
					finishView.setEnabled(false);
				}
				break;
			case 1:// 录音状态
				actionButton.setImageResource(R.drawable.tape_dynamic_flag_100);
				timeView.setText(formatTime(elapsedMillis));
				totalTimeView.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				deleteView.setTextColor(resources.getColor(R.color.black_42));
				deleteView.setEnabled(true);
				finishView.setVisibility(View.VISIBLE);
				finishView.setTextColor(resources.getColor(R.color.color_green_42df77));
				finishView.setEnabled(true);
				break;
			case 2:// 待播放状态
				timeView.setText(formatTime(elapsedMillis));
				totalTimeView.setText("/" + formatTime(totalMillis));
				totalTimeView.setVisibility(View.VISIBLE);
				if (viewMode == 0) {
					actionButton.setImageResource(R.drawable.btn_guide_tape_action_play_selector);
					deleteView.setVisibility(View.VISIBLE);
					deleteView.setTextColor(resources.getColor(R.color.black_42));
					deleteView.setEnabled(true);
					finishView.setVisibility(View.INVISIBLE);
					finishView.setEnabled(false);
				} else if (viewMode == 1) {
					actionButton.setImageResource(R.drawable.player_start_small);
					tapeAgainView.setVisibility(View.VISIBLE);
					controlLayout.setVisibility(View.GONE);
				}
				break;
			case 3:// 播放状态
				timeView.setText(formatTime(elapsedMillis));
				totalTimeView.setText("/" + formatTime(totalMillis));
				totalTimeView.setVisibility(View.VISIBLE);
				if (viewMode == 0) {
					actionButton.setImageResource(R.drawable.btn_guide_tape_action_pause_selector);
					deleteView.setVisibility(View.VISIBLE);
					deleteView.setTextColor(resources.getColor(R.color.black_42));
					deleteView.setEnabled(true);
					finishView.setVisibility(View.INVISIBLE);
					finishView.setEnabled(false);
				} else if (viewMode == 1) {
					actionButton.setImageResource(R.drawable.player_pause_small);
					tapeAgainView.setVisibility(View.VISIBLE);
					controlLayout.setVisibility(View.GONE);
				}
				break;
		}
	}
	
	/**
	 * The "http" prefix also matches "https".
	 */
	public final boolean isHttpUrl(String url) {
		if (url != null && url.length() > 0) {
			if (url.startsWith("http")) {
				return true;
			}
		}
		return false;
	}
	
	public final boolean fileExists(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			return new File(filePath).exists();
		}
		return false;
	}
	
	public String getCurrentTapeFilePath() {
		return tapeFilePath;
	}
	
	public String getCurrentTapeFileName() {
		String tapeFileName = "";
		if (tapeFilePath != null && tapeFilePath.length() > 0) {
			tapeFileName = new File(tapeFilePath).getName();
		}
		return tapeFileName;
	}
	
	public final void deleteFile(File f) {
		if (f.exists()) {
			f.delete();
		}
	}
	
	/**
	 * Sets `cachedPath` as a side effect. For ".../x.mp3" it checks "<cacheDir>x.mp3" first, then
	 * "<cacheDir>x.amr".
	 */
	public final boolean isCachedFile(String fileUrl) {
		if (fileUrl != null && fileUrl.length() > 0) {
			String fileName = getFileName(fileUrl);
			cachedPath = resolveCachePath(fileName);
			
			if (fileExists(cachedPath)) {
				return true;
			}
			String[] nameParts = fileName.split("\\.");
			if (nameParts.length >= 2) {
				cachedPath = resolveCachePath(fileName.substring(0, fileName.lastIndexOf('.') + 1) + "amr");
				if (fileExists(cachedPath)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Deletes the segment files and the recorded-file entries from disk, then empties both lists.
	 */
	public final void deleteSegments() {
		if (segmentPaths != null) {
			for (int i = 0; i < segmentPaths.size(); i++) {
				deleteFile(new File(segmentPaths.get(i)));
			}
			segmentPaths.clear();
		}
		if (recordedFiles != null) {
			for (int i = 0; i < recordedFiles.size(); i++) {
				deleteFile(recordedFiles.get(i).file);
			}
			recordedFiles.clear();
		}
	}
	
	public void deleteTapeFile() {
		if (tapeFilePath != null && tapeFilePath.length() > 0) {
			deleteFile(new File(tapeFilePath));
		}
	}
	
	/**
	 * Returns the fraction of `totalBytes` written, clamped to the range 0 to 1; it is 0 before
	 * any merge.
	 */
	public float getFinishPercent() {
		float filePercent = 0f;
		if (totalBytes > 0) {
			filePercent = (float) writtenBytes / totalBytes;
			if (filePercent > 1) {
				filePercent = 1f;
			}
		}
		return filePercent;
	}
	
	public long getTotalTime() {
		return totalMillis;
	}
	
	/**
	 * Tears the view down in order: stop the recorder and the poll, quit the threads, delete the
	 * segments, release the player that every instance shares, then dismiss any open dialogs.
	 */
	public void release() {
		stopRecorder();
		cancelPoll();
		
		if (recordThread != null) {
			recordThread.quit();
		}
		if (playbackThread != null) {
			playbackThread.quit();
		}
		
		deleteSegments();
		releasePlayer();
		if (deleteDialog != null) {
			if (deleteDialog.isShowing()) {
				deleteDialog.dismiss();
			}
			deleteDialog = null;
		}
		if (errorDialog != null) {
			if (errorDialog.isShowing()) {
				errorDialog.dismiss();
			}
			errorDialog = null;
		}
	}
	
	/**
	 * Sends 1 at once if writing has finished; otherwise sends 0 with the progress fraction, or 4
	 * with a user-facing network message when offline.
	 */
	public void setUploadFinishPercentHandler(Handler percentHandler) {
		uploadHandler = percentHandler;
		if (isFinishedWriting()) {
			uploadHandler.sendEmptyMessage(1);
		} else {
			Message msg = new Message();
			if (AppUtils2.isNetworkConnected(context)) {
				msg.what = 0;
				msg.obj = getFinishPercent();
			} else {
				msg.what = 4;
				msg.obj = "当前网络不给力，请稍后重试！";
			}
			uploadHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void setEnabled(boolean enabeld) {
		tapeAgainView.setEnabled(enabeld);
		deleteView.setEnabled(enabeld);
		finishView.setEnabled(enabeld);
		controlLayout.setEnabled(enabeld);
	}
	
	/**
	 * Playback can resume only when the bound data is paused. The previously current entry goes
	 * back to INIT, and the bound data becomes current only if it is now INIT.
	 */
	public final void resumePlay() {
		if (playerData != null) {
			if (playerData.mStatus == TapeViewBindData.STATUS_PAUSED) {
				isResumable = true;
			} else {
				isResumable = false;
			}
		}
		if (currentData != null) {
			currentData.mStatus = TapeViewBindData.STATUS_INIT;
		}
		if (playerData != null) {
			if (playerData.mStatus == TapeViewBindData.STATUS_INIT) {
				currentData = playerData;
			}
		}
		playUrl(tapeUrl);
		if (playerListener != null) {
			playerListener.onPlayStateChanged();
		}
	}
	
	/**
	 * A remote URL plays from the cached copy if one exists; otherwise a download to the cache
	 * starts and the URL itself is streamed. A missing local file shows a toast and stops here.
	 */
	public void playUrl(String url) {
		if (currentData != null) {
			currentData.mUrl = url;
		}
		if (isHttpUrl(url)) {
			if (isCachedFile(url)) {
				url = cachedPath;
			} else {
				downloadToCache(url);
			}
		} else {
			if (!fileExists(url)) {
				Toast.makeText(context, R.string.play_error, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		requestAudioFocus();
		if (mediaPlayer == null) {
			createPlayer();
		}
		if ((currentData != null && currentData.mStatus == TapeViewBindData.STATUS_PAUSED) || isResumable) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
			mediaPlayer.start();
		} else {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				playbackHandler.sendEmptyMessage(2);
				return;
			}
		}
		// Only reached after a resume or a successful prepare request: it marks playing, switches
		// to state 3, starts the progress tick after one second, reports the start and updates the
		// played cache.
		if (currentData != null) {
			currentData.mStatus = TapeViewBindData.STATUS_PLAYING;
		}
		isPlaying = true;
		isResumable = false;
		state = 3;
		refreshViews();
		playbackHandler.sendEmptyMessageDelayed(1, 1000);
		reportPlayStart(currentData);
		getPlayedCacheList();
		setPlayedCacheData(currentData);
	}
	
	/**
	 * Reports the position it paused at, goes back to state 0 if a restart is pending and
	 * otherwise to state 2, clears the ticks, then saves the played cache once.
	 */
	public void pausePlayer() {
		abandonAudioFocus();
		if (currentData != null) {
			currentData.mStatus = TapeViewBindData.STATUS_PAUSED;
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			long duration = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			reportPlayState(currentData, duration);
		}
		isPlaying = false;
		isResumable = true;
		if (isRestarting) {
			isRestarting = false;
			state = 0;
			elapsedMillis = 0;
		} else {
			state = 2;
		}
		refreshViews();
		playbackHandler.sendEmptyMessage(0);
		saveCache();
	}
	
	/**
	 * Resets the time to zero and clears `currentData`, so the next play starts from the
	 * beginning.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			long duration = mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
			reportPlayState(currentData, duration);
		}
		isPlaying = false;
		elapsedMillis = 0;
		if (isRestarting) {
			isRestarting = false;
			state = 0;
		} else {
			state = 2;
		}
		refreshViews();
		playbackHandler.sendEmptyMessage(0);
		currentData = null;
	}
	
	/**
	 * Stops and releases the shared player and nulls it, so the next `playUrl` creates a new one.
	 */
	public void releasePlayer() {
		stopPlayback();
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		abandonAudioFocus();
	}
	
	public final void abandonAudioFocus() {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(focusListener);
		}
	}
	
	/**
	 * Ends a recording segment, or else pauses playback, then gives up audio focus.
	 */
	public void pauseAll() {
		if (isRecording) {
			stopRecording();
		} else if (isPlaying) {
			pausePlayer();
		}
		abandonAudioFocus();
	}
	
	public final void startPlay(int state, int viewMode, long elapsedMillis, long totalMillis, String tapeUrl,
			boolean isPlaying) {
		applyState(state, viewMode, elapsedMillis, totalMillis, tapeUrl, isPlaying, true);
	}
	
	public final void applyState(int state, int viewMode, long elapsedMillis, long totalMillis,
			String tapeUrl, boolean isPlaying, boolean updateViewImmediately) {
		this.state = state;
		this.viewMode = viewMode;
		this.elapsedMillis = elapsedMillis;
		this.totalMillis = totalMillis;
		this.tapeUrl = tapeUrl;
		this.isPlaying = isPlaying;
		if (updateViewImmediately) {
			refreshViews();
		}
	}
	
	/**
	 * Restores the view from the bound data's status when it is bound again: a playing entry shows
	 * the shared player's position and restarts the progress tick with message 1, and a paused one
	 * is marked resumable.
	 */
	public void bindTape(long totalTime, String url, TapeViewBindData data) {
		this.playerData = data;
		if (this.playerData != null) {
			long duration = 0;
			if (mediaPlayer != null) {
				duration = mediaPlayer.getCurrentPosition();
			}
			switch (this.playerData.mStatus) {
				case TapeViewBindData.STATUS_INIT:
					startPlay(2, 1, 0, totalTime, url, false);
					break;
				case TapeViewBindData.STATUS_PLAYING:
					isResumable = false;
					startPlay(3, 1, duration, totalTime, url, true);
					playbackHandler.sendEmptyMessage(1);
					break;
				case TapeViewBindData.STATUS_PAUSED:
					isResumable = true;
					startPlay(2, 1, duration, totalTime, url, false);
					break;
				default:
					startPlay(2, 1, 0, totalTime, url, false);
					break;
			}
		} else {
			startPlay(2, 1, 0, totalTime, url, false);
		}
	}
	
	/**
	 * Works only when a player already exists; it moves the shared player to the new URL and
	 * updates `currentData` without changing any view's state.
	 */
	public static void playTape(String tapeUrl, TapeViewBindData tapeData) {
		if (tapeData != null && mediaPlayer != null) {
			currentData = tapeData;
			currentData.mStatus = TapeViewBindData.STATUS_PLAYING;
			currentData.mUrl = tapeUrl;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(tapeUrl);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				currentData.mStatus = TapeViewBindData.STATUS_INIT;
				return;
			}
			reportPlayStart(currentData);
			setPlayedCacheData(currentData);
		}
	}
	
	/**
	 * Releases the shared player and clears the statics, then shows the saved tape as ready to
	 * play in player mode.
	 */
	public void showSavedTape(long tapeTime, String tapeUrl) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		resetStatics();
		applyState(2, 1, 0, tapeTime, tapeUrl, false, false);
		if (playbackHandler != null) {
			playbackHandler.sendEmptyMessage(0);
		}
		refreshViews();
	}
	
	public final void downloadToCache(String url) {
		if (url != null && url.length() > 0) {
			StorageTask dtask = new StorageTask(context, null);
			String filePath = resolveCachePath(getFileName(url));
			dtask.execute(url, filePath);
		}
	}
	
	/**
	 * Returns the text after the last '/', for example "a/b/c.amr" gives "c.amr". It returns the
	 * whole string when there is no slash and is empty when the URL ends with '/'.
	 */
	public final String getFileName(String url) {
		String fileName = "";
		if (url != null && url.length() > 0) {
			int stopIndex = url.lastIndexOf("/");
			if (url.length() > (stopIndex + 1)) {
				fileName = url.substring(stopIndex + 1);
			}
		}
		return fileName;
	}
	
	/**
	 * An empty name gives an empty path, which `fileExists` treats as absent.
	 */
	public final String resolveCachePath(String fileName) {
		String path = "";
		if (fileName != null && fileName.length() > 0) {
			path = AppUtils2.tapeCacheDir + fileName;
		}
		return path;
	}
	
	public void setPlayerData(TapeViewBindData d) {
		playerData = d;
	}
	
	public void setOnTapeAgainListener(OnTapeAgainListener ontapeagain) {
		tapeAgainListener = ontapeagain;
	}
	
	public static void setOnPlayerListener(OnPlayerListener l) {
		playerListener = l;
	}
	
	public static void setOnPlayFinishListener(OnPlayFinishListener l) {
		finishListener = l;
	}
	
	public static void setOnPuaseListener(OnPauseListener l) {
		pauseListener = l;
	}

	public static void reportPlayStart(TapeViewBindData data) {
		reportPlayState(data, 0);
	}
	
	/**
	 * Stores a record with the entry's id and type and the current time; the duration is set only
	 * when positive, so start reports carry none.
	 */
	public static void reportPlayState(TapeViewBindData data, long duration) {
		if (data != null) {
			UserRecordStateInfo info = new UserRecordStateInfo();
			info.setDataId(data.mId);
			info.setDataState(6);
			info.setDataType(data.mType);
			info.setTimestamp(System.currentTimeMillis());
			if (duration > 0) {
				info.setDuration(duration);
			}
			AppUtils2.saveUserRecordState(MeixApplication.appContext, info);
		}
	}
	
	private void getPlayedCacheList() {
		if (playedCacheMap == null) {
			playedCacheMap = AppUtils2.loadPlayedTapeCache(context);
		}
	}
	
	/**
	 * A later entry with the same URL replaces the earlier one; each stored entry is marked read
	 * and given the viewpoint type.
	 */
	private static void setPlayedCacheData(TapeViewBindData data) {
		if (data != null) {
			if (data.mUrl != null) {
				if (playedCacheMap == null) {
					playedCacheMap = new HashMap<>();
				}
				data.mReadFlag = TapeViewBindData.READED;
				data.mType = TapeViewBindData.TYPE_VIEWPOINT;
				playedCacheMap.put(data.mUrl, data);
			}
		}
	}
	
	/**
	 * Writes only when the map is loaded, and at most once per instance because of
	 * `isCachedSaved`.
	 */
	public final void saveCache() {
		if (playedCacheMap != null) {
			if (isCachedSaved) {
				return;
			}
			AppUtils2.savePlayedTapeCache(context, playedCacheMap);
			isCachedSaved = true;
		}
	}

}
