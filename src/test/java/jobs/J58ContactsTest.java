package jobs;

import com.fenveto.StartApp;
import com.fenveto.module.message.fragment.NewMessageMainFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chat.detail.CompanyListFragment;
import app.empower.cancel.LabelDetailFragment;
import app.chat.detail.ContactListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J58: the message centre's contacts icon opens the contact book: company types, then the companies of one type. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J58ContactsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.app.step("push:{\"mt\":41,\"messageId\":78}"); // a message-centre push, tapped
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof NewMessageMainFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void companyTypesThenCompaniesOfOneType() throws Exception {
        job.app.tap("iv_address");
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof ContactListFragment);
        // the stored company types with their company counts
        assertTrue(job.shows("券商(2)"));
        assertTrue(job.shows("基金(1)"));

        job.app.tap("券商(2)");
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof CompanyListFragment);
        // the brokers, each with demo's contacts there; the fund company is of another type
        assertTrue(job.shows("示例证券(2)"));
        assertTrue(job.shows("样本研究所(0)"));
        android.view.View company = job.app.find("示例证券(2)"), head = job.app.find("示例证券(2)>iv_picture_head"), more = job.app.find("示例证券(2)>iv_more");
        int[] at = new int[2], headAt = new int[2], moreAt = new int[2];
        company.getLocationOnScreen(at);
        head.getLocationOnScreen(headAt);
        more.getLocationOnScreen(moreAt);
        assertTrue(head.getHeight() > 0 && headAt[0] + head.getWidth() <= at[0] && headAt[1] < at[1] + company.getHeight() && at[1] < headAt[1] + head.getHeight()
                && ((android.widget.ImageView) more).getDrawable() != null && more.getHeight() > 0 && moreAt[0] >= at[0] + company.getWidth() && moreAt[1] < headAt[1] + head.getHeight() && headAt[1] < moreAt[1] + more.getHeight()); // the company's head, its name and its arrow on one line
        assertFalse(job.shows("演示资管"));
        // a company without a home page says so
        job.app.tap("样本研究所(0)");
        assertEquals("暂未开启机构主页", job.toast());
    }

    @Test
    public void titleBarButtonLeavesContacts() throws Exception {
        job.app.tap("iv_address");
        assertTrue(job.main().currentFragment instanceof ContactListFragment);
        job.app.tap(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.search_research));
        assertTrue(job.main().currentFragment instanceof NewMessageMainFrag);
    }

    /** A contact's label of type -1 opens LabelDetailFragment with the label's id (nothing hands it one: see UserLableView): 李示例's star labels and their stocks. */
    @Test
    public void starLabelsOfAContact() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putLong(LabelDetailFragment.KEY_LABEL_UID, 2);
        args.putInt(LabelDetailFragment.KEY_LABEL_PAGE_TYPE, 2);
        job.main().currentFragment.setSavedArgs(args);
        job.main().replaceFragment(new LabelDetailFragment());
        StartApp.settle(2000);
        job.app.show("j58-star-labels");
        assertTrue(job.shows("样本医药"));
    }

    /** A refresh of the star labels shows a stock starred since the first load. */
    @Test
    public void starLabelsRefreshShowsNewStock() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putLong(LabelDetailFragment.KEY_LABEL_UID, 2);
        args.putInt(LabelDetailFragment.KEY_LABEL_PAGE_TYPE, 2);
        job.main().currentFragment.setSavedArgs(args);
        LabelDetailFragment page = new LabelDetailFragment();
        job.main().replaceFragment(page);
        StartApp.settle(2000);
        assertFalse(job.shows("测试光伏"));
        com.google.gson.JsonObject star = new com.google.gson.JsonObject();
        star.addProperty("userId", 2);
        star.addProperty("type", 1);
        star.addProperty("innerCode", 1004);
        job.store().insert("stockStars", star);
        page.requestLabels();
        StartApp.settle(2000);
        assertTrue(job.shows("测试光伏"));
    }

    /** Renaming a label on its edit page: the server saves it, and the page does not say 保存失败. */
    @Test
    public void labelRenameSavesWithoutFailureToast() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("searchType", 1);
        args.putInt("labelType", 2);
        args.putLong("label", 1);
        args.putString("labelName", "重点客户");
        job.main().currentFragment.setSavedArgs(args);
        job.main().replaceFragment(new app.chat.detail.UserLabelEditFragment());
        StartApp.settle(2000);
        job.type("et_label_name", "核心客户");
        job.app.tap(RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.search_research));
        StartApp.settle(2000);
        assertEquals("核心客户", server.Store.str(job.store().first("contactLabels", r -> "1".equals(server.Store.str(r, "id"))), "labelName"));
        org.junit.Assert.assertNotEquals("保存失败", job.toast());
    }

    /** On the contact picker's 团队 tab a typed keyword lists the teams it names. */
    @Test
    public void teamTabSearchListsMatchingTeams() throws Exception {
        job.main().replaceFragment(new app.chat.detail.ContactSelectFragment());
        StartApp.settle(2000);
        job.app.tap("allStockRoot");
        job.type("search_text_edit", "医药");
        StartApp.settle(2000);
        assertTrue(job.shows("示例证券医药团队"));
        assertFalse(job.shows("示例证券电子团队"));
    }
    /** A phone contact with two numbers (one row each in the phone book) keeps both once merged into the contact book. */
    @Test
    public void phoneContactKeepsEveryNumber() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(TwoNumberContacts.class, android.provider.ContactsContract.AUTHORITY);
        java.util.List<com.fenveto.common.entity.PhoneContactInfo> merged =
                new com.fenveto.module.message.AsyncPhoneContactListMerger(RuntimeEnvironment.getApplication()).doInBackground();
        assertEquals(1, merged.size());
        assertTrue(merged.get(0).mPhoneNum.contains("13800001111") && merged.get(0).mPhoneNum.contains("13900002222"));
    }

    /** The phone book: 张示例 (contact 7) with a mobile and a work number. */
    public static class TwoNumberContacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            rows.addRow(new Object[]{"张示例", "138 0000 1111", 7L});
            rows.addRow(new Object[]{"张示例", "139 0000 2222", 7L});
            return rows;
        }
    }
}
