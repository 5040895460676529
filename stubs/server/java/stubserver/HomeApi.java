package stubserver;

import static stubserver.Http.fail;
import static stubserver.Http.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Public catalogue: pictures, home page, departments, doctors, lectures, articles, config, version. */
final class HomeApi {
  private HomeApi() {}

  static final int PER_PAGE = 10;

  static void register(StubServer s) {
    Store st = s.store;
    s.route("GET", "v1/pub/ads", false, r -> pictures(st, r.intP("tag", 1)));
    s.route("GET", "v1/home/index", false, r -> home(st));
    s.route("GET", "v1/pub/departments", false, r -> departments(st));
    s.route("GET", "v1/pub/configs", false, r -> new java.util.LinkedHashMap<>(st.config));
    s.route("GET", "v1/version/check", false, r -> version(st, r));
    s.route("GET", "v1/doctors/lists", false, r -> doctorList(st, r));
    s.route("GET", "v1/doctors/info", false, r -> doctorDetail(st, mustDoctor(st, r.req("id", "医生id"))));
    s.route("GET", "v1/doctors/lectures", false, r -> lectureList(st, r));
    s.route("GET", "v1/doctors/lecture", false, r -> lectureDetail(st, r));
    s.route("GET", "v1/doctors/articles", false, r -> articleList(st, r));
    s.route("GET", "v1/pub/banks", false, r -> banks());
    s.route("GET", "v1/indexLabel", false, r -> labels(st));
  }

  // ---------- shapes ----------

  /** HomeBean.AdsBean. */
  static Map<String, Object> ad(Store.Ad a) {
    return m("id", Http.str(a.id), "img", a.img, "target_type", a.targetType, "target_url", a.targetUrl);
  }

  static String avatar(Store st, Store.Doctor d) {
    return st.url("/static/avatar/doctor_" + d.id + ".png");
  }

  /** ProfessionalBean.DataBean. */
  static Map<String, Object> doctor(Store st, Store.Doctor d) {
    return m("id", Http.str(d.id), "name", d.name, "avatar", avatar(st, d), "gender", d.gender,
        "title", d.title, "department", st.departmentName(d.departmentId), "hospital", d.hospital,
        "adept", d.adept, "price", d.price);
  }

  /** HomeBean.DoctorsBean. */
  static Map<String, Object> homeDoctor(Store st, Store.Doctor d) {
    return m("id", Http.str(d.id), "name", d.name, "avatar", avatar(st, d), "gender", d.gender,
        "title", d.title, "department", st.departmentName(d.departmentId), "adept", d.adept, "intro", d.intro);
  }

  /** DoctorDetailBean. */
  static Map<String, Object> doctorDetail(Store st, Store.Doctor d) {
    return m("id", Http.str(d.id), "name", d.name, "avatar", avatar(st, d), "title", d.title,
        "department", st.departmentName(d.departmentId), "hospital", d.hospital, "adept", d.adept,
        "intro", d.intro, "intro_url", st.url("/pages/doctor/" + d.id), "price", d.price,
        "honour_imgs", new ArrayList<>(d.honourImgs));
  }

  /** OrderDetailBean.DoctorJsonBean (snapshot kept in the order). */
  static Map<String, Object> doctorJson(Store st, Store.Doctor d) {
    return m("name", d.name, "avatar", avatar(st, d), "title", d.title,
        "department", st.departmentName(d.departmentId), "hospital", d.hospital);
  }

  /** HealthyBean.DataBean / HomeBean.LecturesBean. */
  static Map<String, Object> lecture(Store st, Store.Lecture l) {
    Store.Doctor d = st.doctors.get(l.doctorId);
    return m("id", Http.str(l.id), "title", l.title, "content", l.content, "cover", l.cover,
        "url", st.url("/pages/lecture/" + l.id), "video", l.video, "video_cover", l.videoCover,
        "department", d == null ? "" : st.departmentName(d.departmentId),
        "department_id", d == null ? "" : Http.str(d.departmentId),
        "doctor_id", Http.str(l.doctorId), "doctor_name", d == null ? "" : d.name,
        "visit_count", Http.str(l.visitCount));
  }

  /** HealthyDetailBean. */
  static Map<String, Object> lectureDetail(Store st, Store.Lecture l) {
    return m("title", l.title, "cover", l.cover, "url", st.url("/pages/lecture/" + l.id), "video", l.video,
        "video_cover", l.videoCover);
  }

  /** SpecialBean.DataBean. */
  static Map<String, Object> article(Store st, Store.Article a) {
    Store.Doctor d = st.doctors.get(a.doctorId);
    return m("id", Http.str(a.id), "title", a.title, "url", st.url("/pages/article/" + a.id),
        "doctor_name", d == null ? "" : d.name, "create_time", a.createTime);
  }

  // ---------- handlers ----------

  /** PictureBean: {"lists":[{"img"}]}; tag 1 = splash picture, 2 = home banners. */
  private static Object pictures(Store st, int tag) {
    List<Object> list = new ArrayList<>();
    for (Store.Ad a : st.ads) if (a.tag == tag) list.add(m("img", a.img));
    return m("lists", list);
  }

