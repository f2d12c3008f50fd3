/*
 * Shows one brochure as swipeable pages in a ViewPager and reports reading activity for it.
 * onCreate reads the brochure id, coin page and brochure count from the intent extras, saves a
 * start timestamp, then fills the pager either from brochure JSON cached in the local database or
 * by requesting it through ApiHelper. Either path ends in applyBrochuresData, which stores the
 * page result and refreshes the adapter. Reading time runs from the saved timestamp to each
 * trackReadingTime call, which resets it, so every pause reports only the time since the previous
 * report.
 */
package de.evrodex.com.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.evrodex.com.R;
import de.evrodex.com.adapters.BrochuresPagerAdapter;
import de.evrodex.com.database.orm.BrochureDataOrm;
import de.evrodex.com.data.ApiHelper;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.fortune.BrochurePageFragment;
import de.evrodex.com.model.Brochures.BrochuresData;
import de.evrodex.com.model.Brochures.PageResult;
import de.evrodex.com.model.Impressions.TrackingRequest;

import java.util.Date;

public class BrochuresDetailActivity extends AppCompatActivity {


    String brochureId;
    int currentPage = 0;

    ViewPager viewPager;
    BrochuresPagerAdapter pagerAdapter;
    private PageResult pageResult = null;

    private BroadcastReceiver receiver = new BrochuresReceiver(this);
    String unusedId = null;
    private Context appContext;
    private int coinPage;
    private int numberOfBrochures;
    TrackingRequest trackingRequest = null;

    boolean coinCollected;


    /**
     * Writes the current epoch milliseconds to private shared preferences with commit, so the
     * value is stored before the method returns; trackReadingTime reads it back as the start of
     * the interval.
     */
    private void saveStartTime() {
        getSharedPreferences(getString(R.string.preferences), Context.MODE_PRIVATE).edit().putLong(getString(R.string.preference_start_time), new Date().getTime()).commit();
    }

    public int getNumberOfBrochures() {
        return numberOfBrochures;
    }

    public boolean isCoinCollected() {
        return coinCollected;
    }

    /**
     * Reports the time spent on the current page, sent one-based, then restarts the clock. If no
     * start time is stored, the default is now, so the duration is about zero. The cast binds to
     * duration before the division, so 4500 ms becomes 4 seconds.
     */
    public void trackReadingTime(){
        long startTime = getSharedPreferences(getString(R.string.preferences), Context.MODE_PRIVATE).getLong(getString(R.string.preference_start_time), new Date().getTime());

        long duration = new Date().getTime() - startTime;

        ApiHelper.trackBrochureShowDuration(getApplicationContext(), PreferenceStore.getDeviceUserId(),
                brochureId, currentPage + 1, (int) duration / 1000);

        saveStartTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brochures);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appContext = this.getApplicationContext();


        if (getIntent().hasExtra(getString(R.string.brochure_id)))
            brochureId = getIntent().getStringExtra(getString(R.string.brochure_id));

        if (getIntent().hasExtra(getString(R.string.coin_page)))
            coinPage = getIntent().getIntExtra(getString(R.string.coin_page), 0);

        if (getIntent().hasExtra(getString(R.string.numberOfBrochures)))
            numberOfBrochures = getIntent().getIntExtra(getString(R.string.numberOfBrochures), 0);


        // The start time is saved before the pager exists, so the first interval covers loading as
        // well as reading.
        saveStartTime();
        trackPageView(1);


        viewPager = (ViewPager) findViewById(R.id.brochuresViewPager);
        pagerAdapter =  new BrochuresPagerAdapter(this.getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the visible one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new BrochuresPageListener(this));

        // Integer.parseInt throws NumberFormatException if the brochure id extra was absent or not
        // numeric.
        String jsonStr = BrochureDataOrm.getBrochureData(getAppContext(), Integer.parseInt(brochureId));

        if (jsonStr != null) {
            Gson gson = new Gson();

            BrochuresData brochuresData  = gson.fromJson(jsonStr, BrochuresData.class);

            applyBrochuresData(brochuresData);

        }else {
            // No cached JSON, so the data is requested over the network and BrochuresLoadCallback
            // is handed this activity.
            ApiHelper.loadBrochuresForId(appContext, new BrochuresLoadCallback(this), brochureId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;



    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id ==  android.R.id.home){
            finish();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registers, so it only receives broadcasts while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        // Pausing closes the current reading interval and starts a new one.
        trackReadingTime();


    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,
                new IntentFilter(getString(R.string.broadcast_network_not_available)));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops decoded images that Fresco holds in memory once the activity is no longer visible.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();

    }

    public PageResult getPageResult() {
        return pageResult;
    }

    public Context getAppContext() {
        return appContext;
    }

    public int getCoinPage() {
        return coinPage;
    }

    /**
     * Does nothing once the activity is finishing. Otherwise each tracking bug string is sent on
     * its own, the page result is replaced, and the adapter is told its data changed so the pager
     * rebuilds its pages.
     */
    void applyBrochuresData(final BrochuresData brochuresData){

        if (!this.isFinishing()){


            if (brochuresData.getTrackingBugs() !=null && brochuresData.getTrackingBugs().size() >0 ) {
                for (String bug : brochuresData.getTrackingBugs()) {
                    ApiHelper.sendBugReport(getApplicationContext(), bug);
                }
            }
            pageResult = brochuresData.getPageResult();
            pagerAdapter.notifyDataSetChanged();


        }

    }

    void trackPageView(int page){
        ApiHelper.trackBrochureShow(getApplicationContext(), PreferenceStore.getDeviceUserId(),
                brochureId,1, page);
    }

    /**
     * Shows a progress snackbar, then asks the server to record the earned kick;
     * ResponseMessageCallback receives both this activity and the fragment's callback.
     */
    public void collectCoin(final BrochurePageFragment.CoinCollectCallback coinCollectCallback) {

        Snackbar.make(viewPager, "Kick wird eingesammelt...", Snackbar.LENGTH_LONG).show();
        ApiHelper.updateKickEarned(appContext, PreferenceStore.getDeviceUserId(),
                brochureId, new ResponseMessageCallback(this,coinCollectCallback));

    }
}
