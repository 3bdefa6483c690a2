package app.alraro;

import android.os.Handler;
import android.os.Looper;

import com.bravotec.yygamesdk.bean.result.ResultContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the server calls off the main thread and hands each answer to its callback on the main
 * thread, unless the call's tag was cancelled in between.
 */
public class RequestManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The calls in flight, each with its callback's tag. */
    private static final Map<Object, String> CALLS = new IdentityHashMap<>();

    /**
     * Cancels every call in flight under this tag: their callbacks are not called.
     */
    public static void cancel(String tag) {
        synchronized (CALLS) {
            for (Iterator<String> it = CALLS.values().iterator(); it.hasNext(); ) {
                String t = it.next();
                if (t != null && t.equals(tag)) {
                    it.remove();
                }
            }
        }
    }

    static void execute(final ApiCallback callback, final Callable<ResultContent> call) {
        final Object handle = new Object();
        synchronized (CALLS) {
            CALLS.put(handle, callback.getTag());
        }
        EXECUTOR.execute(() -> {
            ResultContent content = null;
            Throwable error = null;
            try {
                content = call.call();
            } catch (Throwable t) {
                error = t;
            }
            final ResultContent c = content;
            final Throwable e = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (CALLS) {
                    if (!CALLS.containsKey(handle)) {
                        return;
                    }
                    CALLS.remove(handle);
                }
                callback.deliver(c, e);
            });
        });
    }

    /**
     * Posts the JSON body to the url; the answer's status and text are read off the connection.
     */
    static HttpURLConnection post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        return connection;
    }

    static String read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        connection.disconnect();
        return text.toString("UTF-8");
    }
}
