/*
 * Lists course study materials with a search filter and chooses per row how the attached file is
 * shown: an inline image opened full screen on tap, a PDF viewer, a YouTube player, or a download
 * through the system DownloadManager. Every file URL is the school base URL from the app
 * preferences plus /uploads/study_material/ and the filename. The adapter displays mFilteredList,
 * which starts as the same list as mList and is swapped by the filter. mContext must be an
 * Activity for the display metrics and an AppCompatActivity for permission checks.
 */
package com.alledor.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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
import com.alledor.PDFViewActivity;
import com.alledor.R;
import com.alledor.YoutubeActivity;
import com.alledor.model.CourseModel;
import com.alledor.utility.App;
import com.alledor.utility.GlideApp;
import com.alledor.utility.PermissionUtils;
import com.alledor.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyViewHolder> implements Filterable {

    /**
     * mList is the full unfiltered data and mFilteredList is the subset now shown; positions index
     * mFilteredList.
     */
    private List<CourseModel> mList, mFilteredList;
    private Context mContext;
    private static String TAG = CourseAdapter.class.getSimpleName();
    private TextView tvInfo;
    /**
     * Obtained once in the constructor and used by every download click.
     */
    private DownloadManager downloadManager;

    public CourseAdapter(Context mContext, List<CourseModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
        this.mFilteredList = mList;
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CourseModel model = mFilteredList.get(position);

        //Setting image height using screen height...................................
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The image spans the full screen width and a third of its height. On a 1080 by 1920
        // screen that is 1080 by 640 pixels, whatever the image's own size.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height / 3;
        holder.ivImage.setLayoutParams(layoutParams);

        //Binding Values -------------------------------------------------

        holder.tvSubject.setText(model.getSubject());

        // The chapter gets a label and is followed by the title, so chapter 3 titled Algebra shows
        // as Chapter : 3 Algebra.
        holder.tvTitle.setText("Chapter : " + model.getChapter() + " " + model.getTitle());

        holder.tvDate.setText(Utils.getTimeStamp(model.getDate()));

        // The extension is the text after the last dot, so notes.PDF gives PDF. With no dot,
        // lastIndexOf returns -1 and the whole name is used. A null filename leaves the extension
        // empty, so the row falls through to the video or download branch.
        String ExtensionOfFile = "";
        if (model.getFilename() != null)
            ExtensionOfFile = model.getFilename().substring(model.getFilename().lastIndexOf('.') + 1).trim();
        Log.e(TAG, "extesion " + ExtensionOfFile + model.getFilename());
        // Image extensions are matched ignoring case; these rows hide the download label and show
        // the picture instead.
        if (ExtensionOfFile.equalsIgnoreCase("png")
                || ExtensionOfFile.equalsIgnoreCase("jpg")
                || ExtensionOfFile.equalsIgnoreCase("jpeg")
                || ExtensionOfFile.equalsIgnoreCase("gif")) {

            //Image
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvDownload.setVisibility(View.GONE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the full file URL and the Course label as extras.
                    mContext.startActivity(new Intent(mContext, ImageActivity.class)
                            .putExtra("com.campusbox.app.utility.OBJECT",
                                    App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename())
                            .putExtra("com.campusbox.app.utility.OBJECT1", "Course"));
                }
            });
            // Glide first shows a half-size thumbnail, with the placeholder while loading. Both
            // listener callbacks return false, so Glide still applies its own result or failure
            // handling to the image view.
            GlideApp.with(mContext)
                    .load(Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()))
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .fitCenter()
                    .placeholder(R.drawable.place_holder_single)
                    .into(holder.ivImage);
        } else if (ExtensionOfFile.equalsIgnoreCase("PDF")) {
            // PDFs are not downloaded here; the viewer activity gets the remote URL in the url
            // extra.
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);
            holder.tvDownload.setText("View Pdf");
            holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, PDFViewActivity.class)
                            .putExtra("url", App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()));
                }
            });
        } else {
            // Every file that is neither an image nor a PDF uses the text action, chosen first by
            // file type and then by whether a filename exists.
            holder.ivImage.setVisibility(View.GONE);
            holder.tvDownload.setVisibility(View.VISIBLE);

            // File type is compared ignoring case, so youtube and YOUTUBE both select the video
            // action.
            if (model.getFileType().equalsIgnoreCase("YOUTUBE")) {


                holder.tvDownload.setText("Watch Video");
                holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video id is the text after the last equals sign of the URL, so a
                        // link ending in watch?v=abc123 gives abc123. A URL with no equals sign is
                        // passed whole.
                        String video_id = model.getUrl().substring(
                                model.getUrl().lastIndexOf(
                                        "=") + 1).trim();

                        Intent intent = new Intent(mContext, YoutubeActivity.class);
                        intent.putExtra("Url", video_id);
                        mContext.startActivity(intent);
                    }
                });

            } else {

                // Without a filename there is nothing to download, so the action label is hidden
                // for such rows.
                if (model.getFilename() != null) {
                    //Download
                    holder.tvDownload.setText("Download");
                    holder.tvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Downloading needs external storage write permission. When it is
                            // missing, this handler only requests it with request code 0 and does
                            // not start the download afterwards.
                            if (PermissionUtils.hasPermission((AppCompatActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Uri uri = Uri.parse(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/study_material/" + model.getFilename()); // Remote file to download.
                                Log.e(TAG, uri + " <<<");
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);  // Allow download over Wi-Fi and mobile networks.
                                request.setAllowedOverRoaming(false); // Sets whether this download may proceed over a roaming connection.
                                request.setTitle("CampusBox"); // Title for notification.
                                request.setDescription("Downloading " + model.getFilename()); // Description for notification.
                                // The download is listed in the system Downloads app, and a
                                // notification stays visible while it runs and after it completes.
                                request.setVisibleInDownloadsUi(true);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CampusBox/Course/" + model.getFilename());  //Set the local destination for the downloaded file to a path within the public downloads directory

                                downloadManager.enqueue(request);// add request to download manager queue
                                // The dialog opens right after enqueueing, before the download has
                                // finished.
                                Utils.openDialogForDownloads(mContext, "Course", model.getFilename());
                            } else {
                                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                                PermissionUtils.requestPermissions((AppCompatActivity) mContext, permissions, 0);

                            }

                        }
                    });
                } else
                    holder.tvDownload.setVisibility(View.GONE);

            }
        }

    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so rows hidden by the search are not counted.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();
                // This runs on the filter thread, so mFilteredList, which the list reads, is only
                // replaced in publishResults.
                List<CourseModel> resultList;
                // An empty query restores the full list itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = mList;
                } else {

                    List<CourseModel> filteredList = new ArrayList<>();

                    for (CourseModel model : mList) {
                        Log.e(TAG, model.getSubject().toLowerCase() + " " + charString.toLowerCase());
                        // A course matches when its chapter, subject or title contains the query,
                        // ignoring case; for example alg matches the subject Algebra. Each model's
                        // chapter, subject and title must be non-null here.
                        if (model.getChapter().toLowerCase().contains(charString.toLowerCase()) ||
                                model.getSubject().toLowerCase().contains(charString.toLowerCase()) ||
                                model.getTitle().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(model);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast needs the results to be an ArrayList, which for an empty query means
                // the constructor's list must be one. The whole list is then redrawn from the
                // filtered subset.
                mFilteredList = (ArrayList<CourseModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSubject, tvDownload, tvTitle, tvDate;
        public ImageView ivImage;
        public CardView mCardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvSubject = itemView.findViewById(R.id.tvSubject);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);


            tvDownload = itemView.findViewById(R.id.tvDownload);

            mCardView = itemView.findViewById(R.id.mCardView);
        }
    }
}
