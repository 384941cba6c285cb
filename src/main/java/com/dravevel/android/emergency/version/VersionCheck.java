/*
 * Asks a version endpoint whether a newer build exists and, if one does, offers a dialog that
 * opens its download link. checkUpdatePermission first makes sure package installs are allowed.
 * When they are not, it opens the settings screen and makes no check itself.
 */
package com.dravevel.android.emergency.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dravevel.android.emergency.BuildConfig;
import com.dravevel.android.emergency.Http;
import com.dravevel.android.emergency.ProjectConfig;

import org.json.JSONObject;

public class VersionCheck {

    /**
     * Asks for the right to install packages (answered as request 1001), or checks at once.
     */
    public static void checkUpdatePermission(Activity activity) {
        // canRequestPackageInstalls exists only from Android O, so older versions go straight to
        // the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1001);
        } else {
            checkUpdate(activity);
        }
    }

    public static void checkUpdate(Activity activity) {
        // The response must be a JSON object with versionCode, plus versionName and downloadUrl
        // whenever an update is offered. A missing field raises a JSONException, which Http logs.
        Http.get(ProjectConfig.VERSION_URL + "?appid=" + ProjectConfig.APPID, body -> {
            JSONObject version = new JSONObject(body);
            // A dialog appears only when the remote code is strictly higher. For example, 12
            // against a build of 11 offers the update, while 11 or 10 returns silently.
            if (version.getInt("versionCode") <= BuildConfig.VERSION_CODE) {
                return;
            }
            Uri download = Uri.parse(version.getString("downloadUrl"));
            // Built on the main thread, because Http delivers the body there. "更新" views
            // downloadUrl with ACTION_VIEW, and "取消" only dismisses the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本" + version.getString("versionName"))
                    .setPositiveButton("更新", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, download)))
                    .setNegativeButton("取消", null)
                    .show();
        });
    }
}
