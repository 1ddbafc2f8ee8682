// Stand-in for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency): the platform
// AsyncTask under the name its callers import.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
