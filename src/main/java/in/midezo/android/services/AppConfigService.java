/*
 * Runs the application's config fetch as a scheduled job and finishes the job when fetchConfig
 * calls back.
 */
package in.midezo.android.services;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import in.midezo.android.EApplication;

public class AppConfigService extends JobService {

    public interface Task2 {
        void run();
    }

    private EApplication application;


    @Override
    public boolean onStartJob(JobParameters job) {

        application = (EApplication) getApplication();

        // fetchConfig runs the lambda when it is done. Passing false means the finished job is not
        // rescheduled.
        application.fetchConfig(() -> jobFinished(job, false));


        // Returning true tells the dispatcher the work continues after this method returns. The
        // job stays open until the callback calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks for the job to be retried if it is stopped before it finishes.
        return true;
    }
}
