package com.calvilio.learnenglish;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

/**
 * Lists one asset folder. Choosing a subfolder passes its path and name to Utils.showNextList with
 * this same class, so nesting depth follows the folder depth.
 */
public class CategoryActivity extends ListActivity {


    /**
     * Passed to every Utils.listAssetFolders call here. It is public and non-final, so any change
     * applies to all later listings.
     */
    public static String IMAGE_PREFIX = "Page ";
    ArrayList<Entity> itemsList = null;
    TextView content;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cat_activity_layout);

        // Create the adView.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adCatActLayout);
        relativeLayout.addView(adView);
        // Raised so the banner container draws above the list siblings it overlaps.
        relativeLayout.bringToFront();

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        TextView textView = (TextView) findViewById(R.id.output);
        // Figure out if we were started from another activity
        String c_folder = null;
        String c_folder_name = null;
        Bundle bundle = this.getIntent().getExtras();

        // No extras means the root listing, Constants.MAIN_FOLDER, titled with the app name.
        if (bundle == null)
        { // no extras set, we were started from the app launcher
            itemsList = Utils.listAssetFolders(Constants.MAIN_FOLDER,this, IMAGE_PREFIX);
            textView.setText(getString(R.string.app_name));

        }
        else
        { // we were started from somewhere else
            // get current folder from where we were started
            c_folder  = bundle.getString(Constants.CURRENT_FOLDER);

            c_folder_name = bundle.getString(Constants.CURRENT_FOLDER_NAME);

            // Without a folder name the title is the app name. Otherwise the title is the folder
            // path with the root folder part shown as the app name.
            if(c_folder_name == null){
                c_folder_name = getString(R.string.app_name);
                textView.setText(c_folder_name);
            }else
                textView.setText(c_folder.replace(Constants.MAIN_FOLDER, getString(R.string.app_name)));
            itemsList = Utils.listAssetFolders(c_folder, this, IMAGE_PREFIX);
        }

        /*
         * Show the entries of the current asset folder as a list.
         */
        RowListAdapter adapter = new RowListAdapter(itemsList,getApplicationContext());
        setListAdapter(adapter);

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The entry comes from the row's tag, while position indexes itemsList for the viewer.
        // Both must refer to the same entry.
        Entity item = (Entity)v.getTag();


        if (Utils.isDirectory(item.getfName()))
        {
            // open a new list for the selected folder
            Bundle bundle = new Bundle();
            bundle.putString(Constants.CURRENT_FOLDER, item.getfPath());
            bundle.putString(Constants.CURRENT_FOLDER_NAME, item.getfName());
            Utils.showNextList(this, bundle, CategoryActivity.class);
        }else
        {
            // we have to show dialog that will display image.
            ImageViewer imageScaleDialog = new ImageViewer(this, itemsList, position);
            imageScaleDialog.show();
        }

        Log.d("", "");

    }

    /**
     * Controller reads the static Utils.context. Restart, start and resume each point it back at
     * this activity, so those calls act on the visible screen.
     */
    protected void onRestart() {
        Utils.context = this;
        super.onRestart();
    }

    protected void onResume() {
        Utils.context = this;

        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    protected void onStart() {
        Utils.context = this;
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is paused before the activity pauses and resumed after it resumes, keeping ad
     * refresh tied to visibility.
     */
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    protected void onStop() {
        // Pairs with reportActivityStart in onStart. Both are needed for analytics to time the
        // screen.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
     }
}
