/*
 * Shows a grid of operators for the recharge type passed in the "title" extra and opens the
 * matching recharge screen when a card is tapped. Each type passes parallel arrays (names, codes,
 * icons and two extra code lists) to MyAdapter, which reads them all by grid position. The arrays
 * of one set therefore have to line up and be at least as long as the names array. Prepaid goes to
 * PrepaidActivity, Postpaid to PostpaidActivity and DTH to DTHActivity, each with the tapped
 * entry's values as extras.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.mobile.bonrix.recharge.R;

public class OperatorActivity extends BaseActivity {

	String TAG = "OperatorActivity";
	Toolbar mToolbar;
	String recharge_type;

	private GridView gridView;

	/**
	 * DTH names, icons and ids line up by index; index 3 is "Videocon D2H" with id "DV".
	 */
	static final String[] dthProviders = new String[] { "Dish TV", "Tata Sky", "Reliance Digital TV", "Videocon D2H", "Sun Direct", "Airtel DTH"
	};

	static final Integer[] dthProvidersImages = { R.drawable.dishtv, R.drawable.tatasky, R.drawable.bigtv, R.drawable.videocondth, R.drawable.suntv, R.drawable.airteldigitel
	};

	static final String[] dthProvideridArray = new String[] { "DD", "DT", "BT", "DV", "DS", "RH"
	};

	private final String[] prepaidProviders = new String[] { "VODAFONE", "AIRTEL", "IDEA", "BSNL", "RelianceJio"
	};

	private final Integer[] prepaidProvidersImage = { R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.reliancejio
	};

	private final String[] prepaidProvidersCOde = { "Vodafone", "Airtel", "Idea", "Bsnl", "Jio"
	};

	/**
	 * Sent as "operatorcodeRoffer" for prepaid, aligned with prepaidProviders; the fifth entry is
	 * empty.
	 */
	private final String[] prepaidProvidersCOdeRoofer = { "Vodafone", "Airtel", "Idea", "BSNL", ""
	};

	/**
	 * Sent to DTHActivity as the "dthProvidersPlans" extra; index 2 is empty.
	 */
	private final String[] dthProvidersPlans = { "Dish TV", "Tata Sky", "", "Videocon", "Sun Direct", "Airtel dth"
	};

	private final String[] dthProvidersInfo = { "Dishtv", "TataSky", "", "Videocon", "Sundirect", "Airteldth"
	};

	/**
	 * Has ten entries while prepaid has five names, so only positions 0 to 4 are reachable. The
	 * adapter reads this slot only for DTH, where dthProvidersInfo is passed instead.
	 */
	private final String[] prepaidProvidersCOde1 = { "Vodafone", "Airtel", "Bsnl", "Bsnl", "Idea", "Jio", "MTNL", "MTNL", "Tata Docomo", "Tata Docomo"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operators);
		recharge_type = getIntent().getStringExtra("title");
		initComponent();
	}

	private void initComponent() {
		mToolbar = findViewById(R.id.toolbar);
		mToolbar.setTitle(recharge_type);
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View view) {
				onBackPressed();
			}
		});

		gridView = (GridView) findViewById(R.id.gridview);

		// Matching ignores case, so "prepaid" also selects this set. Any other title leaves the
		// grid without an adapter.
		if (recharge_type.equalsIgnoreCase("Prepaid")) {
			gridView.setAdapter(
					new MyAdapter(OperatorActivity.this, prepaidProviders, prepaidProvidersCOde, prepaidProvidersImage, recharge_type, prepaidProvidersCOdeRoofer,
							prepaidProvidersCOde1));

		} else if (recharge_type.equalsIgnoreCase("Postpaid")) {
			// Postpaid passes the names as codes, so operatorcode is the upper-case name, such as
			// "AIRTEL".
			gridView.setAdapter(
					new MyAdapter(OperatorActivity.this, prepaidProviders,
							prepaidProviders, prepaidProvidersImage, recharge_type, prepaidProvidersCOdeRoofer, prepaidProvidersCOde1));

		} else if (recharge_type.equalsIgnoreCase("DTH")) {

			// Logs the three lengths that getView needs to agree, since it indexes all of them by
			// the same position.
			Log.e(TAG,"dthProviders"+"  "+dthProviders.length);
			Log.e(TAG,"dthProvideridArray"+"  "+dthProvideridArray.length);
			Log.e(TAG,"dthProvidersImages"+"  "+dthProvidersImages.length);

			gridView.setAdapter(
					new MyAdapter(OperatorActivity.this, dthProviders, dthProvideridArray, dthProvidersImages, recharge_type, dthProvidersPlans, dthProvidersInfo));
		}

	}

	/**
	 * getCount is the names length, and every array is indexed by the same grid position.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context context;
		String[] Providers;
		/**
		 * ProvidersCOdeRoffer holds the prepaid offer codes, or dthProvidersPlans for DTH.
		 * prepaidProvidersCOde1 holds dthProvidersInfo for DTH.
		 */
		String[] ProvidersCOde,ProvidersCOdeRoffer;
		Integer[] ProvidersImage;
		String recharge_type;
		String[] prepaidProvidersCOde1;

		public MyAdapter(Context c, String[] prepaidProviders, String[] prepaidProvidersCOde, Integer[] prepaidProvidersImage, String recharge_type,
						 String[] prepaidProvidersCOdeRoofer, String[] prepaidProvidersCOde1) {

			context = c;
			Providers = prepaidProviders;
			ProvidersCOde = prepaidProvidersCOde;
			ProvidersCOdeRoffer = prepaidProvidersCOdeRoofer;
			ProvidersImage = prepaidProvidersImage;
			this.recharge_type = recharge_type;
			this.prepaidProvidersCOde1=  prepaidProvidersCOde1;
		}

		public int getCount()
		{
			return Providers.length;
		}

		public Object getItem(int position)
		{
			// Returns the position itself rather than a data object.
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

			View grid;

			// Reuses the card the grid hands back and inflates a new one only when there is none
			// to reuse.
			if (convertView == null) {

				grid = new View(context);

				grid = inflater.inflate(R.layout.gridview_layout_op, null);

			} else {
				grid = (View) convertView;
			}

			TextView textView = (TextView) grid.findViewById(R.id.android_gridview_text);
			ImageView imageView = (ImageView) grid.findViewById(R.id.android_gridview_image);
			CardView card_view = (CardView) grid.findViewById(R.id.card_view);

			textView.setText(Providers[position]);
			imageView.setImageResource(ProvidersImage[position]);
			// The listener is set on every bind so a recycled card opens the operator at its
			// current position.
			card_view.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View view) {

					if (recharge_type.equalsIgnoreCase("Prepaid")) {

						Intent intent = new Intent(context, PrepaidActivity.class);
						intent.putExtra("rechargetype", recharge_type);
						intent.putExtra("operator", Providers[position]);
						// Sends the position index as the icon, not the drawable id.
						intent.putExtra("operatoricon", position);
						intent.putExtra("operatorcode", ProvidersCOde[position]);
						intent.putExtra("operatorcodeRoffer", ProvidersCOdeRoffer[position]);
						startActivity(intent);

					} else if (recharge_type.equalsIgnoreCase("Postpaid")) {

						Intent intent = new Intent(context, PostpaidActivity.class);
						intent.putExtra("rechargetype", recharge_type);
						intent.putExtra("operator", Providers[position]);
						intent.putExtra("operatoricon", position);
						intent.putExtra("operatorcode", ProvidersCOde[position]);
						startActivity(intent);

					} else if (recharge_type.equalsIgnoreCase("Dth")) {

						Intent intent = new Intent(context, DTHActivity.class);
						intent.putExtra("rechargetype", recharge_type);
						intent.putExtra("operator", Providers[position]);
						intent.putExtra("operatoricon", position);
						intent.putExtra("operatorcode", ProvidersCOde[position]);
						intent.putExtra("prepaidProvidersCOde1", prepaidProvidersCOde1[position]);
						intent.putExtra("dthProvidersPlans", ProvidersCOdeRoffer[position]);
						startActivity(intent);

					}

				}
			});

			return grid;
		}
	}
}
