/*
 * Tests of SQLiteHelper and NoRepeatRandom. They cover the per-question answer counters, the
 * rollback of a bulk insert, the wiping of the database after a failure in a question screen, and
 * drawing without repeats. Most of these tests first fill the 12-question bank through
 * LocalServer.home.
 */
package com.solmeno.dentallite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

    @Test
    public void setQuestionStatusCountsEachKindOnItsOwnRow() throws Exception {
        LocalServer.home();
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        helper.setQuestionStatus(3, true, false, false);
        // Each call raises only the counter whose flag is true, so two right calls give 2.
        helper.setQuestionStatus(3, true, false, false);
        helper.setQuestionStatus(3, false, true, false);
        helper.setQuestionStatus(3, false, false, true);
        SQLiteHelper.Question question = helper.getQuestion(3);
        assertEquals(2, question.questionRight);
        assertEquals(1, question.questionWrong);
        assertEquals(1, question.questionSkipped);
        SQLiteHelper.Question other = helper.getQuestion(2);
        // Counters of other questions stay at zero.
        assertEquals(0, other.questionRight + other.questionWrong + other.questionSkipped);
    }

    @Test
    public void insertQuestionsBulkRollsBackAllOnADuplicateId() throws Exception {
        LocalServer.home();
        ArrayList<SQLiteHelper.Question> bank = new ArrayList<>();
        // Id 13 is new, but id 1 is already stored, because this insert does not clear the bank
        // first.
        for (int id : new int[] {13, 1}) {
            bank.add(new SQLiteHelper.Question(id, id, 1, 1, "New " + id, "", "", 1, 30, 0, 0, 0,
                    new ArrayList<SQLiteHelper.Options>()));
        }
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // A return of 0 means failure, while replaceQuestions treats 1 as success. The new
        // question 13 is rolled back as well.
        assertEquals(0, helper.insertQuestionsBulk(bank));
        assertEquals(12, ExamEngine.getQuestionCount(1));
        assertNull(ExamEngine.getQuestion(13));
        assertEquals("Question 1", ExamEngine.getQuestion(1).question);
    }

    @Test
    public void failureInAQuestionScreenEmptiesTheDatabase() throws Exception {
        LocalServer.home();
        // One stored exam shows that the wipe removes exam logs as well as questions.
        ExamEngine.insertExamLog(1, 5, 3, new ArrayList<ActivityQuestions.ExamLog>());
        ActivityStudyTime study = StudyTimeTest.study();
        new SQLiteHelper(study).clearQuestions();
        // With the bank cleared under the open screen, its next step fails. The screen closes, and
        // the database is left without questions or exams.
        study.findViewById(R.id.bt_next).performClick();
        assertTrue(study.isFinishing());
        assertFalse(ExamEngine.getDatabaseFilled());
        assertTrue(ExamEngine.getExamStatus().isEmpty());
    }

    @Test
    public void noRepeatRandomGivesEachNumberOnceThenMinusOne() {
        // Draws numbers from 0 to 5.
        ActivityQuestions.NoRepeatRandom random = new ActivityQuestions.NoRepeatRandom(6, 42);
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            int next = random.next();
            assertTrue(next >= 0 && next < 6);
            drawn.add(next);
        }
        // Six distinct values in six draws cover the whole range once.
        assertEquals(6, drawn.size());
        assertTrue(random.isFinished());
        // Once every number is drawn, next returns -1.
        assertEquals(-1, random.next());
    }
}
