/*
 * Keeps one ApiManager per process that caches one Retrofit per normalised base URL, all sharing
 * one lazily built OkHttpClient. createService uses ApiConfig.baseUrl when given no URL, adds a
 * trailing '/', and returns a service proxy. The client's interceptor copies the current header
 * map onto each request when it is sent, so addHeader also affects services made earlier. Bodies
 * go both ways through JsonUtils' Gson, and callbacks are posted to the main thread.
 */
package app.core.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.parser.JsonUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit services (live rooms) for a base URL, with JSON bodies through the app's
 * Gson and the headers set with {@link #addHeader}. One Retrofit per base URL is kept.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Insertion order is kept, and a repeated name replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Retrofit> retrofits = new LinkedHashMap<>();
    private OkHttpClient client;

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** A header sent with every later request of every service. */
    public synchronized void addHeader(String name, Object value) {
        headers.put(name, value == null ? "" : value.toString());
    }

    public synchronized <T> T createService(String baseUrl, Class<T> service) {
        // ApiConfig.baseUrl is read at call time, so after a server switch new services get their
        // own cache entry while earlier ones keep the old server.
        String url = baseUrl == null || baseUrl.isEmpty() ? ApiConfigHolder.baseUrl() : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r)) // callbacks touch the pages' views
                    .addConverterFactory(new GsonConverterFactory(JsonUtils.getGson()))
                    .build();
            retrofits.put(url, retrofit);
        }
        // Only the Retrofit is cached; each call returns a new proxy.
        return retrofit.create(service);
    }

    public <T> T create(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    private OkHttpClient client() {
        // Built at most once; it is only reached from createService, which holds the lock.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // Same monitor as addHeader, so the map is not read while a header is
                        // being put. header() replaces any same-named header the call already set.
                        synchronized (ApiManager.this) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }

    /** The base URL when a caller passes none. */
    private static final class ApiConfigHolder {
        static String baseUrl() {
            return app.core.base.ApiConfig.baseUrl;
        }
    }

    /** JSON request and response bodies through Gson. */
    static final class GsonConverterFactory extends Converter.Factory {
        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The adapter is looked up once per declared type, when Retrofit asks for the
            // converter.
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    return adapter.fromJson(body.charStream());
                } finally {
                    // The body is closed even when parsing throws.
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // by the declared type, as the pages pass anonymous subclasses of the request beans
            return (Converter<Object, RequestBody>) value ->
                    RequestBody.create(gson.toJson(value, type).getBytes(StandardCharsets.UTF_8), JSON);
        }
    }
}
