package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: a user's profile as others see it (user/getUserInfo, which records a
 * visit), the visitor lists, the profile data and questions (skill/getUserInfo, editUserInfo, setQuestion,
 * deleteQuestion), nicknames (a change of an existing one uses a rename card), noble privileges (levels
 * as the operator sets them in nobility.txt), the photo wall read and the country calling codes
 * (area_codes.txt).
 */
public class ProfileModule {
  /** One visit of a profile: who, whose, how often, when last. */
  public static class Visit {
    public final String visitor;
    public final String visited;
    public int times;
    public long lastAt;

    Visit(String visitor, String visited) {
      this.visitor = visitor;
      this.visited = visited;
    }
  }

  /** A question a user answered on the profile. */
  public static class Question {
    public final String questionId;
    public String name;
    public String value;

    Question(String questionId, String name, String value) {
      this.questionId = questionId;
      this.name = name;
      this.value = value;
    }
  }

  /** The profile data items skill/editUserInfo takes, with their names as the profile shows them. */
  static final String[][] DATA_ITEMS = {{"userBornTime", "生日"}, {"userAge", "年龄"}, {"intro", "个性签名"},
      {"userHeight", "身高"}, {"userWeight", "体重"}, {"userIncome", "收入"}, {"userMarriage", "情感状态"},
      {"userMarkingFriends", "交友目的"}, {"constellation", "星座"}};
  /** The rename card's propsId in the props catalogue (props.txt). */
  public static final String RENAME_CARD = "201";

  /** The visits, newest last. */
  public final List<Visit> visits = new CopyOnWriteArrayList<>();
  /** Each user's questions, by user id. */
  public final Map<String, List<Question>> questions = new ConcurrentHashMap<>();
  /** When each user last opened the list of their visitors, by user id. */
  public final Map<String, Long> visitorsSeenAt = new ConcurrentHashMap<>();
  /** Each user's noble level (nobility.txt), by user id. */
  public final Map<String, Integer> nobleLevels = new ConcurrentHashMap<>();
  private final AtomicInteger nextId = new AtomicInteger(1);
  private final ApiServer server;
  private final AccountModule accounts;
  private final UserModule users;
  private final RelationModule relations;
  private final PropsModule props;

  public ProfileModule(ApiServer server, AccountModule accounts, UserModule users, RelationModule relations, PropsModule props) {
    this.server = server;
    this.accounts = accounts;
    this.users = users;
    this.relations = relations;
    this.props = props;
    server.on("user/getUserInfo", this::getUserInfo)
        .on("user/getVisitorList", this::getVisitorList)
        .on("user/getIntervieweeUnReadCount", c -> {
          String me = c.requireUser();
          long seen = visitorsSeenAt.getOrDefault(me, 0L);
          return String.valueOf(visits.stream().filter(v -> v.visited.equals(me) && v.lastAt > seen).count());
        })
        .on("user/modifyNickName", this::modifyNickName)
        .on("skill/getUserInfo", c -> Map.of("list", dataGroups(accounts.user(c.get("userId", c.requireUser())))))
        .on("skill/editUserInfo", this::editUserInfo)
        .on("skill/setQuestion", this::setQuestion)
        .on("skill/deleteQuestion", c -> {
          String id = c.require("questionId");
          if (!list(questions, c.requireUser()).removeIf(q -> q.questionId.equals(id))) throw new ApiException(400, "问答不存在");
          return null;
        })
        .on("nobility/getPrivilege", c -> privilege(accounts.user(c.get("userId", c.requireUser())).userId))
        .on("nobility/getNobilityPrivilege", c -> privilege(c.requireUser()))
        .on("account/getCountryPhoneCode", c -> {
          List<Map<String, Object>> codes = new ArrayList<>();
          for (String[] f : ApiServer.data("area_codes.txt")) {
            codes.add(Map.of("country", f[0], "englishName", f[1], "areaCode", f[2], "shortName", f[3]));
          }
          return Map.of("list", codes);
        });
  }

  /** The profile of a user as the caller sees it; a visit when a logged-in caller opens another's. */
  private Object getUserInfo(Call c) throws ApiException {
    String me = c.userId();
    User u = accounts.user(c.get("userId", accounts.caller(c).userId));
    if (me != null && !me.equals(u.userId)) {
      Visit visit = null;
      for (Visit v : visits) if (v.visitor.equals(me) && v.visited.equals(u.userId)) visit = v;
      if (visit == null) visits.add(visit = new Visit(me, u.userId));
      else {
        visits.remove(visit);
        visits.add(visit);
      }
      visit.times++;
      visit.lastAt = System.currentTimeMillis();
    }
    Map<String, Object> e = users.userEntity(u);
    e.put("followCount", relations.follows.getOrDefault(u.userId, Collections.emptySet()).size());
    e.put("fansCount", fansOf(u.userId));
    e.put("isFollower", me != null && relations.follows.getOrDefault(me, Collections.emptySet()).contains(u.userId) ? 1 : 0);
    e.put("isOnline", server.sessions.containsValue(u.userId) ? 1 : 0);
    e.put("visitCount", visits.stream().filter(v -> v.visitor.equals(u.userId)).count());
    e.put("intervieweeCount", visits.stream().filter(v -> v.visited.equals(u.userId)).count());
    e.put("isOfficial", "1".equals(u.get("isOfficial")) ? 1 : 0);
    return e;
  }

