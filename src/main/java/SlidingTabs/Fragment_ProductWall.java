/*
 * Loads a product wall into the productwall_framelayout container once the activity exists. Row
 * count, wall display type and keyword come from stored preferences; the remaining filters are
 * fixed, and all of them go to loadProductWall on the shared instance from getInstance.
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

public class Fragment_ProductWall extends Fragment{

	View view;
	Button btn_load;
	String key="YOUR_PRODUCTWALL_KEY";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.tabcontent_product_wall, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoadFramelayoutwithProduct();
	}
	
	public void LoadFramelayoutwithProduct()
	{
	    // Defaults used when parsing fails; the two parses are independent in order, so rowcount
	    // "25" with a bad type gives 25 records and type 0, while a bad rowcount leaves 100 and
	    // type 0.
	    int NumberOfRecords =100;
	    int ProductWallType =0;
	    
	    String rowcount = Common.getPreferences(getActivity(), "productwall_rowcount");
	    String keyword = Common.getPreferences(getActivity(), "productwall_keyword");
	    
	    try
	    {
	    	NumberOfRecords = Integer.parseInt(Common.getPreferences(getActivity(), "productwall_rowcount"));
	    	ProductWallType = Integer.parseInt(Common.getPreferences(getActivity(), "productwall_WallDisplayType"));
	    }
	    catch (NumberFormatException nfe)
	    {
	      // Integer.parseInt also throws NumberFormatException for a missing (null) preference, so
	      // an unset value lands here too.
	      System.out.println("Could not parse " + nfe);
	    }
	    

	    int AgencyId = 95;
	    int MID = 0;
	    String Keyword = Common.getPreferences(getActivity(), "productwall_keyword"); 
	    
	    // Fixed filters: both prices 0, INR currency, all products rather than discounted ones,
	    // and an empty SKU.
	    float MinPrice = 0;
	    float MaxPrice = 0;
	    String Currency = "INR";
	    boolean DiscountedOnly = false;
	    String ProductSKU = "";
	    int containerViewId = R.id.productwall_framelayout;
	    Context context= this.getActivity(); 


	    LorriVio lorriVio = LorriVio.getInstance();
	    // These fields are set on the shared instance right before each load, overwriting whatever
	    // an earlier load set.
	    lorriVio.AID = Common.AID;
	    lorriVio.API_KEY = "YOUR_OPTIMISE_API_KEY";
	    lorriVio.API_SECRET = "YOUR_OPTIMISE_API_SECRET";

	    lorriVio.loadProductWall(AgencyId,MID, Keyword, MinPrice, MaxPrice, Currency, DiscountedOnly, ProductSKU,NumberOfRecords, ProductWallType, containerViewId, context);
	}
}
