package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The DA patient record returned by /patient/getPatient and cached as JSON in "da_m_get".
 */
public class DAGetPatientReturnObj {

    @SerializedName("patientId")
    @Expose
    private String patientId;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;

    @SerializedName("countryOfCitizenship")
    @Expose
    private String countryOfCitizenship;

    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("idType")
    @Expose
    private String idType;

    @SerializedName("idNumber")
    @Expose
    private String idNumber;

    @SerializedName("phoneNumber")
    @Expose
    private PhoneNumber phoneNumber;

    @SerializedName("address")
    @Expose
    private Address address;

    @SerializedName("profileUpdated")
    @Expose
    private String profileUpdated;

    public String getPatientId() {
        return patientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getCountryOfCitizenship() {
        return countryOfCitizenship;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public Address getAddress() {
        return address;
    }

    public String getProfileUpdated() {
        return profileUpdated;
    }

    public static class PhoneNumber {

        @SerializedName("countryCode")
        @Expose
        private String countryCode;

        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    public static class Address {

        @SerializedName("street1")
        @Expose
        private String street1;

        @SerializedName("street2")
        @Expose
        private String street2;

        @SerializedName("city")
        @Expose
        private String city;

        @SerializedName("country")
        @Expose
        private String country;

        @SerializedName("postalCode")
        @Expose
        private String postalCode;

        public String getStreet1() {
            return street1;
        }

        public String getStreet2() {
            return street2;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getPostalCode() {
            return postalCode;
        }
    }
}
