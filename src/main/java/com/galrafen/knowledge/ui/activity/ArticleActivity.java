/*
 * Shows one article as Markdown along with its tags, for the UID passed in the "UID" intent extra.
 * onCreate sets up the toolbar and the theme spinner, then loadContent starts two separate
 * requests, one for the article and one for its tags. Both run on the IO scheduler and are
 * observed on the main thread, so their callbacks can touch views. The chosen theme is saved in a
 * JsonPreferenceStore and kept in the theme field. The article and tagNames fields hold the last
 * results, so a theme change can draw the article again without a new request.
 */
package com.galrafen.knowledge.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.alibaba.fastjson.TypeReference;
import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ActivityArticleBinding;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;
import com.galrafen.knowledge.models.domain.Article;
import com.galrafen.knowledge.models.domain.ArticleTag;
import com.galrafen.knowledge.ui.view.MDView.MarkdownThemeEnum;
import com.galrafen.knowledge.util.ErrorMessages;
import com.galrafen.knowledge.util.JsonPreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends AppCompatActivity {

    ActivityArticleBinding binding;
    SpinnerAdapter themeAdapter;
    JsonPreferenceStore<MarkdownThemeEnum> themeStore;
    MarkdownThemeEnum theme = MarkdownThemeEnum.light;
    List<String> tagNames;

    Article article;

    private String articleUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article);

        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);

        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setTitle("");
        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, so callers must always put the
        // "UID" in. A missing "UID" leaves articleUid null, and loadContent then fetches nothing.
        articleUid = bundle.getString("UID");
        initThemeSpinner();
        loadContent();
    }

    private void initThemeSpinner() {
        themeAdapter = ArrayAdapter.createFromResource(this, R.array.themes, R.layout.spinner_dropdown_item);
        binding.spannerThemeMenu.setAdapter(themeAdapter);
        // The TypeReference tells the store which type to read back from the saved JSON.
        themeStore = new JsonPreferenceStore<>(this, "article_theme", "theme",
                new TypeReference<MarkdownThemeEnum>() {
                });
        MarkdownThemeEnum lastTheme = themeStore.load();
        // With nothing saved yet, light is stored and the first entry is selected. The theme field
        // already holds light from its initializer.
        if (lastTheme == null) {
            themeStore.save(MarkdownThemeEnum.light);
            binding.spannerThemeMenu.setSelection(0);
        } else {
            theme = lastTheme;
            // The spinner position must equal theme.value(). The listener maps positions back
            // through valueOf, so the order of the themes array and the enum values have to agree.
            binding.spannerThemeMenu.setSelection(theme.value());
        }
        binding.spannerThemeMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // When the article has not arrived yet, a selection starts both requests again
                // through loadContent instead of redrawing.
                theme = MarkdownThemeEnum.valueOf(position);
                themeStore.save(theme);
                if (article != null) {
                    binding.mdContent.loadMarkdown(article.getContent(), theme);
                    // Tags are only set again once they have been loaded.
                    if (tagNames != null) {
                        binding.tagGroup.setTags(tagNames);
                    }
                } else {
                    loadContent();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A null or empty UID skips both requests.
     */
    private void loadContent() {
        if (!TextUtils.isEmpty(articleUid)) {
            fetchArticle(articleUid);
            fetchTags(articleUid);
        }
    }

    private void fetchArticle(String UID) {
        ServerManager.service.article(UID)
                .subscribeOn(rx.schedulers.Schedulers.io()) // 后台线程获取数据
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 主线程处理数据
                .subscribe(ArticleLoadAction.create(this),
                        ArticleErrorAction.create(this));
    }

    /**
     * The article is kept so a later theme change can render it again.
     */
    void showArticle(Article article) {
        this.article = article;
        binding.mdContent.loadMarkdown(article.getContent(), theme);
    }

    void showArticleError(Throwable throwable) {
        ErrorMessages.showError(this, throwable);
    }

    private void fetchTags(String UID) {
        ServerManager.service.articleTags(UID)
                .subscribeOn(rx.schedulers.Schedulers.io()) // 后台线程获取数据
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 主线程处理数据
                .map(ArticleListMapper.getInstance())
                .subscribe(ArticleListAction.create(this), ArticleFailureAction.create(this));
    }

    /**
     * Reads the Tag name of each ArticleTag in the response and keeps their order. An empty value
     * list gives an empty list.
     */
    static List extractTagNames(ListJsonModel articleTags) {
        List tags = new ArrayList<String>();
        for (ArticleTag tag : (List<ArticleTag>) articleTags.getValue()) {
            tags.add(tag.getTag().getName());
        }
        return tags;
    }

    /**
     * The names are kept so the spinner listener can set them again after a theme change.
     */
    void showTags(List tagNames) {
        this.tagNames = tagNames;
        binding.tagGroup.setTags(tagNames);
    }

    void showTagsError(Throwable throwable) {
        ErrorMessages.showError(this, throwable);
    }
}
