/*
 * Fills a new Store with a fixed catalogue of departments, doctors, lectures, articles, adverts
 * and config values, plus two notices for every user. Store's constructor calls fill. Departments
 * must be added before doctors, because each doctor's intro reads its department name.
 */
package stubserver;

import java.util.List;

/** The fixed catalogue a fresh server starts with. No users: people register (or tests add them). */
final class Seed {
  private Seed() {}

  static void fill(Store s) {
    // ---- departments: parents with children; the "hot" ones show on the home page ----
    dept(s, 1, "内科", 0, false);
    dept(s, 11, "心血管内科", 1, true);
    dept(s, 12, "消化内科", 1, true);
    dept(s, 13, "神经内科", 1, false);
    dept(s, 2, "外科", 0, false);
    dept(s, 21, "骨科", 2, true);
    dept(s, 22, "神经外科", 2, false);
    dept(s, 23, "普通外科", 2, false);
    dept(s, 3, "肿瘤科", 0, false);
    dept(s, 31, "肿瘤内科", 3, true);
    dept(s, 32, "放疗科", 3, false);
    dept(s, 4, "儿科", 0, false);
    dept(s, 41, "小儿内科", 4, true);

    // ---- doctors (12, so the expert list has two pages of 10) ----
    doc(s, 101, "王明远", "1", "主任医师", 11, "第一人民医院", "冠心病、高血压、心律失常", "800.00", true);
    doc(s, 102, "李素华", "2", "副主任医师", 11, "市中心医院", "心力衰竭、心肌病", "500.00", false);
    doc(s, 103, "张建国", "1", "主任医师", 12, "第一人民医院", "胃肠疾病、肝胆疾病、内镜诊疗", "600.00", true);
    doc(s, 104, "陈晓梅", "2", "主治医师", 12, "第二人民医院", "慢性胃炎、消化道出血", "300.00", false);
    doc(s, 105, "刘志强", "1", "主任医师", 13, "市中心医院", "脑血管病、癫痫、帕金森病", "700.00", false);
    doc(s, 106, "赵立新", "1", "主任医师", 21, "第一人民医院", "关节置换、脊柱外科、运动损伤", "900.00", true);
    doc(s, 107, "孙雅琴", "2", "副主任医师", 21, "第二人民医院", "骨质疏松、骨折创伤", "450.00", false);
    doc(s, 108, "周文斌", "1", "主任医师", 22, "市中心医院", "脑肿瘤、颅脑外伤", "1000.00", false);
    doc(s, 109, "吴海燕", "2", "主任医师", 23, "第一人民医院", "甲状腺、乳腺、疝气", "550.00", false);
    doc(s, 110, "郑国华", "1", "主任医师", 31, "肿瘤医院", "肺癌、胃癌综合治疗", "1200.00", true);
    doc(s, 111, "冯丽娟", "2", "副主任医师", 32, "肿瘤医院", "精准放疗、鼻咽癌", "650.00", false);
    doc(s, 112, "何春生", "1", "主任医师", 41, "儿童医院", "小儿呼吸、小儿消化", "400.00", false);

    // ---- health lectures ----
    lec(s, 201, "高血压的日常管理", 101, 356, "血压要天天量，药要按时吃。");
    lec(s, 202, "心衰患者的饮食要点", 102, 128, "限盐限水，少食多餐。");
    lec(s, 203, "胃镜检查前要准备什么", 103, 542, "检查前禁食八小时。");
    lec(s, 204, "膝关节疼痛的常见原因", 106, 231, "运动损伤与退行性变最常见。");
    lec(s, 205, "肺癌早筛：低剂量CT", 110, 419, "高危人群建议每年一次低剂量CT。");
    lec(s, 206, "儿童发热怎么办", 112, 87, "体温超过38.5℃可考虑退热药。");
    Store.Lecture video = s.lectures.get(205);
    video.video = s.url("/static/video/lecture205.mp4");
    video.videoCover = s.url("/static/lecture/205_video.png");

    // ---- popular-science articles (the doctor's "科普专栏") ----
    art(s, 301, "认识冠心病", 101);
    art(s, 302, "降压药可以停吗", 101);
    art(s, 303, "心肌病的早期信号", 102);
    art(s, 304, "幽门螺杆菌要不要治", 103);
    art(s, 305, "骨折后的康复训练", 106);
    art(s, 306, "肿瘤患者的营养支持", 110);

    // ---- pictures: tag 1 = splash advert, tag 2 = home banners ----
    ad(s, 401, 1, "开屏广告", "/static/ads/splash.png", "h5", s.url("/pages/about"));
    ad(s, 402, 2, "专家团队", "/static/ads/banner1.png", "doctor", "101");
    ad(s, 403, 2, "健康讲堂", "/static/ads/banner2.png", "lecture", "201");
    ad(s, 404, 2, "精准体检", "/static/ads/banner3.png", "h5", s.url("/pages/examine"));

    // ---- common config ----
    s.config.put("about_us_url", s.url("/pages/about"));
    s.config.put("invite_base_url", s.url("/pages/invite?share_code="));
    s.config.put("examine_banner", s.url("/static/examine/banner.png"));
    s.config.put("examine_intro", "精准体检：根据个人情况定制的全面体检方案，由专家解读报告。");
    s.config.put("examine_price", "1999.00");
    s.config.put("examine_service_url", s.url("/v1/doc/doc/2"));
    s.config.put("account_name", "示例医疗服务有限公司");
    s.config.put("bank_name", "示例银行营业部");
    s.config.put("bank_card_no", "6222000000000000000");
    s.config.put("withdraw_min", "100");
    s.config.put("withdraw_max", "50000");
    s.config.put("withdraw_rate", "6");

    s.version.url = s.url("/static/app/latest.apk");

    // ---- notices for everybody ----
    s.addNotice(0, "sys", "欢迎使用", "欢迎使用本平台的专家预约服务", "您可以在首页查找专家并预约咨询。", null);
    s.addNotice(0, "sys", "服务时间调整", "客服在线时间调整为 9:00-21:00", "节假日照常服务。", null);
  }

