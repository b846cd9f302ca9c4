/*
 * Writes timestamped log entries to a dated text file and posts saved log files to the server.
 * Each logging method formats its message on a new thread, adding a stack trace for errors, then
 * hands it to writeLog and on to the synchronized appendToFile. That method reopens the file for
 * every entry and adds to the shared bytesWritten count. Once a threshold is crossed it rereads
 * the file to decide whether to upload the log directory and whether to move to a new path. The
 * path is shared with AppUtils2.logFilePath and must be set by initLogFile before entries reach
 * disk.
 */
package app.log;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.module.main.WYResearchActivity;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import app.data.common.SpUtils;
import app.parser.DateUtils;
import app.parser.AppUtils2;
import app.http.RequestHelper;

public class AppLog {
    public static String TAG = "LOGER";
    /**
     * Opened and closed inside each appendToFile call rather than held open between entries.
     */
    public static BufferedWriter bufferedWriter = null;
    public static FileWriter fileWriter = null;
    public static String logFilePath = "";
    /**
     * Counts the bytes of each entry in the default charset, without the added newline, and goes
     * back to zero after every size check.
     */
    public static int bytesWritten = 0;//累计写入字节数
    /**
     * Fields are timestamp, level, message, then the stack trace on its own line, followed by a
     * blank line.
     */
    public static String errorFormat = "%s %s %s%n%s%n%n";
    public static String messageFormat = "%s %s %s%n%n";
    public static Gson gson = new Gson();
    /**
     * Zero until the first uploadLog call, which sets it and so starts the ten-minute wait.
     */
    public static long lastUploadTime = 0;


    static {
        // Runs once when the class is first used. If logFilePath stays empty, opening the writer
        // in appendToFile fails and entries are dropped after a logcat error.
        try {
            initLogFile();
        } catch (Exception e) {
            Log.e(TAG, "初始化日志组建失败 ",e);
        }
    }

