package cn.calrorix.hh.base.manager;

import cn.calrorix.hh.base.net.model.GiftEntity;

/** Finds a gift among those on the device: the bag first, then the gift list. */
public class BagManager {
    private static final BagManager INSTANCE = new BagManager();

    public static BagManager getInstance() {
        return INSTANCE;
    }

    /** The gift with this id, or null when the device doesn't have it (then it is to be asked for). */
    public GiftEntity getGift(String giftId) {
        for (GiftEntity gift : GiftCacheManager.getInstance().getPackageGifts()) {
            if (gift.getGiftId() != null && gift.getGiftId().equals(giftId)) return gift;
        }
        for (GiftEntity gift : GiftCacheManager.getInstance().getDefaultGifts()) {
            if (gift.getGiftId() != null && gift.getGiftId().equals(giftId)) return gift;
        }
        return null;
    }
}
