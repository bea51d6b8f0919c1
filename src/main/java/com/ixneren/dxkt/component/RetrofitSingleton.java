package com.ixneren.dxkt.component;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance behind {@link IxnerenApi}. Responses are read with Gson into the
 * beans (and JsonObject) the interface names, and calls are exposed as RxJava2 types.
 * <p>
 * The base URL is a setting read once, when the instance is made: the system property
 * {@value #BASE_URL_PROPERTY}, or {@link IxnerenApi#HOST} when it is not set. When the setting
 * points somewhere else, the calls whose annotations hold an absolute URL on one of the app's own
 * hosts ({@link IxnerenApi#HOST}, {@link IxnerenApi#KTIKU}, {@link IxnerenApi#API_IXNEREN}) are sent
 * to that base as well, keeping their path (repeated slashes collapsed) and query, so one server
 * answers all of them. Calls to CC's record service (IxnerenApi.getCCRecordInfo) go to the base of
 * the system property {@value #CC_API_URL_PROPERTY} the same way when it is set.
 */
public class RetrofitSingleton {

    /** System property that holds the base URL of the app's backend. */
    public static final String BASE_URL_PROPERTY = "ixneren.baseUrl";

    /** System property that points CC's record service elsewhere. */
    public static final String CC_API_URL_PROPERTY = "ixneren.ccApiUrl";

    private static final int TIMEOUT_SECONDS = 15;

    /** The app's own hosts, as the annotations of IxnerenApi name them. */
    private static final String[] OWN_HOSTS = {IxnerenApi.HOST, IxnerenApi.KTIKU, IxnerenApi.API_IXNEREN,
            "https://api.eventsite.example/"};

    private static volatile RetrofitSingleton sInstance;

    /** The API service; Kotlin callers read it as a property, Java callers through getsApiService(). */
    public final IxnerenApi sApiService;

    private RetrofitSingleton() {
        String baseUrl = readBaseUrl();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        HttpUrl base = HttpUrl.parse(baseUrl);
        builder.addInterceptor(new SignedInInterceptor(base));
        if (!baseUrl.equals(IxnerenApi.HOST)) {
            builder.addInterceptor(new OwnHostInterceptor(base, OWN_HOSTS));
        }
        String ccApiUrl = System.getProperty(CC_API_URL_PROPERTY);
        if (ccApiUrl != null && HttpUrl.parse(ccApiUrl) != null) {
            builder.addInterceptor(new OwnHostInterceptor(HttpUrl.parse(ccApiUrl), "http://api.csslcloud.net/"));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sApiService = retrofit.create(IxnerenApi.class);
    }

    public static RetrofitSingleton getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitSingleton.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitSingleton();
                }
            }
        }
        return sInstance;
    }

    public IxnerenApi getsApiService() {
        return sApiService;
    }

    /**
     * Reads {@value #BASE_URL_PROPERTY}; an empty or unparsable value falls back to
     * {@link IxnerenApi#HOST}. A missing trailing slash is added, since Retrofit needs one.
     */
    static String readBaseUrl() {
        String value = System.getProperty(BASE_URL_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return IxnerenApi.HOST;
        }
        value = value.trim();
        if (!value.endsWith("/")) {
            value = value + "/";
        }
        return HttpUrl.parse(value) == null ? IxnerenApi.HOST : value;
    }

    /** The hosts of the URLs (those that parse). */
    private static Set<String> hosts(String... urls) {
        Set<String> hosts = new HashSet<>();
        for (String url : urls) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed != null) {
                hosts.add(parsed.host());
            }
        }
        return hosts;
    }

    /**
     * Names the signed-in user to the app's own hosts (and the configured base): the stored login
     * token goes in the "token" header, since many calls (the personal centre's among them) carry
     * no uid of their own. Nothing is added for a visitor or for other hosts.
     */
    static final class SignedInInterceptor implements Interceptor {
        private final Set<String> hosts;

        SignedInInterceptor(HttpUrl base) {
            hosts = hosts(OWN_HOSTS);
            hosts.add(base.host());
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = SharedPreferenceUtil.getInstance().getUser().getToken();
            if (token == null || token.isEmpty() || !hosts.contains(request.url().host())
                    || request.header("token") != null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().header("token", token).build());
        }
    }

    /**
     * Sends requests for the hosts of the given URLs to the configured base: scheme, host and port
     * are taken from the base, and the base's path is put in front of the request's path.
     */
    static final class OwnHostInterceptor implements Interceptor {
        private final HttpUrl base;
        private final Set<String> ownHosts;

        OwnHostInterceptor(HttpUrl base, String... urls) {
            this.base = base;
            ownHosts = hosts(urls);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (!ownHosts.contains(url.host())) {
                return chain.proceed(request);
            }
            HttpUrl.Builder target = url.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port());
            List<String> basePath = base.pathSegments();
            StringBuilder path = new StringBuilder();
            for (String segment : basePath) {
                if (!segment.isEmpty()) {
                    path.append('/').append(segment);
                }
            }
            path.append(url.encodedPath());
            // Some annotations hold "host//v2/...": the repeated slash is collapsed, since a
            // request line starting with "//" reads as a host name to many servers.
            target.encodedPath(path.toString().replaceAll("/{2,}", "/"));
            return chain.proceed(request.newBuilder().url(target.build()).build());
        }
    }
}
