/*
 * Keeps JDBC connections alive between calls as numbered sessions and closes those left idle.
 * createSession stores a Session wired with two callbacks: acquiring it through acquireSession
 * cancels any pending removal, and closing it schedules expungeSession on the
 * CancellableTaskScheduler. The sessions map and the countdown map are keyed by the same id, and
 * expungeSession clears both.
 */
package raltaro.sdk.rdbms.query.session;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

public class ConcreteSessionManager implements SessionManager {
    private static final Logger LOGGER = Logger.getLogger(ConcreteSessionManager.class.getName());

    /**
     * Created lazily by getInstance; the public constructor can still build separate managers with
     * their own scheduler.
     */
    private static ConcreteSessionManager instance;
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    /**
     * Holds at most one pending removal task per session id; entries are added in startCountdown
     * and dropped on cancel or expunge.
     */
    private final Map<Long, CancellableTask> countdown = new ConcurrentHashMap<>();
    private final CancellableTaskScheduler scheduler;
    /**
     * incrementAndGet makes the first id 1, so 0 is never handed out.
     */
    private final AtomicLong id = new AtomicLong(0);

    public static synchronized ConcreteSessionManager getInstance() {
        if (instance == null) {
            LOGGER.info("Initializing the SessionManager");
            // The synchronized method keeps two first callers from building two managers; the
            // shared scheduler runs on four threads.
            instance = new ConcreteSessionManager(new TaskScheduler(Executors.newScheduledThreadPool(4)));
        }
        return instance;
    }

    public ConcreteSessionManager(CancellableTaskScheduler taskScheduler) {
        this.scheduler = taskScheduler;
    }

    private void startCountdown(Long sessionId) {
        synchronized(countdown) {
            // A second release while a removal is pending keeps the original task rather than
            // restarting its timer.
            if (countdown.containsKey(sessionId)) {
                LOGGER.debug("Session with id " + sessionId + " is already scheduled for removal.");
                return;
            }
            LOGGER.debug("Scheduling expungement of session with id " + sessionId);
            countdown.put(sessionId, scheduler.schedule(() -> this.expungeSession(sessionId)));
        }
    }

    @Override
    public void expungeSession(long sessionId) {
        // Removing before closing means acquireSession can no longer find the session; an unknown
        // id just falls through to clearing the countdown entry.
        Optional<Session> session = Optional.ofNullable(sessions.remove(sessionId));
        if (session.isPresent()) {
            try {
                LOGGER.debug("Expunging expired session with id " + sessionId);
                session.get().closeConnection();
            } catch (SQLException e) {
                // The failure is logged and not rethrown, so the countdown entry below is still
                // removed.
                LOGGER.error("Failed to close connection for session with id " + sessionId);
            }
        }
        countdown.remove(sessionId);
    }

    private void cancelCountdown(Long sessionId) {
        if (!countdown.containsKey(sessionId)) {
            return;
        }
        LOGGER.debug("Cancelling scheduled expungement for session with id " + sessionId);
        Optional<CancellableTask> task = Optional.ofNullable(countdown.remove(sessionId));
        task.ifPresent(CancellableTask::cancel);
    }

    @Override
    public long createSession(Connection connection) {
        long sessionId = id.incrementAndGet();
        // persist and release are this manager's cancelCountdown and startCountdown, so no removal
        // is scheduled until the session has been acquired and then closed.
        sessions.put(sessionId, new Session(connection, this::cancelCountdown, this::startCountdown, sessionId));
        return sessionId;
    }

    @Override
    public Optional<Session> acquireSession(long sessionId) {
        Optional<Session> optionalSession = Optional.ofNullable(sessions.get(sessionId));
        if (optionalSession.isPresent()) {
            Session session = optionalSession.get();
            // Empty is returned both for unknown ids and for sessions another caller already
            // holds.
            if (session.acquire()) {
                return Optional.of(session);
            }
        }
        return Optional.empty();
    }
}
