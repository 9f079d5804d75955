/*
 * Runs CallBack and AsyncCallBack code on chosen threads: the main thread, the caller's looper
 * after a delay, new executors, a HandlerThread or an AsyncTask. Each helper wraps the callback in
 * a Runnable or AsyncTask and hands it off. In runOnBgThread and runOnUiThread, isMainThread
 * decides whether the callback runs inline or is handed off. Pools built here use
 * BackgroundThreadFactory, which names threads, logs uncaught exceptions and, given an
 * AsyncCallBack, calls its onCancelled.
 */
package com.lanvemex.sendotpandroid.library.utils.threading;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomThreads {
    public static CustomThreads instance;

    public static CustomThreads getInstance() {
        if (instance == null) {
            instance = new CustomThreads();
        }
        return instance;
    }

    public interface CallBack {
        void OnThreadCalling();
    }

    public void cancel() {

    }

    /**
     * new Handler() binds to the calling thread's Looper, so the callback runs on that same thread
     * after millies milliseconds; that thread must have a Looper.
     */
    public void delayThreadOnBg(final CallBack callBack, long millies) {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        callBack.OnThreadCalling();
                    }
                },
                millies);
    }

    public void delayThreadOnUi(final CallBack callBack, long millies) {
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        callBack.OnThreadCalling();
                    }
                },
                millies);
    }

    /**
     * noOfThreads must be at least 1, yet only one task is ever submitted; shutdown lets that task
     * finish, and then the pool's threads end.
     */
    public void executors(int noOfThreads, final CallBack callBack) {
        ExecutorService fixedPool = Executors.newFixedThreadPool(noOfThreads);
        fixedPool.execute(new Runnable() {
            @Override
            public void run() {
                callBack.OnThreadCalling();
            }
        });
        fixedPool.shutdown();
    }

    /**
     * A thread with no Looper gets null from myLooper and so counts as not main.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void runOnBgThread(final CallBack callBack) {
        if (!isMainThread()) {
            callBack.OnThreadCalling();
        } else {
            // The current time in milliseconds becomes the name of the pool's thread; a call made
            // when the clock reads 12345 names it "12345".
            pools(callBack, new StringBuilder().append(new Date().getTime()).toString());
        }
    }

    /**
     * Runs the callback on a new pool, which is shut down once the callback returns.
     *
     * @param callBack
     * @param from
     */
    public void pools(final CallBack callBack, String from) {
        // With 4 processors the pool has 4 core threads and a maximum of 8; because the
        // LinkedBlockingQueue is unbounded, tasks wait in the queue instead of growing the pool
        // past 4.
        int processors = Runtime.getRuntime().availableProcessors();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        final ExecutorService executorService = new ThreadPoolExecutor(processors, processors * 2, 1,
                timeUnit, new LinkedBlockingQueue<Runnable>(),
                new BackgroundThreadFactory(from, null));
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                callBack.OnThreadCalling();
                // Shuts the pool down from inside its only task once the callback returns; if the
                // callback throws, this line is skipped and the factory's handler only logs the
                // exception.
                executorService.shutdownNow();
            }
        });
    }

    /**
     * The returned HandlerThread keeps looping after the callback runs; the caller owns it and
     * must quit its Looper to end the thread.
     */
    public HandlerThread threadBackground(String name, final CallBack callBack) {
        HandlerThread handlerThread = new HandlerThread(name, 9);
        handlerThread.start();
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.OnThreadCalling();
            }
        });
        return handlerThread;
    }

    public void roomExecutor(final CallBack callBack) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                callBack.OnThreadCalling();
            }
        });
        executor.shutdown();
    }

    /**
     * On the main thread the callback finishes before this method returns; from any other thread
     * it is only posted and runs later.
     */
    public void runOnUiThread(final CallBack callBack) {
        if (isMainThread()) {
            callBack.OnThreadCalling();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.OnThreadCalling();
                }
            });
        }
    }

    /**
     * onPreExecute runs on the calling thread inside execute, doInBackground runs on a worker
     * thread, and onPostExecute or onCancelled runs on the main thread; the returned task lets the
     * caller cancel it.
     */
    public AsyncTask runOnBgThreadAsync(final AsyncCallBack asyncCallBack) {
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                asyncCallBack.onPreExecute();
            }

            @Override
            public Object doInBackground(Object[] objects) {
                asyncCallBack.doInBackground();
                return null;
            }

            @Override
            public void onCancelled() {
                asyncCallBack.onCancelled();
                super.onCancelled();
            }

            @Override
            public void onPostExecute(Object result) {
                asyncCallBack.onPostExecute();
                super.onPostExecute(result);
            }
        };
        asyncTask.execute();
        return asyncTask;
    }

    /**
     * All three hooks run in order on one pool thread; the pool is not shut down here, so ending
     * it is left to whoever holds the returned service.
     */
    public ExecutorService runOnBgThreadNewThreadsAsync(AsyncCallBack asyncCallBack) {
        int processors = Runtime.getRuntime().availableProcessors();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Handing asyncCallBack to the factory turns an exception from any hook into an
        // onCancelled call on that same thread.
        ExecutorService executorService = new ThreadPoolExecutor(processors, processors * 2, 1,
                timeUnit, new LinkedBlockingQueue<Runnable>(),
                new BackgroundThreadFactory("" + System.currentTimeMillis(), asyncCallBack));
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                asyncCallBack.onPreExecute();
                asyncCallBack.doInBackground();
                asyncCallBack.onPostExecute();
            }
        });
        return executorService;
    }

    public void runOnBgThreadNewThreadsAsyncLightWeight(AsyncCallBack asyncCallBack) {
        runOnBgThread(new CallBack() {
            @Override
            public void OnThreadCalling() {
                asyncCallBack.onPreExecute();
                asyncCallBack.doInBackground();
                asyncCallBack.onPostExecute();
            }
        });
    }

    public ExecutorService runOnBgThreadNewThreadsUiAsync(final AsyncCallBack asyncCallBack) {
        // Called from the main thread, onPreExecute ends before the pool task is submitted; called
        // from another thread it is only posted, so it can run after doInBackground has started.
        runOnUiThread(new CallBack() {
            @Override
            public void OnThreadCalling() {
                asyncCallBack.onPreExecute();
            }
        });
        int processors = Runtime.getRuntime().availableProcessors();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        ExecutorService executorService = new ThreadPoolExecutor(processors, processors * 2, 1,
                timeUnit, new LinkedBlockingQueue<Runnable>(),
                new BackgroundThreadFactory("" + System.currentTimeMillis(), asyncCallBack));
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                asyncCallBack.doInBackground();
                runOnUiThread(new CallBack() {
                    @Override
                    public void OnThreadCalling() {
                        asyncCallBack.onPostExecute();
                    }
                });
            }
        });
        executorService.shutdown();
        return executorService;
    }

    /**
     * The outer callback never runs on the main thread, so both UI hooks are posted; onPreExecute
     * can therefore run after doInBackground has started.
     */
    public void runOnBgThreadNewThreadsUiAsyncLightWeight(AsyncCallBack asyncCallBack) {
        runOnBgThread(new CallBack() {
            @Override
            public void OnThreadCalling() {
                runOnUiThread(new CallBack() {

                    @Override
                    public void OnThreadCalling() {
                        asyncCallBack.onPreExecute();
                    }
                });
                asyncCallBack.doInBackground();
                runOnUiThread(new CallBack() {
                    @Override
                    public void OnThreadCalling() {
                        asyncCallBack.onPostExecute();
                    }
                });
            }
        });
    }

    /**
     * Every thread from one factory gets the same name, tag, and maximum priority.
     */
    public class BackgroundThreadFactory implements ThreadFactory {
        private String tag;
        private AsyncCallBack asyncCallBack;

        public BackgroundThreadFactory(String tag, AsyncCallBack asyncCallBack) {
            this.tag = tag;
            this.asyncCallBack = asyncCallBack;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName(tag);
            thread.setPriority(Thread.MAX_PRIORITY);
            // A exception handler is created to log the exception from threads
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable ex) {
                    if (asyncCallBack != null) {
                        asyncCallBack.onCancelled();
                    }
                    // Logs under the tag "CustomThread" followed by the factory tag, e.g.
                    // "CustomThread12345", and records only the exception message.
                    Log.e("CustomThread" + tag, thread.getName() + " encountered an error: " + ex.getMessage());
                }
            });
            return thread;
        }
    }
}
