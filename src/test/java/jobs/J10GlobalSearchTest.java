package jobs;

import com.fenveto.StartApp;

import app.research.fragment.HomeSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J10: the search page of the self-selected tab finds the stored portfolios by name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J10GlobalSearchTest extends JobTest {

    @Test
    public void searchFindsPortfoliosByName() throws Exception {
        startLoggedIn();
        tap("fragment_bottom_self_stock_fm");
        tap("iv_search_2");
        assertTrue(main().currentFragment instanceof HomeSearchFragment);
        HomeSearchFragment search = (HomeSearchFragment) main().currentFragment;
        search.searchEditText.setText("成长");
        StartApp.settle(1000);
        tap("rl_first_tab");
        app.show("search-typed");
        android.view.View results = search.allTabFragment.getView();
        assertNotNull("match", StartApp.find(results, "稳健成长一号", false));
        assertNull("no match", StartApp.find(results, "消费精选", false));
    }
}
