/*
 * Builds each banner page once as a centre-cropped image view, then on every bind picks a picture
 * address from the bound item and loads it with the room-banner placeholder.
 */
package cn.calrorix.hh.mt.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.holder.Holder;

import cn.calrorix.hh.base.net.model.ActivityData;
import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** One page of a picture banner: the banner's or activity's picture, filling the page. */
public class ImageHolderView implements Holder<Object> {
    /**
     * Created in createView and reused by UpdateUI, so createView has to run before any update.
     */
    private ImageView mImage;

    @Override
    public View createView(Context context) {
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImage;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // A BannerEntity gives its banner picture and an ActivityData its picture; anything else
        // is turned into its string form, so a plain address string passes straight through.
        String pic = data instanceof BannerEntity ? ((BannerEntity) data).getBannerPic()
                : data instanceof ActivityData ? ((ActivityData) data).getPic() : String.valueOf(data);
        ImageLoader.load(pic, mImage, ImageLoader.placeholder(R.drawable.bg_room_banner));
    }
}
