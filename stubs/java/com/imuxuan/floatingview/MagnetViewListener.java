// Stand-in for FloatingView's MagnetViewListener: told when the floating view is tapped.
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
