/*
 * Shows the provinces fetched from the server and, when one is tapped, opens CityActivity for it.
 * onCreate binds the list and attaches an empty adapter, then starts the request. The response
 * fills data, which item clicks later index by position. The activity is also registered with
 * CacheActivity.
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
import com.renraro.version.adapter.ProvinceAdapter;
import com.renraro.version.bean.ProvinceBean;
import com.renraro.version.ixneren.CacheActivity;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.lv_list)
    
    ListView lvList;
    public ProvinceAdapter adapter;
	CacheActivity cacheActivity=new CacheActivity();
	/**
	 * Null until the response arrives; it is the same list given to the adapter, so row positions
	 * line up with indexes here.
	 */
	List<ProvinceBean.DataBean> data;
	@Override
    public void onCreate(Bundle savedInstanceState ){
        super.onCreate(savedInstanceState );
        setContentView(R.layout.province);
        ButterKnife.bind(this);
		CacheActivity.addActivity(this);
	    initToolbar("选择地区");
        adapter = new ProvinceAdapter(this);
        lvList.setAdapter(adapter);
        
        initData();

        lvList.setOnItemClickListener(this);
               
    }

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, where the
     * adapter may be changed; notifyDataSetChanged then redraws the rows.
     */
    private void initData() {		 
		RetrofitSingleton.getInstance().getsApiService().getProvince()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(bean->{		
			data = bean.getData();
			adapter.setList(data);
			adapter.notifyDataSetChanged();								
		}, Throwable::printStackTrace);
		
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		Intent intent = new Intent(ProvinceActivity.this,CityActivity.class);
		// Both the province title and its area id go to CityActivity, under the keys p_name and
		// pid.
		intent.putExtra("p_name", data.get(position).getTitle());
		intent.putExtra("pid", data.get(position).getArea_id());
		startActivity(intent);
		
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	            // The toolbar home button sets RESULT_OK with no data before closing; other items
	            // go to the base class.
	            case android.R.id.home:
	            	setResult(RESULT_OK);
	                finish();
	                break;

	            default:
	                return super.onOptionsItemSelected(item);
	        }
	        return true;
	    }
}
