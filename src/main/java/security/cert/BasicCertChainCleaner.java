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

/**
 * Rebuilds a chain from the first presented certificate up to a root in the index, keeping only
 * certificates that actually sign the previous link.
 */
public final class BasicCertChainCleaner extends CertChainCleaner {
    private final okhttp3.internal.tls.TrustRootIndex rootIndex;

    public BasicCertChainCleaner(okhttp3.internal.tls.TrustRootIndex trustRootIndex) {
        this.rootIndex = trustRootIndex;
    }

    /**
     * True only when the names line up and the candidate's public key verifies the signature; any
     * verification failure yields false instead of an exception.
     */
    private static boolean isIssuedBy(X509Certificate x509Certificate, X509Certificate x509Certificate2) {
        if (!x509Certificate.getIssuerDN().equals(x509Certificate2.getSubjectDN())) {
            return false;
        }
        try {
            x509Certificate.verify(x509Certificate2.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    /**
     * The host string is not used; only signatures and the trust index decide the result.
     */
    @Override
    public final List<Certificate> clean(List<Certificate> list, String str) throws SSLPeerUnverifiedException {
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        // The first presented certificate is taken as the leaf and always kept; an empty list
        // throws from removeFirst.
        arrayList.add(arrayDeque.removeFirst());
        boolean foundTrustedRoot = false;
        // Walk from the leaf towards a trusted root, at most nine links deep.
        for (int i = 0; i < 9; i++) {
            X509Certificate x509Certificate2 = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate findTrustRoot = this.rootIndex.findByIssuerAndSignature(x509Certificate2);
            if (findTrustRoot != null) {
                // The root is appended unless the chain is only the leaf and the leaf is that
                // root, so a lone trusted root is not listed twice.
                if (arrayList.size() > 1 || !x509Certificate2.equals(findTrustRoot)) {
                    arrayList.add(findTrustRoot);
                }
                // Only a self-signed root ends the walk; a trusted intermediate is kept and the
                // walk continues to its issuer.
                if (isIssuedBy(findTrustRoot, findTrustRoot)) {
                    return arrayList;
                }
                foundTrustedRoot = true;
            } else {
                // Candidates are tried in presented order; a signer is moved out of the pool, so
                // no certificate is used twice.
                Iterator descendingIterator = arrayDeque.iterator();
                while (true) {
                    if (!descendingIterator.hasNext()) {
                        // Running out of signers succeeds once a trusted certificate is in the
                        // chain, and fails before that.
                        if (foundTrustedRoot) {
                            return arrayList;
                        }
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate2);
                    }
                    X509Certificate x509Certificate3 = (X509Certificate) descendingIterator.next();
                    if (isIssuedBy(x509Certificate2, x509Certificate3)) {
                        descendingIterator.remove();
                        arrayList.add(x509Certificate3);
                        break;
                    }
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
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
