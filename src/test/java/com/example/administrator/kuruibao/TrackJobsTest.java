package com.example.administrator.kuruibao;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.example.administrator.kuruibao.app.GuiJiRiQi;
import com.example.administrator.kuruibao.app.JiaShiScore;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.fragment.TrackFragment;
import com.example.administrator.kuruibao.utils.RequestUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The track tab (page 2 of the main screen), its date picker and the driving score. The stand-in's
 * car 860000000000001 drove twice on 2026-12-13 (the second trip without GPS points), twice on
 * 2026-12-15 and once on 2026-12-16, and some of its trips carry parmgroup as text, as in the
 * server's sample; 860000000000002 drove once on 2026-12-15. Cars are set up through the server's
 * own requests (Qiche_add, Active, qiche_setfirst), as the add-car screen sends them.
 */
public class TrackJobsTest extends JobSupport {

    private MainActivity main;

    @Test
    public void aDayWithSeveralTripsShowsEachTripItsMapAndAddresses() throws Exception {
        View track = openTrackWithCars();

        // The picker left with its back button changes nothing.
        ShadowActivity.IntentForResult request = openPicker(track);
        GuiJiRiQi picker = next(main, GuiJiRiQi.class);
        tap(picker, R.id.add_rl_fh);
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
        assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), text(track, R.id.track_tv_riqi));

        pick(track, 2026, 12, 15);
        // A picked date reloads the day's totals too.
        waitFor("the 15th's totals", () -> "32.0 2.65 15.74".equals(totals(track)));
        assertEquals("2026 12 15", text(track, R.id.guiji_nian) + " " + text(track, R.id.guiji_yue) + " "
                + text(track, R.id.guiji_ri));
        // Only the default car's two trips: the other car's trip that day has no row.
        assertEquals(View.GONE, track.findViewById(R.id.track_rl_title2).getVisibility());
        assertEquals("08:00:00-08:35:00 88 1 2 180 15.2 1.25 2100", row(track, ""));
        assertEquals("17:40:00-18:20:00 91 0 1 240 16.8 1.4 2400", row(track, "1"));
        waitForRoutes(track, R.id.track_mapview, R.id.track_mapview1);
        assertEquals("22.5330,113.9310 22.5410,113.9520 | 22.5330,113.9310 22.5360,113.9400"
                + " 22.5390,113.9470 22.5410,113.9520", drawn(map(track, R.id.track_mapview)));
        assertEquals("22.5410,113.9520 22.5330,113.9310 | 22.5410,113.9520 22.5370,113.9440"
                + " 22.5330,113.9310 22.5330,113.9310", drawn(map(track, R.id.track_mapview1)));
        assertEquals("北纬22.53 东经113.93 北纬22.54 东经113.95", addresses(track, ""));
        assertEquals("北纬22.54 东经113.95 北纬22.53 东经113.93", addresses(track, "1"));

        // Row 1 starts folded and row 0 open; each opens and folds on its own title's taps.
        View content = track.findViewById(R.id.track_ll_neirong);
        View content1 = track.findViewById(R.id.track_ll_neirong1);
        assertEquals(View.GONE, content1.getVisibility());
        click(track, R.id.track_rl_title1);
        assertEquals(View.VISIBLE, content1.getVisibility());
        click(track, R.id.track_rl_title);
        assertEquals(View.GONE, content.getVisibility());
        click(track, R.id.track_rl_title1);
        assertEquals(View.GONE, content1.getVisibility());
        click(track, R.id.track_rl_title);
        assertEquals(View.VISIBLE, content.getVisibility());

        // The day before has no trips: the trip area hides again.
        click(track, R.id.guiji_riqizuo);
        waitFor("the trip area to hide", () -> track.findViewById(R.id.track_ll_track).getVisibility() == View.GONE);
        assertEquals("14", text(track, R.id.guiji_ri));

        // On the 13th the second trip has no GPS points: its row says so, the first row's addresses
        // are looked up.
        click(track, R.id.guiji_riqizuo);
        waitFor("the 13th's addresses", () -> "获取位置信息失败 获取位置信息失败".equals(addresses(track, "1"))
                && "北纬22.53 东经113.93 北纬22.54 东经113.94".equals(addresses(track, "")));
    }

    @Test
    public void aDayWithOneTripAndTheDayTotals() throws Exception {
        final View track = openTrackWithCars();
        pick(track, 2026, 12, 16);
        assertEquals("09:00:00-09:25:00 85 2 0 90 10.5 0.9 1500", row(track, ""));
        assertEquals(View.GONE, track.findViewById(R.id.track_rl_title1).getVisibility());
        waitForRoutes(track, R.id.track_mapview);
        assertEquals("22.5330,113.9310 22.5280,113.9200 | 22.5330,113.9310 22.5300,113.9250"
                + " 22.5280,113.9200 22.5280,113.9200", drawn(map(track, R.id.track_mapview)));
        assertEquals("北纬22.53 东经113.93 北纬22.53 东经113.92", addresses(track, ""));
        // km, fuel and money (fuel x 5.94) of the one trip.
        assertEquals("10.5 0.9 5.35", totals(track));

        // The arrow loads the day before with its totals from getstatisticsbyday.
        click(track, R.id.guiji_riqizuo);
        // Totals and trips come in separate replies.
        waitFor("the totals and first trip of the 15th", () -> "32.0 2.65 15.74".equals(totals(track))
                && "08:00:00-08:35:00 88 1 2 180 15.2 1.25 2100".equals(row(track, "")));
        assertEquals("15", text(track, R.id.track_tv_riqi));
        // After the one-trip day the second row shows again, and each map holds only its own trip.
        assertEquals(View.VISIBLE, track.findViewById(R.id.track_rl_title1).getVisibility());
        waitFor("the 15th's second trip", () -> "17:40:00-18:20:00 91 0 1 240 16.8 1.4 2400".equals(row(track, "1")));
        waitForRoutes(track, R.id.track_mapview, R.id.track_mapview1);
        assertEquals("22.5330,113.9310 22.5410,113.9520 | 22.5330,113.9310 22.5360,113.9400"
                + " 22.5390,113.9470 22.5410,113.9520", drawn(map(track, R.id.track_mapview)));

        // The first user logs out, which clears the saved login (else the login page would sign
        // that user in again as well), and another user, with no car, logs in on a new main
        // screen: this tab's next step asks for that user's default car.
        main.getSharedPreferences("info", Context.MODE_PRIVATE).edit().clear().commit();
        register(newPhone(), "secret1");
        click(track, R.id.guiji_riqizuo);
        waitForToast("没有找到车辆，请去设置默认车辆！");
    }

    @Test
    public void withoutADefaultCarTheArrowsStillStepAndNextStopsAtToday() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The arrows stay within the month; on its first day there is no day before to step to.
        assumeTrue(today > 1);
        main = register(newPhone(), "secret1");
        View track = openTrack();
        waitForToast("没有找到车辆，请去设置默认车辆！");
        int toasts = ShadowToast.shownToastCount();
        View next = track.findViewById(R.id.guiji_riqiyou);
        assertFalse(next.isEnabled());

        click(track, R.id.guiji_riqizuo);
        assertEquals("" + (today - 1), text(track, R.id.track_tv_riqi));
        assertTrue(next.isEnabled());
        click(track, R.id.guiji_riqiyou);
        assertEquals("" + today, text(track, R.id.track_tv_riqi));
        assertFalse(next.isEnabled());
        // Each step asked for the day's car again.
        waitFor("two more toasts", () -> ShadowToast.shownToastCount() == toasts + 2);

        // In an earlier month the next arrow steps up to that month's last day and no further.
        click(track, R.id.guiji_riqizuo);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        int last = before.getActualMaximum(Calendar.DAY_OF_MONTH);
        choose(track, before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1, last - 1);
        assertEquals("" + (last - 1), text(track, R.id.track_tv_riqi));
        click(track, R.id.guiji_riqiyou);
        assertEquals("" + last, text(track, R.id.track_tv_riqi));
        click(track, R.id.guiji_riqiyou);
        assertEquals("" + last, text(track, R.id.track_tv_riqi));
    }

    @Test
    public void theDrivingScoreFillsTheWebAndRankingAndShares() throws Exception {
        View track = openTrackWithCars();
        click(track, R.id.guiji_iv_pingfen);
        final JiaShiScore score = next(main, JiaShiScore.class);
        final View spider = score.findViewById(R.id.pingfen_spiderview);
        waitFor("the score", () -> ReflectionHelpers.getField(spider, "scores") != null);
        // The default car's five axes (72.5, 80, 65, 90, 85.5) on the 5-10 scale; their mean x10.
        float[] web = ReflectionHelpers.getField(spider, "scores");
        assertArrayEquals(new float[]{8.625f, 9f, 8.25f, 9.5f, 9.275f}, web, 0.001f);
        assertEquals("89", text(score, R.id.pingfen_tv_pingfen));
        assertEquals("12 8 75", text(score, R.id.item_tv_pingjunyouhaopaiming) + " "
                + text(score, R.id.item_tv_pingjunyouhaogongli) + " " + text(score, R.id.item_tv_pingjunyouhaodefen));
        assertEquals("8 70 3 7", text(score, R.id.item_tv_jizhuanwangpaiming) + " " + text(score, R.id.item_tv_jizhuanwangudefen)
                + " " + text(score, R.id.item_tv_jizhuanwangtime) + " " + text(score, R.id.item_tv_jizhuanwanggongli));
        assertEquals("6 78 510 1214", text(score, R.id.item_tv_daisupaiming) + " " + text(score, R.id.item_tv_daisudefen)
                + " " + text(score, R.id.item_tv_daisutime) + " " + text(score, R.id.item_tv_daisugongli));
        assertEquals("2 90 1 2", text(score, R.id.item_tv_wangdaopaiming) + " " + text(score, R.id.item_tv_wangdaodefen)
                + " " + text(score, R.id.item_tv_wangdaotime) + " " + text(score, R.id.item_tv_wangdaogongli));

        tap(score, R.id.pingfen_rl_fenxiang);
        Intent chooser = shadowOf(score).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我是分享文本 http://sharesdk.cn", send.getStringExtra(Intent.EXTRA_TEXT));
        tap(score, R.id.pingfen_rl_fh);
        assertTrue(score.isFinishing());
    }

    /** A user without a car: the track tab says so, and so does the score screen, with no score. */
    @Test
    public void theDrivingScoreWithoutACarSaysSo() throws Exception {
        final String noCar = "没有找到车辆，请去设置默认车辆！";
        main = register(newPhone(), "secret1");
        View track = openTrack();
        waitForToast(noCar);
        settle();
        final int toasts = ShadowToast.shownToastCount();
        click(track, R.id.guiji_iv_pingfen);
        JiaShiScore score = next(main, JiaShiScore.class);
        waitFor("the score screen's own toast", () -> toastTexts().subList(toasts, toastTexts().size()).contains(noCar));
        assertEquals("0", text(score, R.id.pingfen_tv_pingfen));
    }

    /** A new user with two cars, the first the default, then the track tab. */
    private View openTrackWithCars() throws Exception {
        String phone = newPhone();
        main = register(phone, "secret1");
        final int user = ((MyApp) main.getApplication()).getUserid();
        for (String imei : new String[]{"860000000000002", "860000000000001"}) {
            final String plate = (imei.endsWith("1") ? "粤B" : "粤C") + phone.substring(6);
            final int car = Integer.parseInt(reply(cb -> RequestUtils.getAddCar(user, imei, plate, 1, 101, 10101, cb)));
            reply(cb -> RequestUtils.getActive(user, car, cb));
            reply(cb -> RequestUtils.getCarSetfirst(user, car, cb));
        }
        final View track = openTrack();
        // Today has no trips: the day's totals answer "0" and the trip list hides the trip area.
        waitForToast("没有获取到数据");
        waitFor("today's empty trip list", () -> track.findViewById(R.id.track_ll_track).getVisibility() == View.GONE);
        return track;
    }

    private View openTrack() {
        tap(main, R.id.main_ll_track);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrackFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no track tab");
    }

    private ShadowActivity.IntentForResult openPicker(View track) {
        click(track, R.id.track_tv_riqi);
        return shadowOf(main).peekNextStartedActivityForResult();
    }

    /** Picks the day on GuiJiRiQi from the date label and waits for that day's first trip. */
    private void pick(final View track, int year, int month, int day) throws Exception {
        choose(track, year, month, day);
        waitFor("the day's trips", () -> track.findViewById(R.id.track_ll_track).getVisibility() == View.VISIBLE
                && !text(track, R.id.guiji_list_shijian).isEmpty());
    }

    /** Picks the day on GuiJiRiQi from the date label. */
    private void choose(View track, int year, int month, int day) {
        ShadowActivity.IntentForResult request = openPicker(track);
        GuiJiRiQi picker = next(main, GuiJiRiQi.class);
        ((DatePicker) picker.findViewById(R.id.riqi_picker)).updateDate(year, month - 1, day);
        tap(picker, R.id.riqi_ok);
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void waitForRoutes(final View track, final int... maps) throws Exception {
        waitFor("the routes and addresses", () -> {
            for (int id : maps) {
                if (map(track, id).polylines.isEmpty()) {
                    return false;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        });
    }

    private static String row(View track, String k) {
        return text(track, id("guiji_list_starttime" + k)) + "-" + text(track, id("guiji_list_endtime" + k)) + " "
                + text(track, id("guiji_list_shushidu" + k)) + " " + text(track, id("guiji_list_jijiasu" + k)) + " "
                + text(track, id("guiji_list_jishache" + k)) + " " + text(track, id("guiji_list_taisu" + k)) + " "
                + text(track, id("guiji_list_licheng" + k)) + " " + text(track, id("guiji_list_pingjunyouhao" + k)) + " "
                + text(track, id("guiji_list_shijian" + k));
    }

    private static String addresses(View track, String k) {
        return text(track, id("guiji_list_startdidian" + k)) + " " + text(track, id("guiji_list_enddidian" + k));
    }

    private static String totals(View track) {
        return text(track, R.id.track_tv_gongli) + " " + text(track, R.id.track_tv_youhao) + " "
                + text(track, R.id.track_tv_money);
    }

    /** The map's markers, then " | " and its route's points, each as latitude,longitude. */
    private static String drawn(AMap map) {
        StringBuilder text = new StringBuilder();
        for (Marker marker : map.markers) {
            text.append(at(marker.getPosition())).append(' ');
        }
        text.append('|');
        for (PolylineOptions line : map.polylines) {
            for (LatLng point : line.getPoints()) {
                text.append(' ').append(at(point));
            }
        }
        return text.toString();
    }

    private static String at(LatLng point) {
        return String.format(Locale.US, "%.4f,%.4f", point.latitude, point.longitude);
    }

    private static AMap map(View track, int id) {
        return ((MapView) track.findViewById(id)).getMap();
    }

    private static int id(String name) {
        return ReflectionHelpers.getStaticField(R.id.class, name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
