/*
 * Robolectric tests of the home screen. They cover first-run filling of the bank from the local
 * server, the stored count shown after that, the update control failing without a connection or a
 * server, a later update that replaces the bank, the tiles and the challenge dialog, and the exit
 * menu. LocalServer.home starts the server on a fresh database and runs the app's background tasks
 * inline. Header.ivUpdate is static, so a click always goes to the header of the home built last.
 */
package com.solmeno.dentallite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Header writes this view as count + "\r\n" + the questions string, so a filled bank of 12
     * reads "12\r\nQuestions".
     */
    private static String count(ActivityHome home) {
        return ((TextView) home.findViewById(R.id.tv_question_number)).getText().toString();
    }

    @Test
    public void newInstallFillsItselfThenShowsStoredCountAndFadesInfo() throws Exception {
        ActivityHome home = LocalServer.home();
        assertEquals("12\r\nQuestions", count(home));
        // No toast means the first-run download and store went through.
        assertNull(ShadowToast.getTextOfLatestToast());

        LocalServer.stop();
        // With the server stopped, a second home still shows 12, so the count comes from the
        // database.
        ActivityHome again = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals("12\r\nQuestions", count(again));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Four seconds on the main looper lets the info text's delayed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, again.findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void updateWithoutConnectionOrServerKeepsWhatWasStored() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored halfway through the test.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network makes ExamEngine.isNetworkConnected return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityHome offline = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // A new install with no connection shows a count of 0 in its own format, with a space in
        // place of "\r\n", and shows the network error toast.
        assertEquals("0 Questions", count(offline));
        assertEquals("No connection to the question server", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        ActivityHome home = LocalServer.home();
        // Connected but with no server, the click passes the connectivity check. downloadJson then
        // returns null, and getJSONArray on it throws inside the task, so it reports false.
        LocalServer.stop();
        // Clears the first toast so that the next check sees only the update's toast.
        ShadowToast.reset();
        Header.ivUpdate.performClick();
        // Runs onPostExecute, which closes the dialog and shows the error toast.
        LocalServer.idle();
        assertEquals("No connection to the question server", ShadowToast.getTextOfLatestToast());
        // clearQuestions runs only inside replaceQuestions, after a good download, so the 12
        // questions stay.
        assertEquals(12, ExamEngine.getQuestionCount(1));
        assertEquals("12\r\nQuestions", count(home));
    }

    @Test
    public void secondUpdateReplacesTheBankAndClosesItsDialogWhenHomeIsLeft() throws Exception {
        ActivityHome home = LocalServer.home();
        // Later requests for the questions path get a bank of six questions in place of twelve.
        LocalServer.serve(LocalServer.QUESTIONS, LocalServer.bank(1, 2, 3, 4, 5, 6));
        Header.ivUpdate.performClick();
        LocalServer.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("6\r\nQuestions", count(home));
        // LocalServer.bank gives each question four options.
        assertEquals(4, ExamEngine.getOptions(6).size());
        // Question 7 was in the old bank, so a null here shows the old questions were cleared
        // rather than merged.
        assertNull(ExamEngine.getQuestion(7));

        // From here on, background tasks queue in this list until the test runs them.
        List<Runnable> download = LocalServer.hold();
        ActivityController<ActivityHome> rotated = Robolectric.buildActivity(ActivityHome.class).setup();
        // The click shows the progress dialog and queues the download without running it.
        Header.ivUpdate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Destroying the screen detaches its Header, and onDetachedFromWindow dismisses the
        // dialog.
        rotated.pause().stop().destroy();
        assertTrue(!dialog.isShowing());
        // The held download runs after its screen is gone, and its completion dismisses a dialog
        // that is already closed.
        download.get(0).run();
        LocalServer.idle();
    }

    @Test
    public void tilesOpenTheirScreensAndChallengeSizeFollowsTheSeekBar() throws Exception {
        ActivityHome home = LocalServer.home();
        home.findViewById(R.id.ll_study_time).performClick();
        Intent study = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityStudyTime.class.getName(), study.getComponent().getClassName());
        // The category id goes as the string "1", not an int.
        assertEquals("1", study.getStringExtra("catID"));
        home.findViewById(R.id.ll_status).performClick();
        assertEquals(ActivityChart.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_more_app).performClick();
        assertEquals(ActivityMoreApp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.ll_time_challenge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView questions = (TextView) dialog.findViewById(R.id.tv_questions);
        // The dialog opens at 5 questions and shows the stored count of 12 as its maximum.
        assertEquals("5", questions.getText().toString());
        assertEquals("12", ((TextView) dialog.findViewById(R.id.tv_max_questions)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.SB_QUESTIONS)).setProgress(50);
        // Halfway on the seek bar gives 9 of the 12.
        assertEquals("9", questions.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.SB_QUESTIONS)).setProgress(100);
        // The full seek bar selects every stored question.
        assertEquals("12", questions.getText().toString());
        dialog.findViewById(R.id.bt_start).performClick();
        Intent exam = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityQuestions.class.getName(), exam.getComponent().getClassName());
        // The chosen count goes to the exam as a string extra.
        assertEquals("12", exam.getStringExtra("QNumber"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void exitMenuClosesHome() throws Exception {
        ActivityHome home = LocalServer.home();
        // The exit item finishes the home screen.
        shadowOf(home).clickMenuItem(R.id.exit);
        assertTrue(home.isFinishing());
    }
}
