package app.alraro;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A certificate chain cleaner that uses a chain of signing certificates to
 * find the trusted CA certificate.
 */
public final class CertificateChainCleaner extends ChainCleaner {
    /**
     * Decides which issuers are trusted; equals and hashCode depend only on it.
     */
    private final TrustRootIndex rootIndex;

    public CertificateChainCleaner(TrustRootIndex rootIndex) {
        this.rootIndex = rootIndex;
    }

    /**
     * Returns true if {@code toVerify} was signed by {@code signingCert}'s
     * public key. This returns true if the certificate was directly signed by
     * the public key; this does not consider subordinate certificates or
     * intermediate certificates.
     */
    private boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        // The issuer must match the signer's subject before the signature is checked; any
        // verification failure yields false rather than an exception.
        if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            try {
                toVerify.verify(signingCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
        return false;
    }

    @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // The first certificate is the leaf and always stays first in the result; an empty chain
        // makes removeFirst throw NoSuchElementException.
        ArrayDeque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        chainCleanerLoop:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = rootIndex.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // We've encountered a trusted signing certificate.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the walk. Otherwise the walk keeps
                // climbing from it and remembers that trust was reached.
                if (verifySignedBy(trustedCert, trustedCert)) {
                    return result; // The self-signed cert is a root CA. We're done.
                }
                foundTrustedCertificate = true;
                continue;
            }

            // Search for the certificate in the chain that signed this certificate.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (verifySignedBy(toVerify, signingCert)) {
                    // Taking the signer out of the queue means each certificate is used at most
                    // once.
                    i.remove();
                    result.add(signingCert);
                    continue chainCleanerLoop;
                }
            }

            // No signing certificate was found in the chain.
            if (foundTrustedCertificate) {
                return result;
            }

            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof CertificateChainCleaner
                && ((CertificateChainCleaner) other).rootIndex.equals(rootIndex);
    }

    @Override public int hashCode() {
        return rootIndex.hashCode();
    }
}
