/*
 * Contract for creating numbered sessions over JDBC connections, acquiring them, and expunging
 * them.
 */
package raltaro.sdk.rdbms.query.session;

import java.sql.Connection;
import java.util.Optional;

public interface SessionManager {
    Optional<Session> acquireSession(long sessionId);
    void expungeSession(long sessionId);
    long createSession(Connection connection);
}
