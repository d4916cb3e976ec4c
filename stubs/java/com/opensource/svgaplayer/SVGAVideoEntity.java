// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (not served). Nothing is
// decoded: every animation is taken as 20 frames at 20 fps (one second a loop).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int frames = 20;
    final int fps = 20;

    SVGAVideoEntity() {
    }
}
