/*
 * Tests the JSON list download, connection probing, permanent-token headers and list-based URL
 * filtering against an IndexServer, with a bare unit-test application providing services and the
 * registry. Request is a JDK lookup whose indexUrls turn the given names into
 * <server>/data/jdk/<name>, so Request() with no names asks for nothing. Each test gets its own
 * server and application, and tearDown closes both.
 */
package com.intellij.indexing.shared.download

import com.intellij.indexing.shared.IndexServer
import com.intellij.indexing.shared.download.permanentToken.PermanentAuthExtensionProvider
import com.intellij.indexing.shared.download.permanentToken.PermanentTokenEnsureParams
import com.intellij.indexing.shared.download.permanentToken.testConnection
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import kotlin.test.*

class SharedIndexDownloadJsonTest {
  private val server = IndexServer()
  private val app = ApplicationImpl(isUnitTestMode = true)
  private val indicator = EmptyProgressIndicator()

  // Declared inner so that baseUrl can read this test's server port.
  private inner class Request(private vararg val names: String) : SharedIndexLookupRequest() {
    override val kind = "jdk"
    override val presentableChunkName = "JDK"
    override fun baseUrl() = "${server.baseUrl}/data"
    override fun indexUrls() = names.map { "${baseUrl()}/jdk/$it" }
  }

  @AfterTest
  fun tearDown() {
    server.close()
    Disposer.dispose(app)
  }

  @Test
  fun `the xz JSON index list is fetched with the auth headers of its server`() {
    server.put("/data/jdk/index.json.xz", IndexServer.xz("""{"entries": [{"url": "a.zip.xz"}]}""".toByteArray()))
    // From here on the server answers 401 to any request without exactly this header, so the fetch
    // below succeeds only if the registered auth supplies it.
    server.requiredHeader = "Authorization" to "Bearer t0k"
    service<SharedIndexAuthHolder>().register("${server.baseUrl}/data",
      PermanentAuthExtensionProvider().newAuthExtension(SharedIndexAuthParams(server.baseUrl, mapOf("insecureToken" to "t0k"))))

    val json = SharedIndexDownloadJson.downloadJsonXz(Request(), "${server.baseUrl}/data/jdk/index.json.xz", indicator)
    assertEquals("a.zip.xz", json!!["entries"][0]["url"].asText())
    // The list is requested with a timestamp query added to its URL.
    assertTrue(server.requests.first().startsWith("GET /data/jdk/index.json.xz?timestamp="))
  }

  @Test
  fun `a missing, broken or non-object list gives null`() {
    server.put("/broken.json.xz", "not xz".toByteArray())
    server.put("/array.json.xz", IndexServer.xz("[1]".toByteArray()))
    for (path in listOf("/missing.json.xz", "/broken.json.xz", "/array.json.xz")) {
      // A 404, bytes that are not xz, and a JSON array instead of an object all come back as null
      // rather than throwing.
      assertNull(SharedIndexDownloadJson.downloadJsonXz(Request(), server.baseUrl + path, indicator))
    }
    // The missing list was requested twice, so a 404 is retried once before null is returned.
    assertEquals(2, server.requests.count { it.startsWith("GET /missing.json.xz") })
    // Nothing is expected to listen on loopback port 1, and a refused connection also yields null.
    assertNull(SharedIndexDownloadJson.downloadJsonXz(Request(), "http://127.0.0.1:1/none.json.xz", indicator))
  }

  @Test
  fun `testConnection fails only on an error status`() {
    server.put("/ok", "x".toByteArray())
    assertTrue(SharedIndexDownloadJson.testConnection("${server.baseUrl}/ok", emptyMap(), indicator))
    assertFalse(SharedIndexDownloadJson.testConnection("${server.baseUrl}/none", emptyMap(), indicator))
    // A connection that cannot be made still counts as success; only an HTTP error status, like
    // the 404 above, gives false.
    assertTrue(SharedIndexDownloadJson.testConnection("http://127.0.0.1:1/", emptyMap(), indicator))
  }

  @Test
  fun `a permanent token is tested against the test URL`() {
    server.put("/probe", "x".toByteArray())
    server.requiredHeader = "X-Token" to "secret"
    // Uses header X-Token with an empty prefix, so the header value is the bare token, probed at
    // /probe.
    val params = PermanentTokenEnsureParams("example", "X-Token", "", "${server.baseUrl}/probe")
    assertTrue(params.testConnection("secret", useCache = false, indicator))
    assertFalse(params.testConnection("wrong", useCache = false, indicator))
    // With no test URL there is nothing to probe, so any token passes.
    assertTrue(params.copy(testUrl = null).testConnection("wrong", useCache = false, indicator))
  }

  @Test
  fun `the token settings default to a bearer token named after the host`() {
    val ext = PermanentAuthExtensionProvider().newAuthExtension(SharedIndexAuthParams("https://Indexes.Example.org/x", mapOf("insecureToken" to "abc")))
    // Headers apply to a URL under the server even though the host differs in case, and the
    // default header is Authorization with a Bearer prefix.
    assertEquals(mapOf("Authorization" to "Bearer abc"), ext.resolveHeaders("https://indexes.example.org/x/a", indicator))
    val custom = PermanentAuthExtensionProvider().newAuthExtension(SharedIndexAuthParams("not a url", mapOf("headerName" to "H", "tokenPrefix" to "T ", "insecureToken" to " ")))
    // A blank token yields no headers, whatever the header name and prefix.
    assertEquals(emptyMap(), custom.resolveHeaders("x", indicator))
  }

  @Test
  fun `index URLs are grouped by their list folder and unlisted ones skipped`() {
    val lookup = SharedIndexListLookup()
    assertEquals("http://h/a/b", lookup.extractListBaseUrl("http://h/a/b/c.json.xz/"))
    assertNull(lookup.extractListBaseUrl("file"))
    // Each folder keeps its URLs in input order; "x" has no list folder and is dropped.
    assertEquals(mapOf("http://h/a" to listOf("http://h/a/1", "http://h/a/2"), "http://h/b" to listOf("http://h/b/3")),
                 lookup.groupUrsByListPaths(listOf("http://h/a/1", "http://h/b/3", "http://h/a/2", "x")))

    Registry.register("shared.indexes.use.cdn.list", "true")
    server.put("/data/jdk/list.json.xz", IndexServer.xz("""{"list_version": "1", "names": ["listed.json.xz"]}""".toByteArray()))
    val request = Request("listed.json.xz", "unlisted.json.xz")
    // Only names listed in list.json.xz survive, so unlisted.json.xz is filtered out.
    assertEquals(listOf("${server.baseUrl}/data/jdk/listed.json.xz"), lookup.collectUrlsToProcess(request, indicator))
    assertEquals(1, lookup.cacheSize())
    lookup.collectUrlsToProcess(request, indicator)
    // The list is cached per folder, so the second lookup makes no new request.
    assertEquals(1, server.requests.count { it.contains("list.json.xz") })

    val node = com.fasterxml.jackson.databind.ObjectMapper().readTree("""{"list_version": "2", "names": []}""") as com.fasterxml.jackson.databind.node.ObjectNode
    // A list_version of "2" is not accepted and parses to null.
    assertNull(lookup.parseListJson("u", request, node))
  }
}
