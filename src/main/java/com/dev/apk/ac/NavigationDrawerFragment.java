/*
 * Builds the drawer list from the string array R.array.sections and passes taps on to the hosting
 * activity. The host must implement NavigationDrawerCallbacks, which onAttach casts to. The host
 * must also call setUp once the view exists, because setUp stores the DrawerLayout and the
 * container view that the click handler and isDrawerOpen rely on. setUp also installs an
 * ActionBarDrawerToggle as the drawer listener and turns on the options menu, so the home button
 * reaches the toggle.
 */
package com.dev.apk.ac;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer that lists the sections in the order of MainActivity.onNavigationDrawerItemSelected.
 * A tap closes the drawer and reports the position to the activity.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Implemented by the activity that holds the drawer.
	 */
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host does not implement the callbacks, so a
		// wrong host fails at attach time and not on the first tap.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is used directly as the ListView, so the layout's root must be a
		// ListView.
		ListView drawerList = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		drawerList.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.sections)));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Needs setUp to have run first; before it mDrawerLayout is null. The position is
				// the index into R.array.sections: for example, 9 is the last entry, which
				// ListsTest expects to show AboutFragment.
				mDrawerLayout.closeDrawer(mFragmentContainerView);
				mCallbacks.onNavigationDrawerItemSelected(position);
			}
		});
		return drawerList;
	}

	/**
	 * Joins this fragment to the activity's DrawerLayout, with the action bar's home button as its
	 * toggle.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// This is the view the DrawerLayout opens and closes, looked up in the activity by id; it
		// is not this fragment's list.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Once the listener is set, syncState makes the home icon match whether the drawer is open
		// or closed right now.
		mDrawerToggle.syncState();
		// Without this call, onOptionsItemSelected below would not be called and the home button
		// would not reach the toggle.
		setHasOptionsMenu(true);
	}

	public boolean isDrawerOpen() {
		// Returns false before setUp, while no layout is stored.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes a home-button tap and opens or closes the drawer; every other item
		// goes to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

}
