package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import server.AccountModule.User;
import server.ApiServer.ApiException;
import server.ApiServer.Call;

/**
 * Part of the server replacement: the "feed" area: posts (text, photos or a video, files of the upload
 * module), their likes, comments (with replies and comment likes), gifts (paid through BankModule) and
 * view counts, and each user's photo wall (at most {@link #WALL_MAX} photos). The flash news are the
 * operator's data file flash.txt.
 */
public class FeedModule {
  public static final int WALL_MAX = 4;

  /** A post. type 10: text, 20: photos (url: comma-separated), 30: a video (cover: its first frame). */
  public static class Feed {
    public final String feedId;
    public final String userId;
    public final int type;
    public final String url;
    public final String title;
    public final String cover;
    public final long time = System.currentTimeMillis();
    public int photoWall;
    public final Set<String> likes = ConcurrentHashMap.newKeySet();
    /** The gifts given to it: {userId, giftId, giftName, giftIcon}. */
    public final List<String[]> gifts = new CopyOnWriteArrayList<>();

    Feed(String feedId, String userId, int type, String url, String title, String cover) {
      this.feedId = feedId;
      this.userId = userId;
      this.type = type;
      this.url = url;
      this.title = title;
      this.cover = cover;
    }
  }

  /** A comment on a post; a reply has the top comment it belongs to (topId) and the user it answers. */
  public static class Comment {
    public final String commentId;
    public final String feedId;
    public final String userId;
    public final String content;
    public final String topId;
    public final String replyUserId;
    public final long time = System.currentTimeMillis();
    public final Set<String> likes = ConcurrentHashMap.newKeySet();

    Comment(String commentId, String feedId, String userId, String content, String topId, String replyUserId) {
      this.commentId = commentId;
      this.feedId = feedId;
      this.userId = userId;
      this.content = content;
      this.topId = topId;
      this.replyUserId = replyUserId;
    }
  }

  /** A photo on a user's wall. status 0: under review, 1: passed, 2: refused (shown to its owner only). */
  public static class WallPhoto {
    public final String feedPhotoWallId;
    public final String userId;
    public final String url;
    public final String feedId;
    public int status;

    public WallPhoto(String feedPhotoWallId, String userId, String url, String feedId) {
      this.feedPhotoWallId = feedPhotoWallId;
      this.userId = userId;
      this.url = url;
      this.feedId = feedId;
    }
  }

  /** The posts, oldest first. */
  public final List<Feed> feeds = new CopyOnWriteArrayList<>();
  /** The comments and replies, oldest first. */
  public final List<Comment> comments = new CopyOnWriteArrayList<>();
  /** The wall photos, oldest first. */
  public final List<WallPhoto> wall = new CopyOnWriteArrayList<>();
  /** How often each post or wall photo was viewed, by its id. */
  public final Map<String, Integer> views = new ConcurrentHashMap<>();
  private final AtomicInteger nextId = new AtomicInteger(1);
  private final ApiServer server;
  private final AccountModule accounts;
  private final RelationModule relations;
  private final UploadModule uploads;
  private final BankModule bank;

