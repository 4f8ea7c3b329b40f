/*
 * Counts steps into per-minute buckets held in a deque, newest last, and once a minute checks
 * whether the recent buckets add up to enough steps for the reminder interval. The shared instance
 * is built when the class loads; its constructor seeds one bucket and starts a one-thread
 * scheduler that ticks at each wall-clock minute boundary. incrementSteps adds to the newest
 * bucket, while each tick sums the buckets and then opens a new one, and both do this under the
 * instance lock. setContext must be called before any tick that sends a reminder.
 */
package com.velvinex.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// stores step counts per minute and reminds to work out when too few steps were taken


public class HistoricalSteps{

    private Context context;

    private static final int stepthreshold = 10;
    /**
     * Every call to the public constructor starts its own scheduler and deque, so this instance is
     * the one the ticks and getInstance callers share.
     */
    private static final HistoricalSteps historicalSteps = new HistoricalSteps();        //singleton
    private final Integer MAX_LENGTH = 240; //initial capacity: 4 hours of per-minute data

    private Integer numOfStepsLimits;
    private Integer currentStepsInAll;

    private final Deque<Integer> minutesOfSteps = new ArrayDeque<Integer>(MAX_LENGTH);

    private Integer runtime = 0;
    private static final String LOG_TAG = HistoricalSteps.class.getSimpleName();

    public HistoricalSteps () {

        Calendar initialTime = Calendar.getInstance();
        // From here on the deque is never empty, because incrementSteps puts back every bucket it
        // takes and each tick adds one; that is why pollLast and peekLast always find a value.
        minutesOfSteps.addLast(0);

        Runnable minuteCheck = new Runnable() {
            @Override
            public void run() {

                currentStepsInAll = 0;

                Double interval = RemindTimeDataHolder.getInstance().getTime();

                if (interval == null) {
                    RemindTimeDataHolder.getInstance().setTime(0.5);
                    interval = 0.5;
                }

                double minutes = interval * 60;     //convert to minutes
                // For example, an interval of 1.5 hours gives 90 minutes and a limit of 900 steps,
                // checked against the 90 newest buckets. The cast on the next line drops any
                // fraction.
                double stepLimit = minutes * stepthreshold; //threshold of steps it should have in the interval

                numOfStepsLimits = (int)stepLimit;


                // Holds the lock incrementSteps takes, as steps are counted on another thread.
                synchronized (HistoricalSteps.this) {
                    Iterator<Integer> iterator = minutesOfSteps.descendingIterator();

                    for(int m = 0; m < minutes && iterator.hasNext(); m++) {
                        Integer value = iterator.next();
                        currentStepsInAll += value;
                    }

                    Log.v("currentStepsInAll", String.valueOf(currentStepsInAll));
                    // The size test holds back a reminder until the deque spans the whole
                    // interval: the size starts at 1 and grows by one per tick, so with a
                    // 30-minute interval the first possible reminder comes on the 30th tick.
                    if (currentStepsInAll < numOfStepsLimits && minutesOfSteps.size() >= minutes ) {
                        Log.v("remind", "it's time to work out");
                        context.sendBroadcast(new Intent(Constants.ACTION_START_VIBRATE));
                    } else {
                        Log.v("remind", "no needs to work out so far");
                    }

                    minutesOfSteps.addLast(0);
                }
            }
        };

        long millis = initialTime.getTimeInMillis();
        ScheduledExecutorService scheduledExecutorService= Executors.newScheduledThreadPool(1);
        // This is the number of seconds past the current minute: created at 45 s past the minute,
        // delay is 45 and the first tick comes 15 s later.
        int delay = (int) ((millis / 1000) % 60);

        Log.v("delay", String.valueOf(delay));

        //first run at the next full minute, then every 60 seconds

        scheduledExecutorService.scheduleAtFixedRate(minuteCheck, 60 - delay, 60, TimeUnit.SECONDS);
    }

    public void incrementSteps() {
        synchronized (this) {
            Integer lastCounter = minutesOfSteps.pollLast();
            lastCounter += 1;
            minutesOfSteps.offerLast(lastCounter);
        }
    }

    public static HistoricalSteps getInstance() {
        return historicalSteps;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public synchronized int getLastCounter() {
        return minutesOfSteps.peekLast();
    }

}
