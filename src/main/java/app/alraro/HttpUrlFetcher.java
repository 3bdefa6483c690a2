package app.alraro;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a {@link GlideUrl}: the body of a 2xx reply, or an IOException for any other reply.
 */
public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private final GlideUrl url;
    private HttpURLConnection connection;
    private InputStream stream;

    public HttpUrlFetcher(GlideUrl url) {
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        connection = (HttpURLConnection) url.toURL().openConnection();
        // getResponseCode connects and sends the request.
        int code = connection.getResponseCode();
        // Only 2xx passes: 204 gives 2, while 304 and 404 fail.
        if (code / 100 != 2) {
            // The stream is not opened then, so cleanup only disconnects.
            throw new IOException("HTTP " + code + " for " + url.toURL());
        }
        // Both stream and connection are kept so cleanup can close them.
        stream = connection.getInputStream();
        return stream;
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                // The stream is closed before the connection is disconnected.
                stream.close();
            } catch (IOException ignored) {
                // Do nothing.
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public String getId() {
        // The full URL text is the id.
        return url.toURL().toString();
    }

    @Override
    public void cancel() {
        // Do nothing: a download runs out, and its result is dropped once its view is bound again.
    }

    /**
     * Factory for the GlideUrl-to-InputStream loader.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, ModelLoaderRegistry registry) {
            // Width and height are ignored; each load gets its own fetcher.
            return (model, width, height) -> new HttpUrlFetcher(model);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
