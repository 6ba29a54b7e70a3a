/*
 * Holds a user profile as one JSON object, with four nested objects for the home address, the
 * delivery address, the emergency contact and the company. An object is either built whole through
 * the fifteen-argument constructor, with the nested objects made first, or left empty by the
 * no-argument constructor for Gson to fill. After that, the class's own methods can change only
 * drugAllergy; every other value is read through getters.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The telemedicine user profile: sent to save/user/info and, as LFUserInfoReturnObj.Data, read back
 * from query/user/info. dataSource tells the server where the record came from (for example
 * "sync").
 */
public class FullerUser {

    /**
     * The fields from fullName to mobile are plain strings, so a birthday or a phone number is
     * sent exactly as the caller formats it, with no check here.
     */
    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("certificateType")
    @Expose
    private String certificateType;

    @SerializedName("certificate")
    @Expose
    private String certificate;

    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * The user's own dialing code, kept apart from mobile; EmergencyContact holds a second,
     * independent pair.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("address")
    @Expose
    private Address address;

    @SerializedName("deliveryAddress")
    @Expose
    private DeliveryAddress deliveryAddress;

    @SerializedName("emergencyContact")
    @Expose
    private EmergencyContact emergencyContact;

    @SerializedName("company")
    @Expose
    private Company company;

    /**
     * Has no getter, so once set through the constructor it is only written to JSON, never read
     * back through this class.
     */
    @SerializedName("dataSource")
    @Expose
    private String dataSource;

    /**
     * The one field with a setter, so a profile can gain or change its allergy text after the rest
     * is fixed.
     */
    @SerializedName("drugAllergy")
    @Expose
    private String drugAllergy;

    @SerializedName("nationality")
    @Expose
    private String nationality;

    /**
     * Leaves every field null; because Gson drops null fields by default, serializing an object
     * built here gives {} unless Gson is set to serialize nulls.
     */
    public FullerUser() {
    }

    /**
     * Eleven of the fifteen arguments are Strings in a fixed order; the compiler cannot tell
     * countryCode from mobile, so a swap sends each under the other's key.
     */
    public FullerUser(String fullName, String certificateType, String certificate, String birthday, String gender, String countryCode, String mobile, String email, Address address, DeliveryAddress deliveryAddress, EmergencyContact emergencyContact, Company company, String dataSource, String drugAllergy, String nationality) {
        this.fullName = fullName;
        this.certificateType = certificateType;
        this.certificate = certificate;
        this.birthday = birthday;
        this.gender = gender;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.deliveryAddress = deliveryAddress;
        this.emergencyContact = emergencyContact;
        this.company = company;
        this.dataSource = dataSource;
        this.drugAllergy = drugAllergy;
        this.nationality = nationality;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public Address getAddress() {
        return address;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public EmergencyContact getEmergencyContact() {
        return emergencyContact;
    }

    public Company getCompany() {
        return company;
    }

    public String getDrugAllergy() {
        return drugAllergy;
    }

    public void setDrugAllergy(String drugAllergy) {
        this.drugAllergy = drugAllergy;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * Has the same four keys as DeliveryAddress but is a different type, so a home address cannot
     * be passed as a delivery address; copying needs a new DeliveryAddress built from these
     * getters.
     */
    public static class Address {

        /**
         * The three address lines and the postal code are kept as separate strings; this class
         * does not join them into one line.
         */
        @SerializedName("addressLine1")
        @Expose
        private String addressLine1;

        @SerializedName("addressLine2")
        @Expose
        private String addressLine2;

        @SerializedName("addressLine3")
        @Expose
        private String addressLine3;

        @SerializedName("addressPostalCode")
        @Expose
        private String addressPostalCode;

        public Address(String addressLine1, String addressLine2, String addressLine3, String addressPostalCode) {
            this.addressLine1 = addressLine1;
            this.addressLine2 = addressLine2;
            this.addressLine3 = addressLine3;
            this.addressPostalCode = addressPostalCode;
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getAddressLine3() {
            return addressLine3;
        }

        public String getAddressPostalCode() {
            return addressPostalCode;
        }
    }

    public static class DeliveryAddress {

        @SerializedName("addressLine1")
        @Expose
        private String addressLine1;

        @SerializedName("addressLine2")
        @Expose
        private String addressLine2;

        @SerializedName("addressLine3")
        @Expose
        private String addressLine3;

        @SerializedName("addressPostalCode")
        @Expose
        private String addressPostalCode;

        public DeliveryAddress(String addressLine1, String addressLine2, String addressLine3, String addressPostalCode) {
            this.addressLine1 = addressLine1;
            this.addressLine2 = addressLine2;
            this.addressLine3 = addressLine3;
            this.addressPostalCode = addressPostalCode;
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public String getAddressLine3() {
            return addressLine3;
        }

        public String getAddressPostalCode() {
            return addressPostalCode;
        }
    }

    /**
     * Its countryCode and mobile share names with the outer profile's fields but are stored and
     * serialized separately inside "emergencyContact".
     */
    public static class EmergencyContact {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("relationship")
        @Expose
        private String relationship;

        @SerializedName("countryCode")
        @Expose
        private String countryCode;

        @SerializedName("mobile")
        @Expose
        private String mobile;

        public EmergencyContact(String name, String relationship, String countryCode, String mobile) {
            this.name = name;
            this.relationship = relationship;
            this.countryCode = countryCode;
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * companyCode is optional: the two-argument constructor leaves it null, and Gson's default
     * settings then drop that key from the JSON, while the three-argument constructor sets all
     * three values.
     */
    public static class Company {

        @SerializedName("companyId")
        @Expose
        private String companyId;

        @SerializedName("companyName")
        @Expose
        private String companyName;

        @SerializedName("companyCode")
        @Expose
        private String companyCode;

        /**
         * getCompanyCode on an object built here returns null unless Gson later fills the field.
         */
        public Company(String companyId, String companyName) {
            this.companyId = companyId;
            this.companyName = companyName;
        }

        public Company(String companyId, String companyName, String companyCode) {
            this.companyId = companyId;
            this.companyName = companyName;
            this.companyCode = companyCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyCode() {
            return companyCode;
        }
    }
}
