/*
 * Holds the body of a patient profile update as Gson serializes it: an envelope of params, secure
 * and method. Params nests one Address and one PhoneNumber object, so the JSON carries objects
 * under "address" and "phoneNumber" rather than flat strings. Every field is set only through
 * constructors, so a body is built from the inside out: Address and PhoneNumber first, then
 * Params, then the envelope. Of all the values, only the patient id and the phone number can be
 * read back, through getParams().
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAUpdatePatientObj {

    @SerializedName("params")
    @Expose
    private Params params;

    /**
     * A primitive, so it is always written to the JSON as true or false and can never be left out.
     */
    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    /**
     * Gson leaves out null fields unless it is built with serializeNulls, so passing null here
     * drops that key from the body instead of sending null.
     */
    public DAUpdatePatientObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Each String field is written as a JSON string, so even dateOfBirth and profileUpdated are
     * sent as text in whatever form the caller supplies.
     */
    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("profileUpdated")
        @Expose
        private String profileUpdated;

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

        @SerializedName("address")
        @Expose
        private Address address;

        @SerializedName("phoneNumber")
        @Expose
        private PhoneNumber phoneNumber;

        @SerializedName("verifyPhone")
        @Expose
        private String verifyPhone;

        @SerializedName("source")
        @Expose
        private String source;

        /**
         * Twelve of the fourteen arguments are Strings in a fixed order, so the compiler cannot
         * catch two swapped values such as firstName and lastName; they would be sent under each
         * other's keys.
         */
        public Params(String patientId, String profileUpdated, String firstName, String lastName, String emailAddress, String countryOfCitizenship, String idType, String idNumber, String dateOfBirth, String gender, Address address, PhoneNumber phoneNumber, String verifyPhone, String source) {
            this.patientId = patientId;
            this.profileUpdated = profileUpdated;
            this.firstName = firstName;
            this.lastName = lastName;
            this.emailAddress = emailAddress;
            this.countryOfCitizenship = countryOfCitizenship;
            this.idType = idType;
            this.idNumber = idNumber;
            this.dateOfBirth = dateOfBirth;
            this.gender = gender;
            this.address = address;
            this.phoneNumber = phoneNumber;
            this.verifyPhone = verifyPhone;
            this.source = source;
        }

        public String getPatientId() {
            return patientId;
        }

        public PhoneNumber getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Written as a nested object under "address"; it has no getters, so its values can be set
         * only here and read only from the serialized JSON.
         */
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

            public Address(String street1, String street2, String city, String country, String postalCode) {
                this.street1 = street1;
                this.street2 = street2;
                this.city = city;
                this.country = country;
                this.postalCode = postalCode;
            }
        }

        /**
         * A type of its own, separate from DAVerifyOTPObj.Params.PhoneNumber even though both
         * write countryCode and phoneNumber, so one cannot be passed where the other is expected.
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

            public String getCountryCode() {
                return countryCode;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }
        }
    }
}
