/*
 * Robolectric tests that drive the login screen through a shared Job helper: each test gets a
 * fresh job started before it and stopped after it, opens the login page, types into and taps
 * views found by id or shown text, then checks toasts, dialog text, the token and user in
 * AppUtils2, and the records the test server keeps in job.store(). The stored password decides a
 * log-in, a mailed code resets the password, and a hidden button starts the server switch page.
 */
package jobs;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.ChangeServerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.parser.AppUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02: log in with account and password; the stored password decides; the hidden server switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J02PasswordLoginTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void wrongThenRightPassword() throws Exception {
        job.openLogin();
        job.app.tap("login_button");
        // Tapping log-in with both fields empty must toast the empty-phone string before any
        // request is made.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.phone_empty), job.toast());

        job.type("phone_edittext_login", "lishili");
        job.type("password_edittext_login", "wrong-one");
        job.app.tap("login_button");
        // A wrong password shows the server's message in a dialog and leaves AppUtils2.token null.
        assertTrue(job.shows("账号或密码错误"));
        // the dialog's window is transparent: its layout gives the ground the message is read on
        assertNotNull(((android.view.View) job.app.find("layout_bottom").getParent()).getBackground()); // the button bar's parent
        assertEquals(com.fenveto.R.id.layout_bottom, ((android.view.View) job.app.find("positiveButton").getParent()).getId()); // the buttons stand in their bar
        assertNull(AppUtils2.token);

        // The error dialog must be dismissed by back before the password field can be typed again.
        job.app.step("back");
        job.type("password_edittext_login", "demo234");
        job.app.tap("login_button");
        assertNotNull(AppUtils2.token);
        // The session the server stored under the new token must belong to user 2, the same id
        // AppUtils2.userInfo reports.
        JsonObject session = job.store().findBy("sessions", "token", AppUtils2.token);
        assertEquals("2", server.Store.str(session, "userId"));
        assertEquals(2L, AppUtils2.userInfo.getUserID());
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
    }

    @Test
    public void hiddenButtonOpensServerSwitch() throws Exception {
        job.openLogin();
        job.app.tap("change_server");
        assertEquals(ChangeServerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverSwitchBackStandsApart() throws Exception {
        job.openLogin();
        job.app.tap("change_server");
        // follow() brings up the page the tap started, so its title bar can be found.
        job.app.follow(); // the server switch shows
        com.fenveto.common.ctrl.VTitleBar bar = (com.fenveto.common.ctrl.VTitleBar) job.app.find("activity_titlebar");
        // Reads the top-left pixel of the back arrow's bitmap, the first compound drawable of the
        // bar's first view.
        int back = ((android.graphics.drawable.BitmapDrawable) ((android.widget.TextView) bar.topViews.get(0)).getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
        // Luminance runs from 0 to 1, so a gap above 0.5 means the arrow is far lighter than the
        // bar's ground.
        assertTrue(android.graphics.Color.luminance(back) - android.graphics.Color.luminance(Job.ground(bar.rootView)) > 0.5f);
    }

    @Test
    public void forgottenPasswordIsSetAgainByMailedCode() throws Exception {
        job.openLogin();
        job.app.tap("tv_login_forgot_password");
        job.type("et_self_mobile", "li@example.com");
        job.app.tap("getVarCodeTv");
        assertEquals("验证码已发送到您输入的邮箱", job.toast());
        // The real code is read from the store's verCodes record for that mail address.
        String code = server.Store.str(job.store().findBy("verCodes", "mobile", "li@example.com"), "code");

        // Picks a code sure to differ: "111111" if the real one is "000000", else "000000".
        job.type("et_self_code", code.equals("000000") ? "111111" : "000000");
        job.app.tap("self_login");
        assertEquals("验证码错误", job.toast());
        job.type("et_self_code", code);
        job.app.tap("self_login");
        assertTrue(job.main().currentFragment instanceof app.empower.cancel.ResetPasswordFragment);
        job.type("reset_user_new_password_edit", "again234");
        job.type("reset_user_password_edit", "again234");
        job.app.tap(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.str_finish));
        assertEquals("again234", server.Store.str(job.store().byId("users", 2), "password"));
        // The find-password view is kept before confirming, so it can still be checked once the
        // app has started again.
        android.view.View findPage = job.main().getSupportFragmentManager()
                .findFragmentByTag(com.fenveto.module.mine.fragment.FindPasswordFrag.class.getName()).getView();
        job.app.tap(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.confirm));
        job.app.follow(); // the app starts again
        // Gives the restarted app 2000 to settle before the check below.
        com.fenveto.StartApp.settle(2000);
        assertFalse(findPage.isAttachedToWindow()); // the page below is not left drawn over the start
    }

    /** Signed in, a mailed-code request that cannot reach the server leaves the user signed in. */
    @Test
    public void failedMailedCodeRequestKeepsSession() throws Exception {
        job.logIn("lishili", "demo234");
        String token = AppUtils2.token;
        assertNotNull(token);
        app.parser.LoginFlow.showEmailConfirmDialog(job.main(), "请确认邮箱", "li@example.com", 1);
        com.fenveto.StartApp.settle(500);
        assertTrue(job.shows("请确认邮箱"));
        // With the server stopped, the code request sent by the dialog's button cannot succeed.
        job.app.server.stop();
        job.app.tap("positiveButton");
        // The failure must neither clear nor replace the token taken at log-in.
        assertEquals(token, AppUtils2.token);
        assertTrue(AppUtils2.loggedIn);
    }
}
