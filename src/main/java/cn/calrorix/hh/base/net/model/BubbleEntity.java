package cn.calrorix.hh.base.net.model;

/** A chat bubble: the image a public-screen line is drawn on. */
public class BubbleEntity {
    private String bubbleImage;

    public String getBubbleImage() {
        return bubbleImage;
    }
}
