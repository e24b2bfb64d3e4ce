/*
 * Runs a 30-second arithmetic quiz with four answer buttons, with ironSource banner and
 * interstitial ads around it. start reveals the game layout and calls playAgain, which resets the
 * score, fills the first question through generateQuestion and starts the countdown. Each button
 * press goes to checkAnswer, which scores the tap against correctAnswerIndex and asks
 * generateQuestion for the next question. The counters, correctAnswerIndex and answerOptions are
 * shared fields written by generateQuestion and playAgain and read by checkAnswer and the timer's
 * onFinish. onCreate must run first, since it looks up every view the game methods touch.
 */
package com.zalrovik.braintrainer;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public Button goButton;
    public ConstraintLayout goLayout;
    public TextView questionTextView;
    public TextView resultTextView;
    public TextView scoreTextView;
    public TextView timerTextView;
    public TextView percentTextView;
    public Button playAgainButton;

    public Random random = new Random();

    /**
     * Position 0..3 in answerOptions, and so on the buttons, that holds the right result; every
     * generateQuestion call rewrites it.
     */
    public int correctAnswerIndex;
    /**
     * questionCount counts answered questions and correctCount the right ones; playAgain resets
     * both to zero, and together they form the shown score.
     */
    public int questionCount = 0;
    public int correctCount = 0;
    public Button answerButton0;
    public Button answerButton1;
    public Button answerButton2;
    public Button answerButton3;

    /**
     * generateQuestion clears and refills this with exactly four values, and value i is shown on
     * answerButton i.
     */
    public ArrayList<Integer> answerOptions = new ArrayList<Integer>();
    public CountDownTimer countDownTimer;

    //Ad
    public IronSourceBannerLayout bannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //----------------- AD
        String appKey = "YOUR_IRONSOURCE_APP_KEY";
        IronSource.init(this, appKey);

        RelativeLayout bannerLayoutContainer = findViewById(R.id.ad_container);
        // The banner is added to its container before loadBanner so the loaded ad has a place on
        // screen.
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        bannerLayoutContainer.addView(bannerLayout);

        IronSource.loadBanner(bannerLayout, "IS_Banner");
        IronSource.loadInterstitial();

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Loading again after each close keeps an interstitial on hand for the end of the
                // next round.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        //----------------- AD OVER

        goButton = findViewById(R.id.goButton);
        goLayout = findViewById(R.id.goLayout);
        questionTextView = findViewById(R.id.questionTextView);
        resultTextView = findViewById(R.id.resultTextView);
        answerButton0 = findViewById(R.id.button0);
        answerButton1 = findViewById(R.id.button1);
        answerButton2 = findViewById(R.id.button2);
        answerButton3 = findViewById(R.id.button3);
        scoreTextView = findViewById(R.id.scoreTextView);
        timerTextView = findViewById(R.id.timerTextView);
        percentTextView = findViewById(R.id.percentTextView);
        playAgainButton = findViewById(R.id.playAgainButton);


    }



    @SuppressLint("SetTextI18n")
    public void checkAnswer(View view) {
        // correctAnswerIndex holds the index 0..3 of the right option, so each answer
        // button's tag must be the index of its own position in answerOptions.
        if (Integer.toString(correctAnswerIndex).equals(view.getTag().toString())){
            resultTextView.setText("Correct :)");
            correctCount++;
        } else {
            resultTextView.setText("Wrong :(");
        }
        questionCount++;
        // Shows right over answered, e.g. 3 right out of 5 taps gives 3/5.
        scoreTextView.setText(correctCount + "/" + questionCount);
        // Every answer, right or wrong, replaces the question at once, so a round holds as many
        // questions as the 30 seconds allow.
        generateQuestion();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        IronSource.destroyBanner(bannerLayout);
        // Cancelling keeps onFinish from touching views or showing an ad after the activity is
        // gone; the null check covers a destroy before any round was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        IronSource.loadBanner(bannerLayout);
    }

    @SuppressLint("SetTextI18n")
    public void playAgain(View view) {
        answerButton0.setEnabled(true);
        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);

        correctCount = 0;
        questionCount = 0;
        timerTextView.setText("30s");
        scoreTextView.setText(correctCount + "/" +questionCount);
        // The board is filled before the countdown starts, so play can begin at once.
        generateQuestion();
        playAgainButton.setVisibility(View.INVISIBLE);
        percentTextView.setVisibility(View.INVISIBLE);
        resultTextView.setText("");

        // 30100 ms rather than 30000 so the first tick, arriving with a little under 30100 ms
        // left, still reads 30s after integer division; later ticks read 29s, 28s and so on.
        countDownTimer = new CountDownTimer(30100, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(millisUntilFinished / 1000 + "s");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                resultTextView.setText("Done!");
                percentTextView.setVisibility(View.VISIBLE);
                // With no answers questionCount is 0, and 0.0 / 0 gives NaN, which the branch
                // below shows as 0. Otherwise, e.g. 7 of 9 right gives 77.777..., which the #.##
                // pattern prints as 77.78.
                double score = (double) correctCount *100/questionCount;
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                String per = decimalFormat.format(score);
                if (Double.isNaN(score)) {
                    percentTextView.setText("Your Score is : " + "0" + " %");
                } else
                    percentTextView.setText("Your Score is :" + per + " %");

                // Disabling the buttons stops checkAnswer from changing the score after time runs
                // out; playAgain enables them again.
                answerButton0.setEnabled(false);
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                playAgainButton.setVisibility(View.VISIBLE);

                // When no ad is ready, a load is started instead so one may be ready after the
                // next round.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("IS_Interstitial");
                } else {
                    IronSource.loadInterstitial();
                }
            }
        }.start();

    }


    public void start(View view) {
        goButton.setVisibility(View.INVISIBLE);
        goLayout.setVisibility(View.VISIBLE);

        // playAgain never reads its View argument, so any view passed here works.
        playAgain(findViewById(R.id.resultTextView));
    }

    @SuppressLint("SetTextI18n")
    public void generateQuestion(){

        // Both operands fall in 1..50.
        int a = random.nextInt(50) + 1;
        int b = random.nextInt(50) + 1;
        int range = 4;
        // operator: 0 = +, 1 = -, 2 = *, 3 = /
        int operator = 1;
        // Addition is picked when a < b and subtraction otherwise. An exact divisor then switches
        // to division, and two single-digit operands otherwise switch to multiplication. For
        // example, 12 and 4 give 12 / 4 = 3, 3 and 7 give 3 * 7 = 21, and 20 and 35 give 20 + 35.
        // Since a < b can never divide evenly and a == b always does, division only occurs with a
        // >= b, and subtraction only with a > b, so results stay positive.
        if(a< b){
            operator = 0;
        } else if (a>=b) {
            operator = 1;
        }
        if(a%b ==0){
            operator = 3;
        } else if(a<10 && b<10){
            operator = 2;
        }

        // Picked before the loop so the loop places the real result at this position.
        correctAnswerIndex = random.nextInt(range);
        answerOptions.clear();

        if(operator == 0) {
            questionTextView.setText(a + " + " + b);
        } else if(operator ==1){
            questionTextView.setText(a + " - " + b);
        } else if(operator ==2){
            questionTextView.setText(a + " * " + b);
        } else {
            questionTextView.setText(a + " / " + b);
        }

        for (int i=0; i<range; i++){
            if(i == correctAnswerIndex){
                if(operator == 0) {
                    answerOptions.add(a + b);
                } else if(operator ==1){
                    answerOptions.add(a - b);
                } else if(operator ==2){
                    answerOptions.add(a * b);
                } else {
                    answerOptions.add(a / b);
                }
            }
            else {
                int wrongAnswer;
                if(operator == 0) {
                    // Wrong answers are drawn from 0..69 and drawn again while they equal the true
                    // result, so only one button holds it. When the result lies outside that
                    // range, the first draw always ends the loop.
                    do {
                        wrongAnswer = random.nextInt(70);
                    } while (wrongAnswer == (a + b));
                    answerOptions.add(wrongAnswer);
                } else if(operator ==1){
                    do {
                        wrongAnswer = random.nextInt(70);
                    } while (wrongAnswer == (a - b));
                    answerOptions.add(wrongAnswer);
                } else if(operator ==2){
                    do {
                        wrongAnswer = random.nextInt(70);
                    } while (wrongAnswer == (a * b));
                    answerOptions.add(wrongAnswer);
                } else {
                    do {
                        wrongAnswer = random.nextInt(70);
                    } while (wrongAnswer == (a / b));
                    answerOptions.add(wrongAnswer);
                }
            }
        }

        answerButton0.setText(Integer.toString(answerOptions.get(0)));
        answerButton1.setText(Integer.toString(answerOptions.get(1)));
        answerButton2.setText(Integer.toString(answerOptions.get(2)));
        answerButton3.setText(Integer.toString(answerOptions.get(3)));
    }

}