  /** HomeBean: ads, hot (departments), doctors (recommended), lectures (4 most visited). */
  private static Object home(Store st) {
    List<Object> ads = new ArrayList<>();
    for (Store.Ad a : st.ads) if (a.tag == 2) ads.add(ad(a));
    List<Object> hot = new ArrayList<>();
    for (Store.Department d : st.departments.values()) {
      if (d.hot) hot.add(m("id", Http.str(d.id), "name", d.name));
    }
    List<Object> docs = new ArrayList<>();
    for (Store.Doctor d : st.doctors.values()) if (d.recommend) docs.add(homeDoctor(st, d));
    List<Store.Lecture> ls = new ArrayList<>(st.lectures.values());
    ls.sort((a, b) -> b.visitCount - a.visitCount);
    List<Object> lectures = new ArrayList<>();
    for (Store.Lecture l : ls.subList(0, Math.min(4, ls.size()))) lectures.add(lecture(st, l));
    return m("ads", ads, "hot", hot, "doctors", docs, "lectures", lectures);
  }

  /** RoomBean: {"lists":[{id,name,children:[{id,name}]}]}. */
  private static Object departments(Store st) {
    List<Object> lists = new ArrayList<>();
    for (Store.Department p : st.departments.values()) {
      if (p.parentId != 0) continue;
      List<Object> children = new ArrayList<>();
      for (Store.Department c : st.departments.values()) {
        if (c.parentId == p.id) children.add(m("id", Http.str(c.id), "name", c.name));
      }
      lists.add(m("id", Http.str(p.id), "name", p.name, "children", children));
    }
    return m("lists", lists);
  }

  /** UpdateBean: {"version","url","content","is_force":0|1}; only platform "android" is known. */
  private static Object version(Store st, Http.Req r) {
    String platform = r.opt("platform");
    if (platform != null && !"android".equals(platform)) throw fail("不支持的平台：" + platform);
    Store.Version v = st.version;
    return m("version", v.version, "url", v.url, "content", v.content, "is_force", v.force ? 1 : 0);
  }

  /** ProfessionalBean: paginator of doctors, 10 a page; filtered by key_word and department_id. */
  private static Object doctorList(Store st, Http.Req r) {
    int page = r.intP("page", 1);
    int per = r.intP("per_page", PER_PAGE);
    String kw = r.opt("key_word");
    String dept = r.opt("department_id");
    Integer deptId = null;
    if (dept != null) {
      try {
        deptId = Integer.parseInt(dept);
      } catch (NumberFormatException e) {
        throw fail("department_id 不正确");
      }
    }
    List<Object> out = new ArrayList<>();
    for (Store.Doctor d : st.doctors.values()) {
      if (deptId != null) {
        Store.Department dd = st.department(d.departmentId);
        if (d.departmentId != deptId && (dd == null || dd.parentId != deptId)) continue;
      }
      if (kw != null) {
        String hay = d.name + " " + d.hospital + " " + d.adept + " " + d.title + " " + st.departmentName(d.departmentId);
        if (!hay.contains(kw)) continue;
      }
      out.add(doctor(st, d));
    }
    return Http.page(out, page, per);
  }

  static Store.Doctor mustDoctor(Store st, String id) {
    try {
      Store.Doctor d = st.doctors.get(Integer.parseInt(id));
      if (d != null) return d;
    } catch (NumberFormatException ignored) {
      // falls through
    }
    throw fail("医生不存在");
  }

  /** HealthyBean: paginator of lectures; doctor_id empty = all. */
  private static Object lectureList(Store st, Http.Req r) {
    String doc = r.opt("doctor_id");
    List<Object> out = new ArrayList<>();
    List<Store.Lecture> ls = new ArrayList<>(st.lectures.values());
    ls.sort((a, b) -> b.id - a.id);
    for (Store.Lecture l : ls) {
      if (doc == null || doc.equals(String.valueOf(l.doctorId))) out.add(lecture(st, l));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", PER_PAGE));
  }

  /** HealthyDetailBean; counts a visit. The app opens a doctor's articles here too. */
  private static Object lectureDetail(Store st, Http.Req r) {
    String id = r.req("id", "讲堂id");
    Store.Lecture l = null;
    Store.Article a = null;
    try {
      l = st.lectures.get(Integer.parseInt(id));
      a = st.articles.get(Integer.parseInt(id));
    } catch (NumberFormatException ignored) {
      // falls through
    }
    if (l == null && a != null) {
      return m("title", a.title, "cover", "", "url", st.url("/pages/article/" + a.id), "video", "", "video_cover", "");
    }
    if (l == null) throw fail("讲堂不存在");
    l.visitCount++;
    return lectureDetail(st, l);
  }

  /** SpecialBean: paginator of articles; doctor_id empty = all. */
  private static Object articleList(Store st, Http.Req r) {
    String doc = r.opt("doctor_id");
    List<Object> out = new ArrayList<>();
    List<Store.Article> as = new ArrayList<>(st.articles.values());
    as.sort((a, b) -> b.id - a.id);
    for (Store.Article a : as) {
      if (doc == null || doc.equals(String.valueOf(a.doctorId))) out.add(article(st, a));
    }
    return Http.page(out, r.intP("page", 1), r.intP("per_page", PER_PAGE));
  }

  /** BankBean: {"lists":[{id,name}]}. */
  private static Object banks() {
    String[] names = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行"};
    List<Object> lists = new ArrayList<>();
    for (String n : names) lists.add(m("name", n));
    return m("lists", lists);
  }

  /** navigationList (no bean): top-level departments as labels. */
  private static Object labels(Store st) {
    List<Object> lists = new ArrayList<>();
    for (Store.Department d : st.departments.values()) {
      if (d.parentId == 0) lists.add(m("id", Http.str(d.id), "name", d.name));
    }
    return m("lists", lists);
  }
}
