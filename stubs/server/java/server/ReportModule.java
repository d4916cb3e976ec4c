package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/** Part of the server replacement: reports of users and rooms, with the reasons the operator sets in report_reasons.txt. */
public class ReportModule {
  /** A report: who made it, of whom or which room, the reason's id, the words and the pictures' URLs. */
  public static final class Report {
    public final String reporter;
    public final String userId;
    public final String roomId;
    public final String reasonId;
    public final String content;
    public final List<String> images;

    Report(String reporter, String userId, String roomId, String reasonId, String content, List<String> images) {
      this.reporter = reporter;
      this.userId = userId;
      this.roomId = roomId;
      this.reasonId = reasonId;
      this.content = content;
      this.images = images;
    }
  }

  public final List<Report> reports = new CopyOnWriteArrayList<>();

  public ReportModule(ApiServer server, AccountModule accounts) {
    server.on("config/getReportReasons", c -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (String[] f : ApiServer.data("report_reasons.txt")) list.add(new LinkedHashMap<>(Map.of("reasonId", f[0], "reasonName", f[1])));
      return Map.of("list", list);
    }).on("user/report", c -> {
      String me = c.requireUser();
      String userId = c.get("userId", null), roomId = c.get("roomId", null);
      if (userId == null && roomId == null) throw new ApiException(400, "缺少举报对象");
      if (userId != null && accounts.user(userId).userId.equals(me)) throw new ApiException(400, "不能举报自己");
      String reason = c.require("reason");
      if (ApiServer.data("report_reasons.txt").stream().noneMatch(f -> f[0].equals(reason))) throw new ApiException(400, "举报原因无效");
      reports.add(new Report(me, userId, roomId, reason, c.require("content"), images(c)));
      return null;
    });
  }

  /** The pictures: a JSON array of URLs, at most 6. */
  private static List<String> images(Call c) throws ApiException {
    String json = c.get("images");
    List<String> images = new ArrayList<>();
    if (json == null || json.isEmpty()) return images;
    for (Object o : new com.google.gson.Gson().fromJson(json, List.class)) images.add(String.valueOf(o));
    if (images.size() > 6) throw new ApiException(400, "最多6张图片");
    return images;
  }
}
