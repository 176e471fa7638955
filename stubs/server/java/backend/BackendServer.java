// Stand-in for the school backend the app calls (the real one cannot be had): a small working
// replacement on the JDK HttpServer, 127.0.0.1 only, state in memory (Store) seeded from
// /backend-seed.json. Run: java -cp <classes>:stubs/server/data:<libs> backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String COOKIE = "JSESSIONID";

    private final HttpServer mServer;
    private final Store mStore;

    /** One request: path relative to the root, parameters (query, form, multipart fields). */
    private static class Req {
        String method, path;
        final Map<String, String> params = new HashMap<>();
        /** The form body's fields alone (the login takes its name and password only from there). */
        final Map<String, String> body = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        Store.Session session;
        Store.User user;

        String param(String name) {
            return params.get(name);
        }

        Long longParam(String name) {
            try {
                return Long.valueOf(params.get(name));
            } catch (Exception e) {
                return null;
            }
        }
    }

    private BackendServer(int port) throws IOException {
        mStore = Store.seed();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("school backend stand-in listening on " + server.baseUrl());
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.mServer.start();
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The server's state, for tests to look at (lock it while the server may be answering). */
    public Store store() {
        return mStore;
    }

    /** Fixes the server clock (epoch ms); null returns to the real clock. */
    public void setNow(Long millis) {
        synchronized (mStore) {
            mStore.fixedNow = millis;
        }
    }

    /** Holds a newer APK; with the old APK given, a bsdiff patch old→new is offered too. */
    public void publishVersion(int versionCode, String versionName, byte[] apk, byte[] oldApk) throws Exception {
        Store.Version v = new Store.Version();
        v.versionCode = versionCode;
        v.versionName = versionName;
        v.apk = apk;
        if (oldApk != null) {
            ByteArrayOutputStream patch = new ByteArrayOutputStream();
            Diff.diff(oldApk, apk, patch);
            v.patch = patch.toByteArray();
            v.oldApkMd5 = Store.md5(oldApk);
        }
        synchronized (mStore) {
            mStore.version = v;
        }
    }

    // ---- transport --------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            synchronized (mStore) {
                r.session = session(ex);
                r.user = r.session == null ? null : mStore.user(r.session.userId);
                route(ex, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, Store.fail(500, "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
            form(new String(body, StandardCharsets.UTF_8), r.body);
        } else if (type.startsWith("multipart/")) {
            multipart(body, type, r);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.files.put(name, data);
                r.fileNames.put(name, file);
            } else if (name != null) {
                r.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Any presented session id that is known; a logged-in one wins (Cookie headers may repeat). */
    private Store.Session session(HttpExchange ex) {
        Store.Session found = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                Store.Session s = kv.length == 2 && kv[0].equals(COOKIE) ? mStore.sessions.get(kv[1].trim()) : null;
                if (s != null && (found == null || found.userId == null)) found = s;
            }
        }
        return found;
    }

    private Store.Session sessionOrNew(HttpExchange ex, Req r) {
        if (r.session == null) {
            r.session = new Store.Session();
            r.session.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            mStore.sessions.put(r.session.id, r.session);
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.session.id + "; Path=/; HttpOnly");
        }
        return r.session;
    }

    private static void json(HttpExchange ex, Object envelope) throws IOException {
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, 200, "application/json;charset=UTF-8", Store.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- routes -----------------------------------------------------------------------------

    private void route(HttpExchange ex, Req r) throws Exception {
        switch (r.path) {
            case "app/account/getScalCode": {
                Store.Session s = sessionOrNew(ex, r);
                s.scal = Long.toHexString(new Random().nextLong() | Long.MIN_VALUE);
                json(ex, Store.ok(Map.of("scal", s.scal)));
                return;
            }
            case "app/account/appSubmitScal":
            case "app/account/submit":
                json(ex, mStore.login(sessionOrNew(ex, r), r.body.get("loginName"), r.body.get("password"), r.param("usrType"),
                        r.path.endsWith("appSubmitScal")));
                return;
            case "app/account/logout":
                if (r.session != null) r.session.userId = null;
                json(ex, Store.envelope(true, 200, "退出成功", null));
                return;
            case "account/entry":
                html(ex, "请登录", "<p>登录已失效，请重新登录。</p>");
                return;
            case "h5/stUser/enterUpdatePassword":
            case "h5/stUser/updatePassword":
            case "h5/notice/detail":
                if (r.user == null) {
                    ex.getResponseHeaders().set("Location", baseUrl() + "account/entry");
                    ex.sendResponseHeaders(302, -1);
                } else if (r.path.equals("h5/notice/detail")) {
                    noticePage(ex, r);
                } else {
                    passwordPage(ex, r);
                }
                return;
            case "picServerCtrl/qrcode.png":
                send(ex, 200, "image/png", qrPicture(baseUrl() + "app/version/download?appName=st"));
                return;
            case "app/version/download":
                download(ex, r);
                return;
            default:
        }
        if (r.path.startsWith("picServerCtrl/picture/")) {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            String id = name.replaceFirst("\\..*$", "");
            Store.Picture pic = id.matches("\\d+") ? mStore.pictures.get(Long.valueOf(id)) : null;
            if (pic == null) {
                send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", pic.data);
            }
            return;
        }
        Object answer;
        if (r.user == null) {
            answer = Store.fail(300, "请重新登录");
        } else {
            answer = api(r, r.user);
        }
        json(ex, answer == null ? Store.fail(404, "接口不存在") : answer);
    }

    /** Calls that need a logged-in session; null for an unknown path. */
    private Object api(Req r, Store.User me) {
        Store.User stu = r.longParam("stuId") != null && mStore.user(r.longParam("stuId")) != null ? mStore.user(r.longParam("stuId")) : me;
        switch (r.path) {
            // attendance
            case "app/attend/getRecord":
                return mStore.getRecord(stu, r.param("attendDate"));
            case "app/attend/record":
                return mStore.sign(me, r.params);
            case "app/attend/countRecord":
                return Store.ok(mStore.countRecord(stu.id, r.param("date")));
            case "app/attend/getHardworkRank":
            case "app/attend/getLateRank": {
                Long classId = r.longParam("classId") != null ? r.longParam("classId") : me.classId;
                return Store.ok(mStore.rank(classId, r.param("statDate"), r.path.endsWith("LateRank")));
            }
            case "app/attend/getStudentInternship":
                return mStore.internships.get(stu.id) == null ? Store.fail(400, "没有考勤设置")
                        : Store.ok(mStore.internships.get(stu.id));
            case "app/attend/updateStudentInternship":
                return mStore.updateInternship(me, r.params);
            // SOS
            case "app/sos/getAllSosContactsByStuId": {
                List<Store.SosContact> list = new ArrayList<>();
                for (Store.SosContact c : mStore.sosContacts) if (c.stu_id == stu.id.intValue()) list.add(c);
                return Store.ok(list);
            }
            case "app/sos/saveSosContacts": {
                Store.SosContact c = new Store.SosContact();
                c.id = (int) mStore.nextId();
                c.stu_id = stu.id.intValue();
                c.name = r.param("contactsPeopleName");
                c.mobile = r.param("contactsPeopleMobile");
                mStore.sosContacts.add(c);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("MOBILE", c.mobile);
                item.put("NAME", c.name);
                item.put("STU_ID", c.stu_id);
                item.put("id", c.id);
                return Store.envelope(true, 200, "添加成功", item);
            }
            case "app/sos/updateSosContacts": {
                Store.SosContact c = mStore.sosContact(r.param("id"));
                if (c == null || c.stu_id != me.id.intValue()) return Store.fail(500, "修改失败");
                c.name = r.param("contactsPeopleName");
                c.mobile = r.param("contactsPeopleMobile");
                return Store.envelope(true, 200, "修改成功", c);
            }
            case "app/sos/delSosContacts": {
                Store.SosContact c = mStore.sosContact(r.param("id"));
                boolean ok = c != null && c.stu_id == me.id.intValue() && mStore.sosContacts.remove(c);
                return Store.envelope(ok, ok ? 200 : 500, ok ? "删除成功" : "删除失败", String.valueOf(r.param("id")));
            }
            case "app/sos/callSos":
                return mStore.callSos(stu, r.params);
            case "app/sos/queryIsEnd":
                return mStore.queryIsEnd(stu.id);
            case "app/sos/endSos": {
                Store.SosRecord rec = mStore.sosRecord(r.param("recordId"));
                if (rec == null) return Store.fail(500, "求助记录不存在");
                if (rec.end_time == null) rec.end_time = mStore.now();
                return Store.envelope(true, 200, "求助已结束", null);
            }
            case "app/sos/point": {
                Store.SosRecord rec = mStore.sosRecord(r.param("recordId"));
                Double lat = Store.toDouble(r.param("lat")), lon = Store.toDouble(r.param("lon"));
                if (rec == null || rec.end_time != null || lat == null || lon == null) return Store.fail(500, "求助已结束");
                Store.Point pt = new Store.Point();
                pt.lat = lat;
                pt.lon = lon;
                pt.addr = r.param("addr");
                pt.time = mStore.now();
                rec.points.add(pt);
                return Store.ok(null);
            }
            // reports and pictures
            case "app/report/queryReport":
                return mStore.queryReport(stu.id, r.params);
            case "app/report/getReport": {
                Store.Report rep = mStore.report(r.param("id"));
                return rep == null ? Store.fail(500, "周记不存在") : Store.ok(rep);
            }
            case "app/report/delReport": {
                Store.Report rep = mStore.report(r.param("id"));
                if (rep == null || rep.stu_id != me.id.intValue()) return Store.fail(500, "删除失败");
                mStore.reports.remove(rep);
                return Store.envelope(true, 200, "删除成功", null);
            }
            case "app/report/submitReport":
                return mStore.submitReport(me, r.params);
            case "picServerCtrl/uploadPicture": {
                byte[] data = r.files.get("pictureFile");
                if (data == null || data.length == 0) return Store.fail(500, "没有收到图片");
                Store.Picture pic = mStore.upload(me, r.fileNames.get("pictureFile"), data,
                        r.longParam("body") == null ? 0 : r.longParam("body").intValue(), r.longParam("foreignId"), r.param("versionName"), baseUrl());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", pic.id);
                item.put("netWorkPath", pic.patch_url);
                return Store.envelope(true, 200, "上传成功", item);
            }
            // about me, share, update
            case "app/stProblem/addProblem": {
                Store.Feedback f = new Store.Feedback();
                f.id = mStore.nextId();
                f.userId = me.id;
                f.email = r.param("email");
                f.mobile = r.param("mobile");
                f.name = r.param("name");
                f.problem = r.param("problem");
                f.pictures = mStore.picturesOf(r.param("picIds"), (int) f.id);
                f.createTime = mStore.now();
                mStore.feedbacks.add(f);
                return Store.envelope(true, 200, "提交成功", null);
            }
            case "picServerCtrl/getDownloadQrcode": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("downloadUrl", baseUrl() + "app/version/download?appName=st");
                info.put("qrcodeUrl", baseUrl() + "picServerCtrl/qrcode.png");
                return Store.ok(info);
            }
            case "appVersionJsonCtrl/getVersion":
                return mStore.versionInfo(r.param("appName"), baseUrl());
            // messages
            case "snsFriendsContactsJson/getContacts":
                return Store.ok(mStore.contacts(me, Long.MIN_VALUE));
            case "snsFriendsContactsJson/getContactsCdc": {
                long since = Long.MIN_VALUE;
                try {
                    since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.param("snapTime")).getTime();
                } catch (Exception ignored) {
                }
                return Store.ok(mStore.contacts(me, since));
            }
            case "snsMsgProduceRecordJson/msg2Friend": {
                Store.User to = mStore.user(r.longParam("fId"));
                String text = r.param("contents");
                if (to == null || !to.classId.equals(me.classId) || text == null || text.isEmpty()) {
                    return Store.fail(500, "发送失败");
                }
                return Store.envelope(true, 200, "发送成功",
                        mStore.addMessage(Store.MSG_FRIEND, me, to.id, to.name, text, mStore.now()));
            }
            case "snsMsgProduceRecordJson/msg2Group": {
                Store.Group g = r.longParam("gId") == null ? null : mStore.group(r.longParam("gId"));
                String text = r.param("contents");
                if (g == null || !g.members.contains(me.id) || text == null || text.isEmpty()) {
                    return Store.fail(500, "发送失败");
                }
                return Store.envelope(true, 200, "发送成功",
                        mStore.addMessage(Store.MSG_GROUP, me, g.id, g.name, text, mStore.now()));
            }
            case "snsContactChatJson/getUnReadMsgList":
                return mStore.unread(me, r.longParam("curLastMsgId") == null ? 0 : r.longParam("curLastMsgId"));
            case "snsFriendsUserGroupJson/getMyGrps":
                return Store.ok(mStore.myGroups(me));
            case "snsNoticeJson/getNoticeList":
                return mStore.noticeList(me, r.params);
            case "snsNoticeJson/readNotice": {
                Store.Notice n = mStore.notice(r.param("noticeId"));
                if (n == null) return Store.fail(500, "通知不存在");
                n.readBy.add(me.id);
                return Store.envelope(true, 200, "已读", null);
            }
            default:
                return null;
        }
    }

    private void passwordPage(HttpExchange ex, Req r) throws IOException {
        String error = "";
        if ("POST".equals(r.method)) {
            String old = r.param("oldPassword"), pw = r.param("newPassword");
            if (!r.user.password.equals(old)) {
                error = "原密码错误";
            } else if (pw == null || pw.isEmpty() || !pw.equals(r.param("confirmPassword"))) {
                error = "两次输入的新密码不一致";
            } else {
                r.user.password = pw;
                html(ex, "修改密码", "<p>密码修改成功，请重新登录。</p>"
                        + "<script>window.jsInterface.gotoLogin();</script>");
                return;
            }
        }
        html(ex, "修改密码", "<h3>修改密码</h3><p style=\"color:red\">" + error + "</p>"
                + "<form method=\"post\" action=\"updatePassword?requestType=app\">"
                + "<p>原密码 <input type=\"password\" name=\"oldPassword\"></p>"
                + "<p>新密码 <input type=\"password\" name=\"newPassword\"></p>"
                + "<p>确认新密码 <input type=\"password\" name=\"confirmPassword\"></p>"
                + "<p><button type=\"submit\">确认修改</button></p></form>"
                + "<p><a href=\"javascript:window.jsInterface.goBack()\">返回</a></p>");
    }

    private void noticePage(HttpExchange ex, Req r) throws IOException {
        Store.Notice n = mStore.notice(r.param("id"));
        if (n == null) {
            html(ex, "学校通知", "<p>通知不存在</p>");
            return;
        }
        html(ex, n.title, "<h3>" + n.title + "</h3><p>" + mStore.schoolName + " "
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.createTime)) + "</p>" + n.content);
    }

    private void download(HttpExchange ex, Req r) throws IOException {
        Store.Version v = mStore.version;
        if (v == null || !Store.APP_NAME.equals(r.param("appName"))) {
            json(ex, Store.fail(500, "暂无安装包"));
            return;
        }
        String oldMd5 = ex.getRequestHeaders().getFirst("oldApkMd5");
        if (v.patch != null && r.param("currentCode") != null && v.oldApkMd5.equalsIgnoreCase(String.valueOf(oldMd5))) {
            send(ex, 200, "application/android-patch", v.patch);
        } else {
            send(ex, 200, "application/vnd.android.package-archive", v.apk);
        }
    }

    /** A QR-like picture drawn from the text (finder squares, modules from its hash); not scannable. */
    private static byte[] qrPicture(String text) throws IOException {
        int n = 25, cell = 6;
        BufferedImage img = new BufferedImage((n + 4) * cell, (n + 4) * cell, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        Random rnd = new Random(text.hashCode());
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                Boolean finder = null;
                for (int[] c : new int[][]{{0, 0}, {n - 7, 0}, {0, n - 7}}) {
                    int dx = x - c[0], dy = y - c[1];
                    if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
                        finder = dx >= 0 && dx <= 6 && dy >= 0 && dy <= 6
                                && (dx == 0 || dx == 6 || dy == 0 || dy == 6 || dx >= 2 && dx <= 4 && dy >= 2 && dy <= 4);
                    }
                }
                boolean dark = finder != null ? finder : rnd.nextBoolean();
                if (dark) g.fillRect((x + 2) * cell, (y + 2) * cell, cell, cell);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
