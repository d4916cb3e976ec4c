package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.BrowseActivity;

import com.android.huayinyin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a user's photo wall. Tapping it can open the full browser at the same position.
 */
public class BrowseWallFragment extends BaseFragment {
    @BindView(R.id.browse_photo)
    ImageView mPhotoView;

    @BindView(R.id.tv_status)
    TextView mTvStatus;

    public List<PhotoWallEntity> photos;
    public int position;
    public String userId;
    public String userName;
    public String url;
    public boolean isShow;
    public boolean isSelf;

    public List<FeedAlbumEntity> albumEntities;
    /**
     * ps is cast to Serializable, so the list passed in must be serializable. position must be a
     * valid index into ps.
     */
    public static BrowseWallFragment newInstance(List<PhotoWallEntity> ps, int position, String userId, String userName, boolean isShow,boolean isSelf) {
        BrowseWallFragment fragment = new BrowseWallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) ps);
        bundle.putInt("position",position);
        bundle.putString("userId",userId);
        bundle.putString("userName",userName);
        bundle.putBoolean("isShow",isShow);
        bundle.putBoolean("isSelf",isSelf);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browse_wall;
    }

    @Override
    public void init() {
        photos = (List<PhotoWallEntity>) getArguments().getSerializable("data");
        position = getArguments().getInt("position",0);
        userId = getArguments().getString("userId");
        userName = getArguments().getString("userName");
        isShow = getArguments().getBoolean("isShow",false);
        isSelf = getArguments().getBoolean("isSelf",false);
        // An out-of-range position throws here, before any view is set up.
        url = photos.get(position).getUrl();
    }

    @Override
    public void initViews() {
        ImageLoader.load(url, mPhotoView);
        int status = photos.get(position).getStatus();
        // Only the owner sees the status badge. Statuses other than 0 and 2 keep the layout's
        // default text.
        if (isSelf){
            mTvStatus.setVisibility(View.VISIBLE);
            switch (status) {
                case 0:
                    mTvStatus.setText(getString(R.string.photo_under_review));
                    mTvStatus.setBackgroundResource(R.drawable.shape_tv_under_review_bg);
                    break;
                case 2:
                    mTvStatus.setText(getString(R.string.photo_audit_failed));
                    mTvStatus.setBackgroundResource(R.drawable.shape_tv_audit_failed);
                    break;
            }
        }else{
            mTvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initClicks() {
        mPhotoView.setOnClickListener((it)->{
            // Taps do nothing unless isShow is true.
            if(isShow){
                albumEntities = new ArrayList<>();
                for (int i = 0;i < photos.size();i++){
                    FeedAlbumEntity model = new FeedAlbumEntity();
                    model.setUrl(photos.get(i).getUrl());
                    // Every entry is marked as feedType 20 and photoWall 1. BrowseFragment then
                    // shows it as an image and, for the owner, shows its review badge.
                    model.setFeedType(20);
                    model.setFeedPhotoWallId(photos.get(i).getFeedPhotoWallId());
                    model.setPhotoStatus(photos.get(i).getStatus());
                    model.setPhotoWall(1);
                    model.setIsSelf(isSelf?1:0);
                    albumEntities.add(model);
                }
                // The browser opens at this page's position within the same list.
                BrowseActivity.start(this.mContext,position,userId,userName,albumEntities,isSelf,true);
            }
        });
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // init fills photos and url, which initViews and the click handler both read.
        init();
        initViews();
        initClicks();
    }

    public boolean isShow() {
        return isShow;
    }
}
