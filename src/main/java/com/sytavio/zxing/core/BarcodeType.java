package com.sytavio.zxing.core;

/**
 * 识别的码类型
 */
public enum BarcodeType {
    /**
     * 一维码
     */
    ONE_DIMENSION,
    /**
     * 二维码
     */
    TWO_DIMENSION,
    /**
     * 常用码：二维码、CODE_128、EAN_13、UPC_A
     */
    HIGH_FREQUENCY
}
