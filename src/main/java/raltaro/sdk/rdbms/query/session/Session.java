/*
 * Wraps one JDBC connection with an in-use flag so one caller holds it at a time, telling the
 * owner through persist on acquire and release on close.
 */
package raltaro.sdk.rdbms.query.session;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class Session implements AutoCloseable {
    private final Connection connection;
    private final AtomicBoolean currentlyInUse;
    private final Consumer<Long> persist;
    private final Consumer<Long> release;
    private final long sessionId;

    public Session(Connection connection, Consumer<Long> persist, Consumer<Long> release, long sessionId) {
        this.connection = connection;
        this.currentlyInUse = new AtomicBoolean();
        this.persist = persist;
        this.release = release;
        this.sessionId = sessionId;
    }

    /**
     * Synchronized so the check and the set happen together; of two racing callers one gets true,
     * and only that one fires persist.
     */
    protected synchronized boolean acquire() {
        if (currentlyInUse.get()) {
            return false;
        }
        currentlyInUse.set(true);
        persist.accept(sessionId);
        return true;
    }

    protected void closeConnection() throws SQLException {
        connection.close();
    }

    @Override
    public void close() throws Exception {
        // getAndSet lets only the first close after an acquire fire release; closing again, or
        // closing a session never acquired, does nothing.
        if (currentlyInUse.getAndSet(false)) {
            release.accept(sessionId);
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
