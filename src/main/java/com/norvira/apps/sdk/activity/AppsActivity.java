/*
 * Shows either a detail page for the host app or a list of apps inside a single-page ViewPager.
 * The "show_current_app" extra picks the mode in onCreate. With it, the screen shows a progress
 * bar, asks a remote API for this package's status using the installed version, and on success
 * fills the pager with one detail fragment. Without it, the pager gets one list fragment at once.
 * Every failed, unsuccessful or empty response goes through onFailure, which hides the progress
 * bar and shows an error dialog from BaseActivity.
 */
package com.norvira.apps.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiFactory;
import unnamed.AppDetailFragment;
import unnamed.AppListFragment;
import unnamed.R;
import unnamed.FragmentListPagerAdapter;
import unnamed.PackageResponse;
import unnamed.PackageUtils;
import unnamed.App;

public class AppsActivity extends BaseActivity {

	/**
	 * Sets the extra to true, so this entry point always opens the detail mode for the host app.
	 */
	public static void launch(Context context){
		Intent intent = new Intent(context, AppsActivity.class);
		intent.putExtra("show_current_app", true);
		context.startActivity(intent);
	}
	
	private Toolbar toolbar;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	private boolean showCurrentApp;
	
	private FragmentListPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Must run first: BaseActivity.onCreate assigns the context field that the package lookups
		// and API call below read.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.apps_sdk_activity_apps);
		
		Bundle extras = getIntentExtras();
		// getIntentExtras never returns null, so a launch without this extra reads false and opens
		// the list mode.
		showCurrentApp = extras.getBoolean("show_current_app");
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		setSupportActionBar(toolbar);
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		if(showCurrentApp){
			
			setProgressVisible(true);
			
			String packageName = context.getPackageName();
			String appLabel = PackageUtils.getAppLabel(context, packageName);
			Integer currentVersion = PackageUtils.getInstalledVersion(context, packageName);
			
			setTitle(appLabel);
			
			// The request runs asynchronously, and the progress bar stays visible until one of
			// these callbacks hides it.
			ApiFactory.create(context).getPackageStatus(packageName, currentVersion).enqueue(new Callback<PackageResponse>() {
				@Override
				public void onFailure(Call<PackageResponse> call, Throwable t) {
					setProgressVisible(false);
					showError(t.getMessage());
				}
				@Override
				public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {
					if(response.isSuccessful()){
						PackageResponse packageResponse = response.body();
						if(packageResponse.isOk()){
							App app = packageResponse.getApp();
							if(app != null){
								
								setProgressVisible(false);
								
								List<Fragment> fragments = new ArrayList<>();
								fragments.add(AppDetailFragment.newInstance(app));
								
								adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
								viewPager.setAdapter(adapter);
								
							}else{
								// Calls onFailure directly so a response with no app uses the same
								// hide-progress-and-show-error path as a network failure.
								onFailure(call, new Exception("AndroidApp in Response is Null"));
							}
						}else{
							onFailure(call, new Exception(packageResponse.getMessage()));
						}
					}else{
						onFailure(call, new Exception(response.errorBody().toString()));
					}
				}
			});
			
		}else{
			
			setTitle(R.string.apps_sdk_app_name);
			
			List<Fragment> fragments = new ArrayList<>();
			fragments.add(new AppListFragment());

			adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
			
		}
		
	}
	
	/**
	 * Replaces whatever is in the frame layout and adds the change to the back stack, so Back
	 * restores the previous fragment.
	 */
	@SuppressWarnings("unused")
	public void showFragment(Fragment fragment){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragmentFrameLayout, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
	
	public void setProgressVisible(boolean visible){
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
}
