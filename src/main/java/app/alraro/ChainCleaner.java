package app.alraro;

/**
 * Turns a peer's certificate chain into the chain up to a trusted root; okhttp's cleaner type.
 */
public abstract class ChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
}
