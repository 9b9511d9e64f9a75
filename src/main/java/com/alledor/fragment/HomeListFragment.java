/*
 * Builds a fixed home grid of twenty module tiles in four columns and opens the activity that
 * matches a tapped tile's title. onCreateView first wires the swipe layout and fills mList through
 * loadData. It then hands that same list to the adapter and to the click listener, which reads
 * mList by touch position. A pull-to-refresh reruns loadData, which clears mList and refills it in
 * the same order. checkConnection lets a caller show a red snackbar when ConnectivityReceiver
 * reports no connection.
 */
package com.alledor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alledor.AssignmentActivity;
import com.alledor.AttendanceActivity;
import com.alledor.BirthdayActivity;
import com.alledor.BooksActivity;
import com.alledor.CalendarActivity;
import com.alledor.CoursesActivity;
import com.alledor.ExamActivity;
import com.alledor.ExamTermsActivity;
import com.alledor.GalleryFolderActivity;
import com.alledor.InvoiceActivity;
import com.alledor.LMSCategoryActivity;
import com.alledor.NewsActivity;
import com.alledor.NoticesActivity;
import com.alledor.PollActivity;
import com.alledor.R;
import com.alledor.SubjectsActivity;
import com.alledor.TeacherActivity;
import com.alledor.TimeTableActivity;
import com.alledor.WebConferenceListActivity;
import com.alledor.WebUrlListActivity;
import com.alledor.WebviewActivity;
import com.alledor.adapter.HomeListAdapter;
import com.alledor.model.HomeModel;
import com.alledor.userauth.TransportActivity;
import com.alledor.utility.ConnectivityReceiver;
import com.alledor.utility.GridSpacingItemDecoration;
import com.alledor.utility.RecyclerTouchListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen grid of modules; tapping a tile opens the matching activity.
 * Use the {@link HomeListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeListFragment extends Fragment {
    private static final String TAG = HomeListFragment.class.getSimpleName();

    /**
     * Bundle keys under which newInstance stores the two string parameters and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Looked up only so it can be handed to the adapter together with mList.
     */
    private TextView tvInfo;
    private HomeListAdapter mHomeListAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the grid. It is shared by reference with the adapter and the click
     * listener, so a tile's position indexes straight into it. A new list is created on each
     * onCreateView.
     */
    private List<HomeModel> mList;

    public HomeListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeListFragment.
     */
    public static HomeListFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than into fields. The framework keeps a
        // fragment's arguments when it recreates the fragment through the empty constructor, so
        // onCreate can still read them.
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must exist before loadData runs, because loadData clears and refills this list.
        mList = new ArrayList<>();

        // Looked up before loadData is called, because loadData calls setRefreshing on this field
        // and would hit a null reference otherwise.
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        // The refresh spinner cycles through these four colour resources.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorGreen, R.color.colorPrimaryDark);

        //Init Data
        loadData();
        //mRecyclerView
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tvInfo = view.findViewById(R.id.tvInfo);

        // The adapter receives the same mList instance, already filled by loadData, along with
        // tvInfo.
        mHomeListAdapter = new HomeListAdapter(getActivity(), mList, tvInfo);

        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        // Four columns, so the twenty tiles from loadData lay out as five rows of four.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);

        // Built with the same column count as the layout manager, 4, plus the arguments 10 and
        // false.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mHomeListAdapter);

        //Item click listener implementation
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The touch position indexes mList directly, so the order of mList must match what
                // the adapter shows. The title is compared case-insensitively against every branch
                // below. A title with no branch, or a spelling changed in loadData only, does
                // nothing. For example, position 3 in loadData is "Fee", which opens
                // InvoiceActivity.
                HomeModel mHomeModel = mList.get(position);
                if (mHomeModel.getTitle().equalsIgnoreCase("Attendance")) {
                    startActivity(new Intent(getActivity(), AttendanceActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Gallery")) {
                    startActivity(new Intent(getActivity(), GalleryFolderActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Assignment")) {
                    startActivity(new Intent(getActivity(), AssignmentActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Assessment")) {
                    startActivity(new Intent(getActivity(), ExamTermsActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Time Table")) {
                    startActivity(new Intent(getActivity(), TimeTableActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Fee")) {
                    startActivity(new Intent(getActivity(), InvoiceActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("My Exam")) {
                    startActivity(new Intent(getActivity(), ExamActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("My Teachers")) {
                    startActivity(new Intent(getActivity(), TeacherActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Subjects")) {
                    startActivity(new Intent(getActivity(), SubjectsActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Birthdays")) {
                    startActivity(new Intent(getActivity(), BirthdayActivity.class));
                }
                // Matches the title exactly as loadData spells it, so the two strings must change
                // together.
                if (mHomeModel.getTitle().equalsIgnoreCase("Calender")) {
                    startActivity(new Intent(getActivity(), CalendarActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Transport")) {
                    startActivity(new Intent(getActivity(), TransportActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Books")) {
                    startActivity(new Intent(getActivity(), BooksActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Notices")) {
                    startActivity(new Intent(getActivity(), NoticesActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("News")) {
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Polls")) {
                    startActivity(new Intent(getActivity(), PollActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("eLearning")) {
                    startActivity(new Intent(getActivity(), LMSCategoryActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Courses")) {
                    startActivity(new Intent(getActivity(), CoursesActivity.class));
                }
                // Mark sheet opens WebviewActivity with no extras attached.
                if (mHomeModel.getTitle().equalsIgnoreCase("Mark sheet")) {
                    startActivity(new Intent(getActivity(), WebviewActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Conference")) {
                    startActivity(new Intent(getActivity(), WebConferenceListActivity.class));
                }
                if (mHomeModel.getTitle().equalsIgnoreCase("Weblink")) {
                    startActivity(new Intent(getActivity(), WebUrlListActivity.class));
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // loadData sets refreshing back to false straight away, so the spinner
                        // shows only while the tiles are rebuilt.
                        mSwipeRefreshLayout.setRefreshing(true);
                        Log.d("Swipe", "Refreshing Number");
                        loadData();
                    }
                }
        );

        return view;
    }

    /**
     * Rebuilds the tile list from scratch. Clearing first means a refresh gives the same twenty
     * entries rather than forty. The order here is both the grid order and the position order that
     * onClick relies on. Each entry holds a title, an empty second string and an icon drawable.
     */
    private void loadData() {
        // Stops any refresh spinner started by a pull-to-refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        mList.clear();

        mList.add(new HomeModel("Attendance", "", R.drawable.ic_calendar));
        mList.add(new HomeModel("Gallery", "", R.drawable.ic_gallery));
        mList.add(new HomeModel("Assignment", "", R.drawable.ic_notebook));
        mList.add(new HomeModel("Fee", "", R.drawable.ic_cash));
        mList.add(new HomeModel("Birthdays", "", R.drawable.ic_birthday_cake));
        mList.add(new HomeModel("Calender", "", R.drawable.ic_weekly_calendar));
        mList.add(new HomeModel("Transport", "", R.drawable.ic_school_bus));
        mList.add(new HomeModel("Books", "", R.drawable.ic_books));
        mList.add(new HomeModel("My Exam", "", R.drawable.ic_test));
        mList.add(new HomeModel("Assessment", "", R.drawable.ic_evaluation));
        mList.add(new HomeModel("My Teachers", "", R.drawable.ic_classroom));
        mList.add(new HomeModel("Time Table", "", R.drawable.ic_schedule));
        mList.add(new HomeModel("Notices", "", R.drawable.ic_contract));
        mList.add(new HomeModel("News", "", R.drawable.ic_text_lines));
        mList.add(new HomeModel("Polls", "", R.drawable.ic_elections));
        mList.add(new HomeModel("eLearning", "", R.drawable.ic_e_learning));
        mList.add(new HomeModel("Courses", "", R.drawable.ic_ebook));
        mList.add(new HomeModel("Mark sheet", "", R.drawable.ic_marksheet));
        mList.add(new HomeModel("Conference", "", R.drawable.ic_video_camera));
        mList.add(new HomeModel("Weblink", "", R.drawable.ic_twotone_web_24));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the current state from ConnectivityReceiver.isConnected and passes it to showSnack;
     * nothing inside this fragment calls this method.
     */
    public void checkConnection() {
        showSnack(ConnectivityReceiver.isConnected());
    }

    // Only the disconnected state is shown to the user
    private void showSnack(boolean isConnected) {
        String message;
        if (isConnected) {
            message = getString(R.string.connected_to_internet);
        } else {
            message = getString(R.string.not_connected_to_internet);
            // Anchors the snackbar to the host activity's content root. This needs the fragment to
            // be attached, because getActivity() returns null otherwise.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            // snackbar_text is the message TextView inside the Material snackbar layout; colouring
            // it red marks the offline state.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    /**
     * Callback type declared for a host activity; this fragment never invokes it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
