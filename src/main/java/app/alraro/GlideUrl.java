package app.alraro;

import java.net.URL;

/**
 * A URL to fetch over HTTP; its class keys the HTTP loader in the registry.
 */
public class GlideUrl {
    private final URL url;

    public GlideUrl(URL url) {
        this.url = url;
    }

    /**
     * Returns the URL given to the constructor.
     */
    public URL toURL() {
        return url;
    }
}
