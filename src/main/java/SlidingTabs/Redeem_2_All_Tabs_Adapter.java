package SlidingTabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Single-page pager that shows Fragment_DTHRecharge under "Mobile Recharge". Other positions get
 * null, so getCount must stay equal to the number of cases.
 */
public class Redeem_2_All_Tabs_Adapter extends FragmentPagerAdapter {

	public Redeem_2_All_Tabs_Adapter(FragmentManager fm) {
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
			fragment = new Fragment_DTHRecharge();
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
			title = "Mobile Recharge";
			;
			break;

		default:
			break;
		}

		return title;
	}

}
