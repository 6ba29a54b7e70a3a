/*
 * Gson fills only providerInfo from the status result, and reply keys that match no field are
 * skipped. Calling getProviderName() on a null providerInfo throws NullPointerException, so check
 * getProviderInfo() first.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /consult/checkSearchStatus. providerInfo is set once a doctor has taken the consultation.
 */
public class DACheckStatusReturnObj {

    @SerializedName("providerInfo")
    @Expose
    private ProviderInfo providerInfo;

    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    /**
     * Static nested so Gson can build it on its own.
     */
    public static class ProviderInfo {

        @SerializedName("providerName")
        @Expose
        private String providerName;

        @SerializedName("providerClinic")
        @Expose
        private String providerClinic;

        @SerializedName("providerImgUrl")
        @Expose
        private String providerImgUrl;

        public String getProviderName() {
            return providerName;
        }

        public String getProviderClinic() {
            return providerClinic;
        }

        public String getProviderImgUrl() {
            return providerImgUrl;
        }
    }
}
