/*
 * Gives a pager a single tab: position 0 gets a new Fragment_Voucher titled "Voucher Wall".
 */
package SlidingTabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class VoucherWall_All_Tabs_Adapter extends FragmentPagerAdapter {
  
    public VoucherWall_All_Tabs_Adapter(FragmentManager fm) {
        super(fm);
       
    } @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Fragment_Voucher();               
                break;
            
           
        }  return fragment;
    } @Override
    public int getCount() {
        // With one page reported, the pager asks only for position 0; any other position would get
        // a null fragment and a null title.
        return 1;
      }  @Override
    public CharSequence getPageTitle(int position) {
       String title = null;
        switch (position) {
            case 0:
                title = "Voucher Wall";               
                break;
            
     
        }  return title;
    }
}
