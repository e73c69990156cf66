/*
 * Host stand-in, not a test: starts the app the way Android does, here under Robolectric, against the
 * stand-in PuzzleServer, and prints what the puzzle list shows. The README's start command runs it;
 * the plain test run leaves it out. Its helpers are the host's part, which the tests use too.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talravan.cengelbulmaca.R;

import java.io.IOException;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Starts the stand-in server with this many puzzles and points the JVM's HTTP and HTTPS at it. */
    public static PuzzleServer startServer(int puzzles) throws IOException {
        PuzzleServer server = new PuzzleServer(puzzles);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.proxyPort());
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
        return server;
    }

    /** Starts the manifest's LAUNCHER activity. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that an intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, for at most 30 seconds, until the app starts an activity; returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /** Lets the app's threads work for a while, running the main looper meanwhile. */
    public static void idle(int millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void printPuzzleList() throws Exception {
        PuzzleServer server = startServer(6);
        try {
            launch();
            Activity list = start(nextStarted());
            ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.scrollView1)).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof ViewGroup) {
                    ViewGroup row = (ViewGroup) rows.getChildAt(i), text = (ViewGroup) row.getChildAt(0);
                    System.out.println(((TextView) text.getChildAt(0)).getText() + " | " + ((TextView) text.getChildAt(1)).getText()
                            + " | [" + ((Button) row.getChildAt(1)).getText() + "]");
                }
            }
        } finally {
            server.stop();
        }
    }
}
