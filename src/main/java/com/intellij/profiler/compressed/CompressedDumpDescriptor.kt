/*
 * Describes a compressed dump file and opens a stream to the single file inside it. Each subclass
 * builds its own stream chain from the file: Commons asks commons-compress for an archive stream
 * by format name, Gz decompresses plain gzip, and TarGz reads tar through gzip. For archives,
 * navigatedToEntry advances the stream to the first readable non-directory entry, so reading the
 * returned stream yields that entry's bytes.
 */
package com.intellij.profiler.compressed

import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.ArchiveInputStream
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

sealed class CompressedDumpDescriptor private constructor(val file: File, val compressorName: String) {
  abstract fun createUnderlyingSingleFileInputStream(): InputStream?

  protected fun <T : ArchiveInputStream> navigatedToEntry(stream: T,
                                                          nextEntry: (T) -> ArchiveEntry?): ArchiveInputStream? {
    // The step function is passed in because the tar stream advances with nextTarEntry instead of
    // the generic nextEntry.
    var entry = nextEntry(stream)
    while (entry != null) {
      if (stream.canReadEntryData(entry) && !entry.isDirectory) {
        return stream
      }
      entry = nextEntry(stream)
    }
    // Reached when the archive has no readable file entry; callers treat this null as an
    // unexpected layout.
    return null
  }

  class Commons(file: File, compressorName: String) : CompressedDumpDescriptor(file, compressorName) {
    override fun createUnderlyingSingleFileInputStream(): InputStream? {
      // The name is the archiver format found by the factory's detection, such as "zip" or "tar".
      val stream = ArchiveStreamFactory().createArchiveInputStream(compressorName, FileInputStream(file))
      return navigatedToEntry(stream) { it.nextEntry }
    }
  }

  class Gz(file: File) : CompressedDumpDescriptor(file, "gz") {
    override fun createUnderlyingSingleFileInputStream(): InputStream {
      return GZIPInputStream(FileInputStream(file))
    }
  }

  class TarGz(file: File) : CompressedDumpDescriptor(file, "tar.gz") {
    override fun createUnderlyingSingleFileInputStream(): InputStream? {
      val stream = TarArchiveInputStream(GzipCompressorInputStream(FileInputStream(file)))
      return navigatedToEntry(stream) { it.nextTarEntry }
    }
  }
}
