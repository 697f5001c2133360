// Stand-in for the remote-development CodeWithMeClientDownloader and the client launcher (remote dev, thin client; not available).
// "Downloading" copies the client build from [distributionsDir]/<build> (filled by the host) into [clientsDir]/<build>,
// reporting progress; a launched client is a [GuestThinClient] that connects to the join link's host and port.
package com.intellij.remoteDev.downloader

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.io.path.exists
import kotlin.io.path.isRegularFile

object CodeWithMeClientDownloader {
  @Volatile var distributionsDir: Path? = null
  @Volatile var clientsDir: Path = Path.of(System.getProperty("java.io.tmpdir"), "jetbrains-clients")

  /** The clients launched so far, newest last. */
  val launchedClients: MutableList<GuestThinClient> = CopyOnWriteArrayList()

  private const val MARKER = ".extracted"

  fun isClientDownloaded(build: String): Boolean = clientsDir.resolve(build).resolve(MARKER).exists()

  fun extractedClientData(build: String): ExtractedJetBrainsClientData {
    if (!isClientDownloaded(build)) throw IOException("JetBrains Client $build is not downloaded")
    return ExtractedJetBrainsClientData(clientsDir.resolve(build), null, build)
  }

  fun downloadClientAndJdk(build: String, progress: ProgressIndicator): ExtractedJetBrainsClientData {
    val source = distributionsDir?.resolve(build)?.takeIf { it.exists() } ?: throw IOException("No JetBrains Client distribution for build $build")
    val target = clientsDir.resolve(build)
    val files = Files.walk(source).use { s -> s.filter { it.isRegularFile() }.toList() }
    progress.text = "Downloading JetBrains Client $build"
    files.forEachIndexed { i, file ->
      val to = target.resolve(source.relativize(file).toString())
      Files.createDirectories(to.parent)
      Files.copy(file, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
      progress.fraction = (i + 1).toDouble() / files.size
    }
    Files.createDirectories(target)
    Files.writeString(target.resolve(MARKER), build)
    progress.fraction = 1.0
    // This stub always gives a null jreDir, so no JDK comes with the client. The platform
    // downloader unpacks a JDK next to the client build.
    return ExtractedJetBrainsClientData(target, null, build)
  }

  /**
   * Starts the client of [clientData] on [joinLink]; it stops when [lifetime] ends.
   */
  fun runCwmGuestProcessFromDownload(lifetime: Lifetime, joinLink: String, clientData: ExtractedJetBrainsClientData): ThinClientHandle {
    if (!clientData.clientDir.resolve(MARKER).exists()) throw IOException("JetBrains Client ${clientData.version} is not extracted")
    return GuestThinClient(joinLink).also { client ->
      launchedClients += client
      lifetime.onTermination { client.close() }
    }
  }
}
