package com.example.administrator.kuruibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.kuruibao.utils.XUtilsCallBack;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import standin.CloudServer;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in servers, waiting for replies (xUtils answers on the main
 * looper from its own threads), the user's taps and typing, and a new user registered and logged
 * in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** How many toasts were shown before the last tap that no toast wait has followed; -1 if none. */
    private static int toastsBeforeTap;

    @Before
    public void startStandIns() {
        toastsBeforeTap = -1;
        StandIns.start();
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        return String.format("138%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Runs the main looper until the condition holds, for up to 15 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for half a second, for a reply that shows nothing when it arrives. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Waits for a toast with this text: the latest one, or one shown since the last tap began (a fast
     * reply shows its toast within the tap) or since the wait began, even if another toast (a slow
     * reply from another tab) came after it.
     */
    protected static void waitForToast(final String text) throws Exception {
        final int from = toastsBeforeTap < 0 ? ShadowToast.shownToastCount() : toastsBeforeTap;
        toastsBeforeTap = -1;
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = toastTexts();
                return shown.subList(from, shown.size()).contains(text) || text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The text of every toast shown so far, oldest first. */
    protected static List<String> toastTexts() {
        List<String> texts = new ArrayList<String>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // ShadowToast keeps each toast's text in a field of its own and shows only the latest's.
            texts.add(ReflectionHelpers.<String>getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to tap", view);
        toastsBeforeTap = ShadowToast.shownToastCount();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that this one started last, as Android would, and checks its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Set-up, not a job: sends one request through the app's RequestUtils and waits for its reply. */
    protected static String reply(Consumer<XUtilsCallBack> request) throws Exception {
        final String[] reply = new String[1];
        request.accept(new XUtilsCallBack() {
            @Override
            public void onAfterSuccessOk(String data) {
                reply[0] = data;
            }

            @Override
            public void onAfterFinished() {
            }
        });
        waitFor("the reply", () -> reply[0] != null);
        return reply[0];
    }

    /** Registers a new user on the login screen's register page, which then logs in. */
    protected static MainActivity register(String phone, String password) throws Exception {
        final Register_Phone login = Robolectric.buildActivity(Register_Phone.class).setup().get();
        tap(login, R.id.register_zhuce);
        type(login, R.id.register_et_phone, phone);
        type(login, R.id.register_et_password, password);
        tap(login, R.id.register_tv_send);
        waitFor("the verification code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudServer.lastCode(phone) != null;
            }
        });
        settle();
        type(login, R.id.register_et_code, CloudServer.lastCode(phone));
        tap(login, R.id.viewpager_register);
        waitFor("the main screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, MainActivity.class);
    }
}
