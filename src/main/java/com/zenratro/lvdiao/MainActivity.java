/*
 * Capacitor host activity that registers three plugins and then, on creation, keeps the WebView
 * above the soft keyboard, hands the launch intent and every later intent to
 * JPushBridge.captureFromIntent, asks for notification permission on Android 13+, and plays a
 * splash overlay. The splash is a full-screen ImageView laid over the content view: it fades in
 * over 0.6s while shrinking from 1.06x to 1.0x over 2s, then at 2.6s fades out over 0.4s and
 * removes itself. Keyboard and splash setup each catch their own exceptions and only log a
 * warning, so startup always continues.
 */
package com.zenratro.lvdiao;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.BridgeActivity;

/**
 * 启动动画：
 *  - 在 Activity content 上叠一个临时 ImageView，复用 drawable/splash；
 *  - 先淡入，同时从 1.06 倍缓慢缩回 1.0；
 *  - 之后淡出并从 ViewGroup 移除，露出 WebView。
 *
 * 通过 ScaleType.CENTER_CROP（保持原图比例、短边撑满屏幕）+ ObjectAnimator 的缩放实现。
 */
public class MainActivity extends BridgeActivity {

    static final String TAG = "LiteChat";
    /**
     * Request code 1001 tags the notification permission request so its result can be told apart
     * in the permission-result callback.
     */
    private static final int REQ_NOTIFICATIONS = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 注册 Capacitor 插件（在 super.onCreate 之前）
        registerPlugin(JPushBridge.class);
        registerPlugin(DownloadBridge.class);
        registerPlugin(FileSharePlugin.class);
        super.onCreate(savedInstanceState);
        // 键盘弹出/收起时调整 WebView 底部 margin
        applyImeInsetsToWebView();
        // 解析冷启动 Intent（通知点击）
        JPushBridge.captureFromIntent(getIntent());
        // Android 13+ 申请通知权限
        requestNotificationPermission();
        // 启动动画
        showSplashAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 已在前台或后台时点通知 — 新 intent 进来，更新缓存
        super.onNewIntent(intent);
        // The new intent is passed straight in, so the cached notification data reflects the click
        // that brought the activity forward rather than the intent it was first started with.
        JPushBridge.captureFromIntent(intent);
    }

    private void requestNotificationPermission() {
        // Below API 33 the permission does not exist at runtime, so nothing is asked; on 33+ the
        // dialog appears only while the permission is not yet granted, and the result is not
        // awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{ Manifest.permission.POST_NOTIFICATIONS },
                        REQ_NOTIFICATIONS
                );
            }
        }
    }

    /**
     * 让 WebView 在系统键盘弹出/收起时按键盘高度调整底部 margin。
     *
     * <p>给 WebView 装一个 WindowInsets Listener，
     * 监听到 IME insets 变化就把 WebView 的 bottomMargin 改成 ime.bottom，
     * WebView 向上缩，输入框始终在键盘之上。
     */
    private void applyImeInsetsToWebView() {
        try {
            View webView = null;
            if (getBridge() != null) {
                webView = getBridge().getWebView();
            }
            // Without a bridge or WebView no listener is installed, and the WebView keeps its
            // layout when the keyboard opens.
            if (webView == null) return;

            // 只看 IME inset，不动系统栏相关的事
            ViewCompat.setOnApplyWindowInsetsListener(webView, (v, insets) -> {
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Setting layout params triggers a new layout pass, so the margin is written
                    // only when it differs; for example, a 900px keyboard sets bottomMargin to
                    // 900, and closing it brings ime.bottom back to 0.
                    if (mlp.bottomMargin != ime.bottom) {
                        mlp.bottomMargin = ime.bottom;
                        v.setLayoutParams(mlp);
                    }
                }
                // Returning CONSUMED means the WebView's children receive no further insets from
                // this dispatch.
                return WindowInsetsCompat.CONSUMED;
            });
            // 触发一次让 Listener 立即应用当前 inset
            webView.requestApplyInsets();
        } catch (Exception e) {
            // insets 处理失败不影响主流程
            Log.w(TAG, "键盘边衬区处理失败（输入框可能被输入法遮挡）: " + e.getMessage());
        }
    }

    /**
     * 启动动画：
     *  - 在 content 上叠一层 drawable/splash，先放大到 1.06 → 约 2s 缩回 1.0；
     *  - 2.6s 后淡出并移除 → WebView 浮现。
     */
    private void showSplashAnimation() {
        try {
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) return;

            // CENTER_CROP 不变形、短边顶到屏幕边
            ImageView ov = new ImageView(this);
            ov.setImageResource(R.drawable.splash);
            ov.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ov.setClickable(true); // 拦住触摸，fade 结束前不让用户操作未就绪的 WebView

            ov.setAlpha(0f);
            ov.setScaleX(1.06f);
            ov.setScaleY(1.06f);
            // Added as the last child, so it is drawn over the WebView already in the content
            // view.
            content.addView(ov, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 0.6s 淡入
            ov.animate().alpha(1f).setDuration(600).start();

            // 1.06 → 1.0 经 2s 缓慢缩回
            AnimatorSet mainAnim = new AnimatorSet();
            mainAnim.playTogether(
                ObjectAnimator.ofFloat(ov, "scaleX", 1.06f, 1.0f),
                ObjectAnimator.ofFloat(ov, "scaleY", 1.06f, 1.0f)
            );
            // Timeline from start: fade-in 0 to 0.6s, shrink 0 to 2s, fully visible and still 2s
            // to 2.6s, fade-out 2.6s to 3.0s.
            mainAnim.setDuration(2000);
            mainAnim.setInterpolator(new DecelerateInterpolator());
            mainAnim.start();

            // 2.6s 后淡出并移除
            ov.postDelayed(() -> ov.animate()
                .alpha(0f)
                .setDuration(400)
                .withEndAction(() -> {
                    // If the overlay has no parent by then, getParent() is null and the resulting
                    // exception is ignored.
                    try {
                        ((ViewGroup) ov.getParent()).removeView(ov);
                    } catch (Exception ignored) {}
                })
                .start(), 2600);
        } catch (Exception e) {
            // 启动动画失败不影响主流程
            Log.w(TAG, "启动动画展示失败: " + e.getMessage());
        }
    }
}
