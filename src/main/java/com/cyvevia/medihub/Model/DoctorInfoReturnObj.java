/*
 * Holds the parsed reply that carries one doctor's profile: a code and a message for the outcome,
 * and a Data object with the profile itself. Gson fills every field; the class has only getters.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of query/doctor: a doctor's profile.
 */
public class DoctorInfoReturnObj {

    /**
     * A String, so it is compared as text, not as a number.
     */
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Null when the reply has no data key, so callers must check it before calling its getters.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Data {

        @SerializedName("doctorName")
        @Expose
        private String doctorName;

        @SerializedName("doctorPicture")
        @Expose
        private String doctorPicture;

        /**
         * A list, while areasOfExpertise, education, practice and certifications are single
         * strings; a reply that sends one of those as an array makes Gson fail to parse.
         */
        @SerializedName("languageSpoken")
        @Expose
        private List<String> languageSpoken;

        @SerializedName("areasOfExpertise")
        @Expose
        private String areasOfExpertise;

        @SerializedName("education")
        @Expose
        private String education;

        @SerializedName("practice")
        @Expose
        private String practice;

        @SerializedName("certifications")
        @Expose
        private String certifications;

        /**
         * Also a list of strings: null if the key is missing, empty if the reply sends [].
         */
        @SerializedName("clinic")
        @Expose
        private List<String> clinic;

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorPicture() {
            return doctorPicture;
        }

        public List<String> getLanguageSpoken() {
            return languageSpoken;
        }

        public String getAreasOfExpertise() {
            return areasOfExpertise;
        }

        public String getEducation() {
            return education;
        }

        public String getPractice() {
            return practice;
        }

        public String getCertifications() {
            return certifications;
        }

        public List<String> getClinic() {
            return clinic;
        }
    }
}
