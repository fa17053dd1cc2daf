/*
 * Defines the _PayOutransaction table, with a single integer Id column, and its CREATE TABLE SQL;
 * getPayout wraps an id string in a new object.
 */
package dorlaren.scratchscash.scratchwinapp;

public class payouts {

    public static final String TABLE_NAME = "_PayOutransaction";
    public static final String COLUMN_ID   = "Id";

    private String id;


    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" + COLUMN_ID
            + " INTEGER )";


    public static payouts getPayout(String _id) {

        payouts payouts = new payouts();
        payouts.id = _id;

        return payouts;
    }


    public String getId() {
        return id;
    }





}