  public FeedModule(ApiServer server, AccountModule accounts, RelationModule relations, UploadModule uploads, BankModule bank) {
    this.server = server;
    this.accounts = accounts;
    this.relations = relations;
    this.uploads = uploads;
    this.bank = bank;
    server.on("feed/createFeed", this::createFeed)
        .on("feed/getFeedList", c -> {
          String me = c.requireUser();
          Set<String> followed = relations.follows.getOrDefault(me, Collections.emptySet());
          List<Feed> list = new ArrayList<>();
          for (Feed f : feeds) if (c.getInt("listType", 1) != 3 || followed.contains(f.userId)) list.add(f);
          return feedPage(c, list, me);
        })
        .on("feed/getUserFeeds", c -> {
          String userId = accounts.user(c.get("userId", c.requireUser())).userId;
          List<Feed> list = new ArrayList<>();
          for (Feed f : feeds) if (f.userId.equals(userId)) list.add(f);
          return feedPage(c, list, c.userId());
        })
        .on("feed/thumbsUp", c -> {
          String me = c.requireUser();
          Feed f = feed(c.require("feedId"));
          boolean up = f.likes.add(me) || !f.likes.remove(me);
          Map<String, Object> e = new LinkedHashMap<>();
          e.put("isUp", up ? 1 : 0);
          e.put("thumbsUpNum", String.valueOf(f.likes.size()));
          return e;
        })
        .on("feed/deleteFeed", c -> {
          Feed f = feed(c.require("feedId"));
          if (!f.userId.equals(c.requireUser())) throw new ApiException(403, "只能删除自己的动态");
          feeds.remove(f);
          comments.removeIf(m -> m.feedId.equals(f.feedId));
          wall.removeIf(w -> f.feedId.equals(w.feedId));
          return null;
        })
        .on("feed/getFeedGifts", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] g : feed(c.require("feedId")).gifts) {
            User u = accounts.user(g[0]);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("userAvatar", u.get("avatar"));
            e.put("userName", u.get("nickName"));
            e.put("giftName", g[2]);
            e.put("giftIcon", g[3]);
            list.add(e);
          }
          return Map.of("list", list, "total", list.size());
        })
        .on("feed/sendFeedGift", this::sendFeedGift)
        .on("feed/addViewCount", c -> {
          String id = c.require("feedId");
          boolean known = feeds.stream().anyMatch(f -> f.feedId.equals(id)) || wall.stream().anyMatch(w -> w.feedPhotoWallId.equals(id));
          if (!known) throw new ApiException(404, "动态不存在");
          return views.merge(id, 1, Integer::sum);
        })
        .on("feed/getFlashList", c -> {
          List<Map<String, Object>> list = new ArrayList<>();
          for (String[] f : ApiServer.data("flash.txt")) list.add(Map.of("infoTitle", f[0], "targetUrl", f.length > 1 ? f[1] : ""));
          return Map.of("list", list, "total", list.size());
        })
        .on("feed/getPhotoWall", c -> {
          String me = c.userId();
          String userId = accounts.user(c.get("userId", c.requireUser())).userId;
          List<Map<String, Object>> list = new ArrayList<>();
          for (WallPhoto w : wall) {
            if (w.userId.equals(userId) && (w.status != 2 || userId.equals(me))) list.add(wallEntity(w));
          }
          return list;
        })
        .on("feed/addPhotoWall", c -> {
          String me = c.requireUser();
          return wallEntity(addWall(me, ownUpload(me, c.require("url")), null));
        })
        .on("feed/deletePhotoWall", c -> {
          String me = c.requireUser();
          WallPhoto w = wall.stream().filter(p -> p.feedPhotoWallId.equals(c.get("feedPhotoWallId"))).findFirst()
              .orElseThrow(() -> new ApiException(404, "照片不存在"));
          if (!w.userId.equals(me)) throw new ApiException(403, "只能删除自己的照片");
          wall.remove(w);
          return null;
        })
        .on("feed/setPhotoWall", c -> {
          Feed f = feed(c.require("feedId"));
          if (!f.userId.equals(c.requireUser())) throw new ApiException(403, "只能设置自己的动态");
          if (f.type != 20) throw new ApiException(400, "只有照片可以设为照片墙");
          if (c.getInt("photoWall", 0) == 1) {
            if (f.photoWall != 1) addWall(f.userId, f.url.split(",")[0], f.feedId);
          } else {
            wall.removeIf(w -> f.feedId.equals(w.feedId));
          }
          f.photoWall = c.getInt("photoWall", 0) == 1 ? 1 : 0;
          return null;
        })
        .on("feed/getComments", c -> {
          String me = c.requireUser();
          Feed f = feed(c.require("feedId"));
          List<Comment> tops = new ArrayList<>();
          for (Comment m : comments) if (m.feedId.equals(f.feedId) && m.topId == null) tops.add(0, m);
          List<Map<String, Object>> list = new ArrayList<>();
          for (Comment m : page(c, tops)) {
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Comment r : comments) if (m.commentId.equals(r.topId)) replies.add(commentEntity(r, f, me));
            Map<String, Object> e = commentEntity(m, f, me);
            e.put("commentCount", replies.size());
            e.put("commentList", replies.subList(0, Math.min(1, replies.size())));
            list.add(e);
          }
          return Map.of("list", list, "total", tops.size());
        })
        .on("feed/getReplies", c -> {
          String me = c.requireUser();
          Comment top = comment(c.require("commentId"));
          String after = c.get("parentId");
          List<Map<String, Object>> list = new ArrayList<>();
          boolean started = after == null || after.isEmpty();
          for (Comment r : comments) {
            if (!top.commentId.equals(r.topId)) continue;
            if (started && list.size() < Math.max(1, c.getInt("pageSize", 10))) list.add(commentEntity(r, feed(r.feedId), me));
            if (r.commentId.equals(after)) started = true;
          }
          return Map.of("list", list, "total", list.size());
        })
        .on("feed/addComment", c -> {
          String me = c.requireUser();
          Feed f = feed(c.require("feedId"));
          String content = c.get("content", "").trim();
          if (content.isEmpty()) throw new ApiException(400, "评论内容不能为空");
          if (content.length() > 200) throw new ApiException(400, "评论最多200字");
          Comment to = c.get("replyId") == null ? null : comment(c.get("replyId"));
          Comment m = new Comment(String.valueOf(nextId.getAndIncrement()), f.feedId, me, content,
              to == null ? null : to.topId != null ? to.topId : to.commentId, to == null ? null : to.userId);
          comments.add(m);
          return commentEntity(m, f, me);
        })
        .on("feed/deleteComment", c -> {
          Comment m = comment(c.require("commentId"));
          String me = c.requireUser();
          if (!m.userId.equals(me) && !feed(m.feedId).userId.equals(me)) throw new ApiException(403, "只能删除自己的评论");
          comments.removeIf(r -> r == m || m.commentId.equals(r.topId));
          return null;
        })
        .on("feed/thumbsComment", c -> {
          String me = c.requireUser();
          Comment m = comment(c.require("commentId"));
          if (c.getInt("status", 11) == 11) m.likes.add(me);
          else m.likes.remove(me);
          return m.likes.size();
        });
  }

  private Object createFeed(Call c) throws ApiException {
    String me = c.requireUser();
    int type = c.getInt("type", 10);
    String title = c.get("title", "").trim();
    String url = c.get("url", "");
    if (title.length() > 300) throw new ApiException(400, "内容最多300字");
    if (type == 10 && title.isEmpty()) throw new ApiException(400, "请输入动态内容");
    if (type != 10 && type != 20 && type != 30) throw new ApiException(400, "参数错误 type");
    if (type != 10) {
      if (url.isEmpty()) throw new ApiException(400, "请选择照片或视频");
      String[] urls = url.split(",");
      if (urls.length > (type == 30 ? 1 : 9)) throw new ApiException(400, type == 30 ? "只能发布一个视频" : "最多9张照片");
      for (String u : urls) ownUpload(me, u);
    }
    String cover = c.get("coverUrl", "");
    Feed f = new Feed(String.valueOf(nextId.getAndIncrement()), me, type, type == 10 ? null : url, title,
        cover.isEmpty() ? null : ownUpload(me, cover));
    feeds.add(f);
    if (type == 20 && c.getInt("photoWall", 0) == 1 && wallCount(me) < WALL_MAX) {
      addWall(me, url.split(",")[0], f.feedId);
      f.photoWall = 1;
    }
    return null;
  }

  private Object sendFeedGift(Call c) throws ApiException {
    String me = c.requireUser();
    Feed f = feed(c.require("feedId"));
    if (f.userId.equals(me)) throw new ApiException(400, "不能给自己的动态送礼物");
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> found = (List<Map<String, Object>>) ((Map<String, Object>) server.call("gift/getGifts",
        Map.of("giftIds", c.require("giftId")), null).get("data")).get("list");
    if (found.isEmpty()) throw new ApiException(404, "礼物不存在");
    Map<String, Object> gift = found.get(0);
    bank.pay(me, f.userId, ((Number) gift.get("giftPrice")).longValue());
    f.gifts.add(new String[] {me, (String) gift.get("giftId"), (String) gift.get("giftName"), (String) gift.get("giftIcon")});
    return String.valueOf(f.gifts.size());
  }

  private Map<String, Object> feedPage(Call c, List<Feed> list, String me) throws ApiException {
    List<Feed> newest = new ArrayList<>(list);
    Collections.reverse(newest);
    List<Map<String, Object>> out = new ArrayList<>();
    for (Feed f : page(c, newest)) {
      User u = accounts.user(f.userId);
      Map<String, Object> e = new LinkedHashMap<>();
      e.put("feedId", f.feedId);
      e.put("feedType", f.type);
      e.put("photoWall", f.photoWall);
      e.put("isSelf", f.userId.equals(me) ? 1 : 0);
      e.put("userId", f.userId);
      e.put("userAvatar", u.get("avatar"));
      e.put("userName", u.get("nickName"));
      e.put("userSex", u.get("sex") == null ? 0 : Integer.parseInt(u.get("sex")));
      e.put("feedTitle", f.title);
      e.put("url", f.url);
      e.put("feedCover", f.cover);
      e.put("thumbsUpNum", String.valueOf(f.likes.size()));
      e.put("hasThumbsUp", f.likes.contains(me) ? 1 : 0);
      e.put("sendGiftNum", String.valueOf(f.gifts.size()));
      e.put("hasSendGift", f.gifts.stream().anyMatch(g -> g[0].equals(me)) ? 1 : 0);
      out.add(e);
    }
    return Map.of("list", out, "total", list.size(), "pageSize", Math.max(1, c.getInt("pageSize", 20)));
  }

  private static <T> List<T> page(Call c, List<T> list) {
    int size = Math.max(1, c.getInt("pageSize", 20));
    int from = Math.min(list.size(), (Math.max(1, c.getInt("page", 1)) - 1) * size);
    return list.subList(from, Math.min(list.size(), from + size));
  }

  private Map<String, Object> commentEntity(Comment m, Feed f, String me) throws ApiException {
    User u = accounts.user(m.userId);
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("feedId", m.feedId);
    e.put("commentId", m.commentId);
    e.put("origReplyId", m.topId);
    e.put("userId", m.userId);
    e.put("userName", u.get("nickName"));
    e.put("userAvatar", u.get("avatar"));
    e.put("createTime", String.valueOf(m.time));
    e.put("content", m.content);
    e.put("isAuthor", m.userId.equals(f.userId) ? 1 : 0);
    e.put("likeCount", m.likes.size());
    e.put("isLike", m.likes.contains(me) ? 1 : 0);
    e.put("replyUserName", m.replyUserId == null ? null : accounts.user(m.replyUserId).get("nickName"));
    return e;
  }

  private Map<String, Object> wallEntity(WallPhoto w) {
    Map<String, Object> e = new LinkedHashMap<>();
    e.put("feedPhotoWallId", w.feedPhotoWallId);
    e.put("url", w.url);
    e.put("status", w.status);
    return e;
  }

  private WallPhoto addWall(String userId, String url, String feedId) throws ApiException {
    if (wallCount(userId) >= WALL_MAX) throw new ApiException(400, "照片墙最多" + WALL_MAX + "张");
    WallPhoto w = new WallPhoto(String.valueOf(nextId.getAndIncrement()), userId, url, feedId);
    wall.add(w);
    return w;
  }

  private long wallCount(String userId) {
    return wall.stream().filter(w -> w.userId.equals(userId)).count();
  }

  /** The url of a file the user uploaded to the upload module; a failure for any other. */
  private String ownUpload(String userId, String url) throws ApiException {
    String id = url.substring(url.lastIndexOf('/') + 1);
    UploadModule.StoredFile f = url.contains(UploadModule.PATH) ? uploads.files.get(id) : null;
    if (f == null || !f.userId.equals(userId)) throw new ApiException(400, "文件不存在，请重新上传");
    return url;
  }

  public Feed feed(String feedId) throws ApiException {
    for (Feed f : feeds) if (f.feedId.equals(feedId)) return f;
    throw new ApiException(404, "动态不存在");
  }

  private Comment comment(String commentId) throws ApiException {
    for (Comment m : comments) if (m.commentId.equals(commentId)) return m;
    throw new ApiException(404, "评论不存在");
  }
}
