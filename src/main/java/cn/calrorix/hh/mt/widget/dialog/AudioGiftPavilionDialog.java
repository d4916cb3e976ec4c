/*
 * Opens a plain titled dialog for a user's gift pavilion and fills it once the pavilion request
 * answers. It shows a count line of lit gifts against all listed gifts and one row per lit gift
 * name. OK only closes the dialog.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;

/** A user's gift pavilion (the gifts the user has lit), opened from the user's card. */
public class AudioGiftPavilionDialog extends Dialog {
    public AudioGiftPavilionDialog(Context context, String userName, String userId, String userAvatar) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(context.getString(R.string.room_gift_pavilion, userName));
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        RequestHelper.request(context, ApiFactory.create(ApiService.class).getUserGiftPavilion(userId), pavilion -> {
            // A null answer is replaced by an empty entity, so the count line and rows are still
            // drawn.
            GiftPavilionEntity wall = pavilion == null ? new GiftPavilionEntity() : pavilion;
            List<String> lit = new ArrayList<>();
            for (GiftEntity gift : wall.getLitGifts()) lit.add(gift.getGiftName());
            TextView content = findViewById(R.id.room_plain_content);
            // The first number is the lit names collected above and the second is the full list
            // size; for example, 3 lit out of 12 listed gifts fills the format with 3 and 12.
            content.setText(context.getString(R.string.room_gift_pavilion_lit, lit.size(), wall.getList().size()));
            content.setVisibility(View.VISIBLE);
            RoomPlainRows.show(findViewById(R.id.room_plain_list), lit);
        });
    }
}
