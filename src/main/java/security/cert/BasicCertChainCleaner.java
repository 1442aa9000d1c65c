/*
 * Builds the certificate path from a server's leaf certificate to a trusted certificate, using a
 * TrustRootIndex. At each step it first asks the index for a trusted certificate that signed the
 * current end of the path. If there is none, it takes the presented certificate that did and
 * removes it from the pool. It returns once a self-signed trusted certificate is added, or once
 * the pool has no signer left after some trusted certificate was found. It throws if no trusted
 * certificate is reached or the path grows too long. Presented certificates that were not used are
 * dropped, and equality depends only on the index.
 */
package security.cert;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertChainCleaner extends CertChainCleaner {
    private final okhttp3.internal.tls.TrustRootIndex rootIndex;

    public BasicCertChainCleaner(okhttp3.internal.tls.TrustRootIndex rootIndex) {
        this.rootIndex = rootIndex;
    }

    private static boolean isIssuedBy(X509Certificate cert, X509Certificate issuer) {
        // The cheap name comparison filters out candidates before the signature check; any
        // verification failure, including an unsupported key, counts as not issued.
        if (!cert.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }
        try {
            cert.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    @Override
    public final List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // Works on a copy, so the caller's list is never changed.
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        // The first presented certificate is taken as the leaf and always kept; an empty chain
        // throws from removeFirst.
        result.add(queue.removeFirst());
        boolean foundTrustedRoot = false;
        // Walk from the leaf towards a trusted root, at most nine links deep.
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.rootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // The trusted certificate is not added when the path is only the leaf and the leaf
                // is that certificate, so a leaf found in the index is not listed twice.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the path.
                if (isIssuedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // A trusted certificate that is not self-signed is kept, and the walk continues to
                // look for its issuer. If the pool later runs out, the path found so far is still
                // returned.
                foundTrustedRoot = true;
            } else {
                // For example, with presented [leaf, intermediate, root] where the index holds a
                // self-signed R that signed the intermediate: step 0 moves the intermediate from
                // the pool, and step 1 adds R and returns [leaf, intermediate, R]. The presented
                // root is never used.
                Iterator candidates = queue.iterator();
                while (true) {
                    if (!candidates.hasNext()) {
                        if (foundTrustedRoot) {
                            return result;
                        }
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                    X509Certificate signingCert = (X509Certificate) candidates.next();
                    if (isIssuedBy(toVerify, signingCert)) {
                        // The signer is removed from the pool, so one presented certificate cannot
                        // appear twice in the path.
                        candidates.remove();
                        result.add(signingCert);
                        break;
                    }
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof BasicCertChainCleaner) && ((BasicCertChainCleaner) obj).rootIndex.equals(this.rootIndex);
    }

    @Override
    public final int hashCode() {
        return this.rootIndex.hashCode();
    }
}
