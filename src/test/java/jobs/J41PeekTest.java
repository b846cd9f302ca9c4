/*
 * Tests paying points for a look at a locked portfolio through PeekDialogActivity, and closing the
 * pay page. Each peek test logs in with the inherited startLoggedIn, sets user 1's score row in
 * the store, then opens the dialog for portfolio 3 and taps its button. It then checks whether the
 * dialog finishes, whether a combPeeks record was stored, and what score is left.
 */
package jobs;

import android.content.Intent;

import com.fenveto.module.simulationcomb.dialog.PeekDialogActivity;
import server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J41: a look at a locked portfolio costs points; without enough points nothing is unlocked or taken. */
public class J41PeekTest extends PortfolioJobBase {

    /**
     * setup() takes the activity through create, start and resume; the 300 ms settle lets its load
     * finish before the tap, and the activity comes back after the tap so callers can read its
     * state.
     */
    private PeekDialogActivity peek() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PeekDialogActivity.class);
        intent.putExtra("combId", 3L);
        ActivityController<PeekDialogActivity> c = Robolectric.buildActivity(PeekDialogActivity.class, intent).setup();
        com.fenveto.StartApp.settle(300);
        job.tap(c.get().findViewById(com.fenveto.R.id.peek_button));
        return c.get();
    }

    @Test
    public void withoutPointsNothingIsUnlocked() throws Exception {
        startLoggedIn();
        store().byId("userScores", 1).addProperty("score", 0);
        PeekDialogActivity dialog = peek();
        assertFalse(dialog.isFinishing());
        assertFalse(dialog.peekButton.isEnabled());
        assertTrue(store().find("combPeeks", null).isEmpty());
    }

    @Test
    public void withEnoughPointsTheLookIsBought() throws Exception {
        startLoggedIn();
        // The assertion below expects 20 to be left, so one look costs 30 - 20 = 10 points here.
        store().byId("userScores", 1).addProperty("score", 30); // the points the score centre shows
        PeekDialogActivity dialog = peek();
        assertTrue(dialog.isFinishing());
        assertEquals(1, store().find("combPeeks", null).size());
        assertEquals(20L, Store.num(store().byId("userScores", 1), "score", -1));
    }

    @Test
    public void payPageClosesOnATapAboveItsPanel() throws Exception {
        startLoggedIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.fenveto.module.PayGoodsActivity.class);
        intent.putExtra("totalFee", "10");
        ActivityController<com.fenveto.module.PayGoodsActivity> c = Robolectric.buildActivity(com.fenveto.module.PayGoodsActivity.class, intent).setup();
        com.fenveto.StartApp.settle(300);
        // A tap on space_area alone must finish the activity.
        job.tap(c.get().findViewById(com.fenveto.R.id.space_area));
        assertTrue(c.get().isFinishing());
    }
}
