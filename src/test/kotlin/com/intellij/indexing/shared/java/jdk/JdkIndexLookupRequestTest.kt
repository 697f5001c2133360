/*
 * Checks how a JDK lookup request turns into list URLs under the configured index base URL, and
 * how a stored chunk entry turns back into a request.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.indexing.shared.IndexServer
import com.intellij.indexing.shared.download.SharedIndexListLookup
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals

class JdkIndexLookupRequestTest {
  private val server = IndexServer()
  private val app = ApplicationImpl(isUnitTestMode = true)

  @AfterTest
  fun tearDown() {
    server.close()
    Disposer.dispose(app)
  }

  @Test
  fun `a JDK is looked up by its hash, then by the aliases its list has`() {
    Registry.register("shared.indexes.url", "")
    Registry.register("shared.indexes.use.cdn.list", "true")
    // The base ends in a slash, yet the URLs below contain /indexes/jdk with a single slash.
    Registry.get("shared.indexes.url").setValue(server.baseUrl + "/indexes/")
    server.put("/indexes/jdk/list.json.xz", IndexServer.xz("""{"list_version": "1", "names": ["abc.json.xz", "corretto-17.json.xz"]}""".toByteArray()))

    val byHash = JdkIndexLookupRequest(null, "abc", listOf("corretto-17", "jdk-17", "corretto-17"))
    val base = "${server.baseUrl}/indexes/jdk"
    // The hash comes first, then the aliases in order, with the duplicate corretto-17 kept only
    // once.
    assertEquals(listOf("$base/abc.json.xz", "$base/corretto-17.json.xz", "$base/jdk-17.json.xz"), byHash.indexUrls())
    // jdk-17 is not named in list.json.xz, so the lookup drops it.
    assertEquals(listOf("$base/abc.json.xz", "$base/corretto-17.json.xz"), SharedIndexListLookup().collectUrlsToProcess(byHash, EmptyProgressIndicator()))

    val byName = JdkIndexLookupRequest(name = "corretto-17", aliases = listOf("jdk-17"))
    assertEquals("corretto-17", byName.presentableChunkName)
    // The name is not turned into a URL; only the aliases are.
    assertEquals(listOf("$base/jdk-17.json.xz"), byName.indexUrls())
  }

  @Test
  fun `a stored JDK entry turns back into its lookup request`() {
    val request = JdkIndexLookupRequest("jdk-17", "abc", listOf("corretto-17"))
    assertEquals(request, SharedJdkChunkStoreEntry("jdk-17", "snap", request).toJdkIndexRequest())
    // An empty entry name and an empty hash both come back as null, and the request's own name "x"
    // is not kept.
    assertEquals(JdkIndexLookupRequest(null, null, listOf("a")), SharedJdkChunkStoreEntry("", "snap", JdkIndexLookupRequest("x", "", listOf("a"))).toJdkIndexRequest())
    // An entry without a request gives no request.
    assertEquals(null, SharedJdkChunkStoreEntry("jdk", "snap", null).toJdkIndexRequest())
  }
}
