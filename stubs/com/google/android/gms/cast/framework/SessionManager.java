package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Google Cast SessionManager (not served on Maven Central): keeps the session
 * listeners and the current session. No device is ever found here: a session starts only when a
 * test standing in for a device calls startCastSession, which tells the listeners.
 */
public class SessionManager {
    private final List<Registration> registrations = new ArrayList<Registration>();
    private Session currentSession;

    SessionManager() {
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener == null) {
            throw new NullPointerException("SessionManagerListener can't be null");
        }
        if (sessionClass == null) {
            throw new NullPointerException("SessionClass can't be null");
        }
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.listener == listener && registration.sessionClass == sessionClass) {
                    return;
                }
            }
            registrations.add(new Registration(listener, sessionClass));
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (sessionClass == null) {
            throw new NullPointerException("SessionClass can't be null");
        }
        if (listener == null) {
            return;
        }
        synchronized (registrations) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.sessionClass == sessionClass) {
                    it.remove();
                }
            }
        }
    }

    /** The current session, or null. */
    public Session getCurrentSession() {
        return currentSession;
    }

    /** The current session if it is a cast session, or null. */
    public CastSession getCurrentCastSession() {
        Session session = currentSession;
        return session instanceof CastSession ? (CastSession) session : null;
    }

    /**
     * Not in the library: what the framework does once a device is picked, for a test standing in
     * for the device. A new CastSession connects with a RemoteMediaClient that keeps what it is
     * asked to load, becomes the current session, and the listeners registered for its type are
     * told it is starting and started.
     */
    public CastSession startCastSession(String sessionId) {
        CastSession session = new CastSession();
        session.remoteMediaClient = new RemoteMediaClient();
        session.setConnected(true);
        currentSession = session;
        for (SessionManagerListener<Session> listener : listenersFor(session)) {
            listener.onSessionStarting(session);
            listener.onSessionStarted(session, sessionId);
        }
        return session;
    }

    /** The listeners registered for the type of session. */
    @SuppressWarnings("unchecked")
    private List<SessionManagerListener<Session>> listenersFor(Session session) {
        List<SessionManagerListener<Session>> listeners = new ArrayList<SessionManagerListener<Session>>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.sessionClass.isInstance(session)) {
                    listeners.add((SessionManagerListener<Session>) registration.listener);
                }
            }
        }
        return listeners;
    }

    /**
     * Ends the current session, if any, telling the listeners registered for it that it is ending
     * and ended; with none running there is nothing to end.
     */
    public void endCurrentSession(boolean stopCasting) {
        Session session = currentSession;
        if (session != null) {
            List<SessionManagerListener<Session>> listeners = listenersFor(session);
            for (SessionManagerListener<Session> listener : listeners) {
                listener.onSessionEnding(session);
            }
            session.setConnected(false);
            currentSession = null;
            for (SessionManagerListener<Session> listener : listeners) {
                listener.onSessionEnded(session, 0);
            }
        }
    }

    /** One listener with the session type it asked for. */
    private static final class Registration {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }
}
