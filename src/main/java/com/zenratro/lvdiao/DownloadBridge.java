/*
 * Lets the web page queue a download with Android's DownloadManager, saved under the public
 * Downloads folder with a notification that stays after completion; the call resolves with the
 * queue id as soon as the request is enqueued, not when the file has arrived.
 */
package com.zenratro.lvdiao;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.getcapacitor.*;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "DownloadBridge")
public class DownloadBridge extends Plugin {

    @PluginMethod
    public void download(PluginCall call) {
        String url = call.getString("url");
        if (url == null) {
            call.reject("url is required");
            return;
        }
        Uri uri = Uri.parse(url);
        String fileName = call.getString("fileName", uri.getLastPathSegment());
        DownloadManager.Request request = new DownloadManager.Request(uri)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        call.resolve(new JSObject().put("id", ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request)));
    }
}
