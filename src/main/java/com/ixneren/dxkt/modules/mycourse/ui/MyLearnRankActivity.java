/*
 * Shows the learning-time ranking for the signed-in user: a list of top entries plus a header with
 * the user's own rank, name, portrait and study time. onCreate reads the uid and builds the list,
 * then initData requests the ranking. The response's user_top_ten list is read as ending with the
 * current user's own entry. All entries but that last one fill the list, and handleHeaderView
 * fills the header from it once the data has arrived. Tapping a row or the header opens
 * KuXuanDemoActivity with that user's name, portrait and uid.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.adapter.MyLearnRankAdapter;
import com.ixneren.dxkt.modules.mycourse.domain.MyLearnRankRecycleviewData;
import com.ixneren.dxkt.modules.personal.ui.KuXuanDemoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renraro.version.bean.RankBean;
import com.valtarix.ixneren.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的排行 Activity
 */
public class MyLearnRankActivity extends BaseActivity {

    private String uid;
    private ImageView back, ivMyPortrait;
    private MyLearnRankAdapter myLearnRankAdapter;
    private RecyclerView recyclerView;
    private ArrayList<RankBean> rankList = new ArrayList<>();
    private ArrayList<MyLearnRankRecycleviewData.DataBean.UserTopTenBean> recycleviewList;
    private TextView tvMyUsername, tvMyRankNum, tvMyStudyTime;
    private RelativeLayout rlHeader, relativeLayout;
    private MyLearnRankRecycleviewData myLearnRankData = new MyLearnRankRecycleviewData();
    private RankBean myRankInfo;
    private Disposable rankDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_learn_rank);
        StatusBarUtil.setTranslucent(this, 0);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Created before initView because the adapter is built around this list and is later
        // refreshed with it.
        this.recycleviewList = new ArrayList();
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.activity_my_learn_rank_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        myLearnRankAdapter = new MyLearnRankAdapter(R.layout.item_my_learn_rank_recycleview, recycleviewList, this);
        recyclerView.setAdapter(myLearnRankAdapter);
        myLearnRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), KuXuanDemoActivity.class);
                // Rows map one-to-one onto the first entries of user_top_ten, so position indexes
                // the stored response directly; a blank uname falls back to the phone field.
                String uname = myLearnRankData.getData().getUser_top_ten().get(position).getUname();
                intent.putExtra("username", TextUtils.isEmpty(uname) ? myLearnRankData.getData().getUser_top_ten().get(position).getPhone() : uname);
                intent.putExtra("portrait", myLearnRankData.getData().getUser_top_ten().get(position).getHeadimg());
                intent.putExtra("uid", myLearnRankData.getData().getUser_top_ten().get(position).getUid());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        rankDisposable = RetrofitSingleton.getInstance().getsApiService().getRankList(uid)
                .flatMap(object -> {
                    // The raw response is a JSON object. Flag 1 means the whole object is parsed
                    // into MyLearnRankRecycleviewData; any other flag becomes an error carrying
                    // the server's msg.
                    JsonObject object1 = (JsonObject) object;
                    if (object1.get("flag").getAsInt() == 1) {
                        return Observable.just(new Gson().fromJson(object, MyLearnRankRecycleviewData.class));
                    } else {
                        // Errors, including a flag other than 1, reach the error handler below,
                        // which shows the message to the user.
                        String msg = object1.get("msg").getAsString();
                        return Observable.error(new RuntimeException(msg));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {

                })
                .doOnNext(o -> {
                    myLearnRankData = o;
                    // The last entry is dropped from the list and kept only for the header; for
                    // example, 11 entries give 10 rows. The response needs at least one entry for
                    // this removal to work.
                    recycleviewList.addAll(o.getData().getUser_top_ten());
                    recycleviewList.remove(recycleviewList.size() - 1);
                    myLearnRankAdapter.setNewData(recycleviewList);

                    // The header is filled only here, after myLearnRankData holds the response,
                    // because handleHeaderView reads its data straight away.
                    handleHeaderView();
                })
                .subscribe(o -> {
                }, throwable -> {
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });

    }

    private void handleHeaderView() {
        // Views are looked up again on each call; both the click handler and the labels read the
        // last user_top_ten entry as the user's own.
        rlHeader = (RelativeLayout) findViewById(R.id.activity_my_learn_rank_header);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLearnRankData != null) {

                    Intent intent = new Intent(getApplicationContext(), KuXuanDemoActivity.class);
                    String uname = myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getUname();
                    // Uses the same phone fallback for a blank name as the row click.
                    intent.putExtra("username", TextUtils.isEmpty(uname) ? myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getPhone() : uname);
                    intent.putExtra("portrait", myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getHeadimg());
                    intent.putExtra("uid", myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getUid());
                    startActivity(intent);

                }

            }
        });
        ivMyPortrait = (ImageView) findViewById(R.id.iv_portrait);
        tvMyRankNum = (TextView) findViewById(R.id.tv_rank);
        tvMyStudyTime = (TextView) findViewById(R.id.tv_studytime);
        tvMyUsername = (TextView) findViewById(R.id.tv_name);
        // The rank comes from the ranking field, not from the entry's place in the list.
        tvMyRankNum.setText("排名:" + myLearnRankData.getData().getRanking());
        // study_time must be a string of whole seconds, since Long.parseLong throws on anything
        // else; for example, 5400 becomes "1.5" via toHours and is shown as 学习时长:1.5h.
        tvMyStudyTime.setText("学习时长:" + toHours(Long.valueOf(Long.parseLong(myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getStudy_time()))) + "h");
        // The label shows uname as it is, without the phone fallback used on click.
        tvMyUsername.setText(myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getUname());
        ImageLoader.load(this, myLearnRankData.getData().getUser_top_ten().get(myLearnRankData.getData().getUser_top_ten().size() - 1).getHeadimg(), ivMyPortrait);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (rankDisposable != null) {
            rankDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen, just like the back image.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Gives whole hours and the leftover whole minutes, with seconds dropped: 3725 gives "1h 2m "
     * with a trailing space.
     */
    public String secondsToHours(Long seconds) {
        int hour = (int) (seconds / 3600);
        int minute = (int) ((seconds - hour * 3600) / 60);
        return hour + "h " + minute + "m ";
    }

    /**
     * Gives hours to one decimal, counted from whole minutes: 5400 is 1 h 30 min, so 1 + 30/60
     * gives "1.5", and 3725 gives 1 + 2/60, formatted as "1.0". String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    public String toHours(Long seconds) {
        int hour = (int) (seconds / 3600);
        int minute = (int) ((seconds - hour * 3600) / 60);
        return String.format("%.1f", hour + minute / 60d);
    }

}
