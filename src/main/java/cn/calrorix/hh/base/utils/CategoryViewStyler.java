/*
 * Hashes the category id to one of five colours, so the same id always gets the same rounded
 * background.
 */
package cn.calrorix.hh.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** The room-category label: one colour per category, hidden when the room has none. */
public class CategoryViewStyler {
    private static final int[] COLORS = {0xFFFF6B8B, 0xFF7B6CFF, 0xFF3EB7FF, 0xFFFFA53E, 0xFF34C98E};

    public static void applyCategoryStyle(Context context, TextView view, String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        GradientDrawable bg = new GradientDrawable();
        // floorMod keeps the index in 0..4 even for negative hash codes. A hash of -7 gives 3,
        // where -7 % 5 would give -2 and throw.
        bg.setColor(COLORS[Math.floorMod(categoryId.hashCode(), COLORS.length)]);
        // Converts 8 dp to pixels, for example 24 px at density 3.
        bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        view.setBackground(bg);
        view.setTextColor(Color.WHITE);
    }
}
