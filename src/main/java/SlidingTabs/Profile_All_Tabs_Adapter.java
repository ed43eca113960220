/*
 * Supplies four pager pages, each a new Fragment_Redeem, titled PROFILE, NOMINEE, BANK DETAILS and
 * KYC DETAILS for positions 0 to 3.
 */
package SlidingTabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class Profile_All_Tabs_Adapter extends FragmentPagerAdapter {

	public Profile_All_Tabs_Adapter(FragmentManager fm) {
		super(fm);

	}

	/**
	 * This method should return the fragments that represent each screen.
	 */
	@Override
	public Fragment getItem(int currentTabPosition) {
		// Positions outside 0 to 3 return null, so getCount must stay at 4 to match these cases.
		Fragment fragment = null;

		switch (currentTabPosition) {

		case 0:
			fragment = new Fragment_Redeem();
			break;
		case 1:
			fragment = new Fragment_Redeem();
			break;
		case 2:
			fragment = new Fragment_Redeem();
			break;
		case 3:
			fragment = new Fragment_Redeem();
			break;

		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// The pager asks getItem and getPageTitle only for positions below this count, so it must
		// equal the number of cases in both.
		return 4;
	}

	/**
	 * This method should return the titles that define each tab's text label.
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		// The title depends on position alone. All four fragments are built the same way, so the
		// fragment itself does not know which tab it sits on.
		String title = null;
		switch (position) {

		case 0:
			title = "PROFILE";
			;
			break;
		case 1:
			title = "NOMINEE";
			;
			break;
		case 2:
			title = "BANK DETAILS";
			;
			break;
		case 3:
			title = "KYC DETAILS";
			;
			break;

		default:
			break;
		}

		return title;
	}

}
