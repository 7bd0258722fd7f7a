/*
 * Robolectric tests that drive the recorder side of the app screen by screen. Each test registers
 * a user through the inherited helpers, fakes the phone's WiFi connection info, opens the recorder
 * tab, and then follows taps, dialogs and activities started for result. Commands the app sends
 * are read back from RecorderServer's list by index, measured from a count taken before the tap.
 * The @Before hook records every MediaPlayer the app creates, so assertPlays can raise a surface
 * by hand and check that the newest player has the expected source and has started. Small helpers
 * turn adapters and sticky-header grids into strings, so a whole listing is compared in one
 * assertion.
 */
package com.example.administrator.kuruibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.kuruibao.app.LocalPic;
import com.example.administrator.kuruibao.app.LocalVideo;
import com.example.administrator.kuruibao.app.VideoSyuLan;
import com.example.administrator.kuruibao.app.VideoYuLan;
import com.example.administrator.kuruibao.bean.FileBean;
import com.example.administrator.kuruibao.fragment.RecorderFragment;
import com.example.administrator.kuruibao.fragment.VideoThis;
import com.example.administrator.kuruibao.fragment.ViewPager;
import com.example.administrator.kuruibao.fragment.WifiAbout;
import com.example.administrator.kuruibao.fragment.WifiConnectActivity;
import com.example.administrator.kuruibao.fragment.WifiFragment;
import com.example.administrator.kuruibao.fragment.WifiRestore;
import com.example.administrator.kuruibao.fragment.WifiSet;
import com.example.administrator.kuruibao.fragment.WifiSetVideo;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.RecorderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test first calls register(newPhone(), ...), so the user it works with comes from its own
 * call and not from an earlier test.
 */
public class RecorderJobsTest extends JobSupport {

    private static final String LIVE = "rtsp://127.0.0.1:554/live/udp/ch1_0";

