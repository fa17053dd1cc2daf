/*
 * Describes the _transaction table, one row per saved scratch with day, month, year, a shared flag
 * and an amount, together with its CREATE TABLE SQL. getTransaction builds a row object stamped
 * with the current date.
 */
package dorlaren.scratchscash.scratchwinapp;

import java.util.Calendar;

public class transactions {


    // transaction master table columns...
    public static final String TABLE_NAME = "_transaction";
    public static final String COLUMN_ID   = "id";
    public static final String COLUMN_DD   = "_DATE";
    public static final String COLUMN_MM   = "_MONTH";
    public static final String COLUMN_YY   = "_YEAR";
    public static final String COLUMN_Shared   = "Shared";
    public static final String COLUMN_Amount   = "Amount";



    private int id;
    private int DD;  //transaction_date
    private int MM;  //transaction_date
    private int YY;  //transaction_date
    private int Shared;
    private int Amount;





    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (" + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_DD + " INTEGER ,"
            + COLUMN_MM + " INTEGER ,"
            + COLUMN_YY   + " INTEGER ,"
            + COLUMN_Shared + " INTEGER ,"
            + COLUMN_Amount + " INTEGER "
            + ")";




    /**
     * Stamps the object from the device's current Calendar. Calendar.MONTH counts from 0, so a
     * March date stores MM as 2. The id field is never set here, so getId returns 0 on these
     * objects; rows in the table get their ids through AUTOINCREMENT.
     */
    public static transactions getTransaction(int _amount,int _shared) {

        transactions trans = new transactions();
        Calendar cal = Calendar.getInstance();
        trans.DD = cal.get(Calendar.DAY_OF_MONTH);
        trans.MM = cal.get(Calendar.MONTH);
        trans.YY = cal.get(Calendar.YEAR);
        trans.Amount = _amount;
        trans.Shared = _shared;

        return trans;
    }

    public  int getId()
    {
        return id;
    }
    public  int getDD()
    {
        return DD;
    }
    public  int getMM()
    {
        return MM;
    }
    public  int getYY()
    {
        return YY;
    }
    public  int getAmount()
    {
        return Amount;
    }
    public  int getShared()
    {
        return Shared;
    }


}
