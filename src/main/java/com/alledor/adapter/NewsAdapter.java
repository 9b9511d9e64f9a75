/*
 * Renders news items as cards with a screen-sized image, HTML-formatted text and a download
 * button. onBindViewHolder does the per-row work: it sizes the image from the display, fills the
 * text views, and wires three click handlers (full image screen, detail dialog, download through
 * the system DownloadManager). It then starts an asynchronous Glide load that hides the row's
 * progress bar when it finishes. The context given to the constructor must be an
 * AppCompatActivity, because binding and the click handlers cast it.
 */
package com.alledor.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alledor.ImageActivity;
import com.alledor.R;
import com.alledor.fragment.NewsDialogFragment;
import com.alledor.model.NewsModel;
import com.alledor.utility.GlideApp;
import com.alledor.utility.PermissionUtils;
import com.alledor.utility.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    private static String TAG = NewsAdapter.class.getSimpleName();
    private Context mContext;
    private List<NewsModel> mList;
    private TextView tvInfo;
    private DownloadManager downloadManager;

    /**
     * Caches one news_row's views; the progress bar stays visible until the Glide listener below
     * hides it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubject, tvDate, tvHeadline, tvTitle;
        public CardView mCardView;
        public ImageView ivImage;
        private FloatingActionButton fabDownload;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvDate = view.findViewById(R.id.tvDate);
            tvHeadline = view.findViewById(R.id.tvHeadline);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
            mCardView = view.findViewById(R.id.mCardView);
            fabDownload = view.findViewById(R.id.fabDownload);
            mProgressBar = view.findViewById(R.id.mProgressBar);
        }
    }


    public NewsAdapter(Context mContext, List<NewsModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
        this.downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int position) {
        final NewsModel mDto = mList.get(position);

        // Reads the display size on every bind so the image is full width and a third of the
        // screen high, e.g. a 1080x1920 display gives a 1080x640 image view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        ViewGroup.LayoutParams layoutParams = mHolder.ivImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height / 3;
        mHolder.ivImage.setLayoutParams(layoutParams);

        // Html.fromHtml with a mode flag exists only from API 24 (N); older versions fall back to
        // the one-argument form, and the same split repeats for the headline and title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mHolder.tvSubject.setText(Html.fromHtml(mDto.getNews(), Html.FROM_HTML_MODE_COMPACT));
        else
            mHolder.tvSubject.setText(Html.fromHtml(mDto.getNews()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mHolder.tvHeadline.setText(Html.fromHtml(mDto.getHeadlines(), Html.FROM_HTML_MODE_COMPACT));
        else
            mHolder.tvHeadline.setText(Html.fromHtml(mDto.getHeadlines()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mHolder.tvTitle.setText(Html.fromHtml(mDto.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        else
            mHolder.tvTitle.setText(Html.fromHtml(mDto.getTitle()));

        // Shown as plain text, not parsed as HTML, e.g. addedOn X and addedBy Y show as "X by Y".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        mHolder.tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        else
            mHolder.tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());

        mHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the image URL and the literal "News" to ImageActivity as string extras,
                // which that activity has to read back under the same two keys.
                mContext.startActivity(new Intent(mContext, ImageActivity.class)
                        .putExtra("com.campusbox.app.utility.OBJECT", mDto.getImage())
                        .putExtra("com.campusbox.app.utility.OBJECT1", "News"));
            }
        });

        mHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the whole NewsModel in a NewsDialogFragment shown on the activity's
                // support fragment manager.
                NewsDialogFragment dialogFragment = NewsDialogFragment.newInstance(mDto);
                dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "Tablet_specific");
            }
        });

        mHolder.fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean hasPermissionWrite = PermissionUtils.hasPermission(((AppCompatActivity) mContext), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (hasPermissionWrite) {
                    // The file name is whatever follows the last '/' of the image URL, e.g. a URL
                    // ending in /img/a.jpg gives a.jpg; a URL with no '/' keeps the whole string,
                    // because lastIndexOf returns -1 and the substring starts at 0.
                    String filename = mDto.getImage().substring(mDto.getImage().lastIndexOf('/') + 1).trim();

                    Uri image_uri = Uri.parse(mDto.getImage());
                    Log.e(TAG, image_uri.toString());

                    DownloadManager.Request request = new DownloadManager.Request(image_uri);
                    // Allows Wi-Fi and mobile data, including roaming; VISIBLE_NOTIFY_COMPLETED
                    // shows the notification both while running and after completion.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setAllowedOverRoaming(true);
                    request.setTitle("CampusBox");
                    request.setDescription("Downloading " + filename);
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Saves into a News subfolder of the public Downloads directory under the
                    // derived file name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CampusBox/News/" + filename);

                    // enqueue returns at once and the transfer runs in the system service, so the
                    // dialog below opens while the file may still be downloading.
                    downloadManager.enqueue(request);

                    Utils.openDialogForDownloads(mContext, "News", filename);
                } else {
                    // Without the permission this tap only asks for it with request code 0; no
                    // download is queued, so the user has to tap again once it is granted.
                    PermissionUtils.requestPermissions(((AppCompatActivity) mContext), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });

        // Loads a half-resolution thumbnail first, then the full image, cropped to fill the view;
        // the placeholder shows until a result arrives.
        GlideApp.with(mContext)
                .load(mDto.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks only hide the progress bar and return false, so Glide still
                    // applies the error or loaded drawable to the view itself.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .into(mHolder.ivImage);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
