// Stand-in for the IDE platform's HttpRequests: plain HttpURLConnection requests with the builder the callers use.
package com.intellij.util.io

import com.intellij.openapi.progress.ProgressIndicator
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLConnection

object HttpRequests {
  class HttpStatusException(message: String, val statusCode: Int, val url: String) : IOException(message)

  fun interface RequestProcessor<T> {
    fun process(request: Request): T
  }

  class Request internal constructor(val connection: URLConnection) {
    val inputStream: InputStream by lazy { connection.getInputStream() }
    val reader: BufferedReader by lazy { inputStream.bufferedReader() }
  }

  class RequestBuilder internal constructor(private val url: String, private val method: String) {
    private val properties = LinkedHashMap<String, String>()
    private var tuner: ((URLConnection) -> Unit)? = null
    private var throwStatusCodeException = true

    /**
     * Sends the fixed agent "IDE", where the platform sends the product's name and version.
     */
    fun productNameAsUserAgent(): RequestBuilder = apply { properties["User-Agent"] = "IDE" }
    fun accept(mimeType: String): RequestBuilder = apply { properties["Accept"] = mimeType }
    fun tuner(tuner: (URLConnection) -> Unit): RequestBuilder = apply { this.tuner = tuner }
    fun throwStatusCodeException(value: Boolean): RequestBuilder = apply { throwStatusCodeException = value }
    internal fun property(key: String, value: String): RequestBuilder = apply { properties[key] = value }

    fun <T> connect(processor: RequestProcessor<T>): T {
      val connection = URI(url).toURL().openConnection()
      (connection as? HttpURLConnection)?.requestMethod = method
      properties.forEach { (k, v) -> connection.setRequestProperty(k, v) }
      tuner?.invoke(connection)
      try {
        if (connection is HttpURLConnection && throwStatusCodeException && connection.responseCode >= 400) {
          throw HttpStatusException("Request failed with status code ${connection.responseCode}", connection.responseCode, url)
        }
        return processor.process(Request(connection))
      }
      finally {
        (connection as? HttpURLConnection)?.disconnect()
      }
    }

    fun readBytes(indicator: ProgressIndicator?): ByteArray = connect { request ->
      request.inputStream.use { input ->
        val out = java.io.ByteArrayOutputStream()
        val buffer = ByteArray(64 * 1024)
        while (true) {
          indicator?.checkCanceled()
          val n = input.read(buffer)
          if (n < 0) break
          out.write(buffer, 0, n)
        }
        out.toByteArray()
      }
    }
  }

  @JvmStatic
  fun request(url: String): RequestBuilder = RequestBuilder(url, "GET")

  @JvmStatic
  fun head(url: String): RequestBuilder = RequestBuilder(url, "HEAD")

  /** A GET of the bytes [range] ("from-to", both ends inclusive). */
  @JvmStatic
  fun requestWithRange(url: String, range: String): RequestBuilder = RequestBuilder(url, "GET").property("Range", "bytes=$range")
}
