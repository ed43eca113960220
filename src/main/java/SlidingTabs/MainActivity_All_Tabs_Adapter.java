/*
 * Supplies the hub's pager with a new fragment and a tab title for each of positions 0 to 6.
 * getItem, getPageTitle and getCount must change together, because the two switches use the same
 * positions.
 */
package SlidingTabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The hub's seven tabs. Fragment_Dashboard's tiles jump to positions 2 (Money Bucket) and 3
 * (Shop & Earn), so the order must stay as it is.
 */
public class MainActivity_All_Tabs_Adapter extends FragmentPagerAdapter {

	public MainActivity_All_Tabs_Adapter(FragmentManager fm) {
		super(fm);

	}

	/**
	 * This method should return the fragments that represent each screen.
	 */
	@Override
	public Fragment getItem(int currentTabPosition) {
		// Stays null for any position outside 0 to 6; getCount keeps the pager within that range.
		Fragment fragment = null;

		switch (currentTabPosition) {

		case 0:
			fragment = new Fragment_Dashboard();
			break;
		case 1:
			fragment = new Fragment_Tasks();
			break;
		case 2:
			fragment = new Fragment_MoneyBucket();
			break;
		case 3:
			fragment = new Fragment_Shopping();
			break;
		case 4:
			fragment = new Fragment_VoucherByAdmin();
			break;
		case 5:
			fragment = new Fragment_PromoteYourBusiness();
			break;
		case 6:
			fragment = new Fragment_SocialPromation();
			break;

		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the number of cases in both switches; a higher count without a case makes
		// getItem return null.
		return 7;
	}

	/**
	 * This method should return the titles that define each tab's text label.
	 */
	@Override
	public CharSequence getPageTitle(int position) {

		// Null for an unknown position, as in getItem.
		String title = null;
		switch (position) {

		case 0:
			title = "Dashboard";
			break;
		case 1:
			title = "Tasks";
			break;
		case 2:
			title = "Money Bucket";
			break;
		case 3:
			title = "Shop & Earn";
			break;
		case 4:
			title = "Vouchers";
			break;
		case 5:
			title = "Promote";
			break;
		case 6:
			title = "Social";
			break;

		default:
			break;
		}

		return title;
	}

}
