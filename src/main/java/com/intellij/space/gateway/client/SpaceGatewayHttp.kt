/*
 * Sends HTTP requests through one shared JDK client and hands back the status and body as text;
 * callers decide what a status means. An optional bearer token goes in the Authorization header.
 * An optional form becomes a URL-encoded body.
 */
package com.intellij.space.gateway.client

import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.future.await
import kotlinx.serialization.json.Json

/**
 * The plain HTTP calls of the gateway: JSON answers, form-encoded OAuth requests.
 */
internal object SpaceGatewayHttp {
  /**
   * Keys that the data classes lack are skipped instead of failing the decoding.
   */
  val json = Json { ignoreUnknownKeys = true }

  private val client: HttpClient = HttpClient.newHttpClient()

  class Response(val status: Int, val body: String)

  suspend fun request(url: String, method: String = "GET", token: String? = null, form: Map<String, String>? = null): Response {
    val builder = HttpRequest.newBuilder(URI(url)).header("Accept", "application/json")
    token?.let { builder.header("Authorization", "Bearer $it") }
    if (form != null) {
      // The form {"grant_type": "refresh_token", "code": "a b"} becomes
      // "grant_type=refresh_token&code=a+b".
      val body = form.entries.joinToString("&") { (k, v) -> "${enc(k)}=${enc(v)}" }
      builder.header("Content-Type", "application/x-www-form-urlencoded").method(method, HttpRequest.BodyPublishers.ofString(body))
    }
    else {
      builder.method(method, HttpRequest.BodyPublishers.noBody())
    }
    // await suspends the coroutine, not a thread, while the answer arrives.
    val response = client.sendAsync(builder.build(), HttpResponse.BodyHandlers.ofString()).await()
    // A null body is read as an empty string.
    return Response(response.statusCode(), response.body() ?: "")
  }

  /**
   * A failed answer as an exception whose message ends with the server's JSON body.
   */
  fun failure(url: String, response: Response): Exception = Exception("Request $url failed with ${response.status}: ${response.body}")

  private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)
}
