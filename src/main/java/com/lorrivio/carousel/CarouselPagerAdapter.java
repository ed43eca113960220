package com.lorrivio.carousel;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;
import com.lorrivio.R;
import com.lorrivio.fragment.ProductWallFragment;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.model.GetProductsModel;

import java.util.List;

/**
 * Supplies the carousel pages and animates the current page and its neighbours while the pager
 * scrolls.
 */
public class CarouselPagerAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	private static float minAlpha = 0.6f;
	private static float maxAlpha = 1f;
	private static float minDegree = 60f;

	private boolean swipedLeft = false;
	/**
	 * This value is replaced with the list size by the data setters and then with each selected
	 * position. It only serves the swipe-direction check in onPageSelected.
	 */
	private int lastPage = 5;

	/**
	 * Fragment manager which will populate view
	 */
	private FragmentManager fragment;
	
	/**
     * Activity context
     */
    private Activity context;
    
    /**
     * Product wall fragment
     */
    private ProductWallFragment mFragment;
	/**
	 * 
	 * @return Rotation degree for the side views
	 */
	public static float getMinDegree() {
		return minDegree;
	}

	/**
	 * 
	 * @return Minimum alpha value for the view
	 */
	public static float getMinAlpha() {
		return minAlpha;
	}

	/**
	 * 
	 * @return Maximum alpha value for the view
	 */
	public static float getMaxAlpha() {
		return maxAlpha;
	}

	/**
	 * Scale of the page being created
	 */
	private float scale;

	/**
	 * List of custom view models for passing it to the carousel view
	 */
	
	private List<GetProductsModel> mListCustomviewmodel;
	
	/**
	 * List of coupons for passing it to the carousel view
	 */
	private List<CouponFeeds> mCouponsList;

	/**
	 * Is View Blured?
	 */
	private boolean IsBlured;

	/**
	 * Current View
	 */
	private CarouselLinearLayout cur = null;
	
	/**
	 * Next View
	 */
	private CarouselLinearLayout next = null;
	
	/**
	 * Previous View
	 */
	private CarouselLinearLayout prev = null;
	
	/**
	 * Next to next View
	 */
	private CarouselLinearLayout nextnext = null;

	private int counter = 0;

	/**
	 * Currency pre reduction type
	 */
	private int mPreReductionType;
	
	/**
     * Constructor to Initialise with Activity context
     * @param pFragment 
     */
	public CarouselPagerAdapter(Activity pContext, FragmentManager fm, ProductWallFragment pFragment, int pPreReductionType) {
		super(fm);
		fragment = fm;
		context = pContext;
		mFragment = pFragment;
		mPreReductionType = pPreReductionType;
		
	}
	
	/**
	 * To set products data
	 * @param pModelList
	 */
	public void setProductData(List<GetProductsModel> pModelList)
	{
		mListCustomviewmodel = pModelList;
		// Using the size keeps lastPage above every valid position, so the first selection counts
		// as not swiped left.
		lastPage = pModelList.size();
	}
	
	/**
	 * To set Coupons data
	 * @param pModelList
	 */
	public void setmCouponsList(List<CouponFeeds> pModelList)
	{
		mCouponsList = pModelList;
		lastPage = pModelList.size();
	}

	/**
	 * Get Item let us set the current and next view attributes
	 */
	@Override
	public Fragment getItem(final int position) {
		// Page 0 is full size; every later page is created at 0.8 scale and blurred.
		if (position == ProductWallFragment.FIRST_PAGE) {
			scale = ProductWallFragment.BIG_SCALE;
		} else {
			scale = ProductWallFragment.SMALL_SCALE;
			IsBlured = true;
		}

		Fragment toreturn = null;
		// The coupon list takes precedence once it is set. Otherwise the product list must be set
		// before the pager asks for items.
		if (mCouponsList == null) {
			toreturn = CarouselFragment.newInstance(context,  position,
					scale, mListCustomviewmodel.get(position), IsBlured,mPreReductionType);
		} else {
			toreturn = CarouselFragment.newInstance(context, position,
					scale, mCouponsList.get(position), IsBlured,mPreReductionType);
		}

		// These lookups return null for fragments that are not yet added or have no view.
		cur = getRootView(position);
		next = getRootView(position + 1);
		prev = getRootView(position - 1);

		return toreturn;
	}

	@Override
	public int getCount() {
		return mCouponsList == null ? mListCustomviewmodel.size() : mCouponsList.size();
	}

	/**
	 * Action when scroll has started
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixel) {
		float cur_alpha, next_alpha, normOffset, semiNormOffset;
		// Squaring slows the start of the transition. A raw offset of 0.5 becomes 0.25, which
		// gives current alpha 0.875, next alpha 0.725, current scale 0.95 and next scale 0.85.
		if (positionOffset >= 0f && positionOffset <= 1f) {
			// Square the offset to ease the transition
			
			positionOffset = positionOffset * positionOffset;

			cur = getRootView(position);
			next = getRootView(position + 1);
			prev = getRootView(position - 1);
			nextnext = getRootView(position + 2);

			cur_alpha = maxAlpha - 0.5f * positionOffset;
			next_alpha = minAlpha + 0.5f * positionOffset;

			// The previous page gets the same alpha as the next page.
			if (cur != null) ViewHelper.setAlpha(cur, cur_alpha);
			if (next != null) ViewHelper.setAlpha(next, next_alpha);
			if (prev != null) ViewHelper.setAlpha(prev, next_alpha);
			if (nextnext != null) {
				ViewHelper.setAlpha(nextnext, minAlpha);
				ViewHelper.setRotationY(nextnext, -minDegree);
			}
			

			if (null != cur) {
				cur.setScaleBoth(ProductWallFragment.BIG_SCALE - ProductWallFragment.DIFF_SCALE * positionOffset);
				ViewHelper.setRotationY(cur, 0);
			}

			if (null != next) {
				next.setScaleBoth(ProductWallFragment.SMALL_SCALE + ProductWallFragment.DIFF_SCALE * positionOffset);
				ViewHelper.setRotationY(next, -minDegree);
			}

			if (null != prev) {
				ViewHelper.setRotationY(prev, minDegree);
			}
			
			if (swipedLeft) {

				// With an offset of 0.25, the current page turns to 15 degrees and the next page
				// turns from -60 to -45 degrees.
				normOffset = minDegree * positionOffset;
				semiNormOffset = minDegree * positionOffset;

				if (null != next) {
					ViewHelper.setRotationY(next, -minDegree + semiNormOffset);
				}
				if (null != cur) {
					ViewHelper.setRotationY(cur, 0f + normOffset);
				}

				
			} else {

				normOffset = minDegree * positionOffset;
				semiNormOffset = minDegree * positionOffset;
				if (null != next) {
					ViewHelper.setRotationY(next, -minDegree + semiNormOffset);
				}
				if (null != cur) {
					ViewHelper.setRotationY(cur, 0f + normOffset);
				}

			}
		}

		// After squaring, this is reached only when the raw offset is exactly 1.
		if (positionOffset >= 1f && cur != null) {
			ViewHelper.setAlpha(cur, maxAlpha);
		}

	}

	@Override
	public void onPageSelected(int position) {
		// If pressed right , last page will be less than position
		//if pressed left , last page will be greater than position.
		if (lastPage <= position) {
			swipedLeft = true;
		} else if (lastPage > position) {
			swipedLeft = false;
		}
		lastPage = position;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Get the root view of the fragment view at index position
	 */
	private CarouselLinearLayout getRootView(int position) {
		// Returns null when the fragment, its view or its root is missing. Any lookup exception is
		// also turned into null.
		CarouselLinearLayout ly = null;

		try {
			ly = ((CarouselLinearLayout) fragment
					.findFragmentByTag(getFragmentTag(position)).getView()
					.findViewById(R.id.root));
			if (null == ly) {
				ly = null;
			}
		} catch (Exception e) {
			ly = null;
		}

		return ly;
	}

	/**
	 * Get the tag of the fragment
	 */
	private String getFragmentTag(int position) {

		// This matches the tag FragmentPagerAdapter gives its fragments, so mFragment.pager must
		// be the pager that uses this adapter.
		return "android:switcher:" + mFragment.pager.getId() + ":" + position;
	}
}
