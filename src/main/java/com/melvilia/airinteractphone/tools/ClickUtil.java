/*
 * Debounces clicks against a single static timestamp that both checks share. isFastClick uses a
 * fixed 300 ms window and records every call. isFastClickForCircus takes the window as an argument
 * and records a click only when it lets it through.
 */
package com.melvilia.airinteractphone.tools;

public final class ClickUtil {
    /**
     * Window in milliseconds.
     */
    private static final int MIN_DELAY_TIME = 300;
    /**
     * Starts at 0, so the first call of either check is never fast. Both checks share this value,
     * so their windows affect each other.
     */
    private static long lastClickTime;
    public static final Companion Companion = new Companion();

    public static boolean isFastClick() {
        return Companion.isFastClick();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * 判断点击速度是否过快
         */
        public final boolean isFastClick() {
            long currentTime = System.currentTimeMillis();
            boolean isFast;
            // Example: last 1000, now 1200 gives 200 < 300, so the click is fast. The timestamp
            // still moves to 1200, so steady rapid taps keep being rejected.
            if (currentTime - lastClickTime < MIN_DELAY_TIME) {
                isFast = true;
            } else {
                isFast = false;
            }

            lastClickTime = currentTime;
            return isFast;
        }

        public final boolean isFastClickForCircus(long timedelta) {
            long currentTime = System.currentTimeMillis();
            // Example: timedelta 1000, last 5000, now 5600 returns true and leaves the timestamp
            // alone, so clicks are blocked until 6000.
            if (currentTime - lastClickTime >= timedelta) {
                lastClickTime = 0L;
                lastClickTime = currentTime;
                return false;
            } else {
                return true;
            }
        }

    }
}
