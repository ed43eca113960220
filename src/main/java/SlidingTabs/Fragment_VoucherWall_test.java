/*
 * Hosts a product wall that the LorriVio singleton draws into this tab's frame layout once the
 * activity exists.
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
import com.bravalio.R;

/**
 * Tab that fills R.id.productwall_framelayout with an LorriVio product wall for a
 * fixed keyword search in INR, up to 100 records.
 */
public class Fragment_VoucherWall_test extends Fragment {

	View view;
	Button btn_load;
	String key = "YOUR_KEY";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.tabcontent_product_wall, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs here rather than in onCreateView. getActivity() is passed on as the Context, and
		// this is the first callback in which both the activity and this fragment's inflated
		// layout exist.
		LoadFramelayoutwithProduct();

	}

	public void LoadFramelayoutwithProduct() {

		int AgencyId = 95;
		int MID = 0;
		String Keyword = "iphone 6";
		float MinPrice = 0;
		float MaxPrice = 0;
		String Currency = "INR";
		boolean DiscountedOnly = false;
		String ProductSKU = "";
		int NumberOfRecords = 100;
		int ProductWallType = 0;
		int containerViewId = R.id.productwall_framelayout;
		Context c = getActivity();

		LorriVio lorriVio = LorriVio.getInstance();
		// AID and the key pair are static fields on LorriVio, assigned on every load just before
		// loadProductWall. Any other user of the class sees these values too.
		LorriVio.AID = 0;
		LorriVio.API_KEY = "YOUR_API_KEY";
		LorriVio.API_SECRET = "YOUR_API_SECRET";

		lorriVio.loadProductWall(AgencyId, MID, Keyword, MinPrice, MaxPrice, Currency, DiscountedOnly, ProductSKU, NumberOfRecords, ProductWallType, containerViewId, c);
		
	}
}
