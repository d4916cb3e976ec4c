package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's HTTP server, which can't be had: a small working replacement on the JDK's HTTP
 * server, state in memory. Requests are {@code POST /api-app/v1/<area>/<method>}, form-encoded, with the
 * user's token in the {@value #TOKEN_HEADER} header; answers are the JSON of x.lib's ResultEntity
 * ({@code success, code, msg, data}). Each area's handlers live in a module class that keeps its own state
 * and registers them with {@link #on}; {@link #sessions} maps a login token to its user id.
 */
public class ApiServer {
  public static final String TOKEN_HEADER = "token";
  public static final String PREFIX = "/api-app/v1/";

  /** Computes the data of an answer from the call; throws {@link ApiException} for a failure. */
  public interface Handler {
    Object handle(Call call) throws ApiException;
  }

  /** A failure answer: success false, with its code and message. */
  public static class ApiException extends Exception {
    public final int code;
    /** A named code in place of the number (e.g. OPERATION_FAILED), and what the failure carries. */
    public String codeName;
    public Object data;

    public ApiException(int code, String msg) {
      super(msg);
      this.code = code;
    }

    public ApiException(String msg) {
      this(500, msg);
    }
  }

  /** One request: its form fields and the calling user (from the token), if logged in. */
  public class Call {
    public final String path;
    public final Map<String, String> form;
    public final String token;

    Call(String path, Map<String, String> form, String token) {
      this.path = path;
      this.form = form;
      this.token = token;
    }

    public String get(String name) {
      return form.get(name);
    }

    public String get(String name, String def) {
      String v = form.get(name);
      return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String name, int def) {
      String v = form.get(name);
      try {
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
      } catch (NumberFormatException e) {
        return def;
      }
    }

    /** The value of a field that must be there. */
    public String require(String name) throws ApiException {
      String v = form.get(name);
      if (v == null || v.trim().isEmpty()) throw new ApiException(400, "缺少参数 " + name);
      return v.trim();
    }

    /** The id of the logged-in caller, or null. */
    public String userId() {
      return token == null ? null : sessions.get(token);
    }

    /** The id of the logged-in caller; a failure (code 401) when the token is missing or unknown. */
    public String requireUser() throws ApiException {
      String id = userId();
      if (id == null) throw new ApiException(401, "请先登录");
      return id;
    }
  }

  /** The server the app talks to: every area's module. */
  public static ApiServer create() {
    ApiServer server = new ApiServer();
    ImModule im = server.add(new ImModule(server));
    AccountModule accounts = server.add(new AccountModule(server, im));
    UserModule users = server.add(new UserModule(server, accounts));
    server.add(new SettingsModule(server, accounts));
    server.add(new AppModule(server));
    GiftModule gifts = server.add(new GiftModule(server));
    server.add(new UploadModule(server));
    RelationModule relations = server.add(new RelationModule(server, accounts, users));
    PropsModule props = server.add(new PropsModule(server));
    ProfileModule profiles = server.add(new ProfileModule(server, accounts, users, relations, props));
    server.add(new RankModule(server, accounts, gifts, relations));
    server.add(new ReportModule(server, accounts));
    BankModule bank = server.add(new BankModule(server, accounts));
    FamilyModule families = server.add(new FamilyModule(server, bank));
    server.add(new SkillModule(server, accounts, users, relations, bank, families));
    WishModule wishes = server.add(new WishModule(server, accounts));
    server.add(new RewardModule(server, accounts, wishes));
    FeedModule feeds = server.add(new FeedModule(server, accounts, relations, server.module(UploadModule.class), bank));
    server.add(new AdminModule(server, accounts, profiles, feeds));
    LoveModule love = server.add(new LoveModule(server, accounts, users, bank));
    GiftSendModule giftSends = server.add(new GiftSendModule(server, accounts, users, bank, im, love));
    server.add(new VoiceChatModule(server, accounts, users, bank, giftSends));
    RoomModule rooms = server.add(new RoomModule(server, accounts, users, im, bank, gifts, wishes));
    server.add(new RoomOwnerModule(server, accounts, rooms, bank));
    server.add(new HomeModule(server, accounts, rooms));
    server.add(new MeModule(server, rooms));
    server.add(new PartyModule(server, rooms, server.module(HomeModule.class)));
    return server;
  }

  /** Starts {@link #create()} on the port given as argument or by -Dserver.port (default 8080). */
  public static void main(String[] args) throws IOException {
    ApiServer server = create();
    server.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
    System.out.println("Server replacement at " + server.baseUrl() + " (app setting -Dapi.baseUrl)");
  }

  public final Map<String, String> sessions = new ConcurrentHashMap<>();
  private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
  private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
  private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
  private final Gson gson = new GsonBuilder().serializeNulls().create();
  private HttpServer http;

  /** The rows of an operator's data file (stubs/server/data, or the folder of -Dserver.data), split at tabs. */
  public static List<String[]> data(String file) {
    List<String[]> rows = new ArrayList<>();
    try {
      for (String line : Files.readAllLines(Path.of(System.getProperty("server.data", "stubs/server/data"), file),
          StandardCharsets.UTF_8)) {
        if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t"));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return rows;
  }

  /** Keeps a module (one per area), so that tests and other modules can reach its state. */
  public <T> T add(T module) {
    modules.put(module.getClass(), module);
    return module;
  }

  public <T> T module(Class<T> type) {
    return type.cast(modules.get(type));
  }

  /** Registers the handler of {@code <area>/<method>}. */
  public ApiServer on(String areaAndMethod, Handler handler) {
    handlers.put(areaAndMethod, handler);
    return this;
  }

  /** The handler registered for a method (null if none), e.g. for a module that answers part of its calls. */
  public Handler handler(String areaAndMethod) {
    return handlers.get(areaAndMethod);
  }

  /** Registers a plain HTTP handler for the paths that start with prefix (not API calls, e.g. files). */
  public ApiServer route(String prefix, HttpHandler handler) {
    routes.put(prefix, handler);
    return this;
  }

  /** Answers one call as the HTTP layer would, without the network (for tests and modules). */
  public Map<String, Object> call(String areaAndMethod, Map<String, String> form, String token) {
    Handler h = handlers.get(areaAndMethod);
    return answer(h != null ? h : c -> {
      throw new ApiException(404, "未知接口 " + areaAndMethod);
    }, new Call(areaAndMethod, form, token));
  }

  /** The answer of a handler to a call: its data, or the failure it throws. */
  public Map<String, Object> answer(Handler h, Call call) {
    Map<String, Object> answer = new LinkedHashMap<>();
    try {
      Object data = h.handle(call);
      answer.put("success", true);
      answer.put("code", 200);
      answer.put("msg", "成功");
      answer.put("data", data);
    } catch (ApiException e) {
      answer.put("success", false);
      answer.put("code", e.codeName != null ? e.codeName : e.code);
      answer.put("msg", e.getMessage());
      answer.put("data", e.data);
    }
    return answer;
  }

  /** Starts listening on 127.0.0.1:port (0: a free port); returns the port. */
  public synchronized int start(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
    http.start();
    return http.getAddress().getPort();
  }

  public synchronized void stop() {
    if (http != null) http.stop(0);
    http = null;
  }

  /** The base URL the app is to use for this server. */
  public String baseUrl() {
    return "http://localhost:" + http.getAddress().getPort() + "/";
  }

  private void serve(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
      if (path.startsWith(route.getKey())) {
        route.getValue().handle(ex);
        return;
      }
    }
    Map<String, String> form = new LinkedHashMap<>();
    parseForm(ex.getRequestURI().getRawQuery(), form);
    parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
    String key = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
    Map<String, Object> answer;
    try {
      answer = call(key, form, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
    } catch (RuntimeException e) { // a handler's fault is answered, or the caller would wait for ever
      e.printStackTrace();
      answer = new LinkedHashMap<>(Map.of("success", false, "code", 500, "msg", "服务器错误 " + key));
    }
    sendJson(ex, answer);
  }

  /** Sends the JSON of an answer. */
  public void sendJson(HttpExchange ex, Object answer) throws IOException {
    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
  }

  public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(body);
    }
  }

  private static void parseForm(String raw, Map<String, String> into) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i);
      String v = i < 0 ? "" : pair.substring(i + 1);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }
}
