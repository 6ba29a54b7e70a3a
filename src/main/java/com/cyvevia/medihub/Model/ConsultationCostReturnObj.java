package com.cyvevia.medihub.Model;

import h.c.e.x.a;
import h.c.e.x.c;

/**
 * Wraps a corporate and a private cost breakdown with status and messages. Nothing here checks
 * either breakdown, so both may be null.
 */
public class ConsultationCostReturnObj
{

	@a
	@c("actionMessages")
	private String actionMessages;

	@a
	@c("consultationCostCorporate")
	private ConsultationCostItem consultationCostCorporate;

	@a
	@c("consultationCostPrivate")
	private ConsultationCostItem consultationCostPrivate;

	/**
	 * Kept as the raw string; nothing here parses or validates it.
	 */
	@a
	@c("expiryDate")
	private String expiryDate;

	@a
	@c("status")
	private String status;

	/**
	 * The argument order matches the getters: messages, corporate, private, expiry, status. The
	 * two ConsultationCostItem parameters share a type, so swapping them still compiles.
	 */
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
	 * Nested items are printed through their own toString, wrapped in quotes.
	 */
	@Override
	public String toString()
	{
		return
				"ConsultationCostReturnObj{" +
						"actionMessages = '" + actionMessages + '\'' +
						"consultationCostCorporate = '" + consultationCostCorporate + '\'' +
						"consultationCostPrivate = '" + consultationCostPrivate + '\'' +
						"expiryDate = '" + expiryDate + '\'' +
						",status = '" + status + '\'' +
						"}";
	}
}
