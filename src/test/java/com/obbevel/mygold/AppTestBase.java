/*
 * Shared setup for the tests. Before a test class, it starts the backend replacement and passes
 * its address through the backend.url system property. After each test, it waits for the HTTP
 * client's calls to finish. waitFor is the one polling loop that login, signedIn and waitForServer
 * all build on: it moves the main looper forward in steps of looper time while sleeping real time,
 * so both posted UI work and background network threads can progress.
 */
package com.obbevel.mygold;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.NetworkHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the program's tests share: the backend replacement and waiting on the main looper. */
public abstract class AppTestBase {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Before Robolectric creates the Application, whose onCreate builds the Retrofit client.
        System.setProperty("backend.url", Backend.start());
    }

    /**
     * Gives the HTTP client's running calls up to 400 naps of 25 ms, about 10 s, to end; after
     * that the next test starts whether or not they have.
     */
    @After
    public void letTheRequestsAnswer() throws InterruptedException {
        // A request still running when a test ends would answer on the next test's main looper, while
        // Robolectric sets that test up without an application, and lay out the old screen there.
        // The looper is not idled here, which an endless animation would keep busy.
        for (int i = 0; i < 400 && NetworkHelper.getHttpClient().dispatcher().runningCallsCount() > 0; i++) Thread.sleep(25);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Each of up to 800 rounds runs 100 ms of main-looper time and sleeps 25 ms for background
     * threads. That allows about 80 s of looper time and 20 s of wall time. The final assert fails
     * the test if the condition never held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the server's answer to hold, asking again each time. */
    public static void waitForServer(Callable<Boolean> done) throws InterruptedException {
        waitFor(() -> {
            try {
                return done.call();
            } catch (Exception e) {
                // A throwing check counts as not yet, so a failed request or a missing item is
                // asked again until waitFor's time runs out.
                return false;
            }
        });
    }

    public static <T extends BaseActivity> T login(T screen) throws InterruptedException {
        // A request sent signed out that answers 401 after the sign-in is taken by the app's interceptor as a
        // logout, which clears the new token: once the requests have answered, the user signs in again.
        int tries = 0;
        do {
            screen.loginWithDevice();
            // Waits for both the screen's flag and every HTTP call, so a late 401 has already been
            // handled before hasBaseLogged is read.
            waitFor(() -> !screen.loggingIn && NetworkHelper.getHttpClient().dispatcher().runningCallsCount() == 0);
        } while (!AppServer.hasBaseLogged() && ++tries < 3);
        assertTrue(AppServer.hasBaseLogged());
        return screen;
    }

    public static MainActivityV2 signedIn() throws InterruptedException {
        MainActivityV2 main = login(Robolectric.buildActivity(MainActivityV2.class).setup().get());
        // The login's tab list then builds the tab bar and opens its default tab: a tab opened before that would be hidden.
        waitFor(() -> main.currentFragment != null);
        return main;
    }

    public static Intent intent(Class<?> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras alternate key and value: intent(c, "a", "1") puts extra a with value "1".
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }
}
