/*
 * Opens the signed-in user's daily gout sheet, taps its rows to reach the input pages they open,
 * saves values and checks that the sheet or the reopened page shows what was saved. Rows are found
 * by adapter view type through GoutTests.row. Because saves reach the server asynchronously,
 * checks poll with TestServer.await and reopen pages inside the poll. Two tests build the input
 * pages straight from a SimpleNoActionBarActivity controller: one rebinds recycled view holders to
 * check that typed values stay with their item, the other destroys pages before their save is
 * answered.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.gout.fragment.GoutCommonInputFragment;
import com.zennorix.health.ui.gout.fragment.GoutFragment;
import com.zennorix.health.ui.gout.fragment.GoutRemarkInputFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The daily gout record sheet and the input pages its rows open: what is saved comes back on the reloaded sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoutFragmentTest {

    private RecyclerView openSheet() throws Exception {
        GoutTests.signIn();
        AppRouter.openGuideTypeLink(GoutTests.caller(), "痛风", "gout", "gout");
        GoutFragment page = (GoutFragment) GoutTests.openStarted();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        // Waits for 8 rows, so the row types used by the tests are bound before they are looked
        // up.
        GoutTests.awaitRows(list, 8);
        return list;
    }

    /** Taps the sheet's first row of that view type and shows the page it opens. */
    private Fragment openRow(RecyclerView list, int viewType) {
        GoutTests.row(list, viewType).performClick();
        return GoutTests.openStarted();
    }

    /**
     * A page's activity finishes only after its save is answered, so this wait covers the save.
     */
    private static void awaitFinished(final Fragment page) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getActivity().isFinishing();
            }
        });
    }

    @Test
    public void tappedGoutStateIsSavedAndShownOnTheSheet() throws Exception {
        final RecyclerView list = openSheet();

        // The state row, view type 3, offers four choices.
        View state = GoutTests.row(list, 3);
        final String before = ((TextView) state.findViewById(R.id.sign_value)).getText().toString();
        ViewGroup items = (ViewGroup) state.findViewById(R.id.ll_sign_item);
        assertEquals(4, items.getChildCount());
        View pick = items.getChildAt(0);
        // If the row already shows 未发作, the second choice is tapped, so the tap changes the value
        // and the wait cannot pass on the old one.
        if ("未发作".equals(before)) {
            pick = items.getChildAt(1);
        }
        final String chosen = ((TextView) pick.findViewById(R.id.s_title)).getText().toString();
        pick.performClick();

        // Polls until the reloaded state row shows the chosen text.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = GoutTests.row(list, 3);
                return row != null && chosen.equals(((TextView) row.findViewById(R.id.sign_value)).getText().toString());
            }
        });
        assertTrue(chosen.endsWith("发作") || chosen.endsWith("疼痛"));
    }

    @Test
    public void commonInputValueIsSavedAndComesBackOnTheSheet() throws Exception {
        final RecyclerView list = openSheet();
        // View type 9 opens the common input page, whose row 3 holds the value field that is
        // edited.
        GoutCommonInputFragment input = (GoutCommonInputFragment) openRow(list, 9);
        RecyclerView rows = (RecyclerView) input.getView().findViewById(R.id.recyclerView);
        EditText uric = (EditText) GoutTests.row(rows, 3).findViewById(R.id.act_value);
        // A value that differs from run to run, 300 to 599 for a non-negative nanoTime, so a value
        // left from an earlier run cannot pass the wait.
        final String value = String.valueOf(300 + System.nanoTime() % 300);
        uric.setText(value);
        input.getView().findViewById(R.id.tit_save).performClick();
        awaitFinished(input);

        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll opens the page again, since a saved value is loaded when the page
                // opens.
                RecyclerView again = (RecyclerView) openRow(list, 9).getView().findViewById(R.id.recyclerView);
                return value.equals(((EditText) GoutTests.row(again, 3).findViewById(R.id.act_value)).getText().toString());
            }
        });
    }

    @Test
    public void remarkIsSavedAndComesBackInTheRemarkPage() throws Exception {
        final RecyclerView list = openSheet();
        // View type 7 opens the remark page.
        GoutRemarkInputFragment input = (GoutRemarkInputFragment) openRow(list, 7);
        final String remark = "右脚踝有点肿 " + System.nanoTime();
        ((EditText) input.getView().findViewById(R.id.et_remark)).setText(remark);
        input.getView().findViewById(R.id.tit_save).performClick();
        awaitFinished(input);

        TestServer.await(new Callable<Boolean>() { // the sheet's remark row shows the remark, cut as the sheet cuts it
            @Override
            public Boolean call() {
                // The sheet shows the first 10 characters plus "...": the 7 of "右脚踝有点肿 " (space
                // included) and the first 3 digits of the timestamp.
                return (remark.substring(0, 10) + "...").equals(((TextView) GoutTests.row(list, 7).findViewById(R.id.value)).getText().toString());
            }
        });
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment again = openRow(list, 7);
                return remark.equals(((EditText) again.getView().findViewById(R.id.et_remark)).getText().toString());
            }
        });
    }

    @Test
    public void everyTriggerInTheGridIsShownAndCanBeTicked() throws Exception {
        // View type 4 holds the trigger grid.
        GridView grid = (GridView) GoutTests.row(openSheet(), 4).findViewById(R.id.gv_action);
        assertEquals(7, grid.getChildCount());
        CheckBox last = (CheckBox) grid.getChildAt(6).findViewById(R.id.cbBlue);
        assertEquals("剧烈运动", last.getText().toString());
        // The last child must end within the grid's height, so no trigger is cut off.
        assertTrue(grid.getChildAt(6).getBottom() <= grid.getHeight());
        boolean before = last.isChecked();
        last.performClick();
        assertEquals(!before, last.isChecked());
        TestServer.awaitReplies(); // the tick's save is answered within this test, not in the next one
    }

    /**
     * Builds a MemberIndex; a null id stands for an index not yet saved.
     */
    private static MemberIndex index(Long id, String name, String type) {
        MemberIndex index = new MemberIndex();
        index.setIndexId(id);
        index.setIndexName(name);
        index.setIndexType(type);
        return index;
    }

    /** Opens a page in the activity AppRouter starts, whose controller can close it. */
    private static ActivityController<SimpleNoActionBarActivity> openPage(SimpleBackPage page, Bundle args) {
        // The activity is built from the intent AppRouter started, which leaves the test a
        // controller to pause, stop and destroy it.
        AppRouter.openSimpleNoActionBarPage(GoutTests.caller(), page, args);
        return Robolectric.buildActivity(SimpleNoActionBarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    @Test
    public void aValueRowShownAgainForAnotherItemShowsAndTakesThatItemsValue() throws Exception {
        GoutTests.signIn();
        MemberIndex side = index(null, "部位", "select");
        // The select index lists its options separated by commas.
        side.setIndexSelect("左脚,右脚");
        Bundle args = new Bundle();
        args.putSerializable("attrsGroup", new AttrsGroup("化验指标", new ArrayList<>(Arrays.asList(side,
                index(null, "尿酸", null), index(null, "空腹血糖", null)))));
        RecyclerView rows = (RecyclerView) openPage(SimpleBackPage.GOUT_COMMON_INPUT, args).get().getFragment().getView()
                .findViewById(R.id.recyclerView);
        // Binds rows up to position 3: 部位 at 1, 尿酸 at 2 and 空腹血糖 at 3.
        GoutTests.rowAt(rows, 3);
        RecyclerView.ViewHolder selectRow = rows.findViewHolderForAdapterPosition(1), row = rows.findViewHolderForAdapterPosition(2);
        EditText field = (EditText) row.itemView.findViewById(R.id.act_value);
        field.setText("420");
        rows.getAdapter().bindViewHolder(row, 3); // the row scrolled off and recycled for 空腹血糖
        // 420 was typed for 尿酸, so the holder rebound to 空腹血糖 must show that item's empty value.
        assertEquals("", field.getText().toString());
        field.setText("6.1");
        rows.getAdapter().bindViewHolder(row, 2);
        // Rebinding to 尿酸 brings back 420 while 6.1 stays with 空腹血糖: values are kept per item, not
        // per view.
        assertEquals("420", field.getText().toString());
        rows.getAdapter().bindViewHolder(selectRow, 3);
        EditText typed = (EditText) selectRow.itemView.findViewById(R.id.act_value);
        // The select row's holder, rebound to a value item, must show that item's value and become
        // typeable.
        assertEquals("6.1", typed.getText().toString());
        assertTrue(typed.isFocusableInTouchMode());
    }

    @Test
    public void inputPagesLeftBeforeTheirSaveIsAnsweredDoNotCrash() throws Exception {
        GoutTests.signIn();
        Bundle args = new Bundle();
        args.putSerializable("memberIndex", index(5L, "备注", null));
        ActivityController<SimpleNoActionBarActivity> remark = openPage(SimpleBackPage.GOUT_REMARK_INPUT, args);
        View page = remark.get().getFragment().getView();
        ((EditText) page.findViewById(R.id.et_remark)).setText("脚踝不肿了");
        page.findViewById(R.id.tit_save).performClick();
        // The page is destroyed right after the save tap, before the reply.
        remark.pause().stop().destroy();
        // The late reply reaches a destroyed page; the test passes only if that does not throw.
        TestServer.awaitReplies();

        args = new Bundle();
        args.putSerializable("attrsGroup", new AttrsGroup("化验指标", new ArrayList<>(Arrays.asList(index(48L, "尿酸", null)))));
        ActivityController<SimpleNoActionBarActivity> input = openPage(SimpleBackPage.GOUT_COMMON_INPUT, args);
        page = input.get().getFragment().getView();
        ((EditText) GoutTests.rowAt((RecyclerView) page.findViewById(R.id.recyclerView), 1).findViewById(R.id.act_value)).setText("400");
        TestServer.enableClicks();
        page.findViewById(R.id.tit_save).performClick();
        input.pause().stop().destroy();
        // As with the remark page, the late save reply must not throw on the destroyed input page.
        TestServer.awaitReplies();
    }
}
