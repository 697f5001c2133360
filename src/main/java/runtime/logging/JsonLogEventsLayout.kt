/*
 * Renders each Logback event as one JSON line. doLayout builds an object node holding a version
 * marker and a UTC timestamp, customJsonFields adds the host, region, build info, message, app,
 * exception, MDC, level and thread fields, and the mapper then serialises the node. Suppression
 * rules registered through addSuppressedError and addSuppressedConnectionErrors are mutable state
 * read for every event, and a matching ERROR is written as WARN. An OutOfMemoryError within the
 * first 15 causes is also downgraded. Stack traces are printed like Throwable.printStackTrace:
 * shared tail frames are collapsed and revisited throwables are marked CIRCULAR.
 */
package runtime.logging

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.spi.IThrowableProxy
import ch.qos.logback.classic.spi.StackTraceElementProxy
import ch.qos.logback.core.LayoutBase

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.PrintWriter
import java.io.StringWriter
import java.util.IdentityHashMap

import klogging.PlatformMDCKey
import klogging.extractFieldFromMap

import libraries.klogging.MDCKey

import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser
import runtime.orFalse
import runtime.system.JStack
import runtime.utils.application_region
import ch.qos.logback.classic.spi.ThrowableProxy
import java.io.File
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

open class JsonLogEventsLayout : LayoutBase<ILoggingEvent>() {

  val region = application_region
  var hostName: String? = null
  var app: String? = null

  private val suppressedConnectionErrors: SuppressedConnectionErrors = SuppressedConnectionErrors()
  /**
   * Rules are grouped by logger name, so an event is only checked against the list for its own
   * logger.
   */
  private val suppressedErrors: HashMap<String, MutableList<SuppressedError>> = hashMapOf()
  /**
   * These keys are lifted out of the MDC into top-level fields. Keys in mdcKeysToRemove are
   * dropped without being written anywhere; subclasses may override both lists.
   */
  protected open val mdcKeysAsFields: List<MDCKey> = PlatformMDCKey.base
  protected open val mdcKeysToRemove: List<MDCKey> = PlatformMDCKey.sensitive

  override fun doLayout(event: ILoggingEvent): String {
    try {
      val mapper: ObjectMapper = jsonTreeParser
      val factory = JsonNodeFactory(false)
      val rootNode: ObjectNode = factory.objectNode()
      val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
      context.put("@version", 1)
      // The timestamp is epoch milliseconds; for example, 0 prints as 1970-01-01T00:00:00.000Z.
      context.put("@timestamp", dateFormat(event.timeStamp))
      customJsonFields(context, event)
      val s: String = mapper.writeValueAsString(rootNode)
      val logstashEvent = s
      // The trailing newline keeps one event per output line.
      return "$logstashEvent\n"
    } catch (e: Throwable) {
      val stackTrace = StringWriter()
      e.printStackTrace(PrintWriter(stackTrace, true))
      return "FAILED TO LAYOUT A LOG EVENT\nEvent: $event\nError: $e\n$stackTrace"
    }
  }

  fun addSuppressedConnectionErrors(suppressedConnectionErrors: SuppressedConnectionErrors) {
    // Merges the given rules into the single held instance that isSuppressed consults.
    this.suppressedConnectionErrors += suppressedConnectionErrors
  }

  fun addSuppressedError(suppressedError: SuppressedError) {
    val loggerName = suppressedError.loggerName
    // A rule without a logger name is discarded, because lookups are keyed by the event's logger
    // name.
    if (loggerName != null) {
      val list = this.suppressedErrors[loggerName]
      if (list != null) {
        list.add(suppressedError)
      } else {
        this.suppressedErrors[loggerName] = mutableListOf(suppressedError)
      }
    }
  }

