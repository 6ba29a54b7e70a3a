/*
 * One settlement file, held as Base64 content with its extension, name and size as strings.
 */
package com.cyvevia.medihub.Model.settelmentdocument

import java.io.Serializable

data class SettlementPDF(
    val Base64File: String,
    val FileExtension: String,
    val FileName: String,
    val FileSize: String
) : Serializable
