/*
 * One document entry holds the file content as a Base64 string, with its extension, name, size and
 * modified date, all kept as strings.
 */
package com.cyvevia.medihub.Model.claimdocument

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * canDownload is the only mutable field and defaults to true.
 */
data class ClaimDocumentX(
    @Expose
    @SerializedName("Base64File")
    val Base64File: String,
    @Expose
    @SerializedName("FileExtension")
    val FileExtension: String,
    @Expose
    @SerializedName("FileName")
    val FileName: String,
    @Expose
    @SerializedName("FileSize")
    val FileSize: String,
    @Expose
    @SerializedName("ModifiedDate")
    val ModifiedDate: String,
    @Expose
    @SerializedName("canDownload")
    var canDownload:Boolean=true): Serializable {
}
