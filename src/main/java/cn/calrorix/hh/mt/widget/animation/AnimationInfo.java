package cn.calrorix.hh.mt.widget.animation;

import cn.calrorix.hh.base.net.model.GiftEntity;

/** One effect for AnimationView to play: the id of its animation (a gift's, a mount's, a firework's). */
public class AnimationInfo {
    public final String animationId;

    public AnimationInfo(String animationId) {
        this.animationId = animationId;
    }

    public AnimationInfo(GiftEntity gift) {
        this(gift.getAnimationId());
    }
}
