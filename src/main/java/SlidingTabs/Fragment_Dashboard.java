/*
 * Builds a dashboard of fifteen tiles in five rows of three, gives each tile a label and icon,
 * hides the fifth row, and turns taps into screen launches or pager tab switches. onCreateView
 * inflates the layout only when the device is online, storing the root and every tile widget in
 * fields. onActivityCreated then uses those fields to attach this fragment as each tile's click
 * listener and to fill a scrolling news line from a stored preference. onClick dispatches on the
 * tapped view's id, so it depends on the listeners attached earlier.
 */
package SlidingTabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravalio.AboutUs;
import com.bravalio.BinaryTree;
import com.bravalio.ComingSoon;
import com.bravalio.Common;
import com.bravalio.ContactUs;
import com.bravalio.EarningsSummary;
import com.bravalio.LeftRightTeam;
import com.bravalio.MainActivity;
import com.bravalio.PrivacyPolicy;
import com.bravalio.Profile;
import com.bravalio.R;
import com.bravalio.Redeem_0;
import com.bravalio.Redeem_2_All_Tabs;
import com.bravalio.WalletStatement;

import common.AlertMessage;

public class Fragment_Dashboard extends Fragment implements View.OnClickListener{

	/**
	 * Root of the last inflated layout; it stays null until the first online onCreateView, and
	 * onActivityCreated checks that null to skip all wiring.
	 */
	View view;
	WebView mWebView;
	/**
	 * Suffixes follow row_column, so ivl2_3 is row 2, column 3; the ImageView, TextView and
	 * LinearLayout fields with the same suffix map to home_ ids with that suffix.
	 */
	ImageView ivl1_1,ivl1_2,ivl1_3,ivl2_1,ivl2_2,ivl2_3,ivl3_1,ivl3_2,ivl3_3,ivl4_1,ivl4_2,ivl4_3,ivl5_1,ivl5_2,ivl5_3;
	TextView tvl1_1,tvl1_2,tvl1_3,tvl2_1,tvl2_2,tvl2_3,tvl3_1,tvl3_2,tvl3_3,tvl4_1,tvl4_2,tvl4_3,tvl5_1,tvl5_2,tvl5_3,tvNewsMarquee;
	LinearLayout ll1_1,ll1_2,ll1_3,ll2_1,ll2_2,ll2_3,ll3_1,ll3_2,ll3_3,ll4_1,ll4_2,ll4_3,ll5_1,ll5_2,ll5_3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// When offline, the previously built view (if any) is returned unchanged
		if(!AlertMessage.isOnline(getActivity())){
			return view;
		}
		else 
		{

			// attachToRoot is false because the fragment framework adds the returned view to the
			// container itself.
			view = inflater.inflate(R.layout.fragment_dashboard, container, false);
			
			tvNewsMarquee = (TextView) view.findViewById(R.id.DashBoard_tvNewsMarquee1);
			ll1_1 = (LinearLayout) view.findViewById(R.id.home_ll1_1);
			ll1_2 = (LinearLayout) view.findViewById(R.id.home_ll1_2);
			ll1_3 = (LinearLayout) view.findViewById(R.id.home_ll1_3);
			
			ll2_1 = (LinearLayout) view.findViewById(R.id.home_ll2_1);
			ll2_2 = (LinearLayout) view.findViewById(R.id.home_ll2_2);
			ll2_3 = (LinearLayout) view.findViewById(R.id.home_ll2_3);
			
			ll3_1 = (LinearLayout) view.findViewById(R.id.home_ll3_1);
			ll3_2 = (LinearLayout) view.findViewById(R.id.home_ll3_2);
			ll3_3 = (LinearLayout) view.findViewById(R.id.home_ll3_3);
			
			ll4_1 = (LinearLayout) view.findViewById(R.id.home_ll4_1);
			ll4_2 = (LinearLayout) view.findViewById(R.id.home_ll4_2);
			ll4_3 = (LinearLayout) view.findViewById(R.id.home_ll4_3);
			
			ll5_1 = (LinearLayout) view.findViewById(R.id.home_ll5_1);
			ll5_2 = (LinearLayout) view.findViewById(R.id.home_ll5_2);
			ll5_3 = (LinearLayout) view.findViewById(R.id.home_ll5_3);
			
			ivl1_1 = (ImageView) view.findViewById(R.id.home_ivl1_1);
			ivl1_2 = (ImageView) view.findViewById(R.id.home_ivl1_2);
			ivl1_3= (ImageView) view.findViewById(R.id.home_ivl1_3);
			
			ivl2_1 = (ImageView) view.findViewById(R.id.home_ivl2_1);
			ivl2_2 = (ImageView) view.findViewById(R.id.home_ivl2_2);
			ivl2_3= (ImageView) view.findViewById(R.id.home_ivl2_3);
			
			ivl3_1 = (ImageView) view.findViewById(R.id.home_ivl3_1);
			ivl3_2 = (ImageView) view.findViewById(R.id.home_ivl3_2);
			ivl3_3= (ImageView) view.findViewById(R.id.home_ivl3_3);
			
			ivl4_1 = (ImageView) view.findViewById(R.id.home_ivl4_1);
			ivl4_2 = (ImageView) view.findViewById(R.id.home_ivl4_2);
			ivl4_3= (ImageView) view.findViewById(R.id.home_ivl4_3);
			
			ivl5_1 = (ImageView) view.findViewById(R.id.home_ivl5_1);
			ivl5_2 = (ImageView) view.findViewById(R.id.home_ivl5_2);
			ivl5_3= (ImageView) view.findViewById(R.id.home_ivl5_3);
			
			
			tvl1_1 = (TextView) view.findViewById(R.id.home_tvl1_1);
			tvl1_2 = (TextView) view.findViewById(R.id.home_tvl1_2);
			tvl1_3 = (TextView) view.findViewById(R.id.home_tvl1_3);
			
			tvl2_1 = (TextView) view.findViewById(R.id.home_tvl2_1);
			tvl2_2 = (TextView) view.findViewById(R.id.home_tvl2_2);
			tvl2_3 = (TextView) view.findViewById(R.id.home_tvl2_3);
			
			tvl3_1 = (TextView) view.findViewById(R.id.home_tvl3_1);
			tvl3_2 = (TextView) view.findViewById(R.id.home_tvl3_2);
			tvl3_3 = (TextView) view.findViewById(R.id.home_tvl3_3);
			
			tvl4_1 = (TextView) view.findViewById(R.id.home_tvl4_1);
			tvl4_2 = (TextView) view.findViewById(R.id.home_tvl4_2);
			tvl4_3 = (TextView) view.findViewById(R.id.home_tvl4_3);
			
			tvl5_1 = (TextView) view.findViewById(R.id.home_tvl5_1);
			tvl5_2 = (TextView) view.findViewById(R.id.home_tvl5_2);
			tvl5_3 = (TextView) view.findViewById(R.id.home_tvl5_3);
			
			
			
			// Labels are set in code, and their positions match the cases in onClick; for example
			// "Left Team" at tvl2_1 sits with home_ll2_1, which stores "left" before opening the
			// team screen.
			tvl1_1.setText("Profile");
			tvl1_2.setText("Privacy Policy");
			tvl1_3.setText("Shop & Earn");
			
			tvl2_1.setText("Left Team");
			tvl2_2.setText("My Tree");
			tvl2_3.setText("Right Team");
			
			tvl3_1.setText("Money Bucket");
			tvl3_2.setText("Earnings");
			tvl3_3.setText("Recharge");
			
			tvl4_1.setText("Transactions");
			tvl4_2.setText("Support");
			tvl4_3.setText("About Us");
			
			tvl5_1.setText("Plan");
			tvl5_2.setText("comming");
			tvl5_3.setText("comming");
			
			
			
			
			
			// Icons are applied as background resources, and some drawables are shared, such as
			// the group icon on both ivl2_1 and ivl2_3.
			ivl1_1.setBackgroundResource(R.drawable.rm_dashboard_menu_myprofile);
			ivl1_2.setBackgroundResource(R.drawable.rm_backround_dashbord);
			ivl1_3.setBackgroundResource(R.drawable.rm_dashboard_menu_bucket);
			
			ivl2_1.setBackgroundResource(R.drawable.rm_dashboard_menu_mygroup);
			ivl2_2.setBackgroundResource(R.drawable.rm_dashboard_menu_tree);
			ivl2_3.setBackgroundResource(R.drawable.rm_dashboard_menu_mygroup);
			
			ivl3_1.setBackgroundResource(R.drawable.rm_dashboard_menu_earnmore);
			ivl3_2.setBackgroundResource(R.drawable.rm_dashboard_menu_transactions);
			ivl3_3.setBackgroundResource(R.drawable.rm_dashboard_menu_redeem);
			
			ivl4_1.setBackgroundResource(R.drawable.rm_dashboard_menu_transactions);
			ivl4_2.setBackgroundResource(R.drawable.rm_dashboard_menu_support);
			ivl4_3.setBackgroundResource(R.drawable.rm_dashboard_menu_winner);
			
			ivl5_1.setBackgroundResource(R.drawable.rm_dashboard_menu_winner);
			ivl5_2.setBackgroundResource(R.drawable.rm_dashboard_menu_winner);
			ivl5_3.setBackgroundResource(R.drawable.rm_dashboard_menu_winner);
			
			// GONE removes the fifth row from layout so it takes no space; onClick still has cases
			// for these three ids, each opening ComingSoon.
			ll5_1.setVisibility(View.GONE);
			ll5_2.setVisibility(View.GONE);
			ll5_3.setVisibility(View.GONE);
			
			return view;
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// No layout was inflated (offline on first creation)
		if (view == null) {
			return;
		}
		
		// The fragment is the single listener for every tile, so onClick tells tiles apart only by
		// view id; any new tile needs both a listener here and a matching case there.
		ll1_1.setOnClickListener(this);
		ll1_2.setOnClickListener(this);
		ll1_3.setOnClickListener(this);

		ll2_1.setOnClickListener(this);
		ll2_2.setOnClickListener(this);
		ll2_3.setOnClickListener(this);
		
		ll3_1.setOnClickListener(this);
		ll3_2.setOnClickListener(this);
		ll3_3.setOnClickListener(this);
		
		ll4_1.setOnClickListener(this);
		ll4_2.setOnClickListener(this);
		ll4_3.setOnClickListener(this);
		
		ll5_1.setOnClickListener(this);
		ll5_2.setOnClickListener(this);
		ll5_3.setOnClickListener(this);
		
		// An empty stored value counts as no news, and the fixed text below is used instead; the
		// preference is read twice, once to test and once to display.
		if(!Common.getPreferences(getActivity(),"DashBoardNews").toString().equalsIgnoreCase("")){
			tvNewsMarquee.setText(Common.getPreferences(getActivity(),"DashBoardNews").toString());
		}
		else{
			tvNewsMarquee.setText("samplesite.example  samplesite.example  samplesite.example  samplesite.example  ");
			
		}

		// A TextView marquee scrolls only when the view is selected, ellipsizes with MARQUEE and
		// shows a single line; without setSelected the text stays still.
		tvNewsMarquee.setSelected(true);
		tvNewsMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tvNewsMarquee.setSingleLine(true);

	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
		case R.id.home_ll1_1: 
			startActivity( new Intent(getActivity(), Profile.class));
			// overridePendingTransition is called right after startActivity so the enter and exit
			// animations apply to this transition.
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll1_2: 
			
			 Intent in = new Intent(getActivity(),PrivacyPolicy.class);
			startActivity(in);
			break;
			
		case R.id.home_ll1_3: 
			// Instead of starting an activity, this switches the host's static pager to page index
			// 3, so that pager must already exist and hold at least four pages.
			MainActivity.mViewPager.setCurrentItem(3);
			break;
			
		case R.id.home_ll2_1: 
			// Both team tiles start the same LeftRightTeam activity; the only difference from
			// home_ll2_3 is the "left" or "right" value written to LeftRightTeamPage first.
			Common.setPrefrences(getActivity(), "LeftRightTeamPage", "left");
			startActivity( new Intent(getActivity(), LeftRightTeam.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll2_2: 
			// Copies the stored pref_MemberId value into tree_child_id before BinaryTree starts,
			// writing through the application context.
			Common.setPrefrences(getActivity().getApplicationContext(), "tree_child_id",
					Common.getPreferences(getActivity(),"pref_MemberId"));
			startActivity(new Intent(getActivity(), BinaryTree.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll2_3: 
			Common.setPrefrences(getActivity(), "LeftRightTeamPage", "right");
			startActivity( new Intent(getActivity(), LeftRightTeam.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll3_1: 
			// Switches the host pager to page index 2 rather than opening a new screen.
			MainActivity.mViewPager.setCurrentItem(2);
		break;
		
		case R.id.home_ll3_2: 
			startActivity( new Intent(getActivity(), EarningsSummary.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
		
		case R.id.home_ll3_3: 
			
			// An expired redeem token leads to Redeem_0; otherwise current_item is set to "0" and
			// Redeem_2_All_Tabs opens.
			if (Common.IsReddemTokenExpired(getActivity().getApplicationContext())) 
			{
				Intent intent = new Intent(
						getActivity().getApplicationContext(),
						Redeem_0.class);
				// The start goes through the application context, which is not an Activity, and
				// Android requires FLAG_ACTIVITY_NEW_TASK for that kind of start or the call
				// throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().getApplicationContext().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			} else 
			{
				// current_item is stored as the string "0" before the tabbed redeem screen is
				// launched.
				Common.setPrefrences(getActivity(),"current_item","0");
				Intent intent = new Intent(
						getActivity().getApplicationContext(),
						Redeem_2_All_Tabs.class);
				// The same NEW_TASK flag is needed here because this branch also starts from the
				// application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().getApplicationContext().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			}
			break;
			
		case R.id.home_ll4_1: 
			startActivity( new Intent(getActivity(), WalletStatement.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll4_2: 
			startActivity( new Intent(getActivity(), ContactUs.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll4_3: 
			startActivity( new Intent(getActivity(), AboutUs.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll5_1: 
			// Each of the three fifth-row cases opens the same ComingSoon screen with the same
			// transition animations.
			startActivity( new Intent(getActivity(), ComingSoon.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll5_2: 
			startActivity( new Intent(getActivity(), ComingSoon.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
			
		case R.id.home_ll5_3: 
			startActivity( new Intent(getActivity(), ComingSoon.class));
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
			break;
		
		}
		
	}
	
}
