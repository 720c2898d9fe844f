/*
 * Robolectric tests for MainActivity and its three plugins. launch builds the activity from the
 * app's launcher intent, carrying a JMessageExtra payload the way a tapped notification would, and
 * runs it through to resumed; call invokes a plugin method the way the page does, by posting a
 * bridge message to the WebView's androidBridge interface, then reads the result from the last
 * JavaScript the bridge evaluated. Each launch makes a new activity, while the clicked payload in
 * JPushBridge is static.
 */
package com.zenratro.lvdiao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.core.view.*;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch(String payload) {
        PackageInfo webView = new PackageInfo();
        webView.versionName = "";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenratro.lvdiao");
        return Robolectric.buildActivity(MainActivity.class, intent.putExtra("JMessageExtra", payload)).setup();
    }

    private static String call(MainActivity activity, String pluginAndMethod, String options) {
        WebView webView = activity.getBridge().getWebView();
        ((com.getcapacitor.MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
            "{type:'message',callbackId:1," + pluginAndMethod + ",options:" + options + "}");
        // Drains every looper so the plugin call and its reply finish, then the main looper once
        // more for work the others posted to it.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void startsBridgeWithPluginsOnBundledPage() {
        com.getcapacitor.Bridge bridge = launch(null).get().getBridge();
        for (String plugin : new String[]{"JPushBridge", "DownloadBridge", "FileSharePlugin"}) assertNotNull(bridge.getPlugin(plugin));
        assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void splashShowsThenIsRemoved() {
        ViewGroup content = launch(null).get().findViewById(android.R.id.content);
        android.widget.ImageView splash = (android.widget.ImageView) content.getChildAt(1);
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // Alpha and horizontal scale are checked together through their product, which is 1 at
        // launch.
        assertEquals(1f, splash.getAlpha() * splash.getScaleX(), 0);
        // One second of main-looper time is enough for the splash to be taken out, leaving only
        // the first child.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void imeInsetBecomesWebViewBottomMargin() {
        WebView webView = launch(null).get().getBridge().getWebView();
        // A keyboard inset of 300 px at the bottom is consumed and turned into a 300 px bottom
        // margin, so the WebView ends above the keyboard.
        assertTrue(ViewCompat.dispatchApplyWindowInsets(webView, new WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), androidx.core.graphics.Insets.of(0, 0, 0, 300)).build()).isConsumed());
        assertEquals(300, ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).bottomMargin);
    }

    @Test
    public void notificationPermissionRequestedOnlyWhenNotGranted() {
        // Without POST_NOTIFICATIONS the first launch asks for it with request code 1001; once it
        // is granted, a fresh launch asks for nothing.
        assertEquals(1001, shadowOf(launch(null).get()).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertNull(shadowOf(launch(null).get()).getLastRequestedPermission());
    }

    @Test
    public void clickedNotificationReachesPageOnce() {
        ActivityController<MainActivity> controller = launch("{\"id\":1}");
        String get = "pluginId:JPushBridge,methodName:getClickedNotification";
        // The launch payload comes back once; the second call gets empty data because the first
        // one cleared it.
        assertTrue(call(controller.get(), get, "{}").contains("{\"notification\":{\"id\":1}}"));
        assertTrue(call(controller.get(), get, "{}").contains("\"data\":{}"));
        // A new intent with data {"id":2} stores that payload; the following empty intent has
        // neither extra nor data and leaves it in place.
        controller.newIntent(new Intent().setData(android.net.Uri.parse("{\"id\":2}")));
        controller.newIntent(new Intent());
        assertTrue(call(controller.get(), get, "{}").contains("{\"notification\":{\"id\":2}}"));
    }

    @Test
    public void downloadEnqueuesUrlIntoDownloadsAndRejectsNoUrl() {
        MainActivity activity = launch(null).get();
        String download = "pluginId:DownloadBridge,methodName:download";
        // The shadow DownloadManager numbers the first request 0, and with no fileName the file
        // takes b.zip from the URL.
        assertTrue(call(activity, download, "{url:'https://a.test/b.zip'}").contains("{\"id\":0}"));
        assertTrue(shadowOf(shadowOf(activity.getSystemService(android.app.DownloadManager.class)).getRequest(0)).getDestination().getPath().endsWith("/Download/b.zip"));
        assertTrue(call(activity, download, "{}").contains("url is required"));
    }

    @Test
    public void shareOpensChooserForAppFileAndRejectsMissingFile() throws Exception {
        MainActivity activity = launch(null).get();
        File file = new File(activity.getCacheDir(), "a.txt");
        java.nio.file.Files.write(file.toPath(), "hi".getBytes());
        String share = "pluginId:FileSharePlugin,methodName:share";
        call(activity, share, "{path:'" + file + "'}");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
        // Reading the shared content URI through the resolver returns the file's bytes, so the
        // FileProvider maps the URI to the cache file.
        assertEquals("hi", new String(activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes()));
        // Appending x names a file that does not exist, so the call fails.
        assertTrue(call(activity, share, "{path:'" + file + "x'}").contains("\"success\":false"));
    }
}