  private static void dept(Store s, int id, String name, int parent, boolean hot) {
    Store.Department d = new Store.Department();
    d.id = id;
    d.name = name;
    d.parentId = parent;
    d.hot = hot;
    s.departments.put(id, d);
  }

  private static void doc(Store s, int id, String name, String gender, String title, int dept,
      String hospital, String adept, String price, boolean recommend) {
    Store.Doctor d = new Store.Doctor();
    d.id = id;
    d.name = name;
    d.gender = gender;
    d.title = title;
    d.departmentId = dept;
    d.hospital = hospital;
    d.adept = adept;
    d.intro = name + "，" + hospital + s.departmentName(dept) + title + "，从事临床工作二十余年，擅长" + adept + "。";
    d.price = price;
    d.recommend = recommend;
    d.honourImgs.addAll(List.of(s.url("/static/honour/" + id + "_1.png"), s.url("/static/honour/" + id + "_2.png")));
    s.doctors.put(id, d);
  }

  private static void lec(Store s, int id, String title, int doctorId, int visits, String content) {
    Store.Lecture l = new Store.Lecture();
    l.id = id;
    l.title = title;
    l.doctorId = doctorId;
    l.visitCount = visits;
    l.content = content;
    l.cover = s.url("/static/lecture/" + id + ".png");
    l.createTime = "2024-03-0" + (id % 9 + 1) + " 10:00:00";
    s.lectures.put(id, l);
  }

  private static void art(Store s, int id, String title, int doctorId) {
    Store.Article a = new Store.Article();
    a.id = id;
    a.title = title;
    a.doctorId = doctorId;
    a.content = title + "——专家科普。";
    a.createTime = "2024-02-1" + (id % 9) + " 09:30:00";
    s.articles.put(id, a);
  }

  private static void ad(Store s, int id, int tag, String title, String img, String type, String target) {
    Store.Ad a = new Store.Ad();
    a.id = id;
    a.tag = tag;
    a.title = title;
    a.img = s.url(img);
    a.targetType = type;
    a.targetUrl = target;
    s.ads.add(a);
  }
}
