package com.zalrovik.braintrainer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept after setup so tests can drive later lifecycle steps such as pause, resume, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume and makes it visible, so
        // views and the banner exist before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Set after setup, so the fixed seed governs only the draws made from here on.
        activity.random = new Random(7);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private TextView answerButton(int index) {
        // Answer buttons are found inside gridLayout by their tag, which is the slot index as a
        // string, "0" to "3".
        return activity.findViewById(R.id.gridLayout).findViewWithTag(Integer.toString(index));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String bannerText() {
        // The banner is taken as the first child of ad_container; this cast fails when the
        // container is empty, so the destroy check counts children instead.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0)).getText().toString();
    }

    private void idleSeconds(int seconds) {
        // Runs every main-looper task that falls due within the given number of seconds, which
        // delivers both countdown ticks and posted ad loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void openingShowsGoAndTheBanner() {
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, visibility(R.id.goButton));
        assertEquals(View.INVISIBLE, visibility(R.id.goLayout));
        assertEquals("Ad", bannerText());
    }

    @Test
    public void goStartsARound() {
        click(R.id.goButton);

        assertEquals(View.INVISIBLE, visibility(R.id.goButton));
        assertEquals(View.VISIBLE, visibility(R.id.goLayout));
        assertEquals("0/0", text(R.id.scoreTextView));
        assertEquals("30s", text(R.id.timerTextView));
        assertEquals("", text(R.id.resultTextView));
        assertFalse(text(R.id.questionTextView).isEmpty());
        assertEquals(View.INVISIBLE, visibility(R.id.playAgainButton));
        assertEquals(View.INVISIBLE, visibility(R.id.percentTextView));
        idleSeconds(1);
        assertEquals("29s", text(R.id.timerTextView));

        // Leaving the screen ends the round: its views are no longer updated.
        controller.pause().stop().destroy();
        // Those 31 seconds would have finished the round, yet the timer text stays at 29s.
        idleSeconds(31);
        assertEquals("29s", text(R.id.timerTextView));
    }

    @Test
    public void answersAreScoredAndAskAgain() {
        click(R.id.goButton);
        String question = text(R.id.questionTextView);

        answerButton(activity.correctAnswerIndex).performClick();
        assertEquals("Correct :)", text(R.id.resultTextView));
        assertEquals("1/1", text(R.id.scoreTextView));
        // Each answer brings a new question; with seed 7 its text differs from the first.
        assertNotEquals(question, text(R.id.questionTextView));

        // (index + 1) % 4 always picks a different slot than the correct one, e.g. 3 wraps round
        // to 0.
        answerButton((activity.correctAnswerIndex + 1) % 4).performClick();
        assertEquals("Wrong :(", text(R.id.resultTextView));
        assertEquals("1/2", text(R.id.scoreTextView));
    }

    @Test
    public void roundEndsAfterThirtySeconds() {
        click(R.id.goButton);
        idleSeconds(29);
        assertEquals("1s", text(R.id.timerTextView));

        // Two more seconds carry the clock past the 30-second mark.
        idleSeconds(2);

        assertEquals("Done!", text(R.id.resultTextView));
        assertEquals(View.VISIBLE, visibility(R.id.percentTextView));
        // No question was answered in this round, so the expected percent is 0.
        assertEquals("Your Score is : 0 %", text(R.id.percentTextView));
        assertEquals(View.VISIBLE, visibility(R.id.playAgainButton));
        // Only slot 2 is checked for being disabled after the round ends.
        assertFalse(answerButton(2).isEnabled());
    }

    @Test
    public void playAgainStartsANewRound() {
        click(R.id.goButton);
        answerButton(activity.correctAnswerIndex).performClick();
        // The first round ends with a score of 1/1 before Play Again is pressed.
        idleSeconds(31);

        click(R.id.playAgainButton);

        assertEquals("0/0", text(R.id.scoreTextView));
        assertEquals("30s", text(R.id.timerTextView));
        assertEquals(View.INVISIBLE, visibility(R.id.playAgainButton));
        // Buttons that were disabled at the end of the last round are enabled again.
        assertTrue(answerButton(0).isEnabled());
        // The new round runs its own full 30 seconds before it shows Done!.
        idleSeconds(31);
        assertEquals("Done!", text(R.id.resultTextView));
    }

    @Test
    public void adsFollowTheLifecycle() {
        controller.pause().resume();
        assertEquals("Ad", bannerText());

        // The interstitial shown at round end closes, and the next is loaded.
        click(R.id.goButton);
        idleSeconds(31);
        // The round ends at 30s, the interstitial closes at once, and the load posted then falls
        // inside the 31-second idle, so it has already run.
        assertTrue(IronSource.isInterstitialReady());

        controller.pause().stop().destroy();
        // No children left means destroy detached the banner from its container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void eachOperatorPutsItsValueInTheRightSlot() {
        // {a, b, slot, question, value}: / wins over *, which wins over +; - is left for a > b.
        Object[][] cases = {
                {6, 3, 2, "6 / 3", 2},
                {3, 6, 0, "3 * 6", 18},
                {20, 30, 3, "20 + 30", 50},
                {30, 20, 1, "30 - 20", 10},
        };
        for (Object[] c : cases) {
            // The table is fed as a-1, b-1, slot; e.g. {6, 3, 2} draws 5, 2 and 2, then expects "6
            // / 3" with 2 shown in slot 2.
            activity.random = scripted((int) c[0] - 1, (int) c[1] - 1, (int) c[2]);
            activity.generateQuestion();

            assertEquals(c[3], text(R.id.questionTextView));
            assertEquals(c[4].toString(), answerButton(activity.correctAnswerIndex).getText().toString());
        }
    }

    /**
     * Gives the values in order from nextInt, ignoring bound, then falls back to the seed-7
     * generator; other Random methods are not scripted.
     */
    private static Random scripted(int... values) {
        return new Random(7) {
            // Index of the next scripted value to hand out.
            int next;

            @Override
            public int nextInt(int bound) {
                return next < values.length ? values[next++] : super.nextInt(bound);
            }
        };
    }

    @Test
    public void partialScoreShowsItsPercent() {
        click(R.id.goButton);
        // Overwrites the counts mid-round, so the end computes 7 / 9 = 77.777…%, which is expected
        // as 77.78.
        activity.correctCount = 7;
        activity.questionCount = 9;

        idleSeconds(31);

        assertEquals("Your Score is :77.78 %", text(R.id.percentTextView));
    }

    @Test
    public void roundEndShowsAReadyInterstitialElseLoadsOne() {
        click(R.id.goButton);
        StringBuilder events = new StringBuilder();
        IronSource.setInterstitialListener(new InterstitialListener() {
            public void onInterstitialAdReady() { events.append("ready "); }
            public void onInterstitialAdLoadFailed(IronSourceError error) { events.append("loadFailed "); }
            public void onInterstitialAdOpened() { events.append("opened "); }
            public void onInterstitialAdClosed() { events.append("closed "); }
            public void onInterstitialAdShowSucceeded() { events.append("shown "); }
            public void onInterstitialAdShowFailed(IronSourceError error) { events.append("showFailed "); }
            public void onInterstitialAdClicked() { events.append("clicked "); }
        });

        idleSeconds(31);
        assertEquals("opened shown closed ", events.toString());

        // This listener loads nothing on close, so none is ready at the end of the next round.
        events.setLength(0);
        click(R.id.playAgainButton);
        idleSeconds(31);
        // With none ready at the second round end, a load is started, and its posted callback runs
        // within the same idle.
        assertEquals("ready ", events.toString());
    }
}
