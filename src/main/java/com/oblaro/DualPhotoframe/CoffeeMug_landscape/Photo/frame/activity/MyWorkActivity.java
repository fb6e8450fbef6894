/*
 * Shows every entry of the app's folder on external storage (named by Utils.appName) as a grid of
 * thumbnails, where each cell can delete or share its file and a tap opens FullViewImageActivity.
 * loadImages rebuilds both the adapter and imagePaths from a fresh directory listing in the same
 * order, so a grid position indexes either list. onResume calls loadImages, so the grid is rebuilt
 * every time the screen comes back. Sharing decodes the full file, inserts it into the media store
 * and hands the returned Uri to a share chooser.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends Activity {
    /**
     * Replaced with a new instance on every loadImages call, so paths from an earlier listing
     * never carry over.
     */
    ImageAdapter imageAdapter;
    ProgressDialog progressDialog;
    /**
     * Overwritten by every thumbnail bind and every share tap, so it holds only the most recently
     * decoded bitmap.
     */
    Bitmap selectedBitmap;
    GridView gridView;
    File[] files;
    /**
     * Kept parallel to the adapter's paths list, and read by the item click listener to map a
     * position back to a file.
     */
    ArrayList<String> imagePaths = new ArrayList();
    private AdView adView;

    /**
     * Builds a new adapter and clears imagePaths first. When the folder is not a directory, the
     * grid is left untouched and keeps whatever adapter it had before.
     */
    private void loadImages() {
        this.imageAdapter = new ImageAdapter(this);
        File file = new File(Environment.getExternalStorageDirectory(), Utils.appName);
        this.imagePaths.clear();
        if (file.isDirectory()) {
            this.files = file.listFiles();
            // Entries are not filtered by type, so every file in the folder becomes a grid cell,
            // in the order listFiles returns them.
            for (File imageFile : this.files) {
                this.imagePaths.add(imageFile.getAbsolutePath());
                this.imageAdapter.addPath(imageFile.getAbsolutePath());
            }
            this.gridView = findViewById(R.id.diwali_gv_photoFrame);
            this.gridView.setAdapter(this.imageAdapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Valid because imagePaths and the adapter were filled in the same loop, so
                    // both lists share one order.
                    String path = MyWorkActivity.this.imagePaths.get(position);
                    Intent intent = new Intent(MyWorkActivity.this, FullViewImageActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("POS", position);
                    MyWorkActivity.this.startActivity(intent);
                    MyWorkActivity.this.finish();
                }
            });
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Grid adapter backed by a list of file paths. getItem and getItemId return placeholders, so
     * callers look items up through the paths list by position instead.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        ArrayList<String> paths = new ArrayList();

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return this.paths.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Picks the subsampling factor from the shorter side. Example: a 4000x3000 image with a
         * 200x200 request has width > height, so the factor is round(3000/200) = 15. An image that
         * already fits within the request keeps 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            if (height > reqHeight || width > reqWidth) {
                if (width > height) {
                    inSampleSize = Math.round(((float) height) / ((float) reqHeight));
                } else {
                    inSampleSize = Math.round(((float) width) / ((float) reqWidth));
                }
            }
            return inSampleSize;
        }

        /**
         * Two passes. The first decode only reads the bounds into options, which
         * calculateInSampleSize needs; the second decodes the pixels at the reduced size. Without
         * the bounds pass, outWidth and outHeight would be unset.
         */
        public Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(pathName, options);
        }

        /**
         * Reuses convertView when one is given, but sets the click listeners again on every bind
         * so that they capture the current position and not the one from the view's earlier use.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View grid;
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                grid = inflater.inflate(R.layout.mywork_item, parent, false);
            } else {
                grid = convertView;
            }
            ImageView imageView = grid.findViewById(R.id.iv_grid);
            final Button sharePhoto = grid.findViewById(R.id.iv_share_photo);
            Button deletePhoto = grid.findViewById(R.id.btn_delete_pic);
            deletePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new AlertDialog.Builder(MyWorkActivity.this,R.style.DialogAlert).setTitle("Confirmation").setMessage("Are you sure want to exit without image save????").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the file at this cell's position. On success loadImages
                            // rebuilds the grid, which renumbers the remaining cells.
                            if (new File(ImageAdapter.this.paths.get(position)).delete()) {
                                Toast.makeText(MyWorkActivity.this.getApplicationContext(), "Delete SuccessFully....", Toast.LENGTH_SHORT).show();
                                MyWorkActivity.this.loadImages();
                                return;
                            }
                            Toast.makeText(MyWorkActivity.this.getApplicationContext(), "Image Not Delete", Toast.LENGTH_SHORT).show();
                        }
                    }).create().show();
                    MyWorkActivity.this.loadImages();
                }
            });
            sharePhoto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Decodes at full resolution, not through decodeSampledBitmap, so the shared
                    // copy keeps the original size.
                    MyWorkActivity.this.selectedBitmap = BitmapFactory.decodeFile(ImageAdapter.this.paths.get(position));
                    // A null Uri covers both a file that failed to decode and a media store insert
                    // that failed.
                    Uri uri = saveImage(getActivity().getApplicationContext(), MyWorkActivity.this.selectedBitmap);
                    if (uri == null) {
                        Toast.makeText(MyWorkActivity.this.getApplicationContext(), "Unable to share image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    MyWorkActivity.this.startActivity(Intent.createChooser(share, "Share Image"));
                }
            });
            // Decodes a thumbnail of about 200x200 on every bind, on the UI thread, since no cache
            // is kept.
            MyWorkActivity.this.selectedBitmap = decodeSampledBitmap(this.paths.get(position), 200, 200);
            imageView.setImageBitmap(MyWorkActivity.this.selectedBitmap);
            return grid;
        }

        /**
         * Adds the bitmap to the media store with the title "Title" and no description, and
         * returns the resulting URI string parsed into a Uri. Returns null when the file did not
         * decode (no bitmap) or the insert fails.
         */
        public Uri saveImage(Context context, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
            return url == null ? null : Uri.parse(url);
        }

        void addPath(String path) {
            this.paths.add(path);
        }

        final MyWorkActivity getActivity() {
            return MyWorkActivity.this;
        }
    }

    /**
     * The window flags are added before super.onCreate. The grid itself is not filled here;
     * onResume, which runs after onCreate, loads it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        NativeAdLayout nativeAdLayout = findViewById(R.id.banner_ad_container);
        new Utils().loadNativeBannerAd(this, nativeAdLayout);
        findViewById(R.id.diwali_btn_BackPressed).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyWorkActivity.this.finish();
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading Ads..");
        this.progressDialog.setCancelable(false);
    }

    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Reloading here means files deleted or added while the screen was away show up on return.
     */
    protected void onResume() {
        super.onResume();
        loadImages();
    }
}
