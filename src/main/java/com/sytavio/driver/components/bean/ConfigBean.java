/*
 * Holds the server configuration that Gson maps from JSON, with the driver settings nested under
 * "driver_api". The face-recognition switch comes as an integer, which isFaceRecognizeOpen turns
 * into a boolean.
 */
package com.sytavio.driver.components.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

/**
 * 配置信息
 */
public class ConfigBean extends BaseBean {

  private static final long serialVersionUID = -6501703980834009603L;

  @SerializedName("driver_api")
  private DriverApiBean driverApi;

  public DriverApiBean getDriverApi() {
    return driverApi;
  }

  /**
   * 司机 api配置信息
   */
  public static class DriverApiBean extends BaseBean {
    private static final long serialVersionUID = 4414308124380919207L;

    /**
     * 是否开启人脸识别
     */
    @SerializedName("is_face_recognize_open")
    private int faceRecognizeOpen;

    public int getFaceRecognizeOpen() {
      return faceRecognizeOpen;
    }

    public boolean isFaceRecognizeOpen() {
      // Only the value 1 means open: 0, 2 or a missing field, which defaults to 0, all give false.
      return getFaceRecognizeOpen() == 1;
    }
  }
}
