/*
 * Stand-in for Firebase JobDispatcher's JobParameters (not served by the package registry here):
 * what a JobService is told about the job it runs: its tag and its extras.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    /** The tag the job was scheduled with. */
    String getTag();

    /** The extras the job was scheduled with; an empty Bundle when none were set. */
    Bundle getExtras();
}
