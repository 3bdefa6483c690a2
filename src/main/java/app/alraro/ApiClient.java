/*
 * Sends JSON posts over HttpURLConnection and wraps each one as a deferred source, so nothing is
 * sent until a subscriber arrives and the request runs on the subscribing thread. post builds its
 * URL from the client's base or, when that is empty, from AccountApi's api base URL. create turns
 * annotated interface methods into the same post calls by reflection. A 2xx reply is parsed into a
 * ResultContent of the caller's body type; any other status yields an unsuccessful ApiResponse
 * with no body.
 */
package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP client. A call posts a JSON body to a path and is an ObservableSource of the
 * reply, its body parsed into the class the caller reads (ResultObservable turns an HTTP error
 * into onError). create(Class) makes an interface of @PostRequest methods into such calls, each
 * posting its @BodyParam string. cancel(tag) cancels the calls sent under a tag.
 */
public class ApiClient {
    /**
     * The shared client has an empty base, so its URLs follow whatever AccountApi.setBaseUrls last
     * set.
     */
    private static final ApiClient INSTANCE = new ApiClient("");
    private final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void cancel(String tag) {
        RequestManager.cancel(tag);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Every proxied call goes through this handler: the last @BodyParam argument becomes the
        // body, and the method must carry @PostRequest or getAnnotation returns null and the call
        // throws.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            String body = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof BodyParam) {
                        body = (String) args[i];
                    }
                }
            }
            // ObservableSource<ResultContent<X>>: the body is read as X.
            Type content = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            // For a return type of ObservableSource<ResultContent<String>> the body type is
            // String; a raw ResultContent gives Object.class, so Gson parses the body into its
            // default maps and lists.
            Type bodyType = content instanceof ParameterizedType ? ((ParameterizedType) content).getActualTypeArguments()[0] : Object.class;
            return post(method.getAnnotation(PostRequest.class).value(), body, bodyType);
        });
    }

    ObservableSource<ResultContent> post(String path, final String json, final Type bodyType) {
        // Read on each call rather than at construction, so a base URL set after the client was
        // built still applies.
        final String url = (baseUrl.isEmpty() ? AccountApi.getApiBaseUrl() : baseUrl) + path;
        return new ResultObservable<>(new ObservableSource<ApiResponse<ResultContent>>() {
            @Override
            protected void subscribeActual(ResultObserver<? super ApiResponse<ResultContent>> observer) {
                observer.onSubscribe(EmptyDisposable.INSTANCE);
                ApiResponse<ResultContent> response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes("UTF-8"));
                    }
                    // Any 2xx status counts as success, for example 200 / 100 = 2, while 404 / 100
                    // = 4 sends the read to the error stream.
                    boolean successful = connection.getResponseCode() / 100 == 2;
                    // getErrorStream can return null, and the loop's null check then leaves the
                    // reply empty.
                    InputStream in = successful ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        reply.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    // A failed status keeps the body null, so readers must check isSuccessful
                    // before using body.
                    response = new ApiResponse<>(successful ? parse(reply.toString("UTF-8"), bodyType) : null, successful);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                }
                // On success the observer gets exactly one response and then completion.
                observer.onNext(response);
                observer.onComplete();
            }
        });
    }

    static ResultContent parse(String reply, Type bodyType) {
        // Builds the runtime type ResultContent<bodyType> so that Gson fills the generic body
        // field with the requested class.
        return JsonUtils.getInstance().gson.fromJson(reply, TypeToken.getParameterized(ResultContent.class, bodyType).getType());
    }
}
