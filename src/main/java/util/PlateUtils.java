/*
 * Validates a VIN without regard to case: input is upper-cased before matching, and null or empty
 * input is rejected.
 */
package util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 车辆信息校验
 */
public class PlateUtils {

    /**
     * 车架号（VIN）：17 位数字或大写字母，不含 I、O、Q
     */
    private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");

    public static boolean isValidVin(String vin) {
        return !TextUtils.isEmpty(vin) && VIN.matcher(vin.toUpperCase()).matches();
    }
}
