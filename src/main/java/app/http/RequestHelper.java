/*
 * Sends the app's HTTP requests three ways. Volley POSTs start at request, post, postRequest or
 * the path-based sendRequest. They pass through requestSimple and requestWithExtra to the
 * index-based sendRequest, which picks a base URL, wraps the error listener for host retries, and
 * calls submitRequest to build and queue a ConfirmRequest. Apache HttpClient POSTs use postForm,
 * executePost or postEntity on a client from createHttpClient, and readEntityBytes and
 * readResponseString decode the replies. uploadFile sends files over HttpURLConnection; the other
 * two upload methods use asynchronous OkHttp calls. Static fields here and in AppUtils2 carry
 * shared state.
 */
package app.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.fenveto.MeixApplication;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.common.entity.UserActionCode;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.DateUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.media.LoadCallback;
import app.log.AppLog;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Callback;

@SuppressWarnings("deprecation")
public class RequestHelper {
    /**
     * Bounds host retries: a failed request moves to hostIndex + 1 only while hostIndex <
     * maxRetries - 1. With maxRetries 3, a call starting at -1 (default host) can try -1, 0, 1 and
     * 2 before the caller's error listener runs.
     */
    public static int maxRetries;
    /**
     * Last full URL built by submitRequest; it is overwritten on every call, and each
     * ConfirmRequest takes the value current at its construction.
     */
    public static String requestUrl = "";

    /***
     * 请求失败后重新发送
     **/
    public static void retryRequest(final int hostIndex, final Map<String, String> urlParams,
                                    final Map<String, Object> postParams, final Response.Listener<ConfirmRequest> listener,
                                    final Response.ErrorListener errorListener, Object tag, String url) {
        // A retry is a fresh send with whatever hostIndex the caller passes; the wrapped error
        // listener in sendRequest passes the next index.
        sendRequest(hostIndex, urlParams, postParams, listener, errorListener,
                tag, url);
    }

    public static void enqueueRequest(ConfirmRequest req) {
        // URLs starting with https go to primaryStore, all others to secondaryStore, both held by
        // MeixApplication.
        if (req.getUrl().startsWith("https://")) {
            MeixApplication.primaryStore.add(req);
        } else {
            MeixApplication.secondaryStore.add(req);
        }
    }

