/*
 * Gson builds this tree from the consultation-detail reply. The root holds the status and notes,
 * nested Doctor, Clinic and Prescription objects, and a list of MedicalDocs. Prescription in turn
 * nests a DeliveryDetails object and a list of PrescriptionDetails lines, each with its own amount
 * and purchased flag. No class here has setters, so values come only from parsing. Any object or
 * list the reply omits comes back as null rather than empty.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /consult/getConsultDetails.
 */
public class DAGetConsultDetailReturnObj {

    @SerializedName("consultStatus")
    @Expose
    private String consultStatus;

    @SerializedName("notesToPatient")
    @Expose
    private String notesToPatient;

    /**
     * Null when the reply lacks a doctor object; clinic and prescription behave the same way.
     */
    @SerializedName("doctor")
    @Expose
    private Doctor doctor;

    @SerializedName("clinic")
    @Expose
    private Clinic clinic;

    @SerializedName("prescription")
    @Expose
    private Prescription prescription;

    /**
     * Null when the reply has no medicalDocs key, so iterate only after a null check.
     */
    @SerializedName("medicalDocs")
    @Expose
    private List<MedicalDocs> medicalDocs;

    public String getConsultStatus() {
        return consultStatus;
    }

    public String getNotesToPatient() {
        return notesToPatient;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public Clinic getClinic() {
        return clinic;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    public List<MedicalDocs> getMedicalDocs() {
        return medicalDocs;
    }

    public static class Doctor {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("doctorProfilePic")
        @Expose
        private String doctorProfilePic;

        /**
         * A String taken as sent; no date parsing happens here.
         */
        @SerializedName("consultTime")
        @Expose
        private String consultTime;

        public String getName() {
            return name;
        }

        public String getDoctorProfilePic() {
            return doctorProfilePic;
        }

        public String getConsultTime() {
            return consultTime;
        }
    }

    public static class Clinic {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("address")
        @Expose
        private String address;

        @SerializedName("clinicLogo")
        @Expose
        private String clinicLogo;

        @SerializedName("openingHrs")
        @Expose
        private String openingHrs;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getClinicLogo() {
            return clinicLogo;
        }

        public String getOpeningHrs() {
            return openingHrs;
        }
    }

    public static class Prescription {

        @SerializedName("prescriptionStatus")
        @Expose
        private String prescriptionStatus;

        /**
         * Boxed Double, so it is null when the reply has no amount. Unboxing it straight into a
         * double would throw a NullPointerException.
         */
        @SerializedName("amount")
        @Expose
        private Double amount;

        @SerializedName("currency")
        @Expose
        private String currency;

        /**
         * Primitive boolean, so a reply without buyMedication reads false, the same as an explicit
         * false.
         */
        @SerializedName("buyMedication")
        @Expose
        private boolean buyMedication;

        /**
         * Also false when absent, so callers cannot tell a missing expired key from a false one.
         */
        @SerializedName("expired")
        @Expose
        private boolean expired;

        /**
         * Null when the reply has no deliveryDetails object, so check it before reading the
         * address or verificationCode.
         */
        @SerializedName("deliveryDetails")
        @Expose
        private DeliveryDetails deliveryDetails;

        /**
         * One entry per item, in the order the reply lists them. Null, not empty, when the key is
         * absent.
         */
        @SerializedName("prescriptionDetails")
        @Expose
        private List<PrescriptionDetails> prescriptionDetails;

        public String getPrescriptionStatus() {
            return prescriptionStatus;
        }

        public Double getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean getBuyMedication() {
            return buyMedication;
        }

        public boolean getExpired() {
            return expired;
        }

        public DeliveryDetails getDeliveryDetails() {
            return deliveryDetails;
        }

        public List<PrescriptionDetails> getPrescriptionDetails() {
            return prescriptionDetails;
        }

        /**
         * The address lines, delivery time and verification code all stay Strings exactly as sent.
         */
        public static class DeliveryDetails {

            @SerializedName("street1")
            @Expose
            private String street1;

            @SerializedName("street2")
            @Expose
            private String street2;

            @SerializedName("city")
            @Expose
            private String city;

            @SerializedName("postalCode")
            @Expose
            private String postalCode;

            @SerializedName("deliveryTime")
            @Expose
            private String deliveryTime;

            @SerializedName("verificationCode")
            @Expose
            private String verificationCode;

            public String getStreet1() {
                return street1;
            }

            public String getStreet2() {
                return street2;
            }

            public String getCity() {
                return city;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public String getVerificationCode() {
                return verificationCode;
            }
        }

        public static class PrescriptionDetails {

            @SerializedName("name")
            @Expose
            private String name;

            /**
             * quantity stays a String and is never parsed here; quantityDesc is a separate text
             * field read alongside it.
             */
            @SerializedName("quantity")
            @Expose
            private String quantity;

            @SerializedName("quantityDesc")
            @Expose
            private String quantityDesc;

            @SerializedName("dosage")
            @Expose
            private String dosage;

            @SerializedName("frequency")
            @Expose
            private String frequency;

            @SerializedName("currency")
            @Expose
            private String currency;

            /**
             * Per-item price as a boxed Double, null when absent, so a sum over items must guard
             * against nulls. Nothing here ties these amounts to Prescription.amount.
             */
            @SerializedName("amount")
            @Expose
            private Double amount;

            /**
             * False when the key is absent, like the other primitive flags.
             */
            @SerializedName("purchased")
            @Expose
            private boolean purchased;

            public String getName() {
                return name;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getQuantityDesc() {
                return quantityDesc;
            }

            public String getDosage() {
                return dosage;
            }

            public String getFrequency() {
                return frequency;
            }

            public String getCurrency() {
                return currency;
            }

            public Double getAmount() {
                return amount;
            }

            public boolean getPurchased() {
                return purchased;
            }
        }
    }

    /**
     * Pairs a document id with its name. The same two keys appear as the documentId and
     * documentName params of DAEmailDocumentObj.
     */
    public static class MedicalDocs {

        @SerializedName("documentId")
        @Expose
        private String documentId;

        @SerializedName("documentName")
        @Expose
        private String documentName;

        public String getDocumentId() {
            return documentId;
        }

        public String getDocumentName() {
            return documentName;
        }
    }
}
