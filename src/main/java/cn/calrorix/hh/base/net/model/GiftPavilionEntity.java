package cn.calrorix.hh.base.net.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** A user's gift pavilion: the catalogue's gifts, those the user has lit keeping their id. */
public class GiftPavilionEntity {
    private List<GiftEntity> list;

    public List<GiftEntity> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /** The gifts the user has lit. */
    public List<GiftEntity> getLitGifts() {
        List<GiftEntity> lit = new ArrayList<>();
        for (GiftEntity gift : getList()) if (!TextUtils.isEmpty(gift.getGiftId())) lit.add(gift);
        return lit;
    }
}
