package com.amazon.pim.platform.api;

/**
 * Simple ProgressBar like interface which copies the API style of Android ProgressBar.
 */
public interface ProgressBarInterface {

    /**
     * Sets the max value to count up/down to, depending on the orientation's increment rules
     * @param maxProgress
     */
    void setMax(int maxProgress);

    /**
     * Set the progress on the widget
     * @param currentProgress If negative, the returned progress should be ignored.
     * If positive, set progressbar to the current progress, which can not exceed the maxProgress.
     */
    void setProgress(int currentProgress);
}
