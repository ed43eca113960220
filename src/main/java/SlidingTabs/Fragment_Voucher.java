/*
 * Sets the static AID, key and secret on LorriVio, then asks its singleton to load "Active"
 * coupons for agency 95 into this fragment's frame layout. The coupons cover a window from today's
 * date to a fixed end date.
 */
package SlidingTabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrivio.controller.LorriVio;
import com.bravalio.Common;
import com.bravalio.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tab whose frame layout LorriVio fills with coupons.
 */
public class Fragment_Voucher extends Fragment{
	View view;
	Button btn_load;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_voucher, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the frame layout that loadCoupons targets is already
		// inflated.
		LoadFramelayoutwithProduct();
	}
	public void LoadFramelayoutwithProduct(){
		LorriVio lorriVio = LorriVio.getInstance();
		LorriVio.AID = Common.AID;
		LorriVio.API_KEY = "YOUR_OPTIMISE_API_KEY";
		LorriVio.API_SECRET = "YOUR_OPTIMISE_API_SECRET";
		int AgencyId = 95;
		int ProductWallType = 0;
		int containerViewId = R.id.fragment_voucher_framelayout;
		Context c = getActivity();
		// Formats today's date as two-digit day, two-digit month and four-digit year, the same
		// pattern as endDate.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		String startDate=dateFormat.format(new Date());
		String endDate="01/01/2099";
		lorriVio.setStartDate(startDate);
		lorriVio.setEndDate(endDate);
		lorriVio.loadCoupons(AgencyId, "Active", ProductWallType, containerViewId, c);
	}
}
