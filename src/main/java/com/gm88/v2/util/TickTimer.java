/*
 * Runs one-shot or repeating callbacks on the Android main thread with RxJava timers and lets the
 * caller cancel them. Both schedule methods store their subscription in pending, and cancel()
 * disposes only that latest one.
 */
package com.gm88.v2.util;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class TickTimer {


    /**
     * Subscription from the most recent schedule call on this instance.
     */
    private Disposable pending;

    public void scheduleOnce(final long time, final TickListener listener){

        // Emits a single 0 after time ms, then completes. Observable.timer emits on RxJava's
        // computation scheduler; observeOn moves action() onto the main thread.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Disposes only when this timer's own subscription is still the latest, so
                        // a finished one-shot does not cancel a newer schedule.
                        if(pending == own){
                            cancel();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        own = d;
                        pending = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        dispatch(aLong);
                    }

                    public void dispatch(@NonNull Long aLong) {
                        if(listener != null){
                            // For a one-shot timer the value passed is always 0.
                            listener.action(aLong);
                        }
                    }
                });

    }


    public void scheduleInterval(final long initDelay, final long time, final TickListener listener){

        // Example: initDelay 1000 and time 500 give ticks 0, 1, 2, … at about 1000, 1500 and 2000
        // ms, continuing until cancel().
        Observable.interval(initDelay, time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Overwrites pending, so an earlier schedule on this instance can no
                        // longer be stopped through cancel().
                        pending = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        dispatch(aLong);
                    }

                    public void dispatch(@NonNull Long aLong) {
                        if(listener != null){
                            listener.action(aLong);
                        }
                    }
                });

    }


    public void cancel(){

        // Does nothing when no schedule was started or it was already disposed; pending is not
        // reset, so repeated calls are harmless.
        if(pending != null){
            if(!pending.isDisposed()){
                pending.dispose();
            }
        }

    }


    public interface TickListener{

        /**
         * Receives the tick count emitted by the timer.
         */
        public void action(long time);

    }


}
