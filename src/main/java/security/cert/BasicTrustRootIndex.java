/*
 * Indexes trusted X.509 certificates by subject name, so the certificate that signed a given
 * certificate can be found. The constructor groups the certificates by subject and keeps insertion
 * order. A lookup fetches the group named by the certificate's issuer and returns the first member
 * whose public key verifies its signature. Equality and hash come from the map.
 */
package security.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements okhttp3.internal.tls.TrustRootIndex {
    /**
     * One subject may map to several certificates; duplicates that are equal under equals collapse
     * within each set.
     */
    private final Map<X500Principal, Set<X509Certificate>> subjectsToCerts = new LinkedHashMap<>();

    public BasicTrustRootIndex(X509Certificate...trustedCerts) {
        for (X509Certificate trustedCert : trustedCerts) {
            X500Principal subject = trustedCert.getSubjectX500Principal();
            Set<X509Certificate> certs = this.subjectsToCerts.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet<>(1);
                this.subjectsToCerts.put(subject, certs);
            }
            certs.add(trustedCert);
        }
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> candidates = this.subjectsToCerts.get(issuer);
        if (candidates == null) {
            return null;
        }
        // Candidates are tried in the order they were passed in. Any exception, not only a bad
        // signature, just moves on to the next candidate.
        for (X509Certificate candidate : candidates) {
            PublicKey publicKey = candidate.getPublicKey();
            try {
                cert.verify(publicKey);
                return candidate;
            } catch (Exception unused) {
            }
        }
        // Null when no trusted subject matches the issuer name or when no candidate's key verifies
        // the signature.
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof BasicTrustRootIndex) && ((BasicTrustRootIndex) obj).subjectsToCerts.equals(this.subjectsToCerts);
    }

    @Override 
    public final int hashCode() {
        return this.subjectsToCerts.hashCode();
    }
}
