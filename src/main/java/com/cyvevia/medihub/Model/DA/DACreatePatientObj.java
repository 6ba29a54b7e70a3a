/*
 * Builds the JSON body that creates a patient. The outer object holds a Params block, the secure
 * flag and the method string, and Params nests a PhoneNumber so it comes out as an inner JSON
 * object. Callers build the pieces inside out, PhoneNumber first, then Params, then the outer
 * object, because each constructor takes the finished inner part. Gson maps every field to the key
 * in its SerializedName, so renaming a Java field leaves the wire format unchanged.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DACreatePatientObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DACreatePatientObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("firstName")
        @Expose
        private String firstName;

        @SerializedName("lastName")
        @Expose
        private String lastName;

        @SerializedName("countryOfCitizenship")
        @Expose
        private String countryOfCitizenship;

        @SerializedName("idType")
        @Expose
        private String idType;

        @SerializedName("idNumber")
        @Expose
        private String idNumber;

        @SerializedName("dateOfBirth")
        @Expose
        private String dateOfBirth;

        @SerializedName("gender")
        @Expose
        private String gender;

        @SerializedName("phoneNumber")
        @Expose
        private PhoneNumber phoneNumber;

        @SerializedName("fileContent")
        @Expose
        private String fileContent;

        @SerializedName("address")
        @Expose
        private Address address;

        @SerializedName("consent")
        @Expose
        private String consent;

        @SerializedName("emailAddress")
        @Expose
        private String emailAddress;

        /**
         * Primitive doubles are always written. When no location is given, the server receives 0.0
         * for this field and for latitude instead of a missing key.
         */
        @SerializedName("longitude")
        @Expose
        private double longitude;

        @SerializedName("latitude")
        @Expose
        private double latitude;

        @SerializedName("source")
        @Expose
        private String source;

        /**
         * Arguments follow the JSON key order except for the location, which comes as longitude
         * then latitude. Swapping those two still compiles because both are doubles. The same risk
         * holds for the runs of adjacent String arguments, such as firstName and lastName.
         */
        public Params(String firstName, String lastName, String countryOfCitizenship, String idType, String idNumber, String dateOfBirth, String gender, PhoneNumber phoneNumber, String fileContent, Address address, String consent, String emailAddress, double longitude, double latitude, String source) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.countryOfCitizenship = countryOfCitizenship;
            this.idType = idType;
            this.idNumber = idNumber;
            this.dateOfBirth = dateOfBirth;
            this.gender = gender;
            this.phoneNumber = phoneNumber;
            this.fileContent = fileContent;
            this.address = address;
            this.consent = consent;
            this.emailAddress = emailAddress;
            this.longitude = longitude;
            this.latitude = latitude;
            this.source = source;
        }

        /**
         * Serialized as a nested object under phoneNumber, so the number itself ends up at
         * phoneNumber.phoneNumber, with countryCode beside it.
         */
        public static class PhoneNumber {

            @SerializedName("countryCode")
            @Expose
            private String countryCode;

            @SerializedName("phoneNumber")
            @Expose
            private String phoneNumber;

            public PhoneNumber(String countryCode, String phoneNumber) {
                this.countryCode = countryCode;
                this.phoneNumber = phoneNumber;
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
        }
    }
}
