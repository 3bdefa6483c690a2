/*
 * Holds a File as a resource, using SimpleResource's plain single-value wrapping.
 */
package app.alraro;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
