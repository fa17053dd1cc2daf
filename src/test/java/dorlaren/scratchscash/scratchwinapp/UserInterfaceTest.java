/*
 * Robolectric tests of the main screen. launch seeds today's rows, unshared, at 10 each. With n
 * cards used, the balance is 10n and the expected cards left are 10 - n, so the tests assume ten
 * cards a day. Each test scratches the newest card with simulated touches, then reads the
 * database, the visible texts, the toasts and the started intents.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.time.Duration;

import in.arrowwing.scratchcash.R;
import in.myinnos.androidscratchcard.ScratchCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private UserInterface launch(int cardsUsedToday) {
        for (int i = 0; i < cardsUsedToday; i++) {
            db.insertTransaction(10, 0);
        }
        return Robolectric.buildActivity(UserInterface.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the last child of lenTxt as the current card. getShowsLoadingThenANewCard relies on
     * Get putting a different card there.
     */
    private static ScratchCard lastCard(Activity activity) {
        LinearLayout cards = activity.findViewById(R.id.lenTxt);
        return (ScratchCard) cards.getChildAt(cards.getChildCount() - 1);
    }

    // a finger going back and forth over the whole card, row by row
    private static void scratch(View card) {
        int width = card.getWidth();
        int height = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        for (int row = 0; row < 10; row++) {
            float y = (row + 0.5f) * height / 10;
            float x = row % 2 == 0 ? width - 1 : 0;
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + height / 10f, 0));
        }
    }

    @Test
    public void launchShowsBalanceCardsLeftPrizeAndCard() {
        UserInterface activity = launch(3);

        assertTrue(ShadowToast.showedToast("Welcome Back "));
        assertEquals("₹ 30", text(activity, R.id.txtBalance));
        assertEquals("Today Scratch Cards... 7", text(activity, R.id.txtDayremaining));
        assertTrue(text(activity, R.id.txtearnRs).matches("You Won \\d+ ₹|Better Luck Next time"));
        assertEquals(View.VISIBLE, lastCard(activity).getVisibility());
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void scratchingRecordsThePrizeOnceAndHidesTheCard() {
        UserInterface activity = launch(0);
        ScratchCard card = lastCard(activity);

        scratch(card);
        // A second pass over a card already cleared and hidden must not add a second row.
        scratch(card);

        assertEquals(View.GONE, card.getVisibility());
        // Exactly one unshared row dated today, holding the prize the screen keeps in WonRs.
        assertEquals(1, db.getTodaysRowCount());
        assertEquals(activity.WonRs, db.getTotalBalance());
    }

    @Test
    public void withNoCardLeftScratchingRecordsNothing() {
        UserInterface activity = launch(10);

        scratch(lastCard(activity));

        assertEquals("Today Scratch Cards Ended.\n Share The App Now To Earn Scratch Cards.",
                ShadowToast.getTextOfLatestToast());
        assertEquals("Limit Over", text(activity, R.id.txtearnRs));
        assertEquals("Ok", text(activity, R.id.btnGet));
        // Still 10 × 10 = 100, so the scratch past the limit stored no row.
        assertEquals(100, db.getTotalBalance());
    }

    @Test
    public void getShowsLoadingThenANewCard() {
        UserInterface activity = launch(1);
        ScratchCard first = lastCard(activity);

        activity.findViewById(R.id.btnGet).performClick();
        assertEquals("Loading...", text(activity, R.id.txtearnRs));
        // Inserted while Loading shows, so the reload must read the database after the delay: a
        // balance of 10 + 25 = 35 and 10 - 2 = 8 cards left.
        db.insertTransaction(25, 0);
        // Advances the main looper's clock by 1.5 s so that work Get posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("₹ 35", text(activity, R.id.txtBalance));
        assertEquals("Today Scratch Cards... 8", text(activity, R.id.txtDayremaining));
        assertTrue(text(activity, R.id.txtearnRs).matches("You Won \\d+ ₹|Better Luck Next time"));
        assertTrue(lastCard(activity) != first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGet).getVisibility());
    }

    @Test
    public void aSharedAppAddsACardThatIsUsedPastTheDailyLimit() {
        UserInterface activity = launch(10);

        activity.findViewById(R.id.btnShare).performClick();
        // Share starts an activity for a result. That result is then fed back as RESULT_OK, as if
        // the user returned from WhatsApp.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.whatsapp", share.intent.getPackage());
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=in.arrowwing.scratchcash"));
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);

        assertTrue(ShadowToast.showedToast("Congratulaions!\n 1 Scratch Card Added"));
        assertEquals("Today Scratch Cards... 1", text(activity, R.id.txtDayremaining));

        // The card earned by sharing works past the daily limit. Its prize reaches the balance,
        // today's unshared count stays at 10, and the share counter falls back to 0.
        scratch(lastCard(activity));
        assertEquals(100 + activity.WonRs, db.getTotalBalance());
        assertEquals(10, db.getTodaysRowCount());
        assertEquals(0, activity._totalShareCardsCount);
    }

    @Test
    public void shareWithoutWhatsappSaysSo() {
        UserInterface activity = launch(0);
        // Makes Robolectric throw ActivityNotFoundException for intents nothing resolves, so the
        // share intent fails as it would without WhatsApp installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.btnShare).performClick();

        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reedmShowsTheMainLayout() {
        reedm activity = Robolectric.buildActivity(reedm.class).setup().get();

        assertTrue(activity.findViewById(R.id.btnGet) != null && activity.findViewById(R.id.lenTxt) != null);
    }
}
