/*
 * Collects the problems found while parsing trace files, grouping format exceptions and failed
 * file containers by their runtime class, with one queue per class. Callers add entries as they
 * meet them, then ask isSuccessful, which is true only while both groups are empty. toString turns
 * the groups into a localized summary giving each class's count and a short message. The counters
 * declared here are not read by the code in this class.
 */
package com.intellij.profiler.eventtrace.parser

import com.intellij.profiler.eventtrace.exception.TraceEventFormatException
import com.intellij.profiler.eventtrace.toolwindow.EventTraceToolWindowUi.EventTraceFileContainer
import com.intellij.profiler.profilerMessage
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KClass

/**
 * Container, logging warnings and errors of parsing process
 */
class ResultLogger(val countParsers: Int) {
    var count: Long = 0
    var currentCountParsers = 0


    /** HashMap of exceptions (k,v) = (class of exception, queue) */
    private val exceptions = HashMap<KClass<out TraceEventFormatException>, ConcurrentLinkedQueue<TraceEventFormatException>>()

    /** HashMap of failed containers */
    private val eventTraceContainerFailed = HashMap<KClass<out EventTraceFileContainer>, ConcurrentLinkedQueue<EventTraceFileContainer>>()


    /**
     * Adds exception to logs
     */
    fun addException(e: TraceEventFormatException) {
        // A class's queue is created the first time that class is seen, so each stored queue
        // already holds at least one entry.
        if (!this.exceptions.contains(e::class)) {
            exceptions[e::class] = ConcurrentLinkedQueue()
        }

        exceptions[e::class]!!.add(e)
    }

    /**
     * Adds container to logs
     */
    internal fun addContainerFailed(e: EventTraceFileContainer) {
        // Keyed by the container's runtime class, so different container subclasses are counted
        // separately.
        if (!this.eventTraceContainerFailed.contains(e::class))
            eventTraceContainerFailed[e::class] = ConcurrentLinkedQueue()

        eventTraceContainerFailed[e::class]!!.add(e)
    }


    /**
     * Amount of types of different exceptions
     */
    fun typesOfExceptions(): Int {
        // Counts distinct exception classes, not exceptions: three errors of one class and one of
        // another give 2.
        return exceptions.size
    }

    /**
     * Is everything successful
     */
    fun isSuccessful(): Boolean {
        return exceptions.size == 0 && eventTraceContainerFailed.size == 0
    }


    /**
     * Operator get
     */
    operator fun get(clazz: KClass<out TraceEventFormatException>): ConcurrentLinkedQueue<TraceEventFormatException>? {
        // Returns null when no exception of exactly that class was added, since subclasses are
        // stored under their own keys.
        return exceptions[clazz]
    }

    /**
     * Brief result message
     */
    override fun toString(): String {
        if (this.isSuccessful()) {
            return profilerMessage("profiler.eventtracer.resultlogger.successful")
        }

        // The summary starts with the warnings header, then adds one comma-joined part for
        // exceptions and one for failed containers, each only if its group has entries.
        var resultMessage = profilerMessage("profiler.eventtracer.resultlogger.warnings")

        if (exceptions.isNotEmpty()) {
            val listOfExceptions = ArrayList<String>()

            for (p in exceptions.entries) {
                if (p.value.size != 0) {
                    // The first queued item stands for its whole class, so three exceptions of one
                    // class add text such as "3 " followed by that first item's short message.
                    listOfExceptions.add("${p.value.size} ${p.value.first().shortMessage()}")
                }
            }

            resultMessage = "$resultMessage ${listOfExceptions.joinToString()}"
        }


        if (eventTraceContainerFailed.isNotEmpty()) {
            val listOfExceptions = ArrayList<String>()

            for (p in eventTraceContainerFailed.entries) {
                if (p.value.size != 0) {
                    listOfExceptions.add("${p.value.size} ${p.value.first().shortMessage()}")
                }
            }

            resultMessage = "$resultMessage ${listOfExceptions.joinToString()}"
        }


        return resultMessage
    }
}
