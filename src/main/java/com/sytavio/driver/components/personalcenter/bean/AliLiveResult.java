/*
 * Holds the result of a face liveness check, mapped by Gson from capitalized JSON keys: a
 * comparison score, request id, verify status, and a nested MaterialBean with the face image URL,
 * video URLs, face quality and a mask flag. All fields are read-only through getters.
 */
package com.sytavio.driver.components.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavio.driver.common.bean.BaseBean;

import java.util.List;

public class AliLiveResult extends BaseBean {
	/**
	 * Fixed so that serialized instances stay compatible with this class.
	 */
	private static final long serialVersionUID = -7517776099982719984L;

	@SerializedName("Material")
	private MaterialBean material;
	@SerializedName("FaceComparisonScore")
	private float faceComparisonScore = 0;
	@SerializedName("RequestId")
	private String requestId;
	@SerializedName("VerifyStatus")
	private int verifyStatus;

	public float getFaceComparisonScore() {
		return faceComparisonScore;
	}

	public MaterialBean getMaterial() {
		return material;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	/**
	 * Nested material block, read from the "Material" key.
	 */
	public static class MaterialBean extends BaseBean {

		private static final long serialVersionUID = -8653723211486750250L;

		@SerializedName("FaceImageUrl")
		private String faceImageUrl;
		@SerializedName("VideoUrls")
		private List<String> videoUrls;
		@SerializedName("FaceQuality")
		private String faceQuality;
		@SerializedName("FaceMask")
		private boolean faceMask;

		public String getFaceImageUrl() {
			return faceImageUrl;
		}

		public String getFaceQuality() {
			return faceQuality;
		}

		public List<String> getVideoUrls() {
			return videoUrls;
		}

		public boolean isFaceMask() {
			return faceMask;
		}
	}
}
