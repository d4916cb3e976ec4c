/*
 * Drives the app's social screens under Robolectric against the test server reached through the
 * inherited server field, then checks both the screens and what that server's modules stored. Each
 * test seeds users and module state, logs a user in with me(...), opens a screen through the
 * helpers shared with ProfileJobsTest, and taps through it with click, type, pause and await the
 * way a user would. The server modules, the GreenDao local user, toasts, dialogs and AppConfig are
 * shared across tests, so teardown closes the opened screens and the area-code test restores the
 * country id in a finally block.
 */
package cn.calrorix.hh.mt.activity;

import static cn.calrorix.hh.mt.activity.ProfileJobsTest.me;
import static cn.calrorix.hh.mt.activity.ProfileJobsTest.named;
import static cn.calrorix.hh.mt.activity.ProfileJobsTest.profileOf;
import static cn.calrorix.hh.mt.activity.ProfileJobsTest.screen;
import static cn.calrorix.hh.mt.activity.ProfileJobsTest.shown;
import static cn.calrorix.hh.mt.activity.ProfileJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.AreaCodeEntity;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.mt.fragment.CardiacRankFragment;
import com.android.huayinyin.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.AccountModule;
import server.AdminModule;
import server.FeedModule;
import server.GiftModule;
import server.ProfileModule;
import server.ReportModule;
import server.RelationModule;

