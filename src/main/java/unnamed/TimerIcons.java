/*
 * Holds three timer icon drawable IDs, indexed 0 to 2 in declaration order.
 */
package unnamed;

import com.cyvevex.face360.R;

public interface TimerIcons {
    public static int[] timerIcons = new int[]{R.drawable.ic_timer_off_normal,
            R.drawable.ic_timer_3s_normal, R.drawable.ic_timer_10s_normal};
}
