/*
 * Robolectric tests of the exam screen. They cover the countdown, the asking order, answer
 * marking, the finish and back dialogs, the result screen's extras, the exams stored for the
 * progress report, the go-to control and the error report mail. exam fills the 12-question bank
 * through LocalServer.home before it opens a screen. open reuses whatever bank the test has
 * already stored. The view helpers come from StudyTimeTest.
 */
package com.solmeno.dentallite;

import static com.solmeno.dentallite.StudyTimeTest.goTo;
import static com.solmeno.dentallite.StudyTimeTest.letter;
import static com.solmeno.dentallite.StudyTimeTest.pick;
import static com.solmeno.dentallite.StudyTimeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    private static ActivityQuestions open(String questions) {
        // Both extras are strings, matching what home sends.
        return Robolectric.buildActivity(ActivityQuestions.class,
                new Intent().putExtra("catID", "1").putExtra("QNumber", questions)).setup().get();
    }

    private static ActivityQuestions exam(String questions) throws Exception {
        LocalServer.home();
        return open(questions);
    }

    /**
     * The next started screen must be ActivityResult with its total, right, wrong and skipped
     * extras in that order.
     */
    private static void result(Activity activity, String total, String right, String wrong, String skipped) {
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityResult.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList(total, right, wrong, skipped), Arrays.asList(result.getStringExtra("total"),
                result.getStringExtra("right"), result.getStringExtra("wrong"), result.getStringExtra("skipped")));
    }

    /** The position of the shown question's right option, as stored. */
    private static int right(Activity exam) {
        // The question text is "Question i", so substring(9) drops "Question " and leaves the id.
        // OP_ID runs from 1 to 4, so subtracting 1 gives a zero-based position. Question 3 has i %
        // 4 + 1 = 4 as its right OP_ID, so its position is 3.
        return ExamEngine.getQuestion(Integer.parseInt(text(exam, R.id.tv_question).substring(9))).questionOptionID - 1;
    }

    @Test
    public void challengeAsksEachQuestionOnceCountsDownAndStoresTheExam() throws Exception {
        ActivityQuestions exam = exam("12");
        assertEquals("06:00", text(exam, R.id.tv_timer));
        // One second on the main looper takes one second off the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("05:59", text(exam, R.id.tv_timer));

        Set<String> seen = new HashSet<>();
        for (int i = 1; i <= 12; i++) {
            assertEquals("" + i, text(exam, R.id.tv_question_no));
            seen.add(text(exam, R.id.tv_question));
            if (i == 1) {
                pick(exam, right(exam));
            } else if (i == 2) {
                // Adds one and wraps, so the pick is never the right option; right position 3
                // picks 0.
                int wrong = (right(exam) + 1) % 4;
                pick(exam, wrong);
                // A wrong pick leaves the chosen option's letter blank.
                assertEquals("", letter(exam, wrong).getText().toString());
            }
            // Questions that get no pick count as skipped, so the result is 1 right, 1 wrong and
            // 10 skipped.
            exam.findViewById(R.id.bt_next).performClick();
        }
        // Twelve distinct texts in twelve steps mean no question was asked twice.
        assertEquals(12, seen.size());
        Dialog finish = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to finish the exam?", ((TextView) finish.findViewById(R.id.tv_message)).getText().toString());
        finish.findViewById(R.id.bt_yes).performClick();
        result(exam, "12", "1", "1", "10");
        assertTrue(exam.isFinishing());
        // 1 right out of 12 is about 8.3 percent and is stored as 8.
        assertEquals(Arrays.asList(8), ExamEngine.getExamStatus());
    }

    @Test
    public void timeRunningOutEndsTheExamUnderItsOwnId() throws Exception {
        ActivityQuestions first = exam("5");
        assertEquals("02:00", text(first, R.id.tv_timer));
        first.onBackPressed();
        // No on the back dialog ends the exam with a result, unlike Skip exam.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_no).performClick();
        result(first, "5", "0", "0", "5");
        first.onDestroy();

        List<ShadowMediaPlayer> bells = new ArrayList<>();
        // Every sound source reports a 2000 ms length, so the player can prepare without errors.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> bells.add(shadow));
        ActivityQuestions second = open("5");
        // 122 seconds runs past the 02:00 limit, so the timer ends the exam by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        result(second, "5", "0", "0", "5");
        // Exactly one player is created when time runs out, and it is started.
        assertEquals(1, bells.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, bells.get(0).getState());
        assertTrue(ShadowLog.getLogsForTag("MediaPlayer").isEmpty());
        SQLiteHelper helper = new SQLiteHelper(second);
        // Each stored exam takes the highest existing id plus one, so the two exams get ids 1 and
        // 2.
        assertEquals(2, helper.getExamLogMaxID());
        net.sqlcipher.Cursor ids = helper.executeQueryRow("select EX_ID from Exams order by EX_ID");
        assertTrue(ids.moveToFirst());
        assertEquals(1, ids.getInt(0));
        assertTrue(ids.moveToNext());
        assertEquals(2, ids.getInt(0));
        ids.close();
    }

    @Test
    public void progressReportShowsEachTimedExamsPercentage() throws Exception {
        LinearLayout chart = (LinearLayout) Robolectric.buildActivity(ActivityChart.class).setup().get().findViewById(R.id.chart);
        // Before any exam the chart holds one child, and exam rows follow it, so row i is child i
        // + 1.
        assertEquals(1, chart.getChildCount());
        for (int exams = 0; exams < 2; exams++) {
            ActivityQuestions exam = exam("5");
            if (exams == 0) {
                // Only the first exam gets a right answer; both are ended through back and No.
                pick(exam, right(exam));
            }
            exam.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_no).performClick();
        }
        List<Integer> status = ExamEngine.getExamStatus();
        // One right out of 5 is 20 and none is 0, listed in the order the exams were taken.
        assertEquals(Arrays.asList(20, 0), status);
        chart = (LinearLayout) Robolectric.buildActivity(ActivityChart.class).setup().get().findViewById(R.id.chart);
        assertEquals(3, chart.getChildCount());
        for (int i = 0; i < 2; i++) {
            LinearLayout row = (LinearLayout) chart.getChildAt(i + 1);
            assertEquals((int) status.get(i), ((ProgressBar) row.getChildAt(0)).getProgress());
            assertEquals((i + 1) + ": " + status.get(i) + "%", ((TextView) row.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void backThenSkipLeavesWithoutAResult() throws Exception {
        ActivityQuestions exam = exam("5");
        exam.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // On this dialog the yes button is labeled Skip exam.
        assertEquals("Skip exam", ((TextView) ask.findViewById(R.id.bt_yes)).getText().toString());
        ask.findViewById(R.id.bt_yes).performClick();
        assertTrue(exam.isFinishing());
        // Skipping opens no result screen and stores no exam.
        assertNull(shadowOf(exam).getNextStartedActivity());
        assertTrue(ExamEngine.getExamStatus().isEmpty());
    }

    @Test
    public void goToOnTheChallengeJumpsOrRefusesANumberOutOfRange() throws Exception {
        ActivityQuestions few = exam("5");
        goTo(few, 2);
        // The go-to entry moves the shown question number.
        assertEquals("3", text(few, R.id.tv_question_no));

        ActivityQuestions many = open("12");
        goTo(many, 1, 1);
        assertEquals("11", text(many, R.id.tv_question_no));
        // This entry is out of range for the 12 questions, so a toast refuses it and the screen
        // stays on 11.
        goTo(many, 1, 3);
        assertEquals("Question not found", ShadowToast.getTextOfLatestToast());
        assertEquals("11", text(many, R.id.tv_question_no));
    }

    @Test
    public void reportMailsTheErrorKindAndQuestionFromBothScreens() throws Exception {
        ActivityQuestions exam = exam("5");
        exam.findViewById(R.id.iv_report).performClick();
        // Item 0 of the report list mails a Question Error subject with the shown question's id
        // and a device part.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent mail = shadowOf(exam).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The question order is random, so the id may be any of 1 to 12.
        assertTrue(subject, subject.matches("Question Error@QID:([1-9]|1[0-2])@Device:.*"));

        ActivityStudyTime study = StudyTimeTest.study();
        study.findViewById(R.id.iv_report).performClick();
        // On the study screen, item 2 gives an Answer Error subject with the app's package in
        // place of the device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Answer Error@QID:1@App:com.solmeno.dentallite",
                shadowOf(study).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
