/*
 * Sends an email address and a contact count to an offers page in the background, then reports the
 * result in a dialog. sendRequest builds one query URL and hands it to DownloadWebPageTask. The
 * task's doInBackground fetches and parses the page and sets threadSuccess. onPostExecute reads
 * threadSuccess on the UI thread to choose a success or an error dialog, and both dialogs finish
 * the Activity.
 */
package com.dev.apk.ac.htmlparsing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.dev.apk.ac.R;
import com.dev.apk.ac.utils.AlbanianContacts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ParseOffer {

    Context context;

    /**
     * Written on the background thread and read in onPostExecute; every path through
     * doInBackground overwrites the initial true.
     */
    boolean threadSuccess =  true;




    public ParseOffer (Context cnt){
        this.context =  cnt;
    }

    public void sendRequest(String email,  int contactsNr){


        // encodeParam escapes the email for a query string, so "a+b@x" becomes "a%2Bb%40x". A null
        // email becomes the text "null". The int count is appended as plain digits.
        String url = "http://offers.example/android/apps/ac/index.php?email="+encodeParam(String.valueOf(email))+"&contacts="+contactsNr;

        String[] urls =  new String[1];
        urls[0]=url;

        DownloadWebPageTask task  = new DownloadWebPageTask();
        task.execute(urls);

    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }


    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String response = "";

            try {
                // With several URLs, response and threadSuccess reflect only the last one.
                for (String url: urls){

                    if(url!=null){
                        Log.d("URL:::> ", url);
                    }
                    if(url!=null && !url.equals("") && !url.equals("http://offers.example/android/apps/ac/index.php?email=&contacts=")){

                        Document doc = Jsoup.connect(url).get();

                        Element element = doc.getElementById("message");

                        if(element!=null){

                            response =  element.text();
                            // Success needs the text of the "message" element to be exactly
                            // "true"; any other text, or no such element, counts as failure.
                            if(response.equals("true"))
                                threadSuccess = true;
                            else
                                threadSuccess = false;
                        }
                        else{
                            threadSuccess = false;
                        }
                    }else{
                        threadSuccess = false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                threadSuccess = false;
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {

                if(threadSuccess){
                    new AlertDialog.Builder(context)
                            .setTitle("Bravo!")
                            .setMessage("Ju aplikuat me sukses...")
                            .setPositiveButton("Mbyll", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both dialogs finish the Activity when closed, so context
                                    // must be an Activity.
                                    Activity act = (Activity) context;
                                    act.finish();
                                }
                            }).setIcon(R.drawable.sucess).show();

                    AlbanianContacts _ac = (AlbanianContacts) context.getApplicationContext();
                    // Stores the application's current contact list back into it through its
                    // setter.
                    _ac.setListOfContacts(_ac.getListOfContacts());

                }else{
                    new AlertDialog.Builder(context)
                            .setTitle("Gabim?")
                            .setMessage("Ndodhi gabim me kerkesen! Riprovoni me vone.")
                            .setPositiveButton("Mbyll", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Activity act = (Activity) context;
                                    act.finish();
                                }
                            }).setIcon(R.drawable.warning).show();
                }

        }
    }
}
