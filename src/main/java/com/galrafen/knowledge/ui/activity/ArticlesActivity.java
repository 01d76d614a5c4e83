/*
 * Lists the articles of one category, taken from the "cate" extra, with pull-to-refresh and
 * load-more. refresh and loadMore both call service.articles with an OData filter on
 * Category/Name, an offset and pageSize. They share the articles list and the offset field with
 * the adapter. refresh asks again from offset 0, puts that page on top and keeps older articles
 * that are not in it below. loadMore appends the next page. A refresh started 150 ms after
 * creation loads the first page. Tapping a row opens ArticleActivity with that article's UID.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;
import com.galrafen.knowledge.models.domain.Article;
import com.galrafen.knowledge.ui.adapters.ArticleAdapter;
import com.galrafen.knowledge.util.ErrorMessages;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticlesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private PtrFrameLayout refreshLayout;

    ListView listView;

    ArticleAdapter adapter;

    private LoadMoreListViewContainer loadMoreContainer;

    List<Article> articles = new ArrayList<>();

    String category;

    /**
     * offset is the index of the first row of the last request, and each request asks for pageSize
     * rows.
     */
    int offset = 0, pageSize = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiticles);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        category = bundle.getString("cate");
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        listView = (ListView) findViewById(R.id.list_articles);
        // The adapter starts with the same list object. refresh later replaces the list, which is
        // why it hands the new one over through setItems.
        adapter = new ArticleAdapter(this, articles);
        listView.setOnItemClickListener(this);
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        header.initWithString("See Knowledge");

        // Both values are in milliseconds: the header takes 1000 ms to close and stays at least
        // 1000 ms while loading.
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });

        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultHeader();

        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer frame) {
                loadMore();
            }
        });

        // 自动刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh shows the header as if it had been pulled and runs onRefreshBegin,
                // which sends the first request.
                refreshLayout.autoRefresh(true);
            }
        }, 150);
    }

    // OData string literals escape a single quote by doubling it
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void refresh() {
        offset = 0;
        // Example filter: category Tom's gives Category/Name eq 'Tom''s'.
        ServerManager.service.articles("Category/Name eq '" + escapeLiteral(category) + "'", offset, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io()) // 后台线程获取数据
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 主线程处理数据
                .doAfterTerminate(ArticlesRefreshAction.create(this))
                .subscribe(new rx.Subscriber<ListJsonModel<Article>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages.showError(ArticlesActivity.this, e);
                    }

                    @Override
                    public void onNext(ListJsonModel<Article> model) {
                        handleRefresh(model);
                    }

                    public void handleRefresh(ListJsonModel<Article> model) {

                        // Removes each old article whose UID shows up in the new page, so no
                        // article is listed twice.
                        Iterator<Article> iterator = articles.iterator();
                        while (iterator.hasNext()) {
                            Article old = iterator.next();
                            for (Article loaded : model.getValue()) {
                                if (old.getUID().equals(loaded.getUID())) {
                                    iterator.remove();
                                }
                            }
                        }

                        // Example: old [A,B,C] and loaded [D,A] leave old as [B,C], and the list
                        // becomes [D,A,B,C]. The model's own list is changed and becomes the
                        // shared articles list.
                        model.getValue().addAll(articles);
                        articles = model.getValue();
                        adapter.setItems(articles);
                        adapter.notifyDataSetChanged();

                    }
                });

    }

    /**
     * Closes the refresh header. Call it on the main thread, because it changes views.
     */
    final void completeRefresh() {
        refreshLayout.refreshComplete();
    }

    public void loadMore() {
        // The next page starts after the articles shown: with pageSize 8 the second page asks for
        // offset 8, the third for 16. A failed page is asked for again, and a refresh that merged
        // older articles below the first page goes on after them.
        offset = articles.size();
        ServerManager.service.articles("Category/Name eq '" + escapeLiteral(category) + "'", offset, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io()) // 后台线程获取数据
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 主线程处理数据
                .subscribe(new rx.Subscriber<ListJsonModel<Article>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports an empty result that still has more, so the container lets the
                        // user try the same page again.
                        loadMoreContainer.loadMoreFinish(true, true);
                        ErrorMessages.showError(ArticlesActivity.this, e);
                    }

                    @Override
                    public void onNext(ListJsonModel<Article> model) {
                        handleLoadMore(model);
                    }

                    public void handleLoadMore(ListJsonModel<Article> model) {
                        articles.addAll(model.getValue());
                        adapter.setItems(articles);
                        adapter.notifyDataSetChanged();
                        // Example: count 20, offset 8 and pageSize 8 give 20 - 16 = 4 > 0, so
                        // there is more. At offset 16 the result is 20 - 24, so there is no more.
                        boolean hasMore = model.getCount() - (offset + pageSize) > 0;
                        // An empty page is reported as an empty result.
                        loadMoreContainer.loadMoreFinish(model.getValue().size() == 0, hasMore);
                    }
                });


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while looking up the article or starting the activity is printed, and the
        // tap is ignored.
        try {
            Article article = articles.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("UID", article.getUID());
            Intent intent = new Intent(this, ArticleActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
