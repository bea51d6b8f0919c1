/*
 * Shows the districts of the city given by the cid extra and reports the picked one as a single
 * combined address string. onCreate reads the province and city ids and names from the intent,
 * then initdata loads the district list and fills the adapter. onItemClick builds the string from
 * the names and ids and posts it on both EventBus and RxBus. It then closes through cacheActivity,
 * to which onCreate added this activity.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.renraro.version.adapter.DistrictAdapter;
import com.renraro.version.bean.DistrictBean;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DistrictActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_list)
    ListView lvList;
    public DistrictBean districtBean;
    public List<DistrictBean.DataBean> dataBean;
    public DistrictAdapter adapter;
    public String cid;
    public String pid;
    public String c_name;
    public String d_name;
    public String p_name;
    public String did;
    /**
     * Each instance makes its own CacheActivity; this activity is added to it in onCreate and
     * closed through it in onItemClick.
     */
    CacheActivity cacheActivity = new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.district);
        ButterKnife.bind(this);
        initToolbar("选择地区");
        cacheActivity.addActivity(this);
        adapter = new DistrictAdapter(this);
        Intent intent = getIntent();
        //得到省市id
        cid = intent.getStringExtra("cid");
        pid = intent.getStringExtra("pid");
        c_name = intent.getStringExtra("c_name");
        p_name = intent.getStringExtra("p_name");
        lvList.setAdapter(adapter);
        //初始化数据
        initdata();
        //设置事件
        lvList.setOnItemClickListener(this);

    }

    private void initdata() {

        // A failed request is only printed. dataBean stays null until it arrives, so an earlier
        // tap on the list would fail.
        RetrofitSingleton.getInstance().getsApiService().getCountiesData(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(districtBean -> {
                    // Kept in dataBean because onItemClick reads names and ids from it by
                    // position.
                    dataBean = districtBean.getData();
                    adapter.setList(dataBean);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        did = dataBean.get(position).getArea_id();
        d_name = dataBean.get(position).getTitle();
        //拼接省市县地址

        String addressTextView = p_name + c_name + d_name + "#" + pid + "@" + cid + "@" + did;

        //使用eventbus将地址 传送到EditAddressActicity中
        EventBus.getDefault().post(new EventMessageChangeAddress(addressTextView));
        // The same message also goes out on RxBus, for receivers listening there.
        RxBus.getDefault().post(new EventMessageChangeAddress(addressTextView));
        cacheActivity.finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation returns RESULT_OK with no data and closes only this activity.
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
