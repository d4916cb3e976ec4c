/*
 * Runs the marriage flow across the real screens against an in-process server: one user proposes
 * with a ring from the bag, the other accepts from the love book, and the couple home sends a
 * bless gift. A second test shows that a proposal is stopped when intimacy is too low. A third
 * test shows a couple changing the ring and breaking up. Server modules are seeded directly and
 * then read back, so the assertions compare what the screens did with the server's stored state.
 */
package cn.calrorix.hh.mt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.calrorix.hh.RelationScreens;
import cn.calrorix.hh.mt.adapter.LoverGiftsAdapter;
import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BankModule;
import server.LoveModule;

/** Marriage: a proposal with a ring, accepted from the love book, then a bless gift in the couple home. */
@RunWith(RobolectricTestRunner.class)
public class MarriageJobTest extends RelationScreens {

  /** Lays the list out and clicks the view with that id in its first row. */
  private static void clickInFirstRow(RecyclerView list, int id) throws InterruptedException {
    // Rows exist only once the adapter holds data, so this waits for a non-empty adapter before
    // laying out.
    await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    // Robolectric does no layout of its own; without this measure and layout pass, getChildAt(0)
    // would have no child to click.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 1920);
    pause();
    list.getChildAt(0).findViewById(id).performClick();
  }

