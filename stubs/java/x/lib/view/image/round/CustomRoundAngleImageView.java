// Stands in for the company library x.lib (not served): image view with rounded corners (8dp unless
// riv_corner_radius says otherwise).
package x.lib.view.image.round;

import android.content.Context;
import android.util.AttributeSet;

public class CustomRoundAngleImageView extends RoundedImageView {
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mRadius == 0) mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }
}
