// Stand-in for RongCloud IMKit's RongUserInfoManager (the SDK is not served): the names and portraits IM
// screens show, as the app last gave them.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {
  private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
  private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();

  public static RongUserInfoManager getInstance() { return INSTANCE; }

  public void refreshUserInfoCache(UserInfo userInfo) { cache.put(userInfo.getUserId(), userInfo); }

  public UserInfo getUserInfo(String userId) { return cache.get(userId); }
}
