/*
 * Lists books in a RecyclerView, one books_row per entry of mList, each row showing the model's
 * book title and author. Holders are created in onCreateViewHolder and filled by position in
 * onBindViewHolder, so the list passed to the constructor sets the row count directly.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.BooksModel;

import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.MyViewHolder> {

    private List<BooksModel> mList;
    private Context mContext;
    private static String TAG = BooksAdapter.class.getSimpleName();
    private TextView tvInfo;

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so later changes to
     * that list appear once the caller notifies the adapter.
     */
    public BooksAdapter(Context mContext, List<BooksModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.books_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only book and author are bound; the card view found by the holder is left as inflated.
        final BooksModel model = mList.get(position);

        holder.tvTitle.setText(model.getBook());

        holder.tvAuthor.setText(model.getAuthor());

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvAuthor;
        public CardView mCardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAuthor = itemView.findViewById(R.id.tvAuthor);

            mCardView = itemView.findViewById(R.id.mCardView);

        }
    }
}
