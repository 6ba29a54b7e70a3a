/*
 * Holds two strings from an OTP response, under the keys "notificationResponse" and "otp". The
 * accessors are named getOTP and setOTP, but Gson binds by the field annotation, so the accessor
 * names do not affect parsing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class CreateOTPReturnObj
{
	@SerializedName("notificationResponse")
	private String notificationResponse;

	@SerializedName("otp")
	private String otp;

	public String getNotificationResponse()
	{
		return notificationResponse;
	}

	public String getOTP()
	{
		return otp;
	}

	public void setNotificationResponse(String notificationResponse)
	{
		this.notificationResponse = notificationResponse;
	}

	public void setOTP(String otp)
	{
		this.otp = otp;
	}

	@Override
	public String toString()
	{
		return
				"Otp{" +
						"notificationResponse = '" + notificationResponse + '\'' +
						",otp = '" + otp + '\'' +
						"}";
	}
}
