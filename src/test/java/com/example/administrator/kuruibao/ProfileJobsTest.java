/*
 * Drives the profile screen: the nickname and signature editors, birthday, region and sex, and the
 * avatar taken from the album or the camera and then cropped. Each test first builds a registered
 * user with one default car through newUserWithCar, then opens PersonalCenter_Head from the
 * detection drawer's head image. Child screens are played by hand: a finished child's result goes
 * back to its parent through back, and album, camera and crop results arrive through
 * receiveResult. Each saved value is checked by reopening the profile and waiting for the reloaded
 * text.
 */
package com.example.administrator.kuruibao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.kuruibao.app.AddCarChePai;
import com.example.administrator.kuruibao.app.MoRenCommonScanActivity;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage;
import com.example.administrator.kuruibao.app.PersonalCenter_CarMessage_Add;
import com.example.administrator.kuruibao.app.PersonalCenter_Head;
import com.example.administrator.kuruibao.app.PersonalCenter_Head_NiChang;
import com.example.administrator.kuruibao.app.PersonalCenter_Head_QianM;
import com.example.administrator.kuruibao.fragment.DetectionFragment;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends JobSupport {

    @Test
    public void nicknameAndSignatureCountDownAndTheSavedNicknameReachesTheDrawer() throws Exception {
        MainActivity main = newUserWithCar();
        PersonalCenter_Head head = openProfile(main);
        loaded(head);
        tap(head, R.id.set_nicheng);
        PersonalCenter_Head_NiChang nick = next(head, PersonalCenter_Head_NiChang.class);
        // Two characters typed leave the counter reading 4.
        type(nick, R.id.et_qianming, "小明");
        assertEquals("4", text(nick, R.id.qianming_shuzi));
        tap(nick, R.id.qianming_baocun);
        // The editor must have finished after saving; its result is then handed back to the
        // profile screen.
        back(head, nick);
        // A second name typed and then left with the back row, not saved: the profile keeps 小明.
        tap(head, R.id.set_nicheng);
        nick = next(head, PersonalCenter_Head_NiChang.class);
        type(nick, R.id.et_qianming, "大明");
        // The back row closes the editor without saving, so the profile still shows the first
        // name.
        tap(nick, R.id.add_rl_fh);
        back(head, nick);
        assertEquals("小明", text(head, R.id.set_tv_nicheng));
        tap(head, R.id.set_rl_qianming);
        PersonalCenter_Head_QianM sign = next(head, PersonalCenter_Head_QianM.class);
        type(sign, R.id.et_qianming, "一路平安");
        // Four characters typed leave the counter reading 20.
        assertEquals("20", text(sign, R.id.qianming_shuzi));
        tap(sign, R.id.qianming_baocun);
        back(head, sign);
        assertEquals("一路平安", text(head, R.id.qianming_neirong));

        // The profile's back row saves the profile; the 操作成功 toast confirms the save before the
        // screen's result goes to the main activity.
        tap(head, R.id.add_rl_fh);
        waitForToast("操作成功");
        back(main, head);
        // The drawer's nickname is updated from the saved profile.
        assertEquals("小明", text(main, R.id.tv_nicheng));
        PersonalCenter_Head again = openProfile(main);
        // The reopened profile loads its values asynchronously, so the test waits for the nickname
        // before it reads the other fields.
        waitForText(again, R.id.set_tv_nicheng, "小明");
        assertEquals("一路平安", text(again, R.id.qianming_neirong));
    }

    @Test
    public void birthdayRegionAndSexAreSavedAndReloaded() throws Exception {
        MainActivity main = newUserWithCar();
        PersonalCenter_Head head = openProfile(main);
        loaded(head);
        tap(head, R.id.head_ll_rq);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // updateDate takes a zero-based month, so 4 becomes May and the field shows 1990-05-20.
        views(dialog.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(1990, 4, 20);
        confirm(dialog);
        assertEquals("1990-05-20", text(head, R.id.head_tv_time));
        // Rows 0, 0, 1 give two names here, 北京市 西城区; rows 2, 1, 2 below give all three levels.
        region(head, 0, 0, 1);
        assertEquals("北京市 西城区", text(head, R.id.head_tv_region));
        region(head, 2, 1, 2);
        assertEquals("广东省 深圳市 南山区", text(head, R.id.head_tv_region));
        // Choosing man clears the woman mark that a new account starts with.
        tap(head, R.id.ll_man);
        assertFalse(head.findViewById(R.id.iv_woman).isSelected());

        tap(head, R.id.add_rl_fh);
        waitForToast("操作成功");
        PersonalCenter_Head again = openProfile(main);
        waitForText(again, R.id.head_tv_region, "广东省 深圳市 南山区");
        assertEquals("1990-05-20", text(again, R.id.head_tv_time));
        // The reloaded profile keeps man; tapping woman then selects it again.
        assertFalse(again.findViewById(R.id.iv_woman).isSelected());
        tap(again, R.id.ll_woman);
        assertTrue(again.findViewById(R.id.iv_woman).isSelected());
    }

    @Test
    public void avatarFromAlbumAndCameraIsCroppedSavedAndShown() throws Exception {
        MainActivity main = newUserWithCar();
        PersonalCenter_Head head = openProfile(main);
        ImageView avatar = (ImageView) head.findViewById(R.id.center_iv_head);
        ImageView drawer = (ImageView) main.findViewById(R.id.iv_center_head);
        // The album gives no picture back: nothing is cropped.
        shadowOf(head).clearNextStartedActivities();
        pickPicture(head, 0);
        Intent pick = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(head).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled album result starts no crop step.
        assertNull(shadowOf(head).getNextStartedActivity());
        pickPicture(head, 0);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A result carrying the photo's Uri starts the crop with that same Uri.
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        Bitmap album = crop(head, photo);
        // Both the profile image and the drawer image hold the very bitmap the crop step returned.
        assertSame(album, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        assertSame(album, ((BitmapDrawable) drawer.getDrawable()).getBitmap());

        // The camera: first without the permission, which grantor asks for; then without storage.
        pickPicture(head, 1);
        PermissionActivity ask = next(head, PermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Answers with the request code that grantor actually used.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("用户授予访问摄像头权限", ShadowToast.getTextOfLatestToast());
        pickPicture(head, 1);
        // The storage state is not mounted until the next line sets it, so the camera is refused
        // with this toast.
        assertEquals("未找到存储卡,请检查存储空间", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickPicture(head, 1);
        Intent capture = shadowOf(head).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names its output file; the test writes a real 640 x 480 JPEG there
        // before returning RESULT_OK with no data.
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(shot.getPath());
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(head).receiveResult(capture, Activity.RESULT_OK, null);
        Bitmap camera = crop(head, shot);
        assertSame(camera, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        assertSame(camera, ((BitmapDrawable) drawer.getDrawable()).getBitmap());

        PersonalCenter_Head again = openProfile(main);
        assertNotNull(((ImageView) again.findViewById(R.id.center_iv_head)).getDrawable());
    }

    /** Plays the crop step: checks what it is given, returns a 300 x 300 picture, checks the file. */
    private static Bitmap crop(PersonalCenter_Head head, Uri source) {
        // The crop request must use the standard crop action and carry the picture's Uri as its
        // data.
        Intent crop = shadowOf(head).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The last broadcast carries the saved avatar file's Uri; the file must end in
        // /circle_image/head.jpg and must not be empty.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        String saved = sent.get(sent.size() - 1).getData().getPath();
        assertTrue(saved.endsWith("/circle_image/head.jpg"));
        assertTrue(new File(saved).length() > 0);
        return cropped;
    }

    private static void pickPicture(PersonalCenter_Head head, int item) {
        tap(head, R.id.head_dianji);
        // Item 0 picks from the album and item 1 uses the camera, as the avatar test uses them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Turns the region picker's columns to these rows, as a user scrolls them, and confirms. */
    private static void region(PersonalCenter_Head head, int... rows) {
        tap(head, R.id.head_ll_region);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < rows.length; i++) {
            // Calls the picker's internal setter with notify set to true, so its change listeners
            // run as a scroll would and can refill the next columns before they are set.
            ReflectionHelpers.callInstanceMethod(columns.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        confirm(dialog);
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click, so the screen's fields are updated before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first in child order; a matching view is collected without searching its children.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** Waits for a new user's profile: a new account is saved with sex "0", shown as woman. */
    private static void loaded(PersonalCenter_Head head) throws Exception {
        // A new account's profile marks woman, so that mark showing means the profile has loaded.
        final View woman = head.findViewById(R.id.iv_woman);
        waitFor("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return woman.isSelected();
            }
        });
    }

    /** Opens the profile from the detection drawer's head image. */
    private static PersonalCenter_Head openProfile(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetectionFragment) {
                // Clicks the head image in the detection fragment; if no such fragment exists,
                // nothing is clicked and next(...) below has no profile screen to return.
                fragment.getView().findViewById(R.id.iv_center_head).performClick();
            }
        }
        return next(main, PersonalCenter_Head.class);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android would. */
    private static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Uses the child's own intent, so the parent handles the result as the answer to the
        // request that started the child.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * The profile finds the user through the default car, so the new user adds a car (scanner and
     * plate screens played) and makes it the default in the detection tab's plate list.
     */
    private static MainActivity newUserWithCar() throws Exception {
        String phone = newPhone();
        MainActivity main = register(phone, "secret1");
        // Camera permission is granted so the scanner screen can open; it is denied again before
        // returning, so the avatar test starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(main, R.id.ll_personal_center_car_message);
        PersonalCenter_CarMessage list = next(main, PersonalCenter_CarMessage.class);
        tap(list, R.id.car_msg_iv_addcarmsg);
        PersonalCenter_CarMessage_Add add = next(list, PersonalCenter_CarMessage_Add.class);
        tap(add, R.id.car_qr_code);
        MoRenCommonScanActivity scan = next(add, MoRenCommonScanActivity.class);
        // The scanner's result hands the device IMEI to the add screen.
        shadowOf(add).receiveResult(scan.getIntent(), Activity.RESULT_OK, new Intent().putExtra("result", "860000000000002"));
        tap(add, R.id.add_chepai);
        AddCarChePai plate = next(add, AddCarChePai.class);
        type(plate, R.id.chepai_et, "粤B" + phone.substring(6));
        tap(plate, R.id.chepai_ok);
        tap(add, R.id.add_iv_save);
        // Waits for the car save to finish before the plate list is opened.
        settle();
        tap(main, R.id.main_carno);
        waitFor("the plate list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cars = (ListView) popup.getContentView().findViewById(R.id.main_carno_list);
        // getView builds the first row so the item click has a view; choosing it makes that car
        // the default, which the 设置成功 toast confirms.
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        waitForToast("设置成功");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        return main;
    }
}
