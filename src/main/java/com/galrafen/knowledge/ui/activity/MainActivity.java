/*
 * Hosts the app's main screen: a drawer whose items swap the fragment in R.id.content, and a
 * header bound to a NavHeaderState. Each time the activity comes back, onResume reloads the
 * signed-in user from LoginActivity's store and updates the header. onCreate asks the server for
 * the latest app version and opens UpdateAppActivity when that version code is higher than the
 * installed one. Header actions open the login or personal screen.
 */
package com.galrafen.knowledge.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.AppBarMainBinding;
import com.galrafen.knowledge.binding.NavHeaderMainBinding;
import com.galrafen.knowledge.configs.webapi.ServerManager;
import com.galrafen.knowledge.models.domain.AppInfo;
import com.galrafen.knowledge.models.domain.User;
import com.galrafen.knowledge.ui.fragment.ChemistryFragment;
import com.galrafen.knowledge.ui.fragment.HistoryFragment;
import com.galrafen.knowledge.ui.fragment.HomeFragment;
import com.galrafen.knowledge.ui.fragment.TranslatorFragment;
import com.galrafen.knowledge.ui.states.NavHeaderState;
import com.galrafen.knowledge.util.JsonPreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主页面：抽屉导航切换首页、化学、历史、翻译，并检查新版本
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    NavHeaderMainBinding headerBinding;
    /**
     * One state object lasts for the life of the activity; onResume only replaces its values, so
     * the header binding keeps watching the same fields.
     */
    NavHeaderState state = new NavHeaderState();
    JsonPreferenceStore<User> userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppBarMainBinding appBar = DataBindingUtil.bind(findViewById(R.id.app_bar));
        setSupportActionBar(appBar.toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, appBar.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toggle's icon match whether the drawer is currently open or closed.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is the NavigationView's first header view; binding it lets its layout reach
        // this activity and the shared state.
        headerBinding = DataBindingUtil.bind(navigationView.getHeaderView(0));
        headerBinding.setActivity(this);
        headerBinding.setState(state);
        userStore = LoginActivity.userStore(this);

        // a recreated activity gets its fragment back from the manager
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sign-in and sign-out happen in other screens, so read the user each time we come back
        User user = userStore.load();
        // A logged-out header gets an empty User instead of null, so bindings that read its fields
        // still have a value.
        state.user.set(user == null ? new User() : user);
        state.isLogin.set(user != null);
        headerBinding.userNameText.setText(user == null ? "未登录" : user.getName());
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each tap builds a new fragment, even for the section already shown, and replaces the
        // current one with it.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new HomeFragment());
                break;
            case R.id.nav_chemistry:
                showFragment(new ChemistryFragment());
                break;
            case R.id.nav_history:
                showFragment(new HistoryFragment());
                break;
            case R.id.nav_translator:
                showFragment(new TranslatorFragment());
                break;
            case R.id.nav_edit_key:
                // Edit key opens its own screen instead of a section; returning false leaves the
                // item unselected and skips the title change below.
                startActivity(new Intent(this, EditKeyActivity.class));
                drawer.closeDrawer(GravityCompat.START);
                return false;
        }
        setTitle(item.getTitle());
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showFragment(Fragment fragment) {
        // commit() only schedules the change; the fragment is swapped when the main thread next
        // runs pending transactions.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Offers the update when the server has a newer version; no answer means no update.
     */
    private void checkUpdate() {
        ServerManager.service.latestApp()
                .subscribeOn(Schedulers.io()) // 后台线程获取数据
                .observeOn(AndroidSchedulers.mainThread()) // 主线程处理数据
                .subscribe(new Action1<AppInfo>() {
                    @Override
                    public void call(AppInfo appInfo) {
                        try {
                            // getPackageInfo can throw NameNotFoundException, which the catch
                            // below prints instead of letting it end the app.
                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            // Only a strictly newer version opens the update screen: a server
                            // version of 3 against an installed 2 opens it, but 2 against 2 does
                            // not. The AppInfo goes along as the extra "appinfo".
                            if (appInfo.getVersionCode() > versionCode) {
                                Intent intent = new Intent(MainActivity.this, UpdateAppActivity.class);
                                intent.putExtra("appinfo", appInfo);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed check is only logged; the user sees nothing.
                        throwable.printStackTrace();
                    }
                });
    }

    public void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void doNothing(View view) {
    }

    public void toUserDetail(View view) {
        startActivity(new Intent(this, PersonalActivity.class));
    }
}
