/*
 * Response wrapping a single SettlementPDF with Status, an untyped Message and a mutable refNo.
 */
package com.cyvevia.medihub.Model.settelmentdocument

import java.io.Serializable

data class SettelmentDocument(
    val Message: Any,
    val SettlementPDF: SettlementPDF,
    val Status: String,
    var refNo: String = ""
) : Serializable
