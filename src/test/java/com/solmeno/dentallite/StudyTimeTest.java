/*
 * Drives ActivityStudyTime under Robolectric through its views. Each test first calls
 * LocalServer.home() and builds the screen for category "1" with study(). It then clicks, swipes
 * or fills the go-to dialog, and reads back question numbers, option letters, backgrounds, dialogs
 * and toasts. The static helpers keep no state of their own. ShadowDialog.getLatestDialog() and
 * ShadowToast hold only the last dialog and toast, so each check must come right after the action
 * that made it.
 */
package com.solmeno.dentallite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTimeTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh item view from the adapter with no view to reuse, so the result shows the
     * adapter's state at the time of the call rather than a view on screen.
     */
    static TextView letter(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_options);
        return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_options);
    }

    /**
     * Clicks with a null view and the position as the row id, so the grid's click listener must
     * work without the clicked view.
     */
    static void pick(Activity activity, int position) {
        ((GridView) activity.findViewById(R.id.gv_options)).performItemClick(null, position, position);
    }

    /** Opens the go-to dialog and picks the digits, one wheel each. */
    static Dialog goTo(Activity activity, int... digits) {
        activity.findViewById(R.id.bt_goto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wv_picker1, R.id.wv_picker2, R.id.wv_picker3, R.id.wv_picker4};
        // Sets only as many wheels as digits are given. A fifth digit would run past the four
        // wheel ids and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < digits.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setValue(digits[i]);
        }
        dialog.findViewById(R.id.bt_yes).performClick();
        return dialog;
    }

    static ActivityStudyTime study() {
        // setup() takes the activity through create, start and resume, so the first question is
        // already showing when this returns.
        return Robolectric.buildActivity(ActivityStudyTime.class, new Intent().putExtra("catID", "1")).setup().get();
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and a fixed y of 200. When x falls, as from 400 to
        // 100, the swipe is leftward; when it rises, the swipe is rightward.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void studyShowsQuestionsInOrderAndMarksOnlyTheFirstPick() throws Exception {
        LocalServer.home();
        ActivityStudyTime study = study();
        assertEquals("1", text(study, R.id.tv_question_no));
        assertEquals("Question 1", text(study, R.id.tv_question));
        assertEquals("A", letter(study, 0).getText().toString());
        assertEquals("D", letter(study, 3).getText().toString());

        // Picks 0 and then 2. The first pick is wrong, so cell 0 loses its letter and gets the
        // wrong mark, and cell 1 gets the tick. The second pick leaves C as it was.
        pick(study, 0);
        pick(study, 2);
        assertEquals("", letter(study, 0).getText().toString());
        assertEquals(R.drawable.ic_black_button_wrong, shadowOf(letter(study, 0).getBackground()).getCreatedFromResId());
        assertEquals("C", letter(study, 2).getText().toString());
        assertEquals(R.drawable.ic_black_button_tick, shadowOf(letter(study, 1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void studyMovesByButtonAndSwipeAsksAtBothEndsResumesAndRestartsPastTheCount() throws Exception {
        LocalServer.home();
        ActivityStudyTime study = study();
        study.findViewById(R.id.bt_next).performClick();
        assertEquals("2", text(study, R.id.tv_question_no));
        swipe(study, 400, 100);
        assertEquals("3", text(study, R.id.tv_question_no));
        swipe(study, 100, 400);
        assertEquals("2", text(study, R.id.tv_question_no));
        study.findViewById(R.id.bt_previous).performClick();
        assertEquals("1", text(study, R.id.tv_question_no));

        // At question 1, going back asks whether to close instead of moving.
        study.findViewById(R.id.bt_previous).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to close?", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.bt_no).performClick();
        // Eleven steps from question 1 reach 12, the last question. There the next button reads
        // Finish and asks before closing.
        for (int i = 0; i < 11; i++) {
            study.findViewById(R.id.bt_next).performClick();
        }
        assertEquals("12", text(study, R.id.tv_question_no));
        assertEquals("Finish", text(study, R.id.tv_next_question));
        study.findViewById(R.id.bt_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(study.isFinishing());

        // A new screen resumes at the saved question 12. After the bank is served with 11
        // questions and updated, 12 is past the count, so the next screen starts from 1.
        assertEquals("12", text(study(), R.id.tv_question_no));
        LocalServer.serve(LocalServer.QUESTIONS, LocalServer.bank(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
        Header.ivUpdate.performClick();
        LocalServer.idle();
        assertEquals("1", text(study(), R.id.tv_question_no));
    }

    @Test
    public void goToPicksDigitByDigitAndShowsTheQuestionImage() throws Exception {
        LocalServer.home();
        ActivityStudyTime study = study();
        Dialog dialog = goTo(study, 0, 4);
        assertEquals(View.GONE, dialog.findViewById(R.id.wv_picker3).getVisibility());
        assertEquals("4", text(study, R.id.tv_question_no));
        // Runs pending work before the image box is checked.
        LocalServer.idle();
        View image = study.findViewById(R.id.rl_q_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Untagged, the image box is 1.8 times as wide as it is high from its first measure on.
        image.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(200, image.getMeasuredHeight());
        assertNotNull(((ImageView) study.findViewById(R.id.iv_q_image)).getDrawable());

        // Question 0 is not found, so a toast shows and the screen stays at 4. Moving on to
        // question 5 hides the image box again.
        goTo(study, 0, 0);
        assertEquals("Question not found", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(study, R.id.tv_question_no));
        study.findViewById(R.id.bt_next).performClick();
        assertEquals(View.GONE, study.findViewById(R.id.rl_q_image).getVisibility());
    }
}
