/*
 * Builds one Retrofit client on the base address from Config and exposes the generated WebService
 * through a static field. service stays null until init runs, and init reads Config.apiBaseUrl, so
 * Config.init has to come first. Replies are parsed by fastjson and each call comes back as an
 * RxJava Observable.
 */
package com.galrafen.knowledge.configs.webapi;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.galrafen.knowledge.configs.Config;
import com.galrafen.knowledge.models.Jsonmodel.ListJsonModel;
import com.galrafen.knowledge.models.domain.AppInfo;
import com.galrafen.knowledge.models.domain.Article;
import com.galrafen.knowledge.models.domain.ArticleTag;
import com.galrafen.knowledge.models.domain.SMS;
import com.galrafen.knowledge.models.domain.User;
import com.galrafen.knowledge.models.domain.UserRegisterModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The web API (OData-style); service is ready once init has run in MyApplication.
 */
public class ServerManager {
    public static WebService service;

    public static void init() {
        // Retrofit rejects a base address that doesn't end with "/", so a bad api_base_url fails
        // here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.apiBaseUrl)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(WebService.class);
    }

    public interface WebService {
        // newest first, with the count of all matches for paging
        @GET("Articles?$count=true&$orderby=CreateTime desc")
        Observable<ListJsonModel<Article>> articles(@Query("$filter") String filter, @Query("$skip") int offset, @Query("$top") int pageSize);

        /**
         * The UID goes inside the quotes of an OData key; Retrofit encodes it as a path segment.
         */
        @GET("Articles('{UID}')")
        Observable<Article> article(@Path("UID") String UID);

        /**
         * $expand=Tag inlines each ArticleTag's Tag record in the same reply.
         */
        @GET("Articles('{UID}')/ArticleTags?$expand=Tag")
        Observable<ListJsonModel<ArticleTag>> articleTags(@Path("UID") String UID);

        @GET("Users/Exists")
        Observable<Boolean> isPhoneExists(@Query("phone") String phone);

        @POST("Sms")
        Observable<SMS> sms(@Query("phone") String phone);

        @POST("Users/Register")
        Observable<User> register(@Body UserRegisterModel model);

        /**
         * Form-encoded, so phone and password travel in the request body, not the address.
         */
        @FormUrlEncoded
        @POST("Users/Login")
        Observable<User> login(@Field("phone") String phone, @Field("password") String password);

        @GET("Apps/Latest")
        Observable<AppInfo> latestApp();
    }
}
