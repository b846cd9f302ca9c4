package jobs;

import com.fenveto.module.homepage.dialog.StockGuessActivityDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.frag.ActivityRankFrag;
import com.fenveto.module.meixActivity.frag.RegistrationActivityFrag;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * J48: the home's guessing-contest dialog opens the sign-up page with the store's activity and
 * ranking. (Nothing in the code shows that dialog yet, so the test shows it as the home would.)
 */
public class J48StockGuessTest extends PortfolioJobBase {

    @Test
    public void signUpPageShowsActivityAndRanking() throws Exception {
        startLoggedIn();
        StockGuessActivityDialog dialog = new StockGuessActivityDialog(WYResearchActivity.instance);
        dialog.setPublishState(false, 0);
        dialog.show();
        com.fenveto.StartApp.settle(500);
        // the dialog's close is a picture a finger finds, and the dialog has its own ground
        assertTrue(((android.widget.ImageView) app.find("iv_close")).getDrawable() != null);
        assertTrue(((android.view.View) app.find("iv_close").getParent()).getBackground() != null);
        app.tap("立即参与");
        app.show("guess");
        assertTrue(page() instanceof RegistrationActivityFrag);
        // the ranking of the store, names masked as the page does
        assertTrue(shows("**例"));
        assertTrue(shows("人已报名") && app.find("人已报名").getParent() == app.find("tv_join_count").getParent()); // the count of sign-ups beside its words, not bare
        assertTrue(shows("320"));
        int[] name = new int[2], point = new int[2], header = new int[2]; // a rank is one row: its points beside the name, under 点数
        app.find("tv_name").getLocationOnScreen(name);
        app.find("tv_point").getLocationOnScreen(point);
        app.find("ll_point").getLocationOnScreen(header);
        assertTrue(point[0] > name[0] && Math.abs(point[1] - name[1]) < app.find("tv_name").getHeight() && Math.abs(point[0] - header[0]) < app.find("ll_point").getWidth());
        // the sort headers take a finger, here and on the full ranking
        app.tap("ll_count");
        app.tap("tv_my_rank_info");
        assertTrue(page() instanceof ActivityRankFrag);
        app.tap("ll_win");
        // the coffee page with a prompt to publish: its area opens the stock pick
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("key_award_flag", 2);
        page().setSavedArgs(args);
        WYResearchActivity.instance.replaceFragment(new com.fenveto.module.meixActivity.frag.GetCoffeeFrag());
        com.fenveto.StartApp.settle(1000);
        // its background's height is set through RelativeLayout params once the picture loads
        assertTrue(((com.fenveto.module.meixActivity.frag.GetCoffeeFrag) page()).bg_get_coffee.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams);
        app.tap("rl_coffee_area");
        assertTrue(page() instanceof com.fenveto.module.meixActivity.frag.SelectStockFrag);
        // my guesses: its head and lists scroll under the title, 规则 below them in reach
        WYResearchActivity.instance.replaceFragment(new com.fenveto.module.meixActivity.frag.MyGuessDataFrag());
        com.fenveto.StartApp.settle(1000);
        app.tap("tv_rule");
        assertTrue(page() instanceof app.login.WebViewFrag);
        // before the start the sign-up page counts down each second, and stops once it is left
        store().object("quizeActivity").addProperty("status", 0);
        store().object("quizeActivity").addProperty("startTime", "2099-01-01 00:00:00");
        WYResearchActivity.instance.replaceFragment(new RegistrationActivityFrag());
        com.fenveto.StartApp.settle(1000);
        RegistrationActivityFrag signUp = (RegistrationActivityFrag) page();
        assertTrue(signUp.countdownHandler.hasMessages(RegistrationActivityFrag.countdownMessageWhat));
        WYResearchActivity.instance.replaceFragment(new com.fenveto.module.meixActivity.frag.MyGuessDataFrag());
        com.fenveto.StartApp.settle(1000);
        assertTrue(!signUp.countdownHandler.hasMessages(RegistrationActivityFrag.countdownMessageWhat));
    }

    /** The contest's industry picker with three industries: 更多 opens the full industry list. */
    @Test
    public void industryPickerMoreOpensAllIndustries() throws Exception {
        startLoggedIn();
        java.util.List<com.fenveto.common.entity.ActivityIndustrySelectInfo> leaves = new java.util.ArrayList<>();
        for (String name : new String[] {"光伏", "储能", "风电"}) {
            com.fenveto.common.entity.ActivityIndustrySelectInfo leaf = new com.fenveto.common.entity.ActivityIndustrySelectInfo();
            leaf.setLabelName(name);
            leaves.add(leaf);
        }
        com.fenveto.common.entity.ActivityIndustrySelectInfo mid = new com.fenveto.common.entity.ActivityIndustrySelectInfo(), top = new com.fenveto.common.entity.ActivityIndustrySelectInfo();
        mid.setChildren(leaves);
        top.setChildren(new java.util.ArrayList<>(java.util.Collections.singletonList(mid)));
        com.fenveto.module.meixActivity.dialog.SelectIndustryDialog dialog = new com.fenveto.module.meixActivity.dialog.SelectIndustryDialog(WYResearchActivity.instance);
        dialog.setInitialList(new java.util.ArrayList<>(java.util.Collections.singletonList(top)));
        dialog.show();
        com.fenveto.StartApp.settle(500);
        app.tap("更多");
        assertTrue(page() instanceof com.fenveto.module.meixActivity.frag.AllIndustrySelectFrag);
    }
}
