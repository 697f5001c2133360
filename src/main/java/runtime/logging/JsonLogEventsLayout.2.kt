package runtime.logging

import ch.qos.logback.classic.spi.IThrowableProxy
import ch.qos.logback.classic.spi.ThrowableProxy

import java.io.File

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import runtime.json.JsonBuilderContext

internal val computedHostName: String by lazy { computeHostName() }

// Reads build info from version.txt in the working directory; each line carries a fixed-length prefix before its value.
private val logAppVersion: LogAppVersion? by lazy {
  val versionFile = File(File(System.getProperty("user.dir")), "version.txt")
  if (versionFile.exists()) {
    val content = versionFile.readLines()
    try {
      // Prefix lengths are fixed per line; a file with fewer than four lines, or a line shorter
      // than its prefix, throws IndexOutOfBoundsException and yields null.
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
