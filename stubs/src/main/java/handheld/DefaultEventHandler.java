/* Stand-in natives of the event dispatcher: key table, timers, command menu. */
package handheld;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Maps keys through the fixed game-action table (0 when unknown), posts timers as type-4 events
 * from a daemon timer thread, and keeps the command menu in shared Handheld state, where menu keys
 * and taps move the selection or pick a command; every menu handler returns true.
 */
public class DefaultEventHandler {
    static final Timer timer = new Timer("handheld timer", true);
    static final int MENU_ROW_HEIGHT = 12;

    public static void scheduleTimer(Object handler, final int id, int time) {
        timer.schedule(new TimerTask() {
            public void run() {
                Handheld.post(4, id);
            }
        }, Math.max(0, time));
    }

    public static int getKeyCode(Object handler, int gameAction) {
        for (int[] pair : Handheld.GAME_ACTIONS) {
            if (pair[1] == gameAction) {
                return pair[0];
            }
        }
        return 0;
    }

    public static int getGameAction(Object handler, int keyCode) {
        for (int[] pair : Handheld.GAME_ACTIONS) {
            if (pair[0] == keyCode) {
                return pair[1];
            }
        }
        return 0;
    }

    public static String getKeyName(Object handler, int keyCode) {
        if (keyCode < 0 && keyCode >= -Handheld.KEY_NAMES.length) {
            return Handheld.KEY_NAMES[-1 - keyCode];
        }
        return String.valueOf((char) keyCode);
    }

    public static int getSystemKey(Object handler, int keyCode) {
        return keyCode == Handheld.END ? 3 : keyCode == Handheld.OFF ? 1 : 0;
    }

    public static void updateCommandSet(Object handler, Object cmds, int selectedCommand) {
        synchronized (Handheld.class) {
            Handheld.commands = cmds == null ? new Object[0] : (Object[]) cmds;
            Handheld.menuSelection = Math.max(0, selectedCommand);
        }
    }

    public static void paintMenu(Object handler) {
        synchronized (Handheld.class) {
            Handheld.menuOpen = true;
            Handheld.print();
        }
    }

    public static boolean menuKeyEvent(Object handler, int type, int keyCode) {
        synchronized (Handheld.class) {
            int n = Handheld.commands.length;
            if (type != 2 && type != 3 || n == 0) {
                return true;
            }
            if (keyCode == Handheld.UP || keyCode == Handheld.DOWN) {
                Handheld.menuSelection = (Handheld.menuSelection + (keyCode == Handheld.UP ? n - 1 : 1)) % n;
                Handheld.print();
                return true;
            }
            return keyCode == Handheld.FIRE ? pick(Handheld.menuSelection) : true;
        }
    }

    public static boolean menuPointerEvent(Object handler, int type, int x, int y) {
        synchronized (Handheld.class) {
            int row = y / MENU_ROW_HEIGHT;
            if (type != 1 || y < 0 || row >= Handheld.commands.length) {
                return true;
            }
            return pick(row);
        }
    }

    /** Posts the menu event of the picked command; the dispatcher closes its menu on it. */
    static boolean pick(int index) {
        Handheld.postMenu(index);
        return true;
    }
}