  private long fansOf(String userId) {
    return relations.follows.values().stream().filter(s -> s.contains(userId)).count();
  }

  /** type 0: who opened the caller's profile; 1: whose the caller opened (newest first); 2: rooms (none kept here). */
  private Object getVisitorList(Call c) throws ApiException {
    String me = c.requireUser();
    int type = c.getInt("type", 0);
    if (type == 0) visitorsSeenAt.put(me, System.currentTimeMillis());
    List<Map<String, Object>> list = new ArrayList<>();
    List<Visit> all = new ArrayList<>(visits);
    Collections.reverse(all);
    for (Visit v : all) {
      if (type == 0 ? !v.visited.equals(me) : type != 1 || !v.visitor.equals(me)) continue;
      User other = accounts.user(type == 0 ? v.visitor : v.visited);
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("userId", other.userId);
      e.put("userName", other.get("nickName"));
      e.put("userAvatar", other.get("avatar"));
      e.put("userSex", other.get("sex") == null ? 0 : Integer.parseInt(other.get("sex")));
      e.put("hisTimes", v.times);
      e.put("isOnline", server.sessions.containsValue(other.userId) ? 1 : 0);
      e.put("userState", relations.follows.getOrDefault(me, Collections.emptySet()).contains(other.userId) ? 4 : 3);
      list.add(e);
    }
    return Map.of("list", list, "total", list.size());
  }

  /** The first nickname is free; changing one uses a rename card. */
  private Object modifyNickName(Call c) throws ApiException {
    User user = accounts.caller(c);
    String name = c.require("nickName");
    if (name.length() > 16) throw new ApiException(400, "昵称过长");
    if (user.get("nickName") != null && !name.equals(user.get("nickName"))) {
      try {
        props.give(user.userId, RENAME_CARD, -1, "修改昵称");
      } catch (ApiException e) {
        throw new ApiException(400, "改名卡不足");
      }
    }
    user.profile.put("nickName", name);
    return null;
  }

  /** Profile data items; a birthday makes the user at least 18. */
  private Object editUserInfo(Call c) throws ApiException {
    User user = accounts.caller(c);
    String age = c.get("userAge");
    if (age != null && (!age.matches("\\d{1,3}") || Integer.parseInt(age) < 18)) throw new ApiException(400, "年龄需满18岁");
    String born = c.get("userBornTime");
    if (born != null && !born.matches("-?\\d{1,15}")) throw new ApiException(400, "生日无效");
    boolean any = false;
    for (String[] item : DATA_ITEMS) {
      String v = c.get(item[0]);
      if (v == null) continue;
      any = true;
      if (v.isEmpty()) user.profile.remove(item[0]);
      else user.profile.put(item[0], v);
    }
    String tags = c.get("userTags");
    if (tags != null) {
      any = true;
      user.profile.put("userTags", tags);
    }
    if (!any) throw new ApiException(400, "没有可修改的资料");
    return Map.of("list", dataGroups(user));
  }

  private Object setQuestion(Call c) throws ApiException {
    String me = c.requireUser();
    String name = c.require("itemName"), value = c.require("itemValue");
    String id = c.get("questionId");
    List<Question> mine = list(questions, me);
    if (id != null && !id.isEmpty()) {
      for (Question q : mine) {
        if (q.questionId.equals(id)) {
          q.name = name;
          q.value = value;
          return null;
        }
      }
      throw new ApiException(400, "问答不存在");
    }
    if (mine.size() >= 10) throw new ApiException(400, "最多10个问答");
    mine.add(new Question(String.valueOf(nextId.getAndIncrement()), name, value));
    return null;
  }

  /** The profile data tab: the data items, the tags and the questions (UserDataListEntity groups). */
  private List<Map<String, Object>> dataGroups(User u) {
    List<Map<String, Object>> groups = new ArrayList<>();
    List<Map<String, Object>> items = new ArrayList<>();
    for (String[] item : DATA_ITEMS) {
      String v = u.get(item[0]);
      if ("userBornTime".equals(item[0]) && v != null) {
        v = java.time.Instant.ofEpochMilli(Long.parseLong(v)).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
      }
      items.add(item(item[1], v, item[0]));
    }
    groups.add(Map.of("groupName", "基本资料", "childItems", items, "qa", false));
    if (u.get("userTags") != null) {
      groups.add(Map.of("groupName", "标签", "childItems", List.of(item("标签", u.get("userTags"), "userTags")), "qa", false));
    }
    List<Map<String, Object>> qa = new ArrayList<>();
    for (Question q : list(questions, u.userId)) qa.add(item(q.name, q.value, q.questionId));
    groups.add(Map.of("groupName", "问答", "childItems", qa, "qa", true));
    return groups;
  }

  private static Map<String, Object> item(String name, String value, String key) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("itemName", name);
    e.put("itemValue", value);
    e.put("itemKey", key);
    return e;
  }

  /** The noble of a user (nobility.txt: level, name, icon, privileges), or an empty privilege list. */
  private Object privilege(String userId) {
    Integer level = nobleLevels.get(userId);
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("privileges", List.of());
    for (String[] f : ApiServer.data("nobility.txt")) {
      if (level != null && Integer.parseInt(f[0]) == level) {
        e.put("nobleName", f[1]);
        e.put("icon", server.baseUrl() + f[2]);
        e.put("privileges", List.of(f[3].split(",")));
      }
    }
    return e;
  }

  public static <T> List<T> list(Map<String, List<T>> map, String userId) {
    return map.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
  }
}
