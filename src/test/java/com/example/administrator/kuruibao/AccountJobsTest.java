/*
 * Robolectric tests that drive the account screens against CloudServer: login, automatic login
 * from saved credentials, registration with an SMS code and its countdown, password reset, the
 * agreement page, the main tabs, the push switch, the account page, feedback, and the about and
 * help pages. Each test gets its users from the inherited register and newPhone helpers. It then
 * taps and types through real activities and waits on toasts or finishing screens, because replies
 * arrive asynchronously. The state shared between steps is the "info" preferences file, which
 * holds the saved phone and password hash, MyApp's phone and user id, and the codes CloudServer
 * records per phone.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.PersonalCenter_About;
import com.example.administrator.kuruibao.app.PersonalCenter_Set;
import com.example.administrator.kuruibao.app.Set;
import com.example.administrator.kuruibao.app.SetUserFanKui;
import com.example.administrator.kuruibao.app.SetXiuGaiPassWord;
import com.example.administrator.kuruibao.app.SetZhangHaoSet;
import com.example.administrator.kuruibao.app.UserXieYi;
import com.example.administrator.kuruibao.utils.MD5Utils;
import com.example.administrator.kuruibao.utils.RequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends JobSupport {

    @Test
    public void launcherOpensTheLoginPageWhichAnswersEachLoginReply() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // Clearing the saved credentials keeps the launcher screen from logging in by itself, as
        // the next test shows it does when they are present.
        info().edit().clear().commit();
        // Resolves the launcher activity through the package manager, so the check covers the
        // manifest's launcher entry and not just a class name.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(Register_Phone.class.getName(), name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Register_Phone login = Robolectric.buildActivity(Register_Phone.class, main).setup().get();
        // Page 0 of the pager holds the login fields; the register fields need a tap on
        // register_zhuce first.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.register_viewpager)).getCurrentItem());

        // The agreement box shows ticked while login goes ahead; a tap unticks it and login waits.
        View box = login.findViewById(R.id.registerphone_ig_check);
        assertEquals(login.getColor(R.color.acc_check_on), shown(box));
        tap(login, R.id.registerphone_ig_check);
        assertEquals(login.getColor(R.color.acc_check_off), shown(box));
        // The refusal is asserted right away without waiting, so it comes from the screen itself
        // before any server reply.
        logIn(login, phone, "secret1");
        assertEquals("请阅读协议", ShadowToast.getTextOfLatestToast());
        // Ticking the box again lets the following logins reach the server.
        tap(login, R.id.registerphone_ig_check);

        // Each refusal is waited for as a toast, and the page stays usable for the next attempt.
        logIn(login, phone, "wrong");
        waitForToast("密码错误");
        logIn(login, newPhone(), "secret1");
        waitForToast("用户不存在");
        logIn(login, phone, "secret1");
        waitFor("the main screen", finishing(login));
        // The saved password is the MD5 hash of the typed one, never the plain text.
        assertEquals(new MD5Utils().MD5("secret1"), info().getString("password", null));
        next(login, MainActivity.class);
    }

    @Test
    public void savedCredentialsLogInAgainAndOpenTheMainScreenOnce() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // With MyApp's phone and user id cleared but the preferences still filled by register,
        // only the login screen's own start can log the user in again.
        app().setPhone(null);
        app().setUserid(0);
        Register_Phone login = Robolectric.buildActivity(Register_Phone.class).setup().get();
        waitFor("the login reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the user id is set by the reply, and the screen
                // finishes when it opens the main screen.
                return app().getUserid() != 0 && login.isFinishing();
            }
        });
        assertEquals(phone, app().getPhone());
        // Exactly one main screen start guards against the automatic login opening it twice.
        assertEquals(1, mainScreensStarted(login));

        // A wrong saved password stays on the login page.
        info().edit().putString("password", "wrong").commit();
        Register_Phone again = Robolectric.buildActivity(Register_Phone.class).setup().get();
        waitForToast("密码错误");
        assertFalse(again.isFinishing());
        assertEquals(0, mainScreensStarted(again));
    }

    @Test
    public void registerSendsACodeCountsDownAndRefusesBadAndTakenPhones() throws Exception {
        // Keeps the digits of a new phone after the first three and puts "181" in front of them.
        String phone = "181" + newPhone().substring(3);
        Register_Phone login = Robolectric.buildActivity(Register_Phone.class).setup().get();
        tap(login, R.id.register_zhuce);
        TextView send = (TextView) login.findViewById(R.id.register_tv_send);
        type(login, R.id.register_et_password, "secret1");
        // A seven-digit number is refused before any code is sent, and the send label stays
        // enabled.
        type(login, R.id.register_et_phone, "1380000");
        tap(login, R.id.register_tv_send);
        assertEquals("请输入正确的手机号或者验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        type(login, R.id.register_et_phone, phone);
        String label = send.getText().toString();
        tap(login, R.id.register_tv_send);
        // One second of main-looper time into a countdown that starts near 60 gives a label such
        // as 59 seconds, hence the pattern "5\d".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.getText().toString().matches("5\\d秒后重新获取"));
        assertFalse(send.isEnabled());
        // A null old value accepts any code that CloudServer has recorded for the phone.
        waitForCode(phone, null);
        settle();
        // Sixty more seconds run the countdown out, restoring the original label and enabling the
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(label, send.getText().toString());
        assertTrue(send.isEnabled());

        // The server checks the code: it is not sent back to the phone.
        type(login, R.id.register_et_code, "0000");
        tap(login, R.id.viewpager_register);
        waitForToast("验证码错误");
        type(login, R.id.register_et_code, CloudServer.lastCode(phone));
        // A correct code with a malformed number is still refused, this time by the phone check.
        type(login, R.id.register_et_phone, "1380000");
        tap(login, R.id.viewpager_register);
        waitForToast("非有效手机号码");
        type(login, R.id.register_et_phone, phone);
        // The password typed last is the one registered.
        type(login, R.id.register_et_password, "secret9");
        tap(login, R.id.viewpager_register);
        waitFor("the main screen", finishing(login));
        next(login, MainActivity.class);
        assertEquals(new MD5Utils().MD5("secret9"), info().getString("password", null));

        // Cleared again so the second screen does not log straight in as the user registered just
        // now.
        info().edit().clear().commit();
        Register_Phone again = Robolectric.buildActivity(Register_Phone.class).setup().get();
        tap(again, R.id.register_zhuce);
        type(again, R.id.register_et_phone, phone);
        type(again, R.id.register_et_password, "secret2");
        // Remembering the previous code makes waitForCode wait for the new one instead of
        // returning the code left by the first registration.
        String old = CloudServer.lastCode(phone);
        tap(again, R.id.register_tv_send);
        waitForCode(phone, old);
        settle();
        type(again, R.id.register_et_code, CloudServer.lastCode(phone));
        tap(again, R.id.viewpager_register);
        waitForToast("手机号已存在，不能注册");
        // After the refusal, the number is carried over into the login page's phone field.
        assertEquals(phone, ((TextView) again.findViewById(R.id.login_et_phone)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndLogsIn() throws Exception {
        // A number starting with "17" built from a new phone's digits after the first two.
        String phone = "17" + newPhone().substring(2);
        register(phone, "secret1");
        info().edit().clear().commit();
        Register_Phone login = Robolectric.buildActivity(Register_Phone.class).setup().get();
        tap(login, R.id.register_forgetpassword);
        ForgetPassWord forget = next(login, ForgetPassWord.class);
        // A five-digit number is refused synchronously, before any code request.
        type(forget, R.id.pwd_et_phone, "12345");
        tap(forget, R.id.pwd_tv_sendcode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pwd_et_phone, phone);
        // As in registration, the code from register is remembered so that only a freshly sent one
        // counts.
        String old = CloudServer.lastCode(phone);
        tap(forget, R.id.pwd_tv_sendcode);
        waitForCode(phone, old);
        settle();
        type(forget, R.id.pwd_et_code, CloudServer.lastCode(phone));
        // An empty new password sends nothing.
        tap(forget, R.id.registerphone_tv_register);
        // settle lets any request the tap might have made run, so the check below that the screen
        // is still open holds.
        settle();
        assertFalse(forget.isFinishing());
        type(forget, R.id.pwd_et_pwd, "newpass");
        // A valid new password with a wrong code is refused by the server, and the screen stays
        // open.
        type(forget, R.id.pwd_et_code, "0000");
        tap(forget, R.id.registerphone_tv_register);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        type(forget, R.id.pwd_et_code, CloudServer.lastCode(phone));
        tap(forget, R.id.registerphone_tv_register);
        waitFor("the main screen", finishing(forget));
        next(forget, MainActivity.class);
        assertEquals(phone, app().getPhone());
    }

    @Test
    public void agreementPageOpensFromTheLoginPageAndCloses() throws Exception {
        Register_Phone login = Robolectric.buildActivity(Register_Phone.class).setup().get();
        tap(login, R.id.register_ll_check);
        UserXieYi page = next(login, UserXieYi.class);
        tap(page, R.id.add_rl_fh);
        assertTrue(page.isFinishing());
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_vp);
        int[] tabs = {R.id.main_ll_map, R.id.main_ll_track, R.id.main_ll_wifi, R.id.main_ll_detection};
        // Expected pager pages in tab order: map gives page 1, track 2, wifi 3 and detection 0.
        int[] shown = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertEquals(shown[i], pages.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // The loop ends on the detection tab, so this shows that selecting one tab clears the
        // others.
        assertFalse(main.findViewById(R.id.main_ll_wifi).isSelected());
        // Back leaving the recorder's full screen first: RecorderJobsTest.fullScreenGoesBackWithTheButtonAndTheBackKey.
    }

    @Test
    public void pushSwitchIsKeptAcrossOpenings() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        PersonalCenter_Set set = settings(main);
        // A new user starts with the push switch off.
        assertFalse(((Switch) set.findViewById(R.id.iv_tuis)).isChecked());
        tap(set, R.id.iv_tuis);
        // Leaving through the back row finishes the settings screen, so the next settings() builds
        // a fresh one that must read the stored state.
        tap(set, R.id.add_rl_fh);
        assertTrue(set.isFinishing());
        set = settings(main);
        assertTrue(((Switch) set.findViewById(R.id.iv_tuis)).isChecked());
        tap(set, R.id.iv_tuis);
        // Switching push off sets the "stopped" static field of the JPushInterface class on the
        // test classpath.
        assertEquals(true, ReflectionHelpers.getStaticField(JPushInterface.class, "stopped"));
        assertFalse(((Switch) settings(main).findViewById(R.id.iv_tuis)).isChecked());
    }

    @Test
    public void accountPageMasksThePhoneChangesThePasswordAndLogsOut() throws Exception {
        String phone = newPhone();
        PersonalCenter_Set set = settings(register(phone, "secret1"));
        tap(set, R.id.set_zhanghao_set);
        SetZhangHaoSet account = next(set, SetZhangHaoSet.class);
        // The first three digits, four asterisks, then the digits from index 7 on; "13800001234"
        // shows as "138****1234".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) account.findViewById(R.id.user_phone)).getText().toString());

        tap(account, R.id.set_xiugai_password);
        SetXiuGaiPassWord change = next(account, SetXiuGaiPassWord.class);
        // Captured before the request, this code is then used as the wrong code.
        String old = CloudServer.lastCode(phone);
        tap(change, R.id.set_password_yanzhengma);
        waitForCode(phone, old);
        settle();
        type(change, R.id.et_password, "newpass");
        type(change, R.id.et_passwords, "newpass");
        tap(change, R.id.bt_xiugaimima);
        // With no code typed, the screen refuses synchronously and leaves the button unselected.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(change.findViewById(R.id.bt_xiugaimima).isSelected());
        type(change, R.id.set_password_et, old);
        tap(change, R.id.bt_xiugaimima);
        waitForToast("验证码错误请重新输入");
        type(change, R.id.set_password_et, CloudServer.lastCode(phone));
        // Emptying both password fields checks the missing-password refusal once the code is
        // right.
        type(change, R.id.et_password, "");
        type(change, R.id.et_passwords, "");
        tap(change, R.id.bt_xiugaimima);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password, "newpass");
        // Passwords differing in one character are refused as a mismatch before anything is sent.
        type(change, R.id.et_passwords, "newpasx");
        tap(change, R.id.bt_xiugaimima);
        assertEquals("两次输入密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_passwords, "newpass");
        tap(change, R.id.bt_xiugaimima);
        waitForToast("修改成功");
        // A successful change finishes the change screen and returns to the account page.
        assertTrue(change.isFinishing());

        tap(account, R.id.set_bt_exit);
        // Logging out empties the whole "info" file, so the login screen it opens has no saved
        // credentials and stays open.
        assertTrue(info().getAll().isEmpty());
        Register_Phone login = next(account, Register_Phone.class);
        assertFalse(login.isFinishing());
        // The old password now fails and only the changed one logs in.
        logIn(login, phone, "secret1");
        waitForToast("密码错误");
        logIn(login, phone, "newpass");
        waitFor("the main screen", finishing(login));
        next(login, MainActivity.class);
    }

    @Test
    public void feedbackIsSentAndItsErrorRepliesShow() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        // The feedback cases run for a user that has a default car.
        giveDefaultCar();
        String[][] cases = {{"车很好用", "提交成功"}, {"", "反馈内容不能为空"}, {"<b>", "内容包含非法字符"},
                {new String(new char[201]).replace('\0', '长'), "内容不能超过200个字"}};
        PersonalCenter_Set set = settings(main);
        for (String[] c : cases) {
            tap(set, R.id.set_userfankui);
            // Each send finishes the feedback screen, so every case opens a new one.
            SetUserFanKui feedback = next(set, SetUserFanKui.class);
            assertFalse(feedback.findViewById(R.id.fankui_fasong).isEnabled());
            // Typing "x" before the case's text means even the empty case has changed the text,
            // which enables the send button.
            type(feedback, R.id.et_fankui, "x");
            type(feedback, R.id.et_fankui, c[0]);
            assertTrue(feedback.findViewById(R.id.fankui_fasong).isEnabled());
            tap(feedback, R.id.fankui_fasong);
            waitForToast(c[1]);
            assertTrue(feedback.isFinishing());
        }
    }

    @Test
    public void aboutAndHelpPagesOpenFromTheDrawerAndClose() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        tap(main, R.id.ll_personal_center_about);
        PersonalCenter_About about = next(main, PersonalCenter_About.class);
        tap(about, R.id.add_rl_fh);
        assertTrue(about.isFinishing());
        PersonalCenter_Set set = settings(main);
        tap(set, R.id.set_bangzhu);
        Set help = next(set, Set.class);
        tap(help, R.id.add_rl_fh);
        assertTrue(help.isFinishing());
    }

    private static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences info() {
        // The preferences file where login stores the phone and the password hash, as the
        // assertions in these tests read it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /** How many main screens were started since the last look (other screens are skipped). */
    private static int mainScreensStarted(Activity from) {
        int mains = 0;
        // Each call drains the started-activity queue, so a later call counts only activities
        // started after it.
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Other started screens are consumed but not counted.
            mains += MainActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        return mains;
    }

    private static int shown(View box) {
        // Takes the drawable for the box's current state, which the cast requires to be a
        // GradientDrawable, and reads its default fill colour.
        return ((GradientDrawable) box.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Only types and taps; callers wait for the toast or the finishing screen themselves.
     */
    private static void logIn(Register_Phone login, String phone, String password) throws Exception {
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, password);
        tap(login, R.id.register_login);
    }

    /** Waits until a code other than old has been sent to the phone. */
    private static void waitForCode(final String phone, final String old) throws Exception {
        waitFor("a new code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = CloudServer.lastCode(phone);
                // Null means nothing was sent yet; equal to old means the code seen before is
                // still the latest one.
                return code != null && !code.equals(old);
            }
        });
    }

    /** The drawer's settings row of the detection tab. */
    private static PersonalCenter_Set settings(MainActivity main) {
        tap(main, R.id.ll_personal_center_set);
        return next(main, PersonalCenter_Set.class);
    }

    /** Adds a car for the logged-in user and makes it the default, as the car screens do. */
    private static void giveDefaultCar() throws Exception {
        final int userid = app().getUserid();
        // reply hands the request a callback and returns its reply text, read here as the new
        // car's id; the plate is "粤B" followed by the user's phone from index 6.
        final int car = Integer.parseInt(reply(cb -> RequestUtils.getAddCar(userid, "860000000000002", "粤B" + app().getPhone().substring(6), 1, 1, 1, cb)));
        // Making the car the default is expected to answer "1".
        assertEquals("1", reply(cb -> RequestUtils.getCarSetfirst(userid, car, cb)));
    }
}
