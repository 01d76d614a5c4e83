/*
 * Builds the home screen from two icon-and-label grids: one for subject categories and one for
 * tools. Each grid is backed by a SimpleAdapter over a list of maps, rebuilt from a pair of
 * parallel icon and name arrays. Tapping a category opens ArticlesActivity with the category name
 * as the "cate" extra. Tapping a tool either opens GradeToolActivity or shows a toast.
 * onCreateView also starts ad setup: SDK initialisation runs on an IO thread through an RxJava
 * Observable, and on success a banner view is added to the layout on the main thread.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.galrafen.knowledge.R;
import com.galrafen.knowledge.ui.activity.ArticlesActivity;
import com.galrafen.knowledge.ui.activity.GradeToolActivity;
import com.wandoujia.ads.sdk.Ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class HomeFragment extends Fragment {

    GridView cateGrid;
    SimpleAdapter cateAdapter;
    private List<Map<String, Object>> cateItems = new ArrayList<>();
    /**
     * cateIcons and cateNames are parallel arrays. Grid position i shows cateIcons[i] with
     * cateNames[i], and the click handler reads cateNames by the same position. Reordering one
     * array without the other mismatches labels and sends the wrong category.
     */
    int[] cateIcons = {
            R.drawable.ic_chemistry,
            R.drawable.ic_history_brown,
            R.drawable.ic_physics_teal,
            R.drawable.ic_math_blue,
            R.drawable.ic_biology_green,
            R.drawable.ic_english_lime,
            R.drawable.ic_chinese_pink,
            R.drawable.ic_geography_purple,
            R.drawable.ic_politics_red,
    };
    String[] cateNames = {"化学", "历史", "物理", "数学", "生物", "英语", "语文", "地理", "政治"};

    GridView toolGrid;
    SimpleAdapter toolAdapter;
    private List<Map<String, Object>> toolItems = new ArrayList<>();
    /**
     * The same parallel-array rule applies here. The tool click handler switches on position, so
     * position 0 must stay the grade tool and position 1 the "more" entry.
     */
    int[] toolIcons = {R.drawable.ic_grade_tool, R.drawable.ic_dots,};
    String[] toolNames = {"Excel看成绩", "更多",};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        cateGrid = (GridView) view.findViewById(R.id.gv_cate);
        // These keys must match the ones put into each map by getCateItems and getToolItems.
        // SimpleAdapter binds "image" to iv_icon and "text" to tv_name, and both grids reuse the
        // item_cate layout.
        String[] keys = {"image", "text"};
        final int[] idViews = new int[]{R.id.iv_icon, R.id.tv_name};
        cateAdapter = new SimpleAdapter(getActivity(), getCateItems(), R.layout.item_cate, keys, idViews);
        cateGrid.setOnItemClickListener(cateItemClickListener());
        cateGrid.setAdapter(cateAdapter);

        toolGrid = (GridView) view.findViewById(R.id.gv_tool);
        toolAdapter = new SimpleAdapter(getActivity(), getToolItems(), R.layout.item_cate, keys, idViews);
        toolGrid.setAdapter(toolAdapter);
        toolGrid.setOnItemClickListener(toolItemClickListener());

        loadBannerAd(view);
        // initAds only schedules work and returns at once; the banner is added later, on the main
        // thread, after SDK init finishes.
        initAds(view);
        return view;
    }

    final AdapterView.OnItemClickListener cateItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes cateNames directly. For example, tapping the fourth cell (i =
                // 3) sends cateNames[3] as "cate" to ArticlesActivity.
                String cate = cateNames[i];
                Bundle bundle = new Bundle();
                bundle.putString("cate", cate);
                Intent intent = new Intent(getActivity(), ArticlesActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        };
    }

    final AdapterView.OnItemClickListener toolItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions other than 0 and 1 match no case and do nothing.
                switch (i) {
                    case 0:
                        Intent intent = new Intent(getActivity(), GradeToolActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case 1:
                        Toast.makeText(getActivity(), "更多小工具正在筹备中，敬请期待!", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void initAds(View view) {
        // Ads.init runs inside call on Schedulers.io(), which keeps it off the UI thread.
        // observeOn moves delivery to the main thread, where views may be touched. Success emits
        // true once, and any exception goes to onError, handled by logThrowable.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    Ads.init(getActivity(), "YOUR_WANDOUJIA_APP_ID", "YOUR_WANDOUJIA_SECRET");
                    subscriber.onNext(true);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(showAdBannerAction(view), logThrowable());
    }

    final Action1<Boolean> showAdBannerAction(final View view) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                // no banner once the user has left this screen
                if (result && getActivity() != null) {
                    // Preloads the banner tag, then creates a banner for the same tag and adds it
                    // to ad_content_2 at full width and content height.
                    Ads.preLoad("YOUR_BANNER_TAG_ID", Ads.AdFormat.banner);
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.ad_content_2);
                    View ad_view = Ads.createBannerView(getActivity(), "YOUR_BANNER_TAG_ID");
                    relativeLayout.addView(ad_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        };
    }

    final Action1<Throwable> logThrowable() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Init failures are only printed: nothing is shown to the user and ad_content_2
                // stays empty.
                throwable.printStackTrace();
            }
        };
    }

    private void loadBannerAd(View view) {
        String adCompany = "baidu";
        if (!adCompany.equals("baidu")) {
            RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.ad_content);
            BannerView bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID");
            adContainer.addView(bv);
            // 设置广告轮播时间
            bv.setRefresh(30);
            // When an ad arrives, the cv_ad wrapper is made visible. When none arrives, only the
            // error code is logged, so the wrapper keeps whatever visibility the layout gave it.
            bv.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                }

                @Override
                public void onADReceiv() {
                    View ad_wrapper = view.findViewById(R.id.cv_ad);
                    ad_wrapper.setVisibility(View.VISIBLE);
                    Log.i("AD_DEMO", "ONBannerReceive");
                }
            });
            /* 发起广告请求，收到广告数据后会展示数据 */
            bv.setShowClose(true);
            bv.loadAD();
        }
    }

    /**
     * Fills cateItems anew with one map per icon (9 here), as a recreated view calls it again.
     * cateNames must be at least as long as cateIcons.
     */
    public List<Map<String, Object>> getCateItems() {
        Map<String, Object> map;
        cateItems.clear();
        for (int i = 0; i < cateIcons.length; i++) {
            map = new HashMap<>();
            // The image is stored as an Integer resource id, which SimpleAdapter binds to the
            // ImageView as a drawable resource.
            map.put("image", cateIcons[i]);
            map.put("text", cateNames[i]);
            cateItems.add(map);
        }
        return cateItems;
    }

    /**
     * Same pattern for tools: each call fills toolItems anew with toolIcons.length entries (2 here).
     */
    public List<Map<String, Object>> getToolItems() {
        Map<String, Object> map;
        toolItems.clear();
        // The loop is bounded by toolIcons.length, so toolNames needs at least as many entries or
        // toolNames[i] throws.
        for (int i = 0; i < toolIcons.length; i++) {
            map = new HashMap<>();
            map.put("image", toolIcons[i]);
            map.put("text", toolNames[i]);
            toolItems.add(map);
        }
        return toolItems;
    }

}
