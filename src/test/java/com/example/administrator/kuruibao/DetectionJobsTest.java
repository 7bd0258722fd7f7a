/*
 * Drives MainActivity's detection page end to end under Robolectric. Each test registers a fresh
 * user through JobSupport, adds cars with RequestUtils calls whose replies it waits for, then
 * builds a new MainActivity with restart() so the page loads what the server now holds. The check
 * helpers tap the check row and move the main looper's clock past the result and saving delays.
 * lastCheckCommand and polls read back what CloudServer recorded, and the IMEI given to a car
 * decides how the server answers, so the tests compare the page's texts, colours and started
 * screens against those answers.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.app.FaDongJiActivity;
import com.example.administrator.kuruibao.app.KongZhiActivity;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.PersonalCenter_About;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage_Add;
import com.example.administrator.kuruibao.app.PersonalCenter_Head;
import com.example.administrator.kuruibao.app.PersonalCenter_Set;
import com.example.administrator.kuruibao.app.QiTaActivity;
import com.example.administrator.kuruibao.app.ShaCheActivity;
import com.example.administrator.kuruibao.fragment.CarMsg;
import com.example.administrator.kuruibao.fragment.DetectionFragment;
import com.example.administrator.kuruibao.utils.RequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetectionJobsTest extends JobSupport {

    /**
     * Each IMEI picks a server behaviour the tests depend on: fault codes in five systems, a clean
     * result, a terminal refused on activation, and a check that returns no result.
     */
    private static final String FAULTS = "860000000000001", NO_FAULTS = "860000000000002", OFFLINE = "860000000000003", NOT_READY = "860000000000004";

    @Test
    public void plateOfTheDefaultCarAndSwitchingItFromThePopup() throws Exception {
        // userWithCars fills this array with the plates it makes, and index 0 is the default car
        // because only the first car gets qiche_setfirst.
        String[] plates = new String[2];
        final View page = detection(userWithCars(plates, FAULTS, NO_FAULTS));
        waitForText(page, R.id.main_carno, plates[0]);
        page.findViewById(R.id.main_carno).performClick();
        // popup() reads the application's latest popup window, so it is null until the tap builds
        // one.
        waitFor("the plate popup", () -> popup() != null && popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.main_carno_list);
        // One row per car added.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(plates[1], ((TextView) row.findViewById(R.id.pop_list_name)).getText().toString());
        // The page's plate changes as soon as the row is picked, before the server's confirmation
        // toast arrives.
        list.performItemClick(row, 1, 1);
        assertEquals(plates[1], text(page, R.id.main_carno));
        waitForToast("设置成功");
        assertFalse(popup().isShowing());
        // The choice is stored on the server, so a freshly built MainActivity starts on the second
        // plate.
        waitForText(detection(restart()), R.id.main_carno, plates[1]);
    }

    @Test
    public void checkOfACarWithFaultsFlagsTheRowsScoresAndIsShownAgainAtTheNextStart() throws Exception {
        View page = detection(userWithCars(new String[1], FAULTS));
        check(page, "车辆状态较差");
        // An activated car's check sends 50; the offline and rebound cases below send 101.
        assertEquals("50", lastCheckCommand());
        // five codes P, P, C, B, U: 100 - (5 * 5 + 5)
        assertEquals("70", text(page, R.id.tijian_fen));
        assertEquals(Color.parseColor("#FF86A3"), ((TextView) page.findViewById(R.id.main_tijianxushu)).getCurrentTextColor());
        // All four rows are flagged because the five codes span the P, C, B and U systems.
        for (int id : new int[]{R.id.main_tv_fadongji, R.id.main_tv_shache, R.id.main_tv_kongzhi, R.id.main_tv_qita}) {
            assertEquals("存在问题", text(page, id));
        }
        // check() waits out the saving pass, so a new start reads the stored score and band back.
        View again = detection(restart());
        assertEquals("70", text(again, R.id.tijian_fen));
        assertEquals("车辆状态较差", text(again, R.id.main_tijianxushu));
        assertEquals("存在问题", text(again, R.id.main_tv_fadongji));
    }

    @Test
    public void checkOfACarWithoutFaultsGivesFullMarks() throws Exception {
        View page = detection(userWithCars(new String[1], NO_FAULTS));
        check(page, "车辆状态优秀");
        assertEquals("100", text(page, R.id.tijian_fen));
        assertEquals(Color.parseColor("#7CF490"), ((TextView) page.findViewById(R.id.main_tijianxushu)).getCurrentTextColor());
        assertEquals("状态良好", text(page, R.id.main_tv_qita));
        // Clean rows are disabled, so tapping them opens no fault list.
        assertFalse(page.findViewById(R.id.main_rl_fadongji).isEnabled());
    }

    @Test
    public void offlineTerminal() throws Exception {
        String[] plates = new String[1];
        View page = detection(userWithCars(plates, OFFLINE));
        // The refusal shows as a toast when the restarted page starts.
        waitForToast("终端不在线");
        page.findViewById(R.id.main_rl_jianche).performClick();
        // the registering start's no-car dialog is the latest until the check's comes
        waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "未绑定IMEI".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Active refused the offline terminal, so the car has no tboxid and the check sends 101
        assertEquals("101", lastCheckCommand());
        // After the dialog the check row is enabled again, so another check can be tapped.
        assertTrue(page.findViewById(R.id.main_rl_jianche).isEnabled());

        // A terminal that takes the check but has no result ready, activated (50) and rebound (101)
        final int userid = ((MyApp) RuntimeEnvironment.getApplication()).getUserid();
        // The plate reuses the first car's digits after its two-character prefix under a different
        // prefix; getAddCar replies with the new car's id.
        final int car = Integer.parseInt(reply(cb -> RequestUtils.getAddCar(userid, NOT_READY, "粤C" + plates[0].substring(2), 1, 101, 10101, cb)));
        // Made the default so the restarted page checks this car, not the offline one.
        reply(cb -> RequestUtils.getCarSetfirst(userid, car, cb));
        reply(cb -> RequestUtils.getActive(userid, car, cb));
        // Activated but not rebound: the check sends 50 and finds no result.
        noResult(detection(restart()));
        assertEquals("50", lastCheckCommand());
        // Rebinding makes the next check send 101 again.
        reply(cb -> RequestUtils.getRebind(userid, NOT_READY, car, cb));
        noResult(detection(restart()));
        assertEquals("101", lastCheckCommand());
    }

    @Test
    public void eachFlaggedRowOpensItsFaultCodes() throws Exception {
        MainActivity main = userWithCars(new String[1], FAULTS);
        // Rebound, the car's T-box is not yet activated: the check sends 101 and its rows open too.
        final int userid = ((MyApp) main.getApplication()).getUserid();
        // getCarList replies with a JSON array; the only car's qicheid is taken from its first
        // element.
        final int car = JSON.parseArray(reply(cb -> RequestUtils.getCarList(userid, cb))).getJSONObject(0).getIntValue("qicheid");
        reply(cb -> RequestUtils.getRebind(userid, FAULTS, car, cb));
        main = restart();
        View page = detection(main);
        check(page, "车辆状态较差");
        assertEquals("101", lastCheckCommand());
        assertEquals("存在问题", text(page, R.id.main_tv_shache));
        // Even with the 101 check the braking row opens its single code.
        faults(main, page, R.id.main_rl_shache, ShaCheActivity.class, "1", "C0035", "左前轮速传感器电路故障");

        // Once activated the same car yields all four rows; the engine row has two codes, and
        // faults checks only the first code's text.
        reply(cb -> RequestUtils.getActive(userid, car, cb));
        main = restart();
        page = detection(main);
        check(page, "车辆状态较差");
        faults(main, page, R.id.main_rl_fadongji, FaDongJiActivity.class, "2", "P0301", "1缸检测到失火", "P0420");
        faults(main, page, R.id.main_rl_shache, ShaCheActivity.class, "1", "C0035", "左前轮速传感器电路故障");
        faults(main, page, R.id.main_rl_kongzhi, KongZhiActivity.class, "1", "B1318", "蓄电池电压低");
        faults(main, page, R.id.main_rl_qita, QiTaActivity.class, "1", "U0100", "与发动机控制模块通信丢失");
    }

    @Test
    public void liveReadingsFollowTheMonitoringCommand() throws Exception {
        // The car is added while the app runs: the next monitoring command, 10 minutes on, finds it.
        String phone = newPhone();
        MainActivity main = register(phone, "secret1");
        View page = detection(main);
        waitForText(page, R.id.main_carno, "未添加车辆");
        // Lets the start's silent replies finish before the car is added behind the app's back.
        settle();
        final int userid = ((MyApp) main.getApplication()).getUserid();
        final String car = reply(cb -> RequestUtils.getAddCar(userid, FAULTS, "粤B" + phone.substring(6), 1, 101, 10101, cb));
        reply(cb -> RequestUtils.getCarSetfirst(userid, Integer.parseInt(car), cb));
        reply(cb -> RequestUtils.getActive(userid, Integer.parseInt(car), cb));
        // Ten minutes on the looper's clock fire the next monitoring command, which now finds the
        // new car.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitForText(page, R.id.tv_youhao, "8.3");
        assertEquals("12.6", text(page, R.id.tv_dianya));
        assertEquals("88", text(page, R.id.tv_shuiwen));
        // The monitoring command carries groupid rather than commandtype.
        assertEquals("1", CloudServer.commands().get(CloudServer.commands().size() - 1).getString("groupid"));
        // Each later command restarts the one loop of readings, a request every 10 s.
        final int started = polls(car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // 600 s at one request per 10 s gives 60, and the restarted loop's first request makes 61.
        waitFor("the next command's readings", () -> polls(car) >= started + 61);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 20 s more at the same rate adds two requests.
        waitFor("two more readings", () -> polls(car) >= started + 63);
        settle();
        // Settling and still counting exactly 63 shows one loop runs; a second loop left over from
        // the first command would add more.
        assertEquals(started + 63, polls(car));
        // A tab far enough away drops the page's view and its loop; coming back starts both again.
        tap(main, R.id.main_ll_track);
        final int left = polls(car);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        // No request arrives for this car while the page is away, even over three would-be
        // intervals.
        assertEquals(left, polls(car));
        tap(main, R.id.main_ll_detection);
        // Coming back rebuilds the view and the loop, so the readings appear again.
        waitForText(detection(main), R.id.tv_youhao, "8.3");
    }

    @Test
    public void drawerLinks() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        View page = detection(main);
        // Opens the drawer whose items are tapped below.
        page.findViewById(R.id.detection_top_set).performClick();
        page.findViewById(R.id.iv_center_head).performClick();
        Intent head = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenter_Head.class.getName(), head.getComponent().getClassName());
        // Returning a nickname from the head screen updates the drawer's name label.
        shadowOf(main).receiveResult(head, Activity.RESULT_OK, new Intent().putExtra("nicheng", "小明"));
        assertEquals("小明", text(page, R.id.tv_nicheng));
        page.findViewById(R.id.ll_personal_center_car_message).performClick();
        assertEquals(PersonalCenter_CarMessage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ll_personal_center_buy).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        // The buy item opens an http address in a viewing activity rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http", buy.getData().getScheme());
        page.findViewById(R.id.ll_personal_center_set).performClick();
        assertEquals(PersonalCenter_Set.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ll_personal_center_about).performClick();
        assertEquals(PersonalCenter_About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carMessagesListThePushMessages() throws Exception {
        MainActivity main = userWithCars(new String[1], FAULTS);
        detection(main).findViewById(R.id.car_message).performClick();
        // next() builds CarMsg from the intent the tap started.
        final CarMsg msg = next(main, CarMsg.class);
        final ListView list = msg.findViewById(R.id.carmessage_list);
        waitFor("the messages", () -> list.getAdapter() != null);
        // The FAULTS car's user has two push messages; the first names the P0301 code.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("检测到故障码 P0301：1缸检测到失火", ((TextView) row.findViewById(R.id.car_msg_tv)).getText().toString());
    }

    @Test
    public void aUserWithoutACarIsSentToAddOneAndHasNoMessages() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        View page = detection(main);
        waitForText(page, R.id.main_carno, "未添加车辆");
        // The start itself raises a dialog asking the user to add a car.
        assertEquals("请前往添加车辆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        page.findViewById(R.id.main_rl_jianche).performClick();
        // With no default car the check raises a different dialog instead of sending a command.
        waitFor("the dialog", () -> "未设置默认车辆".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler starts the add screen only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalCenter_CarMessage_Add.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.car_message).performClick();
        next(main, CarMsg.class);
        // With no car the message screen shows a toast for empty push data.
        waitForToast("没有推送数据");
    }

    /**
     * A new user whose cars, one a given IMEI, are added the way the add screen sends them
     * (Qiche_add, qiche_setfirst for the first car, Active), then the app's next start.
     */
    private static MainActivity userWithCars(String[] plates, String... imeis) throws Exception {
        String phone = newPhone();
        MainActivity main = register(phone, "secret1");
        final int userid = ((MyApp) main.getApplication()).getUserid();
        for (int i = 0; i < imeis.length; i++) {
            // Plates take the phone's last four digits plus the index, so they differ per user and
            // per car: phone 13800012345 gives 粤B23450 and 粤B23451.
            plates[i] = "粤B" + phone.substring(7) + i;
            final String plate = plates[i];
            final String imei = imeis[i];
            final int qicheid = Integer.parseInt(reply(cb -> RequestUtils.getAddCar(userid, imei, plate, 1, 101, 10101, cb)));
            if (i == 0) {
                reply(cb -> RequestUtils.getCarSetfirst(userid, qicheid, cb));
            }
            reply(cb -> RequestUtils.getActive(userid, qicheid, cb));
        }
        // The cars were added behind the running activity, so a new start is needed for it to load
        // them.
        return restart();
    }

    private static MainActivity restart() {
        // setup() runs the activity through create, start and resume, so its fragments and their
        // views exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View detection(MainActivity main) {
        // The detection page is found among the fragment manager's fragments; if none is a
        // DetectionFragment the test fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetectionFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no detection page");
    }

    /** Taps the check, lets the 10 s to the result and the 15 s to the saving pass. */
    private static void check(View page, String band) throws Exception {
        page.findViewById(R.id.main_rl_jianche).performClick();
        waitForText(page, R.id.main_tv_fadongji, "检测中");
        // 10 s on the looper's clock bring the result, whose band text ends the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForText(page, R.id.main_tijianxushu, band);
        // 5 s more reach the 15 s at which the result is saved, which restart-based assertions
        // need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Taps the check of a car whose result is not ready: the rows stop spinning and read unchecked again. */
    private static void noResult(final View page) throws Exception {
        page.findViewById(R.id.main_rl_jianche).performClick();
        waitForText(page, R.id.main_tv_fadongji, "检测中");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The check row is enabled again once the check gives up.
        waitFor("the check's end", () -> page.findViewById(R.id.main_rl_jianche).isEnabled());
        // Each pair is a row's spinning animation view and its status text.
        int[][] rows = {{R.id.main_fadongjidonghua, R.id.main_tv_fadongji}, {R.id.main_shachedonghua, R.id.main_tv_shache},
                {R.id.main_iv_kongzhihonghua, R.id.main_tv_kongzhi}, {R.id.main_iv_qitahonghua, R.id.main_tv_qita}};
        for (int[] row : rows) {
            assertEquals(View.INVISIBLE, page.findViewById(row[0]).getVisibility());
            assertEquals("未检测", text(page, row[1]));
        }
    }

    private static void faults(MainActivity main, View page, int row, Class<? extends Activity> screen, String count, String code, String desc, String... more) throws Exception {
        page.findViewById(row).performClick();
        Activity detail = next(main, screen);
        final ListView list = detail.findViewById(R.id.xitong_list);
        waitFor("the codes", () -> list.getAdapter() != null);
        // The list holds the first code plus each extra one; only the first row's code and
        // description are checked.
        assertEquals(1 + more.length, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(code, ((TextView) first.findViewById(R.id.fadongji_item_code)).getText().toString());
        assertEquals(desc, ((TextView) first.findViewById(R.id.fadongji_item_codedesc)).getText().toString());
        assertEquals(count, ((TextView) detail.findViewById(R.id.fadongji_tv_size)).getText().toString());
    }

    /** The commandtype of the last check sent (the monitoring command carries groupid instead). */
    private static String lastCheckCommand() {
        String type = null;
        for (JSONObject command : CloudServer.commands()) {
            // Commands without commandtype leave the last seen value in place, so the result is
            // the latest check's type, or null if no check was sent.
            type = command.containsKey("commandtype") ? command.getString("commandtype") : type;
        }
        return type;
    }

    /** The live-reading requests sent for the car so far. */
    private static int polls(String car) {
        int polls = 0;
        for (JSONObject poll : CloudServer.runInfos()) {
            // Qicheid is compared as a string, which is why car ids are passed around as the add
            // reply's text.
            polls += car.equals(poll.getString("Qicheid")) ? 1 : 0;
        }
        return polls;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View page, final int id, final String text) throws Exception {
        // Fails after JobSupport's 15 s limit if the view never shows this text.
        waitFor(text, () -> text.equals(text(page, id)));
    }
}
