// Stands in for the company library x.lib (not served): title bar over an included x.lib layout x_toolbar (back, title, edit text, image).
package x.lib.view.toolbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import x.lib.R;

public class XToolBar {
    public View mToolbar;
    public TextView mTvTitle;
    public TextView mTvEdit;
    public ImageView mIvImage;
    /** The back icon. */
    public ImageView space;
    protected final Activity mActivity;

    public XToolBar(Activity activity, int toolbarId) {
        mActivity = activity;
        mToolbar = activity.findViewById(toolbarId);
        mTvTitle = mToolbar.findViewById(R.id.toolbar_title);
        mTvEdit = mToolbar.findViewById(R.id.toolbar_edit);
        mIvImage = mToolbar.findViewById(R.id.toolbar_image);
        space = mToolbar.findViewById(R.id.toolbar_back);
        space.setOnClickListener(v -> onClickLeft());
    }

    /** The back icon was clicked: closes the activity. */
    public void onClickLeft() {
        mActivity.finish();
    }

    public XToolBar setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public XToolBar setTitle(int titleId) {
        return setTitle(mActivity.getString(titleId));
    }

    public XToolBar setTitle(String title, int color) {
        mTvTitle.setTextColor(color);
        return setTitle(title);
    }

    public XToolBar setEditText(String text) {
        mTvEdit.setText(text);
        mTvEdit.setVisibility(View.VISIBLE);
        return this;
    }

    public XToolBar setEditText(String text, int color) {
        mTvEdit.setTextColor(color);
        return setEditText(text);
    }

    public XToolBar setToolbarImage(int drawableId) {
        mIvImage.setImageResource(drawableId);
        mIvImage.setVisibility(View.VISIBLE);
        return this;
    }

    public void setBackVisible(boolean visible) {
        space.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackgroundResource(int resId) {
        mToolbar.setBackgroundResource(resId);
    }

    public View getView() {
        return mToolbar;
    }
}
