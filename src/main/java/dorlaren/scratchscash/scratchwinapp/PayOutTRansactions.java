/*
 * Lists every stored payout id, oldest first, one line each in listPayouts, using a plain string
 * adapter built from DatabaseHelper.getAllPayouts.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import in.arrowwing.scratchcash.R;

public class PayOutTRansactions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_out_transactions);

        List<String> ids = new ArrayList<>();
        // The list is read only once, in onCreate. Payouts stored while this screen is open appear
        // only after it is created again.
        for (payouts payout : new DatabaseHelper(this).getAllPayouts()) {
            ids.add(payout.getId());
        }
        ListView listPayouts = findViewById(R.id.listPayouts);
        listPayouts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ids));
    }
}
