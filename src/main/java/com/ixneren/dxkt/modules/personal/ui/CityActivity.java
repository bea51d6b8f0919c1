/*
 * Second step of the legacy region picker: lists the cities of the province given by pid and,
 * when one is tapped, opens DistrictActivity for it with the province and city names and ids.
 * Registered with CacheActivity so DistrictActivity can close the whole picker at once.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.renraro.version.bean.CityBean;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvList;
    private ArrayAdapter<String> adapter;
    /** The cities of the last response; row positions index this list. */
    private final List<CityBean.DataBean> data = new ArrayList<>();
    private String pid;
    private String p_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        lvList = (ListView) findViewById(R.id.lv_list);
        CacheActivity.addActivity(this);
        initToolbar("选择地区");
        pid = getIntent().getStringExtra("pid");
        p_name = getIntent().getStringExtra("p_name");
        // The adapter holds only the titles; its rows match data by position.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvList.setAdapter(adapter);
        initData();
        lvList.setOnItemClickListener(this);
    }

    private void initData() {
        RetrofitSingleton.getInstance().getsApiService().getCityData(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Both lists are cleared together so row positions keep matching data. A null
                    // data array leaves both empty.
                    data.clear();
                    adapter.clear();
                    if (bean.getData() != null) {
                        data.addAll(bean.getData());
                        for (CityBean.DataBean city : data) {
                            adapter.add(city.getTitle());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> ToastUtil.showShort("城市列表获取失败"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CityActivity.this, DistrictActivity.class);
        intent.putExtra("p_name", p_name);
        // The province's id and name are passed on with the city, so the next step knows the whole
        // choice so far.
        intent.putExtra("pid", pid);
        // The position is valid for data because the titles were added in the same order.
        intent.putExtra("c_name", data.get(position).getTitle());
        intent.putExtra("cid", data.get(position).getArea_id());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the toolbar's up arrow sets RESULT_OK; a back press keeps the default result.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
