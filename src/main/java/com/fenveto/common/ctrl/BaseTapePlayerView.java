/*
 * Records microphone audio into AMR_NB files, cuts them into chunks of at most 102400 bytes on a
 * background thread and uploads each chunk on a second thread while recording goes on, then plays
 * recordings through a MediaPlayer that every instance shares. A tap on the control button steps
 * through state: prepare-record, recording, prepare-play and playing, and the subclass's updateUi
 * redraws after each change. prepareRecord must run before recording, because it creates the cut
 * and upload threads that the once-per-second upload poll started by startRecord sends work to.
 * Confirmed uploads add to uploadedSize until it reaches expectedSize, which finishTape sets by
 * merging the session files. The host learns progress through progressHandler messages: what 0
 * carries a Float percent, 1 means complete and 4 carries error text.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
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
import com.google.gson.JsonObject;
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

import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.StorageTask;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 录音播放控制父类
 */

public abstract class BaseTapePlayerView extends RelativeLayout
{
    private Context context; //上下文
    public ImageView controlButton; //控制播放按钮
    public TextView titleText; //主要的提示语
    public TextView timeText; //倒计时
    public TextView hintText; //次要提示语
    public ImageView deleteButton; //删除按钮
    public ImageView saveButton; //保存按钮
    public LinearLayout toolbarLayout; //录制工具条
    public LinearLayout leftLayout; //录制工具条(左侧部分)
    public LinearLayout rightLayout; //录制工具条(右侧部分)
    private TapeAgainListener tapeAgainListener;

    /**
     * Message codes for playHandler: stop the clock, advance it one tick, and reset it after
     * playback ends.
     */
    private static final int MSG_PLAY_STOP_ = 0;
    private static final int MSG_PLAYING_CLOCK_TICK_ = 1;
    private static final int MSG_PLAY_FINISHED_ = 2;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view, normally the UI thread, and it may touch timeText.
     */
    private Handler playHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_PLAYING_CLOCK_TICK_:
                    // Once the shared player has been released, the tick chain ends here because
                    // no further tick is posted.
                    if (sPlayer == null)
                    {
                        return;
                    }

                    // While playing and the whole-second position is below the whole-second total,
                    // the next tick is aimed at the next full second. For example, position 2350
                    // ms gives a delay of 1000 - 350 = 650 ms, so the next read lands near 3000
                    // ms. Otherwise the tick re-arms at a flat 1000 ms and keeps looping until a
                    // stop or finish message arrives.
                    if (isPlaying && playPosition / 1000 < totalTime / 1000)
                    {
                        playPosition = sPlayer.getCurrentPosition();
                        timeText.setText(formatTime(playPosition));
                        playHandler.sendEmptyMessageDelayed(MSG_PLAYING_CLOCK_TICK_,
                                1000 - playPosition % 1000);
                    } else
                    {
                        playHandler.sendEmptyMessageDelayed(MSG_PLAYING_CLOCK_TICK_, 1000);
                    }
                    break;

                case MSG_PLAY_STOP_:
                    // A null token removes every pending message and callback, so the self-posting
                    // tick loop ends.
                    playHandler.removeCallbacksAndMessages(null);
                    break;

                case MSG_PLAY_FINISHED_:
                    // The displayed time goes back to 00:00 so the view shows the start of the
                    // recording again.
                    playPosition = 0;
                    timeText.setText(formatTime(playPosition));
                    playHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    /**
     * Shared by all views, so a view starting playback can reset the status of another view's
     * item, and the completion listener knows which item finished.
     */
    private static TapeViewBindData sPlayingData; //当前播放数据,单例
    /**
     * A single player for every instance. playUrl creates it through initPlayer when it is null,
     * and release and releaseStatics set it back to null.
     */
    private static MediaPlayer sPlayer;

    private Gson gson = new Gson();

    /**
     * 状态定义
     */
    protected static final int STATE_PREPARE_REC_ = 0; //准备录制
    private static final int STATE_RECORDING_ = 1; //录制中
    private static final int STATE_PREPARE_PLAY_ = 2; //准备播放
    private static final int STATE_PLAYING_ = 3; //播放中

    protected int state = STATE_PREPARE_REC_;

    /**
     * Stored by prepareRecord and loadTape and kept for subclasses. This class never reads it.
     */
    protected int fileType = 0;

    /**
     * While recording, the recording timer adds 1000 to this each second, so it doubles as the
     * recorded length. stopRecording and finishRecording copy it into totalTime.
     */
    protected long playPosition = 0; //当前播放的位置(ms)

    /**
     * -1 until prepareRecord, loadTape or the end of a recording sets it. The playback tick
     * compares whole seconds of this against playPosition.
     */
    protected long totalTime = -1; //总时长

    /**
     * Sent as "serviceType" in the JSON part of every upload request.
     */
    private int serviceType = 2;

    public MediaRecorder recorder = null;
    /**
     * Set when the recorder starts and by loadTape, cleared by discardTape. hasRecording reports
     * it.
     */
    private boolean recordReady = false; //alread at least record one piece of data

    /**
     * discardTape clears this so startRecord does nothing until resetTape, running on the cut
     * thread, sets it back.
     */
    private boolean canRecord = true;
    private boolean isRecording = false;
    /**
     * Once true, the next run of the upload poll cancels itself instead of asking for another cut.
     */
    private boolean uploadDone = false; //是否已经上传完成
    /**
     * discardTape sets this so that whichever of finishRecording, pausePlayback or stopPlayback
     * runs next returns state to prepare-record instead of prepare-play. Each of them clears it
     * after use.
     */
    private boolean stopRequested = false;

    /**
     * Index into cutFilePaths of the next recorder session file that getCuttingFile will start
     * slicing.
     */
    private int cutIndex = 0;

    /**
     * Read position inside the file being sliced. getCuttingFile sets it to 6 for every session
     * file after the first, so the file header is skipped.
     */
    private int byteOffset = 0;
    /**
     * Suffix for chunk file names. It grows by one for each non-empty chunk written, which keeps
     * chunk names unique within one tape.
     */
    private int partCount = 0;
    /**
     * Count of session files that slicing has started on. Only whether it exceeds 1 matters.
     */
    private int segmentCount = 0;
    /**
     * True when the current session file has been read to its end, or before any file has been
     * picked. It tells getCuttingFile to move to the next path.
     */
    private boolean needNextSegment = true;

