/*
 * Drives the map-related screens under Robolectric: the map tab's location permission and fix, car
 * markers and their info windows, a second map fragment, place search, the offline map list and
 * three demo screens. Each test registers a user or builds an activity directly, and creates cars
 * through RequestUtils replies (addCar, setDefault). It fakes the GPS through the shadow
 * LocationManager's last known location and advances the main looper's clock with idle so that
 * timers and delayed work run. Marker, camera and traffic state are read from the AMap object's
 * public fields.
 */
package com.example.administrator.kuruibao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.example.administrator.kuruibao.app.GaoDeLiXian;
import com.example.administrator.kuruibao.app.MyApp;
import com.example.administrator.kuruibao.app.PersonalCenter_Set;
import com.example.administrator.kuruibao.fragment.MapBaoCun;
import com.example.administrator.kuruibao.fragment.MapFragment;
import com.example.administrator.kuruibao.fragment.MapSouSuo;
import com.example.administrator.kuruibao.text.MyFragment2;
import com.example.administrator.kuruibao.text.ShuZiDongHua;
import com.example.administrator.kuruibao.utils.RequestUtils;
import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the map tab, place search, offline maps and the map demo screens. */
public class MapJobsTest extends JobSupport {

    /**
     * The same array goes to the shadow grant and to the permission callback, so the permissions
     * and results arrays line up index by index.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void myLocationAsksThePermissionShowsTheBlueDotAndMovesTheCamera() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        // The map tab asks for the location at once; the user allows it while the GPS has no fix.
        PermissionActivity ask = next(main, PermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Delivers the grant by hand with request code 64 while no last known location is set, so
        // the fix attempt that follows ends in the failure toast checked below.
        ask.onRequestPermissionsResult(64, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        // Each press of the location button replaces the location client: one failure a round.
        tap(main, R.id.map_iv_location);
        tap(main, R.id.map_iv_location);
        // failures() counts over every toast shown so far, so this baseline isolates what the next
        // 2000 ms produce after the two taps.
        int failures = failures();
        idle(2000);
        assertEquals(failures + 1, failures());

        // Only sets the last known GPS location; nothing is pushed to the app, so the idle that
        // follows is what lets the map pick it up.
        fix(22.54, 114.05);
        idle(2000);
        AMap map = mapTab(main);
        assertEquals(22.54, map.myLocation.getLatitude(), 1e-9);
        assertEquals(114.05, map.myLocation.getLongitude(), 1e-9);
        assertEquals(22.54, map.cameraTarget.latitude, 1e-9);
        assertEquals(114.05, map.cameraTarget.longitude, 1e-9);
        // A first fix moves the camera to zoom 11.
        assertEquals(11, map.cameraZoom, 0);

        // After a pan, the location button brings the camera back to the fix and keeps the zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.0, 121.0), 8));
        // After the pan to 31.0, 121.0 at zoom 8, the tap moves the target back to the fix.
        tap(main, R.id.map_iv_location);
        assertEquals(22.54, map.cameraTarget.latitude, 1e-9);
        assertEquals(114.05, map.cameraTarget.longitude, 1e-9);
        // The zoom stays at the pan's 8 and does not return to the 11 set by the first fix.
        assertEquals(8, map.cameraZoom, 0);
    }

    @Test
    public void refusingLocationShowsItsMessageAndTrafficStillToggles() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        PermissionActivity ask = next(main, PermissionActivity.class);
        // The user denies the permission, which leads to the grantor dialog whose negative button
        // is pressed next.
        ask.onRequestPermissionsResult(64, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        // grantor explains the missing permission; the user cancels.
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("用户拒绝了使用定位", ShadowToast.getTextOfLatestToast());

        // The fix exists this time, but myLocation stays null after 2000 ms because the permission
        // was refused.
        fix(22.54, 114.05);
        AMap map = mapTab(main);
        idle(2000);
        assertNull(map.myLocation);
        // Each tap flips both the map's traffic layer and the button's selected state; two taps
        // return both to off.
        tap(main, R.id.map_iv_pes);
        assertTrue(map.trafficEnabled && main.findViewById(R.id.map_iv_pes).isSelected());
        tap(main, R.id.map_iv_pes);
        assertFalse(map.trafficEnabled || main.findViewById(R.id.map_iv_pes).isSelected());
    }

    @Test
    public void defaultCarShowsOneMarkerAndItsInfoWindow() throws Exception {
        String phone = newPhone();
        MainActivity main = register(phone, "secret1");
        int user = ((MyApp) main.getApplication()).getUserid();
        // The last argument is the brand; addCar derives the other ids from it. phone.substring(6)
        // makes each plate unique to this test's phone number.
        int online = addCar(user, "860000000000001", "粤B" + phone.substring(6), 1);
        int offline = addCar(user, "860000000000003", "粤D" + phone.substring(6), 3);
        setDefault(user, online);
        AMap map = mapTab(main);

        // Only the default car is drawn, so showCars expects one plate.
        Marker car = showCars(main, map, 1).get("粤B" + phone.substring(6));
        // The car added with the ...0001 IMEI is expected at 22.533, 113.931 with the zaixian
        // icon; the ...0003 car, checked further down, is expected at 22.555, 113.883 with lixian.
        assertMarker(car, 22.533, 113.931, R.mipmap.zaixian);
        // Every marker on the map must match, which proves that no second car is drawn next to the
        // default one.
        for (Marker m : map.markers) {
            assertMarker(m, 22.533, 113.931, R.mipmap.zaixian);
        }
        map.performMarkerClick(car);
        View window = main.findViewById(R.id.mapview);
        // The badge for brand 1 is expected to be logo_aodi, and further down brand 3 gives
        // logo_bentian; the check compares the resource id the drawable was created from.
        assertEquals(R.drawable.logo_aodi, shadowOf(((ImageView) window.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());
        assertEquals("粤B" + phone.substring(6), text(window, R.id.title));
        assertEquals("2026-12-16\n09:25:00", text(window, R.id.snippet));
        // The status text arrives after the window opens, so it is polled rather than read once.
        waitForText(window, R.id.map_car_zhuangtai, "在线");

        // Changing the default car and pressing show again replaces the single marker with the new
        // default's marker.
        setDefault(user, offline);
        car = showCars(main, map, 1).get("粤D" + phone.substring(6));
        assertMarker(car, 22.555, 113.883, R.mipmap.lixian);
        map.performMarkerClick(car);
        assertEquals(R.drawable.logo_bentian, shadowOf(((ImageView) window.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());
        waitForText(window, R.id.map_car_zhuangtai, "离线");
    }

    @Test
    public void allCarsShowsOneMarkerPerCarWithAnImei() throws Exception {
        String phone = newPhone();
        MainActivity main = register(phone, "secret1");
        int user = ((MyApp) main.getApplication()).getUserid();
        // None of the cars is the default one: the windows need no default car's brand.
        addCar(user, "860000000000001", "粤B" + phone.substring(6), 1);
        addCar(user, "860000000000002", "粤C" + phone.substring(6), 2);
        addCar(user, "860000000000003", "粤D" + phone.substring(6), 3);
        // A car added without an IMEI gets no marker, so showCars below expects three plates out
        // of the four cars.
        addCar(user, null, "粤E" + phone.substring(6), 4);
        AMap map = mapTab(main);

        // Switches the map to all-cars mode before the cars are shown.
        tap(main, R.id.map_iv_carxuanze);
        HashMap<String, Marker> cars = showCars(main, map, 3);
        assertMarker(cars.get("粤B" + phone.substring(6)), 22.533, 113.931, R.mipmap.zaixian);
        assertMarker(cars.get("粤C" + phone.substring(6)), 22.543, 114.058, R.mipmap.zaixian);
        assertMarker(cars.get("粤D" + phone.substring(6)), 22.555, 113.883, R.mipmap.lixian);
        assertEquals(11, map.cameraZoom, 0);
        // Traffic keeps its own state: the first tap after the car-mode switch turns it on.
        tap(main, R.id.map_iv_pes);
        assertTrue(map.trafficEnabled);
        // The offline car's window shows its own brand and status.
        map.performMarkerClick(cars.get("粤D" + phone.substring(6)));
        final ImageView badge = main.findViewById(R.id.mapview).findViewById(R.id.badge);
        // The badge drawable is set after the click, so the test polls until it exists and carries
        // the brand 3 logo.
        waitFor("the offline car's logo", () -> badge.getDrawable() != null
                && shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.logo_bentian);
        waitForText(main.findViewById(R.id.mapview), R.id.map_car_zhuangtai, "离线");
    }

    @Test
    public void secondMapCopyShowsEachCarWithItsOwnStatusAndWindow() throws Exception {
        String phone = newPhone();
        // The registered activity is used only to get the user id; this test's map lives in
        // another host.
        int user = ((MyApp) register(phone, "secret1").getApplication()).getUserid();
        String online = "闽D" + phone.substring(6), offline = "闽E" + phone.substring(6);
        // Brand 2 is expected to show logo_baoma, and brand 6 logo_xiandai, as listed in the
        // windows table below.
        setDefault(user, addCar(user, "860000000000001", online, 2));
        addCar(user, "860000000000003", offline, 6);
        // Nothing in the app hosts MyFragment2; a caller puts it in a plain FragmentActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so findViewById on the next line already finds
        // its map view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment2()).commitNow();
        AMap map = ((MapView) host.findViewById(R.id.mapview)).getMap();

        assertMarker(showCars(host, map, 1).get(online), 22.533, 113.931, R.mipmap.zaixian);
        tap(host, R.id.map_iv_carxuanze);
        HashMap<String, Marker> cars = showCars(host, map, 2);
        assertMarker(cars.get(online), 22.533, 113.931, R.mipmap.zaixian);
        assertMarker(cars.get(offline), 22.555, 113.883, R.mipmap.lixian);
        tap(host, R.id.map_iv_pes);
        assertTrue(map.trafficEnabled && host.findViewById(R.id.map_iv_pes).isSelected());

        // Each row gives a plate, its expected status text and its expected badge resource.
        Object[][] windows = {{online, "在线", R.drawable.logo_baoma}, {offline, "离线", R.drawable.logo_xiandai}};
        for (final Object[] car : windows) {
            map.performMarkerClick(cars.get(car[0]));
            final View window = host.findViewById(R.id.mapview);
            assertEquals(car[0], text(window, R.id.title));
            final ImageView badge = (ImageView) window.findViewById(R.id.badge);
            // car[2] holds a boxed Integer, so equals compares it with the boxed id from
            // getCreatedFromResId.
            waitFor(car[0] + "'s logo", () -> badge.getDrawable() != null
                    && car[2].equals(shadowOf(badge.getDrawable()).getCreatedFromResId()));
            waitForText(window, R.id.map_car_zhuangtai, (String) car[1]);
            // After settling, the status is read again, so a late reply for the other car cannot
            // overwrite this window's status unnoticed.
            settle();
            assertEquals(car[1], text(window, R.id.map_car_zhuangtai));
        }
        // With no GPS fix, each tap of the location button replaces the client: one failure a round.
        tap(host, R.id.map_iv_location);
        // Two taps, then 2000 ms, yield one new failure toast, which shows the second tap replaced
        // the first client.
        tap(host, R.id.map_iv_location);
        int failures = failures();
        idle(2000);
        assertEquals(failures + 1, failures());
    }

    @Test
    public void placeSearchOpensAndItsHomeAndOfficeRowsOpenMapBaoCun() {
        // Nothing in the app starts the search screen or gives it a city code to search in.
        MapSouSuo search = Robolectric.buildActivity(MapSouSuo.class).setup().get();
        // Opens the search field, then types a query into it.
        tap(search, R.id.map_tv_seek);
        type(search, R.id.map_et_seek, "公园");
        idle(0);
        // The result list has no rows after the query runs.
        assertEquals(0, ((ListView) search.findViewById(R.id.map_list)).getChildCount());
        tap(search, R.id.map_rl_home);
        // next checks that the home row started MapBaoCun; the office row below is expected to
        // start the same screen.
        next(search, MapBaoCun.class);
        tap(search, R.id.map_rl_bangongshi);
        next(search, MapBaoCun.class);
    }

    @Test
    public void offlineMapsListDownloadPauseAndDeleteCities() throws Exception {
        MainActivity main = register(newPhone(), "secret1");
        // Drops the activity the map tab started for its location request, so the next(...) call
        // below finds the settings screen.
        shadowOf(main).getNextStartedActivity(); // the map tab's location request, left unanswered
        tap(main, R.id.ll_personal_center_set);
        PersonalCenter_Set set = next(main, PersonalCenter_Set.class);
        tap(set, R.id.lixian_map);
        ListView list = (ListView) next(set, GaoDeLiXian.class).findViewById(R.id.lixian_list);
        idle(0);
        // The list shows five rows; row 1 is Beijing and row 2 is Shanghai.
        assertEquals(5, list.getChildCount());
        assertRow(list, 1, "北京市", "59.0M", "");

        // Tapping Beijing starts its download; tapping Shanghai while Beijing runs leaves Shanghai
        // waiting (等待中).
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        idle(0);
        assertRow(list, 2, "上海市", "45.19M", "等待中");
        // 900 ms of simulated time bring Beijing to 40%.
        idle(900);
        assertRow(list, 1, "北京市", "59.0M", "40%");
        // A second tap on a running city pauses it, and the row keeps its progress in the text.
        list.getChildAt(1).performClick();
        idle(0);
        assertRow(list, 1, "北京市", "59.0M", "暂停中:40%");
        // With Beijing paused, Shanghai runs and is installed within 3000 ms.
        idle(3000);
        assertRow(list, 2, "上海市", "45.19M", "安装成功");

        // The long press opens the dialog and the lift starts nothing.
        longPress(list.getChildAt(1));
        // The lift after a long press is not taken as a click, so Beijing stays paused.
        assertRow(list, 1, "北京市", "59.0M", "暂停中:40%");
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除", delete.getListView().getAdapter().getItem(0));
        // Item 0 is 删除; clicking it deletes Beijing's data.
        delete.getListView().performItemClick(null, 0, 0);
        idle(0);
        // The deleted city reports state 6, its row loses its status text and the download arrow
        // icon returns.
        assertEquals(6, ((OfflineMapCity) list.getItemAtPosition(1)).getState());
        assertRow(list, 1, "北京市", "59.0M", "");
        assertEquals(R.mipmap.offlinearrow_download, shadowOf(((ImageView) list.getChildAt(1)
                .findViewById(R.id.download_status_image)).getDrawable()).getCreatedFromResId());

        // An installed city also offers the update check.
        longPress(list.getChildAt(2));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检查更新", update.getListView().getAdapter().getItem(1));
        // Item 1 runs the update check; the dialog closes and the installed row keeps its state.
        update.getListView().performItemClick(null, 1, 1);
        idle(0);
        assertFalse(update.isShowing());
        assertRow(list, 2, "上海市", "45.19M", "安装成功");
    }

    @Test
    public void demoScreensGeocodeLocateAndCount() {
        Text text = Robolectric.buildActivity(Text.class).setup().get();
        tap(text, R.id.bt_dianji11);
        // The first button shows its toast text and leaves no dialog open.
        assertEquals("北纬22.54 东经114.03附近", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(text, R.id.bt_dianji1);
        idle(0);
        assertEquals("北纬25.54 东经114.03", ShadowToast.getTextOfLatestToast());
        // The same coordinates also reach the log, with a trailing "-------".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "北纬25.54 东经114.03-------".equals(log.msg)));

        fix(22.54, 114.05);
        // The fix is set before the demo is created, so the single marker, its open info window
        // and the text label all use 22.54, 114.05, at zoom 15.
        Map demo = Robolectric.buildActivity(Map.class).setup().get();
        idle(0);
        AMap map = ((MapView) demo.findViewById(R.id.map)).getMap();
        assertEquals(1, map.markers.size());
        assertEquals(22.54, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("最快一分钟到达", map.markers.get(0).getSnippet());
        assertTrue(map.markers.get(0).isInfoWindowShown());
        assertEquals("北纬22.54 东经114.05", map.texts.get(0).getText());
        assertEquals(15, map.cameraZoom, 0);

        TextView count = (TextView) Robolectric.buildActivity(ShuZiDongHua.class).setup().get()
                .findViewById(R.id.shuzi_paodong);
        // After 1000 ms the counter is somewhere between 1 and 98; after 4000 ms in total it has
        // reached 99 and stops.
        idle(1000);
        int halfway = Integer.parseInt(count.getText().toString());
        assertTrue(halfway > 0 && halfway < 99);
        idle(3000);
        assertEquals("99", count.getText().toString());
    }

    /** Taps 显示车辆 and waits for markers with this many plates, by plate. */
    private static HashMap<String, Marker> showCars(Activity main, final AMap map, final int cars) throws Exception {
        // Markers are keyed by title, so two markers with the same plate count once, and a later
        // marker replaces an earlier one.
        final HashMap<String, Marker> byPlate = new HashMap<>();
        tap(main, R.id.map_iv_location_all);
        // Each check refills byPlate from the current markers and succeeds once it holds at least
        // this many plates.
        waitFor(cars + " cars on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Marker m : map.markers) {
                    byPlate.put(m.getTitle(), m);
                }
                return byPlate.size() >= cars;
            }
        });
        // After settling, the markers are collected again and the count must match exactly, so a
        // marker drawn late makes the test fail.
        settle();
        for (Marker m : map.markers) {
            byPlate.put(m.getTitle(), m);
        }
        assertEquals(cars, byPlate.size());
        return byPlate;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Both events share the same down time, so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the clock 100 ms past the long-press timeout, so the view's pending long-press
        // callback fires before the lift.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /** How many 定位失败 toasts have been shown. */
    private static int failures() {
        // Counts exact matches only; toasts with other text are not counted.
        return Collections.frequency(toastTexts(), "定位失败");
    }

    private static void assertMarker(Marker marker, double lat, double lng, int icon) {
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        assertEquals(lng, marker.getPosition().longitude, 1e-9);
        // The icon is identified by the resource id its bitmap was decoded from.
        assertEquals(icon, shadowOf(marker.icon.bitmap).getCreatedFromResId());
    }

    private static void assertRow(ListView list, int row, String city, String size, String state) {
        View view = list.getChildAt(row);
        // The three fields are joined with spaces so one assertion reports them together; an empty
        // state leaves a trailing space, for example "北京市 59.0M ".
        assertEquals(city + " " + size + " " + state, text(view, R.id.name) + " "
                + text(view, R.id.name_size) + " " + text(view, R.id.download_progress_status));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitForText(final View parent, final int id, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(parent, id));
            }
        });
    }

    /**
     * idleFor advances the main looper's clock by this many milliseconds and runs every task due
     * in that time; idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void fix(double lat, double lng) {
        // Sets only the last known GPS location; no location update is sent to listeners.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static AMap mapTab(MainActivity main) {
        // Tapping the tab makes sure the map fragment is added before the fragment list is
        // searched; if none is found, the method throws AssertionError.
        tap(main, R.id.main_ll_map);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) {
                return ((MapView) f.getView().findViewById(R.id.mapview)).getMap();
            }
        }
        throw new AssertionError("no map tab");
    }

    /**
     * Set-up, not the job: adds a car with the requests the car screens send (Qiche_add, then
     * Active), through RequestUtils.
     */
    private static int addCar(final int user, final String imei, final String plate, final int brand) throws Exception {
        // reply's string is parsed as the new car's id. For brand 3 the two derived ids are 301
        // and 30101. The car is then activated with a second request before the id is returned.
        final int car = Integer.parseInt(reply(cb -> RequestUtils.getAddCar(user, imei, plate, brand, brand * 100 + 1, brand * 10000 + 101, cb)));
        reply(cb -> RequestUtils.getActive(user, car, cb));
        return car;
    }

    /** Set-up, not the job: makes the car the default one (qiche_setfirst), through RequestUtils. */
    private static void setDefault(final int user, final int car) throws Exception {
        // The server's reply must be "1"; any other reply fails the set-up.
        assertEquals("1", reply(cb -> RequestUtils.getCarSetfirst(user, car, cb)));
    }
}
