/*
 * Shows a bottom sheet that lists e-learning entries and reports the chapter of the tapped row to
 * the host activity. newInstance serializes the entry list into the arguments. onAttach captures
 * the host as the OnChapterSelected listener. onViewCreated reads the list back and binds it to a
 * vertical list. A tap sends the chapter string to the listener and then closes the dialog.
 */
package com.alledor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.adapter.ELearningChapterFilterAdapter;
import com.alledor.model.ELeaningByCategoryModel;
import com.alledor.utility.MyDividerItemDecoration;
import com.alledor.utility.RecyclerTouchListener;
import com.alledor.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class LearningChapterFilterDialogFragment extends BottomSheetDialogFragment {
    private static String TAG = LearningChapterFilterDialogFragment.class.getSimpleName();
    /**
     * Arguments key for the serialized entry list, written by newInstance and read in
     * onViewCreated.
     */
    private static final String KEY_MODEL = "model";

    private RecyclerView mRecyclerView;
    private ELearningChapterFilterAdapter mAdapter;

    private ArrayList<ELeaningByCategoryModel> mList, mFilteredList;
    private OnChapterSelected mListener;

    /**
     * The host activity must implement this interface; it receives the chapter string of the
     * tapped entry.
     */
    public interface OnChapterSelected {
        void OnChapterSelected(String chapter);
    }

    public LearningChapterFilterDialogFragment() {

    }

    public static LearningChapterFilterDialogFragment newInstance(ArrayList<ELeaningByCategoryModel> model) {
        LearningChapterFilterDialogFragment fragment = new LearningChapterFilterDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the context means a host that does not implement OnChapterSelected throws
        // ClassCastException on attach, before any view exists.
        mListener = (OnChapterSelected) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the custom
        // bottom-sheet theme to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_filter_dialog, container, false);
        // Passes the newly created dialog to Utils.expandedBottomSheet before the view is
        // returned.
        Utils.expandedBottomSheet(getDialog());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance. The cast
        // is unchecked and relies on newInstance having stored an ArrayList of this type.
        mList = (ArrayList<ELeaningByCategoryModel>) getArguments().getSerializable(KEY_MODEL);

        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        mAdapter = new ELearningChapterFilterAdapter(getActivity(), mList);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 0, 0));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        //Item click listener implementation
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mList, the same list the adapter was given, so rows and
                // entries line up one to one.
                ELeaningByCategoryModel mModel = mList.get(position);
                mListener.OnChapterSelected(mModel.getChapter());
                // The listener already has the chapter when the sheet closes.
                getDialog().dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
