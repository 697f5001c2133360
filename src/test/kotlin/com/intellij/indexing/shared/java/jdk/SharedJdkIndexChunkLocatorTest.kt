/*
 * Checks that SharedJdkIndexChunkLocator suggests the JDK a project module uses and resolves it to
 * a lookup request keyed by fingerprint and version aliases. It also checks that the request is
 * kept while the JDK is unchanged and that suggestions decode by SDK name. The JDK is a minimal
 * home in a temporary folder, registered in the JDK table and added to a new module as its JDK
 * order entry.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.JdkOrderEntry
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import java.nio.file.Files
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.*

class SharedJdkIndexChunkLocatorTest {
  private val app = ApplicationImpl()
  private val project = ProjectImpl("demo", null)
  private val home = Files.createTempDirectory("jdk").also {
    it.resolve("lib").createDirectories()
    it.resolve("release").writeText("JAVA_VERSION=\"17\"")
    it.resolve("lib/modules").writeText("classes")
  }
  private val jdk = object : Sdk {
    override val name = "corretto-17"
    override val homePath = home.toString()
    override val versionString = "Amazon Corretto 17.0.2"
    override val sdkType = JavaSdk.getInstance()
  }

  @AfterTest
  fun tearDown() {
    Disposer.dispose(project)
    Disposer.dispose(app)
    home.toFile().deleteRecursively()
  }

  @Test
  fun `the project's module JDK is suggested, looked up by its fingerprint and version, and decoded by name`() {
    // Both download flags are registered as true, and a base URL is set before the locator runs.
    for (key in listOf("shared.indexes.download", "shared.indexes.jdk.download")) Registry.register(key, "true")
    Registry.register("shared.indexes.url", "http://index.localhost")
    ProjectJdkTable.getInstance().addJdk(jdk)
    ModuleManager.getInstance(project).newModule("demo").orderEntries += object : JdkOrderEntry { override val jdk = this@SharedJdkIndexChunkLocatorTest.jdk }

    val suggestion = SharedJdkIndexChunkLocator().suggestIndexes(project).single() as SharedJdkIndexSuggestion
    assertEquals("corretto-17", suggestion.sdkName)
    // The 17.0.2 in the version string yields the aliases jdk-17.0.2 and jdk-17.
    val request = JdkIndexLookupRequest("corretto-17", JdkSupport.computeJdkFingerprint(jdk), listOf("jdk-17.0.2", "jdk-17"))
    assertEquals(request, suggestion.resolveRequest(EmptyProgressIndicator()))
    assertEquals(request, suggestion.resolveRequest(EmptyProgressIndicator()))
    // Two resolves lead to one computation, because the second call reuses the stored request.
    assertEquals(1, service<SharedJdkChunkStore>().doComputeCounter.get()) // the unchanged JDK's request is kept
    // "unknown" matches no JDK and is dropped, while "corretto-17" decodes to the same id as the
    // suggestion.
    assertEquals(listOf(suggestion.sharedIndexId), SharedJdkIndexChunkLocator().decodeSuggestions(project, listOf("corretto-17", "unknown")).map { it.sharedIndexId })
  }
}
