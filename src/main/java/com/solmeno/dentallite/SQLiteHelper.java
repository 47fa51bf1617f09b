/*
 * Stores a quiz bank of categories, questions and answer options, plus a log of exam scores, in a
 * SQLCipher-encrypted SQLite database, and reads them back as plain holder objects. The
 * constructor opens the database through the nested OpenHelper, which builds or rebuilds the
 * tables. It keeps the open handle and one insert helper per table in static fields, so every
 * instance shares them and a new instance replaces them. Readers run SQL through executeQueryRow,
 * copy each cursor row into a Question, Options or Category, and close the cursor in finally.
 * Writers bind values into the insert helpers; the bulk loaders wrap their inserts in a
 * transaction and update the static progress views in Header as they go.
 */
package com.solmeno.dentallite;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SQLiteHelper {
    private final static String CLASS_NAME = "SQLiteHelper";

    /**
     * OpenHelper appends ".db", so the file on disk is learner_sec.db.
     */
    private final static String DATABASE_NAME = "learner_sec";
    // database version
    private final static int DATABASE_VERSION = 2;

    // table names
    private final static String[] TABLE_NAMES = new String[] { "Category",
            "Questions", "Options", "Exams", "ExamInfo"};

    // commonly used fields
    private final static String EXAM_CATEGORY = "EX_Category";
    private final static String EXAM_ID = "EX_ID";
    private final static String EXAM_MAX_QUES = "EX_MAX_QUES";
    private final static String EXAM_MARK = "EX_Mark";

    // commonly used fields
    private final static String QUESTION_ID = "QN_ID";
    /**
     * QN_ID is the Questions primary key and the value that Options rows point at through
     * OP_QN_ID.
     */
    private final static String QUESTION_DB_ID = "QN_DB_ID";
    private final static String QUESTION_CATEGORY_ID = "QN_CT_ID";
    private final static String QUESTION_DIFFICULTY_LEVEL = "QN_DifficultyLevel";
    private final static String QUESTION = "QN_Question";
    private final static String QUESTION_HINT = "QN_Hint";
    private final static String QUESTION_IMAGE = "QN_Image";
    private final static String QUESTION_OPTION_ID = "QN_OP_ID";
    private final static String QUESTION_APPROXIMATE_TIME = "QN_ApproximateTime";
    /**
     * Answer counters: both question inserts write them as 0, and setQuestionStatus adds to them.
     */
    private final static String QUESTION_RIGHT = "QN_Right";
    private final static String QUESTION_WRONG = "QN_WRONG";
    private final static String QUESTION_SKIPPED = "QN_Skipped";

    // commonly used fields
    private final static String CATEGORY_ID = "CT_ID";
    private final static String CATEGORY_NAME = "CT_Name";
    private final static String CATEGORY_DES = "CT_Des";

    // commonly used fields
    private final static String OPTIONS_ID = "OP_ID";
    /**
     * Holds the QN_ID of the question the option belongs to; getOptions filters on it.
     */
    private final static String OPTIONS_QUESTION_ID = "OP_QN_ID";
    private final static String OPTIONS_QUESTION = "OP_Option";
    private final static String OPTIONS_MORE_DETAILS = "OP_MoreDetails";

    /**
     * Static, so it holds the context passed to whichever constructor ran last.
     */
    private static Context sContext;
    /**
     * Shared open database; every query and insert in this class dereferences it, so it must have
     * been opened by a constructor first.
     */
    private static SQLiteDatabase sdb;
    /**
     * One insert helper per table, each tied to sdb; the fifth name in TABLE_NAMES has none.
     */
    private static DatabaseUtils.InsertHelper sIhCategory;
    private static DatabaseUtils.InsertHelper sIhQuestions;
    private static DatabaseUtils.InsertHelper sIhOptions;
    private static DatabaseUtils.InsertHelper sIhExams;

    /**
     * Opens the shared database and rebuilds the static insert helpers; any exception is logged
     * rather than thrown to the caller.
     */
    public SQLiteHelper(Context context) {
        sContext = context;
        try {
            SQLiteOpenHelper openHelper = new OpenHelper(sContext);
            // The native SQLCipher libraries must be loaded before the database is opened on the
            // next line.
            SQLiteDatabase.loadLibs(context);
            // Opens with the passphrase from a string resource, running onCreate or onUpgrade
            // first when the stored version requires it.
            sdb = openHelper.getWritableDatabase(context.getResources().getString(R.string.text_sample));
            // TABLE_NAMES indices 0 to 3 map to Category, Questions, Options and Exams, the order
            // every method here relies on.
            sIhCategory = new DatabaseUtils.InsertHelper(sdb, TABLE_NAMES[0]);
            sIhQuestions = new DatabaseUtils.InsertHelper(sdb, TABLE_NAMES[1]);
            sIhOptions = new DatabaseUtils.InsertHelper(sdb, TABLE_NAMES[2]);
            sIhExams = new DatabaseUtils.InsertHelper(sdb, TABLE_NAMES[3]);
        } catch (Exception e) {
            // If this is the first instance, a failure leaves sdb and the helpers null, and later
            // calls on them throw.
            Log.e(CLASS_NAME + ":SQLiteHelper", e.getMessage());
        }
    }

    /**
     * Creates or rebuilds the schema for the database file; only the constructor uses it.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // When the file's stored version is lower than DATABASE_VERSION, opening it calls
            // onUpgrade.
            super(context, DATABASE_NAME + ".db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Locking is switched off while the tables are created and switched back on in
                // finally, even if a CREATE fails.
                db.setLockingEnabled(false);
                // CT_ID is INTEGER PRIMARY KEY, so a second category with the same ID is rejected
                // and its insert reports -1.
                db.execSQL("CREATE TABLE "
                        + TABLE_NAMES[0]
                        + " ( " + CATEGORY_ID +" INTEGER PRIMARY KEY," + CATEGORY_NAME + " TEXT," + CATEGORY_DES + " INTEGER" + ");");
                // QN_ID is the primary key, so a repeated question ID is rejected; the columns end
                // QN_Right, QN_Skipped, QN_WRONG.
                db.execSQL("CREATE TABLE "
                        + TABLE_NAMES[1]
                        + " ( " + QUESTION_ID +" INTEGER PRIMARY KEY," + QUESTION_DB_ID + " INTEGER," + QUESTION_CATEGORY_ID + " INTEGER," +
                         QUESTION_DIFFICULTY_LEVEL + " INTEGER," + QUESTION + " TEXT" +
                         "," + QUESTION_HINT + " TEXT" +
                         "," + QUESTION_IMAGE + " TEXT," + QUESTION_OPTION_ID + " INTEGER," + QUESTION_APPROXIMATE_TIME + " INTEGER," + QUESTION_RIGHT + " INTEGER," + QUESTION_SKIPPED + " INTEGER," +
                         QUESTION_WRONG + " INTEGER" + ");");
                // Options has no primary key, so rows with duplicate OP_ID values are all kept; a
                // row is tied to its question only by OP_QN_ID.
                db.execSQL("CREATE TABLE "
                        + TABLE_NAMES[2]
                        + " ( " + OPTIONS_ID + " INTEGER," + OPTIONS_QUESTION_ID + " INTEGER," + OPTIONS_QUESTION + " TEXT," +
                         OPTIONS_MORE_DETAILS + " TEXT" +  ");");
                // getExamStatus uses select * and reads by position, so this column order, with
                // EX_Mark third and EX_MAX_QUES fourth, must be kept; with no key, repeated EX_ID
                // values are allowed.
                db.execSQL("CREATE TABLE "
                        + TABLE_NAMES[3]
                        + " ( " + EXAM_ID + " INTEGER," + EXAM_CATEGORY + " INTEGER," + EXAM_MARK + " INTEGER," +
                        EXAM_MAX_QUES + " INTEGER" + ");");
            } catch (Exception e) {
                // A failed CREATE skips the ones after it, and the exception is logged instead of
                // being passed back to the open call.
                Log.e(CLASS_NAME + ":onCreate", e.getMessage());
            }
            finally {
                db.setLockingEnabled(true);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.e(CLASS_NAME + ":onUpgrade", "fjkl;");
            // The drops run in order without IF EXISTS, so a missing table throws, skips the
            // remaining drops and onCreate, and is only logged; on a successful upgrade all stored
            // rows are lost.
            try {
                db.execSQL("DROP TABLE " + TABLE_NAMES[0]);
                db.execSQL("DROP TABLE " + TABLE_NAMES[1]);
                db.execSQL("DROP TABLE " + TABLE_NAMES[2]);
                db.execSQL("DROP TABLE " + TABLE_NAMES[3]);
                // Recreates the tables empty, using the current schema.
                onCreate(db);
            } catch (Exception e) {
                Log.e(CLASS_NAME + ":onUpgrade", e.getMessage());
            }
        }
    }

    /**
     * Adds one to each answer counter of the question whose flag is set.
     */
    public void setQuestionStatus(int questionId, boolean right, boolean wrong, boolean skipped){
        // Each flag is bound as 1 or 0 and added to its column: right=true, wrong=false,
        // skipped=false adds 1, 0 and 0. A questionId that matches no row changes nothing.
        try {
            sdb.execSQL("update " + TABLE_NAMES[1] + " set " + QUESTION_RIGHT + "=" + QUESTION_RIGHT + "+?,"
                    + QUESTION_WRONG + "=" + QUESTION_WRONG + "+?," + QUESTION_SKIPPED + "=" + QUESTION_SKIPPED
                    + "+? Where " + QUESTION_ID + "=?",
                    new Object[] { right ? 1 : 0, wrong ? 1 : 0, skipped ? 1 : 0, questionId });
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":setQuestionStatus", e.getMessage());
        }
    }

    /**
     * Returns every category: an empty list when the table has none, or null when reading throws,
     * so callers must handle both.
     */
    public ArrayList<Category> getAllCategories(){
        Cursor crTemp = null;
        ArrayList<Category> data = new ArrayList<>();
        try{
            //Selecting all categories from the database
            crTemp = executeQueryRow("select " + CATEGORY_ID + "," + CATEGORY_NAME + "," + CATEGORY_DES + " from "
                    + TABLE_NAMES[0]);
            if (crTemp != null) {
                if (crTemp.moveToFirst()) {
                    do {
                        // CT_ID is narrowed from long to int, and CT_Des is read with getString,
                        // which returns the stored value as text.
                        data.add(new Category((int) crTemp.getLong(0), crTemp.getString(1), crTemp.getString(2)));
                    }while (crTemp.moveToNext());
                }
            }
        }catch (Exception e){
            Log.e(CLASS_NAME + ":getAllCategories", e.getMessage());
            data = null;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }

    /**
     * Counts the questions in one category. A count query always yields one row, so moveToFirst
     * needs no check; a failed query gives 0, the same as an empty category.
     */
    public long getQuestionCount(int catID){
        long data = 0;
        Cursor crTemp = null;
        try{
            String query = "select count(" + QUESTION_ID + ") from "
                    + TABLE_NAMES[1] + "  Where " + QUESTION_CATEGORY_ID + "=" + catID;
            crTemp = executeQueryRow(query);
            if (crTemp == null) {
                return data;
            }
            crTemp.moveToFirst();
            data = crTemp.getLong(0);
        }catch (Exception e){
            Log.e(CLASS_NAME + ":getQuestionCount", e.getMessage());
            data = 0;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }

    /**
     * Loads one question by QN_ID with options set to null; callers fetch its options separately
     * through getOptions.
     */
    public Question getQuestion(int questionID) {
        Cursor crTemp = null;
        Question data = null;
        try {
            String query = "select " + QUESTION_ID + "," + QUESTION_DB_ID +
                    "," + QUESTION_CATEGORY_ID + "," + QUESTION_DIFFICULTY_LEVEL +
                    "," + QUESTION + "," + QUESTION_HINT +
                    "," + QUESTION_IMAGE + "," + QUESTION_OPTION_ID +
                    "," + QUESTION_APPROXIMATE_TIME + "," + QUESTION_RIGHT +
                    "," + QUESTION_SKIPPED + "," + QUESTION_WRONG + " from "
                    + TABLE_NAMES[1] + "  Where " + QUESTION_ID + "=" + questionID;
            crTemp = executeQueryRow(query);
            if (crTemp == null) {
                return null;
            }
            // If no row matches, moveToFirst is false and getLong throws; the catch logs it and
            // the method returns null.
            crTemp.moveToFirst();
            // Indices follow the select order, so positions 9, 10 and 11 supply the right, skipped
            // and wrong counters.
            data = new Question((int) crTemp.getLong(0), (int) crTemp.getLong(1),
                    (int) crTemp.getLong(2), (int) crTemp.getLong(3),
                    crTemp.getString(4), crTemp.getString(5), crTemp.getString(6),
                    (int) crTemp.getLong(7), (int) crTemp.getLong(8),
                    (int) crTemp.getLong(9), (int) crTemp.getLong(10), (int) crTemp.getLong(11), null);
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":getQuestion", e.getMessage());
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }


    /**
     * Maps every question of one category the same way getQuestion maps one; returns an empty list
     * when none match and null when reading throws.
     */
    public ArrayList<Question> getQuestions(int catID) {
        Cursor crTemp = null;
        ArrayList<Question> data = new ArrayList<>();

        try {
            String query = "select " + QUESTION_ID + "," + QUESTION_DB_ID +
                    "," + QUESTION_CATEGORY_ID + "," + QUESTION_DIFFICULTY_LEVEL +
                    "," + QUESTION + "," + QUESTION_HINT +
                    "," + QUESTION_IMAGE + "," + QUESTION_OPTION_ID +
                    "," + QUESTION_APPROXIMATE_TIME + "," + QUESTION_RIGHT +
                    "," + QUESTION_SKIPPED + "," + QUESTION_WRONG + " from "
                    + TABLE_NAMES[1] + "  Where " + QUESTION_CATEGORY_ID + "=" + catID;
            crTemp = executeQueryRow(query);
            if (crTemp != null) {
                if (crTemp.moveToFirst()) {
                    do {
                        data.add(new Question((int) crTemp.getLong(0), (int) crTemp.getLong(1),
                                (int) crTemp.getLong(2), (int) crTemp.getLong(3),
                                crTemp.getString(4), crTemp.getString(5), crTemp.getString(6),
                                (int) crTemp.getLong(7), (int) crTemp.getLong(8),
                                (int) crTemp.getLong(9), (int) crTemp.getLong(10), (int) crTemp.getLong(11), null));
                    } while (crTemp.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":getQuestions", e.getMessage());
            data = null;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }

    /**
     * Returns one score percentage per Exams row, in the order the rows are read, by dividing
     * EX_Mark by EX_MAX_QUES.
     */
    public ArrayList<Integer> getExamStatus() {
        Cursor crTemp = null;
        ArrayList<Integer> data = new ArrayList<>();
        try {
            String query = "select * from "
                    + TABLE_NAMES[3];
            crTemp = executeQueryRow(query);
            if (crTemp != null) {
                if (crTemp.moveToFirst()) {
                    // Divides in double and truncates with the int cast: 7 of 10 gives 70, and 2
                    // of 3 gives 66.66, then 66. A zero EX_MAX_QUES gives NaN for 0 of 0, which
                    // casts to 0, or Infinity for 5 of 0, which casts to Integer.MAX_VALUE.
                    do {data.add((int)(((double)crTemp.getLong(2)/(crTemp.getLong(3)))*100));
                    } while (crTemp.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":getOptions", e.getMessage());
            data = null;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }

    /**
     * Lists the options whose OP_QN_ID equals questID, in whatever order SQLite returns them
     * because there is no ORDER BY; returns null when reading throws.
     */
    public ArrayList<Options> getOptions(int questID){
        Cursor crTemp = null;
        ArrayList<Options> data = new ArrayList<>();
        try{
            crTemp = executeQueryRow("select " + OPTIONS_ID + "," + OPTIONS_QUESTION_ID + "," + OPTIONS_QUESTION + "," + OPTIONS_MORE_DETAILS + " from "
                    + TABLE_NAMES[2] + " Where " + OPTIONS_QUESTION_ID + "=" + questID);
            if (crTemp != null) {
                if (crTemp.moveToFirst()) {
                    do {
                        data.add(new Options((int) crTemp.getLong(0), (int) crTemp.getLong(1),crTemp.getString(2),crTemp.getString(3)));
                    }while (crTemp.moveToNext());
                }
            }
        }catch (Exception e){
            Log.e(CLASS_NAME + ":getOptions", e.getMessage());
            data = null;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }






    /**
     * Runs a raw SQL string with no bound arguments and returns null on failure; the caller owns
     * the returned cursor and must close it.
     */
    public Cursor executeQueryRow(String query) {
        Cursor cursor = null;
        try {
            cursor = sdb.rawQuery(query, null);
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":executeQueryRow", e.getMessage());
        }
        return cursor;
    }

    /**
     * The binds sit outside the try, so a null category or an unset sIhCategory throws to the
     * caller instead of returning 0.
     */
    public long insertCategory(Category category) {
        sIhCategory.prepareForInsert();
        sIhCategory.bind(sIhCategory.getColumnIndex(CATEGORY_ID),
                category.categoryID);
        sIhCategory.bind(sIhCategory.getColumnIndex(CATEGORY_NAME),
                category.categoryName);
        sIhCategory.bind(sIhCategory.getColumnIndex(CATEGORY_DES),
                category.categoryDescription);
        try {
            // execute() logs a failed insert and returns -1 rather than throwing.
            if (sIhCategory.execute() < 0) {
                // execute reported -1, for example for a repeated CT_ID; finally still closes the
                // helper.
                return 0;
            }
            // After a stored row the helper is closed and 1 returned; finally then runs close
            // again on the same helper.
            sIhCategory.close();
            return 1;
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":insertCategory", e.getMessage());
        }
        finally {
            sIhCategory.close();
        }
        return 0;
    }

    /**
     * Returns the number of Exams rows with a non-null EX_ID, because count over a column skips
     * nulls; returns 0 when the query fails.
     */
    public long getExamLogMaxID(){
        long data = 0;
        Cursor crTemp = null;
        try{
            String query = "select count(" + EXAM_ID + ") from " + TABLE_NAMES[3];
            crTemp = executeQueryRow(query);
            if (crTemp == null){
                return data;
            }else{
                crTemp.moveToFirst();
                data = crTemp.getLong(0);
            }
        }catch (Exception e){
            Log.e(CLASS_NAME + ":getQuestion", e.getMessage());
            data = 0;
        }
        finally {
            if (crTemp != null) {
                crTemp.close();
            }
        }
        return data;
    }
    /**
     * Writes one Exams row from the ID, category, score and question count. Returns 1 once execute
     * has run and 0 when a bind or execute throws; the helper is closed either way.
     */
    public long insertExamLog(long ExamLogID, long categoryID,
                                  long maxQuestions, long rightAnswers, ArrayList<ActivityQuestions.ExamLog> examLog) {
        try {
            sIhExams.prepareForInsert();
            sIhExams.bind(sIhExams.getColumnIndex(EXAM_ID),
                    ExamLogID);
            sIhExams.bind(sIhExams.getColumnIndex(EXAM_CATEGORY),
                    categoryID);
            // rightAnswers becomes EX_Mark and maxQuestions becomes EX_MAX_QUES: the numerator and
            // denominator that getExamStatus divides.
            sIhExams.bind(sIhExams.getColumnIndex(EXAM_MARK),
                    rightAnswers);
            sIhExams.bind(sIhExams.getColumnIndex(EXAM_MAX_QUES),
                    maxQuestions);
            sIhExams.execute();
            return 1;
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":insertQuestions", e.getMessage());
        }
        finally {
            sIhExams.close();
        }
        return 0;
    }

    /**
     * Stores one question row and none of its options, with all three answer counters set to 0.
     */
    public long insertQuestions(Question questions) {
        try {
            sIhQuestions.prepareForInsert();
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_ID),
                    questions.questionID);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_DB_ID),
                    questions.questionDbID);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_CATEGORY_ID),
                    questions.questionCategoryID);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_DIFFICULTY_LEVEL),
                    questions.questionDifficultyLevel);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION),
                    questions.question);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_HINT),
                    questions.questionHint);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_IMAGE),
                    questions.questionImage);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_OPTION_ID),
                    questions.questionOptionID);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_APPROXIMATE_TIME),
                    questions.questionApproximateTime);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_RIGHT),0);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_SKIPPED),0);
            sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_WRONG),0);
            // The result of execute is not checked, so the method returns 1 unless a call throws.
            sIhQuestions.execute();
            return 1;
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":insertQuestions", e.getMessage());
        }
        finally {
            sIhQuestions.close();
        }
        return 0;
    }

    /**
     * Inserts each question and then its options in one transaction, so the batch is stored whole
     * or not at all. Returns 1 on commit and 0 after any exception, including a null list.
     */
    public long insertQuestionsBulk(ArrayList<Question> questions) {
        try {
            sdb.beginTransaction();
            for (int i = 0 ; i < questions.size(); i++){
                sIhQuestions.prepareForInsert();
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_ID),
                        questions.get(i).questionID);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_DB_ID),
                        questions.get(i).questionDbID);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_CATEGORY_ID),
                        questions.get(i).questionCategoryID);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_DIFFICULTY_LEVEL),
                        questions.get(i).questionDifficultyLevel);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION),
                        questions.get(i).question);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_HINT),
                        questions.get(i).questionHint);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_IMAGE),
                        questions.get(i).questionImage);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_OPTION_ID),
                        questions.get(i).questionOptionID);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_APPROXIMATE_TIME),
                        questions.get(i).questionApproximateTime);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_RIGHT),0);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_SKIPPED),0);
                sIhQuestions.bind(sIhQuestions.getColumnIndex(QUESTION_WRONG),0);
                // execute() logs a failed insert and returns -1 rather than throwing.
                if (sIhQuestions.execute() < 0) {
                    // Throwing here sends control to the catch without setTransactionSuccessful,
                    // so endTransaction rolls back every row already written in this batch.
                    throw new IllegalStateException("QN_ID " + questions.get(i).questionID + " not stored");
                }
                // Options are stored under the parent's questionID, not each option's own
                // optionQuestionID. A null options list throws and rolls back the whole batch.
                for (int j = 0 ; j < questions.get(i).options.size(); j++){
                    sIhOptions.prepareForInsert();
                    sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_ID),
                            questions.get(i).options.get(j).optionID);
                    sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_QUESTION_ID),
                            questions.get(i).questionID);
                    sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_QUESTION),
                            questions.get(i).options.get(j).option);
                    sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_MORE_DETAILS),
                            questions.get(i).options.get(j).optionMoreDetails);
                    sIhOptions.execute();
                }
                try {
                    // Uses the index before the row is counted: with 200 questions, i = 50 sets 25
                    // percent and the label "50 Of 200 Questions". On the last pass 99.5 rounds to
                    // 100.
                    Header.pbProgress.setProgress(Math.round(((float) i / (float) questions.size()) * 100f));
                    Header.tvProgress.setText(i + " Of " + questions.size() + " Questions");
                }catch (Exception ee){
                    // progress views may not be available
                }

            }
            // Reached only when every question and option was inserted; an empty list commits
            // nothing and still returns 1.
            sdb.setTransactionSuccessful();
            return 1;
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":insertQuestions", e.getMessage());
        }
        finally {
            sIhQuestions.close();
            sIhOptions.close();
            // Runs on every path after both helpers are closed, and commits only if the
            // transaction was marked successful.
            sdb.endTransaction();
        }
        return 0;
    }



    /**
     * Inserts a standalone list of options in one transaction and returns 0 both on commit and on
     * failure, so the result does not tell them apart.
     */
    public long insertOptions(ArrayList<Options> options) {
        try {
            sdb.beginTransaction();
            for (int i = 0 ; i < options.size() ; i++){
                sIhOptions.prepareForInsert();
                sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_ID),
                        options.get(i).optionID);
                sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_QUESTION_ID),
                        options.get(i).optionQuestionID);
                sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_QUESTION),
                        options.get(i).option);
                sIhOptions.bind(sIhOptions.getColumnIndex(OPTIONS_MORE_DETAILS),
                        options.get(i).optionMoreDetails);
                // The result of execute is not checked, so a rejected row neither stops the loop
                // nor prevents the commit.
                sIhOptions.execute();
                try {
                    // Uses the same percentage as the bulk question load, for example i = 30 of
                    // 120 gives 25, while the label text stays fixed.
                    Header.pbProgress.setProgress(Math.round(((float) i / (float) options.size()) * 100f));
                    Header.tvProgress.setText("Optimising Performance");
                }catch (Exception ee){
                    // progress views may not be available
                }

            }
            sdb.setTransactionSuccessful();
            return 0;
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":insertOptions", e.getMessage());
        }
        finally {
            sIhOptions.close();
            sdb.endTransaction();
        }
        return 0;
    }

    /**
     * Deletes all rows from each listed table, each in its own try, so a failing delete is logged
     * and the later tables are still cleared; the tables themselves remain.
     */
    public void deleteAll() {
        for (int i = 0; i < TABLE_NAMES.length; i++) {
            try {
                sdb.delete(TABLE_NAMES[i], null, null);
            } catch (Exception e) {
                Log.e(CLASS_NAME + ":deleteAll:" + TABLE_NAMES[i], e.getMessage());
            }
        }
    }

    /**
     * Removes all questions and options and keeps categories and exam logs. Both deletes share one
     * try, so if the Questions delete throws, the Options delete is skipped.
     */
    public void clearQuestions() {
        try {
            sdb.delete(TABLE_NAMES[1], null, null);
            sdb.delete(TABLE_NAMES[2], null, null);
        } catch (Exception e) {
            Log.e(CLASS_NAME + ":clearQuestions", e.getMessage());
        }
    }

    /**
     * Holder for one Questions row plus its options list; the readers fill it and the insert
     * methods read it.
     */
    public static class Question {
        @SuppressWarnings("unused")
        public int questionID = 0;
        @SuppressWarnings("unused")
        public int questionDbID = 0;
        @SuppressWarnings("unused")
        public int questionCategoryID = 0;
        @SuppressWarnings("unused")
        public int questionDifficultyLevel = 0;
        @SuppressWarnings("unused")
        public String question;
        @SuppressWarnings("unused")
        public String questionHint;
        @SuppressWarnings("unused")
        public String questionImage;
        @SuppressWarnings("unused")
        public int questionOptionID = 0;
        @SuppressWarnings("unused")
        public int questionApproximateTime = 0;
        @SuppressWarnings("unused")
        public int questionRight = 0;
        @SuppressWarnings("unused")
        public int questionSkipped = 0;
        @SuppressWarnings("unused")
        public int questionWrong = 0;

        /**
         * Null in objects built by getQuestion and getQuestions; insertQuestionsBulk needs it
         * non-null.
         */
        @SuppressWarnings("unused")
        public ArrayList<Options> options;


        public Question() {

        }

        /**
         * Takes the counters in right, skipped, wrong order; all three are int, so swapped
         * arguments still compile and store counts under the wrong column.
         */
        public Question(int questionID, int questionDbID,
                        int questionCategoryID, int questionDifficultyLevel,
                        String question, String questionHint,
                        String questionImage, int questionOptionID,
                        int questionApproximateTime, int questionRight, int questionSkipped, int questionWrong, ArrayList<Options> options) {
            this.questionID = questionID;
            this.questionDbID = questionDbID;
            this.questionCategoryID = questionCategoryID;
            this.questionDifficultyLevel = questionDifficultyLevel;
            this.question = question;
            this.questionHint = questionHint;
            this.questionImage = questionImage;
            this.questionOptionID = questionOptionID;
            this.questionApproximateTime = questionApproximateTime;
            this.questionRight = questionRight;
            this.questionSkipped = questionSkipped;
            this.questionWrong = questionWrong;
            this.options = options;
        }
    }

    /**
     * Holder for one Options row; optionQuestionID links it to a Question's questionID, but
     * insertQuestionsBulk takes the link from the parent question instead.
     */
    public static class Options {
        @SuppressWarnings("unused")
        public int optionID = 0;
        @SuppressWarnings("unused")
        public int optionQuestionID = 0;
        @SuppressWarnings("unused")
        public String option;
        @SuppressWarnings("unused")
        public String optionMoreDetails;



        public Options() {

        }

        public Options(int optionID, int optionQuestionID,
                       String option, String optionMoreDetails) {
            this.optionID = optionID;
            this.optionQuestionID = optionQuestionID;
            this.option = option;
            this.optionMoreDetails = optionMoreDetails;
        }
    }

    /**
     * Holder for one Category row, as read by getAllCategories and written by insertCategory.
     */
    public static class Category {
        @SuppressWarnings("unused")
        public int categoryID = 0;
        @SuppressWarnings("unused")
        public String categoryName;
        @SuppressWarnings("unused")
        public String categoryDescription;

        public Category() {

        }

        public Category(int categoryID, String categoryName, String categoryDescription) {
            this.categoryID = categoryID;
            this.categoryName = categoryName;
            this.categoryDescription = categoryDescription;
        }
    }
}
