/*
 * Hosts a feed fragment declared in the layout and adds a camera button to the toolbar that lets
 * the user pick either one video or up to nine photos through EasyPhotos. The video pick is
 * started with request code 102 and the photo pick with 103. onActivityResult maps that code to
 * PublishActivity: FEED_TYPE 30 with the single Photo, or FEED_TYPE 20 with the photo list, both
 * under PUBLISH_PATH. onCreate runs only initViews.
 */
package cn.calrorix.hh.mt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.huantansheng.easyphotos.EasyPhotos;

import butterknife.ButterKnife;

import cn.calrorix.hh.base.utils.GlideEngine;
import cn.calrorix.hh.mt.fragment.LineFragment;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;

import com.android.huayinyin.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

import x.lib.view.toolbar.XToolBar;

/**
 * @description 动态
 */
public class LineActivity extends BaseActivity {

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this, R.id.line_toolbar)
                .setTitle(R.string.dynamic_title);
        xToolBar.mIvImage.setImageResource(R.drawable.iv_mesage_camera);
        xToolBar.mIvImage.setVisibility(View.VISIBLE);
        xToolBar.mIvImage.setOnClickListener(v -> {
            // optionOne and optionTwo follow the order of the labels passed to setOptions below:
            // first the video option, then the photo option.
            TakeOptionDialog takeOptionDialog = new TakeOptionDialog(mContext) {
                @Override
                public void optionOne() {
                    EasyPhotos
                            .createAlbum(LineActivity.this, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                            .setCount(1)
                            .filter("video")
                            .start(102);
                }

                @Override
                public void optionTwo() {
                    // Allows up to nine items with no type filter, returned under request code 103
                    // as a list.
                    EasyPhotos
                            .createAlbum(LineActivity.this, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                            .setCount(9)
                            .start(103);
                }
            };
            takeOptionDialog.setOptions(getString(R.string.title_line_video),
                    getString(R.string.title_line_photo));
            takeOptionDialog.show();
        });

        LineFragment lineFragment = (LineFragment) getSupportFragmentManager().findFragmentById(R.id.line_fragment);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored; on RESULT_OK the code
        // expects data to be present.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    // A single pick is read from the single-result key, while the 103 case reads
                    // the list key. PublishActivity therefore receives either one Photo or an
                    // ArrayList under the same PUBLISH_PATH key, told apart by FEED_TYPE.
                    Photo photo = data.getParcelableExtra("keyOfEasyPhotosResult");
                    Intent intent = new Intent(mContext, PublishActivity.class);
                    intent.putExtra("FEED_TYPE", 30);
                    intent.putExtra("PUBLISH_PATH", photo);
                    startActivity(intent);
                    break;
                case 103:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResultArrayList");
                    Intent pIntent = new Intent(mContext, PublishActivity.class);
                    pIntent.putExtra("FEED_TYPE", 20);
                    pIntent.putExtra("PUBLISH_PATH", photos);
                    startActivity(pIntent);
                    break;
                // Request codes other than 102 and 103 are ignored.
                default:
                    break;
            }

        }
    }
}
