/*
 * Builds a two-tab pager: a ViewPager2 holding two LineFragment pages and a CommonNavigator whose
 * tab titles are images that change with selection. initView fills mTitles from string resources
 * before calling initPageView, because both the page count and the tab count are read from that
 * list. Page changes reach the indicator through a page-change callback, and tab clicks set the
 * pager's current item, so swipes and taps keep the two in step. onActivityResult turns a
 * successful picker result into a PublishActivity launch.
 */
package com.privobex.chat.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.huayinyin.R
import com.gyf.immersionbar.ImmersionBar
import com.huantansheng.easyphotos.models.album.entity.Photo

import cn.calrorix.databinding.FrDynamicBinding
import cn.calrorix.hh.base.BaseFragment
import cn.calrorix.hh.mt.activity.PublishActivity
import cn.calrorix.hh.mt.adapter.TabTitleAdapter
import cn.calrorix.hh.mt.fragment.LineFragment
import cn.calrorix.hh.mt.helper.PagerHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * @Description: 动态
 */
class DynamicFragment : BaseFragment<FrDynamicBinding>(R.layout.fr_dynamic) {
    /**
     * Tab index that gets the first pair of title images; every other index gets the second pair.
     * With the default 0, tab 0 switches between ic_dynamic_title_1 and 2, and tab 1 switches
     * between 3 and 4.
     */
    var FOLLOW = 0
    /**
     * Its size sets both the pager's page count and the navigator's tab count, so it must be
     * filled before initPageView builds the adapters.
     */
    private var mTitles: ArrayList<String> = ArrayList()


    private val mPagerHelper: PagerHelper by lazy {
        PagerHelper(context)
    }

    private fun initPageView() {
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Position 0 gets LineFragment.newInstance(1), and every other position, here only
                // position 1, gets newInstance(3).
                return if (position == 0) {
                    LineFragment.newInstance(1)
                } else {
                    LineFragment.newInstance(3)
                }
            }

            override fun getItemCount(): Int {
                return mTitles.size
            }

        }
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : TabTitleAdapter(context, mTitles) {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.item_img)
                val imageView = commonPagerTitleView.findViewById<ImageView>(R.id.img)
                // The width is set in pixels on the layout params already inflated from item_img.
                imageView.layoutParams.width = 100
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        // The image is chosen from the index the navigator reports, compared with
                        // FOLLOW, not from the text in mTitles.
                        if (index == FOLLOW) {
                            imageView.setImageResource(R.drawable.ic_dynamic_title_1)
                        } else {
                            imageView.setImageResource(R.drawable.ic_dynamic_title_3)
                        }
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        if (index == FOLLOW) {
                            imageView.setImageResource(R.drawable.ic_dynamic_title_2)
                        } else {
                            imageView.setImageResource(R.drawable.ic_dynamic_title_4)
                        }
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                })
                // Moving the pager here fires the page-change callback below, which then reports
                // the selection back to the indicator.
                commonPagerTitleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return commonPagerTitleView
            }

            // With no indicator bar, the swapped title images are the only sign of which tab is
            // selected.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun onTabClicked(index: Int) {
                mBinding.viewPager.currentItem = index
            }
        }
        mBinding.indicator.navigator = commonNavigator

        //关联ViewPager
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The indicator gets pager movement only through these forwards; without them, swiping
            // would not update the title images.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                mBinding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                mBinding.indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                mBinding.indicator.onPageScrollStateChanged(state)
            }
        })

        // Opens on the first tab.
        mBinding.viewPager.currentItem = 0
    }

    override fun initView() {
        // Set before initPageView, because getItemCount and the title adapter read this list.
        mTitles = arrayListOf(
            getString(R.string.dynamic_tab_1),
            getString(R.string.dynamic_tab_2)
        )

        // The cast requires topLayout's parent to be a LinearLayout. The status-bar height from
        // ImmersionBar becomes the top margin, so the tab row sits below the status bar.
        val lp: LinearLayout.LayoutParams = mBinding.topLayout.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = ImmersionBar.getStatusBarHeight(this)
        mBinding.topLayout.layoutParams = lp
        initPageView()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and request codes other than 102 and 103 are
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                102 -> {
                    // Request 102 carries a single Photo, which is passed on as PUBLISH_PATH with
                    // FEED_TYPE 30.
                    val photo = data!!.getParcelableExtra<Photo>("keyOfEasyPhotosResult")
                    val intent = Intent(context, PublishActivity::class.java)
                    intent.putExtra("FEED_TYPE", 30)
                    intent.putExtra("PUBLISH_PATH", photo)
                    startActivity(intent)
                }
                103 -> {
                    // Request 103 carries a list of Photo under the same PUBLISH_PATH key, with
                    // FEED_TYPE 20, so the receiver has to tell a single item from a list by the
                    // feed type.
                    val videos = data!!.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResultArrayList")
                    val intent = Intent(context, PublishActivity::class.java)
                    intent.putExtra("FEED_TYPE", 20)
                    intent.putExtra("PUBLISH_PATH", videos)
                    startActivity(intent)
                }
            }
        }
    }
}
