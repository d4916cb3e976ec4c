package cn.calrorix.hh.base.manager;

import android.content.Context;

/**
 * Makes sure the gift catalogue and its tags are on the device before the gift panel opens: the
 * first time it loads them (GiftManager), later it answers at once.
 */
public class GiftDataManager {
    private static final GiftDataManager INSTANCE = new GiftDataManager();

    public static GiftDataManager getInstance() {
        return INSTANCE;
    }

    public void loadAll(Context context, GiftManager.OnCompleteListener listener) {
        if (!GiftManager.getInstance().getGiftList().isEmpty()) {
            listener.onComplete();
        } else {
            GiftManager.getInstance().loadAll(context, listener);
        }
    }
}
