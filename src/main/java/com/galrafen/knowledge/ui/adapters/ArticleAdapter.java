/*
 * Builds list rows for articles with a title, the create time and the tags. Tags come from the
 * article's own ArticleTags when it has any. Otherwise they are fetched for that row, and
 * collectTagNames stores them on the article, so the next bind of the same article uses them
 * without a new request. The recycled ViewHolder records which article it shows now. applyTags
 * compares that record with the article the request was made for before it sets the tags.
 */
package com.galrafen.knowledge.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;
import com.galrafen.knowledge.models.domain.Article;
import com.galrafen.knowledge.models.domain.ArticleTag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.gujun.android.taggroup.TagGroup;

public class ArticleAdapter extends BaseListAdapter<Article> {

    public ArticleAdapter(Activity activity, List<Article> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The items list must cover position, because get throws otherwise.
        Article article = items.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_article, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
            viewHolder.tagGroup = (TagGroup) convertView.findViewById(R.id.tag_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recorded before any request starts, so applyTags can tell whether the row still shows
        // this article.
        viewHolder.article = article;
        viewHolder.title.setText(article.getTitle());
        // The pattern gives year-month-day and hour:minute on a 24-hour clock. A null create time
        // would throw.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        viewHolder.datetime.setText(dateFormat.format(article.getCreateTime()));
        if (article.getArticleTags() == null || article.getArticleTags().size() == 0) {
            // a recycled row drops the tags of the article it showed before
            viewHolder.tagGroup.setTags();
            // map runs after observeOn, so the names are collected on the main thread. Failures go
            // to ErrorLogger.
            ServerManager.service.articleTags(article.getUID())
                    .subscribeOn(rx.schedulers.Schedulers.io()) // 后台线程获取数据
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // 主线程处理数据
                    .map(ArticleTagsMapper.create(article))
                    .subscribe(TagsSetter.create(viewHolder, article), ErrorLogger.getInstance());
        } else {
            List<String> tags = new ArrayList<String>();
            for (ArticleTag tag : article.getArticleTags()) {
                tags.add(tag.getTag().getName());
            }
            viewHolder.tagGroup.setTags(tags);
        }
        return convertView;
    }

    /**
     * The response's tags are stored on the article as a side effect. If that list is empty, the
     * article still counts as having no tags, so its next bind fetches again.
     */
    static List collectTagNames(Article article, ListJsonModel tag) {
        List collected = new ArrayList<String>();
        article.setArticleTags(tag.getValue());
        for (ArticleTag articleTag : (List<ArticleTag>) tag.getValue()) {
            collected.add(articleTag.getTag().getName());
        }
        return collected;
    }

    static void applyTags(ViewHolder viewHolder, Article article, List tags) {
        // the row may have been recycled for another article while the tags were on their way
        if (viewHolder.article == article) {
            viewHolder.tagGroup.setTags(tags);
        }
    }

    static void logError(Throwable throwable) {
        // errors while loading tags are ignored
    }

    /**
     * Kept in the row view's tag and reused when the view is recycled.
     */
    class ViewHolder {
        TagGroup tagGroup;
        TextView datetime;

        TextView title;

        /** The article the row shows now. */
        Article article;
    }
}
