/*
 * Hosts a navigation drawer and a content container whose fragment changes with the drawer
 * selection. On creation it shows a blocking spinner and loads the device contacts on a background
 * thread into the application object, unless they are already there. Then, on the main thread, it
 * drops the spinner and puts the full contact list into the container. Drawer positions pick the
 * fragment that replaces the container, the action bar item opens the about screen, Back must be
 * pressed twice to leave, and start and stop are reported to analytics.
 */
package com.dev.apk.ac;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.apk.ac.fragmets.AboutFragment;
import com.dev.apk.ac.fragmets.AkepFragment;
import com.dev.apk.ac.fragmets.AlbContacts;
import com.dev.apk.ac.fragmets.AllContacts;
import com.dev.apk.ac.fragmets.AmcContacts;
import com.dev.apk.ac.fragmets.BartContacts;
import com.dev.apk.ac.fragmets.EagContacts;
import com.dev.apk.ac.fragmets.OthContacts;
import com.dev.apk.ac.fragmets.PluContacts;
import com.dev.apk.ac.fragmets.VodContacts;
import com.dev.apk.ac.utils.About;
import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.ContactsGetter;
import com.dev.apk.ac.utils.ContactsObject;
import com.google.analytics.tracking.android.EasyTracker;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity
		implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Counts Back presses since onCreate. It is never lowered, so after the first warning any
     * later press exits.
     */
    private int backPressCount;


	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Spinner shown while contacts load; it is dismissed only by the main-thread step that runs
     * after loading.
     */
    private ProgressDialog progress;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialises the StartApp SDK, which the fragments use to show sliders.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        backPressCount = 0;
		// Looked up after setContentView because it is found by id in the inflated layout; setUp
		// must follow this lookup.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		// Set up navigation drawer
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.show();
        progress.setMessage("Kontaktet po ngarkohen...");


        // Reading contacts can be slow, so it runs off the main thread, and the UI only changes
        // inside runOnUiThread.
        Runnable runnable = new Runnable() {
            public void run() {
                // load the contacts once and keep them in the application object
                AlbanianContacts p = ((AlbanianContacts) getApplicationContext());
                if(p.getListOfContacts() == null){
                    ContactsGetter listContacts = new ContactsGetter(MainActivity.this);
                    ArrayList<ContactsObject> contactsF = listContacts.fetchContacts();
                    // A null or empty result is not stored. The list then stays null, the next
                    // onCreate tries again, and fragments reading it meanwhile see null.
                    if(contactsF != null && contactsF.size() > 0){
                        p.setListOfContacts(contactsF);
                    }
                }
                // the list is shown on the main thread, also when the state was saved meanwhile
                runOnUiThread(new Runnable() {
                    public void run() {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // The thread can outlive the activity, and committing on a destroyed
                        // manager throws, so the swap is skipped.
                        if(fragmentManager.isDestroyed()) return;
                        progress.dismiss();
                        // The cost of allowing state loss is that this swap may not survive a
                        // later restore of saved state.
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, new AllContacts())
                                .commitAllowingStateLoss();
                    }
                });
            }
        };
        //---create thread to handle the long-lasting coding---
        new Thread(runnable).start();


	}

	
	/**
	 * Maps drawer positions to fragments: 0 is all contacts, 1 to 7 are VodContacts through
	 * BartContacts in case order, 8 is AkepFragment and 9 is AboutFragment. Any other position
	 * leaves the container as it is. Each case replaces whatever the container holds, and nothing
	 * is added to the back stack.
	 */
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
        switch(position){
            case 0:
                FragmentManager fragmentAll = getSupportFragmentManager();
                fragmentAll.beginTransaction()
                        .replace(R.id.container, new AllContacts())
                        .commit();
                break;
            case 1:
                FragmentManager fragmentVod = getSupportFragmentManager();
                fragmentVod.beginTransaction()
                        .replace(R.id.container, new VodContacts())
                        .commit();
                break;
            case 2:
                FragmentManager fragmentAmc = getSupportFragmentManager();
                fragmentAmc.beginTransaction()
                        .replace(R.id.container, new AmcContacts())
                        .commit();
                break;
            case 3:
                FragmentManager fragmetEag = getSupportFragmentManager();
                fragmetEag.beginTransaction()
                        .replace(R.id.container, new EagContacts())
                        .commit();
                break;
            case 4:
                FragmentManager fragmetPlu = getSupportFragmentManager();
                fragmetPlu.beginTransaction()
                        .replace(R.id.container, new PluContacts())
                        .commit();
                break;
            case 5:
                FragmentManager fragmetAlb = getSupportFragmentManager();
                fragmetAlb.beginTransaction()
                        .replace(R.id.container, new AlbContacts())
                        .commit();
                break;
            case 6:
                FragmentManager fragmetOth = getSupportFragmentManager();
                fragmetOth.beginTransaction()
                        .replace(R.id.container, new OthContacts())
                        .commit();
                break;

            case 7:
                FragmentManager fragmentBart = getSupportFragmentManager();
                fragmentBart.beginTransaction()
                        .replace(R.id.container, new BartContacts())
                        .commit();
                break;

            case 8:
                FragmentManager fragmentMbart = getSupportFragmentManager();
                fragmentMbart.beginTransaction()
                        .replace(R.id.container, new AkepFragment())
                        .commit();
                break;

            case 9:
                FragmentManager fragmentAbout = getSupportFragmentManager();
                fragmentAbout.beginTransaction()
                        .replace(R.id.container, new AboutFragment())
                        .commit();
                break;
            default:
                break;

        }


	}


	public boolean onCreateOptionsMenu(Menu menu) {
		boolean toReturn;
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			toReturn = true;
		} else{
            toReturn = super.onCreateOptionsMenu(menu);
        }

        // True makes the inflated menu show; when the drawer is open, the base class result
        // decides instead.
        return toReturn;
    }

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toReturn;
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item opens the About activity; returning true marks the click as
			// handled.
			Intent about = new Intent(this, About.class );
            startActivity(about);
			toReturn = true;
		}else{
            toReturn = super.onOptionsItemSelected(item);
        }

        return toReturn;
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number travels in the arguments bundle so that it survives the system
			// recreating the fragment through the empty constructor.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Fragments need a public no-argument constructor so the system can recreate them.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			TextView textView = (TextView) rootView
					.findViewById(R.id.section_label);
			// Assumes the fragment was built through newInstance; without arguments, getArguments
			// returns null and this line throws.
			textView.setText(Integer.toString(getArguments().getInt(
					ARG_SECTION_NUMBER)));
			return rootView;
		}
	}

    @Override
    public void onBackPressed(){
        // Press 1 shows the toast asking for another press; presses 2, 3 and onward all finish,
        // since the count only grows.
        backPressCount = backPressCount + 1;
        if(backPressCount == 1){
            Toast.makeText(this, "Shtypni -Back- edhe njehere per te dale", Toast.LENGTH_LONG).show();
        }else{
            finish();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so the tracker sees when this screen becomes visible
        // and when it is hidden.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }


}
