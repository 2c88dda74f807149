/*
 * Tests the three-page camera tutorial under Robolectric: its next and back buttons, the ready
 * button, and the back key. Ready stores that the tutorial was seen and starts the camera screen.
 * Back first steps to the previous page. On the first page, a tutorial opened from the camera's
 * help returns to the camera. One opened without start_from asks to quit through a tagged dialog
 * fragment.
 */
package com.cyvevex.face360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShootingCamera.class)
public class CameraTutorialTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static String page(CameraTutorialActivity tutorial) {
        // Returns the 1-based numbers of the visible pages joined together, so "1" means only the
        // first page is shown. Two visible pages would give "12", which makes each exact-string
        // assertion also check that just one page is visible.
        int[] pages = {R.id.layout_help1, R.id.layout_help2, R.id.layout_help3};
        String shown = "";
        for (int i = 0; i < pages.length; i++) {
            shown += tutorial.findViewById(pages[i]).getVisibility() == View.VISIBLE ? i + 1 : "";
        }
        return shown;
    }

    private static boolean back(CameraTutorialActivity tutorial) {
        // Sends back directly to onKeyDown and returns whether the activity handled it. Idling
        // afterwards lets a posted dialog or finish settle before the test checks.
        boolean handled = tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static void press(CameraTutorialActivity tutorial, int id) {
        tutorial.findViewById(id).performClick();
    }

    private static void assertOpened(CameraTutorialActivity tutorial, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesStepAndReadyStoresTutorialSeenAndOpensCamera() throws Exception {
        CameraTutorialActivity tutorial = Device.start(CameraTutorialActivity.class, new Intent());
        assertEquals("1", page(tutorial));
        press(tutorial, R.id.btn_next);
        assertEquals("2", page(tutorial));
        press(tutorial, R.id.btn_back1);
        assertEquals("1", page(tutorial));
        press(tutorial, R.id.btn_next);
        // As the page changes show, btn_next and btn_back1 move forward and back from pages one
        // and two, and btn_next1 and btn_back do the same from pages two and three.
        press(tutorial, R.id.btn_next1);
        assertEquals("3", page(tutorial));
        press(tutorial, R.id.btn_back);
        assertEquals("2", page(tutorial));
        press(tutorial, R.id.btn_next1);
        press(tutorial, R.id.btn_ready);
        assertTrue(tutorial.isFinishing());
        assertTrue(AppPrefs.isCameraTutorialShown(tutorial));
        assertOpened(tutorial, MainActivity.class);
    }

    @Test
    public void backStepsBackThenLeavesToCameraFromHelpOrAsksToQuit() throws Exception {
        // start_from 4 is what the camera screen's help button sends, so back on page one returns
        // to the camera instead of asking to quit.
        Intent fromHelp = new Intent(RuntimeEnvironment.getApplication(), CameraTutorialActivity.class).putExtra("start_from", 4);
        CameraTutorialActivity help = Device.start(CameraTutorialActivity.class, fromHelp);
        press(help, R.id.btn_next);
        assertTrue(back(help));
        assertEquals("1", page(help));
        assertFalse(help.isFinishing());
        assertTrue(back(help));
        assertTrue(help.isFinishing());
        assertOpened(help, MainActivity.class);

        CameraTutorialActivity first = Device.start(CameraTutorialActivity.class, new Intent());
        press(first, R.id.btn_next);
        press(first, R.id.btn_next1);
        assertTrue(back(first));
        // The quit prompt is a support DialogFragment found by its tag. The activity stays open
        // until its positive button is pressed.
        DialogFragment quit = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("DIALOG_QUIT_APPLICATION");
        assertFalse(first.isFinishing());
        ((AlertDialog) quit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
    }
}
