/*
 * Shows a pull-to-refresh, load-more list of History items fetched as JSON with Volley.
 * onCreateView wires the list, header and handlers, then starts an automatic refresh after 150 ms.
 * refresh fetches page 1 and places it ahead of the held items that it does not repeat, while
 * loadMore appends the page held in the page counter. Both replace or extend the shared histories
 * list and hand it to the adapter. Tapping a row opens HistoryActivity with that History as a
 * serializable extra.
 */
package com.galrafen.knowledge.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galrafen.knowledge.R;
import com.galrafen.knowledge.configs.webapi.UrlBuilder;
import com.galrafen.knowledge.models.domain.HistoriesModel;
import com.galrafen.knowledge.models.domain.History;
import com.galrafen.knowledge.ui.activity.HistoryActivity;
import com.galrafen.knowledge.ui.adapters.HistoryAdapter;
import com.galrafen.knowledge.ui.application.MyApplication;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private PtrFrameLayout ptrFrame;
    ListView listView;
    HistoryAdapter adapter;
    /**
     * List the adapter displays; refresh replaces the object, so the field, not a saved reference,
     * is the current data.
     */
    List<History> histories = new ArrayList<>();
    /**
     * Page counter used only by loadMore; refresh requests page 1 without touching it.
     */
    private int page = 1;
    private LoadMoreListViewContainer loadMoreContainer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_histories, container, false);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        listView = (ListView) view.findViewById(R.id.list_histories);
        // Adapter
        adapter = new HistoryAdapter(getActivity(), histories);
        listView.setOnItemClickListener(this);
        //用户创建的StoreHouseHeader
        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, LocalDisplay.dp2px(20f), 0, LocalDisplay.dp2px(20f));
        header.initWithString("See Knowledge");

        // A 1000 ms close time and a 1000 ms minimum loading time keep the header visible briefly
        // even when the reply is quick.
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listView itself, so pulling down begins a refresh only when the list
                // shows its first row at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultHeader();

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                // The page advances before the request and goes back on error, so a retry asks for
                // the same page.
                page++;
                loadMore();
            }
        });
        // After 150 ms the frame refreshes itself, calling onRefreshBegin and so refresh() for the
        // first load.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
        return view;
    }

    public void refresh(){
        String url = UrlBuilder.getHistoriesUrl(1);
        Log.e("debug", url + "");
        MyApplication.addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("debug",s);
                HistoriesModel historiesModel = JSON.parseObject(s,HistoriesModel.class);
                // Removes held entries whose UID matches a fetched one, then adds the rest after
                // the fetched page; e.g. held [X, Y] and fetched [Z, X] give [Z, X, Y].
                Iterator<History> it = histories.iterator();
                while (it.hasNext()){
                    History old = it.next();
                    for (History loaded : historiesModel.histories){
                        if (old.getUID().equals(loaded.getUID()))
                            it.remove();
                    }
                }
                historiesModel.histories.addAll(histories);
                // The field now refers to the model's list, and the adapter receives that same
                // object through setItems.
                histories = historiesModel.histories;
                adapter.setItems(histories);
                adapter.notifyDataSetChanged();
                // Closes the pull header once the adapter holds the merged rows.
                ptrFrame.refreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ptrFrame.refreshComplete();
                // no toast once the user has left this screen
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }
        }));

    }

    public void loadMore(){
        String url = UrlBuilder.getHistoriesUrl(page);
        Log.e("debug", url + "");
        MyApplication.addToRequestQueue(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("debug",s);
                HistoriesModel historiesModel = JSON.parseObject(s,HistoriesModel.class);
                // Appends the page as returned, without the UID check that refresh applies.
                histories.addAll(historiesModel.histories);
                adapter.setItems(histories);
                adapter.notifyDataSetChanged();
                // E.g. count 30 and pageSize 10: page 2 leaves 10, so there is more; page 3 leaves
                // 0, so loading stops.
                boolean hasMore = (historiesModel.count - historiesModel.page * historiesModel.pageSize) > 0;
                // Flags an empty page first and whether further pages exist second.
                loadMoreContainer.loadMoreFinish(historiesModel.histories.size() == 0, hasMore);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Marks the result empty but keeps more pages available, so a later load-more
                // tries again.
                loadMoreContainer.loadMoreFinish(true, true);
                page--;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }
        }));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight onto histories because the adapter shares this list.
        History history = histories.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("history",history);
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

}
