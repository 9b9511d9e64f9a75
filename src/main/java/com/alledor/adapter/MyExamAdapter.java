/*
 * Shows a list of MyExamModel entries in a RecyclerView, one my_exam_row card per entry.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in MyViewHolder, then
 * onBindViewHolder to copy an entry's date, examfrom value, subject name and subject code into
 * them. getItemCount reads the size of the same List passed to the constructor.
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
import com.alledor.model.MyExamModel;

import java.util.List;

public class MyExamAdapter extends RecyclerView.Adapter<MyExamAdapter.MyViewHolder> {

    private static String TAG = MyExamAdapter.class.getSimpleName();
    private Context mContext;
    private List<MyExamModel> mList;
    private TextView tvInfo;

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate, tvTime, tvSubjectName, tvSubjectCode;
        public CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvTime = view.findViewById(R.id.tvTime);
            tvSubjectName = view.findViewById(R.id.tvSubjectName);
            tvSubjectCode = view.findViewById(R.id.tvSubjectCode);
            mCardView = view.findViewById(R.id.mCardView);
        }
    }

    public MyExamAdapter(Context mContext, List<MyExamModel> mList, TextView tvInfo) {
        this.mContext = mContext;
        this.mList = mList;
        this.tvInfo = tvInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_exam_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyExamModel mDto = mList.get(position);
        holder.tvDate.setText(mDto.getEdate());
        holder.tvTime.setText(mDto.getExamfrom());
        holder.tvSubjectName.setText(mDto.getSubject());
        holder.tvSubjectCode.setText(mDto.getSubjectCode());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
