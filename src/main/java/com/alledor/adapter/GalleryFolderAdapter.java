/*
 * Shows a list of gallery folders, each row with the folder's name and a cover image that Glide
 * loads from the model's file name. The adapter reads the caller's list by position and never
 * changes it, so whoever edits that list must notify the adapter. Each row's progress bar is
 * hidden once its image load ends, whether the load succeeded or failed.
 */
package com.alledor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alledor.R;
import com.alledor.model.GalleryFolderModel;
import com.alledor.utility.GlideApp;

import java.util.List;

public class GalleryFolderAdapter extends RecyclerView.Adapter<GalleryFolderAdapter.MyViewHolder> {

    private static String TAG = GalleryFolderAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Backing data, held by reference; the item count and every bind position come straight from
     * this list.
     */
    private List<GalleryFolderModel> mList;
    private TextView tvInfo;

    public GalleryFolderAdapter(Context context, List<GalleryFolderModel> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
    }

    @Override
    public GalleryFolderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_folder_row, parent, false);

        return new GalleryFolderAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, int position) {
        // The position comes from RecyclerView and is within 0 to getItemCount() - 1, so the list
        // must not shrink without a matching notify call.
        final GalleryFolderModel mDto = mList.get(position);

        mHolder.tvTitle.setText(mDto.getFolderName());

        Log.e(TAG, mDto.getFileName());


        // Glide shows the placeholder first and loads a half-size thumbnail alongside the full
        // image, and the automatic disk cache strategy chooses what to store; fitCenter scales the
        // image to fit inside the view without cropping.
        GlideApp.with(mContext)
                .load(mDto.getFileName())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // The spinner is hidden on failure too, so a broken image never leaves it
                        // running; returning false lets Glide still apply its default failure
                        // handling to the target.
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable into the image view itself;
                        // returning true would leave the view showing the placeholder.
                        mHolder.mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .fitCenter()
                .placeholder(R.drawable.place_holder_single)
                .into(mHolder.ivImage);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Finds the row's views once, when the row is created, so binding never searches the view
     * tree; tvTitle is private but still reachable from the adapter because this is an inner
     * class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivImage;
        private TextView tvTitle;
        public CardView mCardView;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
            mCardView = view.findViewById(R.id.mCardView);
            mProgressBar = view.findViewById(R.id.mProgressBar);
        }
    }
}
