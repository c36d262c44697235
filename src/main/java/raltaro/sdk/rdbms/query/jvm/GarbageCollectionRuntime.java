package raltaro.sdk.rdbms.query.jvm;

/**
 * Asks the JVM for a collection on a thread of its own, then calls back on that thread.
 */
public class GarbageCollectionRuntime implements AsyncGarbageCollectionRuntime {

    @Override
    public void collect(Runnable done) {
        Thread thread = new Thread(() -> {
            try {
                System.gc();
            } finally {
                done.run();
            }
        }, "auxiliary-garbage-collection");
        // A collection in progress does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }
}
