/*
 * Runs one app update: an optional confirmation dialog, an APK download to cache, then an install
 * intent. The setters store flags and listeners and return this for chaining. executeMission,
 * called last, reads them at that moment. It either downloads at once or shows the caller's custom
 * dialog, whose commit button leads to download and whose cancel path notifies the cancel and
 * force-update listeners. download reuses a cached file named from the URL hash or fetches it on a
 * background thread. It then posts the install or a failure dialog back to the main thread.
 */
package com.wh.version_update.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.wh.version_update.R;
import com.wh.version_update.callback.OnCancelListener;
import com.wh.version_update.utils.ALog;
import com.wh.version_update.v2.callback.CommitClickListener;
import com.wh.version_update.v2.callback.CustomVersionDialogListener;
import com.wh.version_update.v2.callback.ForceUpdateListener;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次版本更新任务: 先弹框询问(非静默时), 确认后下载安装包并打开安装
 */
public class DownloadBuilder {
    private final UIData versionBundle;
    private boolean isSilentDownload = false;
    /**
     * When true, a cached APK for the same URL is ignored and fetched again.
     */
    private boolean isForceRedownload = false;
    private boolean isShowDownloadingDialog = true;
    private boolean isShowNotification = true;
    /**
     * When false, a failed download only logs the error and deletes the file.
     */
    private boolean isShowDownloadFailDialog = true;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;
    private CommitClickListener readyDownloadCommitClickListener;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        isSilentDownload = silentDownload;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        isForceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        isShowDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        isShowNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        isShowDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setReadyDownloadCommitClickListener(CommitClickListener commitClickListener) {
        this.readyDownloadCommitClickListener = commitClickListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public void executeMission(Context context) {
        // Silent mode, or having no custom dialog, skips confirmation entirely, so neither the
        // commit listener nor the cancel or force-update listeners are called on this path.
        if (isSilentDownload || customVersionDialogListener == null) {
            download(context);
            return;
        }
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
        // The custom dialog is wired only through views with these ids. Without a commit view the
        // dialog can be cancelled but never confirmed.
        View commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        View cancel = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        if (commit != null) {
            commit.setOnClickListener(v -> {
                // dismiss, not cancel, so the OnCancelListener set below does not fire when the
                // user confirms.
                dialog.dismiss();
                if (readyDownloadCommitClickListener != null) {
                    readyDownloadCommitClickListener.onCommitClick();
                }
                download(context);
            });
        }
        if (cancel != null) {
            // cancel() triggers the dialog's OnCancelListener, so the cancel button and the back
            // key both end in cancelled().
            cancel.setOnClickListener(v -> dialog.cancel());
        }
        dialog.setOnCancelListener(d -> cancelled());
        dialog.show();
    }

    private void cancelled() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        // Runs after onCancel, so a force-update handler sees the cancel already reported.
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void download(Context context) {
        // Prefers the external cache directory and falls back to internal cache. The name is the
        // hex of the URL string's hashCode: a hash of 255 gives update_ff.apk, and -1 gives
        // update_ffffffff.apk. String.valueOf turns a null URL into "null".
        File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "update_" + Integer.toHexString(String.valueOf(versionBundle.getDownloadUrl()).hashCode()) + ".apk");
        // An existing file is installed without fetching. The catch below deletes the file after a
        // failed attempt, so that attempt does not leave a file for this check.
        if (apk.exists() && !isForceRedownload) {
            install(context, apk);
            return;
        }
        // The download runs on a plain thread, so install and the failure dialog are posted
        // through this main-looper handler to run on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The cache file name above uses the URL before ServerSetting.apply, so a changed
            // server setting still maps to the same file.
            Request request = new Request.Builder().url(ServerSetting.apply(versionBundle.getDownloadUrl())).build();
            // A fresh OkHttpClient with default settings, not the Retrofit helpers' client.
            // try-with-resources closes the response on every path.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A non-2xx status or missing body becomes an IOException, so it takes the
                    // same catch path as network errors.
                    throw new java.io.IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // Posted only after the inner try has closed both streams, so the installer gets
                // the fully written file.
                main.post(() -> install(context, apk));
            } catch (Exception e) {
                ALog.e("download failed: " + e.getMessage());
                // Removing the partial file stops the cache check at the start of download from
                // installing it next time.
                apk.delete();
                if (isShowDownloadFailDialog) {
                    // Shown on the main thread with the same context that was passed to
                    // executeMission.
                    main.post(() -> new AlertDialog.Builder(context).setMessage("下载失败").setPositiveButton("确定", null).show());
                }
            }
        }).start();
    }

    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets it
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
