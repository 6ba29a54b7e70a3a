/*
 * Holds one appointment reply as Gson maps it from JSON: a code and message at the top, and a Data
 * object with the appointment, the doctor and patient, delivery, medical record, prescriptions,
 * review and two payment breakdowns. Each @SerializedName gives the JSON key for its field.
 * @Expose marks the fields that a Gson built with excludeFieldsWithoutExposeAnnotation reads and
 * writes. Each nested type mirrors a nested JSON object, and each list holds one entry per array
 * element. Apart from toString, the methods only store values and return them, and getters hand
 * back the stored references themselves.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope of the reply. code is kept as a String, so callers compare it as text, not as
 * a number. Each of the three fields is null when its key is missing from the JSON.
 */
public class AppointmentInfoReturnObj {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Null when the reply has no data key, so a chained call such as getData().getStatus() throws
     * NullPointerException unless the envelope is checked first.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Assigns all three values with no checks, and null is accepted for each. Gson's reflective
     * deserialization writes the fields directly and does not go through this constructor or the
     * setters.
     */
    public AppointmentInfoReturnObj(String code, Data data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }


    public String getCode() {
        return code;
    }

    /**
     * Returns the stored Data itself, so a setter called on the result changes this envelope as
     * well.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The label reads AppointmentReturnObj, not the class name, so searches in logs must use
        // that text. Data does not override toString, so it prints as its class name plus a hash
        // code, and a null field prints as the word null. For example, with code "A" and message
        // null the output ends with ",message = 'null'}".
        return "AppointmentReturnObj{" +
                "code = '" + code + '\'' +
                ",data = '" + data + '\'' +
                ",message = '" + message + '\'' +
                "}";
    }



    /**
     * Payload for one appointment. Because it is a static nested class, it can be created without
     * an enclosing envelope. Boxed types (Boolean, Integer, Double) hold null for absent keys, so
     * callers can tell a missing value from false or zero.
     */
    public static class Data {

        @SerializedName("appointmentId")
        @Expose
        private String appointmentId;
        /**
         * Boxed, so this is null when the key is absent. Using it directly in an if condition
         * unboxes it and throws NullPointerException in that case.
         */
        @SerializedName("cancelable")
        @Expose
        private Boolean cancelable;
        @SerializedName("doctorId")
        @Expose
        private String doctorId;
        @SerializedName("doctorName")
        @Expose
        private String doctorName;
        @SerializedName("deliveryInfo")
        @Expose
        private DeliveryInfo deliveryInfo;
        /**
         * The three timestamps are kept as raw strings. Nothing here parses them or checks that
         * the begin time comes before the end time.
         */
        @SerializedName("gmtAppointmentBegin")
        @Expose
        private String gmtAppointmentBegin;
        @SerializedName("gmtAppointmentEnd")
        @Expose
        private String gmtAppointmentEnd;
        @SerializedName("gmtCreated")
        @Expose
        private String gmtCreated;
        @SerializedName("medicalCertificate")
        @Expose
        private String medicalCertificate;
        @SerializedName("medicalRecord")
        @Expose
        private MedicalRecord medicalRecord;
        @SerializedName("patientName")
        @Expose
        private String patientName;
        @SerializedName("consultationPaymentInfo")
        @Expose
        private ConsultationPaymentInfo consultationPaymentInfo;
        @SerializedName("prescriptionPaymentInfo")
        @Expose
        private PrescriptionPaymentInfo prescriptionPaymentInfo;
        @SerializedName("receipt")
        @Expose
        private String receipt;
        @SerializedName("review")
        @Expose
        private Review review;
        /**
         * Boxed Integer. Comparing two Integer objects with == compares references and is only
         * reliable inside the small value cache: by default, Integer.valueOf(200) ==
         * Integer.valueOf(200) is false. Use equals, or unbox first.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("memo")
        @Expose
        private String memo;
        @SerializedName("gst")
        private Double gst;
        /**
         * Not a parameter of the Data constructor. It is only filled by Gson or by setServiceCode.
         */
        @SerializedName("serviceCode")
        @Expose
        private String serviceCode;

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceCode() {
            return serviceCode;
        }


