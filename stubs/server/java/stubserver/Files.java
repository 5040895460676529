package stubserver;

import com.sun.net.httpserver.Headers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import javax.imageio.ImageIO;

/**
 * Everything outside ".../v1/": object storage for OSS uploads (PUT any path stores the bytes, GET
 * or HEAD returns them, DELETE removes them), placeholder images under /static/, small HTML pages
 * under /pages/ (lectures, articles, doctor résumé, about, invite, contract signing).
 */
final class Files {
  private Files() {}

  static StubServer.Raw serve(StubServer s, String method, String path, Headers headers, byte[] body) {
    Store st = s.store;
    String key = objectKey(Http.dec(path), headers.getFirst("Host"));
    switch (method) {
      case "PUT":
      case "POST": {
        if ("POST".equals(method)) break;
        String ct = headers.getFirst("Content-Type");
        String etag = md5(body);
        st.objects.put(key, new Store.StoredObject(body, ct == null ? "application/octet-stream" : ct, etag));
        System.out.println("  stored object " + key + " (" + body.length + " bytes)");
        StubServer.Raw r = new StubServer.Raw(200, "application/xml", new byte[0]);
        r.headers.put("ETag", "\"" + etag + "\"");
        r.headers.put("x-oss-request-id", st.randomToken(12));
        r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        return r;
      }
      case "DELETE":
        st.objects.remove(key);
        return new StubServer.Raw(204, "application/xml", new byte[0]);
      case "GET":
      case "HEAD": {
        Store.StoredObject o = st.objects.get(key);
        if (o != null) {
          StubServer.Raw r = new StubServer.Raw(200, o.contentType, o.bytes);
          r.headers.put("ETag", "\"" + o.etag + "\"");
          return r;
        }
        if (key.startsWith("/static/")) return placeholder(key);
        if (key.startsWith("/pages/")) return page(s, key);
        if (key.equals("/")) {
          return html("Stub server", "<p>API under <code>" + st.baseUrl + "/v1/</code></p>");
        }
        break;
      }
      default:
        break;
    }
    return new StubServer.Raw(404, "text/plain; charset=utf-8", ("not found: " + key).getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Virtual-host style requests (Host "bucket.127.0.0.1:port") are stored under "/bucket/key", the
   * same key a path-style request ("/bucket/key" on 127.0.0.1) uses.
   */
  static String objectKey(String path, String host) {
    if (host == null) return path;
    String h = host.replaceAll(":\\d+$", "");
    int dot = h.indexOf('.');
    if (dot > 0 && !h.matches("[\\d.]+") && (h.endsWith(".127.0.0.1") || h.endsWith(".localhost"))) {
      return "/" + h.substring(0, dot) + path;
    }
    return path;
  }

  /** v1/doc/doc/N: agreement documents. */
  static StubServer.Raw doc(StubServer s, String apiPath) {
    String n = apiPath.substring(apiPath.lastIndexOf('/') + 1);
    String title = "1".equals(n) ? "隐私政策" : "2".equals(n) ? "服务协议" : "文档 " + n;
    return html(title, "<p>" + title + "（示例文本）。</p>");
  }

  private static StubServer.Raw page(StubServer s, String key) {
    Store st = s.store;
    String[] parts = key.substring("/pages/".length()).split("/");
    String kind = parts[0];
    String id = parts.length > 1 ? parts[1] : "";
    synchronized (st) {
      try {
        switch (kind) {
          case "lecture": {
            Store.Lecture l = st.lectures.get(Integer.parseInt(id));
            if (l != null) return html(l.title, "<p>" + l.content + "</p>");
            break;
          }
          case "article": {
            Store.Article a = st.articles.get(Integer.parseInt(id));
            if (a != null) return html(a.title, "<p>" + a.content + "</p>");
            break;
          }
          case "doctor": {
            Store.Doctor d = st.doctors.get(Integer.parseInt(id));
            if (d != null) return html(d.name + " 履历", "<p>" + d.intro + "</p>");
            break;
          }
          case "sign": {
            // The contract page of an order. The e-sign service is not rebuilt: only a test's own
            // signContract call marks the contract signed.
            Store.Order o = st.orders.get(Integer.parseInt(id));
            if (o == null) break;
            return html("签署合同", "<p>订单 " + o.orderNo + " 服务合同。</p>");
          }
          case "about":
            return html("关于我们", "<p>专家预约咨询服务平台（示例）。</p>");
          case "invite":
            return html("邀请注册", "<p>下载应用并使用邀请码注册。</p>");
          case "examine":
            return html("精准体检", "<p>" + st.config.get("examine_intro") + "</p>");
          default:
            break;
        }
      } catch (NumberFormatException ignored) {
        // falls through to 404
      }
    }
    return new StubServer.Raw(404, "text/plain; charset=utf-8", ("no page: " + key).getBytes(StandardCharsets.UTF_8));
  }

  static StubServer.Raw html(String title, String body) {
    String doc = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
        + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
        + body + "</body></html>";
    return new StubServer.Raw(200, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
  }

  /** A small solid-colour PNG (colour from the path) for any /static/*.png|jpg; other files get a few bytes. */
  private static StubServer.Raw placeholder(String key) {
    String lower = key.toLowerCase();
    if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
      BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      int h = key.hashCode();
      g.setColor(new Color(0x60 + (h & 0x7f), 0x60 + ((h >> 8) & 0x7f), 0x60 + ((h >> 16) & 0x7f)));
      g.fillRect(0, 0, 96, 96);
      g.dispose();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        ImageIO.write(img, "png", out);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      return new StubServer.Raw(200, "image/png", out.toByteArray());
    }
    String type = lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".apk")
        ? "application/vnd.android.package-archive" : "application/octet-stream";
    return new StubServer.Raw(200, type, ("placeholder " + key).getBytes(StandardCharsets.UTF_8));
  }

  /** CRC-64/ECMA-182 as OSS reports it (reflected, init and xor-out all ones). */
  static long crc64(byte[] data) {
    long crc = -1L;
    for (byte b : data) {
      crc ^= b & 0xff;
      for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
    }
    return ~crc;
  }

  static String md5(byte[] b) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
