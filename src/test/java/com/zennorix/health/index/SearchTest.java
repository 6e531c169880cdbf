/*
 * Exercises SearchActivity opened through AppRouter.openVoiceSearch. open() builds it visible from
 * the intent a plain Activity started. assertSearched checks four things: the field holds the
 * keyword, the result area is shown, the pager has one page per SearchCategoryEnum value, and the
 * keyword is in the saved history. The tests cover hot keys and suggestions, the food tab's alias
 * match, platform speech results, and dictation delivered in parts through the fragment's
 * RecognizerDialogListener, which is read by reflection.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.search.RespAutoFill;
import com.zennorix.health.ui.search.viewpage.SearchResultViewPageFragment;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zennorix.health.ui.search.adapter.SearchCategoryEnum;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.search.SearchActivity;
import com.zennorix.health.ui.search.adapter.SearchResultOtherAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The search screen: hot keys, suggestions, the result tabs, history and voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The text tests pass 0 and the voice tests pass 1. After open(1), the voice test finds a
     * SpeechRecognizer already created by the page.
     */
    private SearchActivity open(int openVoice) throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openVoiceSearch(from, openVoice);
        // visible() attaches the window, so the visibility checks and clicks below act on a shown
        // page.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    private static void assertSearched(SearchActivity page, String keyword) {
        assertEquals(keyword, ((EditText) page.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_result).getVisibility());
        assertEquals(SearchCategoryEnum.values().length, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        // History is one string in SEARCH_PREFS under "history". contains() only checks that the
        // keyword appears somewhere in it.
        assertTrue(AppContext.getPreference(AppConstants.SEARCH_PREFS, "history", "").contains(keyword));
    }

    @Test
    public void hotKeysAndSuggestionsRunASearchThatIsKeptInHistory() throws Exception {
        final SearchActivity page = open(0);
        final ViewGroup hot = (ViewGroup) page.findViewById(R.id.tlv_hot_tagView);
        // The hot keys come from the server; the test waits until all six tags are added before
        // reading the first one.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getChildCount() == 6;
            }
        });
        assertEquals("尿酸", ((TextView) hot.getChildAt(0)).getText().toString());
        // Tapping a tag searches at once, with no press of the search button.
        hot.getChildAt(0).performClick();
        assertSearched(page, "尿酸");
        final ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The pager also keeps neighbouring pages as children, so every child is scanned for a
        // list whose SearchResultOtherAdapter holds more than one row.
        TestServer.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() instanceof SearchResultOtherAdapter && list.getAdapter().getItemCount() > 1) {
                    return true;
                }
            }
            return false;
        });
        Thread.sleep(250);
        ((EditText) page.findViewById(R.id.et_search)).setText("豆");
        // The suggestion list appears only after the server answers the typed text, so both its
        // visibility and its row count are awaited.
        final RecyclerView suggestions = (RecyclerView) page.findViewById(R.id.rv_autofill);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() > 0;
            }
        });
        Thread.sleep(250);
        ((EditText) page.findViewById(R.id.et_search)).setText("豆腐"); // its suggestions replace those of "豆"
        TestServer.awaitReplies();
        List<String> labels = new ArrayList<>();
        // Labels are read from the adapter's items rather than from views, so the check does not
        // depend on layout.
        for (Object item : ((BaseRecyclerAdapter<?>) suggestions.getAdapter()).getItems()) labels.add(((RespAutoFill.LvsBean) item).getLabel());
        // After "豆腐" exactly one suggestion remains; any row left over from "豆" would make this
        // list longer.
        assertEquals("[豆腐]", labels.toString());
        // Without a measure and layout pass, RecyclerView has created no view holders and
        // findViewHolderForAdapterPosition returns null.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 480, 800);
        String label = ((TextView) suggestions.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The search must use the tapped row's own label.
        assertSearched(page, label);
    }

    @Test
    public void foodTabFindsTheFoodsByNameOrAlias() throws Exception {
        SearchActivity page = open(0);
        ((EditText) page.findViewById(R.id.et_search)).setText("刀鱼");
        page.findViewById(R.id.searchBtn).performClick();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // The food page's index is the FOOD value's position in SearchCategoryEnum.
        pager.setCurrentItem(SearchCategoryEnum.FOOD.ordinal());
        final SearchResultOtherAdapter[] found = new SearchResultOtherAdapter[1];
        // The adapter is accepted once its count exceeds 1, yet only one item is expected below.
        // The count therefore includes one row beyond the items, for example 2 rows for 1 food.
        TestServer.await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = (RecyclerView) pager.getChildAt(i).findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() instanceof SearchResultOtherAdapter && list.getAdapter().getItemCount() > 1) {
                    found[0] = (SearchResultOtherAdapter) list.getAdapter();
                }
            }
            return found[0] != null;
        });
        assertEquals(1, found[0].getItems().size());
        // The search was for "刀鱼" but the one result is titled "带鱼", so the match comes from an
        // alias and not from the name.
        assertEquals("food:带鱼", found[0].getItem(0).getType() + ":" + found[0].getItem(0).getTitle());
    }

    @Test
    public void voiceInputSearchesWhatWasSaid() throws Exception {
        // Without RECORD_AUDIO granted, the page would not reach the recognizer that the test
        // drives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "speech.example";
        service.serviceInfo.name = "speech.example.Recognizer";
        // Registering one service for RecognitionService.SERVICE_INTERFACE lets the speech
        // recognizer resolve a recognition service; the package and class names only need to be
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        SearchActivity page = open(1);
        // Idling lets the page create its recognizer, which getLatestSpeechRecognizer then
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle said = new Bundle();
        // The results bundle carries the heard phrases under RESULTS_RECOGNITION; here there is
        // one, "痛风饮食".
        said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("痛风饮食")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
        shadowOf(Looper.getMainLooper()).idle();
        assertSearched(page, "痛风饮食");
    }

    /**
     * Builds one dictation result as JSON with sequence number sn and a single word under ws, cw,
     * w. For example, part(1, "痛风") gives {"sn":1,"ws":[{"cw":[{"w":"痛风"}]}]}.
     */
    private static RecognizerResult part(int sn, String text) {
        return new RecognizerResult("{\"sn\":" + sn + ",\"ws\":[{\"cw\":[{\"w\":\"" + text + "\"}]}]}");
    }

    @Test
    public void voiceInPartsSearchesTheWholeSentenceAndANewDictationStartsAfresh() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        SearchActivity page = open(1);
        shadowOf(Looper.getMainLooper()).idle();
        Field listener = SearchResultViewPageFragment.class.getDeclaredField("recognizerListener");
        listener.setAccessible(true);
        // The listener is a private field of SearchResultViewPageFragment, which is the fragment
        // in R.id.container, so it is read by reflection.
        RecognizerDialogListener dictation = (RecognizerDialogListener) listener.get(page.getSupportFragmentManager().findFragmentById(R.id.container));
        dictation.onResult(part(1, "痛风"), false);
        // A part that is not last is held back: the field stays empty until the final part
        // arrives.
        assertEquals("", ((EditText) page.findViewById(R.id.et_search)).getText().toString());
        dictation.onResult(part(2, "饮食"), true);
        // Parts 1 and 2 are joined in order into "痛风饮食", which is then searched.
        assertSearched(page, "痛风饮食");
        TestServer.enableClicks();
        page.findViewById(R.id.search_voice_btn).performClick();
        // A new dictation's single part, sn 1 and last, must give only "尿酸"; text from the earlier
        // dictation must not be carried over.
        dictation.onResult(part(1, "尿酸"), true);
        assertSearched(page, "尿酸");
    }
}
