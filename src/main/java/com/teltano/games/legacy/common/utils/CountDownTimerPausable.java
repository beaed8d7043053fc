/*
 * Gives Android's CountDownTimer a pause by creating a new inner timer on each start, sized from
 * the milliseconds left at the last tick. Subclasses supply onTick and onFinish. The wrapper
 * records the remaining time before forwarding each tick. reset cancels and rewinds to the full
 * length.
 */
package com.teltano.games.legacy.common.utils;

import android.os.CountDownTimer;

public abstract class CountDownTimerPausable {
	CountDownTimer countDownTimer = null;

	long millisInFuture;

	long countDownInterval;

	/**
	 * Updated on each tick, so a resume starts from the last ticked value. For example, a 10000 ms
	 * timer paused after its 6000 tick resumes with a new 6000 ms timer.
	 */
	long millisRemaining;

	boolean isPaused = true;
	boolean isActive = false;

	public CountDownTimerPausable(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		millisRemaining = millisInFuture;
		System.out.println("________________________ CountDownTimerPausable NEW " + this);
	}

  /**
   * Changes only what reset restores, not the remaining time.
   */
  public void setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
	}

	private void createCountDownTimer() {
		System.out.println("________________________ createCountDownTimer :" + millisRemaining + this);
		countDownTimer = new CountDownTimer(millisRemaining, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				millisRemaining = millisUntilFinished;
				CountDownTimerPausable.this.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				// The subclass callback runs before the flags change, so isActive still reads true
				// inside it.
				CountDownTimerPausable.this.onFinish();

        isPaused = true;
        isActive = false;
			}
		};
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
    if(countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    millisRemaining = 0;
	}

	public final void reset() {
		cancel();
		millisRemaining = millisInFuture;
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountDownTimerPausable start() {
		// On a running countdown neither condition holds, so a second start creates no extra
		// timer.
		if (isPaused || countDownTimer == null) {
			System.out.println("________________________ CountDownTimerPausable START " + this);
			createCountDownTimer();
			countDownTimer.start();
			isPaused = false;
			isActive = true;
		}
		return this;
	}

	/**
	 * Pause the countdown
	 */
	public void pause() {
	  if(!isPaused && countDownTimer != null) {
      countDownTimer.cancel();
    }
		isPaused = true;
	}

	/**
	 * @return if the timer is paused
	 */
	public boolean isPaused() {
		return isPaused;
	}

	public boolean isActive() {
		return isActive;
	}
}
