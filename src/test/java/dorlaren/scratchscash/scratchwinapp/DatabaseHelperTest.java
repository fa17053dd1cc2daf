/*
 * Checks, against a real SQLite store under Robolectric, that the balance sums every row while
 * today's count keeps only unshared rows dated today. It also checks that drawn prizes stay within
 * what the balance lacks of REDEEM_BALANCE. The first assertion expects each test to start with an
 * empty table.
 */
package dorlaren.scratchscash.scratchwinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void balanceSumsAllPrizesAndTodaysCountLeavesOutSharedAndOtherDays() {
        assertEquals(0, db.getTotalBalance());
        db.insertTransaction(30, 0);
        db.insertTransaction(20, 1);
        // Written directly rather than through insertTransaction, because that method takes its
        // date from getTransaction and so cannot give an earlier year.
        ContentValues lastYear = new ContentValues();
        lastYear.put(transactions.COLUMN_DD, 1);
        lastYear.put(transactions.COLUMN_MM, 0);
        lastYear.put(transactions.COLUMN_YY, transactions.getTransaction(0, 0).getYY() - 1);
        lastYear.put(transactions.COLUMN_Shared, 0);
        lastYear.put(transactions.COLUMN_Amount, 5);
        db.getWritableDatabase().insert(transactions.TABLE_NAME, null, lastYear);

        // 30 + 20 + 5: the shared row and the earlier-year row still count toward the balance, but
        // only the unshared 30 is today's.
        assertEquals(55, db.getTotalBalance());
        assertEquals(1, db.getTodaysRowCount());
    }

    @Test
    public void prizeNeverPassesTheRedeemBalance() {
        for (int draw = 0; draw < 200; draw++) {
            int prize = db.NumberGenerator(false, 0);
            assertTrue(prize >= 0 && prize <= 50);
            assertTrue(db.NumberGenerator(false, 9990) <= 10);
            assertTrue(db.NumberGenerator(true, 9990) >= 1);
        }
        // At 9999, max = 1 and min = 1, so the draw is fixed. At 10000, max is 0 and atLeastOne
        // cannot lift it.
        assertEquals(1, db.NumberGenerator(true, 9999));
        assertEquals(0, db.NumberGenerator(true, 10000));
    }
}
