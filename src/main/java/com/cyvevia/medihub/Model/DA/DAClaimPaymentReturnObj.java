package com.cyvevia.medihub.Model.DA;

/**
 * The DAClaimPayment reply under the name the payment requests use; every field is in
 * DAGetClaimPaymentReturnObj.
 */
public class DAClaimPaymentReturnObj extends DAGetClaimPaymentReturnObj {
}
