/*
 * Wraps a cost response holding two ConsultationCostItem breakdowns, one under the corporate key
 * and one under the private key, together with status, message and expiry strings. Gson maps each
 * field by its @SerializedName key and includes it under expose-only settings through @Expose.
 * Either breakdown is null when its key is absent, so callers should check the one they need
 * before reading amounts from it.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationCostReturnObj
{

	@Expose
	@SerializedName("actionMessages")
	private String actionMessages;

	@Expose
	@SerializedName("consultationCostCorporate")
	private ConsultationCostItem consultationCostCorporate;

	@Expose
	@SerializedName("consultationCostPrivate")
	private ConsultationCostItem consultationCostPrivate;

	/**
	 * The expiry date is kept as the raw string from the JSON. Nothing here parses or validates
	 * it, so any date handling belongs to the caller.
	 */
	@Expose
	@SerializedName("expiryDate")
	private String expiryDate;

	@Expose
	@SerializedName("status")
	private String status;

	public ConsultationCostReturnObj(String actionMessages, ConsultationCostItem consultationCostCorporate, ConsultationCostItem consultationCostPrivate, String expiryDate, String status)
	{
		this.actionMessages = actionMessages;
		this.consultationCostCorporate = consultationCostCorporate;
		this.consultationCostPrivate = consultationCostPrivate;
		this.expiryDate = expiryDate;
		this.status = status;
	}

	public String getActionMessages()
	{
		return actionMessages;
	}

	public ConsultationCostItem getConsultationCostCorporate()
	{
		return consultationCostCorporate;
	}

	public ConsultationCostItem getConsultationCostPrivate()
	{
		return consultationCostPrivate;
	}

	public String getExpiryDate()
	{
		return expiryDate;
	}

	public String getStatus()
	{
		return status;
	}

	public void setActionMessages(String actionMessages)
	{
		this.actionMessages = actionMessages;
	}

	public void setConsultationCostCorporate(ConsultationCostItem consultationCostCorporate)
	{
		this.consultationCostCorporate = consultationCostCorporate;
	}

	public void setConsultationCostPrivate(ConsultationCostItem consultationCostPrivate)
	{
		this.consultationCostPrivate = consultationCostPrivate;
	}

	public void setExpiryDate(String expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * Each nested item is wrapped in quotes, so the output shows the item's own
	 * ConsultationCostItem{...} text inside quote marks, or 'null' when the item is absent.
	 */
	@Override
	public String toString()
	{
		return
				"ConsultationCostReturnObj{" +
						"actionMessages = '" + actionMessages + '\'' +
						",consultationCostCorporate = '" + consultationCostCorporate + '\'' +
						",consultationCostPrivate = '" + consultationCostPrivate + '\'' +
						",expiryDate = '" + expiryDate + '\'' +
						",status = '" + status + '\'' +
						"}";
	}
}
