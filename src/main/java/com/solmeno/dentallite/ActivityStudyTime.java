/*
 * Runs a study session over one category's questions, shown one at a time. onCreate reads the
 * category id from the launching intent, asks ExamEngine how many questions it has, builds one
 * ExamLog entry per question and restores the saved position from shared preferences. nextQuestion
 * and previousQuestion then move a single counter through that log, loading each question, its
 * optional image and its options into the grid. A tapped option is recorded once per question, and
 * the grid redraws to mark the right and wrong choices. Stepping past either end of the list, or
 * pressing back, saves the position and asks whether to close.
 */
package com.solmeno.dentallite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ActivityStudyTime extends Activity implements AdListener {
  private static String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
  /**
   * Loaded in onCreate and shown from onReceiveAd as soon as an ad arrives.
   */
  private InterstitialAd interstitial;
  private SharedPreferences mSharedPreferences;
  /**
   * One editor, kept for exit() to write the saved position.
   */
  private SharedPreferences.Editor editor;

  private LinearLayout mBtPrevious, mBtNext;
  private Context mCntx;
  private GridView mGvOptions;
  private ImageView mIvQImage;
  private questionAdapter mQuestionAdapter;
  private RelativeLayoutAutoSized mRlQImage;
  private TextView mTvNextQuestion, mTvPreviousQuestion, mTvQuestionNo,
      mTvQuestion, mTvTimer;
  /**
   * Options of the question on screen; each initGrid call hands this list to a new adapter.
   */
  private ArrayList<SQLiteHelper.Options> mOptions = new ArrayList<SQLiteHelper.Options>();

  private SQLiteHelper.Question mQuestion;
  /**
   * Index into mExamLog of the question on screen. At -1 the next call to nextQuestion shows index
   * 0.
   */
  private int mQuestionCounter = -1;
  /**
   * One entry per question, indexed by mQuestionCounter. userChoice and answer stay at -100 until
   * an option is tapped.
   */
  private ArrayList<ExamLog> mExamLog = new ArrayList<ExamLog>();
  /**
   * Replaced in onCreate by the category's question count, which bounds mQuestionCounter to 0
   * through mMaxQuestions - 1.
   */
  private int mMaxQuestions = 20;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_questions);

  interstitial = new InterstitialAd(this, MY_AD_UNIT_ID);

    AdRequest adRequest = new AdRequest();
 
    // Begin loading your interstitial
    interstitial.loadAd(adRequest);
  
    // Set Ad Listener to use the callbacks below
  interstitial.setAdListener(this);
 
    mCntx = this;

    mTvQuestionNo = (TextView) findViewById(R.id.tv_question_no);
    mTvQuestion = (TextView) findViewById(R.id.tv_question);
    mTvTimer = (TextView) findViewById(R.id.tv_timer);
    // The timer stays hidden; nothing in this class writes to it.
    mTvTimer.setVisibility(View.INVISIBLE);

    mBtPrevious = (LinearLayout) findViewById(R.id.bt_previous);
    mBtNext = (LinearLayout) findViewById(R.id.bt_next);
    mGvOptions = (GridView) findViewById(R.id.gv_options);

    mTvPreviousQuestion = (TextView) findViewById(R.id.tv_previous_question);
    mTvNextQuestion = (TextView) findViewById(R.id.tv_next_question);

    mRlQImage = (RelativeLayoutAutoSized) findViewById(R.id.rl_q_image);
    mIvQImage = (ImageView) findViewById(R.id.iv_q_image);

    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    editor = mSharedPreferences.edit();

    // exit() stores the counter minus one. The first nextQuestion call below adds one back, so the
    // session reopens on the question that was showing when it was left.
    mQuestionCounter = mSharedPreferences.getInt("qnumber", -1);

    mBtPrevious.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {

        // Any exception while moving back resets the exam database through ExamEngine and closes
        // the activity.
        try {

          previousQuestion();
        } catch (Exception ex) {
          ExamEngine.resetDatabase();
          finish();
          Log.e("previousQuestion", ex.getMessage());
        }
      }
    });

    mBtNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {
        try {

          nextQuestion();
        } catch (Exception ex) {
          ExamEngine.resetDatabase();
          finish();
          Log.e("nextQuestion", ex.getMessage());
        }
      }
    });

    // The catID extra must hold a decimal number. The count it yields sizes the log and every
    // navigation bound.
    mMaxQuestions = ExamEngine.getQuestionCount(Integer.parseInt(getIntent()
        .getStringExtra("catID")));

    // A saved value with no next question in this category is discarded, because the first
    // nextQuestion() moves one past it. A discarded value restarts at the first question.
    if (mQuestionCounter + 1 >= mMaxQuestions) {
      mQuestionCounter = -1;
    }

    // Entry n gets question number and question id n + 1, so question ids for the category are
    // expected to run from 1 to the count.
    for (int i = 0; i < mMaxQuestions; i++) {
      mExamLog.add(new ExamLog(i + 1, i + 1, -100, -100));
    }

    // Shows the first or the resumed question. With a count of zero the counter is reset to -1, 0
    // < 0 fails, and nextQuestion goes straight to the exit dialog.
    nextQuestion();

    Button BT_GOTO_QUESTION = (Button) findViewById(R.id.bt_goto);

    BT_GOTO_QUESTION.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {

        // Digit labels for every wheel after the first. Each entry equals its index, so
        // questions[index] also reads the digit picked on the first wheel.
        final String[] questions = new String[] { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9" };

        final Dialog dialog = new Dialog(mCntx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_question_picker);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
        tvMessage.setText(getResources().getString(
            R.string.text_question_number));

        final WheelView wvPicker1 = (WheelView) dialog
            .findViewById(R.id.wv_picker1);
        final WheelView wvPicker2 = (WheelView) dialog
            .findViewById(R.id.wv_picker2);
        final WheelView wvPicker3 = (WheelView) dialog
            .findViewById(R.id.wv_picker3);
        final WheelView wvPicker4 = (WheelView) dialog
            .findViewById(R.id.wv_picker4);

        // One wheel per decimal digit of the count, with the first wheel limited to 0 through the
        // count's first digit. For 250 there are three wheels, the first holding 0 to 2, so
        // numbers such as 299 can still be dialled and are rejected later.
        switch (Integer.toString(mMaxQuestions).length()) {
        case 1: {

          wvPicker1.setVisibility(View.VISIBLE);
          wvPicker2.setVisibility(View.GONE);
          wvPicker3.setVisibility(View.GONE);
          wvPicker4.setVisibility(View.GONE);
          // With a one-digit count, the single wheel lists every number from 0 to the count; for 7
          // it holds "0" through "7".
          String[] last_digit = new String[mMaxQuestions + 1];

          for (int i = 0; i <= mMaxQuestions; i++) {
            last_digit[i] = i + "";
          }

          wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              last_digit));

          break;
        }

        case 2: {

          wvPicker1.setVisibility(View.VISIBLE);
          wvPicker2.setVisibility(View.VISIBLE);
          wvPicker3.setVisibility(View.GONE);
          wvPicker4.setVisibility(View.GONE);
          // The first wheel gets the count's leading digit plus one entries; for 20 that is "0",
          // "1", "2".
          String[] last_digit = new String[Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))) + 1];

          for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))); i++) {
            last_digit[i] = i + "";
          }

          wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              last_digit));
          wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));

          break;
        }

        case 3: {

          wvPicker1.setVisibility(View.VISIBLE);
          wvPicker2.setVisibility(View.VISIBLE);
          wvPicker3.setVisibility(View.VISIBLE);
          wvPicker4.setVisibility(View.GONE);

          String[] last_digit = new String[Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))) + 1];

          for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))); i++) {
            last_digit[i] = i + "";
          }

          wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              last_digit));
          wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));
          wvPicker3.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));

          break;
        }

        case 4: {

          wvPicker1.setVisibility(View.VISIBLE);
          wvPicker2.setVisibility(View.VISIBLE);
          wvPicker3.setVisibility(View.VISIBLE);
          wvPicker4.setVisibility(View.VISIBLE);

          String[] last_digit = new String[Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))) + 1];

          for (int i = 0; i <= Integer.parseInt(String.valueOf(Integer
              .toString(mMaxQuestions).charAt(0))); i++) {
            last_digit[i] = i + "";
          }

          wvPicker1.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              last_digit));
          wvPicker2.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));
          wvPicker3.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));
          wvPicker4.setViewAdapter(new ArrayWheelAdapter<String>(mCntx,
              questions));

          break;
        }
        }

        Button BT_GO = (Button) dialog.findViewById(R.id.bt_yes);
        Button BT_CANCEL = (Button) dialog.findViewById(R.id.bt_no);
        BT_GO.setText(getResources().getString(R.string.text_go));
        BT_CANCEL.setText(getResources().getString(R.string.text_cancel));

        BT_GO.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {

            int questionNumber = 0;

            // The chosen digits are joined in wheel order and parsed. Wheels at 1 and 7 give "17",
            // so 17; a leading zero such as "05" parses to 5.
            switch (Integer.toString(mMaxQuestions).length()) {
            case 1: {
              questionNumber = Integer.parseInt(questions[wvPicker1
                  .getCurrentItem()]);
              break;
            }

            case 2: {
              questionNumber = Integer.parseInt((questions[wvPicker1
                  .getCurrentItem()]) + (questions[wvPicker2.getCurrentItem()]));

              break;
            }

            case 3: {
              questionNumber = Integer
                  .parseInt((questions[wvPicker1.getCurrentItem()])
                      + (questions[wvPicker2.getCurrentItem()])
                      + (questions[wvPicker3.getCurrentItem()]));

              break;
            }

            case 4: {
              questionNumber = Integer
                  .parseInt((questions[wvPicker1.getCurrentItem()])
                      + (questions[wvPicker2.getCurrentItem()])
                      + (questions[wvPicker3.getCurrentItem()])
                      + (questions[wvPicker4.getCurrentItem()]));

              break;
            }
            }

            // Zero, and anything above the count (for example 29 when there are 20 questions),
            // shows a toast instead of navigating.
            if (questionNumber > 0 && questionNumber <= mMaxQuestions) {

              // nextQuestion() advances the counter by one first
              mQuestionCounter = questionNumber - 2;
              // For 17 the counter is set to 15; nextQuestion raises it to 16 and shows log entry
              // 16, whose question number is 17.
              nextQuestion();
            } else {
              Toast.makeText(
                  mCntx,
                  getResources().getString(
                      R.string.text_question_not_found),
                  Toast.LENGTH_LONG).show();
            }

            // The picker closes whether or not the jump happened.
            dialog.cancel();
          }
        });

        BT_CANCEL.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View arg0) {
            dialog.cancel();
          }
        });

        dialog.show();
      }
    });
  }

  /**
   * Steps back one entry and reloads that question's text, image and options. At index 0 it opens
   * the exit dialog instead, which is why the previous button reads "finish" on the first
   * question.
   */
  private void previousQuestion() {

    if (mQuestionCounter > 0) {
      mQuestionCounter--;
      mTvQuestionNo.setText(mExamLog.get(mQuestionCounter).questionNumber
          + "");

      if (mQuestionCounter > 0) {
        mTvPreviousQuestion.setText(getResources().getString(
            R.string.text_previous));
      } else {
        mTvPreviousQuestion.setText(getResources().getString(
            R.string.text_finish_exam));
      }

      if (mQuestionCounter - 1 < mMaxQuestions) {
        mTvNextQuestion
            .setText(getResources().getString(R.string.text_next));
      } else {
        mTvNextQuestion.setText(getResources().getString(
            R.string.text_finish_exam));
      }

      // The question is fetched by the id stored in the log entry, not by the on-screen number.
      mQuestion = ExamEngine.getQuestion(mExamLog
          .get(mQuestionCounter).questionID);
      mTvQuestion.setText(mQuestion.question);

      // The image area is shown only when the image string is longer than three characters;
      // otherwise it is removed from the layout.
      if (mQuestion.questionImage.length() > 3) {
        mRlQImage.setVisibility(View.VISIBLE);
        ExamEngine
            .setImage(mQuestion.questionImage, mIvQImage);
      } else {
        mRlQImage.setVisibility(View.GONE);
      }

      // One animation drives both text views and is started once.
      Animation anim = AnimationUtils.loadAnimation(mCntx,
          R.anim.fade_animation_down);
      mTvQuestion.setAnimation(anim);
      mTvQuestionNo.setAnimation(anim);
      anim.start();
      // When no options come back, the grid keeps the previous question's options and only a log
      // line is written.
      mOptions = ExamEngine
          .getOptions(mExamLog.get(mQuestionCounter).questionID);

      if (mOptions != null) {
        initGrid();
      } else {
        Log.e("options", " sorry null");
      }
    } else {
      exit();
    }
  }

  /**
   * A horizontal fling longer than 100 pixels navigates: finger moving left goes to the next
   * question, moving right goes to the previous one.
   */
  GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {

      float sensitivity = 100;
      if ((e1.getX() - e2.getX()) > sensitivity) {
        nextQuestion();
      } else if ((e2.getX() - e1.getX()) > sensitivity) {
        previousQuestion();
      }
      if ((e1.getY() - e2.getY()) > sensitivity) {
      } else if ((e2.getY() - e1.getY()) > sensitivity) {

      }
      return super.onFling(e1, e2, velocityX, velocityY);
    }
  };
  /**
   * Fed every touch from dispatchTouchEvent.
   */
  GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);

  /**
   * Saves counter minus one before asking, so the position is kept even if the user chooses No.
   * Leaving backwards from index 0 saves -1, a restart at the first question. Leaving forwards
   * from the last of 20 (index 19) saves 18, so the next session reopens question 20.
   */
  private void exit() {

    try {
      // A failed write is ignored and the dialog still opens.
      editor.putInt("qnumber", mQuestionCounter - 1);
      editor.commit();
    } catch (Exception ex) {

    }
    final Dialog dialog = new Dialog(mCntx);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_ask);

    Button BT_YES = (Button) dialog.findViewById(R.id.bt_yes);
    Button BT_NO = (Button) dialog.findViewById(R.id.bt_no);
    TextView TV_MESSAGE = (TextView) dialog.findViewById(R.id.tv_message);

    TV_MESSAGE.setText(getResources().getString(
        R.string.text_do_you_want_to_close));

    BT_YES.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {
        // Yes ends the activity, then closes the dialog.
        finish();

        dialog.cancel();
      }

    });

    BT_NO.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {
        dialog.cancel();
      }
    });

    dialog.show();

  }

  /**
   * Mirror of previousQuestion. It advances while another entry exists and otherwise opens the
   * exit dialog; the next button reads "finish" on the last entry for that reason.
   */
  private void nextQuestion() {

    if (mQuestionCounter + 1 < mMaxQuestions) {
      mQuestionCounter++;
      mTvQuestionNo.setText(mExamLog.get(mQuestionCounter).questionNumber
          + "");
      if (mQuestionCounter > 0) {
        mTvPreviousQuestion.setText(getResources().getString(
            R.string.text_previous));
      } else {
        mTvPreviousQuestion.setText(getResources().getString(
            R.string.text_finish_exam));
      }

      if (mQuestionCounter + 1 < mMaxQuestions) {
        mTvNextQuestion
            .setText(getResources().getString(R.string.text_next));
      } else {
        mTvNextQuestion.setText(getResources().getString(
            R.string.text_finish_exam));
      }

      mQuestion = ExamEngine.getQuestion(mExamLog
          .get(mQuestionCounter).questionID);
      mTvQuestion.setText(mQuestion.question);

      if (mQuestion.questionImage.length() > 3) {
        mRlQImage.setVisibility(View.VISIBLE);
        ExamEngine
            .setImage(mQuestion.questionImage, mIvQImage);
      } else {
        mRlQImage.setVisibility(View.GONE);
      }

      Animation anim = AnimationUtils.loadAnimation(mCntx,
          R.anim.fade_animation_down);
      mTvQuestion.setAnimation(anim);
      mTvQuestionNo.setAnimation(anim);
      anim.start();
      mOptions = ExamEngine
          .getOptions(mExamLog.get(mQuestionCounter).questionID);

      if (mOptions != null) {
        initGrid();
      } else {
        Log.e("options", "Sorry null");
      }
    } else {
      exit();
    }
  }

  /**
   * Record for one question. userChoice is the zero-based grid position tapped, answer is the
   * question's one-based correct option id, and -100 in userChoice marks an unanswered question.
   */
  public static class ExamLog {

    public ExamLog() {

    }

    public int questionNumber, questionID, userChoice, answer;

    public ExamLog(int questionNumber, int questionID, int userChoice, int answer) {
      this.questionNumber = questionNumber;
      this.questionID = questionID;
      this.userChoice = userChoice;
      this.answer = answer;
    }
  }

  /**
   * Plays the bundled school_bell.mp3 asset at full volume; prepare() runs synchronously before
   * start().
   */
  public void playBell() {

    MediaPlayer mPlayer = null;
    try {
      // read the file
      mPlayer = new MediaPlayer();
      // The player is released once the bell has played, or below if it cannot play.
      mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
        }
      });
      // The start offset and length locate the sound inside the app's packaged assets.
      AssetFileDescriptor descriptor = getAssets().openFd(
          "school_bell.mp3");
      mPlayer.setDataSource(descriptor.getFileDescriptor(),
          descriptor.getStartOffset(), descriptor.getLength());

      descriptor.close();

      // prepare the music file
      mPlayer.prepare();
      mPlayer.setVolume(1f, 1f);
      mPlayer.start();
    } catch (Exception e) {
      Log.e("MediaPlayer", "Error");
      if (mPlayer != null) {
        mPlayer.release();
      }
    }
  }

  /**
   * Builds a fresh adapter for the current options and sets the tap handler that records an
   * answer.
   */
  private void initGrid() {
    mQuestionAdapter = new questionAdapter(mCntx,
        R.layout.inflate_options, mOptions);

    mGvOptions.setAdapter(mQuestionAdapter);
    mQuestionAdapter.notifyDataSetChanged();
    mGvOptions.startLayoutAnimation();
    mGvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position,
          long id) {

        // Only the first tap on a question is recorded; later taps are ignored, so an answer
        // cannot be changed.
        if (mExamLog.get(mQuestionCounter).userChoice == -100) {

          // Keeps the number and id and stores the tapped position with the question's correct
          // option id.
          mExamLog.set(mQuestionCounter,
              new ExamLog(
                  mExamLog.get(mQuestionCounter).questionNumber,
                  mExamLog.get(mQuestionCounter).questionID,
                  position, mQuestion.questionOptionID));
          // Redraws the grid so getView can mark the tick and the cross.
          mQuestionAdapter.notifyDataSetChanged();
          computeMark();

        }
      }
    });
  }

  /**
   * Counts answered entries whose zero-based choice plus one equals the stored one-based answer;
   * tapping position 1 when the answer is 2 counts as correct.
   */
  public void computeMark() {
    int mark = 0;
    for (int i = 0; i < mExamLog.size(); i++) {

      if (mExamLog.get(i).userChoice != -100) {
        if ((mExamLog.get(i).userChoice + 1) == mExamLog.get(i).answer) {

          mark++;
        }
      }
    }

  }

  /**
   * Grid adapter for the option rows. It reads mExamLog, mQuestionCounter and mQuestion from the
   * activity to decide how each row is marked.
   */
  public class questionAdapter extends ArrayAdapter<SQLiteHelper.Options> {

    public ArrayList<SQLiteHelper.Options> data = null;
    private LayoutInflater inflater = null;
    int layoutResourceId;
    Context context;

    public questionAdapter(Context context, int layoutResourceId,
        ArrayList<SQLiteHelper.Options> data) {
      super(context, layoutResourceId, data);
      this.layoutResourceId = layoutResourceId;
      this.context = context;
      this.data = data;
      this.inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      // A recycled row carries its holder in its tag, which replaces this new one.
      ViewHolder holder = new ViewHolder();
      if (row == null) {
        LayoutInflater inflater = getLayoutInflater();
        row = inflater.inflate(layoutResourceId, parent,
            false);

        holder.mTvOptions = (TextView) row.findViewById(R.id.tv_options);
        holder.mTvOptionsDes = (TextView) row
            .findViewById(R.id.tv_options_des);

        row.setTag(holder);
      } else {
        holder = (ViewHolder) row.getTag();
      }

      // The letter label is optionID + 64 as a character, so id 1 shows "A" and id 2 shows "B".
      SQLiteHelper.Options options = data.get(position);
      holder.mTvOptions.setText(String.valueOf(Character
          .toChars(options.optionID + 64)));
      holder.mTvOptionsDes.setText(options.option);

      // Marks appear only after the question is answered. The row whose position + 1 equals the
      // correct option id gets a tick; a different tapped row gets a cross and shakes. When the
      // tap was correct, only the tick shows, because the first branch wins.
      if (mExamLog.get(mQuestionCounter).userChoice != -100) {

        if (mQuestion.questionOptionID == (position + 1)) {

          holder.mTvOptions.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.ic_black_button_tick));
          holder.mTvOptions.setText("");

        } else if (mExamLog.get(mQuestionCounter).userChoice == position) {
          holder.mTvOptions.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.ic_black_button_wrong));
          holder.mTvOptions.setText("");
          holder.mTvOptions.startAnimation(AnimationUtils.loadAnimation(mCntx,
              R.anim.shake));
          holder.mTvOptionsDes.startAnimation(AnimationUtils.loadAnimation(
              mCntx, R.anim.shake));
        }

      }
      return row;

    }

    class ViewHolder {
      private TextView mTvOptions, mTvOptionsDes;
    }
  }

  /**
   * The gesture detector sees each touch before the views do, so a swipe anywhere, even over the
   * grid, navigates; the event is still passed on normally.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    gestureDetector.onTouchEvent(ev);

    return super.dispatchTouchEvent(ev);
  }

  /**
   * Back goes through the exit dialog, which also saves the position; exceptions are ignored.
   */
  @Override
  public void onBackPressed() {
    try {
      exit();
    } catch (Exception ex) {

    }
  }

  public void reportBug(View vv) {

    // setup the alert builder
    final CharSequence[] choice = { "Question Error", "Choice Error",
        "Answer Error" };
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle(getResources().getString(R.string.text_report));

    // create and show the alert dialog
    alert.setSingleChoiceItems(choice, -1,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mail(choice[which].toString()
                + "@QID:"
                + mExamLog.get(mQuestionCounter).questionID
                + "@App:" + getPackageName());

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

  /**
   * message/rfc822 restricts the chooser to email apps. If no app can handle the intent,
   * startActivity throws and a toast is shown instead.
   */
  public void mail(String subject) {

    try {
      Intent sendIntent = new Intent(Intent.ACTION_SEND)
          .putExtra(
              Intent.EXTRA_EMAIL,
              new String[] {
                  // to email address
                  "feedback@mail.example"
              }).putExtra(Intent.EXTRA_SUBJECT, subject)
          .setType("message/rfc822");

      startActivity(sendIntent);
    } catch (Exception ename) { // name of the email client not found
      Toast.makeText(getApplicationContext(), "Email Client Not Found!!",
          Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDismissScreen(Ad arg0) {
    
  }

  @Override
  public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
    
  }

  @Override
  public void onLeaveApplication(Ad arg0) {
    
  }

  @Override
  public void onPresentScreen(Ad arg0) {
    
  }

  /**
   * Shows the interstitial as soon as it has loaded; the other ad callbacks do nothing.
   */
  @Override
  public void onReceiveAd(Ad arg0) {
    interstitial.show();
    
  }
  
  @Override
  protected void onDestroy() {
    // Stops any pending ad load when the activity is destroyed, ignoring failures.
    super.onDestroy();
    try {
    interstitial.stopLoading();
    }catch(Exception ex){
      
    }

  }


}