    /**
     * Length of the merged file, set by finishTape. While it is 0, the percent stays 0 and
     * isSizeComplete stays false, so uploading is never complete before recording is finished.
     */
    private long expectedSize = 0;
    /**
     * Sum of the lengths of chunks the server has accepted. Only the upload thread increases it;
     * resetTape zeroes it on the cut thread.
     */
    private long uploadedSize = 0;

    /**
     * Main-thread handler that runs the one-second recording clock. It is created on the first
     * startRecord.
     */
    private Handler timerHandler = null;

    /**
     * Keeps a second polling runnable from being posted when recording resumes while one is
     * already looping. cancelUploadCheck clears it.
     */
    private boolean uploadPosted = false;
    private Handler uploadCheckHandler = null;

    /**
     * Output file of the current MediaRecorder session. Each startRecord makes a new timestamped
     * name, so each pause and resume adds a separate file.
     */
    private String tempFileName;

    private String cuttingFilePath; //当前正在裁剪的录音文件

    /**
     * Path of the merged tape. It is also the playback path after recording, and the base name for
     * chunk files.
     */
    protected String tapeFilePath; //当前文件路径

    /**
     * Supplied by the host. Messages are posted from both the UI thread and the upload thread.
     */
    private Handler progressHandler = null; //更新上传进度handler

    /**
     * Per instance, so the played cache is written to storage at most once by each view.
     */
    private boolean cacheSaved = false;

    /**
     * The path that startPlayback plays. finishRecording sets it to tapeFilePath, and loadTape
     * sets it to the given file.
     */
    private String playingUrl = "";
    /**
     * Written by isLocallyCached as a side effect. playUrl reads it right after a cache hit.
     */
    private String localPath = "";

    private boolean isPlaying = false;
    /**
     * True after a pause. It makes playUrl call start on the prepared player instead of resetting
     * it and preparing the source again.
     */
    private boolean canResume = false;

    private TapeViewBindData playerData;

    protected Resources resources;

    /**
     * Kept in fields so releaseAll can dismiss whichever dialog is still showing.
     */
    private CustomDialog confirmDialog;
    private CustomDialog errorDialog;

    /**
     * 已播放录音缓存列表(单例)
     */
    private static Map<String, TapeViewBindData> sPlayedCache;

    private static PlayStartListener sPlayerListener;
    private static PauseListener sPauseListener;
    private static PlayFinishListener sPlayFinishListener;

    /**
     * One path for each recorder session, in recording order. mergeFiles joins them in this order,
     * and getCuttingFile walks them with cutIndex.
     */
    private ArrayList<String> cutFilePaths = new ArrayList<>(); //每个录制分片的数据文件(分开)
    /**
     * Chunk files and their upload status. The cut thread, the upload thread and UI-thread cleanup
     * all touch it, so the list itself is the lock.
     */
    private final ArrayList<TapeFileInfo> tapeFiles = new ArrayList<>(); //所有录制的文件段落
    private static AudioManager.OnAudioFocusChangeListener sFocusListener; //音频焦点改变监听
    private static AudioManager sAudioManager;

    /**
     * Subclasses redraw from state, playPosition and totalTime. It is called after every state
     * change, usually on the UI thread.
     */
    public abstract void updateUi();

    private HandlerThread cutThread;
    private Handler cutHandler; //裁剪音频文件线程handler

    private HandlerThread uploadThread;
    private Handler uploadHandler; //发送音频文件线程handler

    /**
     * Passes a duration of 0, so the stored record gets no duration.
     */
    public static void saveRecordStateNoDuration(TapeViewBindData listData)
    {
        saveRecordState(listData, 0);
    }

    /**
     * Builds a state record with the item's id and type and the current time, adding the duration
     * only when it is positive, and stores it through AppUtils2. Null data is ignored.
     */
    public static void saveRecordState(TapeViewBindData listData, long duration)
    {
        if (listData != null)
        {
            UserRecordStateInfo stateInfo = new UserRecordStateInfo();
            stateInfo.setDataId(listData.mId);
            stateInfo.setDataState(6);
            stateInfo.setDataType(listData.mType);
            stateInfo.setTimestamp(System.currentTimeMillis());
            if (duration > 0)
            {
                stateInfo.setDuration(duration);
            }
            AppUtils2.saveUserRecordState(MeixApplication.appContext, stateInfo);
        }
    }

    /**
     * 设置播放完成事件
     */
    public static void setOnPlayFinishListener(PlayFinishListener listener)
    {
        sPlayFinishListener = listener;
    }

    public static void setOnPlayerListener(PlayStartListener listener)
    {
        sPlayerListener = listener;
    }

    public static void setOnPuaseListener(PauseListener listener)
    {
        sPauseListener = listener;
    }

    public interface TapeAgainListener
    {
        void onTapeAgain();
    }

    /**
     * 监听播放
     */
    public interface PlayStartListener
    {
        void onPlayStart();
    }

    /**
     * 监听暂停
     */
    public interface PauseListener
    {
        void onPause();
    }

    /**
     * 监听播放结束
     */
    public interface PlayFinishListener
    {
        void onPlayFinish();
    }

    /**
     * Changes the passed object itself, marking it read and setting its type, before storing it by
     * URL. A caller holding the same item sees these changes. Items with no data or no URL are
     * skipped.
     */
    private static void setPlayedCacheData(TapeViewBindData data)
    {
        if (data == null || data.mUrl == null)
        {
            return;
        }

        if (sPlayedCache == null)
        {
            sPlayedCache = new HashMap<>();
        }

        data.mReadFlag = TapeViewBindData.READED; //已阅读
        data.mType = TapeViewBindData.TYPE_VIEWPOINT;

        sPlayedCache.put(data.mUrl, data);
    }

    /**
     * Returns the last path component, or an empty string before any path is set.
     */
    public String getCurrentTapeFileName()
    {
        if (tapeFilePath != null && tapeFilePath.length() > 0)
        {
            return (new File(tapeFilePath)).getName();
        }

        return "";
    }

    public String getCurrentTapeFilePath()
    {
        return tapeFilePath;
    }

    /**
     * 判断cutting文件是否是其他的文件
     *
     * @param fileName
     * @return
     */
    private boolean isOtherTape(String fileName)
    {
        if (fileName != null && fileName.length() > 0)
        {
            String currentName = getCurrentTapeFileName();

            fileName = fileName.replace(".amr", "");
            currentName = currentName.replace(".amr", "");

            return !fileName.contains(currentName);
        }

        return false;
    }

