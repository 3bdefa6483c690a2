package app.alraro;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC for the values the SDK keeps on the device. The key is fixed (derived from the SDK's
 * package name), so stored values stay readable across starts; it keeps them from a plain reader of
 * the file, not from one who has the SDK.
 */
final class EncryptUtils {

    /** The AES key, Base64 of the first 16 bytes of SHA-256 over the package name. */
    static String getKey() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("com.bravotec.yygamesdk".getBytes());
        // Sixteen bytes make a 128-bit key; Base64 of 16 bytes is 24 characters.
        return Base64.encodeToString(Arrays.copyOf(hash, 16), Base64.NO_WRAP);
    }

    /** Returns Base64 of a random 16-byte IV followed by the cipher text of {@code data} (UTF-8). */
    static String encrypt(String key, String data) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV per call, so the same text encrypts differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // The IV leads the output; a reader takes the first 16 bytes as IV and the rest as cipher
        // text.
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        // Five bytes of data pad to one 16-byte block, so 32 bytes out, 44 Base64 characters.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
