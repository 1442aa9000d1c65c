/*
 * Turns lists of ID and license error codes into one localized message: each code is formatted
 * with its own string resource, the pieces are joined in order with ID codes first, and the joined
 * text is wrapped in an outer format.
 */
package app.faceverify;

import java.util.List;

import app.util.ResourceUtils;
import com.sytavio.driver.R;

/**
 * 错误提示消息构造器
 */
public class ErrorMessageBuilder {

    /**
     * 构造错误提示消息
     *
     * @return 格式化后的错误消息字符串
     */
    public static String buildMessage(List<String> idErrors, List<String> licenseErrors) {
        final StringBuilder typeErrBuilder = new StringBuilder();
        if (idErrors != null && !idErrors.isEmpty()) {
            for (String errCode : idErrors) {
                typeErrBuilder.append(ResourceUtils.getFormattedString(R.string.face_id_error_format, errCode));
            }
        }
        if (licenseErrors != null && !licenseErrors.isEmpty()) {
            for (String errCode : licenseErrors) {
                typeErrBuilder.append(ResourceUtils.getFormattedString(R.string.face_license_error_format, errCode));
            }
        }
        // Null or empty lists add nothing; if neither list yields any text the result is null
        // rather than an empty message.
        if (typeErrBuilder.length() > 0) {
            return ResourceUtils.getFormattedString(R.string.face_verify_error_format, typeErrBuilder.toString());
        }
        return null;
    }

    // Other names of buildMessage.
    public static String buildExpireMessage(List<String> idErrors, List<String> licenseErrors) {
        return buildMessage(idErrors, licenseErrors);
    }

    public static String getExpireTip(List<String> idErrors, List<String> licenseErrors) {
        return buildMessage(idErrors, licenseErrors);
    }

}
