/*
 * Lists the questions of one section and lets the user start them. onCreate reads the section and
 * course ids from the arguments, and onCreateView binds the views and calls load. load fetches the
 * section's exercises, turns each into a numbered plain-text title, and shows either the list with
 * its start button or the empty view. refresh swaps in new ids and reloads only once the views
 * exist. Only one request is kept in disposable at a time, and onDestroyView disposes it.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.renraro.cuplmba.utils.ExerciseData;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * After-class exercises of a section (课后练习): the list of questions of the section
 * (argument "jid"; "video_id" is the course); tapping a question or "开始练习" opens
 * ExerciseActivity on the section's exercises.
 */
public class AfterSchoolExerciseFragment extends BaseFragment {

    /**
     * Argument keys; openExercise passes the same two names as Intent extras to ExerciseActivity.
     */
    private static final String ARG_VIDEO_ID = "video_id";
    private static final String ARG_JID = "jid";

    private String videoId;
    private String jid;
    private ListView lvExercise;
    private TextView tvEmpty;
    private TextView tvStart;
    /**
     * The request currently in flight. Each load replaces it, and onDestroyView disposes it.
     */
    private Disposable disposable;
    /**
     * Set only when the hosting context implements the listener, and cleared again in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public AfterSchoolExerciseFragment() {
    }

    /**
     * The ids travel in the arguments Bundle, so they survive re-creation and are read back in
     * onCreate.
     */
    public static AfterSchoolExerciseFragment newInstance(String videoId, String jid) {
        AfterSchoolExerciseFragment fragment = new AfterSchoolExerciseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        args.putString(ARG_JID, jid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay null, so load goes straight to the empty view.
        if (getArguments() != null) {
            videoId = getArguments().getString(ARG_VIDEO_ID);
            jid = getArguments().getString(ARG_JID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_after_school_exercise, container, false);
        lvExercise = view.findViewById(R.id.lv_exercise);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tvStart = view.findViewById(R.id.tv_start_exercise);
        tvStart.setOnClickListener(v -> openExercise());
        // The row position is ignored: any row opens the same section's whole exercise set,
        // exactly like the start button.
        lvExercise.setOnItemClickListener((parent, v, position, id) -> openExercise());
        // Runs each time the view is created, for example when the fragment comes back from the
        // back stack with a new view.
        load();
        return view;
    }

    /** Shows another section's exercises. */
    public void refresh(String videoId, String jid) {
        this.videoId = videoId;
        this.jid = jid;
        // Before onCreateView the views are not bound yet, so only the ids are stored;
        // onCreateView's own load call then uses them.
        if (lvExercise != null) {
            load();
        }
    }

    private void load() {
        // An empty section id needs no request at all: the empty view is shown at once.
        if (TextUtils.isEmpty(jid)) {
            showEmpty();
            return;
        }
        // Disposing the old request keeps a late reply for the previous section from filling the
        // list after refresh.
        if (disposable != null) {
            disposable.dispose();
        }
        // Any request error also ends in showEmpty, so a failed load looks the same as a section
        // without exercises.
        disposable = RetrofitSingleton.getInstance().getsApiService()
                .getExerciseData(jid, SharedPreferenceUtil.getInstance().getUser().getUidString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    ExerciseData data = new Gson().fromJson(jsonObject, ExerciseData.class);
                    List<String> titles = new ArrayList<>();
                    // Anything other than flag 1 with a data list leaves titles empty and leads to
                    // the empty view.
                    if (data != null && data.getFlag() == 1 && data.getData() != null) {
                        int i = 1;
                        for (ExerciseData.DataBean bean : data.getData()) {
                            // type 4 marks a section without exercises
                            if ("4".equals(bean.getType())) {
                                // Clearing before the break also drops titles collected earlier;
                                // for example, rows [q1, q2, type 4] end with an empty list.
                                titles.clear();
                                break;
                            }
                            // Html.fromHtml strips the markup, and a null title counts as empty.
                            // For example, the first row "<p>Choose one</p>" becomes "1. Choose
                            // one".
                            titles.add(i++ + ". " + Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle()).toString().trim());
                        }
                    }
                    // getContext is null once the fragment is detached; a reply arriving then
                    // shows the empty view instead of building an adapter without a context.
                    if (titles.isEmpty() || getContext() == null) {
                        showEmpty();
                        return;
                    }
                    lvExercise.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_after_school_exercise, R.id.tv_exercise_title, titles));
                    lvExercise.setVisibility(View.VISIBLE);
                    tvStart.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                }, throwable -> showEmpty());
    }

    private void showEmpty() {
        // Nothing happens while the views are not bound yet.
        if (lvExercise == null) {
            return;
        }
        lvExercise.setVisibility(View.GONE);
        tvStart.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void openExercise() {
        // The exercises need an attached activity to start from and a section to open.
        if (getActivity() == null || TextUtils.isEmpty(jid)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ExerciseActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("jid", jid);
        startActivity(intent);
        if (mListener != null) {
            mListener.onFragmentInteraction(Uri.parse("exercise://" + jid));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Disposing the request here keeps its reply from touching views that no longer exist.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /** Told when the user starts the exercises. */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
