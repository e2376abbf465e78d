/*
 * Main screen that shows installed apps as a swipeable card stack. Buttons keep, undo or discard
 * the top card, and selecting a card opens that app. Packages load in the background through
 * PackageLoadTask, using a comparator chosen from a bottom-sheet sort menu. Each reload clears the
 * adapter and resets the stack before starting, then does so again when the result arrives. The
 * options menu opens the SDK app screens: "about" shows this app's details and "more apps" shows
 * the list. onCreate ends by checking for updates and loading packages sorted by first install
 * date, oldest first.
 */
package com.norvira.swipetouninstall.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.norvira.apps.sdk.activity.AppsActivity;
import com.norvira.swipetouninstall.R;
import com.norvira.swipetouninstall.ui.CustomCardStack;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.InstallDateComparator;
import unnamed.InstalledAppsAdapter;
import unnamed.LabelComparator;
import unnamed.PackageLoadTask;
import unnamed.ScrollThresholdListener;
import unnamed.UpdateChecker;

public class MainActivity extends BaseActivity {

	private Toolbar toolbar;
	private CustomCardStack cardStack;
	private ProgressBar progressBar;
	private TextView emptyView;
	private FloatingActionButton keepButton;
	private FloatingActionButton undoButton;
	private FloatingActionButton deleteButton;
	
	private BottomSheetLayout bottomSheet;
	private MenuSheetView sortSheet;
	
	private InstalledAppsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		cardStack = (CustomCardStack) findViewById(R.id.cardstack);
		emptyView = (TextView) findViewById(android.R.id.empty);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheetlayout);
		keepButton = (FloatingActionButton) findViewById(R.id.keepButton);
		undoButton = (FloatingActionButton) findViewById(R.id.undoButton);
		deleteButton = (FloatingActionButton) findViewById(R.id.deleteButton);
		
		setSupportActionBar(toolbar);

		adapter = new InstalledAppsAdapter(context);
		cardStack.setAdapter(adapter);
		adapter.setListener(new InstalledAppsAdapter.OnAppSelectedListener() {
			@Override
			public void onAppSelected(PackageInfo packageInfo) {
				try {
					// Any exception from resolving or starting the launch intent is caught and
					// shown as a short toast instead of crashing.
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
					context.startActivity(launchIntent);
				} catch (Exception e) {
					Toast.makeText(context, R.string.info_failed_to_launch_application, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		cardStack.setListener(new ScrollThresholdListener(300){
			@Override
			public void onSwipe(int index, int direction) {

				// Reads the item one before the stack's current index, which is taken as the card
				// just swiped away. Items that are null or not a PackageInfo are ignored.
				Object object = adapter.getItem(cardStack.getCurrIndex() - 1);

				if(object!=null && object instanceof PackageInfo){
					
					PackageInfo packageInfo = (PackageInfo) object;
					
					// Swipe directions 1 and 3 request an uninstall
					switch (direction){
						case 1:
						case 3:
							try {
								Intent intent = new Intent(Intent.ACTION_DELETE);
								// A "package:<name>" URI with ACTION_DELETE asks the system to
								// uninstall that package. Directions other than 1 and 3 do
								// nothing.
								intent.setData(Uri.parse(String.format("package:%s", packageInfo.packageName)));
								context.startActivity(intent);
							}catch (Exception e){
								Toast.makeText(context, R.string.info_failed_to_uninstall_application, Toast.LENGTH_SHORT).show();
							}
							break;
					}
					
				}
				
			}
		});

		keepButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Direction 0 matches no case in onSwipe, so keeping a card never requests an
				// uninstall.
				cardStack.discardTop(0);
			}
		});
		undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardStack.showPrevious();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Direction 1 matches the uninstall case in onSwipe.
				cardStack.discardTop(1);
			}
		});

		sortSheet = new MenuSheetView(context, MenuSheetView.MenuType.LIST, R.string.action_sort, new MenuSheetView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// The sheet is closed before the reload starts, so the progress view is not hidden
				// behind it.
				if (bottomSheet.isSheetShowing()) {
					bottomSheet.dismissSheet();
				}

				switch (item.getItemId()) {
					case R.id.action_sort_application_label_ascending:
						sortByLabelAscending();
						break;
					case R.id.action_sort_application_label_descending:
						sortByLabelDescending();
						break;
					case R.id.action_sort_first_install_date_ascending:
						sortByInstallDateAscending();
						break;
					case R.id.action_sort_first_install_date_descending:
						sortByInstallDateDescending();
						break;
				}

				return true;
			}
		});
		sortSheet.inflateMenu(R.menu.menusheet_sort);

		UpdateChecker.checkForUpdates(context);

		sortByInstallDateAscending();
		
	}
	
	private void loadPackages(Comparator<PackageInfo> comparator){
		
		// Clearing first keeps stale cards from showing while the new load runs, and makes the
		// progress bar visible through the check in setLoading.
		adapter.clearItems();
		cardStack.reset(true);
		
		setLoading(true);
		
		PackageLoadTask task = new PackageLoadTask(context, comparator, new PackageLoadTask.PackageLoadCallback() {
			@Override
			public void onComplete(List<PackageInfo> packages) {
				Log.d("MainActivity", "onComplete: " + packages.size());
				// Clears again before adding, so if two loads overlap, the one that finishes last
				// replaces the stack rather than appending to it.
				adapter.clearItems();
				cardStack.reset(true);
				adapter.addItems(packages);
				setLoading(false);
			}
		});
		task.execute();
		
	}
	
	private void setLoading(boolean loading){
		// The progress bar shows only while loading with an empty adapter. The empty view is
		// hidden during loading and shown after every load finishes.
		progressBar.setVisibility(loading && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		if(!loading){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}
	
	private void sortByLabelAscending(){
		loadPackages(new LabelComparator(context));
	}
	
	private void sortByLabelDescending(){
		// reverseOrder flips the comparator, so labels run from last to first, for example Z
		// before A.
		loadPackages(Collections.reverseOrder(new LabelComparator(context)));
	}
	
	private void sortByInstallDateAscending(){
		loadPackages(new InstallDateComparator());
	}
	
	private void sortByInstallDateDescending(){
		loadPackages(Collections.reverseOrder(new InstallDateComparator()));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_sort) {
			bottomSheet.showWithSheetView(sortSheet);
			return true;
		}else if(id == R.id.action_about) {
			// Passes show_current_app, so the SDK screen opens in detail mode for this app.
			AppsActivity.launch(context);
			return true;
		}else if (id == R.id.action_more_apps){
			// Starts the SDK screen without the extra, so it reads false and shows the app list.
			Intent intent = new Intent(context, AppsActivity.class);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
}
