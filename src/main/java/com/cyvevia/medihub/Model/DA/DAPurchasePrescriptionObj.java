/*
 * Builds the JSON body for a prescription purchase. The caller makes PurchaseItem objects, wraps
 * them in Params with the patient, consult, amount and delivery values, and passes Params, the
 * secure flag and the method string to the outer constructor. Gson then writes each private field
 * under its SerializedName key, so no getters are needed. Every value is set once in a constructor
 * and nothing here changes it afterwards.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAPurchasePrescriptionObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DAPurchasePrescriptionObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("consultId")
        @Expose
        private String consultId;

        @SerializedName("source")
        @Expose
        private String source;

        @SerializedName("purchaseItems")
        @Expose
        private List<PurchaseItem> purchaseItems;

        /**
         * amount is a primitive double, so it is always written, as 0.0 when the caller passes
         * zero; it is sent as given and is not summed from purchaseItems here.
         */
        @SerializedName("amount")
        @Expose
        private double amount;

        @SerializedName("deliveryType")
        @Expose
        private String deliveryType;

        @SerializedName("deliveryDate")
        @Expose
        private String deliveryDate;

        @SerializedName("notes")
        @Expose
        private String notes;

        public Params(String patientId, String consultId, String source, List<PurchaseItem> purchaseItems, double amount, String deliveryType, String deliveryDate, String notes) {
            this.patientId = patientId;
            this.consultId = consultId;
            this.source = source;
            // The list reference is stored, not copied, so any change the caller makes to that
            // list before serialisation shows up in the request.
            this.purchaseItems = purchaseItems;
            this.amount = amount;
            this.deliveryType = deliveryType;
            this.deliveryDate = deliveryDate;
            this.notes = notes;
        }

        public static class PurchaseItem {

            @SerializedName("prescriptionItemId")
            @Expose
            private String prescriptionItemId;

            @SerializedName("type")
            @Expose
            private String type;

            /**
             * quantity is an int, so it always appears in the JSON, even when it is 0; nothing
             * here checks that it is positive.
             */
            @SerializedName("quantity")
            @Expose
            private int quantity;

            public PurchaseItem(String prescriptionItemId, String type, int quantity) {
                this.prescriptionItemId = prescriptionItemId;
                this.type = type;
                this.quantity = quantity;
            }
        }
    }
}
