/*
 * Maps each driver-info field to a fixed int code from 1 to 11 in declaration order, read through
 * getValue. For example, LICENSE_NAME gives 5. Each code is one more than ordinal(), which starts
 * at 0.
 */
package com.sytavio.driver.common.constant;

public enum AutoReviewFailReason$DriverInfo {

    AVATAR(1),

    ID_CARD_NAME(2),

    ID_CARD_NUM(3),

    ID_CARD_VALID_DATE_END(4),

    LICENSE_NAME(5),

    LICENSE_ID(6),

    LICENSE_INITIAL_GET_DATE(7),

    LICENSE_VALID_DATE_END(8),

    LICENSE_CLASS_ID(9),

    HAS_HEALTH_CARD(10),

    HAS_QUALIFICATION_CARD(11);

    private final int value;

    AutoReviewFailReason$DriverInfo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
