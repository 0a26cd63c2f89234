/*
 * Asks a server whether the stored email has the personalised version and unlocks the
 * number-verification button only when it does. With no connection it just warns. Otherwise it
 * shows a spinner, then either sends the user to Offer when no email is stored or starts
 * DownloadInfo. DownloadInfo fetches a page off the main thread and returns the text of its
 * message element. onPostExecute turns that answer into the button state, the label text or
 * another screen, and dismisses the spinner.
 */
package com.dev.apk.ac.fragmets;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dev.apk.ac.Offer;
import com.dev.apk.ac.OfferA;
import com.dev.apk.ac.R;
import com.dev.apk.ac.htmlparsing.ParsePortabiliteti;
import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.InternetConnectionHelper;
import com.dev.apk.ac.utils.OfferProcessor;
import com.startapp.android.publish.StartAppAd;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class AkepFragment extends Fragment{

    /**
     * Read from OfferProcessor in onCreateView and placed into the query by getInfoFromServer.
     */
    String email;
    Button updateBtn;
    TextView txtVers;
    private ProgressDialog progress;



    View viewM;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_akep, container, false);

        viewM = rootView;

        StartAppAd.showSlider(getActivity());


        txtVers = (TextView) rootView.findViewById(R.id.txtVers);
        updateBtn = (Button) rootView.findViewById(R.id.btnMbartur);
        // Disabled until the server answers "1"; the click handler attached below cannot fire
        // before then.
        updateBtn.setEnabled(false);
        InternetConnectionHelper ich = new InternetConnectionHelper(viewM.getContext());
        if(!ich.isConnectingToInternet()){

            new AlertDialog.Builder(viewM.getContext())
                    .setTitle("Internet?")
                    .setMessage("Mesa duket nuk jeni te lidhur me Internet!")
                    .setPositiveButton("Mbyll", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }

                    })
                    .setIcon(R.drawable.warning)
                    .show();
        }else{

            progress = new ProgressDialog(rootView.getContext());
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCancelable(false);
            progress.show();
            progress.setMessage("Verifikim...");
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParsePortabiliteti pPort = new ParsePortabiliteti(viewM.getContext());
                    AlbanianContacts p = ((AlbanianContacts) viewM.getContext().getApplicationContext());
                    // Verification uses the contact list held by the application object, which is
                    // null if loading found nothing.
                    pPort.verifyNumber(p.getListOfContacts());
                }
            });
            email = OfferProcessor.getEmail(rootView.getContext());

            if(email == null || email.equals("")){
                Intent adCall = new Intent(rootView.getContext(),Offer.class);
                startActivity(adCall);
                // No server call is made on this path, so the button stays disabled.
                progress.dismiss();
            }else{
                getInfoFromServer();
            }

        }



        return rootView;
    }


    public void getInfoFromServer(){
        String encodedEmail = email;
        if(email != null){
            try {
                encodedEmail = URLEncoder.encode(email, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url = "http://apps.example/android/apps/ac/main.php?email="+encodedEmail;

        // Network access must not run on the main thread, so the request goes through the
        // AsyncTask.
        String[] urls = {url};
        DownloadInfo dInfo = new DownloadInfo();
        dInfo.execute(urls);
    }

    private class DownloadInfo extends AsyncTask<String, Void, String> {

        /**
         * Only one URL is passed; with several, the answer of the last one would win. A missing
         * message element, a null or empty URL, or an I/O error gives null, which onPostExecute
         * reports as a communication error.
         */
        protected String doInBackground(String... urls) {
            String response="";
            try {
                for (String url : urls) {
                    if(url != null && !url.equals("") && !url.equals("http://apps.example/android/apps/ac/index.php?email=&contacts=")){

                        // Downloads and parses the page, throwing IOException on network or HTTP
                        // errors.
                        Document doc = Jsoup.connect(url).get();

                        // the server answer is the text of the element with id "message"
                        Element message = doc.getElementById("message");
                        if(message != null){
                            response = message.text();
                        }else{
                            response = null;
                        }
                    }else{
                        response = null;
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        /**
         * Runs on the main thread. "1" unlocks the button and labels the version as personalised;
         * "0" opens OfferA and keeps the button locked; any other text opens Offer; null shows the
         * error text.
         */
        protected void onPostExecute(String result) {
            if(result != null){
                if(result.equals("1")){
                    updateBtn.setEnabled(true);
                    txtVers.setText("Versioni i Personalizuar!");
                    if(progress != null)
                        progress.dismiss();
                }else if(result.equals("0")){
                    Intent adCall = new Intent(viewM.getContext(), OfferA.class);
                    startActivity(adCall);
                    updateBtn.setEnabled(false);
                    if(progress != null)
                        progress.dismiss();
                }else{
                    Intent adCall = new Intent(viewM.getContext(), Offer.class);
                    startActivity(adCall);
                    progress.dismiss();
                }
            }else{
                txtVers.setText("Gabim komunikimi! Provo me vone!");
                updateBtn.setEnabled(false);
                if(progress != null)
                    progress.dismiss();
            }
        }
    }

}
