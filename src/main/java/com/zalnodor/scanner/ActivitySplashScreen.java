/*
 * Plays the splash animation and then opens the login screen. onCreate binds the views and
 * schedules two 1200 ms animations to start 300 ms later. In one, the bag slides in with the logo
 * shown; in the other, the sky plays its own animation. Only the end of the sky animation finishes
 * this screen and starts ActivityLogin, so the handoff comes about 1.5 seconds after creation.
 */
package com.zalnodor.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalnodor.scanner.login.ActivityLogin;

public class ActivitySplashScreen extends Activity {

    private static int SPLASH_TIME_OUT = 3000;
    ImageView imgLogo,imgBag,imgSky;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        initViews();
        checkIfAnimationDone();
    }

    private void initViews(){
        imgLogo=findViewById(R.id.logo);
        imageView = findViewById(R.id.imgSplash);
        imgBag=findViewById(R.id.logo_bag);
        imgSky = findViewById(R.id.imgSky);
    }

    private void checkIfAnimationDone() {
        // The Handler is created on the main thread, so the runnable runs there and may change the
        // views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                imgBag.setVisibility(View.VISIBLE);
                imgLogo.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(ActivitySplashScreen.this, R.anim.splash_screen_top_to_center);


                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                // setDuration overrides any duration in the animation resource, and both
                // animations use 1200 ms, so the two end at about the same time.
                animation.setDuration(1200);

                // setFillAfter keeps each view at its final animated position instead of snapping
                // back when the animation ends.
                animation.setFillAfter(true);
                imgBag.setAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                });
                imgSky.setVisibility(View.VISIBLE);

                Animation animation2 = AnimationUtils.loadAnimation(ActivitySplashScreen.this, R.anim.topanimation);


                animation2.setInterpolator(new AccelerateDecelerateInterpolator());
                animation2.setDuration(1200);

                animation2.setFillAfter(true);
                imgSky.setAnimation(animation2);

                animation2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // finish comes first so the splash is removed from the back stack, and
                        // Back from the login screen does not return here.
                        finish();
                        Intent i = new Intent(ActivitySplashScreen.this,ActivityLogin.class);
                        startActivity(i);

                    }

                });



            }
        }, 300);
    }
}
