/*
 * Activity that only inflates the user_interface layout; it binds no views and sets no listeners.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.arrowwing.scratchcash.R;

public class reedm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);

    }
}
