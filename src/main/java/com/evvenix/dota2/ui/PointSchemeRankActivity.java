/*
 * Shows the point scheme ranking by placing a PointSchemeRankFragment in root_fragment and passing
 * it the hero id read from the starting intent.
 */
package com.evvenix.dota2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.evvenix.dota2.R;
import com.evvenix.dota2.ui.fragment.PointSchemeRankFragment;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

public class PointSchemeRankActivity extends BaseActivity {
	private int mHeroId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_point_scheme_rank);
		getSupportActionBar().setTitle(R.string.point_scheme_rank);
		getDataFromIntent();
		initFragment();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves the id at 0, and the fragment receives that value unchanged.
			mHeroId = intent.getIntExtra("hero_id", 0);
		}
	}

	private void initFragment() {
		Bundle bundle = new Bundle();
		bundle.putInt("hero_id", mHeroId);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		PointSchemeRankFragment fragment = new PointSchemeRankFragment();
		fragment.setArguments(bundle);
		// replace swaps out any fragment already in the container, such as one restored after
		// recreation, so only one instance is shown.
		transaction.replace(R.id.root_fragment, fragment);
		transaction.commit();
	}
}
