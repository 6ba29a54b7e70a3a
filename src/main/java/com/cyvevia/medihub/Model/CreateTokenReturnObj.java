/*
 * Holds two strings from a token response, read by Gson from the keys "tokenId" and "udid". The
 * accessors for udid are spelled getUDID and setUDID, which is independent of the JSON key set by
 * the annotation.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class CreateTokenReturnObj
{

	@SerializedName("tokenId")
	private String tokenId;

	@SerializedName("udid")
	private String udid;

	public String getTokenId() {
		return tokenId;
	}

	public String getUDID() {
		return udid;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUDID(String udid) {
		this.udid = udid;
	}

	@Override
	public String toString()
	{
		return
				"Otp{" +
						"tokenId = '" + tokenId + '\'' +
						",udid = '" + udid + '\'' +
						"}";
	}
}
