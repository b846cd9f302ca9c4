package jobs;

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

import java.util.List;

import app.login.FirstIndustrySetFragment;
import app.login.PhoneLoginFragment;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J03: an SMS code logs in (a new number registers); a wrong code is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J03SmsLoginTest {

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
    public void newNumberRegistersByCode() throws Exception {
        job.openLogin();
        job.app.tap("register_view");
        assertTrue(((com.fenveto.module.main.LoginComponent) job.main().currentFragment).currentTab == 1);
        job.type("phone_edit", "13912345678");
        job.app.tap("btn_login");
        assertEquals(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.coderes), job.toast());

        job.app.tap("send_code_btn");
        // the dialog's window is transparent: its layout gives the ground the code is typed on
        assertNotNull(((android.view.View) job.app.find("et_code").getParent()).getBackground());
        assertTrue(job.app.find("et_code").getRootView().getWidth() >= 280); // 280dp, not its picture's width
        com.fenveto.StartApp.settle(2000);
        // Glide fits the picture to the view's size: a wrap-content view sized by its 16dp placeholder shrank the code unreadably
        assertTrue(((android.widget.ImageView) job.app.find("iv_code")).getDrawable().getIntrinsicWidth() >= 80);
        List<JsonObject> images = job.store().find("imageCodes", null);
        job.type("et_code", images.isEmpty() ? "0000" : Store.str(images.get(images.size() - 1), "code"));
        job.app.tap("tv_confirm");
        // the resend countdown goes down one a second, not two
        int shown = Integer.parseInt(((android.widget.TextView) job.app.find("send_code_btn")).getText().toString().substring(0, 2));
        com.fenveto.StartApp.settle(5000);
        int later = Integer.parseInt(((android.widget.TextView) job.app.find("send_code_btn")).getText().toString().substring(0, 2));
        assertTrue(shown - later <= 6);
        JsonObject sms = job.store().findBy("verCodes", "mobile", "13912345678");
        assertNotNull(sms);
        String code = Store.str(sms, "code");

        job.type("vercode_edit", code.equals("000000") ? "111111" : "000000");
        job.app.tap("btn_login");
        assertTrue(job.shows("验证码错误"));
        assertNull(AppUtils2.token);
        job.app.step("back");

        job.type("vercode_edit", code);
        job.app.tap("btn_login");
        JsonObject user = job.store().findBy("users", "mobile", "13912345678");
        assertNotNull(user);
        assertEquals(Store.str(user, "id"), Store.str(job.store().findBy("sessions", "token", AppUtils2.token), "userId"));
        // a new user has no init time: the first log-in goes on to the onboarding
        assertTrue(WYResearchActivity.instance.currentFragment instanceof FirstIndustrySetFragment);
        // 卖方 → 下一步: the fields to pick; a picked one and one not yet picked both read, on grounds told apart
        job.app.tap("identity_one_btn");
        job.app.tap("title_text");
        job.app.tap("电子");
        android.widget.TextView picked = (android.widget.TextView) job.app.find("电子"), left = (android.widget.TextView) job.app.find("医药生物");
        assertTrue(Job.contrast(picked) > 4.5f && Job.contrast(left) > 4.5f && Job.ground(picked) != Job.ground(left));
    }

    @Test
    public void searchedCountriesGetTheirOwnLetterHeaders() throws Exception {
        job.openLogin();
        job.app.tap("register_view"); // the code log-in, with its country code
        job.app.tap("account_support_country_id");
        job.app.follow(); // the country list shows
        com.welsaro.country.mycountryselect.activity.SelectCountryActivity page =
                (com.welsaro.country.mycountryselect.activity.SelectCountryActivity) job.app.started.get(0).get();
        job.type("country_search", "+85");
        androidx.recyclerview.widget.RecyclerView list = page.xrv_adressBook;
        assertTrue(page.displayedCountries.size() > 1);
        assertEquals(page.displayedCountries.size(), list.getChildCount());
        android.graphics.Rect out = new android.graphics.Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            page.countryIndexDecoration.getItemOffsets(out, list.getChildAt(i), list, new androidx.recyclerview.widget.RecyclerView.State());
            String tag = page.displayedCountries.get(i).getSuspensionTag();
            boolean newGroup = i == 0 || !tag.equals(page.displayedCountries.get(i - 1).getSuspensionTag());
            assertEquals(page.displayedCountries.get(i).getName(), newGroup, out.top > 0); // each shown letter group has its header
        }
    }
}
