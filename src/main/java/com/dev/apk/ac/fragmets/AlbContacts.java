/*
 * Lists only the contacts that SearchModule selects with the code "ALB" from the application-wide
 * list. It filters them as the search text changes and opens CallSms for the tapped entry. A
 * phone-state listener registered with the telephony service can open the AdsBan screen when the
 * call state turns idle.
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

public class AlbContacts extends Fragment {

    View rootViewO;

    /**
     * Null until the first search, and after that the list the adapter shows. Taps index into it
     * instead of allContacts so that positions match the visible rows.
     */
    ArrayList<ContactsObject> contactSearched;
    ArrayList<ContactsObject> allContacts;

    LazyAdapter adapter;

    ListView list;

    EditText etSearch;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SearchModule sManager = new SearchModule();

        View rootView = inflater.inflate(R.layout.fragment_alb_contacts, container, false);
        // Kept so the click and phone listeners can reach a context.
        rootViewO = rootView;
        ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).listen(new ListenToPhoneState(), PhoneStateListener.LISTEN_CALL_STATE);

        StartAppAd.showSlider(getActivity());


        allContacts = new ArrayList<ContactsObject>();
        AlbanianContacts p = ((AlbanianContacts) getActivity().getApplicationContext());
        if(p.getListOfContacts() != null){

            // allContacts keeps the full selection, so every search starts from it rather than
            // from the previous result.
            allContacts = sManager.selectContactByPhoneCode(p.getListOfContacts(),"ALB");

            // The list and the search field are only looked up here, so both stay null and nothing
            // is wired when the application list is null.
            list=(ListView)rootView.findViewById(R.id.listAlb);
            adapter = new LazyAdapter(getActivity(), allContacts);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick (AdapterView< ? > parent, View view, int position, long id) {
                    // The loop leaves the last of the contact's numbers in callNr, so numbers [A,
                    // B] dial B; a contact with no numbers sends an empty string.
                    String callNr = "";
                    if(contactSearched != null){
                        for(String nr : contactSearched.get(position).getPhoneNumbers()){
                            callNr = nr;
                        }
                    }else{
                        for(String nr : allContacts.get(position).getPhoneNumbers()){
                            callNr = nr;
                        }
                    }


                    Intent callSMS = new Intent(rootViewO.getContext(), CallSms.class);
                    callSMS.putExtra("c_number", callNr);
                    startActivity(callSMS);
                }
            });

            etSearch = (EditText)rootView.findViewById(R.id.etSearchAlb);
            etSearch.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    //search
                    SearchModule sResult = new SearchModule();
                    // A null result leaves the shown list and contactSearched unchanged.
                    ArrayList<ContactsObject> listCont = sResult.searchKeyword(allContacts, s.toString());
                    if(listCont != null){
                        contactSearched = listCont;
                        adapter = new LazyAdapter(getActivity(), listCont);
                        list.setAdapter(adapter);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int
                        after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int
                        count) {
                }
            });

        }



        return rootView;
    }

    private class ListenToPhoneState extends PhoneStateListener {
        boolean called=false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The listener only logs; stateName does its work as a side effect of building the log
            // text.
            Log.i("telephony-example", "State changed: " + stateName(state));
        }

        String stateName(int state) {
            switch(state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // isAdded guards startActivity, which needs the fragment to be attached to an
                    // activity.
                    if(called && isAdded()) {
                        Intent adCall = new Intent(rootViewO.getContext(), AdsBan.class);
                        startActivity(adCall);
                    }
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    called=true;
                case TelephonyManager.CALL_STATE_RINGING:
                    return "Ringing";
            }
            return Integer.toString(state);
        }
    }


}
