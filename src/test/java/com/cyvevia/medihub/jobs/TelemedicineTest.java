package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.TeleDashboardFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelemedicineTest {

    @Test
    public void e1EntersTelemedicineForAMember() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitFor("the telemedicine dashboard", () -> app.fragment() instanceof TeleDashboardFragment);
            app.waitForText("Consult a doctor");
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            assertEquals("ALICE TAN", profile.get("fullName").getAsString());
        }
    }

    @Test
    public void e2RegistersAProfileWithMobileOtp() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, "BEN TAN (***321H)");
            app.waitFor("the terms", () -> app.dialogShowing(R.id.cb_term_cond));
            TelemedSteps.check(app, R.id.cb_term_cond);
            app.click(R.id.btnOK);
            app.waitForText("BEN TAN");
            app.type(R.id.editMobile, "91110002");
            app.type(R.id.editEmail, "ben.tan@example.com");
            app.click(R.id.rlt_nationality);
            app.clickText("Singaporean");
            app.click(R.id.rlt_address);
            app.type(R.id.txt_address1, "Blk 12 Kent Ridge Drive");
            app.type(R.id.txt_postal_code, "119243");
            app.click(R.id.btnSave);
            app.click(R.id.rlt_location);
            TelemedSteps.check(app, R.id.cb_same);
            app.click(R.id.btnSave);
            app.type(R.id.emergency_name, "ALICE TAN");
            app.type(R.id.emergency_rel, "Spouse");
            app.type(R.id.emergency_mobile, "91110001");
            System.out.println("SCREEN " + app.texts());
            app.click(R.id.fm_next);
            app.waitFor("the OTP", () -> app.server.otpSentTo("6591110002") != null);
            app.waitForText("Teleconsultation registration");
            System.out.println("SCREEN " + app.texts());
            app.type(R.id.edit_input_code, app.server.otpSentTo("6591110002"));
            app.click(R.id.fm_submit_otp);
            app.waitFor("the telemedicine dashboard", () -> app.fragment() instanceof TeleDashboardFragment);
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            System.out.println("PROFILE " + profile);
        }
    }

    @Test
    public void e3EditsTheProfileWithOtpForANewMobile() {
        try (AppDriver app = AppDriver.start()) {
            TelemedSteps.enter(app, null);
            app.waitForText("Consult a doctor");
            app.clickText("My profile");
            app.waitForText("Save Profile");
            System.out.println("SCREEN " + app.texts());
            app.type(R.id.editMobile, "98887777");
            app.clickText("Save Profile");
            app.waitFor("the OTP", () -> app.server.otpSentTo("6598887777") != null);
            app.waitFor("the OTP screen", () -> app.texts().contains("*****777"));
            System.out.println("SCREEN " + app.texts());
            app.type(R.id.edit_input_code, app.server.otpSentTo("6598887777"));
            app.click(R.id.fm_submit_otp);
            app.waitForText("Save Profile");
            System.out.println("SCREEN " + app.fragment() + app.texts());
            JsonObject profile = TelemedSteps.gateway(app, "GET", "query/user/info", null).getAsJsonObject("data");
            assertEquals("98887777", profile.get("mobile").getAsString());
        }
    }
}
