// Stand-in for the outside RPC engine de.dmsserver.api.comm (not served by any registry), written
// from its callers in the helpdesk client (client/connect/*); see the package notes in ConnectionSession.
package de.dmsserver.api.comm.endpoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools of an engine. All threads are daemons, so an engine never keeps a program alive.
 */
public final class EngineThreads {
	private EngineThreads() {
	}

	/** Runs incoming calls and async results. */
	public static ExecutorService newWorkerPool(String engineName) {
		return Executors.newCachedThreadPool(factory(engineName + "-worker"));
	}

	/** Delivers connection state events one after another, in order. */
	public static ExecutorService newEventExecutor(String engineName) {
		return Executors.newSingleThreadExecutor(factory(engineName + "-events"));
	}

	public static Thread newThread(String name, Runnable runnable) {
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		return thread;
	}

	private static ThreadFactory factory(String prefix) {
		AtomicInteger count = new AtomicInteger();
		return runnable -> newThread(prefix + "-" + count.incrementAndGet(), runnable);
	}
}