    public static void submitRequest(final Map<String, String> urlParams,
                                     Map<String, Object> postParams, final Response.Listener<ConfirmRequest> listener,
                                     final Object tag, String urlReq, String url,
                                     final Response.ErrorListener errorListener) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            requestUrl = urlReq + url;
        } else {
            requestUrl = url;
        }
        // Captured so that, on success, the base that answered becomes AppUtils2.defaultBaseUrl;
        // after a retry moved to another host, later default-host requests go there.
        final String baseUrl = urlReq;
        Response.Listener<ConfirmRequest> mSuccessListener = new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                // The caller's listener runs before the debug log and before defaultBaseUrl is
                // updated.
                listener.onResponse(response);
                if (AppUtils.isDebug()) {
                    DateUtils.printLog("meix_response:",
                            response.getResponseText(), "");
                }
                AppUtils2.defaultBaseUrl = baseUrl;
            }
        };
        if (AppUtils.isDebug()) {
            DateUtils.printLog("meix_request_url:", requestUrl,
                    "");
            DateUtils.printLog("meix_request:", urlParams.toString(),
                    "");
        }

        // 实例化一个request请求，1为POST
        ConfirmRequest request = new ConfirmRequest(1, requestUrl,
                mSuccessListener, errorListener) {
            // 请求附带的头部参数
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                // Starts from the superclass headers; a null or empty map is replaced with a new
                // HashMap before the app's headers are added.
                Map<String, String> params = super.getHeaders();
                if (params == null || params.isEmpty()) {
                    params = new HashMap<String, String>();
                }
                params.put("appVersion", "V" + AppUtils2.appVersion);
                params.put("systemVersion", Build.BRAND + " "
                        + Build.MODEL + ":Android "
                        + Build.VERSION.RELEASE + ":"
                        + AppUtils2.appVersion);
                // User id joined with the current time in milliseconds, so the value changes from
                // call to call at millisecond resolution.
                params.put("interfaceMd5", AppUtils2.userInfo.getUserID()
                        + "_" + System.currentTimeMillis());
                params.put("token", AppUtils2.token);
                params.put("deviceType", "2");
                params.put("clientType", "1");
                // zip=0 is sent unless networkMode is 2 or 3; in those two modes the header is
                // left out.
                if (!(2 == AppUtils2.networkMode || 3 == AppUtils2.networkMode)) {
                    params.put("zip", "0");
                }
                params.put("prevPageCode", AppUtils2.prevPageCode);
                params.put("curPageCode", AppUtils2.curPageCode);
                params.put("pageConfigVersion", AppUtils2.pageConfigVersion);
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley's form parameters come from urlParams; postParams are attached separately
                // through setParams below.
                return urlParams;
            }
        };
        request.setParams(postParams);
        // A null tag falls back to AppUtils2.defaultTag, so every queued request carries a tag.
        if (tag == null) {
            request.setTag(AppUtils2.defaultTag);
        } else {
            request.setTag(tag);
        }

        enqueueRequest(request);
    }

    /**
     * 参数类型封装
     */
    public static List<NameValuePair> toNameValuePairs(Map<String, String> data) {
        // Copies every entry in the map's iteration order, then appends systemName=android, so the
        // list is one longer than the map; a map entry named systemName is sent twice.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // 迭代键值
        Iterator<Entry<String, String>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        nvps.add(new BasicNameValuePair("systemName", "android"));
        return nvps;
    }

    public static HttpClient createHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading from a null stream gives an empty keystore, which only reaches the
            // superclass of the custom factory.
            trustStore.load(null, null);

            SSLSocketFactory factory = new LenientSslSocketFactory(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            // https on port 443 uses the custom factory; http on port 80 uses plain sockets.
            registry.register(new Scheme("https", factory, 443));

            // A thread-safe connection manager lets the returned client serve requests from
            // several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any failure while building the SSL setup yields a default client instead, without
            // the custom factory, UTF-8 charset or HTTP/1.1 parameters.
            return new DefaultHttpClient();
        }
    }

    /**
     * Wraps paramsMap and the token into one JSON object, {"params": paramsMap, "token": token},
     * stored under AppUtils2.paramsKey; the action code is fixed whatever the map holds.
     */
    public static Map<String, String> buildParams(Map<String, Object> paramsMap) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", paramsMap);
        params.put("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        postParams.put(AppUtils2.actionKey,
                UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        return postParams;
    }

    public static String readResponseString(HttpResponse response)
            throws IllegalStateException, IOException {
        String result = "";
        String charset = HTTP.UTF_8;
        HttpEntity entity;
        int statusCode = response.getStatusLine().getStatusCode();
        Header[] headers = response.getHeaders(HTTP.CONTENT_TYPE);
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            if (header != null) {
                String value = header.toString();
                int pos = value.indexOf("charset=");
                if (pos >= 0) {
                    pos += 8;
                    if (pos < value.length()) {
                        value = header.toString();
                        charset = value.substring(pos, value.length());
                    }
                }
            }

        }
        // Only status 200 reads the body; any other status returns the empty string.
        if (statusCode == 200) {
            entity = response.getEntity();

            byte[] bytes = readEntityBytes(entity);
            // Bytes are decrypted with a key from getUuidPrefix; if that gives null the raw bytes
            // are kept, and either way the result is gunzipped into the returned string.
            byte[] decodeBytes = AppUtils.desDecryptSafe(bytes,
                    AppUtils.getUuidPrefix());

            if (decodeBytes != null)
                bytes = decodeBytes;

            return AppUtils.gunzipToString(bytes);
        }
        return result;
    }

    public static HttpResponse postForm(Context mContext, String url, Map<String, String> params, String charest)
            throws Exception {
        // url is a path appended to the current defaultBaseUrl, and a new client is built for
        // every call.
        String url1 = AppUtils2.defaultBaseUrl + url;
        return executePost(url1, createHttpClient(), toNameValuePairs(params), charest);
    }

    public static HttpResponse executePost(String url, HttpClient client,
                                           List<NameValuePair> params, String charest) throws Exception {
        HttpResponse response;
        applyProxy(client);
        HttpPost httpPost = new HttpPost(url);
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
                charest);
        httpPost.setEntity(formEntity);
        httpPost.setHeader("Accept", "text/html, application/xhtml+xml, */*");
        // Timeouts go into the client's own params: 8 s to connect and 10 s between reads, and
        // they stay set on that client afterwards.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 8 * 1000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10 * 1000);
        response = client.execute(httpPost); // 通过HttpClient执行请求
        return response;

    }

    public static byte[] readEntityBytes(HttpEntity entity) {
        byte[] result = null;
        // An unknown length (-1) or zero takes the second branch, which reads 1 KB chunks until
        // end of stream.
        int contentLength = (int) entity.getContentLength();
        InputStream is = null;
        try {
            is = entity.getContent();
            if (contentLength > 0) {
                // 创建一个指定长度的字节数组
                byte[] buffer = new byte[contentLength];
                int offset = 0;
                int cnt = is.read(buffer, offset, buffer.length - offset);

                // The loop stops when read returns -1, or 0 once the buffer is full and the
                // requested length is 0. Example: contentLength 3000, reads of 1024, 1024 and 952
                // give offset 3000, then a read of 0 bytes ends it.
                while (cnt > 0) {
                    offset = offset + cnt;
                    cnt = is.read(buffer, offset, buffer.length - offset);
                }
                // The bytes are kept as read, cut to the number that actually arrived when fewer
                // than contentLength came.
                result = Arrays.copyOf(buffer, offset);
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int nReadSize = 0;
                byte[] b = new byte[1024];
                while (nReadSize != -1) {
                    nReadSize = is.read(b);
                    if (nReadSize > 0) {
                        bos.write(b, 0, nReadSize);
                    }
                }
                // The stream is closed here and again by closeQuietly in finally.
                is.close();
                bos.close();
                result = bos.toByteArray();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        // result is set only after a complete read, so an IllegalStateException or IOException
        // leaves it null and null is returned after the stack trace is printed.
        return result;
    }

    /**
     * Posts to path on the default host. The form and extra maps may be of any key/value type:
     * form values are sent as strings, extra values are handed back through getParam.
     */
    public static void request(String path, final Map<?, ?> params, final Map<?, ?> postParams,
                               final Response.Listener<ConfirmRequest> listener,
                               final Response.ErrorListener errorListener) {
        requestSimple(path, app.picker.ResearchBaseFragment.toStringMap(params),
                app.picker.ResearchBaseFragment.toObjectMap(postParams), listener, errorListener);
    }

    public static void sendRequest(String path, final Map<?, ?> params, final Map<?, ?> postParams,
                                   final Response.Listener<ConfirmRequest> listener,
                                   final Response.ErrorListener errorListener) {
        // Same as request; post and postRequest below delegate to request too.
        request(path, params, postParams, listener, errorListener);
    }

    public static void requestSimple(String body,
                                     final Map<?, ?> params,
                                     final Map<?, ?> postParams, final Response.Listener<ConfirmRequest> listener,
                                     final Response.ErrorListener errorListener) {

        // Passes a null tag, so submitRequest later substitutes AppUtils2.defaultTag.
        requestWithExtra(body, app.picker.ResearchBaseFragment.toStringMap(params), app.picker.ResearchBaseFragment.toObjectMap(postParams), listener, errorListener, null);
    }

    public static void requestWithExtra(String body,
                                        final Map<String, String> params,
                                        final Map<String, Object> postParams, final Response.Listener<ConfirmRequest> listener,
                                        final Response.ErrorListener errorListener, Object tag) {
        // body is passed as the url argument, so it holds a path or a full URL.
        sendRequest(-1, params, postParams, listener, errorListener, tag, body);// -1时使用默认的url
    }

    public static void sendRequest(final int hostIndex,
                                   final Map<String, String> params,
                                   final Map<String, Object> postParams, final Response.Listener<ConfirmRequest> listener,
                                   final Response.ErrorListener errorListener, final Object tag, final String url) {
        // hostIndex -1 picks defaultBaseUrl; any other value indexes baseUrlList and must lie
        // within its range.
        String urlBase = hostIndex == -1 ? AppUtils2.defaultBaseUrl
                : AppUtils2.baseUrlList.get(hostIndex);

        RequestHelper.submitRequest(params, postParams, listener,
                tag, urlBase, url, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no network, the caller's error listener runs and a toast is shown,
                        // with no retry; if errorListener is null, neither happens.
                        if (!AppUtils2.isNetworkAvailable(MeixApplication.appContext)) {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(error);
                                ToastHelper.showShortToast(
                                        MeixApplication.appContext,
                                        "网络异常，请稍后重试");
                            }
                            return;
                        }
                        // Retries happen only in networkMode 3. Each retry builds a new request
                        // wrapped by this same listener, so the chain continues until success or
                        // the maxRetries bound.
                        if (3 == AppUtils2.networkMode
                                && hostIndex < maxRetries - 1) {

                            RequestHelper.retryRequest(hostIndex + 1, params,
                                    postParams, listener, errorListener, tag, url);
                        } else {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(error);
                            }
                        }
                    }
                });
    }

    public static void applyProxy(HttpClient httpClient) {
        String hostname = Proxy.getDefaultHost();
        // The system default proxy is set only when a proxy host is configured and
        // BaseActivity.isNetworkConnected() returns false.
        if ((hostname != null) && !BaseActivity.isNetworkConnected()) {
            HttpHost proxy = new HttpHost(hostname, Proxy.getDefaultPort());
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
        }
    }

    public static HttpResponse postEntity(Context mContext, String url,
                                          HttpEntity entity) throws Exception {
        HttpResponse response = null;
        HttpClient client = createHttpClient();
        applyProxy(client);
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(entity);
        // Only appVersion, systemVersion and interfaceMd5 are added here; the token, device and
        // page-code headers of the Volley path are not sent.
        httpPost.addHeader("appVersion", "V" + AppUtils2.appVersion);
        httpPost.addHeader("systemVersion", Build.BRAND + " "
                + Build.MODEL + ":Android " + Build.VERSION.RELEASE
                + ":" + AppUtils2.appVersion);
        httpPost.addHeader("interfaceMd5", AppUtils2.userInfo.getUserID()
                + "_" + System.currentTimeMillis());
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 8 * 1000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10 * 1000);
        response = client.execute(httpPost);
        return response;
    }

    private static final String CHARSET = "UTF-8"; // 设置编码
    /**
     * Separates the parts of uploadFile's multipart body and is repeated in its Content-Type
     * header.
     */
    private static final String BOUNDARY = "*****"; // 边界值

    /**
     * Accepts null; an IOException from close is printed and not rethrown.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public static String uploadFile(Context context, File file, String action, String url,
                                    String requestTag) {
        HttpURLConnection conn = null;
        HttpsURLConnection httpsConn = null;
        InputStream is = null;
        DataOutputStream outStream = null;
        FileInputStream inputStream = null;
        try {
            URL uri = new URL(url);
            // For https the connection is also kept as httpsConn, but every setting below goes
            // through conn.
            if (uri.getProtocol().toLowerCase().equals("https")) {
                httpsConn = (HttpsURLConnection) uri.openConnection();
                conn = httpsConn;
            } else {
                conn = (HttpURLConnection) uri.openConnection();
            }

            conn.setDoInput(true); // 允许从服务器读数据
            conn.setDoOutput(true);// 允许向服务器写数据
            conn.setUseCaches(false);// 不使用cache
            conn.setRequestMethod("POST"); // 使用post请求的方式提交数据
            /* 设置请求报文头 */
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;" + "boundary=" + BOUNDARY);
            // Only a connect timeout is set; reads keep the connection's default timeout.
            conn.setConnectTimeout(10 * 1000);

            /** 写入文件 ***/
            outStream = new DataOutputStream(conn.getOutputStream());
            /*******
             * 向服务器发送数据
             */
            String sb_str = "--" + BOUNDARY + "\r\n"
                    +
                    /* 设置上传文件表单提交头部内容 */
                    "Content-Disposition: form-data; name=\"" + "file1" + "\";"
                    + "filename=\"" + action + "\"" + "\r\n"
                    + "\r\n";
            // The part header names the field file1 and uses action as the file name; the raw file
            // bytes follow, then the closing boundary ending in --.
            outStream.writeBytes(sb_str);

            /** 读取字节 **/
            inputStream = new FileInputStream(file);
            final byte[] buffer = new byte[1024];
            int len1;
            while ((len1 = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len1);
            }
            sb_str = "\r\n" + "--" + BOUNDARY + "--" + "\r\n";
            outStream.writeBytes(sb_str);
            inputStream.close();
            outStream.flush();
            is = conn.getInputStream();
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            byte[] ba = new byte[1024];
            int ch;
            while ((ch = is.read(ba)) != -1) {
                b1.write(ba, 0, ch);
            }

            // Response bytes are decoded with the platform default charset.
            String outStr = new String(b1.toByteArray());
            outStream.close();
            return outStr;
        } catch (ConnectException e) {
            e.printStackTrace();
            AppLog.logError(requestTag, e, true);
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            AppLog.logError(requestTag, e, true);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            AppLog.logError(requestTag, e, true);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError(requestTag, e, true);
        } finally {
            closeQuietly(is);
            closeQuietly(outStream);
            closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Every exception is printed and logged through AppLog with requestTag before null is
        // returned; a successful return also runs finally, which closes the streams and
        // disconnects.
        return null;
    }

    /**
     * Sends the file as part "file" plus a JSON part under paramsKey holding the token and type,
     * using a new OkHttpClient per call. Results come back on OkHttp's callback thread, not the
     * caller's.
     */
    public static void uploadFileWithType(File file, String requestUrl, int type, final LoadCallback callback) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody;
        requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppUtils2.token);
        params.put("type", type);
        requestBody.addFormDataPart(AppUtils2.paramsKey, JsonUtils.toJson(params));

        //构建请求
        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl);
        //所需参数
        builder.post(requestBody.build());
        //异步
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG-失败：", "" + e.toString());
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // body().string() reads the whole body; every HTTP response, whatever its status,
                // goes to onSuccess.
                String result = response.body().string();
                Log.e("TAG-成功：", "" + result);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Same as uploadFileWithType, except the JSON part holds only the token.
     */
    public static void uploadFileAsync(File file, String requestUrl, final LoadCallback callback) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody;
        requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);

        requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token",  AppUtils2.token);

        requestBody.addFormDataPart(AppUtils2.paramsKey, JsonUtils.toJson(params));

        //构建请求
        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl);
        //所需参数
        builder.post(requestBody.build());
        //异步
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG-失败：", "" + e.toString());
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                Log.e("TAG-成功：", "" + result);
                callback.onSuccess(result);
            }
        });
    }
    /**
     * Another entry point to request with the same behaviour.
     */
    public static void post(String path, final Map<?, ?> params, final Map<?, ?> postParams,
                            final Response.Listener<ConfirmRequest> listener,
                            final Response.ErrorListener errorListener) {
        request(path, params, postParams, listener, errorListener);
    }

    public static void postRequest(String path, final Map<?, ?> params, final Map<?, ?> postParams,
                                   final Response.Listener<ConfirmRequest> listener,
                                   final Response.ErrorListener errorListener) {
        // Delegates to request, like post and the path-based sendRequest.
        request(path, params, postParams, listener, errorListener);
    }
}
