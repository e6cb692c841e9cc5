/*
 * Shows one poll question and, once this device has voted on it, the vote counts for the
 * question's four options. onCreateView loads the poll with getAllData when a network is up.
 * Tapping the question opens openDialog, whose Submit button runs postPollsData with the chosen
 * option's text. Both tasks share the fragment's fields: the question and option texts, the counts
 * they parse, resultData holding the raw reply, and a single progressDialog. A successful vote
 * stores the question id and a voted flag in the MyPref preferences, and getAllData reads them to
 * decide between showing results and leaving the question open for voting.
 */
package com.prirador.clt20_2014;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PollsFragment extends Fragment {
    View rootView;
    ConnectivityManager conMgr;
    /**
     * Shared by both tasks and onDestroy; each task's onPreExecute creates a fresh dialog and
     * stores it here, and that task's onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Id of the poll last parsed by getAllData; it is sent with the vote and saved to preferences
     * after a successful one.
     */
    String questionId;
    String question;
    String optionA;
    String optionB;
    String optionC;
    String optionD;
    /**
     * Holds the text of the option picked in the dialog, not a letter; null or an empty string
     * stops Submit from posting.
     */
    String yourPoll = "";
    /**
     * Raw reply body, written on the background thread by whichever task ran last and then parsed
     * in that task's onPostExecute.
     */
    String resultData;
    SeekBar aQusSeekBar;
    SeekBar bQusSeekBar;
    SeekBar cQusSeekBar;
    SeekBar dQusSeekBar;
    TextView aCountTextView, bCountTextView, cCountTextView, dCountTextView;
    TextView optATextView, optBTextView, optCTextView, optDTextView;
    TextView quesTextView;
    RelativeLayout progressLayout;
    RelativeLayout quesLayout;
    RelativeLayout optionsLayout;
    /**
     * Vote counts are kept as the reply's strings and parsed to int only when the result bars are
     * filled.
     */
    String aCountString, bCountString, cCountString, dCountString;
    ImageView tickmarkImageView;
    ImageView arrowImageView;
    /**
     * Option labels beside the result bars, separate from the opt*TextView labels in the options
     * layout.
     */
    TextView progOptionA, progOptionB, progOptionC, progOptionD;
    TextView alertQuestionTextView;
    RadioGroup searchGroup;
    RadioButton aRadioButton, bRadioButton, cRadioButton, dRadioButton;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        getActivity().getActionBar().setTitle("Polls");
        MainActivity.actionbarTitle="Polls";
        rootView = inflater.inflate(R.layout.polls_fragment, container, false);

        quesTextView = (TextView) rootView.findViewById(R.id.poll_ques);
        progressLayout= (RelativeLayout) rootView.findViewById(R.id.polls_disp_layout);
        quesLayout= (RelativeLayout) rootView.findViewById(R.id.ques_layout);
        optionsLayout= (RelativeLayout) rootView.findViewById(R.id.options_disp_layout);
        aQusSeekBar = (SeekBar) rootView.findViewById(R.id.polls_a_seekbar);
        bQusSeekBar = (SeekBar) rootView.findViewById(R.id.polls_b_seekbar);
        cQusSeekBar = (SeekBar) rootView.findViewById(R.id.polls_c_seekbar);
        dQusSeekBar = (SeekBar) rootView.findViewById(R.id.polls_d_seekbar);
        aCountTextView = (TextView) rootView.findViewById(R.id.a_polls_count_text);
        bCountTextView = (TextView) rootView.findViewById(R.id.b_polls_count_text);
        cCountTextView = (TextView) rootView.findViewById(R.id.c_polls_count_text);
        dCountTextView = (TextView) rootView.findViewById(R.id.d_polls_count_text);
        optATextView = (TextView) rootView.findViewById(R.id.a_option_text);
        optBTextView = (TextView) rootView.findViewById(R.id.b_option_text);
        optCTextView = (TextView) rootView.findViewById(R.id.c_option_text);
        optDTextView = (TextView) rootView.findViewById(R.id.d_option_text);
        progOptionA = (TextView) rootView.findViewById(R.id.a_polls_text);
        progOptionB = (TextView) rootView.findViewById(R.id.b_polls_text);
        progOptionC = (TextView) rootView.findViewById(R.id.c_polls_text);
        progOptionD = (TextView) rootView.findViewById(R.id.d_polls_text);
        tickmarkImageView= (ImageView) rootView.findViewById(R.id.tick_mark);
        arrowImageView= (ImageView) rootView.findViewById(R.id.arrow_image);

        conMgr = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The poll loads only when the active network is both available and connected; otherwise
        // no request is made, no message is shown, and the views keep their layout defaults.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new getAllData().execute();
        }
        // The question is only clickable while no vote is recorded for it; the load and vote
        // tasks turn this off once results are shown.
        quesLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openDialog();
                    }
                });
        return rootView;
    }

    /**
     * Builds a dialog that only its buttons can close, listing the loaded question and its four
     * options as radio buttons. The chosen option's text goes into yourPoll, which Submit posts
     * through postPollsData. The radio views are inflated fresh on each call, so the fields
     * pointing at them always refer to the latest dialog.
     */
    private void openDialog() {
        ContextThemeWrapper themedContext;
        // The Holo dialog theme is used from Honeycomb (API 11) on, and plain Holo below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            themedContext = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        }
        else{
            themedContext= new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                themedContext);
        builder.setTitle("Submit Poll");
        View view=View.inflate(getActivity(),R.layout.polls_alert_dailog, null);
        builder.setView(view);
        alertQuestionTextView= (TextView) view.findViewById(R.id.question_text);
        // The question and option texts are whatever the last getAllData parsed; before any load
        // they are null.
        alertQuestionTextView.setText(question);
        searchGroup = (RadioGroup) view.findViewById(R.id.radios);
        aRadioButton= (RadioButton) view.findViewById(R.id.a_radio);
        bRadioButton= (RadioButton) view.findViewById(R.id.b_radio);
        cRadioButton= (RadioButton) view.findViewById(R.id.c_radio);
        dRadioButton= (RadioButton) view.findViewById(R.id.d_radio);
        aRadioButton.setText(optionA);
        bRadioButton.setText(optionB);
        cRadioButton.setText(optionC);
        dRadioButton.setText(optionD);
        // The selection starts as option A on every open, so Submit without touching the radios
        // votes for option A. With no poll loaded the options are null and Submit asks for one.
        yourPoll=optionA;
        searchGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                searchGroup.check(checkedId);
                // The checked id picks the option's wording, so the server receives that text as
                // option_value. An id matching none of the four leaves yourPoll unchanged.
                if (checkedId == R.id.a_radio) {
                   yourPoll=optionA;
                } else if (checkedId == R.id.b_radio) {
                    yourPoll=optionB;
                } else if (checkedId == R.id.c_radio) {
                    yourPoll=optionC;
                } else if (checkedId == R.id.d_radio) {
                    yourPoll=optionD;
                }

            }
        });
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Null comes from options that were never loaded; the empty string can only come
                // from a value set outside this listener.
                if(yourPoll==null||yourPoll.equals("")){
                    Toast.makeText(getActivity(), "Please select any option", Toast.LENGTH_SHORT).show();
                }
                else{
                conMgr = (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                // The connection is checked again at submit time; without one the dialog closes
                // and no vote is sent, with no message shown.
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    new postPollsData().execute();
                }
                }
            }});
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the choice; the next call to openDialog sets it back to option A.
                yourPoll="";
            }});
        // create alert dialog
        AlertDialog alertDialog = builder.create();
        // With both flags off, the back key and outside touches are ignored, so only Submit or
        // Cancel closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show it
        alertDialog.show();
    }

    // ***************Getting all data** ********************
    public class getAllData extends AsyncTask<String, String, String> {

        /**
         * Shows a blocking progress dialog in the shared progressDialog field; onPostExecute
         * dismisses it after parsing, whether or not parsing succeeds.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog));
            }
            else{
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Loading...");
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts the getPolls action as a URL-encoded form with fixed values for
            // team_tournament_id and team_game_id.
            HttpPost httpPost = new HttpPost(Constants.newsUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("action", "getPolls"));
            nameValuePairs.add(new BasicNameValuePair("team_tournament_id", "2"));
            nameValuePairs.add(new BasicNameValuePair("team_game_id", "1"));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                InputStream is = entity.getContent();

                // The reply goes into the resultData field rather than the return value; the task
                // returns null and onPostExecute reads the field.
                resultData = ConvertResponseToString.convertStreamToString(is);
                Log.d("hi", "Response is" + resultData);
            } catch (ClientProtocolException e) {
                // On a network failure resultData keeps whatever an earlier request left in it;
                // the error is only printed.
                System.out.println(e);

                e.printStackTrace();
            } catch (IOException e) {
                System.out.println(e);

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any JSON or number error, including a reply that is not JSON, jumps to the catch,
            // which only logs it. The views then keep what they already showed, and the dialog is
            // still dismissed.
            try {
                JSONObject rootObject = new JSONObject(resultData);
                JSONObject jsonResponseData = rootObject
                        .getJSONObject("ResponseStatus");
                String jsonResponseStatus = jsonResponseData.getString("status");
                // A status other than success leaves every view untouched.
                if (jsonResponseStatus.equals("success")) {
                    jsonResponseData = rootObject.getJSONObject("ResponseData");
                    JSONArray teamsJsonArray = jsonResponseData
                            .getJSONArray("Polls");
                    // Each entry overwrites the same fields, so with several polls the last one is
                    // shown and voted on; an empty array changes nothing.
                    for (int i = 0; i < teamsJsonArray.length(); i++) {
                        JSONObject teamsJsonObject = teamsJsonArray
                                .getJSONObject(i);
                        questionId=teamsJsonObject.getString("question_id");
                        question=teamsJsonObject.getString("question");
                        optionA=teamsJsonObject.getString("option_a");
                        optionB=teamsJsonObject.getString("option_b");
                        optionC=teamsJsonObject.getString("option_c");
                        optionD=teamsJsonObject.getString("option_d");
                        aCountString=teamsJsonObject.getString("option_a_count");
                        bCountString=teamsJsonObject.getString("option_b_count");
                        cCountString=teamsJsonObject.getString("option_c_count");
                        dCountString=teamsJsonObject.getString("option_d_count");
                        optATextView.setText(optionA);
                        optBTextView.setText(optionB);
                        optCTextView.setText(optionC);
                        optDTextView.setText(optionD);
                        SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        // Results are shown only when the saved id equals this poll's id and the
                        // voted flag is set. A poll with a new question id therefore returns the
                        // screen to voting mode.
                        String quesId = prefs.getString("ques_id", "0");
                        if(quesId.equals(questionId)&&prefs.getBoolean("is_poll", false)==true){
                            progressLayout.setVisibility(View.VISIBLE);
                            optionsLayout.setVisibility(View.GONE);
                            tickmarkImageView.setVisibility(View.VISIBLE);
                            arrowImageView.setVisibility(View.GONE);
                            // Turning clicks off stops the question from opening the vote dialog
                            // again on this screen.
                            quesLayout.setClickable(false);
                            aCountTextView.setText(aCountString);
                            bCountTextView.setText(bCountString);
                            cCountTextView.setText(cCountString);
                            dCountTextView.setText(dCountString);
                            // Each percentage is count*100 divided by the sum of all four counts,
                            // using integer division that truncates. Counts 3, 1, 0, 0 give 75,
                            // 25, 0, 0, while 1, 1, 1, 0 give 33 each and sum to 99. If every
                            // count is 0 the division throws, and the catch below ends the update
                            // at this point.
                            int aPollsPer=(Integer.parseInt(aCountString)*100)/
                                    (Integer.parseInt(aCountString)+
                                            Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                            aQusSeekBar.setProgress(aPollsPer);

                            int bPollsPer=(Integer.parseInt(bCountString)*100)/
                                    (Integer.parseInt(aCountString)+
                                            Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                            bQusSeekBar.setProgress(bPollsPer);

                            int cPollsPer=(Integer.parseInt(cCountString)*100)/
                                    (Integer.parseInt(aCountString)+
                                            Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                            cQusSeekBar.setProgress(cPollsPer);

                            int dPollsPer=(Integer.parseInt(dCountString)*100)/
                                    (Integer.parseInt(aCountString)+
                                            Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                            dQusSeekBar.setProgress(dPollsPer);
                            progOptionA.setText(optionA);
                            progOptionB.setText(optionB);
                            progOptionC.setText(optionC);
                            progOptionD.setText(optionD);
                        }
                        else{
                            // Voting mode hides both the result and option layouts, leaving only
                            // the question, which stays tappable.
                            progressLayout.setVisibility(View.GONE);
                            optionsLayout.setVisibility(View.GONE);
                            quesLayout.setClickable(true);
                        }
                        quesTextView.setText(question);
                    }
                }
            } catch (Exception e) {
                Log.d("", "Error while parsing the results!");
                System.out.println(e);

                e.printStackTrace();
            }
            super.onPostExecute(result);

            // Dismissed after the catch, so the dialog closes whether parsing succeeded or failed.
            progressDialog.dismiss();
        }

    }
    // ***************Getting all data** ********************


    // ***************Post data** ********************
    public class postPollsData extends AsyncTask<String, String, String> {

        /**
         * Uses the same blocking progress dialog as getAllData, replacing the shared field.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute() {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog));
            }
            else{
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage("Loading...");
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // A failed vote leaves no reply, rather than the poll's, to parse.
            resultData = null;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpPost httpPost = new HttpPost(Constants.newsUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // option_value carries the chosen option's wording, and question_id carries the id set
            // by the last getAllData.
            nameValuePairs.add(new BasicNameValuePair("action", "postVote"));
            nameValuePairs.add(new BasicNameValuePair("option_value", yourPoll));
            nameValuePairs.add(new BasicNameValuePair("question_id", questionId));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                InputStream is = entity.getContent();

                resultData = ConvertResponseToString.convertStreamToString(is);
                Log.d("hi", "Response is" + resultData);
            } catch (ClientProtocolException e) {
                System.out.println(e);

                e.printStackTrace();
            } catch (IOException e) {
                System.out.println(e);

                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject rootObject = new JSONObject(resultData);
                JSONObject jsonResponseData = rootObject.getJSONObject("ResponseStatus");
                String jsonResponseStatus = jsonResponseData.getString("status");
                // On success the view switches to results and the vote is recorded before the
                // counts are parsed, so a later parsing error still leaves this question marked as
                // voted.
                if (jsonResponseStatus.equals("success")) {
                    JSONObject jsonObject = rootObject.getJSONObject("ResponseData");
                    progressLayout.setVisibility(View.VISIBLE);
                    optionsLayout.setVisibility(View.GONE);
                    // The tick mark and arrow are not changed here; getAllData sets them on its
                    // next load of a voted question.
                    quesLayout.setClickable(false);
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    Editor editor = prefs.edit();
                    editor.putString("ques_id", questionId);
                    editor.putBoolean("is_poll", true);
                    // commit writes synchronously, so the id and flag are stored before any later
                    // getAllData reads them.
                    editor.commit();
                    // The message is read from ResponseStatus, because jsonResponseData still
                    // refers to that object and not to ResponseData.
                    Toast.makeText(getActivity(), jsonResponseData.getString("message"), Toast.LENGTH_SHORT).show();
                    JSONArray teamsJsonArray = jsonObject.getJSONArray("Polls");
                    // Only the counts come from this reply; the labels reuse the option texts from
                    // the last load. With several entries the last one's counts win, and an empty
                    // array leaves the counts from the last load.
                    for (int i = 0; i < teamsJsonArray.length(); i++) {
                        JSONObject teamsJsonObject = teamsJsonArray.getJSONObject(i);
                        aCountString = teamsJsonObject.getString("option_a_count");
                        bCountString = teamsJsonObject.getString("option_b_count");
                        cCountString = teamsJsonObject.getString("option_c_count");
                        dCountString = teamsJsonObject.getString("option_d_count");
                        progOptionA.setText(optionA);
                        progOptionB.setText(optionB);
                        progOptionC.setText(optionC);
                        progOptionD.setText(optionD);
                    }
                    aCountTextView.setText(aCountString);
                    bCountTextView.setText(bCountString);
                    cCountTextView.setText(cCountString);
                    dCountTextView.setText(dCountString);
                    // Uses the same truncating percentage as getAllData: counts 2, 2, 1, 0 give
                    // 200/5 = 40, 40, 100/5 = 20, and 0.
                    int aPollsPer=(Integer.parseInt(aCountString)*100)/
                            (Integer.parseInt(aCountString)+
                                    Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                    aQusSeekBar.setProgress(aPollsPer);
                    int bPollsPer=(Integer.parseInt(bCountString)*100)/
                            (Integer.parseInt(aCountString)+
                                    Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                    bQusSeekBar.setProgress(bPollsPer);

                    int cPollsPer=(Integer.parseInt(cCountString)*100)/
                            (Integer.parseInt(aCountString)+
                                    Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                    cQusSeekBar.setProgress(cPollsPer);

                    int dPollsPer=(Integer.parseInt(dCountString)*100)/
                            (Integer.parseInt(aCountString)+
                                    Integer.parseInt(bCountString)+Integer.parseInt(cCountString)+Integer.parseInt(dCountString));
                    dQusSeekBar.setProgress(dPollsPer);
                }
            } catch (Exception e) {
                Log.d("", "Error while parsing the results!");
                System.out.println(e);

                e.printStackTrace();
            }
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still running closes its dialog here, with the window it belongs to.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // ***************Post data** ********************

}
