package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server replacement: the "app" area. The operator publishes a release with
 * {@link #publish}; checkVersion answers it to clients older than it, and null to the others.
 */
public class AppModule {
  private volatile Map<String, Object> latest;

  public AppModule(ApiServer server) {
    server.on("app/checkVersion", c -> {
      Map<String, Object> release = latest;
      return release != null && (int) release.get("versionCode") > c.getInt("versionCode", 0) ? release : null;
    });
  }

  public void publish(int versionCode, String versionName, String url, String content) {
    Map<String, Object> release = new LinkedHashMap<>();
    release.put("versionCode", versionCode);
    release.put("versionName", versionName);
    release.put("url", url);
    release.put("content", content);
    latest = release;
  }
}
