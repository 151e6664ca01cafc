/*
 * Shows toast messages from any thread by posting to a main-looper Handler and reusing one static
 * Toast. Each call starts a short-lived thread whose only job is to post the work. The posted task
 * updates the existing toast's text, or creates the toast on first use, then shows it. Both
 * overloads share that toast, so a new message replaces the one on screen instead of waiting
 * behind it.
 */
package com.melvilia.airinteractphone.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posted tasks run on the UI thread whatever
     * thread the caller is on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    /**
     * Lock held while the shared toast is created or updated.
     */
    private static Object synObj = new Object();

    public static void showMessage(Context context, String msg) {
        showMessages(context, msg);
    }

    // reuses a single toast, always shown on the main thread
    private static void showMessages(final Context context, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ToastUtil.synObj) {
                            if (ToastUtil.toast != null) {
                                // setText keeps the duration the toast was created with.
                                ToastUtil.toast.setText(msg);
                            } else {
                                // The toast keeps the context of the call that created it.
                                ToastUtil.toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                            }
                            ToastUtil.toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void showMessage(Context context, String msg, int len) {
        showMessages(context, msg, len);
    }

    private static void showMessages(final Context context, final String msg, final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ToastUtil.synObj) {
                            try {
                                if (ToastUtil.toast != null) {
                                    ToastUtil.toast.setText(msg);
                                } else {
                                    // len takes effect only when this call creates the toast. If
                                    // the two-argument overload created it first, every later
                                    // message stays LENGTH_SHORT.
                                    ToastUtil.toast = Toast.makeText(context, msg, len);
                                }
                                ToastUtil.toast.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
