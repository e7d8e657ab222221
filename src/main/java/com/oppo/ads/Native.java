/*
 * Shows native feed ads as rows of a ListView that must already exist in the activity's layout
 * under R.id.native_list_view. init finds the list, wires item clicks and starts a load. Each load
 * sends a new NativeAd request, and a non-empty result replaces nrAdList and sets mReady.
 * MyAdapter reads nrAdList on every call and binds each response to the gdt_native row layout.
 * show attaches the adapter to the list and close detaches it, so loading and showing are
 * independent.
 */
package com.oppo.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.valderix.wuyu.R;
import com.oppo.mobad.ad.feeds.NativeAd;
import com.oppo.mobad.listener.INativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Native {

	private static final String TAG = "NativeListViewActivity";
	private Activity mActivity = null;
	private String mNativeID = "";
	ListView listView = null;
	MyAdapter adapter = null;
	/**
	 * Shared by the adapter and the click listener, so a row's position indexes the same list the
	 * rows were drawn from.
	 */
	List<NativeResponse> nrAdList = new ArrayList<NativeResponse>();

	private boolean mReady = false;

	public void init(Activity activity, String nativeId) {
		mActivity = activity;
		mNativeID = nativeId;
		listView = mActivity.findViewById(R.id.native_list_view);

		listView.setCacheColorHint(Color.WHITE);
		adapter = new MyAdapter(mActivity);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i(TAG, "NativeListViewActivity.onItemClick");
				// The clicked row's position selects its response, which then handles the click on
				// that row's view.
				NativeResponse nrAd = nrAdList.get(position);
				nrAd.handleClick(view);
			}
		});

		load();

	}

	public boolean isReady() {
		return mReady;
	}

	public void show() {
		listView.setAdapter(adapter);
	}

	public void close() {
		// AdapterView does not support removeAllViews(); detach the adapter instead
		listView.setAdapter(null);
	}

	public void load() {
		NativeAd nativeAd = new NativeAd(mActivity, mNativeID, new INativeAdListener() {

			@Override
			public void onNativeFail(NativeErrorCode errorCode) {
				// A failed request only logs. mReady and the current list keep their earlier
				// values.
				Log.w(TAG, "onNativeFail reason:" + errorCode.toString());
			}

			@Override
			public void onNativeLoad(List<NativeResponse> responses) {
				Log.d(TAG, "onNativeLoad");
				if (responses != null && responses.size() > 0) {
					// Only a non-empty result replaces the list, and the adapter is told so that a
					// shown list redraws its rows from it.
					nrAdList = responses;
					adapter.notifyDataSetChanged();

					mReady = true;
				}
			}
		});

		RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
		// Each call creates its own NativeAd and listener, so results from overlapping requests
		// overwrite nrAdList in the order they arrive.
		nativeAd.makeRequest(requestParameters);
	}

	/**
	 * Row position doubles as the item ID and the index into nrAdList.
	 */
	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			return nrAdList.size();
		}

		@Override
		public NativeResponse getItem(int position) {
			return nrAdList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NativeResponse nrAd = getItem(position);
			// Recycled rows skip inflation, and every field below is rebound to the new response.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gdt_native, null);
			}

			AQuery aq = new AQuery(convertView);
			aq.id(R.id.nativespace2).image(nrAd.getIconUrl(), false, true);
			aq.id(R.id.nativespace5).image(nrAd.getImageUrl(), false, true);
			aq.id(R.id.nativespace4).text(nrAd.getDesc());
			aq.id(R.id.nativespace25).text(nrAd.getTitle());
			aq.id(R.id.nativespace3).text(nrAd.getBrandName());

			aq.id(R.id.nativespace8).image(nrAd.getAdLogoUrl(), false, true);

			aq.id(R.id.nativespace7).image(nrAd.getBaiduLogoUrl(), false, true);
			// The action label depends only on whether the response is an app download.
			String actionTxt = nrAd.isDownloadApp() ? "\u951f\u65a4\u62f7\u951f\u65a4\u62f7" : "\u951f\u4ecb\u770b";
			aq.id(R.id.nativespace6).text(actionTxt);

			// Called each time getView binds a row, including rebinds when the row scrolls back
			// into view.
			nrAd.recordImpression(convertView);
			return convertView;
		}
	}

}
