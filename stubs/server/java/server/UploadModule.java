package server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;

/**
 * Part of the server replacement: the file store the app uploads pictures to. {@code POST /upload?name=x}
 * (a logged-in user, the file's bytes as the body) stores the file and answers its URL; {@code GET} on that
 * URL serves the bytes back.
 */
public class UploadModule {
  /** A stored file. */
  public static class StoredFile {
    public final String name;
    public final String type;
    public final String userId;
    public final byte[] bytes;

    StoredFile(String name, String type, String userId, byte[] bytes) {
      this.name = name;
      this.type = type;
      this.userId = userId;
      this.bytes = bytes;
    }
  }

  public static final String PATH = "/upload/";
  /** The stored files by id (the last part of their URL). */
  public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
  private final ApiServer server;

  public UploadModule(ApiServer server) {
    this.server = server;
    server.route("/upload", this::serve);
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (!"POST".equals(ex.getRequestMethod())) {
      StoredFile f = path.startsWith(PATH) ? files.get(path.substring(PATH.length())) : null;
      if (f == null) ApiServer.send(ex, 404, "text/plain", new byte[0]);
      else ApiServer.send(ex, 200, f.type, f.bytes);
      return;
    }
    byte[] bytes = ex.getRequestBody().readAllBytes();
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    String query = ex.getRequestURI().getQuery();
    String name = query != null && query.startsWith("name=") ? query.substring(5) : "file";
    ApiServer.Call call = server.new Call("upload", Map.of("name", name), ex.getRequestHeaders().getFirst(ApiServer.TOKEN_HEADER));
    server.sendJson(ex, server.answer(c -> {
      String userId = c.requireUser();
      if (bytes.length == 0) throw new ApiException(400, "文件为空");
      String id = UUID.randomUUID().toString().replace("-", "") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
      files.put(id, new StoredFile(name, type == null ? "application/octet-stream" : type, userId, bytes));
      return server.baseUrl() + PATH.substring(1) + id;
    }, call));
  }
}
