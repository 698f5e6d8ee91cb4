/*
 * Shows a full-screen dialog that browses a list of image entries from a given start position,
 * with arrow buttons and swipes that wrap around the list. Each move sets prevPos and currentPos,
 * then updateImage rebuilds the gesture view on the UI thread and counts the move. From the fifth
 * counted move on, a preloaded interstitial is shown if ready, and the counter resets when it
 * closes. Share, save and wallpaper share one isButtonClicked flag that blocks repeat taps until a
 * delayed CLICK message reaches handleMessage. The context must be an Activity, because
 * updateImage casts it to run on its UI thread.
 */
package com.calvilio.learnenglish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Entity;
import com.custom.api.INotificationListener;
import com.custom.api.Utils;
import com.custom.api.Wallpaper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.polites.android.GestureImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageViewer implements android.os.Handler.Callback {

    private Context context = null;
    private View view = null;
    private Dialog viewerDialog = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Built in the constructor with this object as callback, so it posts to the constructing
     * thread's looper and sends every message to handleMessage.
     */
    public Handler BtnHandler = null;
    private GestureImageView mainImage = null;
    private TextView imageName = null;
    private Button leftBtn = null;
    private Button rightBtn = null;
    private Button shareBtn = null;
    private Button wallpaperBtn = null;
    private Button saveBtn = null;
    private RelativeLayout mainLayout = null;
    private RelativeLayout navigationLayout = null;
    private RelativeLayout imageNameLayout = null;
    /**
     * Set by the share, save and wallpaper listeners and cleared only by a CLICK message, so taps
     * on any of those buttons are ignored for about 1.5 seconds after one fires.
     */
    private boolean isButtonClicked = false;

    private ArrayList<Entity> entities = null;
    /**
     * Message codes for handleMessage.
     */
    private static final int CLICK = 0;
    protected static final int CLOSE = 1;
    protected static final int PROGRESS = 2;

    /**
     * Index into entities of the image on screen.
     */
    private int currentPos = 0;
    /**
     * Starts at -1 so the first updateImage never equals currentPos and always loads an image.
     */
    private int prevPos = -1;
    private String appName;

    private InterstitialAd mInterstitialAd;
    private static final int MAX_NUM_OF_SWAPS = 5;
    /**
     * Static, so the count is shared by every viewer, but each constructor resets it to 0.
     */
    private static int numOfSwaps = 0;
    private AdView adView;

    /**
     * pos must be a valid index into entityList, since show calls updateImage, which reads
     * entities.get(currentPos).
     */
    public ImageViewer(Context context, ArrayList<Entity> entityList, int pos) {
        numOfSwaps = 0;
        this.context = context;
        entities = entityList;
        currentPos = pos;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.image_scale_dialog, null);
        view.setEnabled(false);
        mainImage = (GestureImageView) view.findViewById(R.id.scaleImage);
        leftBtn = (Button) view.findViewById(R.id.leftArrow);
        rightBtn = (Button) view.findViewById(R.id.rightArrow);
        shareBtn = (Button) view.findViewById(R.id.shareButton);
        wallpaperBtn = (Button) view.findViewById(R.id.setAsWall);
        saveBtn = (Button) view.findViewById(R.id.saveImageButn);
        imageName = (TextView) view.findViewById(R.id.imageName);
        mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        imageNameLayout = (RelativeLayout) view.findViewById(R.id.imageNameLayout);
        navigationLayout = (RelativeLayout) view.findViewById(R.id.navigationLayout);

        leftBtn.setOnClickListener(leftListener);
        rightBtn.setOnClickListener(rightListener);
        shareBtn.setOnClickListener(shareListener);
        wallpaperBtn.setOnClickListener(setWallpaperListener);
        saveBtn.setOnClickListener(saveListener);

        // Must exist before any button is tapped, because every listener that calls EnableClick
        // sends through it.
        BtnHandler = new Handler(this);

        appName = context.getResources().getString(R.string.app_name);

        // Create the adView.
        adView = new AdView(this.context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.adImageLayout);
        relativeLayout.addView(adView);
        relativeLayout.bringToFront();

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        // Loaded here so the ad may be ready by the time the swap count reaches MAX_NUM_OF_SWAPS.
        interstitialAds();
    }

    private void interstitialAds() {
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequestBuilder.build());

    }

    /**
     * Posts to the main looper so this can be called from any thread; the dialog is built and
     * shown there.
     */
    public void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            public void run() {

                viewerDialog = new Dialog(context,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                viewerDialog.setContentView(view);
                // Loads the starting image before the dialog appears; this counts as the first
                // swap.
                updateImage();
                viewerDialog.show();
                viewerDialog.setOnDismissListener(onDismiss);
            }
        });
    }

    /**
     * Cancels and drops the dialog so a second call skips it; the banner is destroyed on every
     * call.
     */
    public void closeDialog() {
        if (viewerDialog != null) {
            viewerDialog.cancel();
            viewerDialog = null;
        }
        if (adView != null) {
            adView.destroy();
        }
    }


    DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    private View.OnClickListener leftListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            moveBack();
        }
    };

    private View.OnClickListener rightListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            moveForward();
        }
    };

    private View.OnClickListener setWallpaperListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Entering here blocks share and save too until the CLICK message clears the flag.
            if (!isButtonClicked) {
                isButtonClicked = true;
                Utils.ShowLoading(true);
                // Saving and starting the wallpaper screen run off the UI thread.
                Thread thread = new Thread(new Runnable() {

                    public void run() {
                        // Scheduled first, so the flag clears 1.5 seconds later whatever happens
                        // below.
                        EnableClick();
                        Intent intent;
                        // The drawable is a BitmapDrawable because updateImage sets it with
                        // setImageBitmap.
                        if (mainImage.getDrawable() != null) {

                            Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                            // Saves under the name in imageName's tag, which updateImage sets to
                            // the file name without its last four characters.
                            Utils.saveBitmapToLocation(context, bMap,
                                    (String) imageName.getTag(), true,
                                    R.string.app_name);

                            String folderName = context.getString(R.string.app_name);
                            // Rebuilds the path as external storage, then the app-name folder,
                            // then tag plus Constants.PNG, and passes that file to Wallpaper as
                            // "ffolder".
                            String path = Environment.getExternalStorageDirectory().toString() + Constants.SLASH + folderName + Constants.SLASH;
                            File file = new File(path, (String) imageName.getTag() + Constants.PNG);
                            intent = new Intent(context, Wallpaper.class);
                            intent.putExtra("ffolder", file);
                            context.startActivity(intent);
                        }
                    }
                });
                thread.start();
            }
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isButtonClicked) {
                isButtonClicked = true;
                // Sharing sends the bitmap on screen directly, with no save step and no background
                // thread.
                EnableClick();
                if (mainImage.getDrawable() != null) {
                    Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                    // Shared under the app name string.
                    Utils.ShareImage(bMap, context, R.string.app_name);
                }
            }
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isButtonClicked) {
                EnableClick();
                isButtonClicked = true;
                Utils.ShowLoading(true);
                Thread thread = new Thread(new Runnable() {

                    public void run() {
                        if (mainImage.getDrawable() != null) {
                            Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                            // Same save as the wallpaper path, but with the flag false and no
                            // follow-up activity.
                            Utils.saveBitmapToLocation(context, bMap,
                                    (String) imageName.getTag(), false,
                                    R.string.app_name);
                        }
                    }
                });
                thread.start();
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // CLICK re-enables the buttons, PROGRESS shows the loading indicator, CLOSE closes the
        // dialog and banner.
        switch (msg.what) {
            case CLICK:
                isButtonClicked = false;
                break;
            case PROGRESS:
                Utils.ShowLoading(true);
                break;
            case CLOSE:
                closeDialog();
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this one.
        return false;
    }

    /**
     * Wraps from the first entry to the last: with four entries, 0 goes to -1 and then to 3.
     */
    private void moveBack() {
        try {
            prevPos = currentPos;
            currentPos--;
            if (currentPos < 0) {
                currentPos = entities.size() - 1;
            }
        } catch (Exception e) {
            currentPos = 0;
        }
        updateImage();
    }

    /**
     * Wraps from the last entry to the first: with four entries, 3 goes to 4, which exceeds 3, so
     * it becomes 0.
     */
    private void moveForward() {
        try {
            prevPos = currentPos;
            currentPos++;
            if (currentPos > entities.size() - 1) {
                currentPos = 0;
            }
        } catch (Exception e) {
            currentPos = 0;
        }

        updateImage();
    }

    /**
     * Passed to each new GestureImageView so swipes drive the same navigation as the arrows.
     */
    private INotificationListener notf = new INotificationListener() {

        @Override
        public void onSuccess(int direction) {

            // 0: swipe left, 1: swipe right
            switch (direction) {
                // A left swipe advances like the right arrow, a right swipe goes back; other codes
                // are ignored.
                case 0:
                    Log.e("SWIIPEEE", "Leftt");
                    moveForward();
                    break;
                case 1:
                    Log.e("SWIIPEEE", "RIGHt");
                    moveBack();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Swaps the image on the UI thread and counts the call, even when the position did not change.
     */
    private void updateImage() {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With a single entry, moving forward or back wraps to the same index, so the
                // image is kept and only its change flag is reset.
                if (prevPos == currentPos) {
                    mainImage.getGestureImageViewTouchListener().setIschanged(false);
                } else {
                    Entity entity = entities.get(currentPos);

                    // Recycles the old bitmap before dropping its view, freeing its memory at
                    // once; the check avoids recycling twice.
                    if (mainImage.getDrawable() != null) {
                        Bitmap bMap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                        if (bMap != null && !bMap.isRecycled()) {
                            bMap.recycle();
                        }
                    }

                    mainImage.invalidate();
                    // The gesture view is replaced rather than reused, so each image starts with
                    // fresh zoom and pan state.
                    mainLayout.removeView(mainImage);
                    mainImage = null;
                    mainImage = new GestureImageView(context);
                    mainImage.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    // The new view needs the listener again or swipes would stop working after the
                    // first change.
                    mainImage.setNotificationListener(notf);
                    mainLayout.addView(mainImage);
                    // Keeps the arrow buttons drawn above the newly added image.
                    navigationLayout.bringToFront();
                    mainImage.setImageBitmap(Utils.getBitmap(entity.getfPath()));// load and set image for the imageview
                    // Drops the last four characters of the file name; for "cat.jpg" that leaves
                    // "cat".
                    String tex = entity.getfName().subSequence(0, entity.getfName().length() - 4).toString();
                    // The tag keeps the name before the markers are stripped, so saves and the
                    // wallpaper path use it.
                    imageName.setTag(tex);
                    // The shown caption removes the three NEW markers, prefixes the parent path
                    // and swaps MAIN_FOLDER for the app name.
                    tex = tex.replace(Constants.NEW_TEXT, Constants.EMPTY_STRING);
                    tex = tex.replace(Constants.NEW_UPPER_TEXT, Constants.EMPTY_STRING);
                    tex = tex.replace(Constants.NEW_CAMEL_TEXT, Constants.EMPTY_STRING);
                    tex = entity.getfParentPath() + Constants.SLASH + tex;
                    tex = tex.replace(Constants.MAIN_FOLDER, appName);
                    imageName.setText(tex);
                    imageNameLayout.bringToFront();

                }

            }
        });
        // Opening the viewer counts as one, so four more moves reach the limit of five.
        numOfSwaps++;
        // Once at five, every later call schedules another attempt until an ad closes and resets
        // the count.
        if (numOfSwaps >= MAX_NUM_OF_SWAPS) {
            // Runs on the calling thread's looper after 500 ms, so the new image is drawn first.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Nothing is shown and the count is kept when no ad is ready, so the next move
                    // tries again.
                    if (!mInterstitialAd.isLoaded()) {
                        return;
                    }
                    // cover the current image with a loading placeholder
                    // while the interstitial is shown
                    final ImageView loadingCover = new ImageView(context);
                    // Fills the image area and stretches the loading picture to fit, with the
                    // arrows still brought above it.
                    loadingCover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                    loadingCover.setScaleType(ImageView.ScaleType.FIT_XY);
                    mainLayout.addView(loadingCover);
                    navigationLayout.bringToFront();
                    loadingCover.setImageResource(R.drawable.loading);

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // Set after each show; on close it resets the shared count, hides this cover
                    // and loads the next ad.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            numOfSwaps = 0;
                            loadingCover.setVisibility(View.GONE);
                            // Load the interstitial ad.
                            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                            mInterstitialAd.loadAd(adRequestBuilder.build());
                        }
                    });

                }
            }, 500);
        }
    }

    /**
     * Queues a CLICK message that clears isButtonClicked after 1.5 seconds; safe to call from the
     * worker threads as the Handler is bound to its own looper.
     */
    private void EnableClick() {
        Message msg = new Message();
        msg.what = CLICK;
        BtnHandler.sendMessageDelayed(msg, 1500);
    }

    /**
     * Queues a PROGRESS message that shows the loading indicator after 10 ms.
     */
    private void ShowProgress() {
        Message msg = new Message();
        msg.what = PROGRESS;
        BtnHandler.sendMessageDelayed(msg, 10);
    }
}
