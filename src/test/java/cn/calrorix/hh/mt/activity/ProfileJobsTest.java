/*
 * Exercises the profile screens the way a user would under Robolectric: viewing a profile, editing
 * name, intro, data, questions, sex and birthday, following, and visits. State is set up through
 * the ServerScreens server and its modules, and both screens and modules are checked afterwards.
 * Users come from named, which only registers and names them on the server, or from me, which logs
 * in and also writes name, avatar, sex and age into the local GreenDao user. screen records every
 * ActivityController it builds in a static list that the @After hook tears down. shown lays the
 * window out at phone size and gathers the texts of visible views. Screens opened for a result are
 * built from the captured Intent, and their result code is fed back by hand.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import com.android.huayinyin.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import server.AccountModule;
import server.FeedModule;
import server.ProfileModule;
import server.PropsModule;
import server.RelationModule;

/** The profile jobs as a user does them: open a profile, edit one's own, follow, see visitors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ServerScreens {

  private static ProfileModule profiles() {
    return server.module(ProfileModule.class);
  }

  /** A registered user with a nickname, as after filling in the profile. */
  static AccountModule.User named(String phone, String name) {
    // Only the server knows this user and nothing is stored on the device, which suits the other
    // side of a follow or a visit.
    AccountModule.User u = registered(phone, null);
    u.profile.put("nickName", name);
    return u;
  }

  /** A logged-in user with a nickname, kept on the device as the app keeps it. */
  static AccountModule.User me(String phone, String name) {
    // Nickname and avatar go both to the server profile and to the local user, so screens reading
    // either source see the same values. Sex 2 and age 20 are fixed.
    AccountModule.User u = loggedIn(phone, null);
    u.profile.put("nickName", name);
    u.profile.put("avatar", server.baseUrl() + "upload/" + phone);
    u.profile.put("sex", "2");
    User local = GreenDaoManager.getInstance().getUserDao();
    local.setNickName(name);
    local.setAvatar(u.get("avatar"));
    local.setSex(2);
    local.setAge(20);
    // updateUser writes the edited local user back through the manager.
    GreenDaoManager.getInstance().updateUser(local);
    return u;
  }

  /** The texts the activity shows now (its views laid out on a phone screen). */
  static List<String> shown(Activity a) {
    View root = a.getWindow().getDecorView();
    // Measuring and laying out at 1080×1920 makes lists and pagers create their child views, so
    // those texts can be read.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    return texts;
  }

  private static void collect(View v, List<String> texts) {
    // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
  }

  static void toast(String text) throws InterruptedException {
    // Exact match on the latest toast's plain text only. A missing toast reads as "null" and keeps
    // the wait going.
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  /**
   * Static and shared by every test in the class; closeScreens empties it after each one.
   */
  private static final List<ActivityController<?>> opened = new ArrayList<>();

  /** Opens a screen as its opener would (with the Intent it sends); it is closed after the test. */
  static <T extends Activity> T screen(Class<T> type, Intent intent) {
    // Keeping the controller lets closeScreens take the screen down later.
    ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
    opened.add(c);
    return c.get();
  }

  /** Closes the screens a test opened, so that none hears the next test's events. */
  static void closeScreens() {
    for (ActivityController<?> c : opened) {
      try {
        // Pause, stop and destroy go in lifecycle order. A screen that already finished may throw
        // here, and that is ignored so the remaining screens still close.
        c.pause().stop().destroy();
      } catch (RuntimeException e) {
        // already finished
      }
    }
    opened.clear();
    // x.lib's repeat-click guards keep the time of the last tap across tests: leave it past any time the next test's
    // clock (which starts anew) reaches, where it counts as a clock reset, not as a repeat
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofHours(1));
    x.lib.utils.XOnClickListener.isFastDoubleClick();
    x.lib.utils.XOnClickListener.isFastOneSecondClick();
  }

  @After
  public void closeOpenedScreens() {
    closeScreens();
  }

  /**
   * Returns once the app bar is VISIBLE, and the screen stays registered for closing.
   */
  static UserActivity profileOf(String userId) throws InterruptedException {
    UserActivity a = screen(UserActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("USER_ID", userId));
    await(() -> a.findViewById(R.id.appbar).getVisibility() == View.VISIBLE);
    return a;
  }

  @Test
  public void profileShowsHeaderWallTabsAndNobleIcon() throws Exception {
    AccountModule.User other = named("13800001801", "小红");
    // Noble level 2 brings up the noble icon, and the two wall photos make the pager's adapter
    // count 2.
    profiles().nobleLevels.put(other.userId, 2);
    server.module(FeedModule.class).wall.add(new FeedModule.WallPhoto("1", other.userId, server.baseUrl() + "upload/p1", null));
    server.module(FeedModule.class).wall.add(new FeedModule.WallPhoto("2", other.userId, server.baseUrl() + "upload/p2", null));
    // The question is set as the profiled user, with that user's own token.
    server.call("skill/setQuestion", Map.of("itemName", "最喜欢的歌", "itemValue", "晴天"), token(other));
    AccountModule.User me = me("13800001802", "小明");
    // This follow gives the profile one fan and turns its focus button to the focused label.
    server.call("relation/follow", Map.of("userId", other.userId), token(me));

    UserActivity a = profileOf(other.userId);
    // The question's answer arrives asynchronously, so waiting for it lets the checks below run on
    // loaded data.
    await(() -> shown(a).contains("晴天"));
    assertEquals("小红", ((TextView) a.findViewById(R.id.user_info_name)).getText().toString());
    assertTrue(shown(a).contains(a.getString(R.string.user_fans_count, 1L)));
    assertEquals(a.getString(R.string.focused), ((TextView) a.findViewById(R.id.user_add_focus_txt)).getText().toString());
    await(() -> a.findViewById(R.id.user_info_noble).getVisibility() == View.VISIBLE);
    await(() -> ((ViewPager2) a.findViewById(R.id.user_wall_pager)).getAdapter() != null);
    assertEquals(2, ((ViewPager2) a.findViewById(R.id.user_wall_pager)).getAdapter().getItemCount());
    assertTrue(shown(a).containsAll(List.of(a.getString(R.string.tab_info), a.getString(R.string.tab_relation),
        a.getString(R.string.tab_feed), a.getString(R.string.tab_dynamic))));
  }

  private static String token(AccountModule.User u) {
    // Reuses a token already in server.sessions, which maps token to userId, and the first session
    // found for this user wins. Otherwise it logs in by SMS code.
    for (Map.Entry<String, String> s : server.sessions.entrySet()) if (s.getValue().equals(u.userId)) return s.getKey();
    server.call("account/sendSmsCode", Map.of("phone", u.phone), null);
    @SuppressWarnings("unchecked")
    Map<String, Object> data = (Map<String, Object>) server.call("account/login", Map.of("phone", u.phone, "code", accounts.codeFor(u.phone)), null).get("data");
    return (String) data.get("token");
  }

  @Test
  public void renameUsesARenameCardAndShowsOnTheProfile() throws Exception {
    AccountModule.User me = me("13800001803", "小明");
    // One rename card, which the rename uses up, leaving the user's props empty.
    server.module(PropsModule.class).give(me.userId, ProfileModule.RENAME_CARD, 1, "测试");
    // A null Intent opens the editor for the logged-in user.
    NickActivity nick = screen(NickActivity.class, null);
    await(() -> "小明".equals(((EditText) nick.findViewById(R.id.nick_edit)).getText().toString()));
    type(nick, R.id.nick_edit, "小明同学");
    // The screen finishes only after the server accepts the new name.
    click(nick, R.id.toolbar_edit);
    await(nick::isFinishing);
    assertEquals("小明同学", me.get("nickName"));
    assertTrue(server.module(PropsModule.class).props.get(me.userId).isEmpty());

    // The profile reads the new name back from the server.
    UserActivity a = profileOf(me.userId);
    assertEquals("小明同学", ((TextView) a.findViewById(R.id.user_info_name)).getText().toString());
  }

  @Test
  public void renameWithoutACardIsRefused() throws Exception {
    AccountModule.User me = me("13800001804", "小刚");
    NickActivity nick = screen(NickActivity.class, null);
    await(() -> "小刚".equals(((EditText) nick.findViewById(R.id.nick_edit)).getText().toString())); // the card count's answer fills in the name
    type(nick, R.id.nick_edit, "大刚");
    click(nick, R.id.toolbar_edit);
    // Without a card the save is refused: the editor stays open and the server keeps the old name.
    toast("改名卡不足");
    assertFalse(nick.isFinishing());
    assertEquals("小刚", me.get("nickName"));
  }

  @Test
  public void introDataAndQuestionShowOnTheProfile() throws Exception {
    AccountModule.User me = me("13800001805", "小丽");
    IntroActivity intro = screen(IntroActivity.class, null);
    type(intro, R.id.intro_edit, "爱唱歌");
    click(intro, R.id.toolbar_edit);
    await(intro::isFinishing);

    // one's own profile: the avatar opens the avatar screen, the data tab's rows their editors
    UserActivity a = profileOf(me.userId);
    click(a, R.id.user_info_avatar);
    assertEquals(AvatarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    await(() -> shown(a).contains("身高"));
    pause();
    ((View) withText(a.getWindow().getDecorView(), "身高").getParent()).performClick();
    // The shadow records the Intent instead of launching it, so the editor is built from it and
    // its result code is delivered back with no data.
    ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
    InputDataActivity data = screen(InputDataActivity.class, asked.intent);
    type(data, R.id.edit_text, "165cm");
    click(data, R.id.toolbar_edit);
    await(data::isFinishing);
    shadowOf(a).receiveResult(asked.intent, shadowOf(data).getResultCode(), null);
    await(() -> shown(a).contains("165cm"));

    pause();
    withText(a.getWindow().getDecorView(), "问答").performClick();
    asked = shadowOf(a).getNextStartedActivityForResult();
    QuestionAndActivity qa = screen(QuestionAndActivity.class, asked.intent);
    RecyclerView questions = qa.findViewById(R.id.recycler_view);
    // Laying out creates the first question row, so getChildAt(0) is not null.
    shown(qa);
    ((EditText) questions.getChildAt(0).findViewById(R.id.item_qa_question)).setText("周末做什么");
    ((EditText) questions.getChildAt(0).findViewById(R.id.item_qa_answer)).setText("去爬山");
    click(qa, R.id.toolbar_edit);
    await(qa::isFinishing);
    shadowOf(a).receiveResult(asked.intent, shadowOf(qa).getResultCode(), null);

    // The server stores the height exactly as typed, "165cm".
    assertEquals("165cm", me.get("userHeight"));
    await(() -> shown(a).containsAll(List.of("爱唱歌", "165cm", "周末做什么", "去爬山")));
  }

  @Test
  public void sexAndBirthdayShowOnTheProfile() throws Exception {
    AccountModule.User me = me("13800001811", "小雪");
    UserSetActivity set = screen(UserSetActivity.class, null);
    click(set, R.id.set_sex);
    // The sex choices are the children of options_list in the latest dialog.
    LinearLayout sexes = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
    pause();
    sexes.getChildAt(1).performClick(); // 男
    await(() -> "1".equals(me.get("sex")));

    click(set, R.id.set_birthday);
    java.util.Calendar latest = java.util.Calendar.getInstance();
    // The picker opens on its latest allowed day, 18 years before today, so confirming without
    // scrolling picks that day and gives age 18.
    latest.add(java.util.Calendar.YEAR, -18); // the picker offers no later day
    // Laying the window out lets the picker's 确定 button be found.
    shown(set);
    pause();
    withText(set.getWindow().getDecorView(), "确定").performClick();
    await(() -> "18".equals(me.get("userAge")));
    // %tF formats the calendar as year-month-day joined by dashes, the form the profile is
    // expected to show.
    String birthday = String.format("%tF", latest);

    UserActivity a = profileOf(me.userId);
    await(() -> shown(a).containsAll(List.of(a.getString(R.string.man), birthday, "18")));
  }

  @Test
  public void questionWithoutAnAnswerIsNotSaved() throws Exception {
    AccountModule.User me = me("13800001806", "小芳");
    QuestionAndActivity qa = screen(QuestionAndActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuestionAndActivity.class)
        .putExtra("itemName", "周末做什么"));
    click(qa, R.id.toolbar_edit);
    toast(qa.getString(R.string.please_perfect_qa));
    assertFalse(qa.isFinishing());
    // No question is stored for this user.
    assertTrue(ProfileModule.list(profiles().questions, me.userId).isEmpty());
  }

  @Test
  public void followFromTheProfileShowsInBothLists() throws Exception {
    AccountModule.User other = named("13800001807", "小红");
    AccountModule.User me = me("13800001808", "小明");
    UserActivity a = profileOf(other.userId);
    click(a, R.id.user_add_focus_txt);
    await(() -> a.getString(R.string.focused).equals(((TextView) a.findViewById(R.id.user_add_focus_txt)).getText().toString()));
    assertTrue(server.module(RelationModule.class).follows.get(me.userId).contains(other.userId));

    click(a, R.id.user_fans); // the fans list of the profile's user
    // The captured Intent opens the profile user's fans list, where me appears.
    Intent fansOfOther = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
    FansFollowActivity fans = screen(FansFollowActivity.class, fansOfOther);
    await(() -> shown(fans).contains("小明"));

    // type 0 with me's id lists the users me follows, hence 小红.
    FansFollowActivity mine = screen(FansFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansFollowActivity.class)
        .putExtra("type", 0).putExtra("USER_ID", me.userId));
    await(() -> shown(mine).contains("小红"));
  }

  @Test
  public void openingAProfileIsAVisitBothSidesSee() throws Exception {
    AccountModule.User other = named("13800001809", "小红");
    AccountModule.User me = me("13800001810", "小明");
    // Opening the same profile twice counts on the pair's first visit record, which reads 2 times.
    profileOf(other.userId);
    profileOf(other.userId);
    assertEquals(2, profiles().visits.stream().filter(v -> v.visitor.equals(me.userId) && v.visited.equals(other.userId)).findFirst().get().times);

    // position 1 opens the list of profiles me visited, phrased 你看过TA2次.
    VisitorActivity mine = screen(VisitorActivity.class, new Intent(RuntimeEnvironment.getApplication(), VisitorActivity.class)
        .putExtra("position", 1));
    await(() -> shown(mine).containsAll(List.of("小红", "你看过TA2次")));

    // Logged in as the visited user, the default list shows who visited, phrased 看过你2次.
    loggedIn("13800001809", null);
    VisitorActivity theirs = screen(VisitorActivity.class, null);
    await(() -> shown(theirs).containsAll(List.of("小明", "看过你2次")));
  }
}
