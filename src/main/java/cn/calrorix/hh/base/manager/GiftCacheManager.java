package cn.calrorix.hh.base.manager;

import cn.calrorix.hh.base.net.model.GiftEntity;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gift lists loaded from the server, kept in memory: the default list, those of gift types
 * 3, 4 and 5, that of category 9, and the gifts in the user's bag.
 */
public class GiftCacheManager {
    private static final GiftCacheManager INSTANCE = new GiftCacheManager();
    /** The lists by gift type; 0 is the default list, and category 9's list is kept under -9. */
    private final Map<Integer, List<GiftEntity>> mGifts = new ConcurrentHashMap<>();
    private List<GiftEntity> mPackageGifts = new CopyOnWriteArrayList<>();

    public static GiftCacheManager getInstance() {
        return INSTANCE;
    }

    public void setDefaultGifts(List<GiftEntity> gifts) {
        put(0, gifts);
    }

    public void setGiftsOfType3(List<GiftEntity> gifts) {
        put(3, gifts);
    }

    public void setGiftsOfType4(List<GiftEntity> gifts) {
        put(4, gifts);
    }

    public void setGiftsOfType5(List<GiftEntity> gifts) {
        put(5, gifts);
    }

    public void setGiftsOfCategory9(List<GiftEntity> gifts) {
        put(-9, gifts);
    }

    public List<GiftEntity> getDefaultGifts() {
        return mGifts.getOrDefault(0, List.of());
    }

    /** The bag's gifts (a list the caller may change). */
    public List<GiftEntity> getPackageGifts() {
        return mPackageGifts;
    }

    public void setPackageGifts(List<GiftEntity> gifts) {
        mPackageGifts = new CopyOnWriteArrayList<>(gifts);
    }

    /** Replaces the cached copies of the gift (same giftId) with this one. */
    public void updateGift(GiftEntity gift) {
        for (List<GiftEntity> list : mGifts.values()) {
            list.replaceAll(g -> Objects.equals(g.getGiftId(), gift.getGiftId()) ? gift : g);
        }
    }

    private void put(int type, List<GiftEntity> gifts) {
        mGifts.put(type, new CopyOnWriteArrayList<>(gifts == null ? List.of() : gifts));
    }
}
