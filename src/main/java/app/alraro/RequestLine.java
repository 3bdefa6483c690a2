package app.alraro;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class RequestLine {

    /**
     * Returns the request status line, like "GET / HTTP/1.1".
     */
    public static String buildRequestLine(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (useAbsoluteUrl(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(requestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Returns true if the request line should contain the full URL with host
     * and port (like "GET http://android.com/foo HTTP/1.1") or only the path
     * (like "GET /foo HTTP/1.1").
     */
    private static boolean useAbsoluteUrl(Request request, Proxy.Type proxyType) {
        // Only plain HTTP sent through an HTTP proxy uses the full URL. HTTPS, direct and SOCKS
        // requests use the path form.
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // For example, path "/a" with query "x=1" gives "/a?x=1". A non-null empty query still
        // adds a trailing '?'.
        return (query != null) ? (path + '?' + query) : path;
    }
}
