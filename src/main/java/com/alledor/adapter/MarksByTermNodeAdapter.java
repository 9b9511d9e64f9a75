/*
 * Fills the inner list of one subject's marks, with one row per exam showing the exam name and the
 * mark as "obtained/maximum". MarksByTermAdapter creates a new instance for each subject row it
 * binds, and this adapter reads only the list it was given.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.MarksByTermModel;

import java.util.List;

public class MarksByTermNodeAdapter extends RecyclerView.Adapter<MarksByTermNodeAdapter.MyViewHolder> {

    private static String TAG = MarksByTermNodeAdapter.class.getSimpleName();
    private Context mContext;
    private List<MarksByTermModel> mList;

    public MarksByTermNodeAdapter(Context context, List<MarksByTermModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MarksByTermNodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marks_by_terms_node_row, parent, false);

        return new MarksByTermNodeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MarksByTermModel mDto = mList.get(position);

        holder.tvExamName.setText(mDto.getExam());
        // The mark, a slash and the maximum are joined into one string, e.g. mark 45 and maximum
        // 50 give "45/50".
        holder.tvMarks.setText(mDto.getMark() + "/" + mDto.getMaxMarks());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Each view is looked up once when the row is created; only tvExamName and tvMarks are written
     * by binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvExamName;
        public TextView tvName;
        public TextView tvDob;
        public TextView tvFatherName;
        public TextView tvMotherName;
        public TextView tvMarks;

        public MyViewHolder(View view) {
            super(view);
            tvExamName = view.findViewById(R.id.tvExamName);
            tvName = view.findViewById(R.id.tvName);
            tvDob = view.findViewById(R.id.tvDob);
            tvFatherName = view.findViewById(R.id.tvFatherName);
            tvMotherName = view.findViewById(R.id.tvMotherName);
            tvMarks = view.findViewById(R.id.tvMarks);
        }
    }
}
