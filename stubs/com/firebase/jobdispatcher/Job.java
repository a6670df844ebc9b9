/*
 * Stand-in for Firebase JobDispatcher's Job and Job.Builder (not served by the package registry
 * here): the description of a unit of work for FirebaseJobDispatcher.schedule, made with
 * dispatcher.newJobBuilder(). Defaults: not recurring, Trigger.NOW, no constraints, no replacing of
 * a job with the same tag, empty extras; a job asking for a reschedule waits as
 * RetryStrategy.DEFAULT_EXPONENTIAL says.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {

    private final String service;
    private final String tag;
    private final boolean recurring;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;
    private final int[] constraints;
    private final Bundle extras;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
        constraints = b.constraints.clone();
        extras = b.extras != null ? new Bundle(b.extras) : new Bundle();
    }

    /** The class name of the JobService that runs this job. */
    public String getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public int[] getConstraints() {
        return constraints.clone();
    }

    public RetryStrategy getRetryStrategy() {
        return RetryStrategy.DEFAULT_EXPONENTIAL;
    }

    public static final class Builder {
        private String service;
        private String tag;
        private boolean recurring;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;
        private int[] constraints = new int[0];
        private Bundle extras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            service = serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /** Lifetime.FOREVER; this stand-in keeps every job until the process ends. */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /** Constraint values; replaces those set before. */
        public Builder setConstraints(int... constraints) {
            this.constraints = constraints.clone();
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