    /**
     * 记录网络错误日志
     *
     * @param e
     */
    public static void logNetworkError(VolleyError e, final String urlInfo,final boolean isShowInfo){
        // A null error writes nothing.
        if(e==null) return;
        String str;
        // The server's response body is preferred over the exception message and is decoded with
        // the default charset.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            str = new String(e.networkResponse.data);
        } else {
            str = e.getMessage();
        }
        if(str!=null){
            logErrorMessage(urlInfo + "\n" + str,isShowInfo);
        }else{
            // When there is neither a body nor a message, only the URL and a newline are logged.
            logErrorMessage(urlInfo + "\n",isShowInfo);
        }
    }

    /**
     * 记录日志。
     *
     * @param message String
     * @param ex      Exception
     */
    public static void logError(final String message, final Throwable ex, final boolean isShowInfo){
        // Each call starts its own thread, so concurrent entries may reach the file in any order,
        // while appendToFile's lock keeps each entry whole.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logStr;
                logStr =  String.format(getErrorFormat(), DateUtils.dateTimeFormat.format(new Date()), "ERROR", message, formatThrowable(ex));
                writeLog(logStr,isShowInfo);
            }
        }).start();
    }


    public static void logErrorMessage(final String message,final boolean isShowInfo){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logStr;
                logStr = String.format(getMessageFormat(), DateUtils.dateTimeFormat.format(new Date()), "ERROR", message);
                writeLog(logStr,isShowInfo);
            }
        }).start();

    }

    public static void logInfo(final String message, final boolean isShowInfo){
        // INFO entries are written only when the "user_deal_dialog" preference is true; otherwise
        // no thread starts and the message is dropped.
        if(SpUtils.getBoolean(MeixApplication.appContext, "user_deal_dialog")){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String logStr;
                    logStr = String.format(getMessageFormat(), DateUtils.dateTimeFormat.format(new Date()), "INFO", message);
                    writeLog(logStr,isShowInfo);
                }
            }).start();
        }

    }

    public static String createLogFilePath(){
        // The name is "log-" plus today's date from DateUtils.dateFormat, so calls on the same day
        // give the same path.
        String date = DateUtils.dateFormat.format(new Date());
        File dir = new File(AppUtils2.logDirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }
        // The parts are joined directly, so logDirPath must end with a path separator.
        return AppUtils2.logDirPath + "log-"+date+".txt";
    }

    public static String getErrorFormat() {
        return errorFormat;
    }

    /**
     * 把Throwable格式化成String以便写到日志里
     *
     * @param ex Throwable
     * @return String
     */
    public static String formatThrowable(Throwable ex) {
        return stackTraceToString(ex);
    }

    /**
     * 写一条日志
     *
     * @param logString String
     */
    public static void writeLog(String logString,boolean isShowInfo) {
        appendToFile(logString,isShowInfo);
    }

    public static String getMessageFormat() {
        return messageFormat;
    }

    public static void initLogFile() {

        // An existing shared path is reused. A new one is made only when the preference is true,
        // and if neither holds, logFilePath keeps its previous value and bytesWritten is not
        // reset.
        if(AppUtils2.logFilePath != null && AppUtils2.logFilePath.length() > 0){
            logFilePath = AppUtils2.logFilePath;
        } else if (SpUtils.getBoolean(MeixApplication.appContext, "user_deal_dialog")) {
            AppUtils2.logFilePath = logFilePath  = createLogFilePath();
            bytesWritten = 0;
        }
    }

    /**
     * 把StackTrace转换成String
     *
     * @param throwable Throwable
     * @return String
     */
    public static String stackTraceToString(Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        // A null argument returns placeholder text instead of a trace.
        if (throwable == null) {
            return "Throwable ex was null";
        }
        throwable.printStackTrace(pw);

        // Each cause is printed again as its own full trace after the top trace, which already
        // contains the cause chain.
        for (Throwable cause = throwable.getCause(); cause != null; cause =
                cause.getCause()) {
            cause.printStackTrace(pw);
        }
        pw.close();
        buffer.append(errors.toString());
        return buffer.toString();
    }

    /**
     * Decodes with the default charset and returns null when the file is missing or cannot be
     * read.
     */
    public static String readFileContent(String filePath){
        try {
            FileInputStream in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int len;
            while((len =in.read(buf))!=-1){
                out.write(buf, 0, len);//将缓存区的数据输出到结果集中。
            }
            String content = out.toString();
            in.close();//流操作完成后要关闭，否则占用系统资源。
            out.close();//流操作完成后要关闭，否则占用系统资源。
            return content;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static void uploadLog(final String logContent, final String filePath){
        // The first call only starts the clock and returns. For example, with calls at start, at 5
        // minutes and at 11 minutes, only the last sends anything. The time is never moved
        // forward, so every later call also sends.
        if(lastUploadTime == 0) lastUploadTime = System.currentTimeMillis();
        long current = System.currentTimeMillis();
        // 1000*60*10 is 600000 ms.
        if(current -lastUploadTime < 1000*60*10) return;//首次调用后10分钟内不上传日志
        final Map<String,String> paramMap = new HashMap<>();
        JsonObject object = new JsonObject( );
        object.addProperty("uid", AppUtils2.userInfo.getUserID( ));
        object.addProperty("clientMessage", logContent);
        object.addProperty("device", 1);
        object.addProperty("token", AppUtils2.token);
        // The whole JSON object is sent as the single form field "clientstr".
        paramMap.put("clientstr", gson.toJson(object));
        try {
            // The request needs this activity as its context, so without it nothing is sent and
            // the file is kept.
            if (WYResearchActivity.instance == null) return;
            // This is a blocking network call; it is reached from the logging threads that call
            // appendToFile.
            String respStr = RequestHelper.readResponseString(RequestHelper.postForm(WYResearchActivity.instance, "/user/saveErrorLog.do", paramMap, "UTF-8"));
            JsonObject jsonObject = gson.fromJson(respStr,JsonObject.class);
            // The file is deleted only after the server reports success, so failed uploads stay on
            // disk for a later attempt.
            if(AppUtils2.isRequestSuccess(jsonObject)){
                File file = new File(filePath);
                if(file.exists()){
                    file.delete();//如果成功后就删除文件
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void uploadSavedLogs(){
        File dir = new File(AppUtils2.logDirPath);
        // A missing directory means nothing to upload.
        if(!dir.isDirectory()) return;
        File[] files = dir.listFiles();
        // createLogFilePath places the active log in this directory, so the file still being
        // written is sent as well.
        for(int i=0;i<files.length;i++){
            String filePath = files[i].getAbsolutePath();
            String logContent = readFileContent(filePath);
            uploadLog(logContent, filePath);
        }
    }

    /**
     * 把一条日志添加到个输出文件中,并上传当前文件内容到服务器后删除日志文件
     *
     * @param content        String
     * @param isShowAsLogCat 为true时不论写入量多少都检查文件大小并按需上传
     */
    public synchronized static void appendToFile(String content,boolean isShowAsLogCat) {
        try {
            File file = new File(logFilePath);
            // Appends when the file exists; otherwise a new file is created.
            if (file.exists()) {
                fileWriter = new FileWriter(logFilePath, true);
            } else {
                fileWriter = new FileWriter(logFilePath, false);
            }
            bufferedWriter = new BufferedWriter(fileWriter);
        } catch (Exception e) {
            Log.e(TAG, "初始化日志组建失败 ",e);
            return;
        }

        try {
            // Empty or null content writes nothing but still goes on to the size check below.
            if(content!=null && content.length()>0) {
                bufferedWriter.write(content);
                bufferedWriter.newLine();
                // Only the bytes of the content are counted; the newline written with it is not
                // included.
                bytesWritten += content.getBytes( ).length;
                bufferedWriter.flush( );
                fileWriter.flush( );
                // Closing after each entry puts the whole file on disk before the size check below
                // reads it back.
                fileWriter.close( );
                fileWriter = null;
                bufferedWriter.close( );
                bufferedWriter = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //强制检查或写入量达到15KB时，读取文件实际大小
        if(isShowAsLogCat || bytesWritten >= 1024*15) {
            String existingContent = "";
            try {
                FileInputStream in = new FileInputStream(logFilePath);
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len;
                while((len =in.read(buf))!=-1){
                    out.write(buf, 0, len);//将缓存区的数据输出到结果集中。
                }
                existingContent = out.toString();
                in.close();//流操作完成后要关闭，否则占用系统资源。
                out.close();//流操作完成后要关闭，否则占用系统资源。
            }catch (Exception e){
                e.printStackTrace();
            }
            if(existingContent.length()>0){
                // The running estimate is replaced by the file's real size in bytes.
                bytesWritten = existingContent.getBytes().length;
                //文件达到10KB时上传已保存的日志
                if(bytesWritten >= 1024*10) {
                    // At 10240 bytes or more, every file in the log directory is offered for
                    // upload, subject to the ten-minute wait in uploadLog.
                    uploadSavedLogs();
                }
            }
            //达到15KB时重新初始化日志文件
            if(bytesWritten >= 1024*15){
                // The shared path is cleared first, so initLogFile creates a new dated path.
                AppUtils2.logFilePath = "";
                // From 15360 bytes the path is cleared and initLogFile runs again. The new path
                // comes from today's date, so on the same day it names the same file.
                initLogFile( );
            }
            // For example, a file of 12 KB on reread triggers an upload attempt but no new path,
            // and the count restarts from zero either way.
            bytesWritten = 0;
        }
    }

    /**
     * The methods below only forward to logNetworkError, logError, logErrorMessage or logInfo.
     */
    public static void logRequestError(VolleyError e, String urlInfo, boolean isShowInfo) {
        logNetworkError(e, urlInfo, isShowInfo);
    }

    public static void logException(String message, Exception ex, boolean isShowInfo) {
        logError(message, ex, isShowInfo);
    }

    public static void error(String message, Exception ex, boolean isShowInfo) {
        logError(message, ex, isShowInfo);
    }

    public static void reportError(String message, Exception ex, boolean isShowInfo) {
        logError(message, ex, isShowInfo);
    }

    public static void writeException(String message, Exception ex, boolean isShowInfo) {
        logError(message, ex, isShowInfo);
    }

    /**
     * The message forms all write at ERROR level, except log, which writes INFO and depends on the
     * preference.
     */
    public static void logMessage(String message, boolean isShowInfo) {
        logErrorMessage(message, isShowInfo);
    }

    public static void writeError(String message, boolean isShowInfo) {
        logErrorMessage(message, isShowInfo);
    }

    public static void warn(String message, boolean isShowInfo) {
        logErrorMessage(message, isShowInfo);
    }

    public static void log(String message, boolean isShowInfo) {
        logInfo(message, isShowInfo);
    }
    public static void logError(String message, boolean isShowInfo) {
        logErrorMessage(message, isShowInfo);
    }

    public static void report(String message, boolean isShowInfo) {
        logErrorMessage(message, isShowInfo);
    }
}