  protected open fun customJsonFields(jsonBuilderContext: JsonBuilderContext, event: ILoggingEvent) {
    var level: Any = event.level
    // Only ERROR is changed; a suppressed event at any other level keeps its level.
    if (level == Level.ERROR && event.isSuppressed()) {
      level = Level.WARN
    }
    val threadDump: String? = event.maybeThreadDump()
    // Falls back to the host name computed lazily once per process.
    val hostName: String = this.hostName ?: computedHostName
    jsonBuilderContext.put("source_host", hostName)
    region?.let {
      jsonBuilderContext.put("region", region)
    }
    jsonBuilderContext.putLogAppVersion()
    jsonBuilderContext.put("message", event.formattedMessage)
    val app: String = this.app ?: "platform"
    jsonBuilderContext.put("app", app)
    if (event.throwableProxy != null) {
      val thr = event.throwableProxy
      // Exception fields are built in a separate node that shares the factory and mapper, then
      // attached under "exception".
      val objNode = jsonBuilderContext.__factory.objectNode()
      val exceptionContext = JsonBuilderContext(objNode, jsonBuilderContext.__factory, jsonBuilderContext.__mapper)
      thr.className?.let { className: String ->
        exceptionContext.put("exception_class", className)
      }
      thr.message?.let { message: String ->
        exceptionContext.put("exception_message", message)
      }
      val stacktrace = StringBuilder()
      stacktrace.print(thr)
      val stackTraceStr: String = stacktrace.toString()
      exceptionContext.put("stacktrace", stackTraceStr)
      jsonBuilderContext.__node.set<JsonNode>("exception", objNode)
    }

    jsonBuilderContext.put("logger_name", event.loggerName)
    val mdcPropertyMap: Map<String, String> = event.mdcPropertyMap
    // preProcessMDCMap writes the lifted keys onto the root and returns the remaining map for
    // "mdc".
    jsonBuilderContext.put("mdc", this.preProcessMDCMap(jsonBuilderContext, mdcPropertyMap))
    jsonBuilderContext.put("level", level.toString())
    jsonBuilderContext.put("thread_name", event.threadName)
    if (threadDump != null)
      jsonBuilderContext.put("thread_dump", threadDump)
  }

  private fun ILoggingEvent.isSuppressed(): Boolean {
    // Checks run in order and stop at the first match: per-logger rules, then connection rules,
    // then OOM anywhere in the cause chain.
    return orFalse(suppressedErrors[loggerName]?.any { it.match(this) }) || suppressedConnectionErrors.match(this) || this.isOOM()
  }

  // A thread dump is only taken when the OOM comes from failing to create a native thread
  private fun ILoggingEvent.maybeThreadDump(): String? {
    if ((throwableProxy?.allCauses ?: emptySequence()).any { it.className == "java.lang.OutOfMemoryError" && it.message?.contains("unable to create native thread") == true }) {
      // If the dump itself fails, the result is null and no thread_dump field is written.
      return kotlin.runCatching { JStack.dumpThreads() }.getOrNull()
    }
    return null
  }

  private fun ILoggingEvent.isOOM(): Boolean = (throwableProxy?.allCauses ?: emptySequence()).any { it.className == "java.lang.OutOfMemoryError" }


  private fun preProcessMDCMap(jsonBuilderContext: JsonBuilderContext, initialMDCMap: Map<String, String>): Map<String, String> {
    mdcKeysAsFields.forEach {
      jsonBuilderContext.extractFieldFromMap(initialMDCMap, it)
    }
    // Example: a map {a, b, c} with a marked to remove and b lifted as a field yields {c}.
    return initialMDCMap - mdcKeysToRemove.map { it.id } - mdcKeysAsFields.map { it.id }
  }

  private fun StringBuilder.print(th: IThrowableProxy) {
    // Visited throwables are tracked by reference, so a cycle through cause or suppressed links
    // prints CIRCULAR once instead of recursing without end.
    val used = IdentityHashMap<IThrowableProxy, Unit>()
    printEnclosedStackTrace("", this, th, arrayOf(), used)
  }

