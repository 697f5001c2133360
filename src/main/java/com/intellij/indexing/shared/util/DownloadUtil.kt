/*
 * Downloads a compressed file from a URL, unpacks it into targetFile and checks the download's
 * byte count and SHA-256. Large files are fetched with ChunkedDownloader when the server allows
 * ranges; otherwise a single HttpRequests call is used. Both paths wrap the raw network stream in
 * a CountingInputStream and pass it to decompressAndValidate. That method reads the count and hash
 * from the stream after unpacking. On any failure the target file is deleted and the exception is
 * rethrown.
 */
package com.intellij.indexing.shared.util

import com.intellij.indexing.shared.download.SharedIndexCompression
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.createDirectories
import com.intellij.util.io.outputStream

import java.nio.file.Files
import java.nio.file.Path

const val acceptedMimeTypes = "application/octet-stream, application/xz, application/x-xz"

internal fun downloadUrlWithValidation(url: String,
                                       targetFile: Path,
                                       expectedSize: Long,
                                       expectedSha256: String,
                                       headers: Map<String, String>,
                                       compression: SharedIndexCompression,
                                       indicator: ProgressIndicator): Long {
  // expectedSize is the compressed byte count and the divisor for progress, so it must be
  // positive.
  require(expectedSize > 0)
  indicator.isIndeterminate = false
  indicator.fraction = 0.0

  try {
    val chunkSize = Registry.get("shared.indexes.download.chunk.size").asInteger()
    // With a chunk size of 8 MB, a 20 MB file is chunked if range requests are allowed, and a 16
    // MB file uses a single request.
    if (expectedSize > chunkSize * 2 && rangeAllowed(url, headers, expectedSize)) {
      val threadCount = Registry.get("shared.indexes.download.chunk.threads").asInteger()
      val chunkedDownloader = ChunkedDownloader(chunkSize, threadCount)
      chunkedDownloader.download(url, headers, expectedSize, indicator) { inputStream ->
        decompressAndValidate(compression, targetFile, expectedSize, expectedSha256, indicator, CountingInputStream(inputStream))
      }
    }
    else {
      HttpRequests.request(url)
        .productNameAsUserAgent()
        .tuner {
          for ((key, value) in headers) {
            it.addRequestProperty(key, value)
          }
        }
        .accept(acceptedMimeTypes)
        .throwStatusCodeException(true)
        .connect { request ->
          decompressAndValidate(compression, targetFile, expectedSize, expectedSha256, indicator,
                                CountingInputStream(request.inputStream))
        }
    }
    // Returns the unpacked file's size, which can differ from expectedSize because that counts
    // compressed bytes read from the network.
    return Files.size(targetFile)
  }
  catch (e: Throwable) {
    // Removes partial or unvalidated output, including after cancellation, so no bad file is left
    // behind.
    FileUtil.delete(targetFile)
    throw e
  }
}

private fun decompressAndValidate(
  compression: SharedIndexCompression,
  targetFile: Path,
  expectedSize: Long,
  expectedSha256: String,
  indicator: ProgressIndicator,
  countingStream: CountingInputStream
) {
  targetFile.parent.createDirectories()
  compression.createUnpackingStream(countingStream).use { input ->
    targetFile.outputStream().buffered(1024 * 1024).use { output ->
      val buff = ByteArray(1024 * 1024)
      while (true) {
        indicator.checkCanceled()
        val off = input.read(buff)
        if (off < 0) {
          break
        }
        else if (off > 0) {
          output.write(buff, 0, off)
          // bytesRead counts raw bytes before unpacking, so going past expectedSize means the
          // server sent extra data.
          if (countingStream.bytesRead > expectedSize) {
            throw RuntimeException("Connection is not closed at byte ${countingStream.bytesRead}. Expected $expectedSize bytes")
          }
          // After 50 of 200 expected bytes, the fraction is 0.25; minOf keeps it at most 1.0.
          indicator.fraction = minOf(1.0, countingStream.bytesRead / expectedSize.toDouble())
        }
      }
    }
  }

  // This is checked after the streams close, when the whole body has been consumed.
  if (countingStream.bytesRead < expectedSize) {
    throw RuntimeException("Connection closed at byte ${countingStream.bytesRead}. Expected $expectedSize bytes")
  }
  val actualHashCode = countingStream.hasher.hash().toString()
  // The comparison ignores case, so upper- and lower-case hex both match.
  if (!actualHashCode.equals(expectedSha256, true)) {
    throw RuntimeException("SHA-256 checksums does not match. Actual value is $actualHashCode, expected $expectedSha256")
  }
}
