/*
 * Runs an in-process HTTP server on a free loopback port that answers every path from an in-memory
 * map of byte arrays. Each request is logged to requests before any check. Then failWith, the
 * required header and the path lookup choose between an error status, a HEAD reply, a 206 range
 * slice or a full 200 body. Tests add content with put, may change requiredHeader or failWith at
 * any time from their own thread, and must close the server when done.
 */
package com.intellij.indexing.shared

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.tukaani.xz.LZMA2Options
import org.tukaani.xz.XZOutputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A local HTTP server standing in for the index server: serves the bytes put under a path, answers HEAD with
 * Accept-Ranges, serves "Range: bytes=from-to", and refuses requests without [requiredHeader] when one is set.
 */
class IndexServer : AutoCloseable {
  private val files = ConcurrentHashMap<String, ByteArray>()
  val requests: MutableList<String> = CopyOnWriteArrayList()
  @Volatile var requiredHeader: Pair<String, String>? = null
  @Volatile var failWith: Int? = null

  /**
   * Port 0 lets the system pick a free port, which baseUrl reads back; the cached pool lets
   * several requests, such as parallel range reads, be answered at once.
   */
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10).apply {
    createContext("/") { exchange -> exchange.use { answer(it) } }
    executor = java.util.concurrent.Executors.newCachedThreadPool()
    start()
  }

  val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

  fun put(path: String, bytes: ByteArray) {
    files[path] = bytes
  }

  private fun answer(exchange: HttpExchange) {
    val path = exchange.requestURI.path
    val range = exchange.requestHeaders.getFirst("Range")
    requests += "${exchange.requestMethod} ${exchange.requestURI}" + (range?.let { " $it" } ?: "")
    val required = requiredHeader
    // failWith overrides everything; a missing or different required header gives 401, because
    // getFirst then returns null or another value.
    val status = failWith ?: if (required != null && exchange.requestHeaders.getFirst(required.first) != required.second) 401 else null
    val body = files[path]
    if (status != null || body == null) {
      exchange.sendResponseHeaders(status ?: 404, -1)
      return
    }
    exchange.responseHeaders.add("Accept-Ranges", "bytes")
    if (exchange.requestMethod == "HEAD") {
      exchange.responseHeaders.add("Content-Length", body.size.toString())
      exchange.sendResponseHeaders(200, -1)
      return
    }
    // "bytes=2-4" gives copyOfRange(2, 5), which is three bytes with status 206, since both ends
    // are inclusive as in HTTP.
    val part = range?.removePrefix("bytes=")?.split('-')?.let { (from, to) -> body.copyOfRange(from.toInt(), to.toInt() + 1) }
    exchange.sendResponseHeaders(if (part != null) 206 else 200, (part ?: body).size.toLong())
    exchange.responseBody.write(part ?: body)
  }

  override fun close() {
    server.stop(0)
  }

  companion object {
    fun xz(bytes: ByteArray): ByteArray = ByteArrayOutputStream().also { out -> XZOutputStream(out, LZMA2Options()).use { it.write(bytes) } }.toByteArray()
  }
}
