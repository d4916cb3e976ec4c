package cn.calrorix.hh.base.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Makes a stretchable drawable of a plain bitmap: the bands between the insets stretch, the edges keep their size. */
public class NinePatchHelper {
    private final Resources resources;
    private final Bitmap bitmap;
    private int stretchX;
    private int stretchY;

    public NinePatchHelper(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    /** Pixels kept unstretched at the left and right edges. */
    public void setStretchX(int inset) {
        stretchX = inset;
    }

    /** Pixels kept unstretched at the top and bottom edges. */
    public void setStretchY(int inset) {
        stretchY = inset;
    }

    public NinePatchDrawable build() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int x0 = Math.min(stretchX, w / 2), y0 = Math.min(stretchY, h / 2);
        ByteBuffer chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) 2).put((byte) 2).put((byte) 9);
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        chunk.putInt(x0).putInt(Math.max(x0 + 1, w - x0));
        chunk.putInt(y0).putInt(Math.max(y0 + 1, h - y0));
        for (int i = 0; i < 9; i++) chunk.putInt(1);
        return new NinePatchDrawable(resources, bitmap, chunk.array(), new Rect(), null);
    }
}
