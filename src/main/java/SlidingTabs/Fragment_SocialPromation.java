/*
 * Offers three image buttons, each opening its own activity through an explicit Intent with no
 * extras: the gplus image opens GPlusgActivity, facebook opens FacebookActivity and tuitter opens
 * Tuitter.
 */
package SlidingTabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravalio.FacebookActivity;
import com.bravalio.GPlusgActivity;
import com.bravalio.R;
import com.bravalio.Tuitter;

public class Fragment_SocialPromation extends Fragment {

	View view;
	ImageView gplus,fb,tuitter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabsocial_promte, container, false);
		gplus=(ImageView)view.findViewById(R.id.gplus);
		fb=(ImageView)view.findViewById(R.id.facebook);
		tuitter=(ImageView)view.findViewById(R.id.tuitter);
		// Listeners are attached inside onCreateView, so every newly inflated view gets its own
		// set; each tap builds a fresh Intent.
		gplus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getActivity(),GPlusgActivity.class);
				startActivity(in);
			}
		});
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getActivity(),FacebookActivity.class);
				startActivity(in);
			}
		});
		tuitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(getActivity(),Tuitter.class);
				startActivity(in);
			}
		});
		return view;
	}
	
}
