package com.ixneren.dxkt.modules.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.valtarix.ixneren.R;

/** Finds what the user sees in a view tree, for the home, activity and message tests. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The first shown TextView whose text is exactly the given one, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home tab of the launcher. */
    public static NewHomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) return (NewHomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    /**
     * The page of the home tab's shown project, laid out tall enough that all its modules and
     * cards are bound (the screen holds only the first ones).
     */
    public static View projectPage(MainActivity main) {
        ViewPager projects = main.findViewById(R.id.vp_home_content);
        Fragment page = ((FragmentStatePagerAdapter) projects.getAdapter()).getItem(projects.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.rv_home_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Opens the launcher's study tab and returns its view, its course list laid out at phone size
     * (the list sits below the fold); what the launcher started on its own before is set aside.
     */
    public static View studyTab(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.radioBt_studycenter).performClick();
        com.ixneren.dxkt.modules.main.ui.StandIn.settle();
        org.robolectric.Shadows.shadowOf(main).clearNextStartedActivities();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewStudyCenterFragment) {
                View list = f.getView().findViewById(R.id.rv_recycler_view);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 2000);
                return f.getView();
            }
        }
        throw new AssertionError("no study tab");
    }

    /** The list row (direct child of a RecyclerView) holding the view. */
    public static View row(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
