package com.cyvevia.medihub.Model;

import h.c.e.x.a;
import h.c.e.x.c;

/**
 * One history entry. Identifiers and timestamps are strings, and the statuses are boxed Integers
 * that may be null.
 */
public class ConsultationHistoryItem
{
	@a
	@c("appointmentId")
	private String appointmentId;

	/**
	 * Boxed, so an absent value is null rather than false.
	 */
	@a
	@c("cancelable")
	private Boolean cancelable;

	@a
	@c("conciergeGroupStatus")
	private Integer conciergeGroupStatus;

	@a
	@c("doctorGroupStatus")
	private Integer doctorGroupStatus;

	@a
	@c("doctorId")
	private String doctorId;

	@a
	@c("doctorName")
	private String doctorName;

	@a
	@c("doctorPicture")
	private String doctorPicture;

	/**
	 * The three gmt timestamps are stored as given. Nothing here parses them or checks that begin
	 * comes before end.
	 */
	@a
	@c("gmtAppointmentBegin")
	private String gmtAppointmentBegin;

	@a
	@c("gmtAppointmentEnd")
	private String gmtAppointmentEnd;

	@a
	@c("gmtCreated")
	private String gmtCreated;

	@a
	@c("patientName")
	private String patientName;

	@a
	@c("serviceCode")
	private String serviceCode;

	/**
	 * This is a boxed Integer, so compare it with equals. == compares references, and only small
	 * cached values are sure to match.
	 */
	@a
	@c("status")
	private Integer status;

	/**
	 * Sets nine of the thirteen fields. conciergeGroupStatus, doctorGroupStatus, doctorPicture and
	 * serviceCode stay null until their setters are called.
	 */
	public ConsultationHistoryItem(String appointmentId, Boolean cancelable, String doctorId, String doctorName, String gmtAppointmentBegin, String gmtAppointmentEnd, String gmtCreated, String patientName, Integer status)
	{
		this.appointmentId = appointmentId;
		this.cancelable = cancelable;
		this.doctorId = doctorId;
		this.doctorName = doctorName;
		this.gmtAppointmentBegin = gmtAppointmentBegin;
		this.gmtAppointmentEnd = gmtAppointmentEnd;
		this.gmtCreated = gmtCreated;
		this.patientName = patientName;
		this.status = status;
	}

	public String getAppointmentId()
	{
		return appointmentId;
	}

	public Boolean getCancelable()
	{
		return cancelable;
	}

	public Integer getConciergeGroupStatus()
	{
		return conciergeGroupStatus;
	}

	public Integer getDoctorGroupStatus()
	{
		return doctorGroupStatus;
	}

	public String getDoctorId()
	{
		return doctorId;
	}

	public String getDoctorName()
	{
		return doctorName;
	}

	public String getDoctorPicture()
	{
		return doctorPicture;
	}

	public String getGmtAppointmentBegin()
	{
		return gmtAppointmentBegin;
	}

	public String getGmtAppointmentEnd()
	{
		return gmtAppointmentEnd;
	}

	public String getGmtCreated()
	{
		return gmtCreated;
	}

	public String getPatientName()
	{
		return patientName;
	}

	public String getServiceCode()
	{
		return serviceCode;
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setAppointmentId(String appointmentId)
	{
		this.appointmentId = appointmentId;
	}

	public void setCancelable(Boolean cancelable)
	{
		this.cancelable = cancelable;
	}

	public void setConciergeGroupStatus(Integer conciergeGroupStatus)
	{
		this.conciergeGroupStatus = conciergeGroupStatus;
	}

	public void setDoctorGroupStatus(Integer doctorGroupStatus)
	{
		this.doctorGroupStatus = doctorGroupStatus;
	}

	public void setDoctorId(String doctorId)
	{
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName)
	{
		this.doctorName = doctorName;
	}

	public void setDoctorPicture(String doctorPicture)
	{
		this.doctorPicture = doctorPicture;
	}

	public void setGmtAppointmentBegin(String gmtAppointmentBegin)
	{
		this.gmtAppointmentBegin = gmtAppointmentBegin;
	}

	public void setGmtAppointmentEnd(String gmtAppointmentEnd)
	{
		this.gmtAppointmentEnd = gmtAppointmentEnd;
	}

	public void setGmtCreated(String gmtCreated)
	{
		this.gmtCreated = gmtCreated;
	}

	public void setPatientName(String patientName)
	{
		this.patientName = patientName;
	}

	public void setServiceCode(String serviceCode)
	{
		this.serviceCode = serviceCode;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}
}
