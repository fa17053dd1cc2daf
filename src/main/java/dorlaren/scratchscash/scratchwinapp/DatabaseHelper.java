/*
 * Stores the app's state in SQLite: one transactions row per prize (day, month, year, a shared
 * flag, an amount) and one payouts row per payout id. No totals are kept in fields. The balance
 * and today's card count are recomputed from the rows on every call, so any insert or delete shows
 * at once. NumberGenerator caps each prize by the balance it is given. Both tables are created
 * once, when the database is first opened.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "scratchcash_db";
    private static final int DATABASE_VERSION = 1;
    // the balance redeem asks for before a payout
    static final int REDEEM_BALANCE = 10000;
    private static final int MAX_PRIZE = 50;

    private final Random random = new Random();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(transactions.CREATE_TABLE);
        db.execSQL(payouts.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The day, month and year come from the object transactions.getTransaction builds.
     * getTodaysRowCount uses the same source for today, so a row inserted here with shared 0
     * counts as today's.
     */
    public void insertTransaction(int amount, int shared) {
        transactions trans = transactions.getTransaction(amount, shared);
        ContentValues values = new ContentValues();
        values.put(transactions.COLUMN_DD, trans.getDD());
        values.put(transactions.COLUMN_MM, trans.getMM());
        values.put(transactions.COLUMN_YY, trans.getYY());
        values.put(transactions.COLUMN_Shared, trans.getShared());
        values.put(transactions.COLUMN_Amount, trans.getAmount());
        getWritableDatabase().insert(transactions.TABLE_NAME, null, values);
    }

    public int getTotalBalance() {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT SUM(" + transactions.COLUMN_Amount + ") FROM " + transactions.TABLE_NAME, null)) {
            // SUM over an empty table yields one row holding NULL, which getInt reads as 0. The
            // sum covers every date and both shared values.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    // today's cards from the daily allowance; share-earned cards (Shared 1) are counted by UserInterface
    public int getTodaysRowCount() {
        transactions today = transactions.getTransaction(0, 0);
        // The amount plays no part, so a card that won 0 still counts as used.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), transactions.TABLE_NAME,
                transactions.COLUMN_DD + " = ? AND " + transactions.COLUMN_MM + " = ? AND "
                        + transactions.COLUMN_YY + " = ? AND " + transactions.COLUMN_Shared + " = 0",
                new String[]{String.valueOf(today.getDD()), String.valueOf(today.getMM()),
                        String.valueOf(today.getYY())});
    }

    // the next prize: at random up to MAX_PRIZE, never past what the balance lacks of REDEEM_BALANCE
    public int NumberGenerator(boolean atLeastOne, int balance) {
        // Example: a balance of 9990 gives max = min(50, 10) = 10, and with atLeastOne the prize
        // falls in 1..10. A balance of 10000 or more gives max 0, so min drops to 0 and the prize
        // is 0 even with atLeastOne. max is never below min, so nextInt always gets a bound of at
        // least 1.
        int max = Math.max(0, Math.min(MAX_PRIZE, REDEEM_BALANCE - balance));
        int min = Math.min(atLeastOne ? 1 : 0, max);
        return min + random.nextInt(max - min + 1);
    }

    public void deletePreviousData() {
        // Removes the transactions of every date, so the balance returns to 0 and today's count
        // restarts. Payouts are kept.
        getWritableDatabase().delete(transactions.TABLE_NAME, null, null);
    }

    public void insertPayout(String id) {
        ContentValues values = new ContentValues();
        values.put(payouts.COLUMN_ID, id);
        getWritableDatabase().insert(payouts.TABLE_NAME, null, values);
    }

    public List<payouts> getAllPayouts() {
        List<payouts> all = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + payouts.COLUMN_ID + " FROM " + payouts.TABLE_NAME + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                all.add(payouts.getPayout(cursor.getString(0)));
            }
        }
        return all;
    }
}
