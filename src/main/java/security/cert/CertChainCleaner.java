package security.cert;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import platform.CertProvider;

public abstract class CertChainCleaner {
    /**
     * The concrete cleaner is chosen by the platform provider for this trust manager.
     */
    public static CertChainCleaner forTrustManager(X509TrustManager x509TrustManager) {
        return CertProvider.get().buildCertChainCleaner(x509TrustManager);
    }

    public abstract List<Certificate> clean(List<Certificate> list, String str) throws SSLPeerUnverifiedException;
}
