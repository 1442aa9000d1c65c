/*
 * Checks a host name against the subject alternative names of the peer's first certificate. IP
 * literals are compared with iPAddress entries (type 7). Other hosts are compared with dNSName
 * entries (type 2), where a pattern may have a single wildcard as its whole leftmost label. The
 * certificate's common name is never read. The class is stateless and shared through INSTANCE.
 */
package security.cert;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    /**
     * Keeps entries whose type tag equals type; short, null or null-valued entries are skipped, and a
     * parse failure yields an empty list.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();
        try {
            Collection<List<?>> altNames = certificate.getSubjectAlternativeNames();
            if (altNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : altNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // The result lists the IP address entries first and the DNS names after them.
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList result = new ArrayList(ipAddresses.size() + dnsNames.size());
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    public final boolean matchesCertificate(String host, X509Certificate certificate) {
        // An IP literal is matched only against IP entries, never against DNS names, and the other
        // way round.
        if (Util.verifyAsIpAddress(host)) {
            List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                // The comparison ignores case, so hex letters in IPv6 text compare equal in upper
                // or lower case.
                if (host.equalsIgnoreCase(ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale, such as the Turkish
        // dotless i.
        String normalizedHost = host.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNamesOfType(certificate, 2)) {
            if (matchesDnsName(normalizedHost, altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects the host already lowercased, as matchesCertificate does; only the pattern is
     * lowercased here. Empty input, a leading dot or a trailing ".." on either side never matches.
     */
    public final boolean matchesDnsName(String host, String pattern) {
        if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Both sides get a trailing dot, so "a.b" and "a.b." compare as the same name.
        if (!host.endsWith(".")) {
            host = host + '.';
        }
        String normalizedPattern = (!pattern.endsWith(".") ? pattern + '.' : pattern).toLowerCase(Locale.US);
        if (!normalizedPattern.contains("*")) {
            return host.equals(normalizedPattern);
        }
        // Only a single wildcard as the whole leftmost label is accepted.
        if (!normalizedPattern.startsWith("*.") || normalizedPattern.indexOf('*', 1) != -1 || host.length() < normalizedPattern.length() || "*.".equals(normalizedPattern)) {
            return false;
        }
        // For the pattern "*.foo.bar." the suffix is ".foo.bar.", and the host must end with it.
        String suffix = normalizedPattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }
        int prefixLength = host.length() - suffix.length();
        // The part replaced by the star must not contain a dot. For example, "x.foo.bar." leaves
        // prefix "x" and matches, while "y.x.foo.bar." leaves "y.x" and fails.
        return prefixLength <= 0 || host.lastIndexOf('.', prefixLength - 1) == -1;
    }

    @Override  
    public final boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate is checked. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, for an unverified peer, and
            // that case returns false.
            return matchesCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
