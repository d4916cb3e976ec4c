/*
 * Checks the share paths of the invite poster and of a room's share sheet, plus how the app
 * handles the answers WeChat and QQ send back. Tests build callback screens from intents they
 * compose, or feed activity results. A registered `Events` subscriber collects the event types
 * posted on the default EventBus. `posters()` logs in, sets the WeChat and Weibo keys and waits
 * for a laid-out poster, so click tests run against a rendered page. Static state such as helper
 * keys, `QqHelper.appId`, `AppConfig.pendingShareBitmap` and EventBus registrations outlives a
 * test. This is why some tests reset it in `finally`.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import cn.calrorix.hh.ServerScreens;
import cn.calrorix.hh.mt.helper.WeiboHelper;
import cn.calrorix.hh.mt.helper.WeixinHelper;
import cn.calrorix.hh.mt.wxapi.WXActivity;
import cn.calrorix.hh.mt.wxapi.WXEntryActivity;
import com.android.huayinyin.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import config.AppConfig;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import x.lib.eventbus.XEvent;

/** Sharing the invite poster and the answers WeChat sends back. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends ServerScreens {

  /** Hears the app's events. */
  public static class Events {
    /**
     * Event types in the order they arrive, read after the actions under test.
     */
    public final List<String> types = new ArrayList<>();

    @Subscribe
    public void on(XEvent event) {
      types.add(event.eventType);
    }
  }

  private static void toast(String text) throws InterruptedException {
    await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }

  /** The poster screen once its posters are shown, with the WeChat and Weibo keys set. */
  private static PosterActivity posters() throws InterruptedException {
    // The WeChat and Weibo keys are set while the QQ id is not, which is why the QQ option is
    // expected to be hidden.
    loggedIn("13800001721", null);
    WeixinHelper.appId = "wx0000000000000000";
    WeiboHelper.appKey = "1000000000";
    PosterActivity a = Robolectric.buildActivity(PosterActivity.class).setup().get();
    ViewPager pager = a.findViewById(R.id.poster_pager);
    // A width above zero means the first poster has been laid out, so the screen can render it
    // when a share is tapped.
    await(() -> pager.getChildCount() > 0 && pager.getChildAt(0).getWidth() > 0);
    return a;
  }

  /** What WeChat sends back to the app: its answer in the intent that starts the callback screen. */
  private static Intent fromWeChat(Class<?> screen, BaseResp resp) {
    // The response is written into a Bundle with the SDK's own `toBundle`, as it would be in a
    // real callback intent.
    Bundle extras = new Bundle();
    resp.toBundle(extras);
    // The content names this app's WeChat id; the extras below copy the fields the callback screen
    // receives from WeChat alongside the answer.
    String content = "weixin://sendresp?appid=" + WeixinHelper.APP_ID;
    return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", 0x28000000)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
  }

  @Test
  public void posterToWeChatSaysWhenWeChatIsMissing() throws Exception {
    PosterActivity a = posters();
    assertEquals(View.GONE, a.findViewById(R.id.poster_tv_qq).getVisibility()); // no QQ app id
    click(a, R.id.poster_tv_wx);
    Intent share = shadowOf(a).getNextStartedActivity();
    assertEquals(WXActivity.class.getName(), share.getComponent().getClassName());
    // Share type 0 is the one the poster screen sends to `WXActivity`.
    assertEquals(0, share.getIntExtra("wx_share_type", -1));
    // The poster bitmap travels through the static `AppConfig.pendingShareBitmap` rather than the
    // intent.
    assertNotNull(AppConfig.pendingShareBitmap);
    // With activity checks on, starting an intent no installed app resolves fails, as on a phone
    // without WeChat.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a phone: nothing answers WeChat's intents
    WXActivity wx = Robolectric.buildActivity(WXActivity.class, share).setup().get();
    toast("未安装微信，无法分享");
    assertTrue(wx.isFinishing());
    // The handed-over bitmap is released even though the share failed.
    assertNull(AppConfig.pendingShareBitmap);
  }

  @Test
  public void posterToWeiboFailsWithoutWeibo() throws Exception {
    PosterActivity a = posters();
    click(a, R.id.poster_tv_weibo);
    Intent share = shadowOf(a).getNextStartedActivity();
    assertEquals(WBShareActivity.class.getName(), share.getComponent().getClassName());
    // No Weibo package is installed here, so the share screen reports failure and finishes.
    WBShareActivity wb = Robolectric.buildActivity(WBShareActivity.class, share).setup().get();
    toast("分享失败");
    assertTrue(wb.isFinishing());
  }

  @Test
  public void weChatLoginAnswerKeepsTheAuthCode() throws Exception {
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = BaseResp.ErrCode.ERR_OK;
    resp.code = "081authcode";
    resp.state = "com.android.huayinyin";
    WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
    // The login code from the answer is kept in the static `WeixinHelper.authCode`.
    assertEquals("081authcode", WeixinHelper.authCode);
    assertTrue(a.isFinishing());
  }

  @Test
  public void weChatShareAnswerPostsShareLive() throws Exception {
    Events events = new Events();
    // The subscriber is unregistered in `finally`, so a failed assertion does not leave it on the
    // shared default bus.
    EventBus.getDefault().register(events);
    try {
      SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
      resp.errCode = BaseResp.ErrCode.ERR_OK;
      WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
      toast("分享成功");
      // A successful WeChat share posts a `SHARE_LIVE` event as well as showing the toast.
      assertTrue(events.types.contains("SHARE_LIVE"));
      assertTrue(a.isFinishing());
    } finally {
      EventBus.getDefault().unregister(events);
    }
  }

  @Test
  public void qqShareReportsOnlyWhatQqAnswers() throws Exception {
    android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
    qq.packageName = com.tencent.tauth.Tencent.QQ_PACKAGE;
    // Installing a package named like QQ makes the app treat QQ as present and launch it.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    cn.calrorix.hh.mt.helper.QqHelper.appId = "1100000000";
    Events events = new Events();
    EventBus.getDefault().register(events);
    try {
      PosterActivity a = posters();
      click(a, R.id.poster_tv_qq);
      // QQ is opened for a result, in an intent aimed at the QQ package.
      Intent toQq = shadowOf(a).getNextStartedActivityForResult().intent;
      assertEquals(com.tencent.tauth.Tencent.QQ_PACKAGE, toQq.getPackage());
      pause(); // nothing is reported while QQ has not answered
      assertNull(ShadowToast.getTextOfLatestToast());
      // A cancelled result shows the cancel toast and posts no event.
      shadowOf(a).receiveResult(toQq, android.app.Activity.RESULT_CANCELED, null);
      toast("分享已取消");
      assertTrue(events.types.isEmpty());

      click(a, R.id.poster_tv_qq);
      // An OK result for the second share shows success and posts `SHARE_LIVE`.
      shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent());
      toast("分享成功");
      assertTrue(events.types.contains("SHARE_LIVE"));
    } finally {
      EventBus.getDefault().unregister(events);
      // The id is reset so later tests see QQ as unconfigured again.
      cn.calrorix.hh.mt.helper.QqHelper.appId = "";
    }
  }

  /** The room's share sheet routes the room's link by the option picked; a room with no cover goes out too. */
  @Test
  public void roomLinkGoesToTheAppPicked() throws Exception {
    java.util.Map<String, Object> owner = withProfile("13800001731", "房主");
    // The room is created with a null cover, the case the last Weibo check relies on.
    server.RoomModule.Room room = server.module(server.RoomModule.class).create((String) owner.get("userId"), 0, "分享房", null);
    logIn(withProfile("13800001732", "听众"));
    android.content.pm.PackageInfo weiboApp = new android.content.pm.PackageInfo();
    weiboApp.packageName = com.sina.weibo.sdk.share.WbShareHandler.WEIBO_PACKAGE;
    // Weibo is installed here, so unlike `posterToWeiboFailsWithoutWeibo` the share goes out to
    // the Weibo package.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weiboApp);
    cn.calrorix.hh.base.manager.RoomRouter.openRoom(RuntimeEnvironment.getApplication(), room.roomId, room.type);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The router's intent is built as `AudioRoomActivity` and handled through its
    // `RtcRoomActivity` type.
    cn.calrorix.hh.mt.audio.RtcRoomActivity screen = Robolectric.buildActivity(cn.calrorix.hh.mt.audio.AudioRoomActivity.class, started).setup().get();
    await(() -> "分享房".equals(((android.widget.TextView) screen.findViewById(R.id.top_name)).getText().toString()));

    click(screen, R.id.top_more); // the more panel's share
    await(() -> screen.findViewById(R.id.more_share) != null);
    click(screen, R.id.more_share);
    pause();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo).performClick();
    Intent weibo = shadowOf(screen).getNextStartedActivity();
    assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
    assertEquals("分享房", weibo.getStringExtra("wx_share_title"));
    // The shared link carries the room's id as its final parameter, and the title is the room
    // name.
    assertTrue(weibo.getStringExtra("wx_share_url").endsWith("roomId=" + room.roomId));
    WBShareActivity wb = Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get();
    await(() -> shadowOf(wb).peekNextStartedActivity() != null); // the room has no cover: its owner's avatar goes
    assertEquals(com.sina.weibo.sdk.share.WbShareHandler.WEIBO_PACKAGE, shadowOf(wb).getNextStartedActivity().getPackage());

    // Calling `DialogShare` directly reopens the share sheet without going through the more panel
    // again.
    screen.DialogShare();
    pause();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_friend).performClick();
    assertEquals(RoomShareActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    // Picking friends starts only the in-app `RoomShareActivity`; no second activity is started.
    assertNull(shadowOf(screen).getNextStartedActivity()); // nothing goes outside
  }
}
