/*
 * Builds the welcome screen: it fades in the logo pieces, the welcome text, the bottom panel and
 * its two buttons one after another, and the buttons open the new-user or login screens. onCreate
 * sets every view to alpha 0 and fades in the left logo image. The shared listener starts the next
 * fade each time one ends, choosing the view by animationIndex. onCreate calls
 * setFinishCurrentActivityReceiver and onDestroy unregisters thisActivityFinishReceiver.
 */
package com.velvinex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvinex.alertness.R;

public class VGWelcomeActivity extends VGBaseActivity {

    private Button newUserButton;
    private Button loginButton;
    private View bottomView;
    private TextView welcomeTextView;
    private ImageView topImageView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    /**
     * Counts finished fades and picks the next view to fade; it runs from 0 to 7 over one full
     * chain.
     */
    private int animationIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        animationIndex = 0;

        bottomView = findViewById(R.id.welcomebottom_layout);
        // All listeners, lookups and the fade chain depend on this layout; without it nothing is
        // wired and no fade starts.
        if (bottomView != null) {
            newUserButton = (Button) bottomView.findViewById(R.id.welcome_newuser);
            loginButton = (Button) bottomView.findViewById(R.id.welcome_login);
            newUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToActivity(VGNewUserActivity.class);
                }
            });
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToActivity(VGLoginActivity.class);
                    // Only the login path finishes this screen, so the new-user path leaves it
                    // underneath.
                    finish();
                }
            });

            welcomeTextView = (TextView) findViewById(R.id.welcome_vigo);
            View logoView = findViewById(R.id.logo_image);
            leftImageView = (ImageView) logoView.findViewById(R.id.logo_left);
            rightImageView = (ImageView) logoView.findViewById(R.id.logo_right);
            topImageView = (ImageView) logoView.findViewById(R.id.logo_top);

            // Every piece starts invisible and appears only when its turn comes. The buttons sit
            // inside bottomView, so they stay hidden until that panel fades in, and then until
            // their own fades.
            leftImageView.setAlpha(0.0f);
            rightImageView.setAlpha(0.0f);
            topImageView.setAlpha(0.0f);
            loginButton.setAlpha(0.0f);
            newUserButton.setAlpha(0.0f);
            welcomeTextView.setAlpha(0.0f);
            bottomView.setAlpha(0.0f);
            startAlphaAnimation(leftImageView);
        }

        setFinishCurrentActivityReceiver();
    }

    /**
     * The view's own alpha is raised to 1 first because the animation's alpha is combined with it,
     * and the view stays visible after the fade ends. Each fade lasts 300 ms, so the seven fades
     * take about 2.1 s.
     */
    private void startAlphaAnimation(View v) {
        v.setAlpha(1);
        long duration = 300;
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(listener);
        v.startAnimation(alphaAnimation);
    }

    private Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            switch (animationIndex) {
                case 0: // start top image view alpha animation
                    startAlphaAnimation(topImageView);
                    break;
                case 1: // start right image view alpha animation
                    startAlphaAnimation(rightImageView);
                    break;
                case 2: // start welcome text view alpha animation
                    startAlphaAnimation(welcomeTextView);
                    break;
                case 3: // start bottom layout alpha animation
                    startAlphaAnimation(bottomView);
                    break;
                case 4: // start new user button alpha animation
                    startAlphaAnimation(newUserButton);
                    break;
                case 5: // start login button alpha animation
                    startAlphaAnimation(loginButton);
                    break;
            }

            // Trace: left ends at 0 → top, top ends at 1 → right, and so on through login at 5.
            // When login ends at 6 no case matches, so the chain stops.
            animationIndex++;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(thisActivityFinishReceiver);
    }
}
