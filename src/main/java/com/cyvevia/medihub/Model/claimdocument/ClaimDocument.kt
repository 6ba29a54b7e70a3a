/*
 * Gson-mapped response holding a list of ClaimDocumentX entries, a Status string and an untyped
 * Message, and it is Java-serializable.
 */
package com.cyvevia.medihub.Model.claimdocument

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * refNo is mutable and nullable, and it defaults to an empty string when built in Kotlin.
 */
data class ClaimDocument(
    @Expose
    @SerializedName("ClaimDocuments")
    val ClaimDocuments: List<ClaimDocumentX>,
    @Expose
    @SerializedName("Message")
    val Message: Any,
    @Expose
    @SerializedName("Status")
    val Status: String,
    @Expose
    @SerializedName("refNo")
    var refNo: String?=""
) : Serializable {
}
