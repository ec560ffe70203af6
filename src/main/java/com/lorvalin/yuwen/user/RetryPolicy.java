/*
 * Tracks one timed attempt. start records the start time, pause or end records when it stopped,
 * and shouldRetry turns the elapsed seconds into a decision through RetryDecision. Below
 * MIN_SECONDS it never retries, above MAX_SECONDS it always does, and in between it retries on a
 * random half chance. Debuggable builds use 30 and 60 seconds instead of 180 and 300.
 */
package com.lorvalin.yuwen.user;

import com.lorvalin.yuwen.utils.DebugAssert;

import java.util.Random;

public class RetryPolicy {

	private boolean paused;
	private boolean ended;
	private boolean active;
	private long startTime;
	private long pauseTime;
	private long endTime;

	private void setPaused(boolean paused) {
		this.paused = paused;
	}

	private void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}

	private void setActive(boolean active) {
		this.active = active;
	}

	private void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isRetryable() {
		// True only for a started attempt that has since been paused or ended.
		return active && (paused || ended);
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * pause and end do nothing before start, so their times stay 0.
	 */
	public void pause() {
		if (active) {
			setPaused(true);
			setPauseTime(System.currentTimeMillis());
		}
	}

	public void end() {
		if (active) {
			setEnded(true);
			setEndTime(System.currentTimeMillis());
		}
	}

	public void start() {
		// Clears any earlier pause or end before marking the new start.
		reset();
		setActive(true);
		setStartTime(System.currentTimeMillis());
	}

	public void reset() {
		active = false;
		paused = false;
		ended = false;
		startTime = 0;
		pauseTime = 0;
		endTime = 0;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}

	public boolean shouldRetry() {
		int seconds = 0;
		// A pause takes precedence over an end when both have been recorded.
		if (paused) {
			seconds = getSecondsToPause();
		} else if (ended) {
			seconds = getSecondsToEnd();
		} else {
			return false;
		}

		RetryDecision decision = new RetryDecision(seconds);
		return decision.shouldRetryNow();

	}

	public int getSecondsToEnd() {
		// Truncates to whole seconds; for example, 200500 ms gives 200.
		return (int) ((endTime - startTime) / 1000);
	}

	public int getSecondsToPause() {
		return (int) ((pauseTime - startTime) / 1000);
	}


	public static class RetryDecision {

		public final static int MIN_SECONDS = DebugAssert.isDebuggable() ? 30 : 3 * 60;

		public final static int MAX_SECONDS = DebugAssert.isDebuggable() ? 60 : 5 * 60;


		private int seconds;

		public RetryDecision(int seconds) {
			this.seconds = seconds;
		}


		private boolean isWithinPercentChance(int percent) {
			// nextInt(100) gives 0 to 99, and only 1 to 50 pass, so 50 of the 100 values mean
			// retry.
			return percent > 0 && percent <= 50;
		}


		public void setSeconds(int seconds) {
			this.seconds = seconds;
		}

		public boolean shouldRetryNow() {

			// In a release build, 180 s returns false, 181 to 300 s draws at random, and 301 s
			// returns true.
			if (seconds <= MIN_SECONDS) {
				return false;
			} else if (seconds > MAX_SECONDS) {
				return true;
			}

			return isWithinPercentChance(new Random().nextInt(100));
		}

	}

}
