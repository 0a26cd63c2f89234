/*
 * Looks up the current operator of every number belonging to VOD, AMC, EAG or PLU contacts on a
 * number-portability web page and stores the result through DatabaseHelper. verifyNumber builds
 * one lookup URL per number, sizes and shows a progress dialog, and starts DownloadWebPageTask.
 * The task clears the stored records, fetches each page in the background, and writes an operator
 * code with a "_B" suffix for each recognised operator. It posts progress back through a Handler.
 * onPostExecute then closes the progress dialog and shows either a success dialog, whose button
 * shows AllContacts, or a connection-error dialog.
 */
package com.dev.apk.ac.htmlparsing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.dev.apk.ac.R;
import com.dev.apk.ac.fragmets.AllContacts;
import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.ContactComparator;
import com.dev.apk.ac.utils.ContactsObject;
import com.dev.apk.ac.utils.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ParsePortabiliteti {

    Context context;
    ProgressDialog progressBar;
    /**
     * Counts lookups handled so far. It is written on the background thread and read by Runnables
     * on the Handler's thread.
     */
    private int progressBarStatus = 0;
    /**
     * A Handler built without a Looper uses the thread that creates this object, so the progress
     * Runnables run there; that has to be the UI thread for the dialog updates.
     */
    private Handler progressBarHandler = new Handler();
    private boolean threadSuccess =  true;



    public ParsePortabiliteti(Context cntx){
        this.context =  cntx;
    }


    public void verifyNumber(ArrayList<ContactsObject> contacts){

        String url;
        // a contact may have several numbers, so the list grows as needed
        ArrayList<String> urls = new ArrayList<String>();
        // Counts the queued URLs, so it always equals urls.size().
        int i = 0;

        for (ContactsObject contact: contacts){

            // Contacts with any other code are skipped, so none of their numbers are looked up.
            if(contact.getPhoneNumberCode().equals("VOD") || contact.getPhoneNumberCode().equals("AMC") || contact.getPhoneNumberCode().equals("EAG") || contact.getPhoneNumberCode().equals("PLU")){
                for (String number: contact.getPhoneNumbers()){
                    ContactComparator _cc = new ContactComparator();
                    // Spaces are removed first, so "069 123" reaches createNumberForAKEP as
                    // "069123".
                    number  = number.replace(" ","");
                    number = _cc.createNumberForAKEP(number);
                    url = "http://www.portabiliteti.al/getnumber.aspx?lang=sq&number=" + number;
                    urls.add(url);
                    ++i;
                }
            }

        }

        progressBar = new ProgressDialog(context);
        progressBar.setCancelable(true);
        progressBar.setMessage("Identifikimi Numrave ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        // For two contacts holding three matching numbers, i is 3 and the maximum is 4.
        progressBar.setMax(i + 1);
        // This overrides the earlier setCancelable(true), so Back cannot close the dialog while
        // lookups run.
        progressBar.setCancelable(false);

        progressBar.show();

        DownloadWebPageTask task  = new DownloadWebPageTask();
        task.execute(urls.toArray(new String[urls.size()]));



    }



    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {
            String response = "";
            progressBarStatus=0;
            try {
                DatabaseHelper _dbh = new DatabaseHelper(context);
                // Records are cleared before any lookup, so a run that fails part-way leaves only
                // the records written before the failure.
                _dbh.deleteAllMbartur();




                for (String url: urls){

                    if(url!=null){
                        Log.d("URL:::> ", url);
                    }
                    // Skips null or empty entries and a URL with no number appended.
                    if(url!=null && !url.equals("") && !url.equals("http://www.portabiliteti.al/getnumber.aspx?lang=sq&number=")){

                        Document doc = Jsoup.connect(url).get();

                        Element element = doc.getElementById("ctl00_ContentPlaceHolder1_urlOperator");
                        Element element2 = doc.getElementById("ctl00_ContentPlaceHolder1_urlOperatorInitial");

                        // Both elements must exist, but only urlOperator's text is compared. A
                        // name that matches none of the four stores nothing, and the number is
                        // still counted in the progress.
                        if(element!=null && element2!=null){
                            response =  element.text();

                            // substring(58) strips the URL prefix, leaving the phone number
                            if(response.equals("Vodafone Albania Sh.a")){
                                _dbh.createMbartur(url.substring(58), "VOD_B");
                            }
                            if(response.equals("Albanian Mobile Communications Sh.a.")){
                                _dbh.createMbartur(url.substring(58), "AMC_B");
                            }
                            if(response.equals("Eagle Mobile Sh.a.")){
                                _dbh.createMbartur(url.substring(58), "EAG_B");
                            }
                            if(response.equals("Plus Communications Sh.a.")){
                                _dbh.createMbartur(url.substring(58), "PLU_B");
                            }

                        }

                        // The Runnable reads progressBarStatus when it runs, so the bar may
                        // already show the value incremented below.
                        progressBarHandler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressBarStatus);
                            }
                        });



                        progressBarStatus++;


                    }

                }

                // Reached only when every fetch completed without an IOException.
                threadSuccess =  true;
            } catch (IOException e) {
                e.printStackTrace();
                threadSuccess =  false;
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {



                if(progressBar!=null)
                    progressBar.dismiss();

                if(threadSuccess){
                    new AlertDialog.Builder(context)
                            .setTitle("Bravo!")
                            .setMessage("Kontaktet u verifikuan me sukses...")
                            .setPositiveButton("Mbyll", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    FragmentActivity act = (FragmentActivity) context;
                                    FragmentManager fragmentAll = act.getSupportFragmentManager();
                                    // context must be a FragmentActivity whose layout has
                                    // R.id.container.
                                    fragmentAll.beginTransaction().replace(R.id.container, new AllContacts()).commit();
                                }
                            }).setIcon(R.drawable.sucess).show();

                    AlbanianContacts _ac = (AlbanianContacts) context.getApplicationContext();
                    _ac.setListOfContacts(_ac.getListOfContacts());

                }else{
                    new AlertDialog.Builder(context)
                            .setTitle("Internet?")
                            .setMessage("Kontrolloni lidhjen me Internetin! Ju nuk keni linje ose keni linje shume te ngatalte...")
                            .setPositiveButton("Mbyll", new DialogInterface.OnClickListener() {
                                // The error dialog's button only closes it, and the current screen
                                // stays in place.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setIcon(R.drawable.warning).show();
                }

        }
    }

}
