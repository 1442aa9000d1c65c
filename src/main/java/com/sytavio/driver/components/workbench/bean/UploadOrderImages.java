/*
 * Request body for uploading a waybill's order photos together with a collection amount, written
 * by Gson under the annotated keys. It has only setters, so this code builds and sends it but
 * never reads it back.
 */
package com.sytavio.driver.components.workbench.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

/**
 * 上传订单照片 参数
 */
public class UploadOrderImages extends BaseBean {
	private static final long serialVersionUID = -4721335254203899383L;
	@SerializedName("collection_money")
	private String collectionMoney;
	@SerializedName("order_images")
	private List<OrderImage> orderImages;
	@SerializedName("waybill_id")
	private String waybillId;

	public void setCollectionMoney(String collectionMoney) {
		this.collectionMoney = collectionMoney;
	}

	public void setOrderImages(List<OrderImage> orderImages) {
		this.orderImages = orderImages;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

}
