/*
 * Shows one news item in a bottom sheet. The title, headline and body are rendered from HTML,
 * followed by an "added on ... by ..." line and an image loaded with Glide. newInstance serializes
 * the NewsModel into the arguments, and onViewCreated reads it back and binds every view. The back
 * arrow dismisses the sheet, and tapping the image opens ImageActivity with the image value. A
 * progress bar stays visible until the Glide request either succeeds or fails.
 */
package com.alledor.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alledor.ImageActivity;
import com.alledor.R;
import com.alledor.model.NewsModel;
import com.alledor.utility.GlideApp;
import com.alledor.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NewsDialogFragment extends BottomSheetDialogFragment {
    private static String TAG = NewsDialogFragment.class.getSimpleName();
    /**
     * Arguments key for the serialized NewsModel, written by newInstance and read in
     * onViewCreated.
     */
    private static final String KEY_MODEL = "model";

    /**
     * Public view fields; they are assigned in onViewCreated and stay null before then.
     */
    public ImageView ivBack, ivImage;
    public ProgressBar mProgressBar;
    private TextView tvSubject, tvHeadline, tvTitle, tvDate;
    public CardView mCardView;

    private NewsModel mDto;

    public NewsDialogFragment() {

    }

    public static NewsDialogFragment newInstance(NewsModel dto) {
        NewsDialogFragment fragment = new NewsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, dto);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_dialog, container, false);
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance, and the
        // cast expects the NewsModel stored there.
        mDto = (NewsModel) getArguments().getSerializable(KEY_MODEL);

        // Logs the whole model at error level each time the sheet opens. The call dereferences
        // mDto, so a missing model fails here first.
        Log.e(TAG, mDto.toString());

        ivBack = rootView.findViewById(R.id.ivBack);

        tvSubject = rootView.findViewById(R.id.tvSubject);
        tvDate = rootView.findViewById(R.id.tvDate);

        tvHeadline = rootView.findViewById(R.id.tvHeadline);

        tvTitle = rootView.findViewById(R.id.tvTitle);

        ivImage = rootView.findViewById(R.id.ivImage);

        mCardView = rootView.findViewById(R.id.mCardView);
        mProgressBar = rootView.findViewById(R.id.mProgressBar);

        // From API 24 onward fromHtml takes a mode flag, and COMPACT separates block elements with
        // single line breaks; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvSubject.setText(Html.fromHtml(mDto.getNews(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvSubject.setText(Html.fromHtml(mDto.getNews()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvHeadline.setText(Html.fromHtml(mDto.getHeadlines(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvHeadline.setText(Html.fromHtml(mDto.getHeadlines()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(mDto.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTitle.setText(Html.fromHtml(mDto.getTitle()));
        }
        // The date line is plain text, not HTML: an added-on value X and an added-by value Y give
        // "X by Y".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        } else {
            tvDate.setText(mDto.getAddedOn() + " by " + mDto.getAddedBy());
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the sheet.
                getDialog().dismiss();
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the image value and the fixed label "News" as extras under these two
                // string keys.
                startActivity(new Intent(getActivity(), ImageActivity.class)
                        .putExtra("com.campusbox.app.utility.OBJECT", mDto.getImage())
                        .putExtra("com.campusbox.app.utility.OBJECT1", "News"));
            }
        });

        // Loads the image into ivImage, showing the placeholder until it arrives. thumbnail(0.5f)
        // first requests a copy at half the target size, and AUTOMATIC lets Glide choose what to
        // cache on disk based on the data source.
        GlideApp.with(getActivity())
                .load(mDto.getImage())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide carry on with its default
                        // handling of the target. Either way the spinner is hidden, so it never
                        // stays up after the request ends.
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .into(ivImage);
    }
}
