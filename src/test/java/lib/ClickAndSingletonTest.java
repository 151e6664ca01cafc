/*
 * Checks ClickUtil's two debounce windows and that SingletonHolder builds its value only once.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvilia.airinteractphone.tools.ClickUtil;
import com.melvilia.airinteractphone.tools.SingletonHolder;

import org.junit.Test;

public class ClickAndSingletonTest {
    @Test
    public void clickWindowsAndSingleton() throws InterruptedException {
        // Waiting past the 300 ms window means the first check is not a fast click.
        Thread.sleep(310);
        assertFalse(ClickUtil.isFastClick());
        assertTrue(ClickUtil.isFastClick());
        // The circus check keeps its own window and records only accepted clicks.
        assertTrue(ClickUtil.Companion.isFastClickForCircus(1000));
        Thread.sleep(60);
        // 60 ms later is outside a 50 ms window, so this circus click is accepted.
        assertFalse(ClickUtil.Companion.isFastClickForCircus(50));
        // The general window still sees the earlier click, so the circus checks did not move it.
        assertTrue(ClickUtil.isFastClick());

        int[] created = {0};
        SingletonHolder<String, Integer> holder = new SingletonHolder<>(arg -> "v" + arg + (created[0]++));
        assertEquals("v10", holder.getInstance(1));
        // The second argument is ignored: the factory ran once, with 1.
        assertEquals("v10", holder.getInstance(2));
        assertEquals(1, created[0]);
    }
}
