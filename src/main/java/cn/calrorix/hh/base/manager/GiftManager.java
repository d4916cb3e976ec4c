/*
 * Fills and reads the gift catalogue. loadGifts fires five list requests at once, each storing its
 * list in GiftCacheManager, and counts their finishes so one callback runs after all of them.
 * loadAll pairs that with the gift tags, which are cached as JSON in preferences. Animations are
 * held here in a map keyed by id. The lookups read these stores, so they return null or find
 * nothing until the matching load has succeeded.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import api.ApiFactory;
import api.GiftApi;
import api.GiftTagApi;
import api.RequestHelper;

import cn.calrorix.hh.base.net.model.ActivityMedalEntity;
import cn.calrorix.hh.base.net.model.BubbleEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MedalEntity;
import cn.calrorix.hh.base.utils.SpUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.utils.XJSONUtils;

public class GiftManager {
    public static GiftManager instance;

    public static GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    /**
     * 五个礼物列表请求都结束后回调
     */
    public void loadGifts(Context context, OnCompleteListener listener) {
        // One counter shared by the five callbacks. Success and error both count, so the listener
        // runs once every request has ended, whatever the outcome.
        AtomicInteger finishedCount = new AtomicInteger();
        Runnable onRequestFinished = () -> {
            finishedCount.getAndIncrement();
            // Only the fifth finish triggers. A null listener means the lists are loaded with no
            // callback, as preloadGifts does.
            if (finishedCount.get() == 5 && listener != null) {
                listener.onComplete();
            }
        };
        // The type-0 list becomes the default gifts, the list that getGiftList and getGift read.
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(null, null, null, 0, null))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                if (entity.isSuccess()) {
                    GiftCacheManager.getInstance().setDefaultGifts(entity.getData().getList());
                }
                onRequestFinished.run();
            }

            @Override
            public void error(Throwable e) {
                onRequestFinished.run();
            }
        }, false));
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(null, null, null, 3, null))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                if (entity.isSuccess()) {
                    GiftCacheManager.getInstance().setGiftsOfType3(entity.getData().getList());
                }
                onRequestFinished.run();
            }

            @Override
            public void error(Throwable e) {
                onRequestFinished.run();
            }
        }, false));
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(null, null, null, 4, null))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                if (entity.isSuccess()) {
                    GiftCacheManager.getInstance().setGiftsOfType4(entity.getData().getList());
                }
                onRequestFinished.run();
            }

            @Override
            public void error(Throwable e) {
                onRequestFinished.run();
            }
        }, false));
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(null, null, null, 5, null))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                if (entity.isSuccess()) {
                    GiftCacheManager.getInstance().setGiftsOfType5(entity.getData().getList());
                }
                onRequestFinished.run();
            }

            @Override
            public void error(Throwable e) {
                onRequestFinished.run();
            }
        }, false));
        // Unlike the four calls above, this request passes 9 as the first argument and leaves the
        // type argument null.
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getGifts(9, null, null, null, null))
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftEntity>> entity) {
                if (entity.isSuccess()) {
                    GiftCacheManager.getInstance().setGiftsOfCategory9(entity.getData().getList());
                }
                onRequestFinished.run();
            }

            @Override
            public void error(Throwable e) {
                onRequestFinished.run();
            }
        }, false));
    }

    /**
     * 礼物列表和礼物标签都加载完后回调
     */
    public void loadAll(Context context, OnCompleteListener listener) {
        // Counts two parts: the whole five-list load finishes once, and the tag load finishes
        // once.
        AtomicInteger finishedCount = new AtomicInteger();
        Runnable onPartFinished = () -> {
            finishedCount.getAndIncrement();
            if (finishedCount.get() == 2 && listener != null) {
                listener.onComplete();
            }
        };
        // Each part calls its listener once, so the outer listener runs after both, in whichever
        // order they end.
        loadGifts(context, onPartFinished::run);
        loadGiftTags(context, onPartFinished::run);
    }

    /**
     * Calls the listener after a success, a failed result or an error alike; the listener must not
     * be null, as it is called without a check.
     */
    public void loadGiftTags(Context context, OnCompleteListener listener) {
        RequestHelper.request(context, ApiFactory.create(GiftTagApi.class).getGiftTags())
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftTagEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftTagEntity>> entity) {
                if (entity.isSuccess()) {
                    // Tags are stored only on success, so a failed result leaves the GIFT_TAGS
                    // value already in preferences.
                    SpUtils.put(context, "GIFT_TAGS", XJSONUtils.toJson(entity.getData().getList()));
                }
                listener.onComplete();
            }

            @Override
            public void error(Throwable e) {
                listener.onComplete();
            }
        }, false));
    }

    /**
     * Loads the gift lists and the animations with no callback; tags are not loaded here.
     */
    public void preloadGifts(Context context) {
        loadGifts(context, null);
        loadAnimations(context);
    }

    /** Fills the animations (gift effects, headwear, speaking waves) that getAnimationById answers. */
    public void loadAnimations(Context context) {
        RequestHelper.request(context, ApiFactory.create(GiftApi.class).getAnimations())
                .subscribe(new ProgressSubscriber<>(context, new HttpOnNextListener<ResultEntity<ListEntity<GiftAnimationEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<GiftAnimationEntity>> entity) {
                // Each animation is stored by its id. A repeated id keeps the last one, and
                // entries missing from the new list stay in the map.
                if (entity.isSuccess() && entity.getData().getList() != null) {
                    for (GiftAnimationEntity animation : entity.getData().getList()) {
                        animations.put(animation.getAnimationId(), animation);
                    }
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    public void preloadGiftTags(Context context) {
        // Passes an empty listener because loadGiftTags calls it without a null check.
        loadGiftTags(context, () -> {});
    }

    /** A gift of the loaded catalogue (the bag's too) by its id; null when it isn't loaded. */
    public GiftEntity getGift(String giftId) {
        // Searches the default list first, then the package list, so an id found in both returns
        // the default entry; a list not loaded yet is skipped.
        for (List<GiftEntity> list : java.util.Arrays.asList(getGiftList(), getPackageList())) {
            if (list == null) continue;
            for (GiftEntity gift : list) {
                // A null giftId matches nothing, since equals(null) is false.
                if (gift.getGiftId().equals(giftId)) return gift;
            }
        }
        return null;
    }

    /**
     * Only loadAnimations fills this map; getAnimationById reads it.
     */
    private final java.util.Map<String, GiftAnimationEntity> animations = new java.util.HashMap<>();

    /** An animation (a gift's effect, a headwear) by its id, once it is known; null before. */
    public GiftAnimationEntity getAnimationById(String id) {
        return animations.get(id);
    }

    private final java.util.Map<String, BubbleEntity> bubbles = new java.util.HashMap<>();
    private final java.util.Map<String, MedalEntity> medals = new java.util.HashMap<>();
    private final java.util.Map<String, ActivityMedalEntity> activityMedals = new java.util.HashMap<>();

    /** A chat bubble, a noble medal, an activity medal by its id, once it is known; null before. */
    public BubbleEntity getBubble(String id) {
        return bubbles.get(id);
    }

    public MedalEntity getMedal(String id) {
        return medals.get(id);
    }

    public ActivityMedalEntity getActivityMedal(String id) {
        return activityMedals.get(id);
    }

    /**
     * Delegates to GiftCacheManager, so lists set there directly are seen here too.
     */
    public List<GiftEntity> getGiftList() { return GiftCacheManager.getInstance().getDefaultGifts(); }

    public List<GiftEntity> getPackageList() { return GiftCacheManager.getInstance().getPackageGifts(); }

    public void setPackageGifts(List<GiftEntity> list) { GiftCacheManager.getInstance().setPackageGifts(list); }

    /**
     * Called once per load and carries no result; callers read the stores afterwards.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
