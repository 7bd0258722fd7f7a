/*
 * Stand-in for the WiFi driving recorder's HTTP interface (ParamsUtils.getWifiParams,
 * getWifiPhoto, getWifiHttp): /cgi-bin/<module>?action=<action>&... and the files at
 * /sdcard/DVR/PIC/<imagename> and /sdcard/DVR/VIDEO/<videoname>. It serves the files of its data
 * folder: recorder/PIC (pictures), recorder/VIDEO (videos) and recorder/EVENT (locked videos, also
 * fetched under /sdcard/DVR/VIDEO/). File names start with yyyyMMddHHmmss.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class RecorderServer implements HttpHandler {

    /** System property holding every setrecstatus, snapshot and unlockfile command received. */
    public static final String COMMANDS = "kuruibao.recorder.commands";

    private static final int[] COLOURS = {0xFDD835, 0x8E24AA, 0x00ACC1, 0xFB8C00};

    private final File pic;
    private final File video;
    private final File event;
    /** Pictures taken by snapshot, by name. */
    private final Map<String, byte[]> snapshots = new TreeMap<String, byte[]>();
    private String recstat = "1";

    RecorderServer(File root) {
        pic = new File(root, "PIC");
        video = new File(root, "VIDEO");
        event = new File(root, "EVENT");
    }

    /** The setrecstatus, snapshot and unlockfile commands received so far, oldest first. */
    public static List<JSONObject> commands() {
        return StandIns.recorded(COMMANDS);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = StandIns.params(exchange);
        if (path.startsWith("/sdcard/DVR/PIC/")) {
            String name = path.substring("/sdcard/DVR/PIC/".length());
            byte[] bytes = snapshots.containsKey(name) ? snapshots.get(name) : read(name, pic);
            sendFile(exchange, bytes, name.endsWith(".png") ? "image/png" : "image/jpeg");
        } else if (path.startsWith("/sdcard/DVR/VIDEO/")) {
            String name = path.substring("/sdcard/DVR/VIDEO/".length());
            byte[] bytes = read(name, video);
            sendFile(exchange, bytes == null ? read(name, event) : bytes, "video/mp4");
        } else if (path.startsWith("/cgi-bin/")) {
            StandIns.sendText(exchange, command(path.substring("/cgi-bin/".length()) + "." + p.get("action"), p));
        } else {
            StandIns.sendText(exchange, null);
        }
    }

    private String command(String command, Map<String, String> p) throws IOException {
        int index = Math.max(0, num(p.get("index")));
        switch (command) {
            case "image.searchimg": {
                List<String> names = names(pic);
                names.addAll(snapshots.keySet());
                Collections.sort(names, Collections.reverseOrder());
                JSONArray list = new JSONArray();
                for (int i = index; i < names.size(); i++) {
                    String name = names.get(i);
                    JSONObject bean = new JSONObject(true);
                    bean.put("imageid", i + 1);
                    bean.put("imagename", name);
                    bean.put("imagetitle", name.substring(0, name.lastIndexOf('.')));
                    bean.put("preimage", name);
                    bean.put("filesize", snapshots.containsKey(name) ? snapshots.get(name).length : new File(pic, name).length());
                    bean.put("imagestatus", 0);
                    list.add(bean);
                }
                return listing("preimage", list);
            }
            case "file.searchfile":
                return listing("prevideo", videos(video, 0, index));
            case "file.searchevent":
                return listing("prevideo", videos(event, 1, index));
            case "file.unlockfile": {
                p.put("reply", "unlock=" + p.get("name"));
                StandIns.record(COMMANDS, p);
                return p.get("reply");
            }
            case "system.setrecstatus": {
                recstat = "1".equals(p.get("recstat")) ? "1" : "0";
                p.put("reply", "recstat=" + recstat);
                StandIns.record(COMMANDS, p);
                return p.get("reply");
            }
            case "system.snapshot": {
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + (snapshots.size() + 1) + ".png";
                BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64; i++) {
                    image.setRGB(i % 8, i / 8, COLOURS[snapshots.size() % COLOURS.length]);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                snapshots.put(name, png.toByteArray());
                p.put("reply", "snapshot=" + name);
                StandIns.record(COMMANDS, p);
                return p.get("reply");
            }
            default:
                return null;
        }
    }

    private static JSONArray videos(File folder, int status, int index) {
        List<String> names = names(folder);
        Collections.sort(names, Collections.reverseOrder());
        JSONArray list = new JSONArray();
        for (int i = index; i < names.size(); i++) {
            String name = names.get(i);
            JSONObject bean = new JSONObject(true);
            bean.put("videoid", i + 1);
            bean.put("videoname", name);
            bean.put("videotitle", name.substring(0, name.lastIndexOf('.')));
            bean.put("filesize", new File(folder, name).length());
            bean.put("videostatus", status);
            list.add(bean);
        }
        return list;
    }

    private static String listing(String key, JSONArray list) {
        JSONObject reply = new JSONObject(true);
        reply.put(key, list);
        return reply.toJSONString();
    }

    private static List<String> names(File folder) {
        List<String> names = new ArrayList<String>();
        String[] files = folder.list();
        if (files != null) {
            Collections.addAll(names, files);
        }
        return names;
    }

    private static byte[] read(String name, File folder) throws IOException {
        File file = new File(folder, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            StandIns.sendText(exchange, null);
        } else {
            StandIns.send(exchange, 200, type, bytes);
        }
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
