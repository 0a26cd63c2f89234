// The phone's launcher, for Robolectric (the host that runs the app here): it fills the contacts
// provider stand-in from stubs/data/contacts.txt, starts the server stand-ins with the ported numbers
// of stubs/data/ported.txt, opens the activity that the manifest names for the launcher, and prints
// the rows of the first screen. Run it as the README says.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.apk.ac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        ContactsProviderStub.install().load("stubs/data/contacts.txt");
        LocalServers.start(new AppServerStub(), new PortabilityRegisterStub().load("stubs/data/ported.txt"));
        Activity activity = launch();
        idleUntil(() -> activity.findViewById(R.id.list) != null);
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.txtDisplayName) + " | " + text(row, R.id.txtPhone) + " | " + text(row, R.id.txtCode));
        }
    }

    /** Opens the launcher activity of the manifest, as a phone's launcher does. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> main = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Runs the main looper, with time for the app's background work, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
