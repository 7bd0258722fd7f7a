/*
 * Stand-in for the cloud server the app talks to (utils.RequestUtils through
 * ParamsUtils.getBaseParams): a small working replacement of the endpoints the app calls, at
 * http://127.0.0.1:<port>/<Endpoint>. Accounts, verification codes, profiles, feedback, cars and
 * default cars are kept in memory as they are sent. A verification code goes to the phone by SMS
 * only (see lastCode); registering and changing a password send it back for the server to check.
 * The car catalogue comes from data/catalogue.json, and what each car's T-box reports (online
 * state, positions, trips, live readings, fault codes, scores, push messages) from data/tbox.json,
 * keyed by IMEI.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class CloudServer implements HttpHandler {

    /** System property holding every Sendcommand received, with its parameters and "reply". */
    public static final String COMMANDS = "kuruibao.server.commands";

    /** System property holding every q_run_info (live readings) request received. */
    public static final String RUN_INFO = "kuruibao.server.runinfo";

    /** System property holding every verification code sent, as the phone would get it by SMS. */
    public static final String SMS = "kuruibao.server.sms";

    private static final Pattern PLATE = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}", Pattern.CASE_INSENSITIVE);
    private static final String ILLEGAL = "<>'\";";

    private final JSONArray catalogue;
    private final JSONObject tbox;
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> masks = new HashMap<String, String>();
    private final Map<Integer, JSONObject> cars = new LinkedHashMap<Integer, JSONObject>();
    private final Map<Integer, String> controls = new HashMap<Integer, String>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private final Random random = new Random();
    private int nextUserid = 1;
    private int nextQicheid = 1;
    private int nextControlid = 1;

    CloudServer(File data) throws IOException {
        catalogue = JSON.parseArray(StandIns.readText(new File(data, "catalogue.json")));
        tbox = JSON.parseObject(StandIns.readText(new File(data, "tbox.json")));
    }

    /** The Sendcommand requests received so far, oldest first. */
    public static List<JSONObject> commands() {
        return StandIns.recorded(COMMANDS);
    }

    /** The q_run_info requests received so far, oldest first. */
    public static List<JSONObject> runInfos() {
        return StandIns.recorded(RUN_INFO);
    }

    /** The last verification code sent to the phone, or null. */
    public static String lastCode(String phone) {
        String code = null;
        for (JSONObject sms : StandIns.recorded(SMS)) {
            if (phone.equals(sms.getString("Mobil"))) {
                code = sms.getString("code");
            }
        }
        return code;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandIns.params(exchange);
        String reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath().substring(1), p);
        }
        StandIns.sendText(exchange, reply);
    }

    private String answer(String endpoint, Map<String, String> p) {
        JSONObject user = user(p.get("userid"));
        JSONObject car = car(p.get("qicheid"));
        switch (endpoint) {
            case "getmask": {
                String old = masks.get(p.get("Mobil"));
                String code;
                do {
                    code = String.valueOf(1000 + random.nextInt(9000));
                } while (code.equals(old));
                masks.put(p.get("Mobil"), code);
                Map<String, String> sms = new HashMap<String, String>();
                sms.put("Mobil", p.get("Mobil"));
                sms.put("code", code);
                StandIns.record(SMS, sms);
                return "1";
            }
            case "reg": {
                String mobil = p.get("Mobil");
                if (mobil == null || !mobil.matches("1\\d{10}")) {
                    return "-2";
                }
                if (users.containsKey(mobil)) {
                    return "-3";
                }
                if (p.get("Mask") == null || !p.get("Mask").equals(masks.get(mobil))) {
                    return "-4";
                }
                if (empty(p.get("Password"))) {
                    return "0";
                }
                JSONObject u = new JSONObject(true);
                u.put("userid", nextUserid++);
                u.put("mobil", mobil);
                u.put("password", p.get("Password"));
                u.put("firstqicheid", 0);
                for (String field : new String[]{"userimage", "nickname", "birthday", "userarea", "signname"}) {
                    u.put(field, "");
                }
                u.put("sex", "0");
                users.put(mobil, u);
                return "1";
            }
            case "Login": {
                JSONObject u = users.get(p.get("Mobil"));
                if (u == null) {
                    return "-2";
                }
                if (!u.getString("password").equals(p.get("Password"))) {
                    return "0";
                }
                JSONObject bean = new JSONObject(true);
                JSONObject first = cars.get(u.getInteger("firstqicheid"));
                if (first != null) {
                    bean.putAll(carBean(first));
                    bean.put("imei", imeiNumber(first));
                }
                bean.put("userid", u.get("userid"));
                bean.put("mobil", u.get("mobil"));
                bean.put("password", u.get("password"));
                return array(bean);
            }
            case "Updatepasswordbymobil": {
                JSONObject u = users.get(p.get("Mobil"));
                if (u == null) {
                    return "-1";
                }
                if (p.get("Mask") == null || !p.get("Mask").equals(masks.get(p.get("Mobil")))) {
                    return "-4";
                }
                if (empty(p.get("Password"))) {
                    return "0";
                }
                u.put("password", p.get("Password"));
                return "1";
            }
            case "getuserinfo": {
                JSONArray data = new JSONArray();
                JSONObject u = users.get(p.get("mobil"));
                if (u != null) {
                    JSONObject bean = new JSONObject(true);
                    for (String field : new String[]{"userimage", "nickname", "sex", "birthday", "userarea", "signname"}) {
                        bean.put(field, u.get(field));
                    }
                    bean.put("userid", String.valueOf(u.get("userid")));
                    data.add(bean);
                }
                JSONObject reply = new JSONObject(true);
                reply.put("data", data);
                return reply.toJSONString();
            }
            case "setuserinfo": {
                if (user == null) {
                    return "0";
                }
                for (String field : new String[]{"userimage", "nickname", "sex", "birthday", "userarea", "signname"}) {
                    if (p.get(field) != null) {
                        user.put(field, p.get(field));
                    }
                }
                return "1";
            }
            case "submitfeedback": {
                String text = p.get("feedback") == null ? "" : p.get("feedback").trim();
                if (user == null) {
                    return "-1";
                }
                if (text.isEmpty()) {
                    return "-7";
                }
                if (text.length() > 200) {
                    return "-6";
                }
                for (char c : text.toCharArray()) {
                    if (ILLEGAL.indexOf(c) >= 0) {
                        return "-5";
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("userid", user.get("userid"));
                item.put("phone", p.get("phone"));
                item.put("nickname", p.get("nickname"));
                item.put("feedback", text);
                feedback.add(item);
                return "1";
            }
            case "user_qiche_first_get": {
                JSONObject first = user == null ? null : cars.get(user.getInteger("firstqicheid"));
                if (first == null) {
                    return "0";
                }
                JSONObject bean = carBean(first);
                bean.put("qicheid", String.valueOf(first.get("qicheid")));
                bean.put("imei", imeiNumber(first));
                bean.put("mobil", user.get("mobil"));
                JSONObject record = tbox.getJSONObject(first.getString("imei"));
                bean.put("currentstatus", record != null && record.getBooleanValue("online") ? 1 : 0);
                return array(bean);
            }
            case "qiche_list": {
                JSONArray list = new JSONArray();
                for (JSONObject c : cars.values()) {
                    if (user != null && c.get("userid").equals(user.get("userid"))) {
                        JSONObject bean = carBean(c);
                        bean.put("uqid", c.get("qicheid"));
                        bean.put("isfirst", c.get("qicheid").equals(user.get("firstqicheid")) ? 1 : 0);
                        list.add(bean);
                    }
                }
                return list.isEmpty() ? "0" : list.toJSONString();
            }
            case "qiche_setfirst": {
                if (!owns(user, car)) {
                    return "0";
                }
                user.put("firstqicheid", car.get("qicheid"));
                return "1";
            }
            case "Qiche_add": {
                if (user == null) {
                    return "0";
                }
                String plate = p.get("Chepaino") == null ? "" : p.get("Chepaino").trim();
                if (!PLATE.matcher(plate).matches()) {
                    return "-3";
                }
                if (plateTaken(plate, 0)) {
                    return "-2";
                }
                JSONObject c = new JSONObject(true);
                c.put("qicheid", nextQicheid++);
                c.put("userid", user.get("userid"));
                c.put("imei", p.get("Imei") == null ? "" : p.get("Imei").trim());
                c.put("chepaino", plate);
                c.put("tboxid", 0);
                setModel(c, p);
                cars.put(c.getInteger("qicheid"), c);
                return String.valueOf(c.get("qicheid"));
            }
            case "Active": {
                if (!owns(user, car)) {
                    return "-1";
                }
                JSONObject record = tbox.getJSONObject(car.getString("imei"));
                if (record == null || !record.getBooleanValue("online")) {
                    return "0";
                }
                car.put("tboxid", record.get("tboxid"));
                return "1";
            }
            case "updateqicheinfo": {
                if (user == null) {
                    return "0";
                }
                String plate = p.get("Chepaino") == null ? "" : p.get("Chepaino").trim();
                if (!owns(user, car) || !PLATE.matcher(plate).matches()) {
                    return "-2";
                }
                if (plateTaken(plate, car.getIntValue("qicheid"))) {
                    return "-3";
                }
                car.put("chepaino", plate);
                setModel(car, p);
                return "1";
            }
            case "Rebind": {
                if (user == null) {
                    return "0";
                }
                if (!owns(user, car) || empty(p.get("IMEI"))) {
                    return "-2";
                }
                car.put("imei", p.get("IMEI").trim());
                car.put("tboxid", 0);
                return "1";
            }
            case "Getcarbrand": {
                JSONArray list = new JSONArray();
                for (JSONObject brand : catalogue.toJavaList(JSONObject.class)) {
                    JSONObject bean = new JSONObject(true);
                    bean.put("brandid", brand.get("brandid"));
                    bean.put("brandname", brand.get("brandname"));
                    bean.put("brandnav", brand.get("brandnav"));
                    list.add(bean);
                }
                Collections.sort(list, new Comparator<Object>() {
                    @Override
                    public int compare(Object a, Object b) {
                        return ((JSONObject) a).getIntValue("brandid") - ((JSONObject) b).getIntValue("brandid");
                    }
                });
                return list.toJSONString();
            }
            case "getcarseries": {
                JSONArray list = new JSONArray();
                JSONObject brand = find(catalogue, "brandid", num(p.get("brandid")));
                if (brand != null) {
                    for (JSONObject series : brand.getJSONArray("series").toJavaList(JSONObject.class)) {
                        JSONObject bean = new JSONObject(true);
                        bean.put("seriesid", series.get("seriesid"));
                        bean.put("seriesname", series.get("seriesname"));
                        list.add(bean);
                    }
                }
                return list.toJSONString();
            }
            case "getcarstyle": {
                JSONArray list = new JSONArray();
                JSONObject series = series(num(p.get("seriesid")));
                if (series != null) {
                    for (JSONObject style : series.getJSONArray("styles").toJavaList(JSONObject.class)) {
                        JSONObject bean = new JSONObject(true);
                        bean.put("styleid", style.get("styleid"));
                        bean.put("stylename", style.get("stylename"));
                        list.add(bean);
                    }
                }
                return list.toJSONString();
            }
            case "Sendcommand": {
                // The car is found by qicheid; the T-box by the car's IMEI. Both the detection
                // command (commandtype) and the monitoring one (groupid=1) get a control id.
                JSONObject record = car == null ? null : tbox.getJSONObject(car.getString("imei"));
                String reply;
                if (record == null || !record.getBooleanValue("online")) {
                    reply = "0";
                } else {
                    int controlid = nextControlid++;
                    controls.put(controlid, car.getString("imei"));
                    reply = String.valueOf(controlid);
                }
                Map<String, Object> command = new HashMap<String, Object>(p);
                command.put("reply", reply);
                StandIns.record(COMMANDS, command);
                return reply;
            }
            case "Getcommandresult": {
                String imei = controls.get(num(p.get("Controlid")));
                if (imei == null) {
                    return "-1";
                }
                JSONArray faults = tbox.getJSONObject(imei).getJSONArray("faults");
                // A T-box with no fault report has not answered the check yet.
                if (faults == null) {
                    return "-2";
                }
                if (faults.isEmpty()) {
                    return "100";
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < faults.size(); i++) {
                    JSONObject fault = faults.getJSONObject(i);
                    JSONObject bean = new JSONObject(true);
                    bean.put("codeid", String.valueOf(i + 1));
                    bean.put("code", fault.get("code"));
                    bean.put("codedesc", fault.get("codedesc"));
                    bean.put("type", fault.getString("code").substring(0, 1));
                    list.add(bean);
                }
                return list.toJSONString();
            }
            case "q_run_info": {
                StandIns.record(RUN_INFO, p);
                JSONObject record = record(car);
                List<JSONObject> positions = sorted(record, "positions", "dthappen");
                if (positions.isEmpty()) {
                    return "0";
                }
                JSONObject position = positions.get(0);
                List<JSONObject> trips = sorted(record, "trips", "starttime");
                JSONObject xc = new JSONObject(true);
                if (!trips.isEmpty()) {
                    xc.putAll(trips.get(0));
                    xc.remove("points");
                }
                JSONObject live = record.getJSONObject("live");
                xc.put("avgyouhao", live.get("avgyouhao"));
                JSONObject ck = new JSONObject(true);
                ck.put("parm1101", live.get("parm1101"));
                ck.put("parm0004", live.get("parm0004"));
                ck.put("lastupdatetime", position.get("dthappen"));
                JSONObject info = new JSONObject(true);
                info.put("chepaino", car.get("chepaino"));
                info.put("gpsid", position.get("gpsid"));
                info.put("locationdate", position.get("dthappen"));
                info.put("locationx", position.get("locationx"));
                info.put("locationy", position.get("locationy"));
                info.put("direction", position.get("direction"));
                info.put("currentstatus", record.getBooleanValue("online") ? "1" : "0");
                JSONObject reply = new JSONObject(true);
                reply.put("oXC", xc);
                reply.put("oCK", ck);
                reply.put("oTBoxInfo", info);
                return reply.toJSONString();
            }
            case "q_run_gpsinfo": {
                List<JSONObject> positions = sorted(record(car), "positions", "dthappen");
                return positions.isEmpty() ? "0" : JSON.toJSONString(positions);
            }
            case "getstatisticsbyday": {
                List<JSONObject> trips = trips(car, String.valueOf(p.get("Starttime")));
                if (trips.isEmpty()) {
                    return "0";
                }
                double licheng = 0;
                double penyou = 0;
                long xingshitime = 0;
                long daisutime = 0;
                for (JSONObject trip : trips) {
                    licheng += trip.getDoubleValue("licheng");
                    penyou += trip.getDoubleValue("penyou");
                    xingshitime += trip.getLongValue("xingshitime");
                    daisutime += trip.getLongValue("daisutime");
                }
                JSONObject bean = new JSONObject(true);
                bean.put("totallicheng", Math.round(licheng * 100) / 100.0);
                bean.put("totalpenyou", Math.round(penyou * 100) / 100.0);
                bean.put("totalxingshitime", xingshitime);
                bean.put("totaldaisutime", daisutime);
                return array(bean);
            }
            case "qiche_xc_bytime": {
                if (car != null && !owns(user, car)) {
                    return "-1";
                }
                JSONArray list = new JSONArray();
                for (JSONObject trip : trips(car, String.valueOf(p.get("Starttime")))) {
                    JSONObject bean = new JSONObject(true);
                    bean.putAll(trip);
                    bean.remove("points");
                    bean.put("qicheid", car.get("qicheid"));
                    bean.put("chepaino", car.get("chepaino"));
                    bean.put("tboxid", record(car).get("tboxid"));
                    list.add(bean);
                }
                return list.isEmpty() ? "0" : list.toJSONString();
            }
            case "qiche_xc_gps_byxcid": {
                for (JSONObject trip : trips(car, null)) {
                    if (trip.getIntValue("xingchengid") == num(p.get("Xingchengid"))) {
                        // A trip with no recorded points answers "0", as a day without trips does.
                        return trip.getJSONArray("points").isEmpty() ? "0" : trip.getJSONArray("points").toJSONString();
                    }
                }
                return "0";
            }
            case "qiche_score_get": {
                JSONObject scores = record(car).getJSONObject("scores");
                if (scores == null || !owns(user, car)) {
                    return "0";
                }
                JSONObject bean = new JSONObject(true);
                bean.putAll(scores);
                bean.put("qicheid", car.get("qicheid"));
                return array(bean);
            }
            case "pushmessageget": {
                if (user == null) {
                    return "-1";
                }
                // Readstatus and Messagetype 0 mean any.
                int readstatus = num(p.get("Readstatus"));
                int messagetype = num(p.get("Messagetype"));
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject c : cars.values()) {
                    JSONObject record = tbox.getJSONObject(c.getString("imei"));
                    if (record == null || !c.get("userid").equals(user.get("userid"))) {
                        continue;
                    }
                    for (JSONObject message : record.getJSONArray("messages").toJavaList(JSONObject.class)) {
                        if ((messagetype == 0 || message.getIntValue("messagetype") == messagetype)
                                && (readstatus == 0 || message.getIntValue("readstatus") == readstatus)) {
                            JSONObject row = new JSONObject(true);
                            row.putAll(message);
                            row.put("userid", user.get("userid"));
                            row.put("tboxid", record.get("tboxid"));
                            rows.add(row);
                        }
                    }
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("createtime").compareTo(a.getString("createtime"));
                    }
                });
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).put("pushid", i + 1);
                }
                int size = Math.max(1, num(p.get("Pagesize")));
                int from = Math.max(0, num(p.get("Page")) - 1) * size;
                if (from >= rows.size()) {
                    return "0";
                }
                JSONObject reply = new JSONObject(true);
                reply.put("total", rows.size());
                reply.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
                return reply.toJSONString();
            }
            default:
                return null;
        }
    }

    private JSONObject user(String userid) {
        for (JSONObject u : users.values()) {
            if (u.getIntValue("userid") == num(userid)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject car(String qicheid) {
        return cars.get(num(qicheid));
    }

    private static boolean owns(JSONObject user, JSONObject car) {
        return user != null && car != null && car.get("userid").equals(user.get("userid"));
    }

    private boolean plateTaken(String plate, int except) {
        for (JSONObject c : cars.values()) {
            if (c.getString("chepaino").equalsIgnoreCase(plate) && c.getIntValue("qicheid") != except) {
                return true;
            }
        }
        return false;
    }

    private void setModel(JSONObject car, Map<String, String> p) {
        car.put("carbrandid", num(p.get("Brandid")));
        car.put("carseriesid", num(p.get("Seriesid")));
        car.put("carstyleid", num(p.get("Styleid")));
    }

    /**
     * A car as the car beans carry it, with the brand, series and style names from the catalogue.
     */
    private JSONObject carBean(JSONObject car) {
        JSONObject bean = new JSONObject(true);
        bean.putAll(car);
        JSONObject brand = find(catalogue, "brandid", car.getIntValue("carbrandid"));
        JSONObject series = series(car.getIntValue("carseriesid"));
        JSONObject style = series == null ? null : find(series.getJSONArray("styles"), "styleid", car.getIntValue("carstyleid"));
        bean.put("brandname", brand == null ? "" : brand.get("brandname"));
        bean.put("seriesname", series == null ? "" : series.get("seriesname"));
        bean.put("stylename", style == null ? "" : style.get("stylename"));
        return bean;
    }

    private JSONObject series(int seriesid) {
        for (int i = 0; i < catalogue.size(); i++) {
            JSONObject series = find(catalogue.getJSONObject(i).getJSONArray("series"), "seriesid", seriesid);
            if (series != null) {
                return series;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray list, String key, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue(key) == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The T-box record of the car's IMEI, or an empty one. */
    private JSONObject record(JSONObject car) {
        JSONObject record = car == null ? null : tbox.getJSONObject(car.getString("imei"));
        return record == null ? new JSONObject() : record;
    }

    /** The record's list under key, newest first by the time field. */
    private static List<JSONObject> sorted(JSONObject record, String key, final String time) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (record.getJSONArray(key) != null) {
            list.addAll(record.getJSONArray(key).toJavaList(JSONObject.class));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString(time).compareTo(a.getString(time));
            }
        });
        return list;
    }

    /** The car's trips, in time order; only those of the given day unless day is null. */
    private List<JSONObject> trips(JSONObject car, String day) {
        List<JSONObject> trips = sorted(record(car), "trips", "starttime");
        Collections.reverse(trips);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject trip : trips) {
            if (day == null || day(trip.getString("starttime")).equals(day(day))) {
                list.add(trip);
            }
        }
        return list;
    }

    /** A date given as yyyy/MM/dd, yyyy-M-d or yyyy-MM-dd HH:mm:ss, as yyyy-MM-dd. */
    private static String day(String date) {
        String[] parts = date.trim().split(" ")[0].split("[/-]");
        if (parts.length != 3) {
            return "";
        }
        return String.format("%04d-%02d-%02d", num(parts[0]), num(parts[1]), num(parts[2]));
    }

    private static long imeiNumber(JSONObject car) {
        String imei = car.getString("imei");
        return imei.matches("\\d{1,18}") ? Long.parseLong(imei) : 0;
    }

    private static String array(JSONObject bean) {
        JSONArray list = new JSONArray();
        list.add(bean);
        return list.toJSONString();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
