package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Part of the server replacement: the "skill" area: the skills each user is certified for (SkillAuthEntity maps). */
public class SkillModule {
  /** Each user's certified skills, by user id. */
  public final Map<String, List<Map<String, Object>>> skills = new ConcurrentHashMap<>();

  public SkillModule(ApiServer server, AccountModule accounts) {
    server.on("skill/getSkillAuthList", c -> Map.of("list",
        skills.getOrDefault(accounts.user(c.require("userId")).userId, new CopyOnWriteArrayList<>())));
  }
}
