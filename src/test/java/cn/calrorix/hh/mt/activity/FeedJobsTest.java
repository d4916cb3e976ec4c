/*
 * Drives the feed, post-detail, profile and photo-wall screens as users against the test server's
 * feed, upload, bank and account modules. Helpers make logged-in users with nicknames, post
 * through feed/createFeed, and open screens from built intents. Others lay out windows or dialogs
 * at 1080×1920 and find or click views by the text they show. Each test acts through the UI, then
 * checks the server's records (feeds, wall, comments, likes, coins, views) and, where it matters,
 * the screen again. member switches the app's session, so the last member made is the one acting.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.mt.fragment.BrowseWallFragment;
import cn.calrorix.hh.mt.fragment.UserLineFragment;
import cn.calrorix.hh.mt.widget.BarrageView;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import com.android.huayinyin.R;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.AccountModule;
import server.FeedModule;
import server.UploadModule;

/** The feed jobs as a user: publish, browse, like, give, comment, delete, view; the photo wall. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends ServerScreens {
  /** A 1×1 PNG. */
  private static final byte[] PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

  private static FeedModule feeds() {
    return server.module(FeedModule.class);
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** A logged-in user with a nickname; the app's session is theirs. */
  private static AccountModule.User member(String phone, String name) {
    // loggedIn stores the session first, so token() on the next line already returns this user's
    // token and the nickname change is theirs.
    AccountModule.User u = loggedIn(phone, null);
    server.call("user/modifyUserInfo", Map.of("nickName", name), token());
    return u;
  }

  /**
   * The token of the app's current stored session, that is, of the last member or loggedIn call.
   */
  private static String token() {
    return GreenDaoManager.getInstance().getUserDao().getToken();
  }

  private static String token(AccountModule.User u) {
    // The server session key mapped to the user; get() throws if the user has no session.
    return server.sessions.entrySet().stream().filter(e -> e.getValue().equals(u.userId)).findFirst().get().getKey();
  }

  private static List<FeedModule.Feed> feedsOf(AccountModule.User u) {
    // Kept in the module's order, so the first entry is the user's first post.
    return feeds().feeds.stream().filter(f -> f.userId.equals(u.userId)).collect(Collectors.toList());
  }

  private static File file(String name, byte[] bytes) throws IOException {
    // Written under the app's cache directory; its path is what the Photo entries hand to the
    // screens.
    File f = new File(app().getCacheDir(), name);
    Files.write(f.toPath(), bytes);
    return f;
  }

  private static byte[] served(String url) {
    // The upload module keeps files by the url's last path segment, e.g. ".../up/abc.png" is
    // looked up as "abc.png"; the stored bytes are then compared with what was sent.
    return server.module(UploadModule.class).files.get(url.substring(url.lastIndexOf('/') + 1)).bytes;
  }

  /** The texts the activity shows, after a layout of its window. */
  private static List<String> texts(Activity a) {
    // The whole window is measured exactly at 1080×1920, so lists create their rows before their
    // texts are collected.
    View root = a.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    // A view that is not VISIBLE is skipped with everything under it, so a hidden tab's texts are
    // left out.
    if (v.getVisibility() != View.VISIBLE) return;
    // Subclasses such as buttons and CheckedTextView count too; a group's own text is taken before
    // its children's.
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }


  /** The texts a view shows (laid out by its window). */
  private static List<String> texts(View root) {
    // No layout here: the caller lays the view out first, or a list may have no rows to read.
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  /** Clicks the view under root that shows text (or the row that holds it). */
  private static void clickText(View root, String text) {
    pause();
    // find stops at the first exact match in depth-first order; a text shown twice always gets its
    // first view clicked.
    View v = find(root, text);
    assertTrue("no view shows " + text, v != null);
    v.performClick();
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The window of a dialog, laid out. */
  private static View layout(Dialog dialog) {
    View root = dialog.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    root.layout(0, 0, 1080, root.getMeasuredHeight());
    return root;
  }

  private static String post(String title) {
    // Type "10" is a text post. The id is that of the last feed in the module's list, which is
    // this one as long as nothing else posts in between.
    server.call("feed/createFeed", Map.of("type", "10", "title", title), token());
    return feeds().feeds.get(feeds().feeds.size() - 1).feedId;
  }

  /** The row of a list (RecyclerView) that shows text. */
  private static View row(RecyclerView list, String text) {
    // Only rows the list has laid out are searched; a row scrolled out of the area ends in the
    // AssertionError.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
    }
    throw new AssertionError("no row shows " + text);
  }

  private static PublishActivity publish(Intent extras) {
    // An explicit component is set and the given extras are copied onto it.
    return Robolectric.buildActivity(PublishActivity.class, new Intent(app(), PublishActivity.class).putExtras(extras)).setup().get();
  }

  /** The detail page as a feed list opens it: the post as the list has it, its position, the photo index. */
  private static FeedDetailActivity detail(String feedId) {
    @SuppressWarnings("unchecked")
    Map<String, Object> data = (Map<String, Object>) server.call("feed/getFeedList", Map.of("listType", "1", "pageSize", "100"), token()).get("data");
    Gson gson = new Gson();
    for (Object e : (List<?>) data.get("list")) {
      // The Gson round trip turns the answer's generic map into the entity the detail page takes
      // as its extra.
      FeedAlbumEntity feed = gson.fromJson(gson.toJson(e), FeedAlbumEntity.class);
      if (feed.getFeedId().equals(feedId)) {
        Intent intent = new Intent(app(), FeedDetailActivity.class).putExtra("position", 0).putExtra("index", 0).putExtra("feedInfo", feed);
        return Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
      }
    }
    throw new AssertionError("no feed " + feedId);
  }

  /** A text with two photos is uploaded and published, and the feed list shows it. */
  @Test
  public void publishATextWithTwoPhotos() throws Exception {
    AccountModule.User me = member("13700000001", "小芳");
    ArrayList<Photo> photos = new ArrayList<>();
    photos.add(new Photo("a.png", null, file("a.png", PNG).getPath(), 1, 1));
    photos.add(new Photo("b.png", null, file("b.png", PNG).getPath(), 1, 1));
    // FEED_TYPE 20 with a photo list; the feed type checked on the server below is the same 20.
    PublishActivity p = publish(new Intent().putExtra("FEED_TYPE", 20).putParcelableArrayListExtra("PUBLISH_PATH", photos));
    type(p, R.id.publish_edit, "今天去爬山了");
    click(p, R.id.toolbar_edit);
    await(() -> feedsOf(me).size() == 1);
    FeedModule.Feed feed = feedsOf(me).get(0);
    assertEquals(20, feed.type);
    assertEquals("今天去爬山了", feed.title);
    // The post's url field joins one uploaded url per photo with commas, so two photos give two
    // urls.
    String[] urls = feed.url.split(",");
    assertEquals(2, urls.length);
    assertArrayEquals(PNG, served(urls[0]));
    await(p::isFinishing);
    assertEquals(p.getString(R.string.publish_line_success), ShadowToast.getTextOfLatestToast());

    // A freshly built feed list reads from the server, so the new post and its author's nickname
    // must come back from there.
    LineActivity line = Robolectric.buildActivity(LineActivity.class).setup().get();
    await(() -> texts(line).contains("今天去爬山了"));
    assertTrue(texts(line).contains("小芳"));
  }

  /** One video is uploaded and published as a video post. */
  @Test
  public void publishAVideo() throws Exception {
    AccountModule.User me = member("13700000002", "小明");
    // Any bytes do: only the upload and the byte-for-byte match are checked.
    byte[] video = "not really an mp4".getBytes();
    Photo clip = new Photo("clip.mp4", null, file("clip.mp4", video).getPath(), 0, 0);
    // Type 30 takes a single Photo as the extra, not a list.
    PublishActivity p = publish(new Intent().putExtra("FEED_TYPE", 30).putExtra("PUBLISH_PATH", clip));
    type(p, R.id.publish_edit, "我的视频");
    click(p, R.id.toolbar_edit);
    await(() -> feedsOf(me).size() == 1);
    assertEquals(30, feedsOf(me).get(0).type);
    assertArrayEquals(video, served(feedsOf(me).get(0).url));
    await(p::isFinishing);
  }

  /** A photo post without photos is not sent; an empty text post is refused. */
  @Test
  public void anEmptyPostIsRefused() throws Exception {
    AccountModule.User me = member("13700000003", "小空");
    // An empty photo list: the click must send nothing and leave the screen open.
    PublishActivity photos = publish(new Intent().putExtra("FEED_TYPE", 20).putParcelableArrayListExtra("PUBLISH_PATH", new ArrayList<Photo>()));
    click(photos, R.id.toolbar_edit);
    // Runs the main looper a second before the checks that no feed was made and the screen is
    // still open.
    pause();
    assertTrue(feedsOf(me).isEmpty());
    assertTrue(!photos.isFinishing());

    // No extras: a text post, and an empty text only brings the toast.
    PublishActivity text = publish(new Intent());
    click(text, R.id.toolbar_edit);
    await(() -> "请输入动态内容".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(feedsOf(me).isEmpty());
    assertTrue(!text.isFinishing());
  }

  /** The feed tab lists published feeds newest first, its follow tab those of followed users; a feed opens its detail. */
  @Test
  public void browseTheFeedTab() throws Exception {
    AccountModule.User one = member("13700000011", "阿一");
    post("一号的动态");
    member("13700000012", "阿二");
    post("二号的动态");
    member("13700000013", "阿三");
    // The third member is the session when MainActivity opens, following only the first.
    server.call("relation/follow", Map.of("userId", one.userId), token());

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(main, R.id.main_tab3);
    // The home tab (hidden now) shows hot posts too: read the feed tab's own view.
    await(() -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
        && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null
        && texts(main.getSupportFragmentManager().findFragmentByTag("tab3").getView()).contains("二号的动态"));
    List<String> shown = texts(main.getSupportFragmentManager().findFragmentByTag("tab3").getView());
    // The second post was made later, so newest-first puts it before the first.
    assertTrue(shown.indexOf("二号的动态") < shown.indexOf("一号的动态"));

    ViewPager2 pager = main.findViewById(R.id.view_pager);
    // Page 1 is the follow tab; false switches without the smooth scroll.
    pager.setCurrentItem(1, false);
    await(() -> {
      // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id; with
      // default ids page 1 is "f1".
      Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().findFragmentByTag("f1");
      // The whole window is laid out on each poll, so the new page is measured and creates its
      // rows.
      texts(main);
      return f != null && f.getView() != null && texts(f.getView()).contains("一号的动态");
    });
    Fragment f1 = main.getSupportFragmentManager().findFragmentByTag("tab3").getChildFragmentManager().findFragmentByTag("f1");
    // The follow tab leaves out the post of the user not followed.
    assertTrue(!texts(f1.getView()).contains("二号的动态"));

    RecyclerView list = f1.getView().findViewById(R.id.common_recycler);
    pause();
    row(list, "一号的动态").performClick();
    // Clicking the row starts the detail page; it is built from that exact intent.
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());
    FeedDetailActivity d = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().get();
    assertTrue(texts(d).contains("阿一"));
    assertTrue(texts(d).contains("一号的动态"));
  }

  /** A like on the detail page counts, a second tap takes it back. */
  @Test
  public void likeAndUnlikeAFeed() throws Exception {
    member("13700000021", "小红");
    String feedId = post("看看我的猫");
    AccountModule.User viewer = member("13700000022", "小蓝");
    // Opened as the viewer, the last member made.
    FeedDetailActivity d = detail(feedId);
    CheckedTextView like = d.findViewById(R.id.feed_like);
    click(d, R.id.feed_like);
    // The count shows "1" once liked; once unliked it shows the zan label text, not "0".
    await(() -> "1".equals(like.getText().toString()));
    assertTrue(like.isChecked());
    assertTrue(feeds().feed(feedId).likes.contains(viewer.userId));
    click(d, R.id.feed_like);
    await(() -> !like.isChecked());
    assertEquals(d.getString(R.string.zan), like.getText().toString());
    assertTrue(feeds().feed(feedId).likes.isEmpty());
  }

  /** A gift to a post is paid from the giver's wallet to the author's. */
  @Test
  public void giveAGiftToAFeed() throws Exception {
    AccountModule.User author = member("13700000031", "小绿");
    String feedId = post("求礼物");
    AccountModule.User giver = member("13700000032", "小紫");
    BankModule bank = server.module(BankModule.class);
    // The giver's wallet is set on the server; the price is read from what leaves it.
    bank.coins.put(giver.userId, 100L);
    GiftManager.getInstance().loadGifts(app(), null);
    // The gift dialog lists the shared gift list, so it must have loaded before the dialog opens.
    await(() -> !GiftManager.getInstance().getGiftList().isEmpty());

    FeedDetailActivity d = detail(feedId);
    click(d, R.id.feed_gift);
    Dialog give = ShadowDialog.getLatestDialog();
    // The dialog is laid out so its gift list has rows; the first gift is chosen.
    RecyclerView gifts = layout(give).findViewById(R.id.line_give_recycler);
    pause();
    gifts.getChildAt(0).performClick();
    pause();
    give.findViewById(R.id.line_give_send).performClick();
    CheckedTextView gift = d.findViewById(R.id.feed_gift);
    await(() -> "1".equals(gift.getText().toString()));
    // E.g. 90 coins left gives a price of 10, which the author must then hold.
    long price = 100L - bank.coins.get(giver.userId);
    assertTrue(price > 0);
    assertEquals(price, (long) bank.coins.get(author.userId));
    // One gift record is kept on the post.
    assertEquals(1, feeds().feed(feedId).gifts.size());
  }

  /** A comment is sent, shown in the list and as a barrage, liked and answered. */
  @Test
  public void commentAndLikeAComment() throws Exception {
    member("13700000041", "小黄");
    String feedId = post("周末去哪");
    AccountModule.User viewer = member("13700000042", "小橙");
    FeedDetailActivity d = detail(feedId);
    click(d, R.id.feed_chat);
    Dialog comments = ShadowDialog.getLatestDialog();
    View sheet = layout(comments);
    ((EditText) sheet.findViewById(R.id.comment_edit)).setText("去海边");
    // The send button is found by its label text inside the laid-out sheet.
    clickText(sheet, d.getString(R.string.comment_send));
    await(() -> feeds().comments.stream().anyMatch(c -> c.content.equals("去海边")));
    BarrageView barrage = d.findViewById(R.id.feed_barrage);
    // The new comment also runs across the detail page's barrage view.
    await(() -> texts(barrage).contains("去海边"));
    // The dialog is laid out again on each poll so the list's rows show the new comment.
    await(() -> texts(layout(comments).findViewById(R.id.comment_recycler)).contains("去海边"));

    // The server's live record: its likes and its id are read again below.
    FeedModule.Comment comment = feeds().comments.stream().filter(c -> c.content.equals("去海边")).findFirst().get();
    RecyclerView list = layout(comments).findViewById(R.id.comment_recycler);
    pause();
    // The thumbs-up inside the comment's own row, not the row itself.
    row(list, "去海边").findViewById(R.id.comment_item_thumbs_up).performClick();
    await(() -> comment.likes.contains(viewer.userId));

    pause();
    // Clicking the row makes the next send a reply, shown by its topId matching the comment's id.
    row(list, "去海边").performClick();
    ((EditText) layout(comments).findViewById(R.id.comment_edit)).setText("一起去");
    clickText(layout(comments), d.getString(R.string.comment_send));
    await(() -> feeds().comments.stream().anyMatch(c -> c.content.equals("一起去") && comment.commentId.equals(c.topId)));
  }

  private static UserActivity profile(String userId) {
    Intent intent = new Intent(app(), UserActivity.class);
    // Without USER_ID the profile shows the session's own user.
    if (userId != null) intent.putExtra("USER_ID", userId);
    return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
  }

  private static <T extends Fragment> List<T> fragments(androidx.fragment.app.FragmentActivity a, Class<T> type) {
    List<T> out = new ArrayList<>();
    // Only fragments added directly to the activity's manager are searched, not child fragments.
    for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) out.add(type.cast(f));
    return out;
  }

  private static long wallOf(AccountModule.User u) {
    return feeds().wall.stream().filter(w -> w.userId.equals(u.userId)).count();
  }

  /** Photos go on one's wall from the profile "+" (at most 4), one is deleted in the browser, another user sees the rest. */
  @Test
  public void managePhotoWall() throws Exception {
    AccountModule.User me = member("13700000051", "小墙");
    UserActivity mine = profile(null);
    ViewPager2 pager = mine.findViewById(R.id.user_wall_pager);
    // The adapter is set once the profile has loaded; taps before that are not tried.
    await(() -> pager.getAdapter() != null);
    for (int i = 1; i <= 4; i++) {
      click(mine, R.id.iv_add_photo_wall);
      // The "+" starts a picker for a result; the test answers it with a Photo under the key the
      // screen reads.
      Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
      Photo photo = new Photo("w" + i + ".png", null, file("w" + i + ".png", PNG).getPath(), 1, 1);
      shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("keyOfEasyPhotosResult", photo));
      // Copied into an effectively final local for the lambda below.
      int n = i;
      // Both the server's wall and the pager must reach n before the next tap.
      await(() -> wallOf(me) == n && pager.getAdapter().getItemCount() == n);
    }
    click(mine, R.id.iv_add_photo_wall);
    assertEquals(mine.getString(R.string.photo_is_max_tips), ShadowToast.getTextOfLatestToast());
    // The fifth tap starts no picker; the tips toast is the only effect.
    assertNull(shadowOf(mine).getNextStartedActivityForResult());

    BrowseWallFragment page = fragments(mine, BrowseWallFragment.class).get(0);
    pause();
    page.getView().findViewById(R.id.browse_photo).performClick();
    BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    click(browse, R.id.toolbar_image);
    // The delete entry of the browser's menu dialog, found by its label.
    clickText(layout(ShadowDialog.getLatestDialog()), browse.getString(R.string.delete_this_wall_photo));
    await(() -> wallOf(me) == 3);

    // Both screens are finished before the session switches to the visitor.
    browse.finish();
    mine.finish();
    member("13700000052", "小访客");
    UserActivity theirs = profile(me.userId);
    ViewPager2 wall = theirs.findViewById(R.id.user_wall_pager);
    await(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 3);
    // The visitor sees the remaining three photos on the owner's wall.
    assertTrue(fragments(theirs, BrowseWallFragment.class).get(0).isShow());
  }

  /** Turning to another wall photo counts its view; a photo is saved to the gallery. */
  @Test
  public void viewAndSaveWallPhotos() throws Exception {
    AccountModule.User me = member("13700000061", "小看");
    for (String name : new String[] {"v1.png", "v2.png"}) {
      // The storage write permission is granted ahead of the gallery save at the end.
      shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
      java.util.concurrent.atomic.AtomicReference<String> url = new java.util.concurrent.atomic.AtomicReference<>();
      // Uploaded through ImageUploader directly; failed is ignored, so a failing upload shows up
      // as the wait timing out.
      cn.calrorix.hh.base.manager.ImageUploader.upload(app(), file(name, PNG).getPath(), new cn.calrorix.hh.base.manager.ImageUploader.UploadListener() {
        @Override public void complete(String path, String u) { url.set(u); }
        @Override public void progress(double p) {}
        @Override public void failed(String path) {}
      });
      await(() -> url.get() != null);
      // Added to the wall while the owner's session is still current.
      server.call("feed/addPhotoWall", Map.of("url", url.get()), token());
    }
    member("13700000062", "小客");
    UserActivity theirs = profile(me.userId);
    ViewPager2 wall = theirs.findViewById(R.id.user_wall_pager);
    await(() -> wall.getAdapter() != null && wall.getAdapter().getItemCount() == 2 && !fragments(theirs, BrowseWallFragment.class).isEmpty());
    pause();
    fragments(theirs, BrowseWallFragment.class).get(0).getView().findViewById(R.id.browse_photo).performClick();
    BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
    // The owner's second wall entry in the module's order; turning to page 1 should count one view
    // for it.
    String second = feeds().wall.stream().filter(w -> w.userId.equals(me.userId)).skip(1).findFirst().get().feedPhotoWallId;
    ((androidx.viewpager.widget.ViewPager) browse.findViewById(R.id.browse_pager)).setCurrentItem(1);
    // views maps a wall photo id to its count; 0 while it has none.
    await(() -> feeds().views.getOrDefault(second, 0) == 1);

    click(browse, R.id.toolbar_image);
    clickText(layout(ShadowDialog.getLatestDialog()), browse.getString(R.string.keep_to_loack));
    // String.valueOf turns a missing toast into "null" instead of failing on startsWith.
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(browse.getString(R.string.picture_saved_to)));
    // The toast ends with the saved file's path; the file must exist with some bytes in it.
    String path = ShadowToast.getTextOfLatestToast().substring(browse.getString(R.string.picture_saved_to).length());
    assertTrue(new File(path).length() > 0);
  }

  /** The author finds a post in the posts tab of the profile and deletes it there. */
  @Test
  public void deleteOwnFeed() throws Exception {
    AccountModule.User me = member("13700000071", "小删");
    post("这条要删掉");
    UserActivity mine = profile(null);
    // The posts tab label appears only after the profile has loaded, so it is awaited before the
    // click.
    await(() -> find(mine.getWindow().getDecorView(), mine.getString(R.string.tab_dynamic)) != null);
    clickText(mine.getWindow().getDecorView(), mine.getString(R.string.tab_dynamic));
    await(() -> !fragments(mine, UserLineFragment.class).isEmpty() && fragments(mine, UserLineFragment.class).get(0).getView() != null
        && texts(fragments(mine, UserLineFragment.class).get(0).getView()).contains("这条要删掉"));
    RecyclerView list = fragments(mine, UserLineFragment.class).get(0).getView().findViewById(R.id.user_line_recycler);
    pause();
    // The row's option button opens a menu; its first entry asks for confirmation, and confirming
    // deletes.
    row(list, "这条要删掉").findViewById(R.id.iv_option).performClick();
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.take_option_one).performClick();
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> feedsOf(me).isEmpty());
    // The deleted post must also leave the profile's list, not only the server.
    await(() -> !texts(mine).contains("这条要删掉"));
  }

  /** An official account's session, as the server and the stored user know it. */
  private static void official(String phone, String name) {
    AccountModule.User admin = member(phone, name);
    // Marked official both on the server profile and in the stored local user, which is saved
    // again.
    admin.profile.put("isOfficial", "1");
    cn.calrorix.hh.base.dao.User local = GreenDaoManager.getInstance().getUserDao();
    local.setIsOfficial(1);
    GreenDaoManager.getInstance().updateUser(local);
  }

  /** An official account deletes another user's post from that user's profile. */
  @Test
  public void officialDeletesAnotherUsersFeed() throws Exception {
    AccountModule.User author = member("13700000073", "违规者");
    post("违规内容");
    // The official account is made after the post, so its session is the current one.
    official("13700000074", "管理员");
    UserActivity theirs = profile(author.userId);
    await(() -> find(theirs.getWindow().getDecorView(), theirs.getString(R.string.tab_dynamic)) != null);
    clickText(theirs.getWindow().getDecorView(), theirs.getString(R.string.tab_dynamic));
    await(() -> !fragments(theirs, UserLineFragment.class).isEmpty() && fragments(theirs, UserLineFragment.class).get(0).getView() != null
        && texts(fragments(theirs, UserLineFragment.class).get(0).getView()).contains("违规内容"));
    RecyclerView list = fragments(theirs, UserLineFragment.class).get(0).getView().findViewById(R.id.user_line_recycler);
    pause();
    row(list, "违规内容").findViewById(R.id.iv_option).performClick();
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.take_option_one).performClick();
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> feedsOf(author).isEmpty());
  }

  /** A photo of one's own post is set on the photo wall from the browser, and taken off again. */
  @Test
  public void setAPostPhotoOnTheWall() throws Exception {
    AccountModule.User me = member("13700000081", "小封");
    ArrayList<Photo> photos = new ArrayList<>();
    photos.add(new Photo("c.png", null, file("c.png", PNG).getPath(), 1, 1));
    PublishActivity p = publish(new Intent().putExtra("FEED_TYPE", 20).putParcelableArrayListExtra("PUBLISH_PATH", photos));
    click(p, R.id.toolbar_edit);
    await(() -> feedsOf(me).size() == 1);
    @SuppressWarnings("unchecked")
    Map<String, Object> data = (Map<String, Object>) server.call("feed/getUserFeeds", Map.of("userId", me.userId), token()).get("data");
    Gson gson = new Gson();
    FeedAlbumEntity feed = gson.fromJson(gson.toJson(((List<?>) data.get("list")).get(0)), FeedAlbumEntity.class);
    List<FeedAlbumEntity> list = new ArrayList<>();
    list.add(feed);
    // Started from the publish screen p, whose recorded start intent builds the browser next.
    BrowseActivity.start(p, 0, me.userId, "小封", list, true, false);
    BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
    click(browse, R.id.toolbar_image);
    clickText(layout(ShadowDialog.getLatestDialog()), browse.getString(R.string.wall_browse));
    // the menu offers to take it off once the screen has the server's answer
    await(() -> wallOf(me) == 1 && browse.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
    // The wall entry carries the post's url, a single url since the post has one photo.
    assertEquals(feedsOf(me).get(0).url, feeds().wall.stream().filter(w -> w.userId.equals(me.userId)).findFirst().get().url);
    click(browse, R.id.toolbar_image);
    clickText(layout(ShadowDialog.getLatestDialog()), browse.getString(R.string.cancel_wall_browse));
    await(() -> wallOf(me) == 0);
  }

  /** An official account deletes another user's post from the feed tab, through the admin path. */
  @Test
  public void officialDeletesAnotherUsersFeedFromTheFeedTab() throws Exception {
    AccountModule.User author = member("13700000075", "违规者二");
    post("违规内容二");
    official("13700000076", "管理员二");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(main, R.id.main_tab3);
    await(() -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
        && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null
        && texts(main.getSupportFragmentManager().findFragmentByTag("tab3").getView()).contains("违规内容二"));
    View tab = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    pause();
    // On the feed tab the option button leads straight to the confirm dialog, with no option menu
    // first.
    row(tab.findViewById(R.id.common_recycler), "违规内容二").findViewById(R.id.iv_option).performClick();
    pause();
    ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_confirm).performClick();
    await(() -> feedsOf(author).isEmpty());
    await(() -> !texts(tab).contains("违规内容二"));
  }
}
