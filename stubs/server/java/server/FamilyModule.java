package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the families (guilds) playmates sign with, their members and the
 * applications to join (applyType 0) or quit (1) a family. An application stays in review
 * (auditStatus 0) until the family answers it ({@link #audit}: 1 accepted, 2 refused); joining needs
 * the real-name check (BankModule's wallet); members are BankModule's family users. The families are seeded from the data file families.txt.
 */
public class FamilyModule {
  public static class Family {
    public final String familyId;
    public final String familyNo;
    public final String familyName;
    public final String familyIntro;
    public final Set<String> members = ConcurrentHashMap.newKeySet();

    Family(String familyId, String familyNo, String familyName, String familyIntro) {
      this.familyId = familyId;
      this.familyNo = familyNo;
      this.familyName = familyName;
      this.familyIntro = familyIntro;
    }
  }

  /** One application of a user to a family. */
  public static class Apply {
    public final String familyId;
    public final int applyType;
    public int auditStatus;
    public final String applyMsg;
    public String auditMsg;

    Apply(String familyId, int applyType, int auditStatus, String applyMsg, String auditMsg) {
      this.familyId = familyId;
      this.applyType = applyType;
      this.auditStatus = auditStatus;
      this.applyMsg = applyMsg;
      this.auditMsg = auditMsg;
    }
  }

  public final Map<String, Family> families = new LinkedHashMap<>();
  /** The family each member is in, by user id. */
  public final Map<String, String> familyOf = new ConcurrentHashMap<>();
  /** Each user's last application, by user id. */
  public final Map<String, Apply> lastApply = new ConcurrentHashMap<>();
  private final BankModule bank;

  public FamilyModule(ApiServer server, BankModule bank) {
    this.bank = bank;
    for (String[] row : ApiServer.data("families.txt")) {
      families.put(row[0], new Family(row[0], row[1], row[2], row.length > 3 ? row[3] : ""));
    }
    server.on("skill/getFamilyDetail", c -> detail(c.requireUser(), family(c.require("agentId"))))
        .on("skill/searchFamily", c -> {
          String key = c.get("searchKey", "");
          List<Map<String, Object>> list = new ArrayList<>();
          for (Family f : families.values()) {
            if (f.familyName.contains(key) || f.familyNo.equals(key)) list.add(entity(f));
          }
          int page = Math.max(1, c.getInt("page", 1));
          return Map.of("list", list.subList(Math.min(list.size(), (page - 1) * 20), Math.min(list.size(), page * 20)));
        })
        .on("skill/applyFamily", c -> {
          String me = c.requireUser();
          Family f = family(c.require("familyId"));
          int type = c.getInt("type", -1);
          Apply last = lastApply.get(me);
          if (last != null && last.auditStatus == 0) throw new ApiException(400, "已有申请在审核中");
          if (type == 0) {
            if (familyOf.containsKey(me)) throw new ApiException(400, "你已加入家族");
            if (bank.wallet(me).realName == null) throw new ApiException(403, "请先完成实名认证");
          } else if (type == 1) {
            if (!f.familyId.equals(familyOf.get(me))) throw new ApiException(400, "你不是该家族成员");
          } else {
            throw new ApiException(400, "参数错误 type");
          }
          lastApply.put(me, new Apply(f.familyId, type, 0, c.get("reason"), null));
          return null;
        })
        .on("skill/cancelApply", c -> {
          String me = c.requireUser();
          Apply last = lastApply.get(me);
          if (last == null || last.auditStatus != 0) throw new ApiException(400, "没有审核中的申请");
          lastApply.remove(me);
          return null;
        })
        .on("skill/leaveFamily", c -> {
          String me = c.requireUser();
          String familyId = familyOf.remove(me);
          if (familyId == null) throw new ApiException(400, "你未加入家族");
          families.get(familyId).members.remove(me);
          bank.familyUsers.remove(me);
          lastApply.put(me, new Apply(familyId, 0, 2, null, "已与家族解约"));
          return null;
        });
  }

  /** The family's answer to a user's application in review: accepted (joined or left) or refused. */
  public void audit(String userId, boolean accept, String msg) {
    Apply apply = lastApply.get(userId);
    if (apply == null || apply.auditStatus != 0) throw new IllegalStateException("no application in review");
    apply.auditStatus = accept ? 1 : 2;
    apply.auditMsg = msg;
    if (accept && apply.applyType == 0) join(userId, apply.familyId);
    if (accept && apply.applyType == 1) {
      familyOf.remove(userId);
      families.get(apply.familyId).members.remove(userId);
      bank.familyUsers.remove(userId);
    }
  }

  /** Makes the user a member of the family. */
  public void join(String userId, String familyId) {
    familyOf.put(userId, familyId);
    families.get(familyId).members.add(userId);
    bank.familyUsers.add(userId);
  }

  public Family family(String familyId) throws ApiException {
    Family f = familyId == null ? null : families.get(familyId);
    if (f == null) throw new ApiException(404, "家族不存在");
    return f;
  }

  /** A family as SkillFamilyDetailEntity reads it, with the caller's last application to it. */
  private Map<String, Object> detail(String me, Family f) {
    Map<String, Object> e = entity(f);
    Apply last = lastApply.get(me);
    Map<String, Object> info = null;
    if (last != null && last.familyId.equals(f.familyId)) {
      info = new LinkedHashMap<>();
      info.put("auditStatus", last.auditStatus);
      info.put("applyType", last.applyType);
      info.put("applyMsg", last.applyMsg);
      info.put("auditMsg", last.auditMsg);
    } else if (f.familyId.equals(familyOf.get(me))) {
      info = Map.of("auditStatus", 1, "applyType", 0);
    }
    e.put("lastApplyInfo", info);
    return e;
  }

  private static Map<String, Object> entity(Family f) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("familyId", f.familyId);
    e.put("familyName", f.familyName);
    e.put("familyNo", f.familyNo);
    e.put("familyLogo", null);
    e.put("familyIntro", f.familyIntro);
    e.put("userCount", f.members.size());
    return e;
  }

  /** What getSkillFamily says of the caller's family: the family they are in or are applying to join. */
  Map<String, Object> skillFamily(Call c, boolean skillSubmit) throws ApiException {
    String me = c.requireUser();
    Apply last = lastApply.get(me);
    String familyId = familyOf.get(me);
    if (familyId == null && last != null && last.applyType == 0 && last.auditStatus == 0) familyId = last.familyId;
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("familyId", familyId);
    e.put("familyName", familyId == null ? null : families.get(familyId).familyName);
    e.put("lastApplyType", last == null ? 0 : last.applyType);
    e.put("lastAuditStatus", last == null ? 1 : last.auditStatus);
    e.put("skillSubmit", skillSubmit);
    return e;
  }
}
