/*
 * Tracks one co-browse session (its ID, access code, agent identity, close reason and a
 * previous/current state pair) and reports each state change to registered ICobrowseListener
 * objects. Package code fills it through the package-private setters. setState swaps in a new
 * state pair and notifies every listener, and subscribe at once replays the current state to the
 * new listener. With a Handler set, delivery is posted to it; otherwise listeners run on the
 * caller's thread. Dispatch also consumes data: after each delivery the access code and agent
 * fields may be reset, so values a callback needs must be in place when the dispatch runs.
 */
package com.oracle.cobrowse.android.sdk.logic;

import android.os.Handler;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.ICobrowseListener;

import java.util.HashSet;
import java.util.Set;

import unnamed.ErrorDisplay;

public class CobrowseSession {
	private String SID = "";
	private String agentName = "";
	private long agentID = 0;
	private int accessCode = 0;
	/**
	 * Reset to NONE by every dispatch of a state other than DISCONNECTING or ERROR, so a reason
	 * set for closing survives only into those two states.
	 */
	private CloseReason closeReason = CloseReason.NONE;
	private Handler mainHandler = null;

	private final CobrowseSessionParams sessionParams = new CobrowseSessionParams();
	private final ListenerRegistry callbacks = new ListenerRegistry();

	/**
	 * Replaced, never edited, by setState; see SessionStates.setState.
	 */
	private SessionStates sessionStates = new SessionStates();

	CobrowseSession() {
		SID = "";
		agentName = "";
		agentID = 0;
		accessCode = 0;
	}

	private CloseReason getCloseReason() {
		return closeReason;
	}

	/**
	 * A null listener means broadcast to all registered listeners; a non-null one (a fresh
	 * subscriber) gets a delivery to itself alone.
	 */
	private void notifySubscribers(final ICobrowseListener listener) {
		if(this.mainHandler != null) {
			// The copy pins the state pair seen at posting time, so a later setState does not
			// change what this delivery reports; access code, agent and close reason are still
			// read when the Runnable runs.
			final SessionStates snapshot = new SessionStates(sessionStates);
			this.mainHandler.post(
				new Runnable() {
					@Override
					public void run() {
						if(listener == null) {
							callbacks.dispatchState(snapshot);
						} else {
							callbacks.dispatchToListener(listener, snapshot);
						}
					}
				}
			);
		} else {
			if(listener == null) {
				callbacks.dispatchState(sessionStates);
			} else {
				callbacks.dispatchToListener(listener, sessionStates);
			}
		}
	}

	public int getAccessCode() {
		return accessCode;
	}

	public long getAgentID() {
		return agentID;
	}

	public String getAgentName() {
		return agentName;
	}

	CobrowseSessionParams getParams() {
		return sessionParams;
	}

	public String getSID() {
		return SID;
	}

	public SessionStates getState() {
		return this.sessionStates;
	}

	/**
	 * False for null as well as empty, e.g. right after construction where SID is "".
	 */
	public boolean hasSID() {
		return SID != null && !SID.isEmpty();
	}

	void setAccessCode(int accessCode) {
		this.accessCode = accessCode;
	}

	void setAgentID(long agentID) {
		this.agentID = agentID;
	}

	void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	void setCloseReason(CloseReason closeReason) {
		this.closeReason = closeReason;
	}

	public void setHandler(Handler handler) {
		this.mainHandler = handler;
	}

	void setSID(String SID) {
		this.SID = SID;
	}

	void setState(State state) {
		// Repeating the current state is a no-op, so calling setState(READY) twice notifies only
		// once.
		if (sessionStates.current != state) {
			this.sessionStates = sessionStates.setState(state);
			notifySubscribers(null);
		}
	}

	/**
	 * The new listener is sent the current state straight away by addListener, even when that
	 * state is NONE.
	 */
	public void subscribe(ICobrowseListener callback) throws IllegalArgumentException {
		this.callbacks.addListener(callback);
	}

	public void unsubscribe(ICobrowseListener callback) throws IllegalArgumentException {
		this.callbacks.removeListener(callback);
	}

	public enum State {
		NONE("NONE", "Not initialized"),
		INIT("INIT", "Application is initializing"),
		READY("READY", "Application has finished initialization"),
		SESSION_STARTING("SESSION_STARTING", "Application is in process of starting a co-browsing session"),
		PAUSED("PAUSED","Network went down, session will resume after recovering the network connection"),
		ACTIVE_WAIT("ACTIVE_WAIT","Co-browsing session ID was generated - but no agent has yet connected to the session"),
		ACTIVE("ACTIVE","Co-browse session is in progress, agent is connected"),
		DISCONNECTING("DISCONNECTING","Application is in process of terminating the co-browsing session"),
		ERROR("ERROR","Application or environment fatal error has been encountered");

		private final String name;
		private final String description;

