/*
 * Runs a root check off the main thread, stores the outcome in GlobalVars, and then runs a
 * completion callback on the main thread. The raw AsyncTask passes the result as the string Y or N
 * from doInBackground to onPostExecute, which casts it back. checkRoot, handleProgress and
 * handleResult are protected, so a subclass can replace any of those steps.
 */
package com.zenritia.mdd;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

public class RootCheckTask extends AsyncTask {
    private final String TAG = "RootCheckerTask";
    private final Callable<Void> onComplete;

    public RootCheckTask(Callable<Void> onComplete){

        this.onComplete = onComplete;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs execute to receive a String array, as MyService passes with an empty one.
        // Any other array type throws ClassCastException.
        return checkRoot((String[]) params);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        /*
            Background task calls without publishProgress() will not call onProgressUpdate
         */
        handleProgress((Void[]) values);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected String checkRoot(String... params) {
        // Maps the boolean result to Y or N for onPostExecute.
        return com.b.a.a_2.a() ? "Y" : "N";
    }

    protected void handleProgress(Void... values) {
    }

    /**
     * Any result other than Y (ignoring case) counts as not rooted. The callback runs after rooted
     * is stored, and its exceptions, including one from a null onComplete, are printed rather than
     * rethrown.
     */
    protected void handleResult(String result) {
        if(result.equalsIgnoreCase("Y"))
            GlobalVars.getInstance().setRooted(true);
        else
            GlobalVars.getInstance().setRooted(false);

        try {
            onComplete.call();
        } catch(Exception ex){ex.printStackTrace();}
    }
}
