/*
 * Picks the compressed-dump descriptor for a file from its leading bytes. commons-compress
 * detection is tried first for archive formats; if it fails, the first two bytes are matched
 * against the gzip magic number, and the decompressed start is tested as a tar header to choose
 * TarGz over Gz. Files matching neither yield null.
 */
package com.intellij.profiler.compressed

import com.intellij.profiler.isPrefixTo
import org.apache.commons.compress.archivers.ArchiveException
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.GZIPInputStream

class CompressedDumpDescriptorFactory {
  fun createDescriptorFor(file: File): CompressedDumpDescriptor? {
    return BufferedInputStream(FileInputStream(file)).use { input ->
      try {
        val compressor = ArchiveStreamFactory.detect(input)
        CompressedDumpDescriptor.Commons(file, compressor)
      }
      catch (e: ArchiveException) {
        // Rewinds the buffered stream so the magic-number check reads from the file's start.
        input.reset()

        val b = input.readNBytes(2)
        val bs = byteArrayOf(31, 139.toByte()) // .gzip
        if (isPrefixTo(bs, b)) {
          // A fresh stream is opened because the gzip body has to be decompressed from its
          // beginning, and one 512-byte tar header block is enough to recognise a tar inside.
          GZIPInputStream(FileInputStream(file)).use { gzReader ->
            val bytes = gzReader.readNBytes(TAR_HEADER_SIZE)
            if (TarArchiveInputStream.matches(bytes, bytes.size)) {
              CompressedDumpDescriptor.TarGz(file)
            }
            else {
              CompressedDumpDescriptor.Gz(file)
            }
          }
        }
        else null
      }
    }
  }

  companion object {
    private const val TAR_HEADER_SIZE = 512
  }

}
