package com.lanvemex.sendotpandroid.library.utils.threading;

/**
 * Steps of a background job run by CustomThreads.
 */
public interface AsyncCallBack {
    void onPreExecute();

    void doInBackground();

    void onCancelled();

    void onPostExecute();
}
