/*
 * Serves a byte array held in memory as an InputStream, under a fixed id. Cleanup and cancel have
 * nothing to release or stop.
 */
package app.alraro;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher implements DataFetcher<InputStream> {
    private final byte[] data;
    private final String id;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public InputStream loadData(Priority priority) {
        // Each call wraps the same array in a new stream that starts at position zero.
        // ByteArrayInputStream reads the array directly without copying it.
        return new ByteArrayInputStream(data);
    }
}
