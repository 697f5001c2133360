package runtime.system

import java.lang.management.ManagementFactory
import java.lang.management.ThreadInfo

object JStack {
	fun dumpThreads(threadSelector: (Thread) -> Boolean = { true }): String {
		// If the thread MXBean is unavailable or fails, the dump still lists every thread and its
		// stack, just without lock, suspension or native details.
		val threadsInfos = try {
			val bean = ManagementFactory.getThreadMXBean()
			// Both flags ask for locked monitors and ownable synchronizers; keying by id lets each
			// entry from getAllStackTraces find its info.
			bean.dumpAllThreads(true, true).associateBy { info -> info.threadId }
		} catch (t: Throwable) {
			mapOf()
		}

		val builder = StringBuilder()
		builder.append("Full thread dump ")
			.append(System.getProperty("java.vm.name")).append(" ").append(System.getProperty("java.vm.version"))
			.append(" ").append(System.getProperty("java.vm.info"))
		builder.append('\n')

		for (entry in Thread.getAllStackTraces()) {
			val thread = entry.key
			if (!threadSelector(thread)) continue
			val stackTrace = entry.value

			builder.append("\"" + thread.name + "\" ")
			if (thread.isDaemon) {
				builder.append("daemon ")
			}
			val group = thread.threadGroup
			if (group != null) {
				builder.append("group=\"" + group.name + "\" ")
			}
			builder.append("prio=" + thread.priority + " ")
			builder.append("tid=" + thread.id + " ")
			builder.append("nid=" + thread.id + " ")

			val state = thread.state
			if (state == Thread.State.RUNNABLE) {
				builder.append("runnable ")
			}
			if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
				builder.append("waiting ")
			}
			if (state == Thread.State.BLOCKED) {
				builder.append("blocked ")
			}

			// Null for threads that started or ended between the two snapshots; their header line
			// then ends here without a state line.
			val thInfo = threadsInfos[thread.id]
			if (thInfo != null) {
				if (thInfo.lockName != null)
					builder.append("on ${thInfo.lockName}")
				if (thInfo.lockOwnerName != null)
					builder.append(" owned by \"").append(thInfo.lockOwnerName).append("\" Id=").append(thInfo.lockOwnerId)
				if (thInfo.isSuspended)
					builder.append(" (suspended)")
				if (thInfo.isInNative)
					builder.append(" (in native)")

				builder.append('\n')
				builder.append("   java.lang.Thread.State: " + state.name)
				builder.append('\n')
			} else {
				builder.append('\n')
			}

			// Starts at -1 so the first frame is depth 0, the numbering lockedStackDepth uses.
			var depth = -1
			for (ste in stackTrace) {
				depth += 1
				builder.append("\tat ")
				builder.append(ste.toString())
				builder.append('\n')
				if (thInfo != null) {
					// The lock a thread is blocked or waiting on belongs only under its top frame.
					if (depth == 0 && thInfo.lockInfo != null) {
						when (thInfo.threadState) {
							Thread.State.BLOCKED -> {
								builder.append("\t\t-  blocked on ")
								builder.append(thInfo.lockInfo)
								builder.append('\n')
							}
							Thread.State.WAITING -> {
								builder.append("\t\t-  waiting on ")
								builder.append(thInfo.lockInfo)
								builder.append('\n')
							}
							Thread.State.TIMED_WAITING -> {
								builder.append("\t\t-  waiting on ")
								builder.append(thInfo.lockInfo)
								builder.append('\n')
							}
							else -> {}
						}
					}
					for (mi in thInfo.lockedMonitors) {
						// Each held monitor is printed under the frame that acquired it.
						if (mi.lockedStackDepth == depth) {
							builder.append("\t-  locked ")
							builder.append(mi)
							builder.append('\n')
						}
					}
				}
			}
			builder.append('\n')

			if (thInfo != null) {
				val locks = thInfo.lockedSynchronizers

				if (locks != null && locks.isNotEmpty()) {
					builder.append('\n')
					builder.append("  Locked ownable synchronizers:\n")

					builder.append('\n')
					for (lock in locks) {
						builder.append("\t- $lock")
						builder.append('\n')
					}
					builder.append('\n')
				}
			}
		}

		builder.append('\n')
		return builder.toString()
	}
}
