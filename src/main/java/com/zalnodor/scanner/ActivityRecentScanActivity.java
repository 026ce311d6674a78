/*
 * Shows a supplier's verified transactions between two chosen dates. initViews binds the views,
 * sets a default range from yesterday to today and runs the first search. The two date pickers
 * rewrite the shared fromDate, toDate and minimumToDate fields. Each search reads the current
 * fromDate and toDate, posts them as JSON through ThreadGetResponsePost and hands the reply to a
 * new HandlerRecentTransaction, which fills the list or shows the empty message. The date fields
 * are set in initViews before the first loadRecentTransaction call, which reads them.
 */
package com.zalnodor.scanner;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnodor.scanner.adapters.AdapterRecentAct;
import com.zalnodor.scanner.fonts.Fonts;
import com.zalnodor.scanner.prefreancess.Pref;
import com.zalnodor.scanner.setters.CommonPayload;
import com.zalnodor.scanner.setters.Payload;
import com.zalnodor.scanner.setters.SetterRecentActivity;
import com.zalnodor.scanner.threads.ThreadGetResponsePost;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityRecentScanActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txtFromDate, txtToDate,txtTansaction;
    /**
     * Dates in the English dd/MMM/yyyy form that are sent to the server; the labels on screen hold
     * the numeric form of the same days.
     */
    private String fromDate,toDate;
    private ListView listView;
    /**
     * Earliest day the to-date picker allows: today at start, then the day after whichever
     * from-date was picked last.
     */
    private Date minimumToDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_activities);
        initViews();

    }

    private void initViews(){

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        txtTansaction = findViewById(R.id.txtTansaction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recent Transactions");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Fonts.getInstance().setTextViewFont(txtTansaction,3);
        Fonts.getInstance().setTextViewFont(txtFromDate,2);
        Fonts.getInstance().setTextViewFont(txtToDate,2);
        TextView txtLabelFromDate = findViewById(R.id.txtLabelFromDate);
        TextView txtLabelToDate = findViewById(R.id.txtLabelToDate);
        Fonts.getInstance().setTextViewFont(txtLabelFromDate,3);
        Fonts.getInstance().setTextViewFont(txtLabelToDate,3);

        listView = findViewById(R.id.listViewRecentActivities);

        findViewById(R.id.linLayFromDate).setOnClickListener(this);
        findViewById(R.id.linLayToDate).setOnClickListener(this);
        findViewById(R.id.linLaySearch).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);

        // Default range: from one day ago until today
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves the whole date back by one day, so on the first of a month
        // the from-date rolls back to the last day of the previous month.
        calendar.add(Calendar.DAY_OF_WEEK,-1);

        // The label shows numeric months, while fromDate/toDate, which go to the server, use the
        // English short month name whatever the device's locale. The two must stay in step
        // whenever either is changed.
        SimpleDateFormat labelDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
        fromDate = serverDateFormat.format(calendar.getTime());
        txtFromDate.setText(labelDateFormat.format(calendar.getTime()));

        calendar = Calendar.getInstance();
        // Today becomes the to-picker's lower bound until a from-date is picked, which replaces
        // it.
        minimumToDate = calendar.getTime();
        toDate = serverDateFormat.format(calendar.getTime());
        txtToDate.setText(labelDateFormat.format(calendar.getTime()));
        // Runs the first search at once with the default range; later searches only happen when a
        // search view is tapped.
        loadRecentTransaction();

    }

    @Override
    public void onClick(View v) {
        // The search row and the search button both run the same query with whatever dates are
        // held at that moment.
        switch (v.getId()){
            case R.id.linLayFromDate:
                selectFromDate();
                break;
            case R.id.linLayToDate:
                selectToDate();
                break;
            case R.id.linLaySearch:
                loadRecentTransaction();
                break;
            case R.id.btnSearch:
                loadRecentTransaction();
                break;
        }
    }

    /**
     * Opens a picker preselected on tomorrow; a choice replaces only toDate and its label and
     * leaves the from-date as it is.
     */
    private void selectToDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_WEEK,1);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                // set keeps the current time of day and takes the same zero-based month that
                // Calendar.MONTH supplied for the picker's initial value.
                calendar.set(year,monthOfYear,dayOfMonth);
                SimpleDateFormat labelDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

                String date = labelDateFormat.format(calendar.getTimeInMillis());
                txtToDate.setText(date);
                toDate = serverDateFormat.format(calendar.getTimeInMillis());

            }
        }, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DATE));

        datePickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        datePickerDialog.show(getFragmentManager(), "Datepicker");

        // Set minimum date
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(minimumToDate);
        if (minimumToDate != null)

            datePickerDialog.setMinDate(calendar1);
    }

    /**
     * Opens a picker preselected on today. A choice sets fromDate, resets the to-date to the
     * following day and makes that day the to-picker's minimum, so picking the 10th of a month
     * moves the to-date to the 11th and keeps the range at least one day long.
     */
    private void selectFromDate(){

        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(year,monthOfYear,dayOfMonth);
                SimpleDateFormat labelDateFormat = new SimpleDateFormat("dd/MM/yyyy");

                SimpleDateFormat serverDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);

                String date = labelDateFormat.format(calendar.getTimeInMillis());
                txtFromDate.setText(date);
                fromDate = serverDateFormat.format(calendar.getTimeInMillis());
                // Adds one day to the picked date, rolling over month and year, before it becomes
                // both the new minimum and the new to-date.
                calendar.add(Calendar.DAY_OF_WEEK,1);
                minimumToDate = calendar.getTime();
                txtToDate.setText(labelDateFormat.format(minimumToDate));
                toDate = serverDateFormat.format(minimumToDate);
            }
        }, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DATE));

        datePickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        datePickerDialog.show(getFragmentManager(), "Datepicker");
    }

    /**
     * Builds the request from the supplier id stored in Pref, a verified flag of 1 and the held
     * date strings. It wraps that with the API name and the token string resource, then posts the
     * JSON to the recent-transaction URL. The reply arrives on the HandlerRecentTransaction
     * created for this call.
     */
    public void loadRecentTransaction(){

        Pref pref = Pref.getInstance(this);
        Payload load = new Payload();
        load.setSupplierId(""+pref.getUserSupplierId());
        load.setIsVerified(1);
        load.setBookingDateFrom(fromDate);
        load.setBookingDateTo(toDate);

        CommonPayload payload = new CommonPayload();
        payload.setApiname("GetSuppilerHistory");
        payload.setToken(getResources().getString(R.string.Token));
        payload.setPayload(load);

        Gson gson = new Gson();
        String json = gson.toJson(payload);
        Log.d("test","payload:"+json);

        new ThreadGetResponsePost(this,new HandlerRecentTransaction(),getResources().getString(R.string.urlRecentTransaction),json,true).execute();


    }

    /**
     * Receives the raw reply body as msg.obj and switches the screen between the list and the
     * empty message.
     */
    public class HandlerRecentTransaction extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String response = (String)msg.obj;
            Log.d("test","response:"+response);
            // The literal body "null" followed by a newline, or no body when the request failed,
            // means no data, so the list is hidden and the empty message shown.
            if (response != null && !(response.equals("null\n"))) {
                Gson gson = new Gson();
                // The body is read as a JSON array of entries, and Arrays.asList wraps that array
                // as a fixed-size list.
                SetterRecentActivity[] array = gson.fromJson(response, SetterRecentActivity[].class);
                List<SetterRecentActivity> list = Arrays.asList(array);
                // The list is shown before its size is checked, so an empty array shows the empty
                // message while the empty list stays visible.
                txtTansaction.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (list != null){

                    if (list.size() == 0){
                        txtTansaction.setVisibility(View.VISIBLE);
                    }
                    AdapterRecentAct adapterRecentAct = new AdapterRecentAct(ActivityRecentScanActivity.this,list);
                    listView.setAdapter(adapterRecentAct);
                }
            } else {
                txtTansaction.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }


}
