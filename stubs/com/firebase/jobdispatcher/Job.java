/*
 * Stand-in for Firebase JobDispatcher's Job and Job.Builder (not served by the package registry
 * here): the description of a unit of work for FirebaseJobDispatcher.schedule, made with
 * dispatcher.newJobBuilder(). build() checks it as the real builder does: a JobService class and a
 * tag (at most 100 characters) are required, and a recurring job needs an execution window rather
 * than Trigger.NOW. Defaults: not recurring, Trigger.NOW, Lifetime.UNTIL_NEXT_BOOT, no constraints,
 * no replacing of a job with the same tag, RetryStrategy.DEFAULT_EXPONENTIAL, empty extras.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {

    private final String service;
    private final String tag;
    private final boolean recurring;
    private final int lifetime;
    private final JobTrigger trigger;
    private final boolean replaceCurrent;
    private final int[] constraints;
    private final Bundle extras;
    private final RetryStrategy retryStrategy;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        recurring = b.recurring;
        lifetime = b.lifetime;
        trigger = b.trigger;
        replaceCurrent = b.replaceCurrent;
        constraints = b.constraints.clone();
        extras = b.extras != null ? new Bundle(b.extras) : new Bundle();
        retryStrategy = b.retryStrategy;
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

    public int getLifetime() {
        return lifetime;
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
        return retryStrategy;
    }

    @Override
    public String toString() {
        return "Job{tag=" + tag + ", service=" + service + ", trigger=" + trigger
                + ", recurring=" + recurring + ", extras=" + extras + "}";
    }

    public static final class Builder {
        private String service;
        private String tag;
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;
        private int[] constraints = new int[0];
        private Bundle extras;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            service = serviceClass != null ? serviceClass.getName() : null;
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

        /** Lifetime.UNTIL_NEXT_BOOT or Lifetime.FOREVER. */
        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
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
            this.constraints = constraints != null ? constraints.clone() : new int[0];
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /** @throws IllegalArgumentException when the job is not valid (see the class comment) */
        public Job build() {
            if (service == null) {
                throw new IllegalArgumentException("Job has no service set");
            }
            if (tag == null || tag.isEmpty() || tag.length() > 100) {
                throw new IllegalArgumentException("Job tag must be 1 to 100 characters: " + tag);
            }
            if (trigger == null || retryStrategy == null) {
                throw new IllegalArgumentException("Job trigger and retry strategy must not be null");
            }
            if (recurring && trigger == Trigger.NOW) {
                throw new IllegalArgumentException("Trigger.NOW can't be used with recurring jobs");
            }
            if (lifetime != Lifetime.UNTIL_NEXT_BOOT && lifetime != Lifetime.FOREVER) {
                throw new IllegalArgumentException("Unknown lifetime " + lifetime);
            }
            return new Job(this);
        }
    }
}
