/*
 * Supplies child_row views showing each child's name to an AdapterView, backed by the given list.
 */
package com.alledor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.R;
import com.alledor.model.ChildModel;

import java.util.ArrayList;

public class ChildAdapter extends BaseAdapter {

    Context context;
    ArrayList<ChildModel> mList;

    public ChildAdapter(Context context, ArrayList<ChildModel> mList) {
        this.context = context;
        this.mList = mList;
    }

    public int getCount() {
        return mList.size();
    }


    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated on every call and the passed-in view is not reused. The cast needs
     * context to be an Activity.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChildModel childModel = mList.get(i);

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View rootView = inflater.inflate(R.layout.child_row, viewGroup, false);

        TextView tvTitle = rootView.findViewById(R.id.tvTitle);

        tvTitle.setText(childModel.getName());

        return rootView;
    }
}
