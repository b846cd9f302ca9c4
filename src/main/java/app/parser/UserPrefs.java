/*
 * Stores user, config and cache values for the app in SharedPreferences. Static helpers take a
 * Context and a prefs file name, build keys as key + "_" + subKey, and keep objects as Base64 text
 * of their Java serialization. A value written by one put helper is therefore read by the matching
 * get helper when both use the same file and key parts. Instance methods use the context that
 * initWithContext sets on the shared instance, so they must follow that call. The cache-named
 * methods near the end only forward to the serialized-object helpers.
 */
package app.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenveto.common.entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * 用户信息存储类
 */
public class UserPrefs {
    /**
     * Name of the config prefs file used by the four config helpers and the inviter methods; all
     * of them see any change to it.
     */
    public static String configPrefName = "config";
    /**
     * Set only through initWithContext. The save, load and cache instance methods return without
     * action while it is null, but the message time methods need it set.
     */
    public Context context;
    /**
     * Created eagerly, so getInstance returns this object unless something sets the field to null.
     */
    public static UserPrefs instance = new UserPrefs();

    static public void putConfigString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    static public void putConfigInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key,  value).apply();
    }
    static public String getConfigString(Context context, String key, String defaultV) {
        SharedPreferences prefs = context.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultV);
    }
    static public int getConfigInt(Context context, String key, int defaultV) {
        SharedPreferences prefs = context.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultV);
    }

    /**
     * 获取邀请者默认信息，保存在config xml文件中
     * @return inviterUid 邀请者uid，inviterPhoneNum 邀请者手机号
     */
    static public UserInfo loadInviterInfo(Context c) {
        // Values that were never saved come back as uid 0 and a null phone number and name.
        SharedPreferences prefs = c.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        UserInfo ui = new UserInfo();
        ui.setUserID(prefs.getLong("inviterUid",0));
        ui.setUserPhoneNumber(prefs.getString("inviterPhoneNum",null));
        ui.setUserName(prefs.getString("weixinNickName",null));
        return ui;
    }

    /**
     * 保存邀请者默认信息至config xml文件 中
     * @param userInfo 邀请者信息
     */
    static public void saveInviterInfo(Context c,UserInfo userInfo) {
        // All three values are written in one apply, overwriting any earlier inviter.
        SharedPreferences prefs = c.getSharedPreferences(configPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("inviterUid", userInfo.getUserID());
        editor.putString("inviterPhoneNum", userInfo.getUserPhoneNumber());
        editor.putString("weixinNickName", userInfo.getUserName());
        editor.apply();
    }

    /**
     * Returns null when the key is missing or empty, or when Base64 decoding or deserializing
     * fails; failures are only printed. The caller must cast the result to the type that was
     * stored.
     */
    public static Object readSerializedObject(Context context, String prefUser ,String key) {
        Object obj = null;
        String retStr = "";
        byte[] mobileBytes;
        SharedPreferences prefs = context.getSharedPreferences(prefUser, Context.MODE_PRIVATE);
        retStr = prefs.getString(key, "");
        if(null!=retStr&&retStr.length()!=0){
            mobileBytes = Base64.decodeBase64(retStr.getBytes());// 得到字节数组
            ByteArrayInputStream inputStream = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream mobileInputStream;
            try {
                mobileInputStream = new ObjectInputStream(inputStream);
                try {
                    obj = mobileInputStream.readObject();
                    inputStream.close();
                    mobileInputStream.close();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return obj;
    }

    /**
     * Example: key "count" with subKey "home" is stored under "count_home", the same name that
     * getLongInPrefs and removeKeyedPref build from those parts.
     */
    static public void putLongInPrefs(Context context, String prefName, String key, String subKey, long newValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key + "_" + subKey, newValue);
        editor.apply();
    }

    /**
     * Uses the "key_m_user_info" file, which is shared with the user boolean, ad time, user cache
     * and message time methods.
     */
    static public void putUserString(Context context, String key, String subKey, String value) {
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        prefs.edit().putString(key + "_" + subKey, value).apply();
    }

    static public String getUserString(Context context, String key, String subKey, String defaultV) {
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        return prefs.getString(key + "_" + subKey, defaultV);
    }

    static public long getAdvDisplayTime(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        // With nothing saved, the current time is returned, so the first read equals the time of
        // the call.
        return prefs.getLong("advDisplayTime", System.currentTimeMillis());
    }

    static public void saveAdvDisplayTime(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        prefs.edit().putLong("advDisplayTime", System.currentTimeMillis()).apply();
    }

    static public long getLongInPrefs(Context context, String prefName, String key, String subKey, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getLong(key + "_" + subKey, defaultValue);
    }

    /**
     * A null object or context writes nothing and keeps any earlier value. The object must be
     * Serializable; otherwise writeObject throws before the editor is touched, so nothing is
     * stored and the error is only printed.
     */
    static public void putSerializedObject(Context context, String prefName, String key, Object object) {
        if(object==null){return;}

        String listString = "";
        if(null==context){return;}
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(object);
            byte[] objectBytes = outputStream.toByteArray();
            listString = new String(Base64.encodeBase64(objectBytes));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, listString);
            editor.apply();
            outputStream.close();
            objectOutputStream.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    static public void putUserBoolean(Context context, String key, String subKey, boolean bValue) {
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key + "_" + subKey, bValue).apply();
    }

    static public Boolean getUserBoolean(Context context, String key, String subKey, boolean defaultV) {
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        return prefs.getBoolean(key + "_" + subKey, defaultV);
    }

    static public Object readSerializedObjectWithSuffix(Context context, String prefName, String key, String suffix) {
        return readSerializedObject(context, prefName, key + "_" + suffix);
    }

    static public void putSerializedObjectWithSuffix(Context context, String prefName, String key, String suffix, Object object) {
        putSerializedObject(context, prefName, key + "_" + suffix, object);
    }

    /**
     * The parameter named defaultValue is the key suffix, and newValue is the int that is stored.
     * Example: putIntWithSuffix(c, "p", "tab", 2, 7) writes 7 under "tab_2".
     */
    static public void putIntWithSuffix(Context context, String prefName,String key, int defaultValue, int newValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_" + defaultValue, newValue);
        editor.apply();
    }

    /**
     * Here defaultValue is again the suffix and newValue is the fallback. So getIntWithSuffix(c,
     * "p", "tab", 2, 0) returns 7 after the example above, or 0 before it.
     */
    static public int getIntWithSuffix(Context context, String prefName,String key, int defaultValue, int newValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs.getInt(key + "_" + defaultValue, newValue);
    }

    /**
     * Serializes the user to Base64 under "UserInfo_Cache"; loadUserInfoCache reads the same entry
     * back.
     */
    public void saveUserInfoCache(UserInfo userInfo) {
        if(null==context){return;}
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(userInfo);
            byte[] objectBytes = outputStream.toByteArray();
            String listString = new String(Base64.encodeBase64(objectBytes));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("UserInfo_Cache", listString);
            editor.apply();
            outputStream.flush();
            outputStream.close();
            objectOutputStream.flush();
            objectOutputStream.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, replaces AppUtils2.userInfo and AppUtils2.mobileNumber. An empty entry, a decode
     * failure or a stored object of another type leaves both unchanged, since the cast error is
     * caught by the outer handler.
     */
    public void loadUserInfoCache() {
        if(null==context){return;}
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        String listString = "";
        String retStr = prefs.getString("UserInfo_Cache", listString);
        if(null!=retStr&&retStr.length()!=0){
            byte[] userBytes = Base64.decodeBase64(retStr.getBytes());// 得到字节数组
            ByteArrayInputStream inputStream = new ByteArrayInputStream(userBytes);
            ObjectInputStream userInputStream;
            UserInfo obj = null;
            try {
                userInputStream = new ObjectInputStream(inputStream);
                try {
                    obj = (UserInfo) userInputStream.readObject();
                    inputStream.close();
                    userInputStream.close();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(obj!=null){
                AppUtils2.userInfo = obj;
                AppUtils2.mobileNumber = obj.getUserPhoneNumber();
            }

        }
    }

    static public void removeKeyedPref(Context context, String prefName, String key, String suffix) {
        String keyWithSuffix = key + "_" + suffix;
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        prefs.edit().remove(keyWithSuffix).apply();
    }

    /**
     * Locks on UserPrefs.class only when instance is null; otherwise it returns the eager
     * instance.
     */
    static public UserPrefs getInstance() {
        if (null==instance) {
            synchronized (UserPrefs.class) {
                if (null==instance) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the instance methods, which read the context stored here; a later call
     * replaces that context.
     */
    public static void initWithContext(Context context) {
        if (null==instance) {
            instance = new UserPrefs();
        }
        instance.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A missing key passes "{}" to restore, so a PrefsEntry must accept that as its empty state.
     */
    public void loadFromPrefs(PrefsEntry prefsObj, String configName) {
        if(null!=context&&null!=prefsObj) {
            SharedPreferences prefs = context.getSharedPreferences(configName, Context.MODE_APPEND);
            String jsonStr = prefs.getString(prefsObj.getKey(), "{}");
            prefsObj.restore(jsonStr);
        }
    }

    /**
     * Stores serialize() under getKey() in configName; loadFromPrefs with the same file name reads
     * it back.
     */
    public void saveToPrefs(String configName, PrefsEntry prefsObj) {
        if(null!=context&&null!=prefsObj) {
            SharedPreferences prefs = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(prefsObj.getKey(), prefsObj.serialize());
            editor.apply();
        }
    }

    /**
     * The key is "lastMsgTime_" plus the uid, so uid 42 gives "lastMsgTime_42". Unlike the cache
     * methods, this one has no context check, so initWithContext must have run.
     */
    public void saveLastMsgTime(long uid,long lastMsgTime) {
        String keyWithSuffix = "lastMsgTime_" + uid;
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        prefs.edit().putLong(keyWithSuffix, lastMsgTime).apply();
    }

    public long getLastMsgTime(long uid) {
        String keyWithSuffix = "lastMsgTime_" + uid;
        SharedPreferences prefs = context.getSharedPreferences("key_m_user_info", Context.MODE_PRIVATE);
        // Returns zero when no time was saved for that uid.
        return prefs.getLong(keyWithSuffix, 0);
    }

    // ---- callers that named this CacheUtils: keyed serialized objects, list caches, the cache folder

    static public Object readObject(Context context, String prefName, String key, String suffix) {
        // Uses the same storage as readSerializedObjectWithSuffix. This and the next five
        // forwarders share one key scheme, so any of them reads what another wrote.
        return readSerializedObjectWithSuffix(context, prefName, key, suffix);
    }

    static public void saveObject(Context context, String prefName, String key, String suffix, Object object) {
        putSerializedObjectWithSuffix(context, prefName, key, suffix, object);
    }

    static public void saveSerializedObjectWithSuffix(Context context, String prefName, String key, String suffix, Object object) {
        putSerializedObjectWithSuffix(context, prefName, key, suffix, object);
    }

    static public Object readCache(Context context, String prefName, String key, String suffix) {
        return readSerializedObjectWithSuffix(context, prefName, key, suffix);
    }

    static public void writeCache(Context context, String prefName, String key, String suffix, Object object) {
        putSerializedObjectWithSuffix(context, prefName, key, suffix, object);
    }

    static public void saveCache(Context context, String prefName, String key, String suffix, Object object) {
        putSerializedObjectWithSuffix(context, prefName, key, suffix, object);
    }

    /** Stores {@code value} under "key_suffix" in the prefs file {@code prefName}. */
    static public void putInt(Context context, String prefName, String key, int suffix, int value) {
        putIntWithSuffix(context, prefName, key, suffix, value);
    }

    static public long getAdvDispalyTime(Context c) {
        return getAdvDisplayTime(c);
    }

    /** Makes the app's file cache folder and returns its path. */
    static public String create(Context context) {
        // The folder is a "cache" subfolder of Context.getCacheDir(), and mkdirs also makes any
        // missing parents.
        java.io.File dir = new java.io.File(context.getCacheDir(), "cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void saveUser(UserInfo userInfo) {
        // Same as saveUserInfoCache, so it also does nothing until initWithContext has set a
        // context.
        saveUserInfoCache(userInfo);
    }
}