/** Report, avatar, ranks and honours, area codes and moderation, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends ServerScreens {

  @org.junit.After
  public void closeOpenedScreens() {
    // Runs after every test, through the same close routine ProfileJobsTest uses, so screens
    // opened by the shared helpers do not carry into the next test.
    ProfileJobsTest.closeScreens();
  }

  private static Intent open(Class<? extends Activity> screen) {
    // An explicit intent on the Robolectric application; callers chain the extras each screen
    // reads, such as USER_ID.
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  /** A small picture file, as the gallery would hand back. */
  private static String picture(String name, byte[] bytes) throws Exception {
    // Written to the app's cache directory so the app can read the path; the name's extension
    // matters, because the avatar test relies on the ".gif" ending.
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    // Overwrites any file of the same name left by an earlier test.
    Files.write(f.toPath(), bytes);
    return f.getPath();
  }

  /** A one-pixel GIF. */
  private static byte[] gif() throws Exception {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    // Encoded with the JVM's own ImageIO, so these bytes form a real one-pixel GIF, unlike the
    // three arbitrary bytes handed in for the report picture.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", out);
    return out.toByteArray();
  }

  @Test
  public void reportAUserWithReasonWordsAndPicture() throws Exception {
    AccountModule.User other = named("13800001821", "广告号");
    AccountModule.User me = me("13800001822", "小明");
    // USER_ID names the reported user; the logged-in user from me(...) is stored as the reporter.
    ReportActivity a = screen(ReportActivity.class, open(ReportActivity.class).putExtra("USER_ID", other.userId));
    RecyclerView reasons = a.findViewById(R.id.report_recycler);
    // The reasons come from the server, so the rows exist only after this text appears.
    await(() -> shown(a).contains("诈骗广告"));
    // Lets time pass before the tap, because a tap within 500 ms of the previous one is dropped.
    pause();
    // Row index 2 is stored as reasonId "3", so a reason's id is one more than its position in the
    // list.
    reasons.getChildAt(2).performClick();
    type(a, R.id.report_edit, "私信里发广告");
    String path = picture("report.png", new byte[] {1, 2, 3});
    // The original and the compressed path are the same file here; one attached picture is
    // expected on the server.
    a.result(path, path); // the picker's answer: the picture picked and compressed
    click(a, R.id.report_commit);
    // The screen finishes only after a successful commit, so the stored report is read only after
    // that.
    await(a::isFinishing);
    ReportModule.Report report = server.module(ReportModule.class).reports.get(0);
    // Checks reporter, reported user, reason id and typed words together in one list comparison.
    assertEquals(List.of(me.userId, other.userId, "3", "私信里发广告"), List.of(report.reporter, report.userId, report.reasonId, report.content));
    assertEquals(1, report.images.size());
  }

  @Test
  public void reportWithoutAPictureIsNotSent() throws Exception {
    AccountModule.User other = named("13800001823", "小黑");
    me("13800001824", "小明");
    ReportActivity a = screen(ReportActivity.class, open(ReportActivity.class).putExtra("USER_ID", other.userId));
    RecyclerView reasons = a.findViewById(R.id.report_recycler);
    await(() -> shown(a).contains("人身攻击"));
    pause();
    reasons.getChildAt(3).performClick();
    type(a, R.id.report_edit, "骂人");
    String hint = a.getString(R.string.please_select_picture);
    await(() -> { // a tap within the last one's 500 ms is dropped, so tap until the screen answers
      click(a, R.id.report_commit);
      // String.valueOf turns a missing toast into "null", which never equals the hint, so the loop
      // keeps tapping until the hint appears.
      return hint.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    });
    // The screen stays open, so the user can still add the missing picture.
    assertFalse(a.isFinishing());
    // Filters by the reported user, so reports stored by other tests do not affect the check.
    assertTrue(server.module(ReportModule.class).reports.stream().noneMatch(r -> r.userId.equals(other.userId)));
  }

  @Test
  public void animatedAvatarNeedsNoblePrivilege() throws Exception {
    // Robolectric's MimeTypeMap starts empty; this mapping lets the app resolve the .gif extension
    // to image/gif.
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("gif", "image/gif");
    AccountModule.User me = me("13800001825", "小明");
    String gif = picture("avatar.gif", gif());
    // First pass: the user has no noble level, so the animated avatar is refused and the screen
    // stays open.
    AvatarActivity plain = screen(AvatarActivity.class, null);
    pause();
    plain.result(gif, gif);
    toast("权限不足，无法上传动态头像");
    assertFalse(plain.isFinishing());

    server.module(ProfileModule.class).nobleLevels.put(me.userId, 3); // privilege 9: animated avatar
    AvatarActivity noble = screen(AvatarActivity.class, null);
    pause();
    // Clears earlier toasts, so the refusal check in the loop below sees only toasts from the
    // second screen.
    org.robolectric.shadows.ShadowToast.reset();
    noble.result(gif, gif);
    await(() -> { // the screen asks for the privileges on opening: a pick before their answer is refused, and made again
      if (org.robolectric.shadows.ShadowToast.showedToast("权限不足，无法上传动态头像")) {
        org.robolectric.shadows.ShadowToast.reset();
        noble.result(gif, gif);
      }
      return noble.isFinishing();
    });
    // The server stored the uploaded GIF as the avatar, and the local GreenDao user was updated to
    // the same value.
    assertTrue(me.get("avatar").endsWith(".gif"));
    assertEquals(me.get("avatar"), GreenDaoManager.getInstance().getUserDao().getAvatar());
  }

  @Test
  public void fanRankFameWallAndHonourComeFromGiftsSent() throws Exception {
    AccountModule.User star = named("13800001826", "主播");
    AccountModule.User big = named("13800001827", "大哥");
    AccountModule.User small = named("13800001828", "小弟");
    me("13800001829", "小明");
    GiftModule gifts = server.module(GiftModule.class);
    // The arguments are sender, receiver, gift id and count; the totals below imply gift "1" is
    // worth 10, since 3 of them give 30.
    gifts.record(small.userId, star.userId, "1", 3);
    gifts.record(big.userId, star.userId, "3", 2);
    // The big sender's 10410 is 2 of gift "3" plus 1 of gift "1" at 10, so gift "3" is worth 5200
    // each.
    gifts.record(big.userId, star.userId, "1", 1);

    FansRankActivity rank = screen(FansRankActivity.class, open(FansRankActivity.class).putExtra("USER_ID", star.userId));
    await(() -> shown(rank).containsAll(List.of("大哥", "贡献10410", "小弟", "贡献30")));
    List<String> texts = shown(rank);
    // The rank is ordered by contribution, so 10410 comes before 30.
    assertTrue(texts.indexOf("大哥") < texts.indexOf("小弟"));

    FameWallActivity wall = screen(FameWallActivity.class, open(FameWallActivity.class).putExtra("userId", star.userId));
    // Only gifts that were received are lit: gift "1" and gift "3", two in all; a gift never sent
    // must not appear.
    await(() -> shown(wall).containsAll(List.of("玫瑰", "跑车")) && !shown(wall).contains("城堡"));
    RecyclerView lit = wall.findViewById(R.id.common_recycler);
    pause();
    // Gift "1" was received 3 + 1 = 4 times in total, and the small sender gave the larger share
    // of it.
    lit.getChildAt(0).performClick(); // 玫瑰: 4 received
    // getNextStartedActivity takes the detail intent the wall started, and the helper opens that
    // screen from it.
    FameGiftDetailActivity detail = screen(FameGiftDetailActivity.class, shadowOf(wall).getNextStartedActivity());
    await(() -> shown(detail).containsAll(List.of("已点亮2个", "小弟", "4/10")));
  }

  @Test
  public void cardiacRankCountsGiftsFromFollowers() throws Exception {
    AccountModule.User a = named("13800001830", "心动甲");
    AccountModule.User b = named("13800001831", "心动乙");
    AccountModule.User c = named("13800001832", "路人丙");
    me("13800001833", "小明");
    // The set stored under a's id holds the users a follows; computeIfAbsent creates the set on
    // first use.
    server.module(RelationModule.class).follows.computeIfAbsent(a.userId, k -> new java.util.LinkedHashSet<>()).add(b.userId);
    GiftModule gifts = server.module(GiftModule.class);
    gifts.record(a.userId, b.userId, "2", 1); // from a follower
    gifts.record(c.userId, b.userId, "4", 1); // from someone who doesn't follow: not counted
    // The fragment needs a host, so a plain FragmentActivity is opened; commitNow attaches the
    // fragment before the wait starts.
    FragmentActivity host = screen(FragmentActivity.class, null);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CardiacRankFragment()).commitNow();
    // b appears with 20, the value of gift "2", and c's gift is left out of the total.
    await(() -> shown(host).containsAll(List.of("心动乙", "贡献20")));
    assertFalse(shown(host).contains("路人丙"));
  }

  @Test
  public void areaCodeIsSearchedAndHandedBack() throws Exception {
    me("13800001834", "小明");
    LoginActivity login = screen(LoginActivity.class, null);
    // The login screen starts the area-code picker for a result; the test opens that screen from
    // the same intent.
    click(login, R.id.login_area_code);
    org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
    AreaCodeActivity a = screen(AreaCodeActivity.class, asked.intent);
    await(() -> shown(a).containsAll(List.of("+86", "+81")));
    // The filter runs as the user types, so the +86 entry is gone without any wait.
    type(a, R.id.search_edit, "日本");
    assertFalse(shown(a).contains("+86"));
    RecyclerView list = a.findViewById(R.id.area_code_recycler);
    pause();
    // After filtering, the first row is the only match, +81.
    list.getChildAt(0).performClick();
    assertTrue(a.isFinishing());
    try {
      // The two activities were built separately, so the picker's result code and intent are
      // handed back to the login screen by hand.
      shadowOf(login).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
      assertEquals("+81", ((android.widget.TextView) login.findViewById(R.id.login_area_code)).getText().toString());
      // The chosen code is stored without the plus sign in the app-wide AppConfig singleton.
      assertEquals("81", cn.calrorix.hh.base.utils.AppConfig.INSTANCE.getCountryId());
    } finally {
      // Restores the default, so later tests that read the country id are not affected.
      cn.calrorix.hh.base.utils.AppConfig.INSTANCE.setCountryId("86");
    }
  }

  @Test
  public void officialResetsAnAvatarFromTheProfileMenu() throws Exception {
    AccountModule.User other = named("13800001835", "违规头像");
    // The bad avatar lives on the server profile; after the reset the test waits for it to become
    // null.
    other.profile.put("avatar", server.baseUrl() + "upload/bad");
    AccountModule.User me = me("13800001836", "管理员");
    // Official status is set on both the server profile and the local GreenDao user, and the local
    // change is saved with updateUser.
    me.profile.put("isOfficial", "1");
    User local = GreenDaoManager.getInstance().getUserDao();
    local.setIsOfficial(1);
    GreenDaoManager.getInstance().updateUser(local);
    UserActivity a = profileOf(other.userId);
    click(a, R.id.user_more);
    Dialog menu = ShadowDialog.getLatestDialog();
    LinearLayout options = menu.findViewById(R.id.options_list);
    // For an official account the third menu entry is the avatar reset.
    assertEquals(a.getString(R.string.reset_avatar), ((android.widget.TextView) options.getChildAt(2)).getText().toString());
    pause();
    options.getChildAt(2).performClick();
    // The confirmation is now the latest dialog, above the menu.
    Dialog confirm = ShadowDialog.getLatestDialog();
    pause();
    confirm.findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> other.get("avatar") == null);
    // The admin log records who was reset, as well as the server-side change checked above.
    assertTrue(server.module(AdminModule.class).log.contains("reset avatar " + other.userId));
  }

  @Test
  public void officialDeletesAWallPhotoFromThePhotoBrowser() throws Exception {
    AccountModule.User other = named("13800001837", "违规照片");
    FeedModule feeds = server.module(FeedModule.class);
    feeds.wall.add(new FeedModule.WallPhoto("w1", other.userId, server.baseUrl() + "upload/bad", null));
    AccountModule.User me = me("13800001838", "管理员");
    me.profile.put("isOfficial", "1");
    User local = GreenDaoManager.getInstance().getUserDao();
    local.setIsOfficial(1);
    GreenDaoManager.getInstance().updateUser(local);
    FeedAlbumEntity photo = new FeedAlbumEntity(); // as the profile's photo wall (BrowseWallFragment) makes it
    photo.setFeedPhotoWallId("w1");
    photo.setUrl(server.baseUrl() + "upload/bad");
    photo.setFeedType(20);
    photo.setPhotoWall(1);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class) // as BrowseActivity.start sends it
        .putExtra("FEED_POSITION", 0).putExtra("FEED_LIST", new java.util.ArrayList<>(List.of(photo)))
        .putExtra("USER_ID", other.userId).putExtra("USER_NAME", "违规照片").putExtra("ROLE_IS_SELF", false).putExtra("IS_WALL", true);
    // Built directly from the hand-made intent, since the photo wall that normally opens this
    // screen is not involved.
    BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
    click(browse, R.id.toolbar_image);
    LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
    // In this photo browser an official sees the delete entry first.
    assertEquals(browse.getString(R.string.del_photo), ((android.widget.TextView) options.getChildAt(0)).getText().toString());
    pause();
    options.getChildAt(0).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    pause();
    confirm.findViewById(R.id.main_dialog_confirm).performClick();
    // The confirmed delete removes the photo from the server's wall list.
    await(() -> feeds.wall.isEmpty());
    assertTrue(server.module(AdminModule.class).log.contains("deletePhoto w1 by " + me.userId));
  }

  /** Confirms the option picker shown last (its first entry stays chosen). */
  private static void confirmPicker(Dialog before) throws InterruptedException {
    // Waits for a dialog newer than before that is showing and has a confirm button, so a stale
    // dialog is never confirmed.
    await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
        && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
    Dialog picker = ShadowDialog.getLatestDialog();
    pause();
    withText(picker.getWindow().getDecorView(), "确定").performClick();
  }

  @Test
  public void officialBansAUserWithWayDurationAndReason() throws Exception {
    AccountModule.User other = named("13800001839", "刷屏号");
    AccountModule.User me = me("13800001840", "管理员");
    me.profile.put("isOfficial", "1");
    User local = GreenDaoManager.getInstance().getUserDao();
    local.setIsOfficial(1);
    GreenDaoManager.getInstance().updateUser(local);
    UserActivity a = profileOf(other.userId);
    click(a, R.id.user_more);
    LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
    pause();
    // Only official accounts get this entry at index 0.
    options.getChildAt(0).performClick(); // 封禁
    Dialog ban = ShadowDialog.getLatestDialog();
    pause();
    ban.findViewById(R.id.banned_way).performClick();
    confirmPicker(ban);
    // Confirming without changing the choice picks the first way, stored as "1".
    await(() -> "禁言".equals(((android.widget.TextView) ban.findViewById(R.id.banned_way)).getText().toString()));
    // Kept so the duration step below waits for a dialog newer than this way picker, not just
    // newer than the ban dialog.
    Dialog wayPicker = ShadowDialog.getLatestDialog();
    pause();
    ban.findViewById(R.id.banned_duration).performClick();
    confirmPicker(wayPicker);
    // The first duration, stored as "1".
    await(() -> "1小时".equals(((android.widget.TextView) ban.findViewById(R.id.banned_duration)).getText().toString()));
    ((android.widget.EditText) ban.findViewById(R.id.banned_reason)).setText("刷屏");
    pause();
    ban.findViewById(R.id.banned_submit).performClick();
    await(() -> !server.module(AdminModule.class).bans.isEmpty());
    AdminModule.Ban stored = server.module(AdminModule.class).bans.get(0);
    // Way and duration hold the index-based values taken from the first picker entries, and by is
    // the official who acted.
    assertEquals(List.of(other.userId, me.userId, "1", "1", "刷屏"), List.of(stored.userId, stored.by, stored.way, stored.duration, stored.reason));
  }

  @Test
  public void anAccountThatIsNotOfficialHasNoModerationAndIsRefused() throws Exception {
    AccountModule.User other = named("13800001837", "小红");
    AccountModule.User me = me("13800001838", "小明");
    UserActivity a = profileOf(other.userId);
    click(a, R.id.user_more);
    LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
    // Without official status the menu lacks every moderation entry.
    assertEquals(2, options.getChildCount()); // blacklist and report only
    String token = GreenDaoManager.getInstance().getUserDao().getToken();
    // Calls the ban API directly with the user's own token, so the server's own check is tested
    // without the UI.
    Map<String, Object> answer = server.call("admin/banUser", Map.of("userId", other.userId, "banWay", "1", "banDuration", "24", "reason", "x"), token);
    assertEquals(403, answer.get("code"));
    // The refused call stored nothing.
    assertTrue(server.module(AdminModule.class).bans.isEmpty());
  }
}
