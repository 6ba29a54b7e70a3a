package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void firstLaunchShowsTutorialThenNextLaunchShowsLogin() {
        try (AppDriver app = AppDriver.start()) {
            assertTrue(app.launch() instanceof TutorialActivity);
            assertTrue(app.launch() instanceof LoginActivity);
        }
    }

    @Test
    public void memberLogsInToHome() {
        try (AppDriver app = AppDriver.start()) {
            MainActivity main = app.login("ACME", "ALICE", "Passw0rd1");
            app.waitForText("ALICE");
            System.out.println(app.texts());
        }
    }
}
