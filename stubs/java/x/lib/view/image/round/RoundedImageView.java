// Stands in for the company library x.lib (not served): image view clipped to rounded corners or an oval,
// with an optional border (attributes riv_corner_radius, riv_oval, riv_border_width, riv_border_color).
package x.lib.view.image.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import x.lib.R;

public class RoundedImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mRadius;
    private boolean mOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        mRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        mOval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        mBorder.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0));
        mBorder.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0));
        a.recycle();
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorder.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorder.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBorder.getStrokeWidth() / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mClip.reset();
        if (mOval) mClip.addOval(mRect, Path.Direction.CW);
        else mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorder.getStrokeWidth() > 0) canvas.drawPath(mClip, mBorder);
    }
}
