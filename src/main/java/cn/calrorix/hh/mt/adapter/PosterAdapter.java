/*
 * ViewPager adapter with one page per PosterEntity, backed by the list given at construction.
 * instantiateItem inflates item_poster, loads the poster image, writes the invite code through
 * invite_code_format and adds the page to the container; destroyItem removes it. The page view
 * itself serves as the key object, so isViewFromObject compares by identity.
 */
package cn.calrorix.hh.mt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import java.util.List;

/** One page per invite poster: the poster's picture with the viewer's invite code on it. */
public class PosterAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Kept as given; getCount reads its size on each call, so after the list changes the pager
     * must be told through notifyDataSetChanged.
     */
    private final List<PosterEntity> mList;

    public PosterAdapter(Context context, List<PosterEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the page is attached only once, by the explicit
        // addView below, before it is returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poster, container, false);
        PosterEntity poster = mList.get(position);
        ImageLoader.load(poster.getPosterUrl(), view.findViewById(R.id.iv_poster));
        ((TextView) view.findViewById(R.id.tv_invite_code)).setText(mContext.getString(R.string.invite_code_format, poster.getInviteCode()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
