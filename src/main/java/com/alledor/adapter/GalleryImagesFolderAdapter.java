/*
 * Shows the images of one gallery folder and lets the user open or download each one. The
 * constructor measures the screen width once and gets the system download service. Binding sizes
 * each image to half that width, with a height that alternates by position, and wires a tap to
 * open the image full-screen. It also wires the download button to queue the file with
 * DownloadManager after a storage-permission check. The context must be an AppCompatActivity,
 * because the download path casts it to one.
 */
package com.alledor.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alledor.ImageActivity;
import com.alledor.R;
import com.alledor.model.GalleryFolderModel;
import com.alledor.utility.GlideApp;
import com.alledor.utility.PermissionUtils;
import com.alledor.utility.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class GalleryImagesFolderAdapter extends RecyclerView.Adapter<GalleryImagesFolderAdapter.MyViewHolder> {

    private static String TAG = GalleryImagesFolderAdapter.class.getSimpleName();
    private Context mContext;
    private List<GalleryFolderModel> mList;
    private TextView tvInfo;
    /**
     * Screen width in pixels, read once at construction, so a rotation or window-size change after
     * that is not reflected.
     */
    private int screenWidth = 0;
    private DownloadManager downloadManager;


    public GalleryImagesFolderAdapter(Context context, List<GalleryFolderModel> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
        // The default display's size is written into the Point, so size.x is the usable width in
        // pixels, e.g. 1080 on a 1080-pixel-wide portrait screen.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public GalleryImagesFolderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_image_row, parent, false);

        return new GalleryImagesFolderAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GalleryFolderModel mDto = mList.get(position);

        Log.e(TAG, mDto.getFileName());

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in the options' width and height from the
        // file header and returns null instead of a bitmap.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mDto.getFileName(), bmOptions);

        bmOptions.inJustDecodeBounds = false;

        // Even positions get a 500-pixel slot and odd ones a 250-pixel slot, e.g. position 0 gives
        // 500 and position 3 gives 250, so neighbouring rows alternate in height.
        int h = 500;  // desired height
        if (position % 2 != 0)
            h = 250;  // desired height

        // Glide resizes to half the screen width by the chosen height and centre-crops to fill
        // that box exactly; on a 1080-pixel screen, position 3 requests 540 by 250.
        GlideApp.with(mContext)
                .load(mDto.getFileName())
                .thumbnail(0.5f)
                .centerCrop()
                .override(screenWidth / 2, h)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.place_holder_single)
                .into(holder.ivImage);


        // The listener captures this bind's position and re-reads the list at that index on click,
        // so it opens whatever item sits at that index when tapped.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GalleryFolderModel mDto1 = mList.get(position);
                // ImageActivity gets the file path and the fixed label "Gallery" as string extras
                // under these two keys; the receiving side must read the same keys.
                Intent mIntent = new Intent(mContext, ImageActivity.class)
                        .putExtra("com.campusbox.app.utility.OBJECT", mDto1.getFileName())
                        .putExtra("com.campusbox.app.utility.OBJECT1", "Gallery");
                mContext.startActivity(mIntent);
            }
        });

        holder.fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download goes ahead only if write-storage permission is already held;
                // otherwise the click requests it with request code 0 and stops, so the user must
                // tap again after granting.
                if (PermissionUtils.hasPermission((AppCompatActivity) mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Takes the text after the last slash as the name, e.g. ".../photos/pic.jpg"
                    // gives "pic.jpg"; with no slash, lastIndexOf returns -1, so the whole string
                    // is kept.
                    String imageName = mDto.getFileName().substring(mDto.getFileName().lastIndexOf('/') + 1).trim();
                    Uri uri = Uri.parse(mDto.getFileName());

                    Log.e(TAG, uri.toString());
                    // The request allows Wi-Fi and mobile data, including roaming, and lists the
                    // file in the Downloads app. It shows a notification that stays after
                    // completion and saves the file under a fixed Gallery subfolder of the public
                    // Downloads directory, using the extracted name.
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(true);
                    request.setTitle("CampusBox");
                    request.setDescription("Downloading " + imageName);
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CampusBox/Gallery/" + imageName);
                    // enqueue returns at once and the system service does the transfer, so the
                    // dialog below appears right away, not when the download finishes.
                    downloadManager.enqueue(request);

                    Utils.openDialogForDownloads(mContext, "Gallery", imageName);
                } else {
                    Log.e(TAG, "shouldShowRational");
                    PermissionUtils.requestPermissions((AppCompatActivity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        public FloatingActionButton fabDownload;

        public MyViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.ivImage);
            fabDownload = view.findViewById(R.id.fabDownload);
        }
    }

}
