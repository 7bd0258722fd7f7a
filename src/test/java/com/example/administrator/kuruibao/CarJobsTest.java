/*
 * Robolectric tests for the car screens: adding cars from the car list or the check dialog, the
 * brand picker with its letter sidebar, and editing a car's default flag, plate, model and scanned
 * IMEI. Setup registers a user with a camera, so each test starts on the main screen. Helpers open
 * each sub-screen with a tap and build it with next(), and back() hands finished screens' results
 * to their starters. Results are checked three ways: on screen through refresh(), through
 * CloudServer's HTTP replies at the "kuruibao.server" address, and through the commands it
 * records. The phone field, the main screen and the car-list controller are the state the helpers
 * share within one test.
 */
package com.example.administrator.kuruibao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.app.AddCarChePai;
import com.example.administrator.kuruibao.app.MoRenCommonScanActivity;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.PersonalCenterMoRen;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage_Add;
import com.example.administrator.kuruibao.app.PersonalCenter_Car_CarSelect;
import com.example.administrator.kuruibao.app.PersonalCenter_Car_CarSelectMoRen;
import com.example.administrator.kuruibao.app.SideBar;
import com.example.administrator.kuruibao.bean.CarBrand;
import com.example.administrator.kuruibao.bean.UserIdBean;
import com.example.administrator.kuruibao.utils.ParamsUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarJobsTest extends JobSupport {

    /**
     * The tests expect a car on ONLINE to get T-box id 1001, one on ONLINE2 to get 1002, and one
     * on OFFLINE to get none.
     */
    private static final String ONLINE = "860000000000001";
    private static final String ONLINE2 = "860000000000002";
    private static final String OFFLINE = "860000000000003";

    private String phone;
    private MainActivity main;
    /**
     * Kept as a controller rather than an activity, so refresh() can pause and resume the list.
     */
    private ActivityController<PersonalCenter_CarMessage> list;

    @Before
    public void userWithCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera, frames upright
        phone = newPhone();
        main = register(phone, "secret1");
        settle();
        // Draining the queue leaves only starts caused by the test's own taps for the next(main,
        // ...) calls that follow.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the map tab's request for the location permission
        }
    }

    @Test
    public void carsAddedFromTheCarListShowInItAndTheFirstBecomesTheDefault() throws Exception {
        openCarList();
        // Letter A, row 0, first series and first style give the 奥迪 A4L model asserted below.
        addCar(ONLINE, plate("鲁Q"), "A", 0, 0, 0);
        // The save shows nothing on screen, so the test waits for CloudServer's car list to report
        // the T-box.
        waitForServer("qiche_list", "\"tboxid\":1001");
        // the picker's sticky Event(name, 5) has replaced the sticky user id by now
        addCar(ONLINE2, plate("鲁R"), "B", 1, 1, 1);
        waitForServer("qiche_list", "\"tboxid\":1002");
        // Same plate prefix and phone digits as the first car, so CloudServer refuses it as a
        // taken plate.
        addCar(OFFLINE, plate("鲁Q"), "D", 0, 0, 0);
        waitForToast("车牌号已存在");

        ListView rows = refresh();
        // The refused third car leaves exactly two rows, in the order they were added.
        assertEquals(2, rows.getAdapter().getCount());
        assertRow(rows, 0, R.drawable.logo_aodi, "奥迪A4L2016款 35 TFSI 舒适型");
        assertRow(rows, 1, R.drawable.logo_bentian, "本田思域2016款 1.8L 舒适版");
        // The first car added is the default, and being online it gets command type 50.
        assertCheck(row(rows, 0).qicheid, 50);
    }

    @Test
    public void firstCarAddedFromTheCheckDialogBecomesTheDefault() throws Exception {
        // With no car yet, the detection tab's check asks the user to add a default car.
        tap(main, R.id.main_rl_jianche);
        // the start's own no-car dialog may be the latest until the check's comes
        waitFor("the no-default-car dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "请前往添加默认车辆".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button leads to the add-car screen, started from the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PersonalCenter_CarMessage_Add add = next(main, PersonalCenter_CarMessage_Add.class);
        fill(add, ONLINE2, plate("鲁S"), "F", 0, 1, 0, PersonalCenter_Car_CarSelect.class);
        tap(add, R.id.add_iv_save);
        waitForServer("qiche_list", "\"tboxid\":1002");
        // The add screen's result goes back to where it was asked for, as Android hands it.
        shadowOf(main).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The only car in CloudServer's list is the one just added, so index 0 is its id.
        assertCheck(JSON.parseArray(server("qiche_list")).getJSONObject(0).getIntValue("qicheid"), 50);
    }

    @Test
    public void brandPickerGroupsBrandsByLetterAndTheSidebarJumps() throws Exception {
        openCarList();
        tap(list.get(), R.id.car_msg_iv_addcarmsg);
        Activity add = next(list.get(), PersonalCenter_CarMessage_Add.class);
        // Runs the offline and retry paths first; their picker is left behind, and a fresh one is
        // opened below.
        pickerWithoutServer(add, PersonalCenter_Car_CarSelect.class);
        tap(add, R.id.carmsgadd_rl_setcar);
        Activity picker = next(add, PersonalCenter_Car_CarSelect.class);
        ListView brands = brands(picker);
        // Expected tag of each row: row 2 shares row 1's letter B, so its tag is hidden and empty.
        String[] tags = {"A", "B", null, "D", "F", "X"};
        for (int i = 0; i < tags.length; i++) {
            TextView tag = (TextView) brands.getAdapter().getView(i, null, brands).findViewById(R.id.tv_lv_item_tag);
            assertEquals(tags[i] == null ? View.GONE : View.VISIBLE, tag.getVisibility());
            assertEquals(tags[i] == null ? "" : tags[i], tag.getText().toString());
        }
        touch(picker, "X", MotionEvent.ACTION_DOWN);
        // Touching X jumps the list to row 5, the first brand under X, and shows the letter in the
        // overlay.
        assertEquals(5, brands.getSelectedItemPosition());
        assertEquals("X", ((TextView) picker.findViewById(R.id.dialog)).getText().toString());
        touch(picker, "C", MotionEvent.ACTION_MOVE); // no brand under C: the list stays
        assertEquals(5, brands.getSelectedItemPosition());
        touch(picker, "C", MotionEvent.ACTION_UP);
        // Lifting the finger hides the overlay again.
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.dialog).getVisibility());
        touch(picker, "D", MotionEvent.ACTION_DOWN);
        assertEquals(3, brands.getSelectedItemPosition());
    }

    @Test
    public void editSetsTheDefaultAndRebindsAScannedImei() throws Exception {
        twoCars();
        PersonalCenterMoRen edit = edit(1);
        // Setting the default finishes the edit screen; the check then runs for that car.
        tap(edit, R.id.car_moren_set);
        waitFor("the edit screen to close", edit::isFinishing);
        assertCheck(row(refresh(), 1).qicheid, 101); // offline, so never activated

        edit = edit(1);
        // Scanning ONLINE2 onto the second car and saving binds it to that IMEI, which the
        // refreshed row shows.
        scan(edit, ONLINE2);
        tap(edit, R.id.addcar);
        waitForToast("更新成功");
        assertEquals(ONLINE2, row(refresh(), 1).imei);
    }

    @Test
    public void editChangesThePlateAndTheModel() throws Exception {
        twoCars();
        PersonalCenterMoRen edit = edit(0);
        plate(edit, plate("鲁U"));
        tap(edit, R.id.addcar);
        waitForToast("更新车辆信息成功");
        ListView rows = refresh();
        assertEquals(plate("鲁U"), row(rows, 0).chepaino);
        // Changing only the plate keeps the model and logo.
        assertRow(rows, 0, R.drawable.logo_aodi, "奥迪A4L2016款 35 TFSI 舒适型");

        edit = edit(0);
        pickerWithoutServer(edit, PersonalCenter_Car_CarSelectMoRen.class);
        // Letter D, row 0, series 1, style 1 gives the 大众 高尔夫 model asserted below.
        model(edit, "D", 0, 1, 1, PersonalCenter_Car_CarSelectMoRen.class);
        tap(edit, R.id.addcar);
        waitForToast("更新车辆信息成功");
        assertRow(refresh(), 0, R.drawable.logo_dazhong, "大众高尔夫2016款 1.6L 时尚型");
    }

    @Test
    public void editChangesPlateAndImeiTogetherButNotToATakenPlate() throws Exception {
        twoCars();
        PersonalCenterMoRen edit = edit(0);
        scan(edit, ONLINE2);
        // The other car's plate is taken, so the combined change is refused.
        plate(edit, plate("鲁R"));
        tap(edit, R.id.addcar);
        waitForToast("此车牌号已被占用");

        edit = edit(0);
        scan(edit, ONLINE2);
        plate(edit, plate("鲁V"));
        tap(edit, R.id.addcar);
        // A free plate with the online IMEI activates the car, which gets T-box id 1002 along with
        // its new plate and IMEI.
        waitForToast("激活成功");
        ListView rows = refresh();
        UserIdBean car = row(rows, 0);
        assertEquals(plate("鲁V") + " " + ONLINE2 + " 1002", car.chepaino + " " + car.imei + " " + car.tboxid);
        assertRow(rows, 0, R.drawable.logo_aodi, "奥迪A4L2016款 35 TFSI 舒适型");
    }

    // Two cars from the car list: 奥迪 on an online T-box (the default), 宝马 on an offline one.
    private void twoCars() throws Exception {
        openCarList();
        addCar(ONLINE, plate("鲁Q"), "A", 0, 0, 0);
        waitForServer("qiche_list", "\"tboxid\":1001");
        addCar(OFFLINE, plate("鲁R"), "B", 0, 0, 0);
        // The offline car gets no T-box id, so its plate is what shows that the save arrived.
        waitForServer("qiche_list", plate("鲁R"));
        settle();
        assertEquals(2, refresh().getAdapter().getCount());
    }

    private String plate(String prefix) {
        // The phone from index 6 follows the prefix: with phone "13800001234", prefix "鲁Q" gives
        // "鲁Q01234".
        return prefix + phone.substring(6);
    }

    private void openCarList() {
        tap(main, R.id.ll_personal_center_car_message);
        // The drawer row starts the car list; the list is built from that very intent so it gets
        // the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenter_CarMessage.class.getName(), intent.getComponent().getClassName());
        list = Robolectric.buildActivity(PersonalCenter_CarMessage.class, intent).setup();
    }

    // The list comes back to the front, as after a screen it opened, and asks for the cars again.
    private ListView refresh() throws Exception {
        final ListView rows = (ListView) list.get().findViewById(R.id.carmessage_list);
        settle();
        // The adapter is replaced on each load, so a new adapter object is the sign that the reply
        // has arrived.
        final Object old = rows.getAdapter();
        // Pause then resume imitates coming back from another screen, which makes the list request
        // the cars again.
        list.pause().resume();
        waitFor("the car list", () -> rows.getAdapter() != old);
        return rows;
    }

    private PersonalCenterMoRen edit(int position) throws Exception {
        pick(refresh(), position);
        return next(list.get(), PersonalCenterMoRen.class);
    }

    /**
     * Does not wait for the save; callers wait on CloudServer or on a toast.
     */
    private void addCar(String imei, String plate, String letter, int after, int series, int style) throws Exception {
        tap(list.get(), R.id.car_msg_iv_addcarmsg);
        PersonalCenter_CarMessage_Add add = next(list.get(), PersonalCenter_CarMessage_Add.class);
        fill(add, imei, plate, letter, after, series, style, PersonalCenter_Car_CarSelect.class);
        tap(add, R.id.add_iv_save);
    }

    private static void fill(Activity screen, String imei, String plate, String letter, int after, int series, int style,
                             Class<? extends Activity> picker) throws Exception {
        scan(screen, imei);
        plate(screen, plate);
        // The plate page's result must already show on the add screen before the model is picked.
        assertEquals(plate, ((TextView) screen.findViewById(R.id.tv_cp)).getText().toString());
        model(screen, letter, after, series, style, picker);
    }

    // The scanner's camera preview gets a frame that holds the QR code of the text.
    private static void scan(Activity screen, String text) throws Exception {
        tap(screen, R.id.car_qr_code);
        MoRenCommonScanActivity scanner = next(screen, MoRenCommonScanActivity.class);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.capture_preview);
        // The fake surface holder's callbacks are fired by hand, so the scanner opens the camera
        // as it would when a real surface appears.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // The camera comes from the scanner's "scanManager" field, so the frame can be fed to the
        // callback it registered.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "scanManager"), "camera");
        // The frame is built at the preview size the scanner asked for, so the decoder reads it at
        // the dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        waitFor("the scan", scanner::isFinishing);
        back(scanner, screen);
        // The scanned text must appear in the starting screen's code field after the result is
        // handed back.
        assertEquals(text, ((TextView) screen.findViewById(R.id.qr_code_tv)).getText().toString());
    }

    private static void plate(Activity screen, String plate) {
        tap(screen, R.id.add_chepai);
        AddCarChePai page = next(screen, AddCarChePai.class);
        type(page, R.id.chepai_et, plate);
        tap(page, R.id.chepai_ok);
    }

    // Brand: the sidebar's letter, then the row `after` rows below where it jumps; then the
    // popup's series and style rows.
    private static void model(Activity screen, String letter, int after, int series, int style,
                              Class<? extends Activity> cls) throws Exception {
        tap(screen, R.id.carmsgadd_rl_setcar);
        Activity picker = next(screen, cls);
        ListView brands = brands(picker);
        // Down then up jumps the list to the letter and hides the overlay, leaving the jump
        // position as the selected item.
        touch(picker, letter, MotionEvent.ACTION_DOWN);
        touch(picker, letter, MotionEvent.ACTION_UP);
        // The popup that holds the series is new after the brand tap, so the previous one is
        // remembered to tell them apart.
        final PopupWindow old = popup();
        pick(brands, brands.getSelectedItemPosition() + after);
        waitFor("the series", () -> popup() != old);
        final ListView choices = (ListView) popup().getContentView().findViewById(R.id.car_expandableListView);
        pick(choices, series);
        // The same list then turns from series into styles; a nonzero style id on the first item
        // shows the styles have arrived.
        waitFor("the styles", () -> ((CarBrand) choices.getAdapter().getItem(0)).styleid != 0);
        pick(choices, style);
        // Picking a style finishes the picker, whose result back() then delivers.
        assertTrue(picker.isFinishing());
        back(picker, screen);
    }

    // While the server is out of reach: the sidebar touched before the brands come changes
    // nothing, and a series whose styles fail to come stays a series that a tap loads again.
    private static void pickerWithoutServer(Activity screen, Class<? extends Activity> cls) throws Exception {
        final String server = System.getProperty(ParamsUtils.SERVER);
        try {
            // Port 1 on the local host is expected to refuse the connection, so every request
            // fails.
            System.setProperty(ParamsUtils.SERVER, "http://127.0.0.1:1/");
            tap(screen, R.id.carmsgadd_rl_setcar);
            Activity picker = next(screen, cls);
            touch(picker, "A", MotionEvent.ACTION_DOWN);
            touch(picker, "A", MotionEvent.ACTION_UP);
            // The sidebar touch changes nothing while the brands have failed to load, and the list
            // keeps no adapter.
            assertNull(((ListView) picker.findViewById(R.id.lv_listview)).getAdapter());

            System.setProperty(ParamsUtils.SERVER, server);
            tap(screen, R.id.carmsgadd_rl_setcar);
            picker = next(screen, cls);
            final PopupWindow old = popup();
            pick(brands(picker), 0);
            waitFor("the series", () -> popup() != old);
            final ListView choices = (ListView) popup().getContentView().findViewById(R.id.car_expandableListView);
            // The brands came from the real server, and only the style request for series 0 is
            // made to fail.
            System.setProperty(ParamsUtils.SERVER, "http://127.0.0.1:1/");
            pick(choices, 0);
            // settle lets the failed request finish before the server address is restored.
            settle();
            System.setProperty(ParamsUtils.SERVER, server);
            // The second tap on the same row must load styles again instead of being taken as a
            // style pick.
            pick(choices, 0);
            assertFalse("a series was taken for a style", picker.isFinishing());
            waitFor("the styles", () -> ((CarBrand) choices.getAdapter().getItem(0)).styleid != 0);
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests pointing at
            // the unreachable address.
            System.setProperty(ParamsUtils.SERVER, server);
        }
    }

    private static ListView brands(Activity picker) throws Exception {
        final ListView brands = (ListView) picker.findViewById(R.id.lv_listview);
        waitFor("the brands", () -> brands.getAdapter() != null);
        return brands;
    }

    private static void touch(Activity picker, String letter, int action) {
        SideBar bar = (SideBar) picker.findViewById(R.id.sidebar);
        // Aims at the middle of the letter's slot, taking the bar as 26 equal slots: for "X"
        // (index 23) on a 520-pixel bar, y = 520 × 23.5 / 26 = 470.
        float y = bar.getHeight() * (letter.charAt(0) - 'A' + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
        // Idling the main looper runs the list jump and the overlay change before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(ListView list, int position) {
        // The row view from the adapter is passed in, so the click reaches the list's item
        // listener just as a tap on the row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Hands a finished screen's result to the screen that started it, as Android would.
    private static void back(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static UserIdBean row(ListView rows, int position) {
        return (UserIdBean) rows.getAdapter().getItem(position);
    }

    private static void assertRow(ListView rows, int position, int logo, String text) {
        View row = rows.getAdapter().getView(position, null, rows);
        assertEquals(text, ((TextView) row.findViewById(R.id.carmessage_tv_chepai)).getText().toString());
        // The logo is checked by the resource id that its drawable was created from.
        assertEquals(logo, shadowOf(((ImageView) row.findViewById(R.id.carmessage_iv_pic)).getDrawable()).getCreatedFromResId());
    }

    // Runs the detection tab's check, which sends its command for the default car: type 50, or
    // 101 while the car has no T-box id (not activated).
    private void assertCheck(int qicheid, int commandtype) throws Exception {
        tap(main, R.id.main_rl_jianche);
        waitFor("the check's command", () -> command() != null);
        // Compares the id and type in one string, so a failure shows both values.
        assertEquals(qicheid + " " + commandtype, command().getString("qicheid") + " " + command().getString("commandtype"));
    }

    private JSONObject command() {
        JSONObject found = null;
        // The loop keeps the last command of this user, so the most recent one wins.
        for (JSONObject c : CloudServer.commands()) {
            if (c.getIntValue("userid") == ((MyApp) main.getApplication()).getUserid()) {
                found = c;
            }
        }
        return found;
    }

    // Waits until the stand-in's reply to the user's request holds the text: the app's requests
    // after a save show nothing on screen.
    private void waitForServer(final String endpoint, final String text) throws Exception {
        waitFor(endpoint + " " + text, () -> server(endpoint).contains(text));
    }

    private String server(String endpoint) throws Exception {
        int userid = ((MyApp) main.getApplication()).getUserid();
        try (InputStream in = new URL(System.getProperty("kuruibao.server") + endpoint + "?userid=" + userid).openStream()) {
            // The "\A" delimiter reads the whole reply as one token; an empty reply makes next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // An NV21 frame, white with the QR code in its middle, inside the scanner's crop area; the
    // decoder reads only the grey levels, so the colour half-plane stays zero.
    private static byte[] frame(String text, int width, int height) throws Exception {
        // A QR code half the frame height on each side is centred in the frame; for 640 × 480 that
        // is 240 pixels, drawn from x 200 and y 120.
        int side = height / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width × height luminance bytes plus half as many chroma bytes: 640 × 480
        // gives 460800 bytes, of which the first 307200 are luminance.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int qx = x - (width - side) / 2;
                int qy = y - (height - side) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                // Dark modules get luminance 0 and everything else 255.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
