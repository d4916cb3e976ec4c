package cn.calrorix.hh.base.manager;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.GiftEntity;

/** The gift catalogue GiftManager loads, kept in memory by gift type for the gift panels. */
public class GiftCacheManager {
    private static final GiftCacheManager instance = new GiftCacheManager();

    private List<GiftEntity> defaultGifts = new ArrayList<>();
    private List<GiftEntity> giftsOfType3 = new ArrayList<>();
    private List<GiftEntity> giftsOfType4 = new ArrayList<>();
    private List<GiftEntity> giftsOfType5 = new ArrayList<>();

    public static GiftCacheManager getInstance() {
        return instance;
    }

    public void setDefaultGifts(List<GiftEntity> gifts) {
        defaultGifts = gifts;
    }

    public void setGiftsOfType3(List<GiftEntity> gifts) {
        giftsOfType3 = gifts;
    }

    public void setGiftsOfType4(List<GiftEntity> gifts) {
        giftsOfType4 = gifts;
    }

    public void setGiftsOfType5(List<GiftEntity> gifts) {
        giftsOfType5 = gifts;
    }
}
