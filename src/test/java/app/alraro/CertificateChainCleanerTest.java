/*
 * Checks that CertificateChainCleaner, given a leaf and its intermediate, appends the trusted root
 * that signed the intermediate. It also checks that it throws SSLPeerUnverifiedException when the
 * only trusted root is unrelated. Certificates are built with Bouncy Castle's
 * X509V1CertificateGenerator from fresh EC keys, so the links rest only on issuer names and
 * signatures.
 */
package app.alraro;

import android.text.format.DateUtils;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.auth.x500.X500Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CertificateChainCleanerTest {

    @Test
    public void buildsTheChainUpToATrustedRootAndRefusesAnother() throws Exception {
        KeyPair rootKeys = keys(), caKeys = keys(), leafKeys = keys(), otherKeys = keys();
        X509Certificate root = cert("root", rootKeys.getPublic(), "root", rootKeys.getPrivate());
        // root signs ca and ca signs leaf, which makes a three-link chain of which only leaf and
        // ca are passed in.
        X509Certificate ca = cert("ca", caKeys.getPublic(), "root", rootKeys.getPrivate());
        X509Certificate leaf = cert("leaf", leafKeys.getPublic(), "ca", caKeys.getPrivate());
        List<Certificate> chain = Arrays.<Certificate>asList(leaf, ca);

        assertEquals(Arrays.asList(leaf, ca, root), new CertificateChainCleaner(new TrustRootIndex(root)).clean(chain, "host"));

        // other is self-signed with its own key, so nothing in the chain links to it.
        X509Certificate other = cert("other", otherKeys.getPublic(), "other", otherKeys.getPrivate());
        try {
            new CertificateChainCleaner(new TrustRootIndex(other)).clean(chain, "host");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
        }
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // 256-bit EC keys match the SHA256withECDSA signatures made below.
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    private static X509Certificate cert(String subject, PublicKey key, String issuer, PrivateKey signer) throws Exception {
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(new X500Principal("CN=" + issuer));
        generator.setSubjectDN(new X500Principal("CN=" + subject));
        // Every certificate shares serial 1 and is valid from the epoch until a day after now, so
        // each is current while the test runs.
        generator.setNotBefore(new Date(0));
        generator.setNotAfter(new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
        generator.setPublicKey(key);
        generator.setSignatureAlgorithm("SHA256withECDSA");
        return generator.generate(signer);
    }
}
