package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /appointment/getDoctors, one page of doctors.
 */
public class DAGetDoctorsListReturnObj {

    @SerializedName("total")
    @Expose
    private int total;

    @SerializedName("doctorList")
    @Expose
    private List<DoctorList> doctorList;

    public int getTotal() {
        return total;
    }

    public List<DoctorList> getDoctorList() {
        return doctorList;
    }

    public static class DoctorList {

        @SerializedName("doctorId")
        @Expose
        private String doctorId;

        @SerializedName("salutation")
        @Expose
        private String salutation;

        @SerializedName("firstName")
        @Expose
        private String firstName;

        @SerializedName("lastName")
        @Expose
        private String lastName;

        @SerializedName("clinicName")
        @Expose
        private String clinicName;

        @SerializedName("profilePicUrl")
        @Expose
        private String profilePicUrl;

        @SerializedName("doctorDescription")
        @Expose
        private String doctorDescription;

        @SerializedName("open")
        @Expose
        private boolean open;

        public String getDoctorId() {
            return doctorId;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getClinicName() {
            return clinicName;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

        public String getDoctorDescription() {
            return doctorDescription;
        }

        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
