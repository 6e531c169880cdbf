/*
 * Checks the view-mode rules of the gout models without any UI. mode builds a named AttrsGroup
 * with a code and wraps it in a GoutIndex built with a given mode, while habitMode sets a Habit's
 * index code. The tests assert the view mode each one returns.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;

import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.model.gout.record.RespHabits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Model rules the gout lists rest on: which row a group or habit becomes. */
@RunWith(RobolectricTestRunner.class)
public class GoutModelRulesTest {

    /**
     * The third argument is the mode the index is built with. It is what comes back when the group
     * name is null or empty.
     */
    private static int mode(String name, String code, int stored) {
        AttrsGroup group = new AttrsGroup();
        group.setAttrsName(name);
        group.setAttrsCode(code);
        return new RespGoutIndex.GoutIndex(group, stored).getViewMode();
    }

    private static int habitMode(String code) {
        RespHabits.Habit habit = new RespHabits.Habit(0);
        habit.setIndexCode(code);
        return habit.getViewMode();
    }

    @Test
    public void groupCodePicksTheRowAndUnnamedGroupsKeepTheirOwnMode() {
        // These pair by position with modes. For example, code "9" must give 9, and "4", the empty
        // code and null all give 5 when the group is named.
        String[] codes = {"1", "2", "3", "5", "6", "9", "4", "", null};
        int[] modes = {3, 4, 12, 7, 8, 9, 5, 5, 5};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("code " + codes[i], modes[i], mode("组", codes[i], 10));
        }
        // With no name the code is ignored: "1" would give 3 with a name, but the built-in 10
        // comes back instead.
        assertEquals(10, mode(null, "1", 10));
        assertEquals(10, mode("", "6", 10));
        // An index built from a name and a mode returns that mode, here 6.
        assertEquals(6, new RespGoutIndex.GoutIndex("其它检查指标", 6).getViewMode());
    }

    @Test
    public void habitCodePicksTheCheckInRow() {
        assertEquals(2, habitMode("good_ys"));
        assertEquals(2, habitMode("bad_bs"));
        assertEquals(4, habitMode("hd1"));
        assertEquals(5, habitMode("dk"));
        // A null code gives 0.
        assertEquals(0, habitMode(null));
    }
}