    /**
     * 获取已完成百分比
     *
     * @return
     */
    public float getFinishPercent()
    {
        float percent;
        if (expectedSize > 0)
        {
            percent = (float) uploadedSize / expectedSize;
            if (percent > 1)
            {
                percent = 1;
            }
        } else
        {
            percent = 0;
        }

        return percent;
    }

    /**
     * 通知上传失败
     */
    private void notifyUploadFailed()
    {
        if (progressHandler != null)
        {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = resources.getString(R.string.uploadFailureTipMessage);

            progressHandler.sendMessage(msg);
        }
    }

    public long getTotalTime()
    {
        return totalTime;
    }

    /**
     * Turns MediaRecorder's peak amplitude, measured since the previous call, into a small level.
     * For amplitude 10000: 10 * log10 gives 40, divided by 7 gives 5, minus 2 gives 3. For the
     * 16-bit peak 32767: 45, then 6, then 4. The result is 0 when not recording or when the
     * amplitude is 1 or less.
     */
    public int getVolume()
    {
        int volume = 0;
        if (recorder != null)
        {
            if (state == STATE_RECORDING_)
            {
                double ratio = recorder.getMaxAmplitude();
                if (ratio > 1)
                {
                    volume = (int) (10 * Math.log(ratio) / Math.log(10));
                    volume = volume / 7;
                }
            }
        }

        if (volume > 2)
        {
            volume -= 2;
        }

        return volume;
    }

    /**
     * Recording takes priority over playback. Audio focus is given up in either case, even when
     * nothing was active.
     */
    public void stopCurrent()
    {
        if (isRecording)
        {
            stopRecording();
        } else if (isPlaying)
        {
            pausePlayback();
        }

        abandonAudioFocus();
    }

