/*
 * Compresses and decompresses whole byte arrays with GZIP in memory, copying through a 4 KB
 * buffer. Each method closes its streams in finally and ignores errors from closing, so only
 * failures from reading or writing reach the caller.
 */
package app.alraro;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * Gzip压缩
     */
    public static byte[] compress(byte[] source) throws IOException {
        GZIPOutputStream gzip = null;
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = new ByteArrayInputStream(source);
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            // The 4096-byte buffer sets the chunk size. For example, a 10,000-byte source is
            // written as 4096, 4096 and then 1808 bytes.
            byte[] buff = new byte[1024 * 4];
            int n;
            while ((n = in.read(buff)) != -1) {
                gzip.write(buff, 0, n);
            }
            gzip.flush();
            // finish() writes the remaining compressed data and the GZIP trailer into out.
            // toByteArray must come after it, or the returned bytes would be incomplete.
            gzip.finish();
            return out.toByteArray();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Gzip解压
     */
    public static byte[] decompress(byte[] gzipData) throws IOException {
        ByteArrayInputStream in = null;
        ByteArrayOutputStream out = null;

        GZIPInputStream gzip = null;
        try {
            in = new ByteArrayInputStream(gzipData);
            // The GZIPInputStream constructor reads the GZIP header, so input that is not GZIP, or
            // is empty, fails with an IOException before any copying starts.
            gzip = new GZIPInputStream(in);
            byte[] buff = new byte[1024 * 4];
            int n;
            out = new ByteArrayOutputStream();
            // read returns -1 once the compressed data ends, which ends the copy loop.
            while ((n = gzip.read(buff, 0, buff.length)) != -1) {
                out.write(buff, 0, n);
            }
            out.flush();
            return out.toByteArray();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
