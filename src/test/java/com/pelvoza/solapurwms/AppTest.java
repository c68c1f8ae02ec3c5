/*
 * Base class for Robolectric tests that drive the app's screens against a local ApiServer. Before
 * each test it starts a fresh server and points the "solapurwms.baseUrl" property at its port;
 * APIClient.getClient reads that property each time it builds a client. The helpers open screens
 * from intents, sign in through the login form, and wait on the main looper for server answers.
 * They also lay out lists so that row holders exist before they are read or clicked.
 */
package com.pelvoza.solapurwms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.solapurwms.Activity.Activity_UserLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Runs the app under Robolectric against the stand-in server of stubs/, started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is created for each test in startServer and stopped in stopServer.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        // The property must be set before any screen builds its Retrofit client, because getClient
        // reads it on every build. The port is asked of the server, because 0 is passed to its
        // constructor.
        System.setProperty("solapurwms.baseUrl", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A device with no mobile radio, connected over wifi. */
    protected static void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile entry and marking wifi as connected lets a test check that a screen
        // loads when only wifi is up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // There are at most 200 rounds; each one idles the main looper, checks the condition, and
        // sleeps 25 ms. That gives about 5 s of sleep before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling comes before the check, so a condition that becomes true as soon as queued
            // tasks run passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Opens the screen an intent names, as the app would. */
    protected static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class is loaded and must be an Activity
        // subclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through creation to a resumed, visible state, as a launch
        // would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Activity open(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With null extras, the screen opens with an intent that carries no extras.
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent next(Activity activity) {
        // Each call removes one recorded started-activity intent and returns it, or null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fills the launcher's sign-in form and sends it. */
    protected static Activity login(String userName, String password) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The while loop above empties the recorded intents first, so the intent later taken after
        // sign-in is the one this login starts.
        Activity login = open(Activity_UserLogin.class, null);
        ((EditText) login.findViewById(R.id.edttxt_username)).setText(userName);
        ((EditText) login.findViewById(R.id.edttxt_password)).setText(password);
        // The click only sends the form; the answer arrives later on the main looper, which
        // callers wait on.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in and returns the screen the launcher opens. */
    protected static Intent signIn(String userName, String password) {
        Activity login = login(userName, password);
        // Sign-in counts as done only once the login screen is finishing; next then returns the
        // screen it opened.
        waitFor(login::isFinishing);
        return next(login);
    }

    protected static Intent extras(Object... pairs) {
        Intent intent = new Intent();
        // Arguments come in key-value pairs: extras("A", 1, "B", "x") puts an int extra A=1 and a
        // string extra B="x". An odd count or a value that is neither Integer nor String throws.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) intent.putExtra((String) pairs[i], (Integer) pairs[i + 1]);
            else intent.putExtra((String) pairs[i], (String) pairs[i + 1]);
        }
        return intent;
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The list once the server's answer is shown in it, laid out. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // The adapter is set only once the server's answer has arrived, so its presence marks the
        // list as loaded.
        waitFor(() -> rv.getAdapter() != null);
        // An exact 480×4000 measure and layout makes RecyclerView create holders for the rows that
        // fit; rows outside that height would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    protected static List<String> texts(RecyclerView rv, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The row at each position must have been laid out by list, otherwise
            // findViewHolderForAdapterPosition gives null.
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static List<String> names(Activity activity, int id) {
        // The list_txtview_tahsilname id is the one that the gmpt, village and vasti rows all bind
        // their names to.
        return texts(list(activity, id), R.id.list_txtview_tahsilname);
    }

    /** Clicks a list's item and returns the screen it opens. */
    protected static Intent click(Activity activity, int id, int position) {
        // The list is laid out again before the click so that the row at that position has a
        // holder.
        list(activity, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(activity);
    }

    protected static void assertShown(Activity activity, int id, String text) {
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }
}
