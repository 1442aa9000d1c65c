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
     * Keeps entries whose type tag equals i; short, null or null-valued entries are skipped, and a
     * parse failure yields an empty list.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> collection = x509Certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }
            for (List<?> next : collection) {
                if (next != null && next.size() >= 2) {
                    Integer num = (Integer) next.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) next.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    /**
     * IP address entries (type 7) come first, then DNS name entries (type 2).
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
        List<String> subjectAltNamesOfType2 = getSubjectAltNamesOfType(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNamesOfType.size() + subjectAltNamesOfType2.size());
        arrayList.addAll(subjectAltNamesOfType);
        arrayList.addAll(subjectAltNamesOfType2);
        return arrayList;
    }

    /**
     * IP hosts are compared only with IP entries, other hosts only with DNS entries; the subject
     * common name is never consulted.
     */
    public final boolean matchesCertificate(String str, X509Certificate x509Certificate) {
        if (Util.verifyAsIpAddress(str)) {
            List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
            int size = subjectAltNamesOfType.size();
            for (int i = 0; i < size; i++) {
                if (str.equalsIgnoreCase(subjectAltNamesOfType.get(i))) {
                    return true;
                }
            }
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNamesOfType(x509Certificate, 2)) {
            if (matchesDnsName(lowerCase, altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host must already be lowercase; only the pattern is lowercased here. Empty names, a
     * leading dot or a trailing ".." never match.
     */
    public final boolean matchesDnsName(String str, String str2) {
        if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..") || str2 == null || str2.length() == 0 || str2.startsWith(".") || str2.endsWith("..")) {
            return false;
        }
        // Both names get a trailing dot, so "a.com" and "a.com." compare equal.
        if (!str.endsWith(".")) {
            str = str + '.';
        }
        String lowerCase = (!str2.endsWith(".") ? str2 + '.' : str2).toLowerCase(Locale.US);
        if (!lowerCase.contains("*")) {
            return str.equals(lowerCase);
        }
        // Only a single wildcard as the whole leftmost label is accepted.
        if (!lowerCase.startsWith("*.") || lowerCase.indexOf(42, 1) != -1 || str.length() < lowerCase.length() || "*.".equals(lowerCase)) {
            return false;
        }
        // For "*.example.com." this leaves ".example.com.", which the host must end with.
        String substring = lowerCase.substring(1);
        if (!str.endsWith(substring)) {
            return false;
        }
        int length = str.length() - substring.length();
        return length <= 0 || str.lastIndexOf(46, length - 1) == -1;
    }

    /**
     * Only the first peer certificate is checked; an SSLException from the session counts as a
     * mismatch.
     */
    @Override  
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            return matchesCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
