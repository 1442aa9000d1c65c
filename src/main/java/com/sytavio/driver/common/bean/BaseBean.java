/*
 * Serializable root for the data classes. Its fixed serialVersionUID keeps the stream id unchanged
 * when the class body changes.
 */
package com.sytavio.driver.common.bean;

import java.io.Serializable;

/**
 * @Description: Base Bean
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 7081196931535605360L;
}