        /**
         * Field order in the class has no effect on mapping, because Gson matches by key name and
         * not by position.
         */
        @SerializedName("doctorPicture")
        @Expose
        private String doctorPicture;


        public String getDoctorPicture() {
            return doctorPicture;
        }

        public void setDoctorPicture(String doctorPicture) {
            this.doctorPicture = doctorPicture;
        }


        /**
         * The explicit null initializer means an unset list is null, not empty, so callers must
         * check for null before iterating.
         */
        @SerializedName("prescriptions")
        @Expose
        private List<Prescription> prescriptions = null;

        @SerializedName("artResult")
        private String artResult;

        @SerializedName("artReason")
        private String artReason;

        public String getArtResult() {
            return artResult;
        }

        public void setArtResult(String artResult) {
            this.artResult = artResult;
        }

        public String getArtReason() {
            return artReason;
        }

        public void setArtReason(String artReason) {
            this.artReason = artReason;
        }

        public String getAppointmentId() {
            return appointmentId;
        }

        public Boolean getCancelable() {
            return cancelable;
        }

        public ConsultationPaymentInfo getConsultationPaymentInfo() {
            return consultationPaymentInfo;
        }


        public DeliveryInfo getDeliveryInfo() {
            return deliveryInfo;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getGmtAppointmentBegin() {
            return gmtAppointmentBegin;
        }

        public String getGmtAppointmentEnd() {
            return gmtAppointmentEnd;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        /**
         * Unboxes the Double field into a primitive, so this throws NullPointerException when gst
         * was never set and was absent from the JSON. Callers need gst to be present before
         * calling.
         */
        public double getGst() {
            return gst;
        }

        public String getMedicalCertificate() {
            return medicalCertificate;
        }

        public MedicalRecord getMedicalRecord() {
            return medicalRecord;
        }

        public String getMemo() {
            return memo;
        }

        public String getPatientName() {
            return patientName;
        }

        public PrescriptionPaymentInfo getPrescriptionPaymentInfo() {
            return prescriptionPaymentInfo;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing entries through the
         * result changes this Data.
         */
        public List<Prescription> getPrescriptions() {
            return prescriptions;
        }

        public String getReceipt() {
            return receipt;
        }

        public Review getReview() {
            return review;
        }

        public Integer getStatus() {
            return status;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setConsultationPaymentInfo(ConsultationPaymentInfo consultationPaymentInfo) {
            this.consultationPaymentInfo = consultationPaymentInfo;
        }

        public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setGmtAppointmentBegin(String gmtAppointmentBegin) {
            this.gmtAppointmentBegin = gmtAppointmentBegin;
        }

        public void setGmtAppointmentEnd(String gmtAppointmentEnd) {
            this.gmtAppointmentEnd = gmtAppointmentEnd;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        /**
         * The primitive parameter is autoboxed, so gst is never null after this call, and it can't
         * be cleared back to null through this setter.
         */
        public void setGst(double gst) {
            this.gst = gst;
        }

        public void setMedicalCertificate(String medicalCertificate) {
            this.medicalCertificate = medicalCertificate;
        }

        public void setMedicalRecord(MedicalRecord medicalRecord) {
            this.medicalRecord = medicalRecord;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPrescriptionPaymentInfo(PrescriptionPaymentInfo prescriptionPaymentInfo) {
            this.prescriptionPaymentInfo = prescriptionPaymentInfo;
        }

        public void setPrescriptions(List<Prescription> prescriptions) {
            this.prescriptions = prescriptions;
        }

        public void setReceipt(String receipt) {
            this.receipt = receipt;
        }

        public void setReview(Review review) {
            this.review = review;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * Takes eighteen values in a fixed order. Three String timestamps sit next to each other,
         * so swapping begin and end still compiles. serviceCode, doctorPicture, artResult and
         * artReason are not parameters and stay null until their setters run. Because gst arrives
         * as a primitive double, it is non-null after this constructor.
         */
        public Data(String appointmentId, Boolean cancelable, String doctorId, String doctorName, DeliveryInfo deliveryInfo, String gmtAppointmentBegin, String gmtAppointmentEnd, String gmtCreated, String medicalCertificate, MedicalRecord medicalRecord, String patientName, ConsultationPaymentInfo consultationPaymentInfo, PrescriptionPaymentInfo prescriptionPaymentInfo, List<Prescription> prescriptions, String receipt, Review review, Integer status, double gst) {
            this.appointmentId = appointmentId;
            this.cancelable = cancelable;
            this.doctorId = doctorId;
            this.doctorName = doctorName;
            this.deliveryInfo = deliveryInfo;
            this.gmtAppointmentBegin = gmtAppointmentBegin;
            this.gmtAppointmentEnd = gmtAppointmentEnd;
            this.gmtCreated = gmtCreated;
            this.medicalCertificate = medicalCertificate;
            this.medicalRecord = medicalRecord;
            this.patientName = patientName;
            this.consultationPaymentInfo = consultationPaymentInfo;
            this.prescriptionPaymentInfo = prescriptionPaymentInfo;
            this.prescriptions = prescriptions;
            this.receipt = receipt;
            this.review = review;
            this.status = status;
            this.memo = memo;
            this.gst = gst ;
        }


        /**
         * Amounts for the consultation charge as the server sends them. Nothing here checks that
         * the parts add up to grandTotal. The values are binary doubles, and 0.1 + 0.2 gives
         * 0.30000000000000004, so sums of these fields can differ from a total in the last digits.
         * Round or format them before display or comparison.
         */
        public static class ConsultationPaymentInfo {

            /**
             * claim and unClaim are stored side by side, and no code here derives one from the
             * other or from consultPrice.
             */
            @SerializedName("claim")
            @Expose
            private Double claim;
            @SerializedName("companyOfPatient")
            @Expose
            private String companyOfPatient;
            @SerializedName("consultPrice")
            @Expose
            private Double consultPrice;
            @SerializedName("grandTotal")
            @Expose
            private Double grandTotal;
            @SerializedName("paymentAmt")
            @Expose
            private Double paymentAmt;
            @SerializedName("paymentCardInfo")
            @Expose
            private String paymentCardInfo;
            /**
             * Kept as text, including any leading zeros or letters, and never parsed as a number.
             */
            @SerializedName("paymentId")
            @Expose
            private String paymentId;
            @SerializedName("paymentOption")
            @Expose
            private String paymentOption;
            @SerializedName("tax")
            @Expose
            private Double tax;
            @SerializedName("unClaim")
            @Expose
            private Double unClaim;
            @SerializedName("visitId")
            @Expose
            private String visitId;

            public Double getClaim() {
                return claim;
            }

            public void setClaim(Double claim) {
                this.claim = claim;
            }

            public String getCompanyOfPatient() {
                return companyOfPatient;
            }

            public void setCompanyOfPatient(String companyOfPatient) {
                this.companyOfPatient = companyOfPatient;
            }

            public Double getConsultPrice() {
                return consultPrice;
            }

            public void setConsultPrice(Double consultPrice) {
                this.consultPrice = consultPrice;
            }

            public Double getGrandTotal() {
                return grandTotal;
            }

            public void setGrandTotal(Double grandTotal) {
                this.grandTotal = grandTotal;
            }

            public Double getPaymentAmt() {
                return paymentAmt;
            }

            public void setPaymentAmt(Double paymentAmt) {
                this.paymentAmt = paymentAmt;
            }

            public String getPaymentCardInfo() {
                return paymentCardInfo;
            }

            public void setPaymentCardInfo(String paymentCardInfo) {
                this.paymentCardInfo = paymentCardInfo;
            }

            public String getPaymentId() {
                return paymentId;
            }

            public void setPaymentId(String paymentId) {
                this.paymentId = paymentId;
            }

            public String getPaymentOption() {
                return paymentOption;
            }

            public void setPaymentOption(String paymentOption) {
                this.paymentOption = paymentOption;
            }

            public Double getTax() {
                return tax;
            }

            public void setTax(Double tax) {
                this.tax = tax;
            }

            public Double getUnClaim() {
                return unClaim;
            }

            public void setUnClaim(Double unClaim) {
                this.unClaim = unClaim;
            }

            public String getVisitId() {
                return visitId;
            }

            public void setVisitId(String visitId) {
                this.visitId = visitId;
            }

            /**
             * Eleven arguments in which Double and String values alternate in runs. Neighbours of
             * the same type, such as tax and unClaim or paymentId and paymentOption, can be
             * swapped without a compile error.
             */
            public ConsultationPaymentInfo(Double claim, String companyOfPatient, Double consultPrice, Double grandTotal, Double paymentAmt, String paymentCardInfo, String paymentId, String paymentOption, Double tax, Double unClaim, String visitId) {
                this.claim = claim;
                this.companyOfPatient = companyOfPatient;
                this.consultPrice = consultPrice;
                this.grandTotal = grandTotal;
                this.paymentAmt = paymentAmt;
                this.paymentCardInfo = paymentCardInfo;
                this.paymentId = paymentId;
                this.paymentOption = paymentOption;
                this.tax = tax;
                this.unClaim = unClaim;
                this.visitId = visitId;
            }
        }

        /**
         * Delivery details for the appointment. Unlike the appointment times in Data, the begin
         * and end times here are nullable Long values, not strings.
         */
        public static class DeliveryInfo {

            @SerializedName("deliveryAddress")
            @Expose
            private DeliveryAddress deliveryAddress;
            /**
             * Boxed Long, so the value is null when absent. Arithmetic on it unboxes and throws
             * NullPointerException in that case.
             */
            @SerializedName("deliveryBeginTime")
            @Expose
            private Long deliveryBeginTime;
            @SerializedName("deliveryCode")
            @Expose
            private String deliveryCode;
            @SerializedName("deliveryEndTime")
            @Expose
            private Long deliveryEndTime;
            /**
             * Boxed Integer status. Compare it with equals, not ==, for the same caching reason as
             * Data's status.
             */
            @SerializedName("deliveryStatus")
            @Expose
            private Integer deliveryStatus;

            public DeliveryAddress getDeliveryAddress() {
                return deliveryAddress;
            }

            public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
                this.deliveryAddress = deliveryAddress;
            }

            public Long getDeliveryBeginTime() {
                return deliveryBeginTime;
            }

            public void setDeliveryBeginTime(Long deliveryBeginTime) {
                this.deliveryBeginTime = deliveryBeginTime;
            }

            public String getDeliveryCode() {
                return deliveryCode;
            }

            public void setDeliveryCode(String deliveryCode) {
                this.deliveryCode = deliveryCode;
            }

            public Long getDeliveryEndTime() {
                return deliveryEndTime;
            }

            public void setDeliveryEndTime(Long deliveryEndTime) {
                this.deliveryEndTime = deliveryEndTime;
            }

            public Integer getDeliveryStatus() {
                return deliveryStatus;
            }

            public void setDeliveryStatus(Integer deliveryStatus) {
                this.deliveryStatus = deliveryStatus;
            }

            /**
             * Stores the five values as given. deliveryBeginTime and deliveryEndTime are both Long
             * and adjacent, so passing them in the wrong order compiles.
             */
            public DeliveryInfo(DeliveryAddress deliveryAddress, Long deliveryBeginTime, String deliveryCode, Long deliveryEndTime, Integer deliveryStatus) {
                this.deliveryAddress = deliveryAddress;
                this.deliveryBeginTime = deliveryBeginTime;
                this.deliveryCode = deliveryCode;
                this.deliveryEndTime = deliveryEndTime;
                this.deliveryStatus = deliveryStatus;
            }

            /**
             * Free-form address lines plus a postal code, all kept as text with no validation or
             * trimming.
             */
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
                /**
                 * A String keeps leading zeros: "012345" stays six characters, while an int would
                 * turn it into 12345.
                 */
                @SerializedName("addressPostalCode")
                @Expose
                private String addressPostalCode;

                public String getAddressLine1() {
                    return addressLine1;
                }

                public void setAddressLine1(String addressLine1) {
                    this.addressLine1 = addressLine1;
                }

                public String getAddressLine2() {
                    return addressLine2;
                }

                public void setAddressLine2(String addressLine2) {
                    this.addressLine2 = addressLine2;
                }

                public String getAddressLine3() {
                    return addressLine3;
                }

                public void setAddressLine3(String addressLine3) {
                    this.addressLine3 = addressLine3;
                }

                public String getAddressPostalCode() {
                    return addressPostalCode;
                }

                public void setAddressPostalCode(String addressPostalCode) {
                    this.addressPostalCode = addressPostalCode;
                }

                /**
                 * All four arguments are Strings, so the compiler can't catch a misordered line.
                 */
                public DeliveryAddress(String addressLine1, String addressLine2, String addressLine3, String addressPostalCode) {
                    this.addressLine1 = addressLine1;
                    this.addressLine2 = addressLine2;
                    this.addressLine3 = addressLine3;
                    this.addressPostalCode = addressPostalCode;
                }
            }

        }

        /**
         * The record as the server returns it: a list of diagnoses plus free-text notes.
         */
        public static class MedicalRecord {

            /**
             * The JSON key is diagnosis, and each element of that array becomes one Diagnosi. The
             * list is null, not empty, when the key is missing.
             */
            @SerializedName("diagnosis")
            @Expose
            private List<Diagnosi> diagnosis = null;
            @SerializedName("notes")
            @Expose
            private String notes;

            public List<Diagnosi> getDiagnosis() {
                return diagnosis;
            }

            public void setDiagnosis(List<Diagnosi> diagnosis) {
                this.diagnosis = diagnosis;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public MedicalRecord(List<Diagnosi> diagnosis, String notes) {
                this.diagnosis = diagnosis;
                this.notes = notes;
            }

            /**
             * One diagnosis entry: descriptive text plus a code string.
             */
            public static class Diagnosi {

                @SerializedName("detail")
                @Expose
                private String detail;
                /**
                 * Kept exactly as received. Nothing here checks the code against any list.
                 */
                @SerializedName("icd10Code")
                @Expose
                private String icd10Code;

                public String getDetail() {
                    return detail;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public String getIcd10Code() {
                    return icd10Code;
                }

                public void setIcd10Code(String icd10Code) {
                    this.icd10Code = icd10Code;
                }

                public Diagnosi(String detail, String icd10Code) {
                    this.detail = detail;
                    this.icd10Code = icd10Code;
                }
            }

        }

        /**
         * One element of the prescriptions array, describing a single drug line with its dosing
         * and price.
         */
        public static class Prescription {

            @SerializedName("contractPrice")
            @Expose
            private Double contractPrice;
            @SerializedName("dosage")
            @Expose
            private String dosage;
            @SerializedName("drugCode")
            @Expose
            private String drugCode;
            /**
             * The number only has meaning together with durationUnit, and this class does no
             * conversion between units.
             */
            @SerializedName("duration")
            @Expose
            private Integer duration;
            @SerializedName("durationUnit")
            @Expose
            private String durationUnit;
            @SerializedName("frequency")
            @Expose
            private String frequency;
            @SerializedName("medicine")
            @Expose
            private String medicine;
            /**
             * price and contractPrice are both stored, and nothing here chooses between them or
             * multiplies by qty.
             */
            @SerializedName("price")
            @Expose
            private Double price;
            @SerializedName("qty")
            @Expose
            private Integer qty;
            @SerializedName("unit")
            @Expose
            private String unit;
            @SerializedName("usage")
            @Expose
            private String usage;
            /**
             * The JSON key is hasCovered while the Java field is isCovered. Renaming the field
             * leaves the wire name unchanged, but editing the annotation changes which key is
             * read. Boxed, so it is null when absent.
             */
            @SerializedName("hasCovered")
            @Expose
            private Boolean isCovered;

            public Double getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(Double contractPrice) {
                this.contractPrice = contractPrice;
            }

            public String getDosage() {
                return dosage;
            }

            public void setDosage(String dosage) {
                this.dosage = dosage;
            }

            public String getDrugCode() {
                return drugCode;
            }

            public void setDrugCode(String drugCode) {
                this.drugCode = drugCode;
            }

            public Integer getDuration() {
                return duration;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public String getDurationUnit() {
                return durationUnit;
            }

            public void setDurationUnit(String durationUnit) {
                this.durationUnit = durationUnit;
            }

            public String getFrequency() {
                return frequency;
            }

            public void setFrequency(String frequency) {
                this.frequency = frequency;
            }

            /**
             * The getter is named getIsCovered, not isCovered, so tools that expect the usual
             * Boolean naming may not find it.
             */
            public Boolean getIsCovered() {
                return isCovered;
            }

            public void setIsCovered(Boolean isCovered) {
                this.isCovered = isCovered;
            }

            public String getMedicine() {
                return medicine;
            }

            public void setMedicine(String medicine) {
                this.medicine = medicine;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public Integer getQty() {
                return qty;
            }

            public void setQty(Integer qty) {
                this.qty = qty;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUsage() {
                return usage;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            /**
             * Twelve arguments with isCovered last. Several adjacent Strings (dosage, drugCode)
             * and Doubles mean that swapped arguments still compile.
             */
            public Prescription(Double contractPrice, String dosage, String drugCode, Integer duration, String durationUnit, String frequency, String medicine, Double price, Integer qty, String unit, String usage, Boolean isCovered) {
                this.contractPrice = contractPrice;
                this.dosage = dosage;
                this.drugCode = drugCode;
                this.duration = duration;
                this.durationUnit = durationUnit;
                this.frequency = frequency;
                this.medicine = medicine;
                this.price = price;
                this.qty = qty;
                this.unit = unit;
                this.usage = usage;
                this.isCovered = isCovered;
            }
        }

        /**
         * The patient's review: a free-text comment plus a nested Reviews object.
         */
        public static class Review {

            @SerializedName("comment")
            @Expose
            private String comment;
            /**
             * The JSON key reviews maps to a single object here, not to a list.
             */
            @SerializedName("reviews")
            @Expose
            private Reviews reviews;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public Reviews getReviews() {
                return reviews;
            }

            public void setReviews(Reviews reviews) {
                this.reviews = reviews;
            }

            public Review(String comment, Reviews reviews) {
                this.comment = comment;
                this.reviews = reviews;
            }

            /**
             * Holds the service value as a String, kept exactly as sent, with no range or format
             * check.
             */
            public static class Reviews {

                @SerializedName("service")
                @Expose
                private String service;

                public String getService() {
                    return service;
                }

                public void setService(String service) {
                    this.service = service;
                }

                public Reviews(String service) {
                    this.service = service;
                }

            }

        }


        /**
         * Not static, unlike the other nested types, so each instance carries a hidden reference
         * to an enclosing Data. Code outside Data has to create one with data.new
         * PrescriptionPaymentInfo(...).
         */
        public class PrescriptionPaymentInfo {

            @SerializedName("companyOfPatient")
            @Expose
            private String companyOfPatient;
            /**
             * The amounts fall into delivery, drug, overall and unCovered groups. No code here
             * recomputes one group from another, so the values stay as the server sent them.
             */
            @SerializedName("deliveryFee")
            @Expose
            private Double deliveryFee;
            @SerializedName("deliveryGrandTotal")
            @Expose
            private Double deliveryGrandTotal;
            @SerializedName("deliveryTax")
            @Expose
            private Double deliveryTax;
            @SerializedName("drugClaim")
            @Expose
            private Double drugClaim;
            @SerializedName("drugGrandTotal")
            @Expose
            private Double drugGrandTotal;
            @SerializedName("drugTax")
            @Expose
            private Double drugTax;
            /**
             * Stored separately from drugGrandTotal and drugTax. Doubles carry the same rounding
             * behaviour noted for the consultation amounts.
             */
            @SerializedName("drugTotal")
            @Expose
            private Double drugTotal;
            @SerializedName("drugUnClaim")
            @Expose
            private Double drugUnClaim;
            @SerializedName("overallClaim")
            @Expose
            private Double overallClaim;
            @SerializedName("overallGrandTotal")
            @Expose
            private Double overallGrandTotal;
            @SerializedName("overallTax")
            @Expose
            private Double overallTax;
            @SerializedName("overallUnClaim")
            @Expose
            private Double overallUnClaim;
            @SerializedName("paymentAmt")
            @Expose
            private Double paymentAmt;
            @SerializedName("paymentCardInfo")
            @Expose
            private String paymentCardInfo;
            @SerializedName("paymentId")
            @Expose
            private String paymentId;
            @SerializedName("paymentOption")
            @Expose
            private String paymentOption;
            /**
             * The three unCovered amounts are separate from the claim and unClaim fields, and
             * nothing here ties them together.
             */
            @SerializedName("unCoveredGrandTotal")
            @Expose
            private Double unCoveredGrandTotal;
            @SerializedName("unCoveredTotal")
            @Expose
            private Double unCoveredTotal;
            /**
             * The lowercase t matches the JSON key unCoveredtax and the getter name
             * getUnCoveredtax. Changing the case in the annotation would stop the value from being
             * read.
             */
            @SerializedName("unCoveredtax")
            @Expose
            private Double unCoveredtax;

            public String getCompanyOfPatient() {
                return companyOfPatient;
            }

            public void setCompanyOfPatient(String companyOfPatient) {
                this.companyOfPatient = companyOfPatient;
            }

            public Double getDeliveryFee() {
                return deliveryFee;
            }

            public void setDeliveryFee(Double deliveryFee) {
                this.deliveryFee = deliveryFee;
            }

            public Double getDeliveryGrandTotal() {
                return deliveryGrandTotal;
            }

            public void setDeliveryGrandTotal(Double deliveryGrandTotal) {
                this.deliveryGrandTotal = deliveryGrandTotal;
            }

            public Double getDeliveryTax() {
                return deliveryTax;
            }

            public void setDeliveryTax(Double deliveryTax) {
                this.deliveryTax = deliveryTax;
            }

            public Double getDrugClaim() {
                return drugClaim;
            }

            public void setDrugClaim(Double drugClaim) {
                this.drugClaim = drugClaim;
            }

            public Double getDrugGrandTotal() {
                return drugGrandTotal;
            }

            public void setDrugGrandTotal(Double drugGrandTotal) {
                this.drugGrandTotal = drugGrandTotal;
            }

            public Double getDrugTax() {
                return drugTax;
            }

            public void setDrugTax(Double drugTax) {
                this.drugTax = drugTax;
            }

            public Double getDrugTotal() {
                return drugTotal;
            }

            public void setDrugTotal(Double drugTotal) {
                this.drugTotal = drugTotal;
            }

            public Double getDrugUnClaim() {
                return drugUnClaim;
            }

            public void setDrugUnClaim(Double drugUnClaim) {
                this.drugUnClaim = drugUnClaim;
            }

            public Double getOverallClaim() {
                return overallClaim;
            }

            public void setOverallClaim(Double overallClaim) {
                this.overallClaim = overallClaim;
            }

            public Double getOverallGrandTotal() {
                return overallGrandTotal;
            }

            public void setOverallGrandTotal(Double overallGrandTotal) {
                this.overallGrandTotal = overallGrandTotal;
            }

            public Double getOverallTax() {
                return overallTax;
            }

            public void setOverallTax(Double overallTax) {
                this.overallTax = overallTax;
            }

            public Double getOverallUnClaim() {
                return overallUnClaim;
            }

            public void setOverallUnClaim(Double overallUnClaim) {
                this.overallUnClaim = overallUnClaim;
            }

            public Double getPaymentAmt() {
                return paymentAmt;
            }

            public void setPaymentAmt(Double paymentAmt) {
                this.paymentAmt = paymentAmt;
            }

            public String getPaymentCardInfo() {
                return paymentCardInfo;
            }

            public void setPaymentCardInfo(String paymentCardInfo) {
                this.paymentCardInfo = paymentCardInfo;
            }

            public String getPaymentId() {
                return paymentId;
            }

            public void setPaymentId(String paymentId) {
                this.paymentId = paymentId;
            }

            public String getPaymentOption() {
                return paymentOption;
            }

            public void setPaymentOption(String paymentOption) {
                this.paymentOption = paymentOption;
            }

            public Double getUnCoveredGrandTotal() {
                return unCoveredGrandTotal;
            }

            public void setUnCoveredGrandTotal(Double unCoveredGrandTotal) {
                this.unCoveredGrandTotal = unCoveredGrandTotal;
            }

            public Double getUnCoveredTotal() {
                return unCoveredTotal;
            }

            public void setUnCoveredTotal(Double unCoveredTotal) {
                this.unCoveredTotal = unCoveredTotal;
            }

            public Double getUnCoveredtax() {
                return unCoveredtax;
            }

            public void setUnCoveredtax(Double unCoveredtax) {
                this.unCoveredtax = unCoveredtax;
            }

            /**
             * Declared after the other getters. Its position has no effect on mapping, and it is
             * the last constructor parameter.
             */
            @SerializedName("visitId")
            @Expose
            private  String visitId;

            public String getVisitId() {
                return visitId;
            }

            public void setVisitId(String visitId) {
                this.visitId = visitId;
            }


            /**
             * Twenty-one arguments. Thirteen Doubles from deliveryFee to paymentAmt follow each
             * other, so a misordered amount compiles and shows up only as a wrong figure. The
             * constructor stores each value as given and computes nothing.
             */
            public PrescriptionPaymentInfo(String companyOfPatient, Double deliveryFee, Double deliveryGrandTotal, Double deliveryTax, Double drugClaim, Double drugGrandTotal, Double drugTax, Double drugTotal, Double drugUnClaim, Double overallClaim, Double overallGrandTotal, Double overallTax, Double overallUnClaim, Double paymentAmt, String paymentCardInfo, String paymentId, String paymentOption, Double unCoveredGrandTotal, Double unCoveredTotal, Double unCoveredtax, String visitId) {
                this.companyOfPatient = companyOfPatient;
                this.deliveryFee = deliveryFee;
                this.deliveryGrandTotal = deliveryGrandTotal;
                this.deliveryTax = deliveryTax;
                this.drugClaim = drugClaim;
                this.drugGrandTotal = drugGrandTotal;
                this.drugTax = drugTax;
                this.drugTotal = drugTotal;
                this.drugUnClaim = drugUnClaim;
                this.overallClaim = overallClaim;
                this.overallGrandTotal = overallGrandTotal;
                this.overallTax = overallTax;
                this.overallUnClaim = overallUnClaim;
                this.paymentAmt = paymentAmt;
                this.paymentCardInfo = paymentCardInfo;
                this.paymentId = paymentId;
                this.paymentOption = paymentOption;
                this.unCoveredGrandTotal = unCoveredGrandTotal;
                this.unCoveredTotal = unCoveredTotal;
                this.unCoveredtax = unCoveredtax;
                this.visitId = visitId;
            }
        }
    }
}
