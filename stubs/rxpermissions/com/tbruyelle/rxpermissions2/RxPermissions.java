/* Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), not served by any registry:
 * request(permissions...) emits true when all are granted. Granted ones answer at once; the
 * others are asked through the platform dialog via a headless fragment, and the platform's
 * answer is emitted. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: whether every permission is granted after asking for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        // Grant status is read when request is called, not at subscription as in RxPermissions, so
        // a grant made in between is missed here.
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        final RxPermissionsFragment fragment = getFragment();
        if (fragment == null) {
            return Observable.just(false);
        }
        final PublishSubject<Boolean> subject = PublishSubject.create();
        // Only one answer can be pending per fragment: a second request before the dialog returns
        // replaces the first, whose observable then never emits, while RxPermissions keeps a
        // subject per permission.
        fragment.setPending(subject);
        return subject.doOnSubscribe(d -> fragment.ask(missing.toArray(new String[0]))).take(1);
    }

    private RxPermissionsFragment getFragment() {
        if (mActivity == null || mActivity.isFinishing()) return null;
        FragmentManager fm = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public static class RxPermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> mPending;

        public RxPermissionsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void setPending(PublishSubject<Boolean> pending) {
            mPending = pending;
        }

        void ask(String[] permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
            } else if (mPending != null) {
                mPending.onNext(true);
                mPending.onComplete();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mPending == null) return;
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                    break;
                }
            }
            PublishSubject<Boolean> pending = mPending;
            mPending = null;
            pending.onNext(all);
            pending.onComplete();
        }
    }
}
