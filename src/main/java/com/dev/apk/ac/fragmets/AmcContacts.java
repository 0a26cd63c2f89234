/*
 * Shows the contacts that SearchModule.selectContactByPhoneCode picks out with the code "AMC" from
 * the application-wide list, lets the user filter them by keyword, and starts CallSms with a
 * number of the tapped contact. The SearchModule made in onCreateView does the initial selection;
 * each keystroke makes its own and searches allContacts again. Taps read from contactSearched once
 * a search has set it, otherwise from allContacts. A ListenToPhoneState registered per created
 * view starts AdsBan on later idle states, and StartAppAd.showSlider is called each time the view
 * is created.
 */
package com.dev.apk.ac.fragmets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dev.apk.ac.AdsBan;
import com.dev.apk.ac.CallSms;
import com.dev.apk.ac.R;
import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.ContactsObject;
import com.dev.apk.ac.utils.LazyAdapter;
import com.dev.apk.ac.utils.SearchModule;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

public class AmcContacts extends Fragment{

	ListView list;
	ArrayList<ContactsObject> allContacts;
	LazyAdapter adapter;
	EditText etSearch;
	
	ArrayList<ContactsObject> contactSearched;
	
	View rootViewO;
	
	public AmcContacts() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		SearchModule _sm = new SearchModule();
		
		View rootView = inflater.inflate(
				R.layout.fragment_amc_contacts, container, false);
	
		
	 		
		
		rootViewO = rootView;
		((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).listen(new ListenToPhoneState(), PhoneStateListener.LISTEN_CALL_STATE);
		
		// Runs on every onCreateView, so recreating the view calls it again.
		StartAppAd.showSlider(getActivity());
		
		allContacts = new ArrayList<ContactsObject>();
	
		//Check if object contains contacts
		AlbanianContacts _ac = (AlbanianContacts)getActivity().getApplicationContext();
		
		// allContacts holds only the selected subset; when the application list is null the screen
		// stays without adapter or listeners.
		if(_ac.getListOfContacts() != null){
			//If object has contacts get them
			allContacts = _sm.selectContactByPhoneCode(_ac.getListOfContacts(),"AMC");
			
			list=(ListView)rootView.findViewById(R.id.listAmc);
		adapter=new LazyAdapter(getActivity(), allContacts);
		list.setAdapter(adapter);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					
					String callNr = "";

					//Get number and call
					if(contactSearched!=null){
						
						for(String nr: contactSearched.get(position).getPhoneNumbers()){
							callNr = nr;
						}
					}else{
						
						// With no search yet, position indexes the filtered subset shown first,
						// and the last listed number overwrites any earlier ones.
						for(String nr: allContacts.get(position).getPhoneNumbers()){
							callNr = nr;
						}
					}
					
					Intent callSMS = new Intent(rootViewO.getContext(), CallSms.class);
					callSMS.putExtra("c_number", callNr);
					
					startActivity(callSMS);
				}
				
			});
			
			//Search nmber
			etSearch=(EditText)rootView.findViewById(R.id.etSearchAmc);
			etSearch.addTextChangedListener(new TextWatcher(){
				public void afterTextChanged(Editable s) {
					//Get all contacts for search
					SearchModule _sm = new SearchModule();
					 ArrayList<ContactsObject> listCont = _sm.searchKeyword(allContacts, s.toString());
					 // A null result keeps the earlier adapter and contactSearched, so taps still
					 // match the rows on screen.
					 if(listCont!=null){
						 contactSearched = listCont;
						 
						 adapter=new LazyAdapter(getActivity(), listCont);
							list.setAdapter(adapter);
						 
					 }
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	        	public void onTextChanged(CharSequence s, int start, int before, int count) {
	        	}
			});
		}//null _ac
	    return rootView;
	}
	
	private class ListenToPhoneState extends PhoneStateListener {

		/**
		 * Becomes true on the first idle or off-hook state and is never cleared.
		 */
		boolean called = false;
		
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	      Log.i("telephony-example",
	          "State changed: " + stateName(state));
	    }
	    
	    String stateName(int state) {
		      String s;
		      switch (state) {
		        // IDLE falls into OFFHOOK and then RINGING, so these three all yield "Ringing";
		        // for example the first IDLE only sets called, and each IDLE after it starts
		        // AdsBan if the fragment is added.
		        case TelephonyManager.CALL_STATE_IDLE:
		          
		          //Check if call was made if yes then display ad
		          if(called){
		        	  //Show ad
		        	  //Check if this fragment is added
		        	  if(isAdded()){
		        		  Intent adCall = new Intent(rootViewO.getContext(), AdsBan.class);
		        		  startActivity(adCall);
		        	  }
		          }
		        case TelephonyManager.CALL_STATE_OFFHOOK:
		        	called = true;
		        case TelephonyManager.CALL_STATE_RINGING: 
		          s = "Ringing";
		          break;
		        default:
		          s = Integer.toString(state);
		      }
		      return s;
		    }
	}

	
	
	
	
}