  @Test
  public void proposalWithARingIsAcceptedAndTheCoupleIsBlessed() throws Exception {
    // Both users are created with profiles; the proposer's nickname is what the success dialog and
    // the couple home later show.
    Map<String, Object> a = withProfile("13940000001", "求婚者", "1");
    Map<String, Object> b = withProfile("13940000002", "被求婚", "2");
    LoveModule love = server.module(LoveModule.class);
    // 10000 clears the 9999 intimacy needed to propose, the limit the second test's toast states.
    love.addIntimacy(id(a), id(b), 10000);
    // The proposer's bag holds exactly one of prop 11101, so the ring list should show one entry
    // and sending should spend it.
    love.bags.put(id(a), new ConcurrentHashMap<>(Map.of("11101", 1L)));
    // The receiver starts with 100 coins; the bless gift later leaves 90.
    server.module(BankModule.class).coins.put(id(b), 100L);

    logIn(a);
    PurposeMarriageActivity purpose = Robolectric.buildActivity(PurposeMarriageActivity.class).setup().get();
    clickInFirstRow(purpose.findViewById(R.id.recycler_view), R.id.tv_marriage);
    Dialog proposal = dialogWith(R.id.proposal_send);
    // Sending before the ring list has loaded would leave no ring chosen.
    await(() -> ((RecyclerView) proposal.findViewById(R.id.proposal_rings)).getAdapter().getItemCount() == 1);
    pause();
    proposal.findViewById(R.id.proposal_send).performClick();
    await(() -> "求婚已发出".equals(ShadowToast.getTextOfLatestToast()));
    // The ring is spent from the bag on sending: its count goes from 1 to 0.
    assertEquals(0L, (long) love.bags.get(id(a)).get("11101"));

    logIn(b);
    MineLoveLtActivity book = Robolectric.buildActivity(MineLoveLtActivity.class).setup().get();
    RecyclerView letters = book.findViewById(R.id.recycler_view);
    // The proposal is the only letter in the receiver's love book, so the first row holds it.
    clickInFirstRow(letters, R.id.tv_agree);
    Dialog agree = dialogWith(R.id.agree_marry_confirm);
    pause();
    agree.findViewById(R.id.agree_marry_confirm).performClick();
    Dialog success = dialogWith(R.id.marry_success_content);
    assertEquals("恭喜你与 求婚者 结为情侣", ((TextView) success.findViewById(R.id.marry_success_content)).getText().toString());
    // This is the server's own Marriage object, not a copy from a response, so its fields can be
    // checked after later steps too.
    LoveModule.Marriage married = love.marriages.stream().filter(x -> x.sender.equals(id(a))).findFirst().get();
    assertEquals(1, married.status);

    // The static starter only records an intent on the love book activity; it is fetched here and
    // built by hand.
    LoversHomeActivity.start(book, id(a), id(b));
    Intent home = shadowOf(book).getNextStartedActivity();
    LoversHomeActivity couple = Robolectric.buildActivity(LoversHomeActivity.class, home).setup().get();
    // The sender is shown on the left and the receiver on the right.
    await(() -> "求婚者".equals(((TextView) couple.findViewById(R.id.lovers_heart_name_l)).getText().toString()));
    assertEquals("被求婚", ((TextView) couple.findViewById(R.id.lovers_heart_name_r)).getText().toString());

    // the bless button does nothing until the couple's gift list has come: tapped until it opens
    await(() -> {
      couple.findViewById(R.id.lovers_bless).performClick();
      return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.lover_gift_send) != null);
    });
    Dialog bless = dialogWith(R.id.lover_gift_send);
    pause();
    bless.findViewById(R.id.lover_gift_send).performClick();
    LoverGiftsAdapter blessings = (LoverGiftsAdapter) ((RecyclerView) couple.findViewById(R.id.lovers_gifts_recycler)).getAdapter();
    await(() -> blessings.getData().size() == 1);
    assertEquals("被求婚", blessings.getData().get(0).getBlessUserName());
    // The bless was sent by the receiver (logged in last): it cost 10 coins (100 to 90) and added
    // 10 to the couple's love value.
    assertEquals(10L, married.loveValue);
    assertEquals(90L, (long) server.module(BankModule.class).coins.get(id(b)));
  }

  @Test
  public void proposalBelowTheIntimacyNeededIsStoppedOnTheList() throws Exception {
    Map<String, Object> a = withProfile("13940000003", "心急者", "1");
    Map<String, Object> b = withProfile("13940000004", "刚认识", "2");
    // 500 is below the 9999 needed, so the list screen refuses before any call is made.
    server.module(LoveModule.class).addIntimacy(id(a), id(b), 500);

    logIn(a);
    PurposeMarriageActivity purpose = Robolectric.buildActivity(PurposeMarriageActivity.class).setup().get();
    clickInFirstRow(purpose.findViewById(R.id.recycler_view), R.id.tv_marriage);
    await(() -> "亲密度达到9999才可以求婚".equals(ShadowToast.getTextOfLatestToast()));
    // No marriage with this sender exists, so the server was never asked to record one.
    assertEquals(0, server.module(LoveModule.class).marriages.stream().filter(m -> m.sender.equals(id(a))).count());
  }

  @Test
  public void coupleChangesTheRingAndAsksToBreakUp() throws Exception {
    Map<String, Object> a = withProfile("13940000005", "换戒指", "1");
    Map<String, Object> b = withProfile("13940000006", "另一半", "2");
    LoveModule love = server.module(LoveModule.class);
    love.addIntimacy(id(a), id(b), 10000);
    // Two props in the bag: 11101 is used to propose, which leaves 11201 to switch to.
    love.bags.put(id(a), new ConcurrentHashMap<>(Map.of("11101", 1L, "11201", 1L)));
    // The proposal and its acceptance (operation 1) go straight to the server, so the test starts
    // from an existing couple.
    as(a, "user/proposeMarriage", Map.of("userId", id(b), "propsId", "11101"));
    LoveModule.Marriage m = love.marriages.stream().filter(x -> x.sender.equals(id(a))).findFirst().get();
    as(b, "user/operateLoveBook", Map.of("userMarryRelationId", m.id, "operation", "1"));

    logIn(a);
    // The couple home is opened directly, with the sender and receiver ids as extras.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoversHomeActivity.class);
    intent.putExtra("senderUserId", id(a));
    intent.putExtra("receiverUserId", id(b));
    LoversHomeActivity couple = Robolectric.buildActivity(LoversHomeActivity.class, intent).setup().get();
    await(() -> "换戒指".equals(((TextView) couple.findViewById(R.id.lovers_heart_name_l)).getText().toString()));

    click(couple, R.id.lovers_heart_ring);
    Dialog ring = dialogWith(R.id.lover_ring_change);
    // The change button needs a checked ring, and the bag's radio buttons only appear once the bag
    // has loaded.
    await(() -> ((android.widget.RadioGroup) ring.findViewById(R.id.lover_ring_bag)).getCheckedRadioButtonId() != -1);
    pause();
    ring.findViewById(R.id.lover_ring_change).performClick();
    Dialog confirm = dialogWith(R.id.lover_dialog_confirm);
    pause();
    confirm.findViewById(R.id.lover_dialog_confirm).performClick();
    // m is the server's live object, so polling its ringId shows when the change has been stored.
    await(() -> "11201".equals(m.ringId));
    await(() -> "已佩戴戒指 2 枚".equals(((TextView) couple.findViewById(R.id.lovers_rings_number)).getText().toString()));

    click(couple, R.id.lovers_heart_ring);
    // Once a ring is worn, the heart ring opens a different dialog, one that offers more options.
    Dialog again = dialogWith(R.id.lover_ring_more);
    pause();
    again.findViewById(R.id.lover_ring_more).performClick();
    Dialog options = dialogWith(R.id.take_option_one);
    pause();
    options.findViewById(R.id.take_option_one).performClick();
    Dialog breakUp = dialogWith(R.id.lover_dialog_second);
    // The break-up question names the other half, not the user who asks.
    assertEquals("确定与 另一半 分手吗？", ((TextView) breakUp.findViewById(R.id.lover_dialog_second)).getText().toString());
    pause();
    breakUp.findViewById(R.id.lover_dialog_confirm).performClick();
    // Status 3, with the asking user recorded as breakUserId, is how the server stores a break-up.
    await(() -> m.status == 3 && id(a).equals(m.breakUserId));
  }
}
