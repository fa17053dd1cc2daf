/*
 * Drives the redeem screen the way a user reaches it and checks its payout rules. Below the redeem
 * balance every button refuses, and at the balance only imageButton1 leads on. The Paytm dialog
 * rejects bad numbers. A valid number is posted over HTTP to a local PaymentsServer, and the id it
 * returns is stored while the balance is cleared. The all-payouts screen lists stored ids. Each
 * test sets the balance by inserting transactions rows itself.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;

import in.arrowwing.scratchcash.R;
import payments.PaymentsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    // opened the way a user does: btnReedom on the main screen
    private redeem openRedeem() {
        UserInterface main = Robolectric.buildActivity(UserInterface.class).setup().get();
        main.findViewById(R.id.btnReedom).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(redeem.class, intent).setup().get();
    }

    private AlertDialog openPaytmDialog(redeem activity) {
        activity.findViewById(R.id.imageButton1).performClick();
        // Drains the main looper so that anything the click posted has run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void send(AlertDialog dialog, String number) {
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void payoutButtonsNeedTheMinimumBalanceAndOnlyPaytmIsAvailable() {
        db.insertTransaction(9999, 0);
        redeem activity = openRedeem();

        for (int button : new int[]{R.id.imageButton1, R.id.imageButton2, R.id.imageButton3}) {
            activity.findViewById(button).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Minimum Redeem 1000 Rupee"));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The activity was opened at 9999, so these asserts pass only if each click reads the
        // balance at that moment, not when the screen opened.
        db.insertTransaction(1, 0);
        for (int button : new int[]{R.id.imageButton2, R.id.imageButton3}) {
            activity.findViewById(button).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("This Payout Method Is Not Available"));
        }
    }

    @Test
    public void paytmDialogRefusesEmptyAndShortNumbers() {
        db.insertTransaction(10000, 0);
        AlertDialog dialog = openPaytmDialog(openRedeem());

        send(dialog, "");
        assertEquals("Please Enter Your Paytm Number .\n", ShadowToast.getTextOfLatestToast());
        send(dialog, "98765");
        assertEquals("Invalid Number Type 10 digit Paytm Number\n", ShadowToast.getTextOfLatestToast());
        // Neither bad number closes the dialog or spends the balance.
        assertTrue(dialog.isShowing());
        assertEquals(10000, db.getTotalBalance());
    }

    @Test
    public void paytmPayoutIsPostedPaidAndStored() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reads the one actually bound.
        PaymentsServer server = new PaymentsServer(0);
        // the app's https request is handed on to the stand-in on this machine
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", server.getPort(), url.getFile()).openConnection();
            }
        });
        try {
            db.insertTransaction(10000, 0);
            redeem activity = openRedeem();
            AlertDialog dialog = openPaytmDialog(activity);

            send(dialog, "9876543210");
            assertFalse(dialog.isShowing());
            // The payout completes asynchronously. This loop polls up to 200 × 50 ms = 10 s for a
            // stored payout, draining the main looper each time so that posted callbacks run.
            for (int wait = 0; wait < 200 && db.getAllPayouts().isEmpty(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Map<String, String> posted = server.received.get(0);
            assertEquals("100.0", posted.get("amount"));
            assertEquals("9876543210", posted.get("mobileNumber"));
            assertEquals("PayTm", posted.get("paymentType"));
            // The server numbers payouts from 1, so the first post answers Id 1, which the app
            // shows and stores.
            assertTrue(ShadowToast.showedToast("ID = 1"));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Congratulations !"));
            assertEquals(0, db.getTotalBalance());
            assertEquals("1", db.getAllPayouts().get(0).getId());

            // With the balance spent, the button falls back to the minimum message and posts
            // nothing more.
            activity.findViewById(R.id.imageButton1).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Minimum Redeem 1000 Rupee"));
            assertEquals(1, server.received.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void allPayoutsListsTheStoredIdsInOrder() {
        db.insertPayout("9");
        db.insertPayout("7");
        redeem activity = openRedeem();

        activity.findViewById(R.id.btnAllTrans_).performClick();
        Intent allPayouts = shadowOf(activity).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(PayOutTRansactions.class, allPayouts).setup().get()
                .findViewById(R.id.listPayouts);

        assertEquals(2, list.getAdapter().getCount());
        // Insertion order, not sorted order: 9 was stored before 7.
        assertEquals("9", list.getAdapter().getItem(0));
        assertEquals("7", list.getAdapter().getItem(1));
    }
}
