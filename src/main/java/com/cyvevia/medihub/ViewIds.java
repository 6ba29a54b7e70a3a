package com.cyvevia.medihub;

/**
 * View ids the Kotlin screens look their views up with; each is the R.id of that view (the yes/no
 * buttons of the ART questions are fm_yes and fm_no).
 */
public final class ViewIds {

    public static final int BTN_NO = R.id.fm_no;
    public static final int BTN_YES = R.id.fm_yes;
    public static final int actBankId = R.id.actBankId;
    public static final int btnCancelRequest = R.id.btnCancelRequest;
    public static final int btnUpdateInfo = R.id.btnUpdateInfo;
    public static final int btn_submit = R.id.btn_submit;
    public static final int edt_batch_number = R.id.edt_batch_number;
    public static final int etAccountNo = R.id.etAccountNo;
    public static final int imgBackSA = R.id.imgBackSA;
    public static final int img_back = R.id.img_back;
    public static final int ivDoctorSearch = R.id.ivDoctorSearch;
    public static final int layoutQueuePosition = R.id.layoutQueuePosition;
    public static final int layoutRefund = R.id.layoutRefund;
    public static final int layoutStatus = R.id.layoutStatus;
    public static final int layoutWaitTime = R.id.layoutWaitTime;
    public static final int layoutWaiting = R.id.layoutWaiting;
    public static final int spinner_brand = R.id.spinner_brand;
    public static final int spinner_reason = R.id.spinner_reason;
    public static final int tvAccountNo = R.id.tvAccountNo;
    public static final int tvAccountNoValue = R.id.tvAccountNoValue;
    public static final int tvBankCode = R.id.tvBankCode;
    public static final int tvBankCodeValue = R.id.tvBankCodeValue;
    public static final int tvName = R.id.tvName;
    public static final int tvNameValue = R.id.tvNameValue;
    public static final int tvPersonalParticular = R.id.tvPersonalParticular;
    public static final int tvQueueMessage = R.id.tvQueueMessage;
    public static final int tvQueueNumber = R.id.tvQueueNumber;
    public static final int tvRefundTitle = R.id.tvRefundTitle;
    public static final int tvStatusMessage = R.id.tvStatusMessage;
    public static final int tvStatusTitle = R.id.tvStatusTitle;
    public static final int tvUpdateBankInfo = R.id.tvUpdateBankInfo;
    public static final int tvWaitTime = R.id.tvWaitTime;
    public static final int tv_on_demand_current_pos = R.id.tv_on_demand_current_pos;
    public static final int tv_on_demand_thanks = R.id.tv_on_demand_thanks;
    public static final int txt_art_branch_note = R.id.txt_art_branch_note;
    public static final int txt_batch_question = R.id.txt_batch_question;
    public static final int txt_brand_question = R.id.txt_brand_question;
    public static final int txt_reason_question = R.id.txt_reason_question;

    private ViewIds() {
    }
}