    /**
     * 拼接文件
     *
     * @param fileS
     * @return
     */
    private File mergeFiles(List<String> fileS)
    {
        File newFile = new File(tapeFilePath);

        if (!newFile.exists())
        {
            try
            {
                newFile.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(newFile);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        for (int i = 0; i < fileS.size(); i++) //依次处理每个文件
        {
            File file = new File(fileS.get(i));
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(file);
                byte[] buf = new byte[1024];
                int len;

                if (i == 0)
                {
                    while ((len = fis.read(buf)) != -1)
                    {
                        fos.write(buf, 0, len);
                    }
                } else
                {
                    int k = 0;
                    while ((len = fis.read(buf)) != -1)
                    {
                        if (k == 0)
                        {
                            // The recorder writes a 6-byte AMR header at the start of each session
                            // file. Dropping it from later files leaves one header at the front of
                            // the merged file.
                            fos.write(buf, 6, len - 6); //去除头数据
                        } else
                        {
                            fos.write(buf, 0, len);
                        }
                        k++;
                    }
                }
                fos.flush();
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        try
        {
            fos.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return newFile;
    }

    /**
     * 切割文件
     *
     * @param filePath
     * @return
     */
    private File cutSegment(String filePath)
    {
        File file = null;
        if (filePath != null && filePath.length() > 0)
        {
            File tempFile = new File(filePath);

            if (tempFile.length() <= byteOffset)
            {
                return null;
            }

            String cut_fileName = getCurrentTapeFileName();
            cut_fileName = cut_fileName.replace(".amr", "_" + partCount + ".amr");

            File cutFile = new File(AppUtils2.tapeDir + cut_fileName);
            if (!cutFile.exists())
            {
                try
                {
                    cutFile.createNewFile();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(cutFile);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                RandomAccessFile ra = new RandomAccessFile(tempFile, "r");

                int len = (int) ra.length();
                int availableBytes = len - byteOffset;

                int maxCutSize = 102400;
                int cutSize;
                if (availableBytes <= maxCutSize)
                {
                    // A file still being written only gives full 102400-byte chunks. Its shorter
                    // tail is held back until the recorder stops, because its size is not final
                    // yet.
                    if (isRecording)
                    {
                        if (filePath.equals(tempFileName))
                        {
                            cutSize = 0;
                        } else
                        {
                            cutSize = len - byteOffset;
                        }
                    } else
                    {
                        cutSize = len - byteOffset;
                    }
                } else
                {
                    cutSize = maxCutSize;
                }

                // A zero-size cut leaves partCount unchanged and returns null, so the next cut
                // reuses the same chunk name and overwrites that file.
                if (cutSize > 0)
                {
                    while (cutSize > 0)
                    {
                        int m = 1024;
                        if (cutSize < 1024)
                        {
                            m = cutSize;
                        }
                        byte[] b = new byte[m];

                        // The seek follows byteOffset on each pass, so every 1024-byte read picks
                        // up exactly where the previous write ended.
                        ra.seek(byteOffset);
                        ra.read(b, 0, b.length);
                        fos.write(b, 0, b.length);

                        cutSize -= b.length;
                        byteOffset += b.length;
                    }

                    partCount++;

                    //byteOffset == len为真,表示读取完最后一个片段
                    if (byteOffset == len)
                    {
                        needNextSegment = true;
                    }

                    file = cutFile;
                }

                try
                {
                    fos.flush();
                    ra.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // On a read error, the chunk written so far is still returned. The cut thread only
                // queues it if its length is above zero.
                file = cutFile;
            }

            try
            {
                fos.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * 删除当前文件
     */
    public void deleteCurrentTape()
    {
        if (tapeFilePath != null && tapeFilePath.length() > 0)
        {
            deleteFile(new File(tapeFilePath));
        }
    }

    private void deleteFile(File file)
    {
        if (file.exists())
        {
            file.delete();
        }
    }

    /**
     * Deletes the session files and the chunk files and clears both lists. Only the chunk list is
     * guarded, because the upload thread iterates it too.
     */
    private void deleteCutFiles()
    {
        if (cutFilePaths != null)
        {
            for (int i = 0; i < cutFilePaths.size(); i++)
            {
                deleteFile(new File(cutFilePaths.get(i)));
            }

            cutFilePaths.clear();
        }

        if (tapeFiles != null)
        {
            synchronized (tapeFiles)
            {
                for (int i = 0; i < tapeFiles.size(); i++)
                {
                    deleteFile(tapeFiles.get(i).file);
                }

                tapeFiles.clear();
            }
        }
    }

    /**
     * Stops recording and polling, ends both worker threads, removes temporary files, releases the
     * shared player and dismisses any open dialog. HandlerThread.quit drops messages that are
     * still waiting, so queued cuts and uploads do not run.
     */
    public void releaseAll()
    {
        finishRecording();
        cancelUploadCheck();

        if (cutThread != null)
        {
            cutThread.quit();
        }

        if (uploadThread != null)
        {
            uploadThread.quit();
        }

        deleteCutFiles();
        release();

        if (confirmDialog != null)
        {
            if (confirmDialog.isShowing())
            {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }

        if (errorDialog != null)
        {
            if (errorDialog.isShowing())
            {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }
    }

    /**
     * 是否录过音
     *
     * @return
     */
    public boolean hasRecording()
    {
        return recordReady;
    }

    /**
     * 是否准备好了录音文件,即是否有录音
     *
     * @return
     */
    public boolean isTapeFileReady()
    {
        if (tapeFilePath != null && tapeFilePath.length() > 0)
        {
            File file = new File(tapeFilePath);

            if (file.exists() && file.length() > 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * super is not called, so this view's own enabled flag stays as it was. Only the title, the
     * two buttons and the toolbar change; controlButton is left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        titleText.setEnabled(enabled);

        deleteButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);
        toolbarLayout.setEnabled(enabled);
    }

    private boolean fileExists(String filename)
    {
        if (filename != null && filename.length() > 0)
        {
            File file = new File(filename);
            return file.exists();
        }

        return false;
    }

    private void saveTape()
    {
        finishTape(0);
    }

    /**
     * Type 0 comes from the save button and from the length limit, and ends recording even while
     * paused. After stopping, the session files are merged so expectedSize is the real total. For
     * example, sessions of 120000 and 80000 bytes merge to 199994 bytes, because one 6-byte header
     * is dropped. If uploads already cover that size, the temporary files are deleted, and for
     * type 1 the host is told with message 1.
     */
    public void finishTape(int type)
    {
        if (isPlaying)
        {
            stopPlayback();
        } else if (isRecording || type == 0)
        {
            finishRecording();
        }

        if (cutFilePaths.size() > 0)
        {
            File newFile = mergeFiles(cutFilePaths);
            expectedSize = fileLength(newFile);
        }

        if (isSizeComplete())
        {
            uploadDone = true;
            deleteCutFiles();
            if (type == 1)
            {
                if (progressHandler != null)
                {
                    progressHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Splits milliseconds into zero-padded fields. 3725000 ms gives 3725 s, which is 1 h 2 min 5
     * s, or "01:02:05". 65000 ms gives "01:05". The hour field is only shown when it is above
     * zero.
     */
    public String formatTime(long msec)
    {
        long secTime = msec / 1000;

        long sec = secTime % 60;
        secTime = secTime / 60;

        long min = secTime % 60;
        long hour = secTime / 60;

        if (hour > 0)
        {
            String hourString = hour >= 10 ? "" + hour : "0" + hour;
            String minString = min >= 10 ? "" + min : "0" + min;
            String secString = sec >= 10 ? "" + sec : "0" + sec;
            return hourString + ":" + minString + ":" + secString;
        } else
        {
            String minString = min >= 10 ? "" + min : "0" + min;
            String secString = sec >= 10 ? "" + sec : "0" + sec;
            return minString + ":" + secString;
        }
    }

    private long fileLength(File f)
    {
        if (f.exists())
        {
            return f.length();
        }

        return 0;
    }

    /**
     * Returns the text after the last '/', so "a/b.mp3" gives "b.mp3". A string with no slash is
     * returned whole, because the index is -1. A trailing slash gives an empty string.
     */
    private String getFileName(String url)
    {
        if (url != null && url.length() > 0)
        {
            int index = url.lastIndexOf("/");
            if (url.length() > index + 1)
            {
                return url.substring(index + 1);
            }
        }

        return "";
    }

    private String toLocalPath(String fileName)
    {
        if (fileName != null && fileName.length() > 0)
        {
            return AppUtils2.tapeDir + fileName;
        }

        return "";
    }

    /**
     * 初始化变量
     */
    private void initViews()
    {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        controlButton = (ImageView) findViewById(R.id.recordImage);
        titleText = (TextView) findViewById(R.id.tapeTitle);
        timeText = (TextView) findViewById(R.id.tapeTime);
        hintText = (TextView) findViewById(R.id.tapeTips);
        deleteButton = (ImageView) findViewById(R.id.deleteImage);
        saveButton = (ImageView) findViewById(R.id.saveImage);
        toolbarLayout = (LinearLayout) findViewById(R.id.playerToolLayout);
        leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        rightLayout = (LinearLayout) findViewById(R.id.rightLayout);

        resources = context.getResources();

        //创建录音目录
        File tapeFile = new File(AppUtils2.tapeDir);
        if (!tapeFile.exists())
        {
            tapeFile.mkdirs();
        }

        initListeners();
    }

    /**
     * The previous static listener is given up before a new one is made, so only one listener ever
     * holds focus for the shared player.
     */
    private void requestAudioFocus()
    {
        if (sAudioManager == null)
        {
            sAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (sFocusListener != null)
        {
            abandonAudioFocus();
            sFocusListener = null;
        }
        if (sFocusListener == null)
        {
            // The listener is recreated on each request and kept in a static, so focus changes
            // reach the view instance that last requested focus.
            sFocusListener = new AudioManager.OnAudioFocusChangeListener()
            {
                @Override
                public void onAudioFocusChange(int focusChange)
                {
                    switch (focusChange)
                    {
                        // Transient and permanent focus loss are handled the same way: recording
                        // stops and shared playback pauses.
                        case AudioManager.AUDIOFOCUS_LOSS: //长时间丢失焦点
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //短暂性丢失焦点
                            if (isRecording)
                            { //正在录制
                                stopCurrent();
                            }

                            if (sPlayer != null && sPlayer.isPlaying())
                            { //正在播放
                                if (sPlayingData != null)
                                {
                                    sPlayingData.mStatus = TapeViewBindData.STATUS_PAUSED;
                                }

                                // The progress clock is stopped before the pause so that no tick
                                // reads the player while it changes state.
                                playHandler.sendEmptyMessage(MSG_PLAY_STOP_);

                                //暂停播放
                                pausePlayback();
                                if (sPauseListener != null)
                                {
                                    sPauseListener.onPause();
                                }
                                if (sPlayerListener != null)
                                {
                                    sPlayerListener.onPlayStart();
                                }
                            }
                            break;
                    }
                }
            };
        }

        sAudioManager.requestAudioFocus(sFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Gives up focus using whatever listener is stored at the moment. It does nothing before the
     * audio manager has been fetched.
     */
    private void abandonAudioFocus()
    {
        if (sAudioManager != null)
        {
            sAudioManager.abandonAudioFocus(sFocusListener);
        }
    }

    /**
     * 初始化线程
     */
    private void initThreads()
    {
        //裁剪文件线程
        cutThread = new HandlerThread("cutTape_file");
        cutThread.start();
        cutHandler = new Handler(cutThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    // Message 1 cuts one chunk, then queues every entry still at commitStatus 0.
                    // That covers the new chunk and any chunk whose upload failed, and marking
                    // them 1 stops them from being sent twice while in flight.
                    case 1: //裁剪
                        File file = getCuttingFile();
                        synchronized (tapeFiles)
                        {
                            if (file != null && file.length() > 0)
                            {
                                TapeFileInfo info = new TapeFileInfo();
                                info.file = file;
                                tapeFiles.add(info);
                            }
                            for (int i = 0; i < tapeFiles.size(); i++)
                            {
                                if (tapeFiles.get(i).commitStatus == 0)
                                {
                                    tapeFiles.get(i).commitStatus = 1;

                                    Message msg1 = new Message();
                                    msg1.obj = tapeFiles.get(i).file;
                                    msg1.what = 1;
                                    uploadHandler.sendMessage(msg1);
                                }
                            }
                        }

                        break;

                    // Message 2 resets the tape on this thread, so the reset cannot overlap with a
                    // cut already running.
                    case 2:
                        resetTape();
                        break;
                }
            }
        };

        //upload线程
        uploadThread = new HandlerThread("uploadTape_to_server");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Uploads run one file at a time in the order the cut thread queued them.
                if (msg.what == 1)
                {
                    uploadTapeSync((File) msg.obj);
                }
            }
        };
    }

    /**
     * 初始化播放器
     */
    private void initPlayer()
    {
        sPlayer = new MediaPlayer();
        sPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync in playUrl leads here, so playback starts on its own once the source is
        // ready.
        sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                sPlayer.start();
            }
        });

        sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // On completion, the item is marked completed, the clock is reset, the full
                // duration is stored, the item is added to the played cache, the player is
                // stopped, and the finish listener is called. The duration is read before
                // stopPlayback stops the player.
                if (sPlayingData != null)
                {
                    sPlayingData.mStatus = TapeViewBindData.STATUS_COMPLETED;
                }

                playHandler.sendEmptyMessage(MSG_PLAY_FINISHED_);

                //存储录音播放状态
                saveRecordState(sPlayingData, sPlayer.getDuration());
                //保存已播放录音到缓存
                setPlayedCacheData(sPlayingData);

                stopPlayback();
                if (sPlayFinishListener != null)
                {
                    sPlayFinishListener.onPlayFinish();
                }
            }
        });
    }

    /**
     * These are static fields, so setting them to null affects every view. initPlayer and
     * requestAudioFocus build new ones on next use.
     */
    private void releaseStatics()
    {
        this.sFocusListener = null;
        this.sAudioManager = null;
        this.sPlayingData = null;
        this.sPlayer = null;
    }

    private void initListeners()
    {
        // The first tape path is the tape directory, the user id, "_", the current milliseconds
        // and ".amr". resetTape builds a new one the same way after each discard.
        tapeFilePath = AppUtils2.tapeDir + AppUtils2.userInfo.getUserID() + "_" + System.currentTimeMillis()
                + ".amr";

        controlButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The action depends on the current state, so one button records, stops, plays and
                // pauses.
                switch (state)
                {
                    case STATE_PREPARE_REC_:
                        startRecord();
                        break;

                    case STATE_RECORDING_:
                        stopRecording();
                        break;

                    case STATE_PREPARE_PLAY_:
                        startPlayback();
                        break;

                    case STATE_PLAYING_:
                        pausePlayback();
                        break;
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Whatever is running stops before the dialog opens. Cancel leaves the tape in
                // place; Delete discards it and tells the listener to start again.
                stopCurrent();

                CustomDialog.Builder builder = new CustomDialog.Builder(context);

                builder.setTitle(R.string.reminder);
                builder.setMessage(R.string.hintContentDeleteAudio);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        discardTape();

                        if (tapeAgainListener != null)
                        {
                            tapeAgainListener.onTapeAgain();
                        }
                    }
                });

                builder.setNegativeButton(R.string.cancel, null);

                confirmDialog = builder.createDialog();

                confirmDialog.show();
            }
        });

        saveButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveTape();
            }
        });
    }

    /**
     * False while expectedSize is 0, so completion can only be reported after finishTape has
     * merged the files.
     */
    private boolean isSizeComplete()
    {
        return expectedSize > 0 && uploadedSize >= expectedSize;
    }

    /**
     * Looks in the tape directory first for the URL's file name, then for the same base name with
     * an "amr" extension. "x/rec.mp3" checks tapeDir + "rec.mp3", then tapeDir + "rec.amr". A name
     * with no dot skips the second check.
     */
    private boolean isLocallyCached(String url)
    {
        if (url != null && url.length() > 0)
        {
            String fileName = getFileName(url); //原始名
            localPath = toLocalPath(fileName);
            if (fileExists(localPath))
            {
                return true;
            } else
            {
                String[] nameParts = fileName.split("\\."); //替换扩展名为.amr
                if (nameParts.length >= 2)
                {
                    localPath = toLocalPath(fileName.substring(0, fileName.lastIndexOf('.') + 1) + "amr");
                    if (fileExists(localPath))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 下载录音文件到本地
     *
     * @param url 网络录音文件路径
     */
    private void downloadTape(String url)
    {
        if (url != null && url.length() > 0)
        {
            StorageTask task = new StorageTask(context, null);
            task.execute(url, toLocalPath(getFileName(url)));
        }
    }

    private boolean isHttpUrl(String url)
    {
        // The "http" prefix also matches https URLs. Anything else is treated as a local path.
        return url != null && url.length() > 0 && url.startsWith("http");
    }

    /**
     * canResume is read from the bound item before the previous item's status is reset to INIT. If
     * the bound item is that same object, its paused state is already captured, and it then
     * qualifies again as the current item.
     */
    private void startPlayback()
    {
        TapeViewBindData bindData = playerData;

        if (bindData != null)
        {
            if (bindData.mStatus == TapeViewBindData.STATUS_PAUSED)
            {
                canResume = true;
            } else
            {
                canResume = false;
            }
        }

        //播放新音频
        if (sPlayingData != null)
        {
            sPlayingData.mStatus = TapeViewBindData.STATUS_INIT;
        }

        if (bindData != null && bindData.mStatus == TapeViewBindData.STATUS_INIT)
        {
            sPlayingData = bindData;
        }

        playUrl(playingUrl);

        if (sPlayerListener != null)
        {
            sPlayerListener.onPlayStart();
        }
    }

    /**
     * 上传录音的音频文件到云服务器
     *
     * @param file 本地文件
     */
    public void uploadTapeAsync(final File file)
    {
        if (!file.exists())
        {
            notifyUploadFailed();
            return;
        }

        Message msg = new Message();
        msg.what = 0;
        msg.obj = getFinishPercent();
        progressHandler.sendMessage(msg);

        try
        {
            //用户token信息
            Map<String, Object> map = new HashMap<>();
            map.put("serviceType", serviceType);
            map.put("token", AppUtils2.token);
            String data = gson.toJson(map);

            final MultipartEntity entityFile = new MultipartEntity();
            FileBody tapeFile = new FileBody(file);
            entityFile.addPart("file", tapeFile); //录音文件
            StringBody tokenContent = new StringBody(data);
            entityFile.addPart(AppUtils2.paramKey, tokenContent);

            final String url = AppUtils2.buildUrl("/user/mutiUploadFile.do");

            new AsyncTask<Void, Void, HttpResponse>()
            { //处理请求和回复的异步线程
                private String responseBody = null;

                @Override
                protected HttpResponse doInBackground(Void... params)
                {
                    try
                    {
                        HttpResponse response = RequestHelper.postEntity(context, url, entityFile);
                        responseBody = RequestHelper.readResponseString(response);        //读回复

                        return response;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(HttpResponse response)
                { //用以处理UI事件
                    if (response == null)
                    {
                        showErrorToast("response为null");
                        notifyUploadFailed();
                        return;
                    }

                    //处理回复----错误
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode != 200)
                    {
                        showErrorToast("status code:" + response.getStatusLine().getReasonPhrase());
                        notifyUploadFailed();
                        return;
                    }

                    JsonObject result;
                    try
                    {
                        result = gson.fromJson(responseBody, JsonObject.class);
                        if (!AppUtils2.isSuccess(result))
                        {
                            return;
                        }

                        if (progressHandler != null)
                        {
                            progressHandler.sendEmptyMessage(1);
                        }
                    } catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                        showErrorToast(e.getMessage());
                        notifyUploadFailed();
                    }
                }
            }.execute();
        } catch (Exception e)
        {
            e.printStackTrace();
            showErrorToast(e.getMessage());
            notifyUploadFailed();
        }
    }

    /**
     * 上传录音的音频文件到云服务器
     *
     * @param file 本地文件
     */
    private void uploadTapeSync(File file)
    {
        if (!file.exists())
        {
            return;
        }

        String fileName = file.getName();

        try
        {
            //用户token信息
            Map<String, Object> map = new HashMap<>();
            map.put("serviceType", serviceType);
            map.put("token", AppUtils2.token);
            String data = gson.toJson(map);

            MultipartEntity entityFile = new MultipartEntity();
            FileBody tapeFile = new FileBody(file);
            entityFile.addPart("file", tapeFile); //录音文件
            StringBody tokenContent = new StringBody(data);
            entityFile.addPart(AppUtils2.paramKey, tokenContent);

            final String url = AppUtils2.buildUrl("/user/mutiUploadFile.do");

            HttpResponse response = RequestHelper.postEntity(context, url, entityFile);
            String responseBody = RequestHelper.readResponseString(response);        //读回复

            //处理回复----错误
            if (response == null)
            {
                showErrorToast("response为null");
                markUploadFailed(fileName);

                return;
            }

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != 200)
            {
                showErrorToast("status code:" + response.getStatusLine().getReasonPhrase());

            } else
            {
                JsonObject result;
                try
                {
                    result = gson.fromJson(responseBody, JsonObject.class);
                    if (AppUtils2.isSuccess(result))
                    {
                        synchronized (tapeFiles)
                        {
                            for (int i = 0; i < tapeFiles.size(); i++)
                            {
                                File partFile = tapeFiles.get(i).file;

                                if (!partFile.getName().equals(fileName))
                                {
                                    continue;
                                }

                                // A chunk named after a tape that has since been discarded is not
                                // counted toward the new tape's size.
                                if (!isOtherTape(fileName))
                                {
                                    uploadedSize += fileLength(partFile);

                                    if (progressHandler != null)
                                    {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = getFinishPercent();
                                        progressHandler.sendMessage(msg);
                                    }
                                }

                                // Chunk names are unique through partCount, so the first match is
                                // the only one.
                                break;
                            }
                        }

                        if (isSizeComplete())
                        {
                            uploadDone = true;
                            deleteCutFiles();

                            if (progressHandler != null)
                            {
                                progressHandler.sendEmptyMessage(1);
                            }
                        }

                        // Returning here skips markUploadFailed, which is reached only on failure.
                        return;
                    }
                } catch (IllegalStateException e)
                {
                    e.printStackTrace();
                    showErrorToast(e.getMessage());
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            showErrorToast(e.getMessage());
        }

        markUploadFailed(fileName);
    }

    /**
     * Putting commitStatus back to 0 lets the next cut-thread pass queue the chunk again, so
     * failed chunks are retried automatically while the upload poll runs.
     */
    private void markUploadFailed(String fileName)
    {
        synchronized (tapeFiles)
        {
            for (int i = 0; i < tapeFiles.size(); i++)
            {
                File partFile = tapeFiles.get(i).file;

                if (partFile.getName().equals(fileName))
                {
                    tapeFiles.get(i).commitStatus = 0;
                    break;
                }
            }
        }

        if (progressHandler != null)
        {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = "当前网络不给力，请稍后重试！";

            progressHandler.sendMessage(msg);
        }
    }

    /**
     * MediaRecorder.stop throws a RuntimeException when too little audio was captured, so the
     * exception is caught and the recorder is still released. State returns to prepare-record, so
     * the next tap starts a new session file, and the upload poll keeps running.
     */
    private void stopRecording()
    {
        if (recorder != null)
        {
            try
            {
                recorder.stop();
            } catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        cancelTimer();

        isRecording = false;
        totalTime = playPosition;

        state = STATE_PREPARE_REC_;
        updateUi();
    }

    /**
     * Runs on the cut thread through message 2. It zeroes all slicing and upload counters, deletes
     * the old files, allows recording again and picks a new timestamped tape path.
     */
    private void resetTape()
    {
        needNextSegment = true;
        cutIndex = 0;
        segmentCount = 0;
        byteOffset = 0;
        partCount = 0;
        deleteCurrentTape();
        deleteCutFiles();

        expectedSize = 0;
        uploadedSize = 0;

        canRecord = true;
        tapeFilePath = AppUtils2.tapeDir + AppUtils2.userInfo.getUserID() + "_" + System.currentTimeMillis()
                + ".amr";
    }

    /**
     * stopRequested makes the finishing call below return state to prepare-record. Queued cut work
     * is dropped before the reset is queued, so no cut runs against files that resetTape is
     * deleting.
     */
    public void discardTape()
    {
        uploadDone = false;
        stopRequested = true;

        //阻止录音
        canRecord = false;
        recordReady = false;

        switch (state)
        {
            case STATE_RECORDING_:
            case STATE_PREPARE_REC_:
                cancelUploadCheck();
                finishRecording();
                break;

            case STATE_PLAYING_:
            case STATE_PREPARE_PLAY_:
                stopPlayback();
                break;
        }

        if (cutHandler != null)
        {
            cutHandler.removeCallbacksAndMessages(null);
            cutHandler.sendEmptyMessage(2);
        } else
        {
            resetTape();
        }
    }

    /**
     * Stopping first keeps the stored position and state current before the shared player is
     * released and set to null.
     */
    public void release()
    {
        stopPlayback();

        if (sPlayer != null)
        {
            if (sPlayer.isPlaying())
            {
                sPlayer.stop();
            }
            sPlayer.release();
            sPlayer = null;
        }

        abandonAudioFocus();
    }

    /**
     * 暂停录音播放
     */
    public void pausePlayback()
    {
        //丢弃焦点
        abandonAudioFocus();

        if (sPlayingData != null)
        {
            sPlayingData.mStatus = TapeViewBindData.STATUS_PAUSED;
        }

        if (sPlayer != null && sPlayer.isPlaying())
        {
            //保留播放停止时间
            long stopPosition = sPlayer.getCurrentPosition();

            sPlayer.pause();

            //存储录音播放状态
            saveRecordState(sPlayingData, stopPosition);
        }

        isPlaying = false;
        canResume = true;

        if (stopRequested)
        {
            stopRequested = false;
            state = STATE_PREPARE_REC_;
            playPosition = 0;
        } else
        {
            state = STATE_PREPARE_PLAY_;
        }

        updateUi();

        //STOP播放进度时钟
        playHandler.sendEmptyMessage(MSG_PLAY_STOP_);

        //持久化已播放录音缓存
        persistPlayedCache();
    }

    /**
     * playPosition goes back to 0 and the shared current item is cleared, so the next play starts
     * a new item.
     */
    public void stopPlayback()
    {
        if (sPlayer != null && sPlayer.isPlaying())
        {
            long stopPosition = sPlayer.getCurrentPosition();
            sPlayer.stop();
            //存储录音播放状态
            saveRecordState(sPlayingData, stopPosition);
        }

        isPlaying = false;
        playPosition = 0;

        if (stopRequested)
        {
            stopRequested = false;
            state = STATE_PREPARE_REC_;
        } else
        {
            state = STATE_PREPARE_PLAY_;
        }

        updateUi();

        //STOP播放进度时钟
        playHandler.sendEmptyMessage(MSG_PLAY_STOP_);

        sPlayingData = null;
    }

    /**
     * Normally the tape becomes playable: state goes to prepare-play and playingUrl points at the
     * merge path. After a discard, totalTime is 0 and state returns to prepare-record.
     */
    private void finishRecording()
    {
        if (recorder != null)
        {
            try
            {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }

        cancelTimer();

        if (stopRequested)
        {
            stopRequested = false;
            state = STATE_PREPARE_REC_;
            totalTime = 0;
        } else
        {
            totalTime = playPosition;
            playingUrl = tapeFilePath;
            state = STATE_PREPARE_PLAY_;
        }

        isRecording = false;
        playPosition = 0;

        updateUi();
    }

    /**
     * Only pending clock runnables are removed; the handler is kept for the next recording.
     */
    private void cancelTimer()
    {
        if (timerHandler != null)
        {
            timerHandler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelUploadCheck()
    {
        uploadPosted = false;
        if (uploadCheckHandler != null)
        {
            uploadCheckHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Writes the shared cache to storage only on the first pause for this view. A null cache means
     * nothing has been loaded or played.
     */
    private void persistPlayedCache()
    {
        if (sPlayedCache != null)
        {
            if (cacheSaved) //已经缓存过啦
            {
                return;
            }

            AppUtils2.savePlayedCache(context, sPlayedCache);
            cacheSaved = true;
        }
    }

    /**
     * Logs through AppLog instead of showing a toast. The localized upload-error text and the
     * detail go on separate lines.
     */
    private void showErrorToast(String message)
    {
        String errorText = context.getString(R.string.errorWhenUpload);

        errorText = errorText + "\n" + message;
        AppLog.logErrorMessage(errorText, true);
    }

    /**
     * Must be called before startRecord, because the upload poll sends work to the cut handler
     * created here. It also sets the shared statics to null so the player and focus listener are
     * rebuilt.
     */
    public void prepareRecord(int state, int fileType, long playPosition,
                              long totalTime, int serviceType)
    {
        releaseStatics();
        initThreads();

        this.state = state;
        this.fileType = fileType;
        this.playPosition = playPosition;
        this.totalTime = totalTime;
        this.serviceType = serviceType;

        updateUi();
    }

    /**
     * Opens an existing file for playback only. The file serves as both the play path and the tape
     * path, and the tape counts as recorded. It does not start the worker threads.
     */
    public void loadTape(int state, int fileType, long playPosition, long totalTime,
                         int serviceType, String filePath)
    {
        this.state = state;
        this.fileType = fileType;
        this.playPosition = playPosition;
        this.totalTime = totalTime;
        this.serviceType = serviceType;

        this.playingUrl = filePath;
        this.tapeFilePath = filePath;
        recordReady = true;

        updateUi();
    }

    /**
     * 播放录音URL
     *
     * @param url 本地文件路径或远程网络路径
     */
    public void playUrl(String url)
    {
        if (sPlayingData != null)
        {
            sPlayingData.mUrl = url;
        }

        //判断是网络文件还是本地文件
        if (isHttpUrl(url))
        { //网络文件,首先检查是否已经本地缓存
            if (isLocallyCached(url))
            {
                url = localPath;
            } else
            {
                downloadTape(url);
            }
        } else
        { //本地文件
            if (!fileExists(url))
            {
                Toast.makeText(context, R.string.noTapeFoundMessage, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        requestAudioFocus();

        if (sPlayer == null)
        {
            initPlayer();
        }

        //继续播放
        if ((sPlayingData != null && sPlayingData.mStatus == TapeViewBindData.STATUS_PAUSED) || canResume)
        {
            // Resuming calls start on the prepared player. The pause before it only matters if the
            // player is somehow still playing.
            if (sPlayer.isPlaying())
            {
                sPlayer.pause();
            }

            sPlayer.start();
        } else
        {
            //初始化播放器
            if (sPlayer.isPlaying())
            {
                sPlayer.stop();
            }
            sPlayer.reset();
            try
            {
                sPlayer.setDataSource(url);

                sPlayer.prepareAsync();

            } catch (Exception e)
            { //播放失败
                e.printStackTrace();

                // When the source cannot be set, the clock is reset but state is left as it was,
                // and nothing is marked playing.
                playHandler.sendEmptyMessage(MSG_PLAY_FINISHED_);
                return;
            }
        }

        if (sPlayingData != null)
        {
            sPlayingData.mStatus = TapeViewBindData.STATUS_PLAYING;
        }

        isPlaying = true;
        canResume = false;

        state = STATE_PLAYING_;
        updateUi();

        //开始播放进度时钟
        playHandler.sendEmptyMessageDelayed(MSG_PLAYING_CLOCK_TICK_, 1000);

        //存储录音播放状态
        saveRecordStateNoDuration(sPlayingData);

        //获取已播放录音缓存
        getPlayedCacheList();

        //保存已播放录音到缓存
        setPlayedCacheData(sPlayingData);
    }

    /**
     * 读取已播放录音缓存
     */
    private void getPlayedCacheList()
    {
        if (sPlayedCache == null)
        {
            sPlayedCache = AppUtils2.loadPlayedCache(context);
        }
    }

    /**
     * 设置上传进度handler
     *
     * @param handler
     */
    public void setUploadFinishPercentHandler(Handler handler)
    {
        this.progressHandler = handler;

        if (isSizeComplete())
        {
            progressHandler.sendEmptyMessage(1);
        } else
        {
            Message msg = new Message();
            if (AppUtils2.isNetworkAvailable(context))
            {
                msg.what = 0;
                msg.obj = getFinishPercent();
            } else
            { //通知网络错误
                msg.what = 4;
                msg.obj = "当前网络不给力，请稍后重试！";
            }

            progressHandler.sendMessage(msg);
        }
    }

    /**
     * Each call adds a new session file to cutFilePaths and keeps the shared counters, so a paused
     * tape continues where it left off. The clock stops at 1200000 ms, which is 20 minutes: a
     * notice is shown and the tape is saved.
     */
    private void startRecord()
    {
        if (!canRecord)
        {
            return;
        }

        //启动计时
        if (timerHandler == null)
        {
            timerHandler = new Handler();
        }

        if (uploadCheckHandler == null)
        {
            uploadCheckHandler = new Handler();
        }

        // While not recording, the runnable only re-posts itself. It stops only when cancelTimer
        // clears the handler or when the length limit returns early.
        timerHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isRecording)
                {
                    if (playPosition < 1200000L)
                    {
                        playPosition += 1000;
                        timeText.setText(formatTime(playPosition));
                    } else
                    { //超过已录制允许的最大时长,自动保存录音并停止录制
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);

                        builder.setTitle(R.string.reminder);
                        builder.setMessage(R.string.max_audio_length);
                        builder.setPositiveButton(R.string.IKnow, null);

                        //弹出对话框
                        CustomDialog dlg = builder.createDialog();
                        dlg.show();

                        saveTape();
                        return;
                    }
                }
                timerHandler.postDelayed(this, 1000);
            }
        }, 1000);

        if (!uploadPosted)
        {
            uploadPosted = true;
            // Asks for one cut per second while the network is available, and checks again a
            // second later otherwise. It stops only when uploading is done or cancelUploadCheck
            // runs.
            uploadCheckHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (AppUtils2.isNetworkAvailable(context))
                    {
                        if (!uploadDone)
                        {
                            cutHandler.sendEmptyMessage(1);
                        } else
                        {
                            cancelUploadCheck();
                            return;
                        }
                    }

                    uploadCheckHandler.postDelayed(this, 1000);
                }
            });
        }

        tempFileName = AppUtils2.tapeDir + AppUtils2.userInfo.getUserID() + "_" + System.currentTimeMillis()
                + ".amr";
        requestAudioFocus();

        try
        {
            // An earlier recorder is released first, so only one MediaRecorder holds the
            // microphone.
            if (recorder != null)
            {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);	//使用麦克风录音
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(tempFileName);
            recorder.prepare();
            recorder.start();

            isRecording = true;
            recordReady = true;

            state = STATE_RECORDING_;
            updateUi();

            // The path is added only after the recorder has started, so failed sessions never
            // reach merging or cutting.
            cutFilePaths.add(tempFileName);
        } catch (Exception e)
        {
            cancelTimer();
            cancelUploadCheck();

            tempFileName = "";
            errorDialog = AppUtils.buildRetryDialog(context);

            e.printStackTrace();
        }
    }

    //裁剪上传
    private File getCuttingFile()
    {
        if (needNextSegment)
        {
            if (cutFilePaths.size() > cutIndex)
            {
                cuttingFilePath = cutFilePaths.get(cutIndex);
                cutIndex++;
                needNextSegment = false;

                //从第二段录音开始跳过6字节的文件头
                if (++segmentCount > 1)
                {
                    byteOffset = 6;
                } else
                {
                    byteOffset = 0;
                }
            } else
            {
                cuttingFilePath = tempFileName;
            }
        }

        return cutSegment(cuttingFilePath);
    }

    /**
     * Called from the constructor through initViews, so it must not depend on subclass fields.
     */
    public abstract int getLayoutId();

    public BaseTapePlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BaseTapePlayerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public BaseTapePlayerView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public void setOnTapeAgainListener(TapeAgainListener listener)
    {
        tapeAgainListener = listener;
    }

    /**
     * startPlayback reads this to decide whether to resume and which item becomes the shared
     * current item.
     */
    public void setPlayerData(TapeViewBindData data)
    {
        playerData = data;
    }

}
