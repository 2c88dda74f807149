/*
 * Builds a DBCheckBox with normal, pressed and disabled background colours, then checks its
 * background as it is checked, disabled, hidden, shown and re-enabled. Checked shows the pressed
 * colour, and disabled shows the disabled colour even while checked; neither look is lost across a
 * GONE to VISIBLE round trip.
 */
package com.cyvevex.face360.view;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvevex.face360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBCheckBoxTest {

    /**
     * Works only when the background is a plain ColorDrawable; any other drawable makes the cast
     * throw ClassCastException.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void checkBoxKeepsItsCheckedAndDisabledLookThroughEnableAndVisibility() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.normalBackground, "@color/gray")
                .addAttribute(R.attr.pressedBackground, "@color/blue_light")
                .addAttribute(R.attr.disabledBackground, "@color/brow").build();
        DBCheckBox box = new DBCheckBox(RuntimeEnvironment.getApplication(), attrs);
        int checked = RuntimeEnvironment.getApplication().getColor(R.color.blue_light);
        box.setChecked(true);
        box.setEnable(false);
        box.setVisibility(View.GONE);
        box.setVisibility(View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.brow), background(box));
        box.setEnable(true);
        assertEquals(checked, background(box));
        box.setVisibility(View.GONE);
        box.setVisibility(View.VISIBLE);
        assertEquals(checked, background(box));
    }
}
