/*
 * Reports this app to ReportClient as a one-entry list and returns ReportClient's result. A null
 * source sends just the app's package name and type; a non-null source also adds its name,
 * version, signature and SDK version.
 */
package app.report;

import android.content.Context;

import pkgdata.PackageEntry;
import pkgdata.PackageSource;
import upload.ReportClient;

import java.util.ArrayList;
import java.util.List;

public class AppReporter {
    /**
     * @param context 上下文
     * @param source  应用源，为空时只上报当前包名
     */
    public static boolean reportPackage(Context context, String packageType, PackageSource source) {
        List<PackageEntry> data = new ArrayList<>();
        String packageName = context.getPackageName();
        if (source == null) {
            data.add(new PackageEntry(packageName, packageType));
        } else {
            // With a source, the source's package name goes in the first slot and the app's own
            // name in the second, and the sixth argument is passed as null.
            data.add(new PackageEntry(
                    source.getPackageName(),
                    packageName,
                    source.getVersionName(),
                    source.getVersionCode(),
                    packageType,
                    null,
                    source.getSignature(),
                    source.getSdkVersion()
            ));
        }
        return ReportClient.report(context, data);
    }
}
