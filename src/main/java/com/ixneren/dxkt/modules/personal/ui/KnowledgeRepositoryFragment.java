/*
 * Lists the user's collected knowledge articles in a vertical RecyclerView with pull-to-refresh.
 * onCreateView inflates and binds the layout, reads the user id from shared preferences, sets up
 * the list, and then fetches. initdata calls getCollectionKnowledges on an IO thread and applies
 * the reply on the main thread. The fragment's list and the adapter are refilled from the same
 * reply, so a tapped position maps to the article whose detail page opens in ImageAdapterWebview.
 * lazyLoad is empty, so data loads only on view creation and on refresh.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.home.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.personal.adapter.KnowledgeRepositoryAdapter;
import com.ixneren.dxkt.modules.personal.domain.KnowledgeRepository;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//知识库fragment
public class KnowledgeRepositoryFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Created over list, but later updated through setNewData, so list must be refilled alongside
     * it or click positions would point at stale items.
     */
    public KnowledgeRepositoryAdapter adapter;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * Backing data for click lookups; it is replaced only when a reply has flag 1.
     */
    public List<KnowledgeRepository.DataBean> list = new ArrayList<>();

    private View view;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_knowledge_collection, container, false);
        ButterKnife.bind(this, view);
        // uid is read here and again in initdata, so a refresh uses whichever user is stored at
        // that moment.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        initView();
        initdata();
        return view;
    }

    private void initView() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once; initdata stops it again when the reply or error
                // arrives, so either path leaves it off.
                if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);
                initdata();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        adapter = new KnowledgeRepositoryAdapter(R.layout.item_knowledge_repository_manager, list, getActivity());
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes list, which holds the same items the adapter shows, so the
                // tapped row's article id is appended to the detail page address passed as the
                // "url" extra.
                Intent intent=new Intent(getActivity(),ImageAdapterWebview.class);
                intent.putExtra("url","http://www.learning-portal.example/knowledge/detail/"+list.get(i).getArticle().getArticle_id());
                startActivity(intent);
            }
        });
    }

    private void initdata() {
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService().getCollectionKnowledges(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((knowledgeRepository) -> {
                    if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);
                    // Any flag other than 1 keeps the items already shown.
                    if (knowledgeRepository.getFlag() == 1) {
                        list.clear();
                        list.addAll(knowledgeRepository.getData());
                        adapter.setNewData(knowledgeRepository.getData());
                    }
                }, (throwable) -> {
                    // Errors only stop the spinner; the current list stays as it was.
                    if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }
}
