/*
 * Resolves the main screen from the manifest's launcher entry through the package manager, rather
 * than naming a class, so it follows whichever activity is declared. It then prints three of that
 * screen's texts through UserInterfaceTest.text.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import in.arrowwing.scratchcash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start, not one of the tests: launches the app's launcher activity under Robolectric, as Android's
// launcher would, and prints what the main screen shows. Run: mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which
        // makes the next line fail.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the texts are those a user first sees.
        Activity screen = Robolectric.buildActivity(main, launcher).setup().get();

        for (int id : new int[]{R.id.txtBalance, R.id.txtDayremaining, R.id.txtearnRs}) {
            System.out.println(UserInterfaceTest.text(screen, id));
        }
    }
}
