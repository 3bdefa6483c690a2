package app.alraro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a file by opening it as a stream and passing that to a stream decoder.
 *
 * @param <T> The type that will be decoded
 */
public class FileStreamDecoder<T> implements ResourceDecoder<File, T> {
  /**
   * Kept separate so another opener can be passed through the package-private constructor.
   */
  static class FileOpener {
    public InputStream open(File file) throws FileNotFoundException {
      return new FileInputStream(file);
    }
  }

  private static final FileOpener DEFAULT_OPENER = new FileOpener();
  private final FileOpener opener;

  private ResourceDecoder<InputStream, T> streamDecoder;

  public FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder) {
    this(streamDecoder, DEFAULT_OPENER);
  }

  FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder, FileOpener opener) {
    this.streamDecoder = streamDecoder;
    this.opener = opener;
  }

  @Override
  public Resource<T> decode(File source, int width, int height) throws IOException {
    InputStream is = null;
    try {
      is = opener.open(source);
      return streamDecoder.decode(is, width, height);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ignored) {
          // Do nothing.
        }
      }
    }
  }

  @Override
  public String getId() {
    return "";
  }
}
