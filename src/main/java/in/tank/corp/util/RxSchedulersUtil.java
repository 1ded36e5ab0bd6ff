package in.tank.corp.util;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class RxSchedulersUtil {

    /**
     * The shared computation pool, used by the screens to run their requests off the main thread.
     */
    public static Scheduler getComputationThread() {
        return Schedulers.computation();
    }
}
