/*
 * Gson builds one record for each entry of the doctors list, including its scheduling list of
 * TeleDoctorScheduling slots, and the constructor lets code build a record directly. No field can
 * be changed after construction. The price fields use different types: serviceAmount is a boxed
 * Double that stays null when its key is missing, while serviceGst, serviceGstAmount and
 * servicePrice are primitives that read as 0.0.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A doctor of page/doctor with the doctor's time slots and service price.
 */
public class TeleDoctorsRecord {

    @SerializedName("doctorId")
    @Expose
    private String doctorId;

    @SerializedName("doctorMcrNo")
    @Expose
    private String doctorMcrNo;

    @SerializedName("doctorName")
    @Expose
    private String doctorName;

    @SerializedName("doctorPicture")
    @Expose
    private String doctorPicture;

    /**
     * Like the slots, isAvailable reads false when the key is missing, so a missing value cannot
     * be told apart from false.
     */
    @SerializedName("isAvailable")
    @Expose
    private boolean isAvailable;

    /**
     * getScheduling() returns this same list object, whether Gson created it or the constructor
     * received it, so changes made through it show in this record; it is null when the key is
     * missing.
     */
    @SerializedName("scheduling")
    @Expose
    private List<TeleDoctorScheduling> scheduling;

    @SerializedName("fhn3ClinicCode")
    @Expose
    private String fhn3ClinicCode;

    /**
     * getServiceAmount() can return null, and unboxing it into a double, for example in
     * arithmetic, then throws NullPointerException.
     */
    @SerializedName("serviceAmount")
    @Expose
    private Double serviceAmount;

    @SerializedName("serviceGst")
    @Expose
    private double serviceGst;

    @SerializedName("serviceGstAmount")
    @Expose
    private double serviceGstAmount;

    @SerializedName("servicePrice")
    @Expose
    private double servicePrice;

    public TeleDoctorsRecord(String doctorId, String doctorMcrNo, String doctorName, String doctorPicture, boolean isAvailable, List<TeleDoctorScheduling> scheduling, String fhn3ClinicCode, Double serviceAmount, double serviceGst, double serviceGstAmount, double servicePrice) {
        this.doctorId = doctorId;
        this.doctorMcrNo = doctorMcrNo;
        this.doctorName = doctorName;
        this.doctorPicture = doctorPicture;
        this.isAvailable = isAvailable;
        this.scheduling = scheduling;
        this.fhn3ClinicCode = fhn3ClinicCode;
        this.serviceAmount = serviceAmount;
        this.serviceGst = serviceGst;
        this.serviceGstAmount = serviceGstAmount;
        this.servicePrice = servicePrice;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorMcrNo() {
        return doctorMcrNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPicture() {
        return doctorPicture;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public List<TeleDoctorScheduling> getScheduling() {
        return scheduling;
    }

    public String getFhn3ClinicCode() {
        return fhn3ClinicCode;
    }

    public Double getServiceAmount() {
        return serviceAmount;
    }

    public double getServiceGst() {
        return serviceGst;
    }

    public double getServiceGstAmount() {
        return serviceGstAmount;
    }

    public double getServicePrice() {
        return servicePrice;
    }
}
