/*
 * Runs a timed multiple-choice exam in an Activity. onCreate reads the question count ("QNumber")
 * and category ("catID") from the launching Intent, builds one ExamLog entry per question of the
 * category in random order using NoRepeatRandom, shows the first question and starts a countdown.
 * nextQuestion, previousQuestion, the go-to dialog and horizontal swipes all move the shared
 * mQuestionCounter index into mExamLog, and each move loads the question and its options from
 * ExamEngine and rebuilds the option grid. Tapping an option records the first choice only, and
 * questionAdapter then marks the correct and the wrong option. endExam counts right, wrong and
 * skipped entries, opens ActivityResult and stores the log; it runs from the finish dialogs, the
 * back-button dialog or when the timer runs out.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Random;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ActivityQuestions extends Activity {

    // context
    private Context mCntx;

    // text view
    private TextView mTvQuestionNo, mTvPreviousQuestion, mTvNextQuestion, mTvTimer, mTvQuestion;

    // button
    private LinearLayout mBtPrevious, mBtNext;

    // image view
    private ImageView mIvQImage;


    // interger
    private int mTime;

    /**
     * String forms of the remaining time, kept so a single digit can be padded with a leading zero
     * before display.
     */
    private String mTimerMinutes, mTimerSeconds;


    // array list
    private ArrayList<SQLiteHelper.Options> mOptions = new ArrayList<SQLiteHelper.Options>();

    // Gridview
    private GridView mGvOptions;

    // question object
    private SQLiteHelper.Question mQuestion;

    /**
     * Index into mExamLog of the question on screen; -1 means none yet, so the first nextQuestion
     * call moves it to 0.
     */
    private int mQuestionCounter = -1;

    /**
     * One entry per question of the category, in random order; entry i is shown as question number
     * i + 1.
     */
    private ArrayList<ExamLog> mExamLog = new ArrayList<ExamLog>();

    /**
     * Rebuilt by initGrid for every question shown, so it always wraps the current mOptions list.
     */
    private questionAdapter mQuestionAdapter;

    private CountDownTimer mCountDownTimer;

    private RelativeLayoutAutoSized mRlQImage;

    /**
     * Replaced in onCreate by the "QNumber" Intent extra; the go-to dialog reads it at click time,
     * so it sees the parsed value.
     */
    private int mMaxQuestions = 20;


    /**
     * One entry of the exam: the shown number, the question id, the user's choice
     * (-100 while unanswered) and the correct option.
     */
    public static class ExamLog {

        /**
         * userChoice is the zero-based grid position the user tapped, while answer holds the
         * question's option id, which endExam compares with userChoice + 1; both stay -100 until
         * the question is answered.
         */
        public int questionNumber, questionID, userChoice, answer;


        public ExamLog() {
        }


        public ExamLog(int questionNumber, int questionID, int userChoice, int answer) {

            this.questionNumber = questionNumber;
            this.questionID = questionID;
            this.userChoice = userChoice;
            this.answer = answer;

        }


    }

    /**
     * Returns random numbers below max, each only once; -1 once all are used.
     */
    public static class NoRepeatRandom {

        private int max;

        private BitSet used;

        private Random random;


        /**
         * The BitSet records which values have been returned; a fixed seed gives the same sequence
         * on each run.
         */
        public NoRepeatRandom(int max, long seed) {
            this.max = max;
            this.used = new BitSet(max);
            this.random = new Random(seed);
        }


        public NoRepeatRandom(int max) {
            this(max, System.currentTimeMillis());
        }


        /**
         * Draws until it hits an unused value, so later calls need more draws as the set fills.
         * With max 0, or once every value was returned, isFinished is true and -1 comes back
         * without drawing.
         */
        public int next() {
            int r = -1;
            if (!isFinished()) {
                do {
                    r = random.nextInt(max);
                }
                while (used.get(r));

                used.set(r);
            }

            return r;
        }


        public boolean isFinished() {
            // cardinality counts the set bits, so this is true once max distinct values were
            // handed out.
            return max == used.cardinality();
        }


        public void reset() {
            used.clear();
        }


        public int getMax() {
            return this.max;
        }


    }

    //////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context
        mCntx = this;

        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.layout_questions);

        // initialize
        mTvQuestionNo = (TextView) findViewById(R.id.tv_question_no);

        mTvQuestion = (TextView) findViewById(R.id.tv_question);

        mTvTimer = (TextView) findViewById(R.id.tv_timer);

        mBtPrevious = (LinearLayout) findViewById(R.id.bt_previous);

        mBtNext = (LinearLayout) findViewById(R.id.bt_next);

        mGvOptions = (GridView) findViewById(R.id.gv_options);

        mTvPreviousQuestion = (TextView) findViewById(R.id.tv_previous_question);

        mTvNextQuestion = (TextView) findViewById(R.id.tv_next_question);

        mRlQImage = (RelativeLayoutAutoSized) findViewById(R.id.rl_q_image);

        mIvQImage = (ImageView) findViewById(R.id.iv_q_image);


        // bt go
        ((Button) findViewById(R.id.bt_goto)).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // Digit labels for every wheel but the first; the chosen items are concatenated
                // back into a number on Go.
                final String questions[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

                final Dialog dialog = new Dialog(mCntx);


                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                dialog.setContentView(R.layout.dialog_question_picker);

                ((TextView) dialog.findViewById(R.id.tv_message)).setText(getResources().getString(R.string.text_question_number));

                ///////////////////////////////////////////////////////////////////////////

                final WheelView wvPicker1 = (WheelView) dialog.findViewById(R.id.wv_picker1);

                final WheelView wvPicker2 = (WheelView) dialog.findViewById(R.id.wv_picker2);

                final WheelView wvPicker3 = (WheelView) dialog.findViewById(R.id.wv_picker3);

                final WheelView wvPicker4 = (WheelView) dialog.findViewById(R.id.wv_picker4);


                // one wheel per digit of the question count
                switch (Integer.toString(mMaxQuestions).length()) {

                    // A one-digit count gets a single wheel listing "1" to the count, so no
                    // out-of-range number can be picked there.
                    case 1:

                        wvPicker1.setVisibility(View.VISIBLE);
                        wvPicker2.setVisibility(View.GONE);
                        wvPicker3.setVisibility(View.GONE);
                        wvPicker4.setVisibility(View.GONE);

                        String last_digit[] = new String[mMaxQuestions];

                        for (int i = 0; i < mMaxQuestions; i++) {
                            last_digit[i] = String.valueOf(i + 1);
                        }

                        wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, last_digit));

                        break;

                    case 2:

                        wvPicker1.setVisibility(View.VISIBLE);
                        wvPicker2.setVisibility(View.VISIBLE);
                        wvPicker3.setVisibility(View.GONE);
                        wvPicker4.setVisibility(View.GONE);

                        // The first wheel lists 0 up to the leading digit of the count; for 20
                        // that is "0", "1", "2", and the second wheel adds 0 to 9, so 0 to 29 can
                        // be picked and the range check on Go filters the rest.
                        String second_digit[] = new String[Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))) + 1];

                        for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))); i++) {
                            second_digit[i] = String.valueOf(i);
                        }

                        wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, second_digit));

                        wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));


                        break;

                    case 3:

                        wvPicker1.setVisibility(View.VISIBLE);
                        wvPicker2.setVisibility(View.VISIBLE);
                        wvPicker3.setVisibility(View.VISIBLE);
                        wvPicker4.setVisibility(View.GONE);

                        // Same idea with three wheels; for 150 the first wheel offers 0 and 1,
                        // covering 0 to 199.
                        String third_digit[] = new String[Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))) + 1];

                        for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))); i++) {
                            third_digit[i] = String.valueOf(i);
                        }

                        wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, third_digit));

                        wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));

                        wvPicker3.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));


                        break;

                    case 4:

                        wvPicker1.setVisibility(View.VISIBLE);
                        wvPicker2.setVisibility(View.VISIBLE);
                        wvPicker3.setVisibility(View.VISIBLE);
                        wvPicker4.setVisibility(View.VISIBLE);

                        // Four wheels; the leading wheel again stops at the count's first digit.
                        String fourth_digit[] = new String[Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))) + 1];

                        for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer.toString(mMaxQuestions).charAt(0))); i++) {
                            fourth_digit[i] = String.valueOf(i);
                        }

                        wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, fourth_digit));

                        wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));

                        wvPicker3.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));

                        wvPicker4.setViewAdapter(new ArrayWheelAdapter<String>(mCntx, questions));


                        break;

                    // Counts of five or more digits get no wheel adapters, and Go then falls
                    // through with questionNumber 0.
                    default:

                        break;
                }


                ((Button) dialog.findViewById(R.id.bt_yes)).setText(getResources().getString(R.string.text_go));

                ((Button) dialog.findViewById(R.id.bt_no)).setText(getResources().getString(R.string.text_cancel));


                ((Button) dialog.findViewById(R.id.bt_yes)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Stays 0 when no case matches, which the range check below rejects.
                        int questionNumber = 0;


                        switch (Integer.toString(mMaxQuestions).length()) {

                            case 1:

                                // the single wheel lists 1..mMaxQuestions
                                questionNumber = wvPicker1.getCurrentItem() + 1;

                                break;

                            case 2:

                                // Wheel positions index the digit array, so picking 1 and 5 builds
                                // "15", parsed to 15.
                                questionNumber = Integer.parseInt(questions[wvPicker1.getCurrentItem()]
                                        + questions[wvPicker2.getCurrentItem()]);

                                break;

                            case 3:

                                questionNumber = Integer.parseInt(questions[wvPicker1.getCurrentItem()]
                                        + questions[wvPicker2.getCurrentItem()]
                                        + questions[wvPicker3.getCurrentItem()]);


                                break;

                            case 4:

                                questionNumber = Integer.parseInt(questions[wvPicker1.getCurrentItem()]
                                        + questions[wvPicker2.getCurrentItem()]
                                        + questions[wvPicker3.getCurrentItem()]
                                        + questions[wvPicker4.getCurrentItem()]);


                                break;

                            default:

                                break;
                        }


                        // With 20 questions, 15 passes and sets the counter to 13; nextQuestion
                        // raises it to 14, the entry whose number is 15. A pick of 0 or 25 shows
                        // the not-found toast instead.
                        if (questionNumber > 0 && questionNumber <= mMaxQuestions) {

                            // nextQuestion() advances by one
                            mQuestionCounter = questionNumber - 2;

                            nextQuestion();

                        } else {
                            Toast.makeText(mCntx, getResources().getString(R.string.text_question_not_found), Toast.LENGTH_LONG).show();
                        }

                        dialog.cancel();

                    }
                });

                ((Button) dialog.findViewById(R.id.bt_no)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.cancel();

                    }
                });

                dialog.show();


            }
        });

        // on click
        mBtPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any failure while loading the previous question resets the database and closes
                // the screen.
                try {
                    // call previous question
                    previousQuestion();

                } catch (Exception ex) {
                    resetApp();
                    Log.e("previousQuestion", ex.getMessage());
                }

            }
        });

        // on click
        mBtNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // call next question
                    nextQuestion();

                } catch (Exception ex) {
                    resetApp();
                    Log.e("nextQuestion", ex.getMessage());
                }

            }
        });


        // get question number from intent
        mMaxQuestions = Integer.parseInt(getIntent().getStringExtra("QNumber"));

        // Minutes allowed, half a minute per question by integer division: 20 questions give 10
        // minutes, 5 give 2, and 1 gives 0, leaving only the extra second.
        mTime = mMaxQuestions / 2;

        // Sized by the number of questions in the category, not by mMaxQuestions, so every
        // question of the category gets an entry.
        NoRepeatRandom myRandom = new NoRepeatRandom(ExamEngine.getQuestionCount(Integer.parseInt(getIntent().getStringExtra("catID"))));

        for (int i = 0; i < myRandom.getMax(); i++) {

            // Adding 1 turns the zero-based draw into a question id from 1 to the count; choice
            // and answer start at -100, meaning unanswered.
            mExamLog.add(new ExamLog(i + 1, (myRandom.next() + 1), -100, -100));

        }

        // Shows question 1 before the timer is created and started.
        nextQuestion();


        // The total time is mTime minutes plus one extra second, ticking once a second. For mTime
        // 10 that is 10 * 60 * 1000 + 1000 = 601000 ms. The product is computed in int and then
        // widened to long.
        mCountDownTimer = new CountDownTimer(mTime * 60 * 1000 + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The cast binds to millisUntilFinished before the divisions; 601000 ms gives 10
                // minutes and 1 second, shown as "10:01".
                mTimerMinutes = String.valueOf((int) millisUntilFinished / 1000 / 60);

                mTimerSeconds = String.valueOf((int) (millisUntilFinished / 1000) % 60);

                mTvTimer.setText(((mTimerMinutes.length() == 1) ? "0" + mTimerMinutes : mTimerMinutes)
                        + ":"
                        + ((mTimerSeconds.length() == 1) ? "0" + mTimerSeconds : mTimerSeconds));

            }

            @Override
            public void onFinish() {

                playBell();

                // Running out of time ends the exam directly, without the confirmation dialog.
                endExam();

            }
        };

        // start timer
        mCountDownTimer.start();


    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from calling endExam after the screen is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    //////////////////////////////////////////////////////////////////


    private void previousQuestion() {

        // At the first question the previous control acts as finish and opens the end dialog.
        if (mQuestionCounter > 0) {


            mQuestionCounter--;


            // Shows the stored number of the entry rather than the index, which is one lower.
            mTvQuestionNo.setText(String.valueOf(mExamLog.get(mQuestionCounter).questionNumber));

            if (mQuestionCounter > 0) {
                mTvPreviousQuestion.setText(getResources().getString(R.string.text_previous));
            } else {
                mTvPreviousQuestion.setText(getResources().getString(R.string.text_finish_exam));
            }

            // After stepping back the counter is below mMaxQuestions, so this branch always picks
            // the next label.
            if ((mQuestionCounter - 1) < mMaxQuestions)
                mTvNextQuestion.setText(getResources().getString(R.string.text_next));
            else
                mTvNextQuestion.setText(getResources().getString(R.string.text_finish_exam));


            // initialize
            mQuestion = ExamEngine.getQuestion(mExamLog.get(mQuestionCounter).questionID);

            mTvQuestion.setText(mQuestion.question);

            // Image names of three characters or fewer hide the image area.
            if (mQuestion.questionImage.length() > 3) {
                mRlQImage.setVisibility(View.VISIBLE);

                ExamEngine.setImage(mQuestion.questionImage, mIvQImage);
            } else
                mRlQImage.setVisibility(View.GONE);


            // One animation instance is shared by the question text and its number so both fade
            // together.
            Animation anim = AnimationUtils.loadAnimation(mCntx, R.anim.fade_animation_down);

            mTvQuestion.setAnimation(anim);

            mTvQuestionNo.setAnimation(anim);


            anim.start();


            // get the options
            mOptions = ExamEngine.getOptions(mExamLog.get(mQuestionCounter).questionID);

            // check if options is not null
            if (mOptions != null) {
                // init the adapter
                initGrid();
            } else {
                // With no options the grid keeps the previous question's adapter.
                Log.e("options", "Sorry null");
            }

        } else {
            // exit exam
            endDialog();
        }

    }


    ///////////////////////////////////////////////////////////////////

    private void nextQuestion() {


        // Moves on only while another entry fits in mMaxQuestions; at the last question the next
        // control opens the end dialog.
        if ((mQuestionCounter + 1) < mMaxQuestions) {

            mQuestionCounter++;

            mTvQuestionNo.setText(String.valueOf(mExamLog.get(mQuestionCounter).questionNumber));


            if (mQuestionCounter > 0) {
                mTvPreviousQuestion.setText(getResources().getString(R.string.text_previous));
            } else {
                mTvPreviousQuestion.setText(getResources().getString(R.string.text_finish_exam));
            }

            // On the last question the next control is relabelled as finish, matching the end
            // dialog it will open.
            if ((mQuestionCounter + 1) < mMaxQuestions)
                mTvNextQuestion.setText(getResources().getString(R.string.text_next));
            else
                mTvNextQuestion.setText(getResources().getString(R.string.text_finish_exam));


            // initialize
            mQuestion = ExamEngine.getQuestion(mExamLog.get(mQuestionCounter).questionID);

            mTvQuestion.setText(mQuestion.question);

            if (mQuestion.questionImage.length() > 3) {
                mRlQImage.setVisibility(View.VISIBLE);

                ExamEngine.setImage(mQuestion.questionImage, mIvQImage);
            } else
                mRlQImage.setVisibility(View.GONE);


            Animation anim = AnimationUtils.loadAnimation(mCntx, R.anim.fade_animation_down);

            mTvQuestion.setAnimation(anim);

            mTvQuestionNo.setAnimation(anim);


            anim.start();


            // get the options
            mOptions = ExamEngine.getOptions(mExamLog.get(mQuestionCounter).questionID);

            // check if options is not null
            if (mOptions != null) {
                // init the adapter
                initGrid();
            } else {
                Log.e("options", " sorry null");
            }

        } else {
            // exit exam
            endDialog();
        }
    }


    ///////////////////////////////////////////////////////////////////


    private void endDialog() {

        // create a dialog
        final Dialog dialog = new Dialog(mCntx);

        // no title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the layout
        dialog.setContentView(R.layout.dialog_ask);

        // Asks for confirmation before ending; yes runs endExam, no just closes the dialog and
        // leaves the timer running.
        Button BT_YES = (Button) dialog.findViewById(R.id.bt_yes);

        Button BT_NO = (Button) dialog.findViewById(R.id.bt_no);

        TextView TV_MESSAGE = (TextView) dialog.findViewById(R.id.tv_message);
        TV_MESSAGE.setText(getResources().getString(R.string.text_do_you_want_to_finish));

        BT_YES.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // end the exam
                endExam();
                // cancel the dialog
                dialog.cancel();
            }
        });

        BT_NO.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel the dialog
                dialog.cancel();
            }
        });

        // dialog
        dialog.show();

    }


    ///////////////////////////////////////////////////////////////////

    private void endExam() {

        // Only the first mMaxQuestions entries are scored; an entry counts as right when its
        // stored option id equals the zero-based choice plus one, e.g. choice 2 with answer 3.
        int total = mMaxQuestions, skipped = 0, wrong = 0, right = 0;

        for (int i = 0; i < total; i++) {

            if (mExamLog.get(i).userChoice == -100) {
                skipped++;
            } else {
                // check
                if (mExamLog.get(i).answer == (mExamLog.get(i).userChoice + 1))
                    right++;
                else
                    wrong++;

            }
        }


        // finish only schedules the close, so the result screen and the log insert below still
        // run.
        finish();

        // The counts travel as strings, so the result screen has to parse them back.
        startActivity(new Intent(mCntx, ActivityResult.class)
                .putExtra("total", String.valueOf(total))
                .putExtra("skipped", String.valueOf(skipped))
                .putExtra("wrong", String.valueOf(wrong))
                .putExtra("right", String.valueOf(right))
        );

        // store the exam log
        ExamEngine.insertExamLog(Integer.parseInt(getIntent().getStringExtra("catID")), mMaxQuestions, right, mExamLog);


    }

    ///////////////////////////////////////////////////////////////////

    public void playBell() {
        // Plays a bundled sound once when time runs out; errors are logged and do not stop the
        // exam from ending.
        MediaPlayer mPlayer = null;
        AssetFileDescriptor descriptor = null;
        try {
            mPlayer = new MediaPlayer();
            // The player is released once the bell has played, or below if it cannot play.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // Assets are read through a descriptor with offset and length because they sit inside
            // the app package rather than as separate files.
            descriptor = getAssets().openFd("school_bell.mp3");
            mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // prepare runs synchronously, so start can follow at once.
            mPlayer.prepare();
            mPlayer.start();
            descriptor.close();
        } catch (Exception e) {
            Log.e("MediaPlayer", "Error");
            // On failure the player is released here, since the completion listener will never
            // fire.
            if (mPlayer != null) {
                mPlayer.release();
            }
            try {
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (Exception ex) {
                Log.e("MediaPlayer", "Error");
            }
        }
    }

    /**
     * Adapter for the answer options; once answered, marks the correct option
     * and the wrong choice.
     */
    public class questionAdapter extends ArrayAdapter<SQLiteHelper.Options> {
        /**
         * data is the same list passed to the super constructor, so notifyDataSetChanged redraws
         * from it.
         */
        public ArrayList<SQLiteHelper.Options> data = null;
        private LayoutInflater inflater = null;
        int layoutResourceId;
        Context context;


        public questionAdapter(Context context, int layoutResourceId, ArrayList<SQLiteHelper.Options> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when the grid passes a convertView; the holder stored in the row's
            // tag saves repeated findViewById calls.
            View row = convertView;
            ViewHolder holder = new ViewHolder();

            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder.mTvOptions = (TextView) row.findViewById(R.id.tv_options);
                holder.mTvOptionsDes = (TextView) row.findViewById(R.id.tv_options_des);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // The label is the option id plus 64 as a character, so ids 1, 2, 3 show A, B, C.
            SQLiteHelper.Options options = data.get(position);


            //set data
            holder.mTvOptions.setText(String.valueOf(Character.toChars(options.optionID + 64)));
            holder.mTvOptionsDes.setText(options.option);

            // Marks appear only after the current question is answered, so notifyDataSetChanged
            // after a tap switches rows from letters to icons.
            if (mExamLog.get(mQuestionCounter).userChoice != -100) {

                // Position + 1 is compared with the option id, so the correct option gets a tick
                // whatever the user chose.
                if (mQuestion.questionOptionID == (position + 1)) {

                    holder.mTvOptions.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_black_button_tick));

                    holder.mTvOptions.setText("");
                } else if (mExamLog.get(mQuestionCounter).userChoice == position) {

                    // The tapped wrong option gets a cross and shakes; a correct tap already
                    // matched the branch above.
                    holder.mTvOptions.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_black_button_wrong));


                    holder.mTvOptions.setText("");
                    holder.mTvOptions.startAnimation(AnimationUtils.loadAnimation(mCntx, R.anim.shake));
                    holder.mTvOptionsDes.startAnimation(AnimationUtils.loadAnimation(mCntx, R.anim.shake));
                }
            }


            return row;
        }


        class ViewHolder {

            private TextView mTvOptions, mTvOptionsDes;

        }


    }

    ///////////////////////////////////////////////////////////////////

    /**
     * Fills the option grid and records the first choice for the current question.
     */
    private void initGrid() {


        // init the adapter
        mQuestionAdapter = new questionAdapter(mCntx, R.layout.inflate_options, mOptions);

        // set adapter
        mGvOptions.setAdapter(mQuestionAdapter);

        // notify data set change
        mQuestionAdapter.notifyDataSetChanged();

        // Replays the grid's layout animation each time a new question's options are shown.
        mGvOptions.startLayoutAnimation();

        // on click
        mGvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {
                    // Only the first tap per question is recorded; later taps on the same question
                    // do nothing.
                    if (mExamLog.get(mQuestionCounter).userChoice == -100) {

                        // The entry is replaced, keeping number and id, with the tapped position
                        // and the question's option id for scoring.
                        mExamLog.set(mQuestionCounter, new ExamLog(mExamLog.get(mQuestionCounter).questionNumber,
                                mExamLog.get(mQuestionCounter).questionID,
                                position,
                                mQuestion.questionOptionID));


                        // Triggers getView again so the answer marks are drawn.
                        mQuestionAdapter.notifyDataSetChanged();


                        // Recounts correct answers over the whole log after each new choice.
                        computeMark();
                    }
                } catch (Exception ex) {

                    // A failure while recording a choice resets the database and closes the exam.
                    resetApp();

                    Log.e("gridClick", ex.getMessage());

                }

            }

        });


    }

    ///////////////////////////////////////////////////////////////////

    public void resetApp() {
        // Used by the navigation and tap handlers when they throw; the screen closes without a
        // result.
        ExamEngine.resetDatabase();
        finish();

    }

    /**
     * Counts the correct answers given so far.
     */
    public void computeMark() {

        // Uses the same rule as endExam: the stored option id must equal the zero-based choice
        // plus one.
        int mark = 0;
        for (int i = 0; i < mExamLog.size(); i++) {
            if (mExamLog.get(i).userChoice != -100) {
                if ((mExamLog.get(i).userChoice + 1) == mExamLog.get(i).answer) mark++;
            }
        }
    }


    ///////////////////////////////////////////////////////////////////


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector first, so swipes are seen even over the option
        // grid, and normal dispatch then continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Must be declared before gestureDetector: field initializers run in textual order and the
     * detector receives this listener.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Minimum travel in pixels between down and up; horizontal travel is checked before
            // vertical.
            float sensitivity = 100;

            // left
            if ((e1.getX() - e2.getX()) > sensitivity) {
                // A swipe to the left moves forward, or opens the end dialog at the last question.
                nextQuestion();
            }
            // right
            else if ((e2.getX() - e1.getX()) > sensitivity) {
                // A swipe to the right moves back, or opens the end dialog at the first question.
                previousQuestion();

            }
            // up
            else if ((e1.getY() - e2.getY()) > sensitivity) {
                // Swipe your finger up.
            }
            // down
            else if ((e2.getY() - e1.getY()) > sensitivity) {
                // Swipe your finger down.
            }

            // Vertical swipes fall through to here with no action.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    };
    GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);


    ///////////////////////////////////////////////////////////////////

    /**
     * Asks whether to leave the exam without a result or to end it.
     */
    public void exit() {


        // create a dialog
        final Dialog dialog = new Dialog(mCntx);

        // no title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the layout
        dialog.setContentView(R.layout.dialog_ask);

        // Shown on back press: yes leaves without scoring or storing anything, no ends and scores
        // the exam.
        Button BT_YES = (Button) dialog.findViewById(R.id.bt_yes);

        Button BT_NO = (Button) dialog.findViewById(R.id.bt_no);

        BT_YES.setText(getResources().getString(R.string.text_skip_exam));

        BT_NO.setText(getResources().getString(R.string.text_end_exam));

        TextView TV_MESSAGE = (TextView) dialog.findViewById(R.id.tv_message);
        TV_MESSAGE.setText(getResources().getString(R.string.text_you_really_want));

        // Leaving here cancels the timer through onDestroy, so no result appears later.
        BT_YES.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // leave without a result
                finish();
                // cancel the dialog
                dialog.cancel();
            }
        });

        BT_NO.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // end the exam
                endExam();
                dialog.cancel();
            }
        });

        // dialog
        dialog.show();

    }


    ///////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Errors while building the dialog are swallowed, and back then does nothing.
        try {
            // call the display message
            exit();
        } catch (Exception ex) {
            // dont do anything
        }
    }

    /**
     * Lets the user pick an error type and sends it by mail with the question id.
     */
    public void reportBug(View vv) {
        // Public and taking a View, the form Android uses for click handlers named in a layout.
        final CharSequence[] choice = {"Question Error", "Choice Error", "Answer Error"};
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.text_report));


        alert.setSingleChoiceItems(choice, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Subject joins the picked error type, the current question id and the device's
                // ANDROID_ID, separated by "@" markers.
                mail(choice[which].toString() + "@QID:" + mExamLog.get(mQuestionCounter).questionID + "@Device:" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(true);

        alert.show();
    }

    public void mail(String subject) {
        try {
            // The message/rfc822 type asks the system for an email app; with none installed
            // startActivity throws and the toast below appears.
            startActivity(
                    new Intent(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_EMAIL, new String[]{"support@quizapp.example"})
                            .putExtra(Intent.EXTRA_SUBJECT, subject)
                            .setType("message/rfc822"));
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Email Client Not Found!!", Toast.LENGTH_SHORT).show();
        }
    }

}
