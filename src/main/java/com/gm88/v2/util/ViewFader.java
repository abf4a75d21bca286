/*
 * Runs short alpha and translationY animations on views with ObjectAnimator and a
 * fast-out-linear-in interpolator. fadeIn and fadeOut last a fixed 300 ms and toggle visibility.
 * fadeAlpha and translateY take caller timings and keep their running animator in the view tag
 * R.id.tag_anim, clearing the tag when the animation ends or is cancelled. fadeAlpha replaces a
 * running tagged animation, while translateY skips when one is running.
 */
package com.gm88.v2.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.kate4.game.R;

public class ViewFader {

    /**
     * 平滑让view显示出来
     */
    public static void fadeIn(View view){

        if(view == null){
            return;
        }
        // The view is made visible first so the fade can be seen; alpha always restarts from 0,
        // whatever its current value.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"alpha",0,1);
        anim.setDuration(300);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.start();
    }

    public static void fadeOut(final View view){

        if(view == null){
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"alpha",1,0);
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Alpha is left at 0 afterwards, so fadeIn, which animates alpha back to 1, is the
                // way to show the view again.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled fade still hides the view.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.start();
    }

    public static void fadeAlpha(final View view, float fromAlpha, float toAlpha,int delay,long startDelay){
        if(view == null){
            return;
        }
        // The tag key is shared with translateY, so the two methods see each other's animators on
        // the same view.
        ObjectAnimator currentAnim = (ObjectAnimator) view.getTag(R.id.tag_anim);
        if (currentAnim != null && currentAnim.isRunning()) {
            // Cancelling fires the old animator's onAnimationCancel, which clears the tag before
            // the new animator is stored below; reversing the order would wipe the new tag.
            currentAnim.cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"alpha",fromAlpha,toAlpha);
        // delay is the duration in ms, and startDelay postpones the start by that many ms.
        anim.setDuration(delay);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        view.setTag(R.id.tag_anim,anim);
        anim.setStartDelay(startDelay);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTag(R.id.tag_anim,null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTag(R.id.tag_anim,null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();

    }

    public static void translateY(final View view, float fromY, float toY,int delay,long startDelay){
        if(view == null){
            return;
        }
        // An exact float comparison: a view already at toY, for example 0 with toY 0, is not
        // animated.
        if(view.getTranslationY() == toY){
            return;
        }
        ObjectAnimator currentAnim = (ObjectAnimator) view.getTag(R.id.tag_anim);
        if (currentAnim != null && currentAnim.isRunning()) {
            // The request is dropped while any tagged animation, including one from fadeAlpha, is
            // still running.
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"translationY",fromY,toY);
        anim.setDuration(delay);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        view.setTag(R.id.tag_anim,anim);
        anim.setStartDelay(startDelay);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setTag(R.id.tag_anim,null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setTag(R.id.tag_anim,null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }

}
