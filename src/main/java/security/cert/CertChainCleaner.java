/*
 * Defines a step that turns a presented certificate list into a verified path for a hostname.
 * forTrustManager asks OkHttp's current Platform to build one for the given trust manager.
 */
package security.cert;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertChainCleaner {
    public static CertChainCleaner forTrustManager(X509TrustManager trustManager) {
        return Platform.get().buildCertificateChainCleaner(trustManager);
    }

    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
