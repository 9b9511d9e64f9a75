/*
 * Shows learning categories as a list of cards, and binding sets each card's text to the
 * category's name.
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
import com.alledor.model.LMSCategoryModel;

import java.util.List;

public class LMSCategoryAdapter extends RecyclerView.Adapter<LMSCategoryAdapter.MyViewHolder> {

    private static String TAG = LMSCategoryAdapter.class.getSimpleName();
    private Context mContext;
    private List<LMSCategoryModel> mList;
    private TextView tvInfo;

    public LMSCategoryAdapter(Context context, List<LMSCategoryModel> list, TextView info) {
        this.mContext = context;
        this.mList = list;
        this.tvInfo = info;
    }

    @Override
    public LMSCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lms_category_row, parent, false);

        return new LMSCategoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position is used only to index the list; this adapter attaches no click handling, so
        // a row does nothing when tapped unless other code adds a listener.
        LMSCategoryModel mDto = mList.get(position);

        holder.tvTItle.setText(mDto.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The field keeps the spelling tvTItle, the same as the view ID it is looked up by.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTItle;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);

            tvTItle = view.findViewById(R.id.tvTItle);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }
}
