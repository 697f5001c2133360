/*
 * Checks JdkSupport.computeJdkFingerprint on JDK homes built in a temporary folder. Equal content
 * gives the same 40-character value regardless of location, while other SDK types and unusable
 * homes give null.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkTypeId
import com.intellij.openapi.projectRoots.UnknownSdkType
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.*

class JdkSupportTest {
  private val dir = Files.createTempDirectory("jdks")

  @AfterTest
  fun cleanUp() {
    dir.toFile().deleteRecursively()
  }

  private fun sdk(home: Path?, type: SdkTypeId = JavaSdk.getInstance()) = object : Sdk {
    override val name = "jdk"
    override val homePath = home?.toString()
    override val versionString: String? = null
    override val sdkType = type
  }

  // Builds a minimal JDK home containing release, lib/modules with the given text, and
  // lib/readme.txt holding the folder name.
  private fun jdk(name: String, moduleContent: String): Path = dir.resolve(name).also { home ->
    home.resolve("lib").createDirectories()
    home.resolve("release").writeText("JAVA_VERSION=\"17\"")
    home.resolve("lib/modules").writeText(moduleContent)
    home.resolve("lib/readme.txt").writeText(name)
  }

  @Test
  fun `the fingerprint depends on the JDK's content, not on where it is`() {
    val a = JdkSupport.computeJdkFingerprint(sdk(jdk("a", "classes")))
    assertNotNull(a)
    assertEquals(40, a.length)
    // a and b differ in path and in readme.txt yet share a fingerprint, while c changes
    // lib/modules and gets a different one.
    assertEquals(a, JdkSupport.computeJdkFingerprint(sdk(jdk("b", "classes"))))
    assertNotEquals(a, JdkSupport.computeJdkFingerprint(sdk(jdk("c", "other classes"))))
  }

  @Test
  fun `no fingerprint for other SDKs, missing homes and folders that are no JDK`() {
    assertNull(JdkSupport.computeJdkFingerprint(sdk(jdk("d", "classes"), UnknownSdkType)))
    assertNull(JdkSupport.computeJdkFingerprint(sdk(null)))
    assertNull(JdkSupport.computeJdkFingerprint(sdk(dir.resolve("missing"))))
    // A folder with no release file or lib/modules is not a JDK.
    assertNull(JdkSupport.computeJdkFingerprint(sdk(dir.resolve("empty").createDirectories())))
    // A path under \\wsl$ also gives null.
    assertNull(JdkSupport.computeJdkFingerprint(sdk(Path.of("\\\\wsl$\\Ubuntu\\usr\\lib\\jvm"))))
  }
}
