/*
 * Wraps the given File in a FileResource unchanged, ignoring the requested width and height.
 */
package app.alraro;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File model, int width, int height) {
        return new FileResource(model);
    }

    @Override
    public String getId() {
        return "";
    }
}