		private State(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getDescription() {
			return this.description;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return String.format("%s: %s", this.name, this.description);
		}
	}

	public enum CloseReason {
		NONE("NONE", "initial value"),
		USER_INITIATED("USER_INITIATED", "requested by the end user"),
		USER_TIMEOUT("USER_TIMEOUT", "no agent connected within a reasonable time"),
		AGENT_DISCONNECTED("AGENT_DISCONNECTED", "disconnect requested by agent"),
		NETWORK_TIMEOUT("NETWORK_TIMEOUT", "connection was lost and could not be recovered within a reasonable time");

		private final String name;
		private final String description;

		private CloseReason(String name, String description) {
			this.name = name;
			this.description = description;
		}

		public String getDescription() {
			return this.description;
		}

		public String getName() {
			return this.name;
		}

		@Override
		public String toString() {
			return String.format("%s: %s", this.name, this.description);
		}
	}

	/**
	 * Inner class, so creating one needs an enclosing CobrowseSession; equals compares both states
	 * by identity, which is sound for enum constants.
	 */
	public class SessionStates {
		public State previous, current;

		public SessionStates() {
			this.previous = this.current = State.NONE;
		}

		public SessionStates(SessionStates states) {
			this.current = states.current;
			this.previous = states.previous;
		}

		/**
		 * Builds a fresh pair whose previous is the old current, e.g. {INIT, current INIT} with
		 * READY gives {previous INIT, current READY}; an unchanged state returns this same object.
		 */
		private SessionStates setState(State state) {
			if (this.current != state) {
				SessionStates states = new SessionStates();
				states.previous = this.current;
				states.current = state;
				return states;
			}
			return this;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof SessionStates) {
				SessionStates states = (SessionStates) obj;
				return states.current == this.current && states.previous == this.previous;
			}
			return false;
		}
	}

	private class ListenerRegistry {
		final Set<ICobrowseListener> listeners = new HashSet<>();

		/**
		 * A null callback is not stored but reported through ErrorDisplay.show; a duplicate is
		 * kept once by the set yet is sent the current state again.
		 */
		void addListener(ICobrowseListener callback) throws IllegalArgumentException {
			if (callback != null) {
				this.listeners.add(callback);
				notifySubscribers(callback);
			} else {
				ErrorDisplay.show("Callback cannot be null");
			}
		}

		void removeListener(ICobrowseListener callback) throws IllegalArgumentException {
			if (callback != null) {
				this.listeners.remove(callback);
			} else {
				ErrorDisplay.show("Callback cannot be null");
			}
		}

		void dispatchState(SessionStates states) {
			Logger.info(String.format("State Changed: %s [previous: %s]", states.current.getName(), states.previous.getName()));
			// Iterates a copy so a listener may subscribe or unsubscribe from inside its callback
			// without disturbing this loop.
			for (ICobrowseListener callback : new HashSet<ICobrowseListener>(this.listeners)) {
				dispatchToListener(callback, states);
			}
		}

		void dispatchToListener(ICobrowseListener callback, SessionStates states) {
			if (callback != null) {
				// Each flag starts true only when there is data to clear; each case below turns
				// off the flag for data it still needs, and whatever stays true is wiped after the
				// callbacks.
				boolean sendCode = accessCode != 0, sendName = agentID != 0;
				State state = states.current;
				if (state != State.DISCONNECTING && state != State.ERROR) {
					setCloseReason(CloseReason.NONE);
				}
				callback.stateChanged(states);
				switch (states.current) {
					// The code is kept here and through ACTIVE and PAUSED; the first dispatch of
					// any other state, DISCONNECTING included, resets it to 0.
					case ACTIVE_WAIT:
						sendCode = false;
						callback.sessionStarted(accessCode);
						break;
					case ACTIVE:
						sendCode = false;
						sendName = false;
						callback.agentConnected();
						break;
					case PAUSED:
						sendCode = false;
						sendName = false;
						break;
					case SESSION_STARTING:
						callback.sessionStarting();
						break;
					case ERROR:
						callback.sessionEnded(getCloseReason());
						break;
					// sessionEnded fires only when a close reason was set, so a bare disconnect
					// gives just agentDisconnected; agent name and ID are kept.
					case DISCONNECTING:
						callback.agentDisconnected();
						if (closeReason != CloseReason.NONE) {
							callback.sessionEnded(getCloseReason());
						}
						sendName = false;
						break;
					default:
				}
				if (sendCode) {
					accessCode = 0;
				}
				// Agent data survives ACTIVE, PAUSED and DISCONNECTING; e.g. moving to ERROR with
				// agentID 42 resets it to 0 and the name to "". A name paired with ID 0 is never
				// cleared here.
				if (sendName) {
					agentName = "";
					agentID = 0;
				}
			}
		}
	}
}