  private fun printEnclosedStackTrace(caption: String, s: StringBuilder, th: IThrowableProxy, enclosingTrace: Array<out StackTraceElementProxy>, used: IdentityHashMap<IThrowableProxy, Unit>) {
    if (used.containsKey(th)) {
      s.append("\tCIRCULAR: ${th.className}")
      s.append('\n')
    } else {
      used[th] = Unit
      val trace: Array<out StackTraceElementProxy> = th.stackTraceElementProxyArray.orEmpty()
      var m = trace.lastIndex
      var n = enclosingTrace.lastIndex

      // Walks both traces backwards while frames match. Example: 10 frames whose last 3 equal the
      // enclosing trace's last 3 end with m = 6, so frames 0..6 print followed by "... 3 more".
      while (m >= 0 && n >= 0 && trace[m] == enclosingTrace[n]) {
        --m
        --n
      }

      val framesInCommon = trace.lastIndex - m
      val className = th.className
      val message = th.message
      val messageSuffix = if (message != null) {
        " ${th.message}"
      } else {
        ""
      }

      s.append(caption + className + messageSuffix)
      s.append('\n')

      // For the top-level throwable the enclosing trace is empty, so n starts at -1 and every
      // frame is printed.
      for (i in 0..m) {
        s.append("\t" + trace[i].getSTEAsString())
        s.append('\n')
      }

      if (framesInCommon != 0) {

        s.append("\t... ${framesInCommon} more")
        s.append('\n')
      }

      // Suppressed throwables print before the cause, and each is compared against this
      // throwable's frames.
      for (suppressed in th.suppressed) {

        this.printEnclosedStackTrace("Suppressed: ", s, suppressed, trace, used)
      }

      val cause = th.cause
      if (cause != null) {
        this.printEnclosedStackTrace("Caused by: ", s, cause, trace, used)
      }
    }
  }

}

internal val computedHostName: String by lazy { computeHostName() }

/**
 * Tries the resolver first, then the HOSTNAME environment variable, then "unknown".
 */
private fun computeHostName(): String =
  runCatching { java.net.InetAddress.getLocalHost().hostName }.getOrNull()
    ?: System.getenv("HOSTNAME") ?: "unknown"

// Reads build info from version.txt in the working directory; each line carries a fixed-length prefix before its value.
private val logAppVersion: LogAppVersion? by lazy {
  val versionFile = File(File(System.getProperty("user.dir")), "version.txt")
  if (versionFile.exists()) {
    val content = versionFile.readLines()
    try {
      // A missing line or a line shorter than its offset throws IndexOutOfBoundsException, which
      // makes the build info null.
      val version = content[0].substring(8)
      val date = content[1].substring(9)
      val commit = content[2].substring(13)
      val branch = content[3].substring(8)
      LogAppVersion(version, date, commit, branch)
    } catch (ioob: IndexOutOfBoundsException) {
      null
    }
  } else {
    null
  }
}

private const val version = 1

fun JsonBuilderContext.putLogAppVersion() {
  // When no build info was read, the app_build object is left out entirely.
  logAppVersion?.let { build ->
    put("app_build") {
      put("version", build.version)
      put("date", build.date)
      put("commit", build.commit)
      put("branch", build.branch)
    }
  }
}

fun getAppVersion(): String? = logAppVersion?.version

private val ISO_DATETIME_TIME_ZONE_FORMAT_WITH_MILLIS: DateTimeFormatter =
    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()

fun dateFormat(timestamp: Long): String = ISO_DATETIME_TIME_ZONE_FORMAT_WITH_MILLIS.print(timestamp)

internal val IThrowableProxy.error
  get() = ErrorInfo(className, message)

internal val IThrowableProxy.allCauses: Sequence<IThrowableProxy>
  get() = generateSequence(this) { it.cause }.take(15)

internal val ThrowableProxy.superErrors: Sequence<ErrorInfo>
  get() = generateSequence(throwable.javaClass.superclass) { it.superclass }
      .take(15)
      .map { ErrorInfo(it.name, message) }
