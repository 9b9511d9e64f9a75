/*
 * Fills a simple list of rows, each showing a title and an image taken from a drawable resource ID
 * held by the model. Binding only reads the caller's list by position; the adapter keeps no other
 * per-row state.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.HomeModel;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MyViewHolder> {

    private static String TAG = HomeListAdapter.class.getSimpleName();
    private Context mContext;
    private List<HomeModel> mList;
    private TextView tvInfo;

    public HomeListAdapter(Context context, List<HomeModel> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
    }

    @Override
    public HomeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_row, parent, false);

        return new HomeListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The model is fetched by the position RecyclerView passes, which must still be a valid
        // index into the list.
        final HomeModel mDto = mList.get(position);

        holder.tvTitle.setText(mDto.getTitle());

        // The model's integer is used as a drawable resource ID and set as the view's background,
        // not its source, so the image is stretched to the view's bounds and the view's scale type
        // has no effect.
        holder.ivImage.setBackgroundResource(mDto.getIntImage());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Both views are found once, when the row is created, and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView ivImage;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }
}
