/*
 * Loads a URL string as the stream half of a StreamDescriptorPair, with the descriptor half left
 * null. loadData asks the registry for the URL-to-InputStream fetcher and keeps it, so that
 * cleanup and cancel can reach it later. Before loadData has stored a fetcher, both cleanup and
 * cancel do nothing.
 */
package app.alraro;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a URL string through the registry's URL loader, as the stream half of a pair.
 */
class UrlPairFetcher implements DataFetcher<StreamDescriptorPair> {
    private final ModelLoaderRegistry registry;
    private final String url;
    private final int width;
    private final int height;
    private DataFetcher<InputStream> streamFetcher;

    UrlPairFetcher(ModelLoaderRegistry registry, String url, int width, int height) {
        this.registry = registry;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public StreamDescriptorPair loadData(Priority priority) throws Exception {
        // new URL throws MalformedURLException for a string it cannot parse, so loadData leaves
        // before any fetcher is stored.
        streamFetcher = registry.getModelLoader(URL.class, InputStream.class)
                .buildLoadData(new URL(url), width, height);
        return new StreamDescriptorPair(streamFetcher.loadData(priority), null);
    }

    @Override
    public void cleanup() {
        if (streamFetcher != null) {
            streamFetcher.cleanup();
        }
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        if (streamFetcher != null) {
            streamFetcher.cancel();
        }
    }
}
