/*
 * Each test starts the app through StartTest.startApp and checks one job of the main screen.
 * Posting a MainTabEvent must switch the bottom tab, and in the first case also the inner
 * ViewPager. A second back press must finish the activity and exit with status 0, which a
 * temporary SecurityManager turns into a catchable exception. The platform_switch data must reach
 * UMModel and be stored in CacheStore.
 */
package com.torvelix.droid.module.main;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.torvelix.droid.AppTest;
import com.torvelix.droid.R;
import com.torvelix.droid.event.MainTabEvent;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.module.start.StartTest;
import com.torvelix.droid.util.helper.CacheStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The main screen's jobs: tab switching by event, leaving by a double back press, and the start data
 * from platform_switch.
 */
public class MainTest extends AppTest {

    @Test
    public void mainTabEventSwitchesTabsAndTheInnerTab() {
        MainActivity main = StartTest.startApp();
        FragmentTabHost tabs = main.findViewById(R.id.ftb_main_bottom);
        // Tab 2 with inner page 1. The tab assertion right after posting relies on delivery
        // happening during post on this thread.
        EventBus.getDefault().post(new MainTabEvent(2, 1));
        assertEquals(2, tabs.getCurrentTab());
        // The inner pager only exists once tab 2's fragment has built its view, hence the wait.
        waitFor("the inner tab", () -> main.findViewById(R.id.vp_four_bottom) != null
                && ((ViewPager) main.findViewById(R.id.vp_four_bottom)).getCurrentItem() == 1);
        // With -1 as the inner index, only the bottom tab is checked.
        EventBus.getDefault().post(new MainTabEvent(1, -1));
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void secondBackPressExitsAfterTheToast() {
        MainActivity main = StartTest.startApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows the toast and keeps the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager old = System.getSecurityManager();
        // checkExit throwing turns System.exit into a SecurityException that carries the status,
        // so the test JVM survives. The empty checkPermission allows everything else, including
        // restoring the old manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.dispatchKeyEvent(back);
            // Reaching this line means exit was never called.
            fail("the second back press did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // isFinishing being true shows finish() ran before the exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void platformSwitchSavesAgreementAndShare() {
        // The cache is cleared first, so the values must come from this start's request.
        UMModel.getInstance().clearCache();
        StartTest.startApp();
        waitFor("the agreement path", () -> "pages/agreement".equals(UMModel.getInstance().getXy()));
        assertNotNull(UMModel.getInstance().getShare());
        // The copy read back from CacheStore under UMModel.TAG shows the values were stored, not
        // just held in memory.
        UMModel saved = (UMModel) CacheStore.get(UMModel.TAG);
        assertEquals("pages/agreement", saved.getXy());
        assertNotNull(saved.getShare());
    }
}
