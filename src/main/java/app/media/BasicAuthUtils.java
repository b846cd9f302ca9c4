/*
 * Adds the HTTP Basic scheme prefix to an encoded credential unless the prefix is already there.
 */
package app.media;

/**
 * -------------------------------------------------------------------------------
 *  文件名：BasicAuthUtils.java
 *  文件描述：给认证信息添加Basic前缀
 * -------------------------------------------------------------------------------
 */
public class BasicAuthUtils {

    /**
     * 若字符串尚未以"Basic "开头，则在前面加上该前缀
     * @param strBase64 Base64编码后的认证信息
     * @return 带Basic前缀的字符串
     */
    public static String addBasicPrefix(String strBase64){
        // The check is case-sensitive and includes the space, so "basic x" becomes "Basic basic
        // x".
        return strBase64.startsWith("Basic ") ? strBase64 : new StringBuilder(strBase64).insert(0,"Basic ").toString();
    }
}
