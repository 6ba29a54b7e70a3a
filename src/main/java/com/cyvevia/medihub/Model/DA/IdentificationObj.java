/*
 * Holds four identity values in one object that Gson can turn into JSON and back, keyed by the
 * names in each @SerializedName. The values are set only by the constructor and read through
 * getters.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Identity details entered during DA registration, passed between the registration screens as JSON.
 */
public class IdentificationObj {

    @SerializedName("idNumber")
    @Expose
    private String idNumber;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;

    /**
     * All arguments are Strings, and their order decides which key each value is stored under, so
     * the compiler will not notice swapped firstName and lastName.
     */
    public IdentificationObj(String idNumber, String firstName, String lastName, String emailAddress) {
        this.idNumber = idNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
    }

    public String getIdNumber() {
        return idNumber;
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
}