    /** Every MediaPlayer the app creates, oldest first. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void playStreams() {
        // The listener fires for each shadowed player, so the list grows in creation order and its
        // last element is the newest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. Here the
        // live source gets a 600000 ms (ten-minute) duration and zero preparation delay, so
        // preparing completes without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void connectsToTheRecorderWifiAndPlaysItsStream() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        // Home is not one of the recorder names in the scan below, so opening the tab is expected
        // to create no player yet.
        join("Home");
        RecorderFragment recorder = recorderTab(main);
        assertTrue(players.isEmpty());
        // This is the command count before the tap. The equality check after the dialog shows that
        // the photo tap sent nothing to the recorder while it was unconnected.
        int sent = RecorderServer.commands().size();
        tap(recorder, R.id.main_iv_photograph);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("尚未连接硬件，请前往连接硬件ID！", shadowOf(dialog).getMessage());
        assertEquals(sent, RecorderServer.commands().size());
        // The positive button leads to the WiFi list, which is started for result.
        // startedForResult checks its class and request code 1.
        press(dialog);
        ShadowActivity.IntentForResult toList = startedForResult(main, WifiFragment.class);
        // With the WiFi off the list says so; the search button scans once it is on.
        wifi().setWifiEnabled(false);
        // The list is built from the intent the main screen actually sent, so whatever that intent
        // carries reaches the list.
        WifiFragment list = Robolectric.buildActivity(WifiFragment.class, toList.intent).setup().get();
        assertEquals("尚未连接WIFI，请打开WIFI功能！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        wifi().setWifiEnabled(true);
        List<ScanResult> scan = new ArrayList<>();
        // The five networks share BSSID, security and signal. The expected listing keeps only
        // DVR_A1 and DVR_B2, in scan order, so Home, Office and the lower-case dvr_x are left out.
        for (String ssid : new String[]{"Home", "DVR_A1", "Office", "dvr_x", "DVR_B2"}) {
            scan.add(ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK]", -50, 2412));
        }
        shadowOf(wifi()).setScanResults(scan);
        tap(list, R.id.main_recorder_btn);
        ListView networks = (ListView) list.findViewById(R.id.main_ll_wifi_list);
        // The adapter is set only after the scan is handled, so waitFor polls for it instead of
        // asserting at once.
        waitFor("the scanned networks", () -> networks.getAdapter() != null);
        assertEquals("DVR_A1 DVR_B2 ", items(networks.getAdapter()));
        // A second search lists that scan's networks once.
        ListAdapter first = networks.getAdapter();
        tap(list, R.id.main_recorder_btn);
        // Waiting for a different adapter instance, not just a non-null one, makes sure it is the
        // second scan's result that gets compared.
        waitFor("the second scan", () -> networks.getAdapter() != first);
        assertEquals("DVR_A1 DVR_B2 ", items(networks.getAdapter()));

        // Position 1 of the filtered list is DVR_B2, which the connect screen's SSID label then
        // confirms.
        networks.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toConnect = startedForResult(list, WifiConnectActivity.class);
        WifiConnectActivity connect = Robolectric.buildActivity(WifiConnectActivity.class, toConnect.intent).setup().get();
        assertEquals("DVR_B2", ((TextView) connect.findViewById(R.id.wifi_ssid_tv)).getText().toString());
        // An empty password is answered with a prompt for one before any join is tried.
        tap(connect, R.id.connet_btn);
        waitForToast("请输入WiFi密码");
        type(connect, R.id.wifi_pwd_tv, "12345678");
        // The phone stays on its home network: the join fails and the screen stays.
        tap(connect, R.id.connet_btn);
        waitForToast("设备连接失败");
        assertFalse(connect.isFinishing());
        join("DVR_B2");
        tap(connect, R.id.connet_btn);
        waitForToast("设备连接成功");
        // WifiConfiguration keeps a WPA passphrase wrapped in double quotes, hence the quoted
        // expected key. The configuration checked is the one most recently enabled.
        assertEquals("\"12345678\"", shadowOf(wifi()).getWifiConfiguration(shadowOf(wifi()).getLastEnabledNetwork().first).preSharedKey);

        // Results are passed back by hand, innermost first. The connect screen's result makes the
        // list finish, and the list's result, handed to main, makes the recorder tab start the
        // live stream.
        shadowOf(list).receiveResult(toConnect.intent, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertPlays(recorder, LIVE);
    }

    @Test
    public void onTheRecorderWifiTheLiveViewPlaysAndPhotoAndRecordReachTheRecorder() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        // The phone is already on a recorder network, so the tab plays the live stream once its
        // surface exists, without the list or connect screens.
        join("DVR_A1");
        final RecorderFragment recorder = recorderTab(main);
        assertPlays(recorder, LIVE);
        // This advances the main looper's clock by two seconds so that delayed work posted by the
        // tab runs. The label is then compared with a fixed text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("57", ((TextView) recorder.getView().findViewById(R.id.main_recorder_tv)).getText().toString());

        // Commands are read by absolute index from this count: sent is the snapshot and sent + 1
        // is the record command, so the order of the two taps matters.
        final int sent = RecorderServer.commands().size();
        tap(recorder, R.id.main_iv_photograph);
        waitFor("the snapshot", () -> RecorderServer.commands().size() > sent);
        assertEquals("snapshot", RecorderServer.commands().get(sent).getString("action"));
        tap(recorder, R.id.main_iv_record);
        waitFor("the record command", () -> RecorderServer.commands().size() > sent + 1);
        JSONObject record = RecorderServer.commands().get(sent + 1);
        // The record command carries recstat 0, and the record button is left selected after the
        // tap.
        assertEquals("setrecstatus 0", record.getString("action") + " " + record.getString("recstat"));
        assertTrue(recorder.getView().findViewById(R.id.main_iv_record).isSelected());
    }

    @Test
    public void fullScreenGoesBackWithTheButtonAndTheBackKey() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        RecorderFragment recorder = recorderTab(main);
        // This container shows the mode: GONE together with landscape means full screen, and
        // VISIBLE with portrait means the normal layout.
        View group = main.findViewById(R.id.main_group);
        tap(recorder, R.id.main_recorder_full_screen);
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        tap(recorder, R.id.main_recorder_full_screen);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // The third tap re-enters full screen so the back key can be tested. The first back press
        // leaves full screen without finishing; only the second finishes the activity.
        tap(recorder, R.id.main_recorder_full_screen);
        main.onBackPressed();
        assertEquals(View.VISIBLE, group.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recorderSettingsAreSentAndKept() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        join("DVR_A1");
        tap(recorderTab(main), R.id.wifi_set);
        WifiSet set = next(main, WifiSet.class);
        tap(set, R.id.video_set);
        WifiSetVideo video = next(set, WifiSetVideo.class);
        // Index sent holds the recording switch's command, and index sent + 1 holds the one made
        // after reopening. So the sound switch and the four option dialogs in between are expected
        // to add nothing to this list.
        final int sent = RecorderServer.commands().size();
        tap(video, R.id.wifi_luxiang);
        waitForToast("关闭录像");
        assertEquals("0", RecorderServer.commands().get(sent).getString("recstat"));
        tap(video, R.id.wifi_luyin);
        waitForToast("关闭录音");
        // Each pair is a row to tap and the label that shows its choice. Each row opens a list
        // dialog, item 1 is picked, the positive button is pressed, and the labels are joined with
        // spaces.
        int[][] options = {{R.id.wifi_setvideo_video, R.id.wifi_videoset_videotv}, {R.id.wifi_setvideo_fbl, R.id.wifi_videoset_fbltv},
                {R.id.wifi_setvideo_time, R.id.wifi_videoset_timetv}, {R.id.wifi_setvideo_lmd, R.id.wifi_videoset_lmdtv}};
        StringBuilder labels = new StringBuilder();
        for (int[] option : options) {
            tap(video, option[0]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(1);
            press(dialog);
            labels.append(((TextView) video.findViewById(option[1])).getText()).append(' ');
        }
        assertEquals("自动 720P 3分钟 中 ", labels.toString());

        // Reopening the video screen checks that both switches keep their off state instead of
        // resetting.
        tap(set, R.id.video_set);
        WifiSetVideo again = next(set, WifiSetVideo.class);
        assertFalse(((Switch) again.findViewById(R.id.wifi_luxiang)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.wifi_luyin)).isChecked());
        tap(again, R.id.wifi_luxiang);
        waitForToast("开始录像");
        assertEquals("1", RecorderServer.commands().get(sent + 1).getString("recstat"));

        tap(set, R.id.video_restore);
        WifiRestore restore = next(set, WifiRestore.class);
        // Each restore action is only checked for its confirmation message; neither dialog is
        // answered.
        tap(restore, R.id.restore_formatting);
        assertEquals("确定要格式化SD卡吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        tap(restore, R.id.restore_hf);
        assertEquals("是否恢复出厂设置，重启生效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The about screen is opened and then left through its back control.
        tap(set, R.id.video_about);
        tap(next(set, WifiAbout.class), R.id.fdj_rl_fh);
    }

    /**
     * Native graphics mode lets the preview decode real image bytes, which the 8x8 size check
     * below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recorderFilesListByDateAndOpenTheirOwnFile() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        join("DVR_A1");
        tap(recorderTab(main), R.id.main_iv_far_video);
        ViewPager files = next(main, ViewPager.class);
        tap(files, R.id.wifi_tv_suovideo);
        GridView pictures = (GridView) files.findViewById(R.id.list_pic);
        GridView videos = (GridView) files.findViewById(R.id.list_video);
        GridView locked = (GridView) files.findViewById(R.id.list_videos);
        waitFor("the three listings", () -> pictures.getAdapter() != null && videos.getAdapter() != null && locked.getAdapter() != null);
        // The check uses endsWith because the picture grid may hold more date groups ahead of the
        // last two; the video grids are compared whole.
        assertTrue(groups(pictures), groups(pictures).endsWith("2026-12-16 x1, 2026-12-15 x2, "));
        assertEquals("2026-12-16 x1, 2026-12-15 x2, ", groups(videos));
        assertEquals("2026-12-16 x1, 2026-12-15 x1, ", groups(locked));

        // The recorder host comes from a system property, so the expected file URLs follow
        // wherever the server listens.
        String recorder = "http://" + System.getProperty("kuruibao.recorder");
        tapItem(pictures, "20261215083000.png");
        VideoYuLan picture = next(files, VideoYuLan.class);
        assertEquals(recorder + "/sdcard/DVR/PIC/20261215083000.png", picture.getIntent().getStringExtra("url"));
        ImageView image = (ImageView) picture.findViewById(R.id.yulan_iv);
        // The preview shows the file's own 8x8 picture, decoded under native graphics.
        waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 8);
        GridView[] grids = {videos, locked};
        String[] names = {"20261215080000.mp4", "20261215081500.mp4"};
        // Each video URL gets media info (60000 ms, no delay) before its cell is tapped, since the
        // player needs it to prepare that source. The loop pairs the normal grid with the first
        // name and the locked grid with the second.
        for (int i = 0; i < grids.length; i++) {
            String url = recorder + "/sdcard/DVR/VIDEO/" + names[i];
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            tapItem(grids[i], names[i]);
            VideoSyuLan video = next(files, VideoSyuLan.class);
            assertEquals(url, video.getIntent().getStringExtra("url"));
            assertPlays((SurfaceView) video.findViewById(R.id.yulan_video), url);
        }
        // Unlocking a locked video sends the recorder its name.
        reply(done -> RequestUtils.getJieSuoVideo(names[1], done));
        List<JSONObject> commands = RecorderServer.commands();
        JSONObject unlock = commands.get(commands.size() - 1);
        assertEquals("unlockfile " + names[1], unlock.getString("action") + " " + unlock.getString("name"));
    }

    @Test
    public void localFilesListWhatThePhoneKeeps() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Empty files are enough for the listing. The expected groups count two files on one day
        // and one on the next, matching the date parts of the names.
        for (String name : new String[]{"AAA/20261215080000.mp4", "AAA/20261216090000.mp4", "BBB/20261215083000.png"}) {
            File file = new File(storage, name);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
        MainActivity main = register(newPhone(), "secret1");
        join("Home");
        tap(recorderTab(main), R.id.main_iv_video);
        LocalVideo local = next(main, LocalVideo.class);
        GridView grid = (GridView) local.findViewById(R.id.local_grid);
        assertEquals("2026-12-15 x2, 2026-12-16 x1, ", groups(grid));
        // A cell that moves on from a video to the picture before the video's thumbnail is ready
        // never shows that thumbnail.
        Adapter files = ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        String video = ((FileBean) files.getItem(0)).getPath();
        // The metadata and a 4x4 frame at 500000 µs, half of the 1000 ms duration, give the video
        // a thumbnail that can be told apart by its width of 4.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(video, 500000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The cell is first bound to position 1 and attached to the content view, so it is laid
        // out like a real grid child.
        View cell = files.getView(1, null, grid);
        ((ViewGroup) local.findViewById(android.R.id.content)).addView(cell);
        settle();
        // Rebinding the same view to the video starts that video's thumbnail work away from the
        // main thread.
        files.getView(0, cell, grid);
        // Until the thumbnail is handed to the main thread.
        for (long end = System.currentTimeMillis() + 15000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        // The cell is rebound to position 1 before that task runs, and then the queue is drained.
        // The image must not be the frame that is 4 pixels wide.
        files.getView(1, cell, grid);
        settle();
        ImageView image = (ImageView) cell.findViewById(R.id.item_local_image);
        assertFalse("the video's thumbnail on the picture's cell", image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 4);

        // LocalPic only has to build and show its preview view.
        assertNotNull(Robolectric.buildActivity(LocalPic.class).setup().get().findViewById(R.id.yulan_iv));
        VideoThis pictures = Robolectric.buildActivity(VideoThis.class).setup().get();
        ListView list = (ListView) pictures.findViewById(R.id.video_this_listview);
        // The refresh button loads the recorder's pictures, whose names items() reads through the
        // imagename field.
        tap(pictures, R.id.video_sx);
        waitFor("the recorder's pictures", () -> list.getAdapter() != null);
        assertTrue(items(list.getAdapter()), items(list.getAdapter()).contains("20261216091500.png"));
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> expected) {
        // This takes the next activity started for result, checks its target class and request
        // code 1, and returns it so the caller can build that activity and later feed its result
        // back.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        return started;
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the work the button posted, so its effects can be asserted
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The phone is on this network. */
    private static void join(String ssid) {
        // Only the faked connection info changes; scan results and saved configurations are left
        // alone. The COMPLETED state marks the connection as established.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private static RecorderFragment recorderTab(MainActivity main) {
        // Tapping the tab is what adds the fragment. The manager's fragments are then searched by
        // type, and an AssertionError ends the test if none matches.
        tap(main, R.id.main_ll_wifi);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecorderFragment) {
                return (RecorderFragment) fragment;
            }
        }
        throw new AssertionError("no recorder page");
    }

    private static void tap(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // Posted click work runs before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlays(RecorderFragment recorder, String url) {
        assertPlays((SurfaceView) recorder.getView().findViewById(R.id.main_wifi_rtspplay), url);
    }

    /** The surface comes up, as it does once the view is shown; the newest player plays url. */
    private void assertPlays(SurfaceView view, String url) {
        // The callbacks are invoked by hand to stand for the view being shown. Iterating over a
        // copy keeps callbacks that add or remove themselves from disturbing the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest player is checked, so players left over from earlier screens do not
        // affect the result.
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /** The items of a list as text, or the file names of the recorder's files. */
    private static String items(Adapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each name is followed by a space, so two items give "A B " with a trailing space, as
            // the expected strings have.
            text.append(name(adapter.getItem(i))).append(' ');
        }
        return text.toString();
    }

    private static String name(Object item) {
        // getField finds only public fields. An item with neither field, such as a plain string,
        // falls through to String.valueOf.
        for (String field : new String[]{"imagename", "videoname"}) {
            try {
                return (String) item.getClass().getField(field).get(item);
            } catch (ReflectiveOperationException e) {
                // not this kind of file
            }
        }
        return String.valueOf(item);
    }

    /** Each date header of a grid with the number of files under it. */
    private static String groups(GridView grid) {
        // Headers come from the wrapped adapter. Each header view is built fresh with no convert
        // view, and its text is joined with its item count; a header over two files gives "<text>
        // x2, ".
        StickyGridHeadersBaseAdapter adapter = ((StickyGridHeadersBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getNumHeaders(); i++) {
            View header = adapter.getHeaderView(i, null, grid);
            text.append(((TextView) header.findViewById(R.id.header)).getText()).append(" x").append(adapter.getCountForHeader(i)).append(", ");
        }
        return text.toString();
    }

    /** Taps the grid cell of the recorder file with this name. */
    private static void tapItem(GridView grid, String file) {
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items are matched by the same name rule as items(). Null items are skipped because
            // name() would call getClass on them, and the click uses the wrapper's position i.
            if (item != null && file.equals(name(item))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // The test fails here when no item in the grid carries the requested file name.
        fail("no cell for " + file);
    }
}
