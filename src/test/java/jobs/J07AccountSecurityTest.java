/*
 * Checks the account pages under Mine's settings. Before each test, demo gets a WeChat binding,
 * logs in and goes through the Mine tab's title button to SystemSetupMainFrag, so every test
 * starts there. The tests change the password, type over a full password, change the phone number
 * through an SMS code, unbind WeChat and cancel the account. Each change is read back from the
 * store. The password test and the account cancel end in a log-out and restart, and both share
 * atTheStartLoggedOut to check that the app comes back at home with no token, even after a new
 * start.
 */
package jobs;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.mine.fragment.AccountBindFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.empower.cancel.ResetPasswordFragment;
import app.empower.cancel.ResetPhoneFrag;
import app.empower.cancel.ResetPhoneNumFragment;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07: Mine -> settings: change the password, change the phone number by code, cancel the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J07AccountSecurityTest {

    /**
     * Holds the app and the server store for one test; start and stop bracket every test.
     */
    Job job = new Job();

    @Before
    public void start() throws Exception {
        // thirdAccounts together with bindWechat 1 make demo show as WeChat-bound, the state
        // unbindWeChat starts from.
        job.start(data -> {
            JsonObject demo = data.getAsJsonArray("users").get(0).getAsJsonObject();
            JsonObject third = new JsonObject();
            third.addProperty("1", "wx-code-of-demo");
            demo.add("thirdAccounts", third);
            demo.addProperty("bindWechat", 1);
        });
        // Log in, open Mine, then its title right view: each step is asserted so a test never
        // starts on the wrong page.
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void changePassword() throws Exception {
        // the title 设置 stands on the white the page gives its title bar
        assertTrue(android.graphics.Color.red(((android.widget.TextView) job.app.named("设置")).getCurrentTextColor()) < 0x80);
        job.app.tap("findback_password_layout");
        assertTrue(job.main().currentFragment instanceof ResetPasswordFragment);
        // Matching but short, "abc" is refused with dlg_change_pwd_tip1; "newpass1" then passes.
        job.type("reset_user_new_password_edit", "abc");
        job.type("reset_user_password_edit", "abc");
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.str_finish));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dlg_change_pwd_tip1), job.toast());

        job.type("reset_user_new_password_edit", "newpass1");
        job.type("reset_user_password_edit", "newpass1");
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.str_finish));
        // The password is stored as typed, read back from user 1.
        assertEquals("newpass1", Store.str(job.store().byId("users", 1), "password"));
        // confirming the notice logs out and starts the app again
        android.view.View setup = job.main().getSupportFragmentManager()
                .findFragmentByTag(SystemSetupMainFrag.class.getName()).getView();
        // The settings view is taken before confirming so atTheStartLoggedOut can check it was
        // removed from the window; confirming clears the token and starts WYResearchActivity.
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.confirm));
        assertNull(AppUtils2.token);
        assertEquals(WYResearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        atTheStartLoggedOut(setup);
    }

    /** A full 12-character new password, selected and typed over, takes the key typed (no "密码最多12位"). */
    @Test
    public void fullPasswordTypedOverTakesTheKey() throws Exception {
        job.app.tap("findback_password_layout");
        // Twelve characters fill the field; replacing the range 0 to length with "x" is what
        // typing over a full selection does, and it must go through.
        job.type("reset_user_new_password_edit", "abcdefgh1234");
        android.widget.EditText edit = (android.widget.EditText) job.app.find("reset_user_new_password_edit");
        edit.getText().replace(0, edit.length(), "x"); // all of it selected, one key typed
        assertEquals("x", edit.getText().toString());
    }

    /** After restartApp: the app's start again (the home tab), logged out, also after a new start. */
    void atTheStartLoggedOut(android.view.View oldPage) throws Exception {
        // follow() lets the launch that restartApp started reach the running activity; the state
        // is checked only after settling.
        job.app.follow(); // restartApp's launch reaches the running activity
        StartApp.settle(2000);
        assertFalse(oldPage.isAttachedToWindow()); // the old page is not left drawn in the container
        assertNull(AppUtils2.token);
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        // A new start must not bring the log-in back: the token stays null and home is shown
        // again.
        job.app.step("restart");
        assertNull(AppUtils2.token);
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
    }

    @Test
    public void changePhoneNumber() throws Exception {
        // account_bind_entry opens AccountBindFrag, where ll_bind_tel leads to typing the new
        // number.
        job.app.tap("account_bind_entry");
        assertTrue(job.main().currentFragment instanceof AccountBindFrag);
        job.app.tap("ll_bind_tel");
        assertTrue(job.main().currentFragment instanceof ResetPhoneNumFragment);
        // This number is already registered, so next step shows the registered message, which back
        // then clears.
        job.type("empower_phone_edit", "13800000002");
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.next_step));
        assertTrue(job.shows("该手机号已注册"));
        job.app.step("back");

        // A free number opens ResetPhoneFrag and makes the server store an SMS code for it in
        // verCodes.
        job.type("empower_phone_edit", "13911112222");
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.next_step));
        assertTrue(job.main().currentFragment instanceof ResetPhoneFrag);
        int back = ((android.graphics.drawable.BitmapDrawable) ((android.widget.TextView) job.main().getTitleBar().topViews.get(0)).getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
        // The back arrow's top-left pixel is lighter than the bar's ground by over 0.5 of
        // luminance, e.g. 0.9 against 0.3.
        assertTrue(android.graphics.Color.luminance(back) - android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView)) > 0.5f); // the back stands apart from the bar
        float bar = android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView));
        // The ratio (L1 + 0.05) / (L2 + 0.05) over 3 means the text reads on the bar, e.g. white
        // text (1.0) on a bar of 0.2 gives 1.05 / 0.25 = 4.2.
        assertTrue((android.graphics.Color.luminance(((ResetPhoneFrag) job.main().currentFragment).confirmButton.getCurrentTextColor()) + 0.05f) / (bar + 0.05f) > 3f); // 下一步, no code yet, reads on the bar
        JsonObject sms = job.store().findBy("verCodes", "mobile", "13911112222");
        assertNotNull(sms);
        String code = Store.str(sms, "code");
        // Whatever code the store made, the code typed here differs from it ("111111" if it is
        // "000000", else "000000"), so the wrong-code message must show.
        job.type("phone_input", code.equals("000000") ? "111111" : "000000");
        assertTrue((android.graphics.Color.luminance(((ResetPhoneFrag) job.main().currentFragment).confirmButton.getCurrentTextColor()) + 0.05f) / (bar + 0.05f) > 3f); // and with a code typed
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.next_step));
        assertTrue(job.shows("验证码错误"));
        job.app.step("back");

        // The stored code passes, and user 1's mobile becomes the new number.
        job.type("phone_input", code);
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.next_step));
        assertEquals("13911112222", Store.str(job.store().byId("users", 1), "mobile"));
    }

    @Test
    public void unbindWeChat() throws Exception {
        job.app.tap("account_bind_entry");
        // tv_wechat_name shows text_follow while bound and text_unbound after unbinding, which
        // also empties user 1's thirdAccounts.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_follow), job.text("tv_wechat_name"));
        job.app.tap("ll_wechat_bind");
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.unbind_wechat));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_unbound), job.text("tv_wechat_name"));
        assertTrue(job.store().byId("users", 1).getAsJsonObject("thirdAccounts").entrySet().isEmpty());
    }

    @Test
    public void cancelAccount() throws Exception {
        job.app.tap("account_bind_entry");
        // ll_logout then tv_log_out lead to the cancel warning.
        job.app.tap("ll_logout");
        job.app.tap("tv_log_out");
        assertTrue(job.shows("账户注销后，将无法恢复，确定注销吗？"));
        // Mine's view is taken before str_ok so atTheStartLoggedOut can check it was removed from
        // the window after the restart.
        android.view.View mine = job.main().mineFragment.getView();
        job.app.tap(RuntimeEnvironment.getApplication().getString(R.string.str_ok));
        // Cancelling deletes the user record from the store, not just the session.
        assertNull(job.store().byId("users", 1));
        assertNull(AppUtils2.token);
        atTheStartLoggedOut(mine);
    }
}
