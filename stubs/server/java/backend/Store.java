// State of the school-backend stand-in: users, sessions, attendance, SOS, reports, messages and
// notices, seeded from /backend-seed.json; every answer is computed from this state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public Long id;
        public String loginName;
        public String password;
        public String name;
        public Integer sex;
        public String mobile;
        public String email;
        public Long schoolId;
        public Integer roleType;
        public Long classId;
        public Long lastUpdateOnline;
        public String headPicPath;
    }

    public static class Session {
        public String id;
        public String scal;
        public Long userId;
    }

    /** Shape of the app's AtdStudentInternshipBean. */
    public static class Internship {
        public Long stu_id;
        public Long class_id;
        public String stu_name;
        public String com_name;
        public String com_addr;
        public Double com_lat;
        public Double com_lon;
        public String com_linkman;
        public String com_contact;
        public String start_time;
        public String end_time;
        public String on_duty_time;
        public String off_duty_time;
        public Integer monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    }

    /** One student's attendance day (AtdRecordBean / AttendSign / RecordList shape). */
    public static class Record {
        public Long id;
        public String attend_date;
        public Long class_id;
        public Long stu_id;
        public String stu_name;
        public Integer space_type;
        public Integer on_result_type;
        public String on_atd_time;
        public Double on_lat;
        public Double on_lon;
        public String on_addr;
        public Integer off_result_type;
        public String off_atd_time;
        public Double off_lat;
        public Double off_lon;
        public String off_addr;

        Record copy() {
            return GSON.fromJson(GSON.toJson(this), Record.class);
        }
    }

    public static class SosContact {
        public Integer id;
        public String mobile;
        public String name;
        public Integer stu_id;
    }

    public static class Point {
        public double lat, lon;
        public String addr;
        public long time;
    }

    public static class SosRecord {
        public Long id;
        public Long create_time;
        public Long end_time;
        public Long kind;
        public Double lon;
        public Double lat;
        public String addr;
        public String remark;
        public String stu_name;
        public Long stu_id;
        public Long class_id;
        public transient List<Point> points = new ArrayList<>();
    }

    /** Uploaded picture, in the app's PicDetail shape; bytes are kept here and served back. */
    public static class Picture {
        public int body;
        public int create_user;
        public Long file_length;
        public int foreign_id;
        public Long id;
        public String patch_url;
        public String pic_name;
        public String version;
        public transient byte[] data;
    }

    public static class Report {
        public int kind;
        public int class_id;
        public String content;
        public long create_time;
        public String gain;
        public int id;
        public int stu_id;
        public String stu_name;
        @SerializedName("listPic")
        public List<Picture> pic = new ArrayList<>();
    }

    public static class Feedback {
        public long id;
        public long userId;
        public String email, mobile, name, problem;
        public List<Picture> pictures = new ArrayList<>();
        public long createTime;
    }

    /** Chat message with the server-side key names the app reads. */
    public static class Message {
        public Long id;
        public Integer msg_type;
        public Integer produce_type;
        public Long produce_id;
        public String produce_name;
        public Long receiver_id;
        public String receiver_name;
        public Long send_time;
        public String contents;
    }

    public static class Group {
        public long id;
        public String name;
        public List<Long> members = new ArrayList<>();
        public List<Long> managers = new ArrayList<>();
        public long createTime;
    }

    public static class Notice {
        public int id;
        public long schoolId;
        public String title, summary, content;
        public long createTime;
        public Set<Long> readBy = new HashSet<>();
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public byte[] apk;
        public byte[] patch;
        public String oldApkMd5;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int MSG_FRIEND = 100, MSG_GROUP = 200;
    static final int MSG_MAX_EVERY_TIME = 50;
    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DATE_IN = DateTimeFormatter.ofPattern("u-M-d");
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("H:m[:s]");
    private static final DateTimeFormatter TIME_OUT = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final String[] WEEK = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    public long schoolId;
    public String schoolName;
    public long scope;
    public final Map<Long, String> classNames = new HashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<Long, Internship> internships = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final List<SosContact> sosContacts = new ArrayList<>();
    public final List<SosRecord> sosRecords = new ArrayList<>();
    public final Map<Long, Picture> pictures = new HashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Group> groups = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public long contactsModTime;
    public Version version;
    /** Fixed server time for tests (epoch ms), or null for the real clock. */
    public Long fixedNow;
    private long mNextId = 1000;
    private int mLoginSeq;

    // ---- seed -------------------------------------------------------------------------------

    static Store seed() {
        JsonObject s = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Store st = new Store();
        JsonObject school = s.getAsJsonObject("school");
        st.schoolId = school.get("id").getAsLong();
        st.schoolName = school.get("name").getAsString();
        st.scope = school.get("scope").getAsLong();
        for (JsonElement e : s.getAsJsonArray("classes")) {
            st.classNames.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            u.schoolId = st.schoolId;
            st.users.put(u.id, u);
        }
        st.contactsModTime = st.seedTime(s.get("contactsSince").getAsString());
        for (JsonElement e : s.getAsJsonArray("internships")) {
            Internship in = GSON.fromJson(e, Internship.class);
            User u = st.users.get(in.stu_id);
            in.class_id = u.classId;
            in.stu_name = u.name;
            in.start_time = st.seedDate(in.start_time).toString();
            in.end_time = st.seedDate(in.end_time).toString();
            st.internships.put(in.stu_id, in);
        }
        for (JsonElement e : s.getAsJsonArray("records")) {
            JsonObject o = e.getAsJsonObject();
            User u = st.users.get(o.get("stu_id").getAsLong());
            Internship in = st.internships.get(u.id);
            Record r = st.record(u, st.seedDate(o.get("date").getAsString()));
            LocalTime on = LocalTime.parse(o.get("on").getAsString(), TIME_IN);
            LocalTime off = LocalTime.parse(o.get("off").getAsString(), TIME_IN);
            r.on_result_type = on.isAfter(time(in.on_duty_time)) ? 2 : 1;
            r.on_atd_time = on.format(TIME_OUT);
            r.on_lat = r.off_lat = in.com_lat;
            r.on_lon = r.off_lon = in.com_lon;
            r.on_addr = r.off_addr = in.com_addr;
            r.off_result_type = off.isBefore(time(in.off_duty_time)) ? 2 : 1;
            r.off_atd_time = off.format(TIME_OUT);
            r.space_type = 0;
        }
        for (JsonElement e : s.getAsJsonArray("sosContacts")) {
            SosContact c = GSON.fromJson(e, SosContact.class);
            c.id = (int) st.nextId();
            st.sosContacts.add(c);
        }
        for (JsonElement e : s.getAsJsonArray("reports")) {
            JsonObject o = e.getAsJsonObject();
            User u = st.users.get(o.get("stu_id").getAsLong());
            Report r = new Report();
            r.id = (int) st.nextId();
            r.stu_id = u.id.intValue();
            r.stu_name = u.name;
            r.class_id = u.classId.intValue();
            r.kind = o.get("kind").getAsInt();
            r.content = o.get("content").getAsString();
            r.gain = o.get("gain").getAsString();
            r.create_time = st.seedTime(o.get("created").getAsString());
            st.reports.add(r);
        }
        for (JsonElement e : s.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = o.get("id").getAsLong();
            g.name = o.get("name").getAsString();
            for (JsonElement m : o.getAsJsonArray("members")) g.members.add(m.getAsLong());
            for (JsonElement m : o.getAsJsonArray("managers")) g.managers.add(m.getAsLong());
            g.createTime = st.seedTime(o.get("created").getAsString());
            st.groups.add(g);
        }
        for (JsonElement e : s.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            User from = st.users.get(o.get("from").getAsLong());
            long time = st.seedTime(o.get("time").getAsString());
            String text = o.get("contents").getAsString();
            if (o.has("toUser")) {
                User to = st.users.get(o.get("toUser").getAsLong());
                st.addMessage(MSG_FRIEND, from, to.id, to.name, text, time);
            } else {
                Group g = st.group(o.get("toGroup").getAsLong());
                st.addMessage(MSG_GROUP, from, g.id, g.name, text, time);
            }
        }
        for (JsonElement e : s.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = o.get("id").getAsInt();
            n.schoolId = st.schoolId;
            n.title = o.get("title").getAsString();
            n.summary = o.get("summary").getAsString();
            n.content = o.get("content").getAsString();
            n.createTime = st.seedTime(o.get("time").getAsString());
            st.notices.add(n);
        }
        return st;
    }

    /** "today", "today-3", "today+60" or "2017-05-01". */
    private LocalDate seedDate(String v) {
        if (!v.startsWith("today")) return LocalDate.parse(v, DATE_IN);
        return today().plusDays(v.length() > 5 ? Long.parseLong(v.substring(5).replace("+", "")) : 0);
    }

    /** "today-1 18:30" as epoch ms. */
    private long seedTime(String v) {
        String[] p = v.split(" ");
        return millis(seedDate(p[0]).atTime(LocalTime.parse(p[1], TIME_IN)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    public long now() {
        return fixedNow != null ? fixedNow : System.currentTimeMillis();
    }

    LocalDateTime nowTime() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZONE);
    }

    LocalDate today() {
        return nowTime().toLocalDate();
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    static LocalTime time(String v) {
        return LocalTime.parse(v, TIME_IN);
    }

    long nextId() {
        return ++mNextId;
    }

    static String md5(String s) {
        try {
            return md5Hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return md5Hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(byte[] d) {
        return String.format("%032x", new BigInteger(1, d));
    }

    static Map<String, Object> ok(Object result) {
        return envelope(true, 200, "查询成功", result);
    }

    static Map<String, Object> fail(int code, String msg) {
        return envelope(false, code, msg, null);
    }

    static Map<String, Object> envelope(boolean success, int code, String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("code", code);
        m.put("msg", msg);
        m.put("result", result);
        return m;
    }

    public User user(Long id) {
        return id == null ? null : users.get(id);
    }

    public Group group(long id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    // ---- login ------------------------------------------------------------------------------

    Map<String, Object> login(Session s, String loginName, String password, String usrType, boolean salted) {
        User u = null;
        for (User x : users.values()) if (x.loginName.equalsIgnoreCase(String.valueOf(loginName))) u = x;
        boolean ok = u != null && password != null
                && (usrType == null || usrType.equals(String.valueOf(u.roleType)))
                && (salted ? s.scal != null && password.equalsIgnoreCase(md5(md5(u.password) + s.scal))
                           : password.equals(u.password));
        if (!ok) return fail(500, "用户名或密码错误");
        s.scal = null;
        s.userId = u.id;
        u.lastUpdateOnline = now();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", ++mLoginSeq);
        info.put("loginTime", now());
        JsonObject data = GSON.toJsonTree(u).getAsJsonObject();
        data.remove("password");
        info.put("userData", data);
        return ok(info);
    }

    // ---- attendance -------------------------------------------------------------------------

    /** 200 when the student works on that day, else 302 / 301 / 303. */
    int scheduleCode(Internship in, LocalDate day) {
        if (in == null) return 302;
        if (day.isBefore(LocalDate.parse(in.start_time, DATE_IN)) || day.isAfter(LocalDate.parse(in.end_time, DATE_IN))) {
            return 301;
        }
        Integer flag = weekFlag(in, day.getDayOfWeek());
        return flag != null && flag == 1 ? 200 : 303;
    }

    private static Integer weekFlag(Internship in, DayOfWeek d) {
        switch (d) {
            case MONDAY: return in.monday;
            case TUESDAY: return in.tuesday;
            case WEDNESDAY: return in.wednesday;
            case THURSDAY: return in.thursday;
            case FRIDAY: return in.friday;
            case SATURDAY: return in.saturday;
            default: return in.sunday;
        }
    }

    Record findRecord(long stuId, LocalDate day) {
        for (Record r : records) if (r.stu_id == stuId && r.attend_date.equals(day.toString())) return r;
        return null;
    }

    Record record(User u, LocalDate day) {
        Record r = findRecord(u.id, day);
        if (r == null) {
            r = new Record();
            r.id = nextId();
            r.attend_date = day.toString();
            r.class_id = u.classId;
            r.stu_id = u.id;
            r.stu_name = u.name;
            records.add(r);
        }
        return r;
    }

    Map<String, Object> getRecord(User u, String attendDate) {
        LocalDate day;
        try {
            day = attendDate == null ? today() : LocalDate.parse(attendDate, DATE_IN);
        } catch (Exception e) {
            return fail(500, "日期格式错误");
        }
        Internship in = internships.get(u.id);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("scope", scope);
        res.put("now", now());
        res.put("atdStudentInternship", in);
        int code = scheduleCode(in, day);
        String[] msgs = {"请先进行考勤设置", "当天未排班", "今天为休息日"};
        if (code != 200) return envelope(true, code, code == 302 ? msgs[0] : code == 301 ? msgs[1] : msgs[2], res);
        if (!day.isAfter(today())) {
            Record r = record(u, day).copy();
            if (day.isBefore(today())) {
                if (r.on_result_type == null) r.on_result_type = 0;
                if (r.off_result_type == null) r.off_result_type = 0;
            }
            res.put("atdRecord", r);
        }
        return envelope(true, 200, "查询成功", res);
    }

    Map<String, Object> sign(User u, Map<String, String> p) {
        Internship in = internships.get(u.id);
        LocalDateTime now = nowTime();
        int code = scheduleCode(in, now.toLocalDate());
        if (code != 200) return fail(code, code == 302 ? "请先进行考勤设置" : code == 301 ? "当天未排班" : "今天为休息日");
        Record r = null;
        for (Record x : records) if (String.valueOf(x.id).equals(p.get("id")) && x.stu_id.equals(u.id)) r = x;
        if (r == null || !r.attend_date.equals(now.toLocalDate().toString())) return fail(301, "当天未排班");
        boolean on = "1".equals(p.get("attendType"));
        String pre = on ? "on" : "off";
        Double lat = toDouble(p.get(pre + "Lat")), lon = toDouble(p.get(pre + "Lon"));
        boolean outside = in.com_lat == null || in.com_lon == null || lat == null || lon == null
                ? "1".equals(p.get("isOutside"))
                : distance(lat, lon, in.com_lat, in.com_lon) > scope;
        LocalTime t = now.toLocalTime();
        if (on) {
            if (r.on_result_type != null) return fail(500, "已打过上班卡");
            LocalTime duty = time(in.on_duty_time);
            if (now.isBefore(now.toLocalDate().atTime(duty).minusHours(2))) return fail(400, "上班打卡时间大于两个小时");
            r.on_result_type = t.isAfter(duty) ? 2 : 1;
            r.on_atd_time = t.format(TIME_OUT);
            r.on_lat = lat;
            r.on_lon = lon;
            r.on_addr = p.get("onAddr");
        } else {
            if (r.off_result_type != null) return fail(500, "已打过下班卡");
            r.off_result_type = t.isBefore(time(in.off_duty_time)) ? 2 : 1;
            r.off_atd_time = t.format(TIME_OUT);
            r.off_lat = lat;
            r.off_lon = lon;
            r.off_addr = p.get("offAddr");
        }
        r.space_type = outside || Integer.valueOf(1).equals(r.space_type) ? 1 : 0;
        Record answer = r.copy();
        if (on) {
            answer.off_result_type = null;
            answer.off_atd_time = null;
        }
        return ok(answer);
    }

    static Double toDouble(String v) {
        try {
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** [normal, late, early, absent] of one student's month, in the order the app reads them. */
    List<Map<String, Object>> countRecord(long stuId, String month) {
        YearMonth ym = YearMonth.parse(month, DateTimeFormatter.ofPattern("u-M"));
        List<List<Record>> lists = new ArrayList<>();
        for (int i = 0; i < 4; i++) lists.add(new ArrayList<>());
        Internship in = internships.get(stuId);
        LocalDate today = today();
        for (LocalDate d = ym.atDay(1); in != null && !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
            if (scheduleCode(in, d) != 200) continue;
            Record r = findRecord(stuId, d);
            boolean past = d.isBefore(today);
            if (r == null || r.on_result_type == null && !past) {
                if (past) lists.get(3).add(missing(stuId, d, r));
                continue;
            }
            Integer on = r.on_result_type, off = r.off_result_type;
            if (Integer.valueOf(1).equals(on) && Integer.valueOf(1).equals(off)) lists.get(0).add(r);
            if (Integer.valueOf(2).equals(on)) lists.get(1).add(r);
            if (Integer.valueOf(2).equals(off)) lists.get(2).add(r);
            if (past && (on == null || on == 0 || off == null || off == 0)) lists.get(3).add(missing(stuId, d, r));
        }
        String[] names = {"normal", "late", "early", "lack"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(names[i] + "Count", lists.get(i).size());
            m.put(names[i] + "List", lists.get(i));
            out.add(m);
        }
        return out;
    }

    private Record missing(long stuId, LocalDate d, Record r) {
        Record m = r != null ? r.copy() : new Record();
        User u = users.get(stuId);
        m.attend_date = d.toString();
        m.stu_id = stuId;
        m.class_id = u.classId;
        m.stu_name = u.name;
        if (m.on_result_type == null) m.on_result_type = 0;
        if (m.off_result_type == null) m.off_result_type = 0;
        return m;
    }

    /** Class ranking for a month: days fully normal (hardwork) or days late; null when nobody counts. */
    List<Map<String, Object>> rank(long classId, String month, boolean late) {
        YearMonth ym = YearMonth.parse(month, DateTimeFormatter.ofPattern("u-M"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.roleType != 1 || u.classId != classId) continue;
            int count = 0;
            for (Record r : records) {
                if (!r.stu_id.equals(u.id) || !YearMonth.from(LocalDate.parse(r.attend_date)).equals(ym)) continue;
                boolean hit = late ? Integer.valueOf(2).equals(r.on_result_type)
                        : Integer.valueOf(1).equals(r.on_result_type) && Integer.valueOf(1).equals(r.off_result_type);
                if (hit) count++;
            }
            if (count == 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("stu_name", u.name);
            m.put("class_name", classNames.get(u.classId));
            m.put("count", count);
            out.add(m);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("count")).reversed());
        if (out.isEmpty()) return null;
        return out.size() > 10 ? new ArrayList<>(out.subList(0, 10)) : out;
    }

    Map<String, Object> updateInternship(User u, Map<String, String> p) {
        try {
            Internship in = new Internship();
            in.stu_id = u.id;
            in.class_id = u.classId;
            in.stu_name = u.name;
            in.com_name = p.get("comName");
            in.com_addr = p.get("comAddr");
            in.com_linkman = p.get("comLinkman");
            in.com_contact = p.get("comContact");
            in.com_lat = toDouble(p.get("comLat"));
            in.com_lon = toDouble(p.get("comLon"));
            in.start_time = LocalDate.parse(p.get("startTime"), DATE_IN).toString();
            in.end_time = LocalDate.parse(p.get("endTime"), DATE_IN).toString();
            in.on_duty_time = time(p.get("onDutyTime")).format(TIME_OUT);
            in.off_duty_time = time(p.get("offDutyTime")).format(TIME_OUT);
            Integer[] flags = new Integer[7];
            for (int i = 0; i < 7; i++) flags[i] = "1".equals(p.get(WEEK[i])) ? 1 : 0;
            in.monday = flags[0];
            in.tuesday = flags[1];
            in.wednesday = flags[2];
            in.thursday = flags[3];
            in.friday = flags[4];
            in.saturday = flags[5];
            in.sunday = flags[6];
            internships.put(u.id, in);
            return envelope(true, 200, "保存成功", null);
        } catch (Exception e) {
            return fail(400, "保存失败");
        }
    }

    // ---- SOS --------------------------------------------------------------------------------

    SosContact sosContact(String id) {
        for (SosContact c : sosContacts) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    SosRecord sosRecord(String id) {
        for (SosRecord r : sosRecords) if (String.valueOf(r.id).equals(id)) return r;
        return null;
    }

    Map<String, Object> callSos(User u, Map<String, String> p) {
        SosRecord r = new SosRecord();
        r.id = nextId();
        r.create_time = now();
        String kind = p.get("kind");
        r.kind = kind == null || kind.isEmpty() ? null : Long.valueOf(kind);
        r.lat = toDouble(p.get("lat"));
        r.lon = toDouble(p.get("lon"));
        r.addr = p.get("addr");
        r.remark = p.get("remark");
        r.stu_id = u.id;
        r.stu_name = u.name;
        r.class_id = u.classId;
        sosRecords.add(r);
        return ok(r.id);
    }

    Map<String, Object> queryIsEnd(long stuId) {
        SosRecord last = null;
        for (SosRecord r : sosRecords) if (r.stu_id == stuId) last = r;
        Map<String, Object> m = new LinkedHashMap<>();
        boolean end = last == null || last.end_time != null;
        m.put("end", end);
        if (!end) m.put("record", last);
        return ok(m);
    }

    // ---- reports ----------------------------------------------------------------------------

    Picture upload(User u, String fileName, byte[] data, int body, Long foreignId, String version, String base) {
        Picture pic = new Picture();
        pic.id = nextId();
        pic.body = body;
        pic.create_user = u.id.intValue();
        pic.file_length = (long) data.length;
        pic.foreign_id = foreignId == null ? 0 : foreignId.intValue();
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        pic.pic_name = pic.id + ext;
        pic.version = version;
        pic.patch_url = base + "picServerCtrl/picture/" + pic.pic_name;
        pic.data = data;
        pictures.put(pic.id, pic);
        if (body == 1) u.headPicPath = pic.patch_url;
        return pic;
    }

    List<Picture> picturesOf(String picIds, int foreignId) {
        List<Picture> out = new ArrayList<>();
        if (picIds == null) return out;
        for (String s : picIds.split(",")) {
            Picture pic = s.trim().isEmpty() ? null : pictures.get(Long.valueOf(s.trim()));
            if (pic != null) {
                pic.foreign_id = foreignId;
                out.add(pic);
            }
        }
        return out;
    }

    Report report(String id) {
        for (Report r : reports) if (String.valueOf(r.id).equals(id)) return r;
        return null;
    }

    Map<String, Object> submitReport(User u, Map<String, String> p) {
        Report r;
        if (p.get("id") != null) {
            r = report(p.get("id"));
            if (r == null || r.stu_id != u.id) return fail(500, "周记不存在");
        } else {
            r = new Report();
            r.id = (int) nextId();
            r.stu_id = u.id.intValue();
            r.stu_name = u.name;
            r.class_id = u.classId.intValue();
            r.create_time = now();
            reports.add(r);
        }
        r.kind = Integer.parseInt(p.getOrDefault("kind", "0"));
        r.content = p.get("content");
        r.gain = p.get("gain");
        r.pic = picturesOf(p.get("picIds"), r.id);
        return envelope(true, 200, "提交成功", r);
    }

    Map<String, Object> queryReport(long stuId, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentpage", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        String kind = p.get("kind"), day = p.get("createDate");
        LocalDate date = day == null || day.isEmpty() ? null : LocalDate.parse(day, DATE_IN);
        List<Report> hits = new ArrayList<>();
        for (Report r : reports) {
            if (r.stu_id != stuId || kind != null && !kind.isEmpty() && r.kind != Integer.parseInt(kind)) continue;
            if (date != null && !LocalDateTime.ofInstant(Instant.ofEpochMilli(r.create_time), ZONE).toLocalDate().equals(date)) continue;
            hits.add(r);
        }
        hits.sort(Comparator.comparingLong((Report r) -> r.create_time).reversed());
        return ok(pager(hits, page, size));
    }

    static Map<String, Object> pager(List<?> all, int page, int size) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalRow", all.size());
        m.put("total", all.size());
        m.put("currentpage", page);
        m.put("pageSize", size);
        int from = Math.min(all.size(), (page - 1) * size);
        m.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    // ---- messages ---------------------------------------------------------------------------

    Message addMessage(int type, User from, long receiverId, String receiverName, String contents, long time) {
        Message m = new Message();
        m.id = nextId();
        m.msg_type = type;
        m.produce_type = from.roleType;
        m.produce_id = from.id;
        m.produce_name = from.name;
        m.receiver_id = receiverId;
        m.receiver_name = receiverName;
        m.send_time = time;
        m.contents = contents;
        messages.add(m);
        return m;
    }

    /** Classmates and teachers of the user's class, as FriendTable rows owned by the user. */
    List<Map<String, Object>> contacts(User me, long sinceExclusive) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (contactsModTime / 1000 * 1000 <= sinceExclusive) return out;
        for (User u : users.values()) {
            if (u.id.equals(me.id) || !u.classId.equals(me.classId)) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("f_id", u.id);
            f.put("u_id", me.id);
            f.put("f_name", u.name);
            f.put("memo_name", u.name);
            f.put("mod_time", contactsModTime);
            f.put("mod_action", "add");
            out.add(f);
        }
        return out;
    }

    boolean concerns(Message m, User me) {
        if (m.produce_id.equals(me.id)) return false;
        if (m.msg_type == MSG_FRIEND) return m.receiver_id.equals(me.id);
        Group g = group(m.receiver_id);
        return g != null && g.members.contains(me.id);
    }

    Map<String, Object> unread(User me, long curLastMsgId) {
        List<Message> newer = new ArrayList<>();
        for (Message m : messages) if (m.id > curLastMsgId && concerns(m, me)) newer.add(m);
        List<Message> batch = newer.size() > MSG_MAX_EVERY_TIME ? newer.subList(0, MSG_MAX_EVERY_TIME) : newer;
        long last = curLastMsgId;
        for (Message m : batch) last = Math.max(last, m.id);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("msg_loop_interval", 5);
        res.put("msgSize", newer.size());
        res.put("curLastMsgId", last);
        res.put("msg_max_count_everytime", MSG_MAX_EVERY_TIME);
        res.put("msgList", new ArrayList<>(batch));
        return ok(res);
    }

    List<Map<String, Object>> myGroups(User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Group g : groups) {
            if (!g.members.contains(me.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", (int) (g.id * 100000 + me.id % 100000));
            m.put("group_id", g.id);
            m.put("user_id", me.id.intValue());
            m.put("user_nick", me.name);
            m.put("is_manager", g.managers.contains(me.id) ? 1 : 0);
            m.put("join_date", g.createTime);
            m.put("mod_action", "add");
            m.put("mod_time", g.createTime);
            m.put("group_name", g.name);
            out.add(m);
        }
        return out;
    }

    Notice notice(String id) {
        for (Notice n : notices) if (String.valueOf(n.id).equals(id)) return n;
        return null;
    }

    Map<String, Object> noticeList(User me, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("currentpage", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "10")));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Notice> sorted = new ArrayList<>(notices);
        sorted.sort(Comparator.comparingLong((Notice n) -> n.createTime).reversed());
        for (Notice n : sorted) {
            if (n.schoolId != me.schoolId) continue;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", n.id);
            b.put("title", n.title);
            b.put("summary", n.summary);
            b.put("create_time", n.createTime);
            b.put("hadRead", n.readBy.contains(me.id) ? 1 : 0);
            b.put("url", "h5/notice/detail?id=" + n.id);
            all.add(b);
        }
        return ok(pager(all, page, size));
    }

    // ---- update -----------------------------------------------------------------------------

    /** The app's name: the one app this backend holds versions of. */
    static final String APP_NAME = "st";

    /** The version held, newer or not (the app compares it with its own); null when none. */
    Map<String, Object> versionInfo(String appName, String base) {
        if (version == null || !APP_NAME.equals(appName)) return ok(null);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", version.versionCode);
        vo.put("versionCode", version.versionName);
        vo.put("appUrl", base + "app/version/download?appName=st");
        vo.put("fileSize", (long) version.apk.length);
        vo.put("patchSize", version.patch == null ? 0L : (long) version.patch.length);
        vo.put("versionDesc", "新版本 " + version.versionName);
        return ok(vo);
    }
}
