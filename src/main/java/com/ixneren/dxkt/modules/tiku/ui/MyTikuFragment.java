/*
 * Offers four entry rows into the user's own question bank: wrong answers, collected questions,
 * exercise history and examination papers. Each click first checks the stored user id and sends a
 * signed-out user to the login screen instead. For a signed-in user, the click opens the target
 * screen and records a named click event with one tracker. It then reports an event id to a second
 * analytics library. The first three targets open through ACTION_VIEW URIs; the last opens
 * MyExaminationActivity directly.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import org.piwik.sdk.extra.TrackHelper;

public class MyTikuFragment extends BaseFragment {


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_tiku_fragment, container, false);
        // Binding here attaches the row click listeners through MyTikuFragment_ViewBinding. The
        // returned unbinder is not kept.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.rl_my_error, R.id.rl_my_collection, R.id.rl_record, R.id.rl_my_examination})
    public void onClick(View view) {
        // A uid of zero or below is treated as signed out. In that case no screen opens and no
        // event is recorded.
        if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // Each case sets eventId before the shared report below. default returns early, so an
            // unrecognised view id never reports the empty string.
            String eventId = "";
            switch (view.getId()) {
                case R.id.rl_my_error:
                    // This implicit intent opens whichever activity declares a matching scheme and
                    // path. If none is registered, startActivity throws ActivityNotFoundException
                    // before tracking runs.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/error")));
                    TrackHelper.track().event("frequency", "click").name("做题-我的题库-我的错题").with(MyApplication.getInstance().getTracker());
                    eventId = "tiku_mytiku_mywrong";
                    break;
                case R.id.rl_my_collection:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/collection")));
                    TrackHelper.track().event("frequency", "click").name("做题-我的题库-题目收藏").with(MyApplication.getInstance().getTracker());
                    eventId = "tiku_mytiku_collect";
                    break;
                case R.id.rl_record:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("doxuewang://ky_ixneren/list/questions/exercise_history")));
                    TrackHelper.track().event("frequency", "click").name("做题-我的题库-做题记录").with(MyApplication.getInstance().getTracker());
                    eventId = "tiku_mytiku_record";
                    break;
                case R.id.rl_my_examination:
                    startActivity(new Intent(getActivity(), MyExaminationActivity.class));
                    TrackHelper.track().event("frequency", "click").name("做题-我的题库-我的试卷").with(MyApplication.getInstance().getTracker());
                    eventId = "tiku_mytiku_mypaper";
                    break;
                default:
                    return;
            }
            // Runs after every case that breaks, so all four rows report their id here exactly
            // once per click.
            MobclickAgent.onEvent(getActivity(), eventId);
        }
    }


}
