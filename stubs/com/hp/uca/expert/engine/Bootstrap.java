// Stand-in for the UCA EBC engine Bootstrap: only its dispatcher, the queue of events sent to the engine.
package com.hp.uca.expert.engine;

import com.hp.uca.expert.event.Event;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Bootstrap {

	private static final Bootstrap INSTANCE = new Bootstrap();

	private final Dispatcher dispatcher = new Dispatcher();

	private Bootstrap() {
	}

	public static Bootstrap getInstance() {
		return INSTANCE;
	}

	public Dispatcher getDispatcher() {
		return dispatcher;
	}

	public static class Dispatcher {
		private final Queue<Event> events = new ConcurrentLinkedQueue<Event>();

		public void enqueueEvent(Event event) {
			events.add(event);
		}

		/**
		 * @return the oldest event enqueued, null when there is none (the engine's side)
		 */
		public Event takeEvent() {
			return events.poll();
		}
	}
}
