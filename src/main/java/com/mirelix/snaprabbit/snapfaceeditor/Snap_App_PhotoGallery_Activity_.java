/*
 * Shows the pictures saved under the editor's folder in external Pictures storage as a grid of
 * thumbnails. Tapping a thumbnail opens the share screen for that file. onCreate shows a progress
 * dialog and starts a background thread that builds the adapter and calls loadPictures. Dismissing
 * the dialog attaches the adapter, so the grid appears only after loading. loadPictures fills
 * pictureFiles, imageCount and bitmaps in the same order, and the adapter reads all three by
 * position.
 */
package com.mirelix.snaprabbit.snapfaceeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.effects.shine.ShineAnimator;
import com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_.AppConfig;
import com.mirelix.snaprabbit.snapfaceeditor.ads.AdManager;
import com.mirelix.snaprabbit.snapfaceeditor.config.EditorConfig;
import com.mirelix.snaprabbit.snapfaceeditor.utils.BitmapLoader;

import java.io.File;
import java.util.ArrayList;

public class Snap_App_PhotoGallery_Activity_ extends Activity {
    Context context;
    /**
     * Stays 0 when the folder is missing; it is also the adapter's item count, so the grid is then
     * empty.
     */
    int imageCount = 0;
    /**
     * Static and overwritten by every getView call, so it holds the position of the most recently
     * built cell, not the tapped one.
     */
    static int selectedIndex;
    GridView gridView;
    Bitmap bitmap;
    TextView noImageText;
    RelativeLayout textLayout;
    /**
     * Static and read by each tile's click listener to find the file for its position.
     */
    static File[] pictureFiles;
    ArrayList<String> picturePaths = new ArrayList<String>();
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    ImageAdapter adapter;
    TextView savedPicturesLabel;

    public static Typeface loadTypeface(Context context, String typefaceName) {
        return Typeface.createFromAsset(context.getAssets(), typefaceName);
    }

    /**
     * Lists are appended to and never cleared, so they stay aligned with pictureFiles only because
     * this runs once per activity instance.
     */
    public void loadPictures() {
        File pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + EditorConfig.pictureFolderName);

        if (pictureDir.isDirectory()) {
            pictureFiles = pictureDir.listFiles();
            imageCount = pictureFiles.length;

            for (int i = 0; i < pictureFiles.length; i++) {
                picturePaths.add(pictureFiles[i].getAbsolutePath());

                // Decoded at thumbnail size, a third of the save screen's 720: a 4000x3000 photo
                // decodes at 500x375. A file that cannot be decoded adds a null entry, which keeps
                // the indexes aligned.
                bitmap = BitmapLoader.loadBitmap(this, new int[]{240, 240}, pictureFiles[i].getAbsolutePath());
                bitmaps.add(bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The window flag and the no-title feature are set before setContentView, since
        // requestWindowFeature cannot be called after content is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snap_app_activity_photogallery_);
        AdManager.showBanner(this);

        RelativeLayout headingLayout = (RelativeLayout) findViewById(R.id.rel_heading);
        new ShineAnimator().setDrawable(R.drawable.trans).setTarget(headingLayout).setDuration(4000).start();

        noImageText = (TextView) findViewById(R.id.no_image);
        savedPicturesLabel = (TextView) findViewById(R.id.SavedPictures);
        textLayout = (RelativeLayout) findViewById(R.id.rel_text);
        noImageText.setTypeface(loadTypeface(Snap_App_PhotoGallery_Activity_.this, "Daiichi.ttf"), Typeface.BOLD);
        savedPicturesLabel.setTypeface(loadTypeface(Snap_App_PhotoGallery_Activity_.this, "Daiichi.ttf"), Typeface.BOLD);

        // Not cancellable, so the user waits until the loading thread dismisses it.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(Snap_App_PhotoGallery_Activity_.this, "", getString(R.string.snap_wait_), true);
        ringProgressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    context = Snap_App_PhotoGallery_Activity_.this;
                    gridView = (GridView) findViewById(R.id.gridView);
                    adapter = new ImageAdapter(context);
                    loadPictures();
                    // Keeps the progress dialog up for at least one more second after loading
                    // finishes.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the dialog is dismissed, and the adapter attached, even
                // if loading threw.
                ringProgressDialog.dismiss();
            }
        }).start();

        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Attaching here rather than in the thread means the grid reads imageCount and
                // bitmaps only after loadPictures has finished.
                gridView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class ImageViewHolder {
        ImageView imageView;
    }

    class ImageAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Set whenever a cell is built or rebound, including during scrolling.
            selectedIndex = position;
            View v = convertView;
            ImageViewHolder holder;

            // A recycled cell reuses the holder stored in its tag, so findViewById runs only when
            // a row view is first inflated.
            if (v == null) {
                holder = new ImageViewHolder();
                v = inflater.inflate(R.layout.snap_photogallery_items_, null);
                holder.imageView = (ImageView) v.findViewById(R.id.image);
                v.setTag(holder);
            } else {
                holder = (ImageViewHolder) v.getTag();
            }

            // The view id is set to the position, so it changes as the cell is recycled.
            holder.imageView.setId(position);

            // With a count of 0 the adapter builds no cells, so this only runs when there are
            // pictures.
            if (imageCount == 0) {
                textLayout.setVisibility(View.VISIBLE);
            } else {
                textLayout.setVisibility(View.INVISIBLE);
            }

            // Works because bitmaps has one entry per file, in pictureFiles order.
            holder.imageView.setImageBitmap(bitmaps.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Snap_App_PhotoGallery_Activity_.this, Snap_App_PhotoShare_Activity_.class);
                    // The "uri" extra holds a plain absolute file path, not a URI string.
                    intent.putExtra("uri", pictureFiles[position].getAbsolutePath());
                    startActivity(intent);

                    // Shows an interstitial once the click counter reaches its limit
                    if (AppConfig.clickLimit == AppConfig.clickCount) {
                        // For example, with clickLimit 3 and clickCount at 1, the first two taps
                        // count up to 3, and the third resets the counter to 1 and shows the ad,
                        // giving one ad per three taps.
                        AppConfig.clickCount = 1;
                        AdManager.showInterstitial(Snap_App_PhotoGallery_Activity_.this);

                    } else {
                        // The counter is a static field on AppConfig, so it keeps its value across
                        // gallery instances while the process lives.
                        AppConfig.clickCount++;
                    }
                }
            });

            return v;
        }
    }
}
