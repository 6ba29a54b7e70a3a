/*
 * Describes one consultation appointment record as Gson reads it: identifiers, doctor and patient
 * names, a picture string, times, a service code, a cancel flag and Integer status codes. All
 * values are kept in the form received; the begin, end and created times stay strings, and the
 * status codes are not interpreted anywhere in this class.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationHistoryItem
{
	@Expose
	@SerializedName("appointmentId")
	private String appointmentId;

	@Expose
	@SerializedName("cancelable")
	private Boolean cancelable;

	/**
	 * This Integer code and doctorGroupStatus below are set only by Gson or by their setters,
	 * because the constructor does not take them.
	 */
	@Expose
	@SerializedName("conciergeGroupStatus")
	private Integer conciergeGroupStatus;

	@Expose
	@SerializedName("doctorGroupStatus")
	private Integer doctorGroupStatus;

	@Expose
	@SerializedName("doctorId")
	private String doctorId;

	@Expose
	@SerializedName("doctorName")
	private String doctorName;

	@Expose
	@SerializedName("doctorPicture")
	private String doctorPicture;

	@Expose
	@SerializedName("gmtAppointmentBegin")
	private String gmtAppointmentBegin;

	@Expose
	@SerializedName("gmtAppointmentEnd")
	private String gmtAppointmentEnd;

	@Expose
	@SerializedName("gmtCreated")
	private String gmtCreated;

	@Expose
	@SerializedName("patientName")
	private String patientName;

	@Expose
	@SerializedName("serviceCode")
	private String serviceCode;

	@Expose
	@SerializedName("status")
	private Integer status;

	/**
	 * Sets nine of the thirteen fields. conciergeGroupStatus, doctorGroupStatus, doctorPicture and
	 * serviceCode stay null until a setter is called, so items built in code differ from parsed
	 * ones unless those setters are used.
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

	/**
	 * This returns a boxed Boolean that is null when "cancelable" was missing. A check such as
	 * Boolean.TRUE.equals(item.getCancelable()) avoids an unboxing exception.
	 */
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

	/**
	 * The Integer status can be null, and this class attaches no meaning to its values;
	 * comparisons should use equals or a null check rather than unboxing.
	 */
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
