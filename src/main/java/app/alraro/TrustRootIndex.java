package app.alraro;

import java.security.cert.X509Certificate;

import okhttp3.internal.tls.BasicTrustRootIndex;

/**
 * The trusted CA certificates, looked up through okhttp's index by issuer and signature.
 */
public final class TrustRootIndex {
    private final BasicTrustRootIndex index;

    public TrustRootIndex(X509Certificate... caCerts) {
        this.index = new BasicTrustRootIndex(caCerts);
    }

    /** Returns the trusted CA certificate that signed {@code cert}, or null. */
    public X509Certificate findTrustedIssuer(X509Certificate cert) {
        // The issuer name must match and cert's signature must verify with that CA's key, so a
        // same-named CA with another key gives null.
        return index.findByIssuerAndSignature(cert);
    }
}
