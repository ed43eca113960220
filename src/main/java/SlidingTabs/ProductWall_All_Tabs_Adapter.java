package SlidingTabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager with a single Product Wall page. getItem and getPageTitle return null for any position
 * other than 0, so getCount must match the switch cases.
 */
public class ProductWall_All_Tabs_Adapter extends FragmentPagerAdapter {

	public ProductWall_All_Tabs_Adapter(FragmentManager fm) {
		super(fm);

	}

	/**
	 * This method should return the fragments that represent each screen.
	 */
	@Override
	public Fragment getItem(int currentTabPosition) {
		Fragment fragment = null;

		switch (currentTabPosition) {

		case 0:
			fragment = new Fragment_ProductWall();
			break;

		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * This method should return the titles that define each tab's text label.
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		String title = null;
		switch (position) {

		case 0:
			title = "Product Wall";
			;
			break;

		default:
			break;
		}

		return title;
	}

}
