/*
 * Checks a profile's intimacy page, which shows who guards the user, a companion ranking by
 * intimacy, and the tail ring the user wears. The server state is built directly before the page
 * exists. Guards and the worn ring are set through server calls made as the relevant user, and
 * intimacy and bag items are written into LoveModule. Only then is the viewer logged in and the
 * page built, so everything it shows comes from its own loads. A visitor sees this data and gets a
 * toast on the ring area. The owner can swap the worn ring for another bag item through an options
 * dialog and a ring picker.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.mt.adapter.CompanionListAdapter;
import cn.calrorix.hh.mt.adapter.GuardShipAdapter;
import com.android.huayinyin.R;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.LoveModule;

/** Intimacy and companions: a user's guards, companion rank and tail ring, as the profile's relations tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class IntimacyJobTest extends RelationScreens {

  /**
   * Builds the page as the relations tab would; isSelf chooses between the owner's view and a
   * visitor's view.
   */
  private static IntimacyActivity intimacyOf(Map<String, Object> user, String name, boolean self) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntimacyActivity.class);
    intent.putExtra("USER_ID", id(user));
    intent.putExtra("USER_NAME", name);
    intent.putExtra("isSelf", self);
    return Robolectric.buildActivity(IntimacyActivity.class, intent).setup().get();
  }

  private static String text(IntimacyActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void othersPageShowsItsGuardsAndCompanionsAndKeepsItsTailRing() throws Exception {
    Map<String, Object> a = withProfile("13950000001", "访客", "1");
    Map<String, Object> b = withProfile("13950000002", "主页人", "2");
    Map<String, Object> c = withProfile("13950000003", "老朋友", "1");
    server.module(BankModule.class).coins.put(id(c), 1000L);
    // c guards b through the server with plan "1", paid from the 1000 coins just granted, so b has
    // one guard before the page opens.
    as(c, "user/openGuard", Map.of("userId", id(b), "watchConfigId", "1"));
    LoveModule love = server.module(LoveModule.class);
    love.addIntimacy(id(c), id(b), 300);
    love.bags.put(id(b), new ConcurrentHashMap<>(Map.of("11101", 1L)));
    // Switch 1001 turned on with item 11101 puts that ring on b, which the bag entry on the line
    // above makes b own.
    as(b, "user/updateUserSwitch", Map.of("switchType", "1001", "switchStatus", "1", "itemId", "11101"));

    logIn(a);
    IntimacyActivity page = intimacyOf(b, "主页人", false);
    GuardShipAdapter guards = (GuardShipAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
    await(() -> guards.getData().size() == 1);
    assertEquals("老朋友", guards.getData().get(0).getUserName());
    assertEquals("1人", text(page, R.id.tv_guard_num));
    CompanionListAdapter companions = (CompanionListAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view_companion)).getAdapter();
    // The visitor a has no intimacy recorded with b, so a's own row reads 未上榜 while the companion
    // list holds only c at 300.
    await(() -> companions.getData().size() == 1 && "未上榜".equals(text(page, R.id.tv_num)));
    assertEquals("老朋友", companions.getData().get(0).getUserName());
    assertEquals(300, companions.getData().get(0).getIntimacyValue());
    assertEquals("访客", ((TextView) page.findViewById(R.id.rl_mine_not_on).findViewById(R.id.tv_name)).getText().toString());
    await(() -> "尾戒：素圈尾戒".equals(text(page, R.id.tv_couple_name)));

    click(page, R.id.ll_end_couple);
    // On a visitor's view, tapping the ring area answers with this toast about the other user's
    // ring.
    await(() -> "对方佩戴了尾戒".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void ownTailRingIsChangedForAnotherFromTheBag() throws Exception {
    Map<String, Object> b = withProfile("13950000004", "戴尾戒", "2");
    // Two rings in the bag give the picker the two rows awaited below; 11101 is the one worn when
    // the page opens.
    server.module(LoveModule.class).bags.put(id(b), new ConcurrentHashMap<>(Map.of("11101", 1L, "11102", 1L)));
    as(b, "user/updateUserSwitch", Map.of("switchType", "1001", "switchStatus", "1", "itemId", "11101"));

    logIn(b);
    IntimacyActivity page = intimacyOf(b, "戴尾戒", true);
    await(() -> "尾戒：素圈尾戒".equals(text(page, R.id.tv_couple_name)));
    click(page, R.id.ll_end_couple);
    Dialog options = dialogWith(R.id.take_option_two);
    pause();
    options.findViewById(R.id.take_option_two).performClick();

    Dialog rings = dialogWith(R.id.tv_proposal);
    RecyclerView list = rings.findViewById(R.id.recycler_view);
    await(() -> list.getAdapter().getItemCount() == 2);
    // RecyclerView creates its child views only during layout. Without this measure and layout at
    // 1080 by 600, getChildCount would stay zero and no row could be clicked.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 600);
    for (int i = 0; i < list.getChildCount(); i++) {
      // Rows are matched by the ring name they show rather than by position.
      if ("星光尾戒".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_ring_name)).getText().toString())) {
        pause();
        list.getChildAt(i).performClick();
      }
    }
    pause();
    // The picked ring is applied on confirm; the page's ring label then changes and the success
    // toast is the latest one.
    rings.findViewById(R.id.tv_proposal).performClick();
    await(() -> "尾戒：星光尾戒".equals(text(page, R.id.tv_couple_name)));
    assertEquals("更换尾戒成功", ShadowToast.getTextOfLatestToast());
  }
}
