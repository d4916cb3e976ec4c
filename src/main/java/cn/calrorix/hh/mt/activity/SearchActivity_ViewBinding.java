/*
 * Binds SearchActivity in the ButterKnife way: the constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, and sends clicks on four ids to onViewClicked.
 * unbind undoes this by clearing the fields and removing the click listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private SearchActivity target;

	/**
	 * References to the clickable views, kept so that unbind can remove their listeners.
	 */
	private View searchIvDeleteView;
	private View searchCancelView;
	private View searchSearchView;
	private View ivSearchDeView;

	@UiThread
	public SearchActivity_ViewBinding(SearchActivity target) {
		// Uses the window's decor view as the root, so every id is looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchActivity_ViewBinding(final SearchActivity target, View source) {
		this.target = target;

		// A missing view, or one of the wrong type, makes binding fail with an error that names
		// the quoted field.
		target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
		target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.package_tab, "field 'mMagicIndicator'", MagicIndicator.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.package_pager, "field 'mViewPager'", ViewPager.class);
		View view;
		view = Utils.findRequiredView(source, R.id.search_iv_delete, "field 'searchIvDelete' and method 'onViewClicked'");
		target.searchIvDelete = Utils.castView(view, R.id.search_iv_delete, "field 'searchIvDelete'", ImageView.class);
		searchIvDeleteView = view;
		// DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
		// calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.llSearchMain = Utils.findRequiredViewAsType(source, R.id.ll_search_main, "field 'llSearchMain'", LinearLayout.class);
		target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
		target.mTagsFlow = Utils.findRequiredViewAsType(source, R.id.search_history_flow, "field 'mTagsFlow'", TagFlowLayout.class);
		target.mLlLove = Utils.findRequiredViewAsType(source, R.id.ll_love, "field 'mLlLove'", LinearLayout.class);
		target.mRvLove = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'mRvLove'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onViewClicked'");
		target.mSearchCancel = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancel'", ImageView.class);
		searchCancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// These two ids are bound only for clicks and are not stored in any activity field.
		view = Utils.findRequiredView(source, R.id.search_search, "method 'onViewClicked'");
		searchSearchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_search_de, "method 'onViewClicked'");
		ivSearchDeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Fields are nulled before the listeners are removed. Calling unbind a second time throws,
		// because target is already null.
		SearchActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSearchEdit = null;
		target.mMagicIndicator = null;
		target.mViewPager = null;
		target.searchIvDelete = null;
		target.llSearchMain = null;
		target.llSearchHistory = null;
		target.mTagsFlow = null;
		target.mLlLove = null;
		target.mRvLove = null;
		target.mSearchCancel = null;

		searchIvDeleteView.setOnClickListener(null);
		searchIvDeleteView = null;
		searchCancelView.setOnClickListener(null);
		searchCancelView = null;
		searchSearchView.setOnClickListener(null);
		searchSearchView = null;
		ivSearchDeView.setOnClickListener(null);
		ivSearchDeView = null;
	}
}
