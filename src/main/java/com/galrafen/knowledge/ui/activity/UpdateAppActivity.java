/*
 * Presents an update prompt for the AppInfo passed in the launching intent and, on confirmation,
 * downloads the new package with NoHttp into the external Download folder. Download callbacks
 * drive the dialog: progress moves the bar, errors show a reason and re-enable the button for
 * another try, and a finished file goes to the installer only if its signing certificates match
 * those of the installed app. The single DownloadRequest field is shared by the start logic and by
 * onDestroy, which cancels it.
 */
package com.galrafen.knowledge.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ActivityDialogUpdateBinding;
import com.galrafen.knowledge.configs.webapi.CallServer;
import com.galrafen.knowledge.models.domain.AppInfo;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.ArgumentError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;

public class UpdateAppActivity extends Activity {
    AppInfo appInfo;

    ActivityDialogUpdateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialog_update);
        // Requires an extra named appinfo that holds a serialized AppInfo; without it, getExtras
        // or the cast fails here.
        appInfo = (AppInfo) getIntent().getExtras().getSerializable("appinfo");
        binding.description.setText(appInfo.getDescription());
        binding.cancelButton.setOnClickListener(UpdateAppViewClickListener.create(this));
        binding.okButton.setOnClickListener(UpdateAppActionClickListener.create(this));

    }

    /**
     * On close
     *
     * @param v view
     */
    final void onCloseClick(View v) {
        finish();
    }

    /**
     * On download
     *
     * @param v view
     */
    final void onDownloadClick(View v) {
        // The button is disabled before starting so a second tap cannot queue another download;
        // startDownload disables it again after queuing.
        binding.title.setText("正在下载...");
        binding.description.setVisibility(View.GONE);
        binding.progressDownloading.setVisibility(View.VISIBLE);
        binding.okButton.setEnabled(false);

        startDownload();
    }

    private void startDownload() {
        String url = null;
        try {
            // The package path is URL-encoded as a query parameter, so a/b c becomes a%2Fb+c.
            url = "http://downloads.example/api/Files?filePath=" + URLEncoder.encode(appInfo.getUrl(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // An existing request decides what happens. One that has started and not finished is
        // cancelled, and no new one begins. One that has not finished otherwise returns without
        // action. Only a finished request, or none at all, leads to a new download.
        if (downloadRequest != null) {
            if (downloadRequest.isStarted() && !downloadRequest.isFinished()) {
                downloadRequest.cancel();
                return;
            } else if (!downloadRequest.isFinished()) {
                return;
            }
        }


        // The file is saved as the app name plus .apk in the external storage Download folder. The
        // request is queued with what 0, which the listener receives in each callback.
        downloadRequest = NoHttp.createDownloadRequest(url,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download", appInfo.getName() + ".apk", true,
                true);
        // what 区分下载。
        CallServer.getDownloadInstance().add(0, downloadRequest, downloadListener);
        binding.okButton.setEnabled(false);
    }

    /**
     * Reads the signing certificates of both the archive and the installed package. An unreadable
     * or unsigned archive returns false, as does a missing installed package. Arrays.equals
     * compares element by element in order, so both arrays must hold the same certificates in the
     * same order.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载请求
     */
    DownloadRequest downloadRequest;

    /**
     * Receives the callbacks for the request queued in startDownload and updates the bound views
     * directly.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onCancel(int what) {
        }

        @Override
        public void onFinish(int what, String filePath) {
            File file = new File(filePath);
            // A mismatched file is deleted and reported through onDownloadError. SecurityException
            // matches none of the typed branches there, so the generic reason is shown.
            if (!hasSameSigner(file)) {
                file.delete();
                onDownloadError(what, new SecurityException("Package signature does not match the installed app"));
                return;
            }
            binding.title.setText("下载完成");

            Uri uri = Uri.fromFile(file);
            // ACTION_INSTALL_PACKAGE with the file Uri hands the APK to the system installer, and
            // the dialog then closes.
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            startActivity(intent);
            finish();
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            binding.description.setVisibility(View.GONE);
            binding.progressDownloading.setVisibility(View.VISIBLE);
            // Progress at start covers a resumed download: a rangeSize of 2,500,000 with an
            // allCount of 10,000,000 gives 25. An allCount of 0 is skipped to avoid dividing by
            // zero.
            if (allCount != 0) {
                int progress = (int) (rangeSize * 100 / allCount);
                binding.progressDownloading.setProgress(progress);
            }
        }

        @Override
        public void onProgress(int what, int progress, long downCount) {
            binding.progressDownloading.setProgress(progress);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            binding.title.setText("下载错误");
            Logger.e(exception);
            binding.okButton.setText(R.string.download_status_again_download);
            binding.okButton.setEnabled(true);

            String message;
            // The first type that matches picks the reason string, which is then inserted into the
            // download_error template.
            if (exception instanceof ServerError) {
                message = getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                message = getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                message = getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                message = getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                message = getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                message = getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                message = getString(R.string.download_error_url);
            } else if (exception instanceof ArgumentError) {
                message = getString(R.string.download_error_argument);
            } else {
                message = getString(R.string.download_error_un);
            }
            message = String.format(Locale.getDefault(), getString(R.string.download_error), message);
            binding.description.setVisibility(View.VISIBLE);
            binding.progressDownloading.setVisibility(View.GONE);
            binding.description.setText(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request, running or not, when the screen closes.
        if (downloadRequest != null)
            downloadRequest.cancel();
    }
}
