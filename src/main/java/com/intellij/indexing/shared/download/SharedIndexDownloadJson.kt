/*
 * Fetches XZ-compressed JSON over HTTP with headers from SharedIndexAuthHolder, and probes whether
 * a URL answers. downloadJsonXz tries a cache-busting URL, then the plain one, through
 * downloadByUrl. Network and HTTP errors become an empty success so the next URL is tried, and
 * unpack or parse errors become a failure. ControlFlowException is rethrown so cancellation
 * reaches the caller.
 */
package com.intellij.indexing.shared.download

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.common.annotations.VisibleForTesting
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.io.HttpRequests
import org.tukaani.xz.XZInputStream
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object SharedIndexDownloadJson {
  @VisibleForTesting
  fun testConnection(url: String, headers: Map<String, String>, indicator: ProgressIndicator): Boolean {
    try {
      indicator.checkCanceled()
      // Reading one character is enough to show the response body can be reached.
      HttpRequests.request(url).productNameAsUserAgent().accept("application/octet-stream, application/xz, application/x-xz").tuner {
        for ((k, v) in headers) {
          it.addRequestProperty(k, v)
        }
      }.throwStatusCodeException(true).connect { reader ->
        reader.reader.read()
      }
    }
    catch (e: HttpRequests.HttpStatusException) {
      // Only an HTTP status of 400 or more gives false; lower statuses and other non-control-flow
      // failures fall through to true.
      if (e.statusCode >= 400) {
        return false
      }
    }
    catch (t: Throwable) {
      if (t is ControlFlowException) {
        throw t
      }
    }
    return true
  }

  /**
   * This function might make multiple calls to [url].
   * In the first attempt, the function attempts to avoid HTTP caching by appending a timestamp parameter.
   * In case of failure, a repeated attempt uses the original [url].
   */
  @VisibleForTesting
  fun downloadJsonXz(request: SharedIndexLookupRequest, url: String, indicator: ProgressIndicator): ObjectNode? {
    downloadLogger.debug("Checking $url for $request...")

    val headers = service<SharedIndexAuthHolder>()
      .resolveHeaders(url, request, indicator)

    // Headers are resolved once for both attempts; a url ending in index.json.xz is first tried as
    // index.json.xz?timestamp= plus the current milliseconds.
    val urls = listOf(avoidCaching(url), url)

    var lastResult: Result<ObjectNode?>? = null
    for (currentUrl in urls) {
      val result = downloadByUrl(request, currentUrl, headers, indicator)
      // Any null result, from a caught error or a failed unpack, moves on to the next URL; only
      // the last attempt's exception is logged, and an empty success logs nothing.
      if (result.getOrNull() != null) {
        return result.getOrNull()
      }
      else {
        lastResult = result
      }
    }
    lastResult?.exceptionOrNull()?.let(downloadLogger::warn)
    return null
  }

  private fun downloadByUrl(request: SharedIndexLookupRequest, url: String, headers: Map<String, String>, indicator: ProgressIndicator): Result<ObjectNode?> {
    // Each caught network or HTTP error yields null, turned into an empty success below; the
    // java.net handlers must stay ahead of the IOException one, which would otherwise catch them.
    val rawDataXZ = try {
      HttpRequests.request(url).productNameAsUserAgent().accept("application/octet-stream, application/xz, application/x-xz").tuner {
        for ((k, v) in headers) {
          it.addRequestProperty(k, v)
        }
      }.throwStatusCodeException(true).readBytes(indicator)
    }
    catch (e: ConnectException) {
      downloadLogger.debug("Cannot connect to the host for $url for $request. ${e.message}", e)
      null
    }
    catch (e: UnknownHostException) {
      downloadLogger.debug("Cannot resolve host for $url for $request. ${e.message}", e)
      null
    }
    catch (e: SocketTimeoutException) {
      // The stack trace is attached only when debug logging is on.
      if (downloadLogger.isDebugEnabled) {
        downloadLogger.warn("Connection expired by timeout at $url for $request. Error: ${e.message}.", e)
      }
      else {
        downloadLogger.warn("Connection expired by timeout at $url for $request. Error: ${e.message}.")
      }
      null
    }
    catch (e: HttpRequests.HttpStatusException) {
      // Statuses below 500, such as 404, log at debug; 500 or more log at info.
      if (e.statusCode < 500) {
        downloadLogger.debug("No data available for $url for $request. ${e.statusCode}", e)
      }
      else {
        downloadLogger.info("No data available for $url for $request. ${e.statusCode}", e)
      }
      null
    }
    catch (e: IOException) {
      val message = e.message ?: e.cause?.message ?: e.javaClass
      if (downloadLogger.isDebugEnabled) {
        downloadLogger.warn("Failed to download $url for $request. Error: $message", e)
      }
      else {
        downloadLogger.warn("Failed to download $url for $request. Error: $message")
      }
      null
    }
    catch (t: Throwable) {
      if (t is ControlFlowException) {
        throw t
      }
      val c = t.javaClass
      val message = t.message ?: t.cause?.message ?: t.javaClass
      downloadLogger.warn("Failed to download $url due $c for $request. Error: $message")
      null
    }

    if (rawDataXZ == null) {
      return Result.success(null)
    }
    val rawData = runCatching {
      ByteArrayInputStream(rawDataXZ).use { input -> XZInputStream(input).use { it.readBytes() } }
    }.getOrElse {
      return Result.failure(Error("Failed to unpack data from $url for $request. ${it.message}", it))
    }

    return runCatching {
      // A top-level JSON array fails the cast; recoverCatching wraps that, like a parse error,
      // into a failure naming the URL and request.
      ObjectMapper().readTree(rawData) as ObjectNode
    }.recoverCatching {
      throw Error("Failed to read JSON from $url for $request. ${it.message}", it)
    }
  }

  private fun avoidCaching(url: String): String {
    return "$url?timestamp=${System.currentTimeMillis()}"
  }

}
