/*
 * Holds an InputStream and a ParcelFileDescriptor in final fields so both can be passed as one
 * value. The constructor does not check either one, so either may be null.
 */
package app.alraro;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamDescriptorPair {
    private final InputStream stream;
    private final ParcelFileDescriptor fileDescriptor;

    public StreamDescriptorPair(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public InputStream getStream() {
        return stream;
    }
}
