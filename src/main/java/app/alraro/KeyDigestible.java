/*
 * Defines a key that writes itself into a MessageDigest and must also define value-based equals
 * and hashCode.
 */
package app.alraro;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface KeyDigestible {

    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

    // 一定要重写这两个方法
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

}
