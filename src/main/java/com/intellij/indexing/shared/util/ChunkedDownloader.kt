/*
 * Downloads a file of known size by splitting it into byte ranges and fetching each range in
 * parallel into its own temp file on a bounded pool. The caller gets one stream that reads those
 * files back in range order. download creates the pool, submitRangeDownloads queues one task per
 * range, and CombiningInputStream waits on each task's future only when reading reaches that
 * chunk. Once the handler returns or throws, the pool is shut down and the chunk temp files are
 * deleted.
 */
package com.intellij.indexing.shared.util

import com.intellij.execution.process.ProcessIOExecutorService
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.util.ProgressIndicatorUtils
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.outputStream
import java.io.BufferedInputStream
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import kotlin.math.ceil
import kotlin.math.min

internal class ChunkedDownloader(private val bytesPerChunk: Int, private val maxThreads: Int) {
  companion object {
    private val LOG = Logger.getInstance(ChunkedDownloader::class.java)
  }

  fun download(url: String, headers: Map<String, String>, expectedSize: Long, indicator: ProgressIndicator, handler: (InputStream) -> Unit) {
    LOG.trace("Downloading $url using $maxThreads and a chunk size of $bytesPerChunk")

    // At most maxThreads chunk downloads run at once, on top of ProcessIOExecutorService.
    val executor = AppExecutorUtil.createBoundedApplicationPoolExecutor("Shared index chunk downloader",
                                                                        ProcessIOExecutorService.INSTANCE,
                                                                        maxThreads)
    val chunkFutures = submitRangeDownloads(executor, url, expectedSize, headers, indicator)

    try {
      CombiningInputStream(chunkFutures, indicator).use(handler)
    }
    finally {
      // shutdownNow interrupts chunk tasks that are still running if the handler stopped early or
      // failed, before their temp files are deleted.
      executor.shutdownNow()
      chunkFutures.forEach { FileUtil.delete(it.tmpFile) }
    }
  }

  /**
   * Submit chunk requests to [executor]
   */
  private fun submitRangeDownloads(executor: ExecutorService,
                                   url: String,
                                   expectedSize: Long,
                                   headers: Map<String, String>,
                                   indicator: ProgressIndicator): ArrayList<ChunkFuture> {
    // Only used for trace logging, e.g. expectedSize 10 and bytesPerChunk 4 give 3 chunks.
    val numOfChunks = ceil(expectedSize.toDouble() / bytesPerChunk).toInt()
    val chunkFutures = arrayListOf<ChunkFuture>()

    (0L until expectedSize step bytesPerChunk.toLong()).forEachIndexed { chunkIndex, from ->
      val to = min(from + bytesPerChunk - 1, expectedSize - 1)
      // Both ends are inclusive, as in an HTTP Range header, e.g. 10 bytes in chunks of 4 give
      // 0-3, 4-7 and 8-9.
      val range = "$from-$to"
      // Each temp file is created on the calling thread before its task is submitted, so
      // download's finally block can delete it whether or not the task ever ran.
      val tmpFile = Files.createTempFile(url.substringAfterLast('/'), "part.$chunkIndex")
      val future = executor.submit {
        LOG.trace("Downloading chunk ${chunkIndex} of $numOfChunks")
        indicator.checkCanceled()
        HttpRequests
          .requestWithRange(url, range)
          .productNameAsUserAgent()
          .tuner { headers.forEach { (k, v) -> it.addRequestProperty(k, v) } }
          .accept("application/octet-stream, application/xz, application/x-xz")
          .throwStatusCodeException(true)
          .connect {
            // Cancellation is checked both before the request and after the connection opens, so a
            // cancelled download does not copy its body.
            indicator.checkCanceled()
            tmpFile.outputStream().use { os -> it.inputStream.use { input -> input.copyTo(os) } }
          }
      }
      chunkFutures.add(ChunkFuture(future, tmpFile))
    }

    return chunkFutures
  }

  /**
   * A lazy construct that holds downloaders for every chunk and combines their input streams into a single one,
   * while preserving the original order of chunks.
   */
  private class CombiningInputStream(val chunkFutures: ArrayList<ChunkFuture>,
                                     val indicator: ProgressIndicator) : InputStream() {
    /**
     * The first future is awaited only on the first read or close, not when the stream is built.
     */
    var currentInputStream = lazy { getNextStream() }
    var index = 0

    override fun read(): Int {
      val tmp = ByteArray(1)
      val sz = read(tmp, 0, 1)
      // Masking keeps byte 0xFF as 255 so it is not mistaken for the end-of-stream value -1.
      return if (sz != 1) -1 else tmp[0].toInt() and 0xFF
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      indicator.checkCanceled()
      val result = currentInputStream.value.read(b, off, len)
      return if (result == -1) {
        // index is the next chunk to open, so a finished chunk with chunks left is closed and
        // reading retries on the next one; an empty chunk file just recurses again.
        if (chunkFutures.size > index) {
          currentInputStream.value.close()
          currentInputStream = lazyOf(getNextStream())
          return this.read(b, off, len)
        } else {
          result
        }
      } else {
        result
      }
    }

    override fun close() {
      // Only the current chunk stream is open at any time; closing before any read forces the lazy
      // value, which waits for the first chunk.
      currentInputStream.value.close()
    }

    private fun getNextStream(): InputStream {
      ProgressIndicatorUtils.awaitWithCheckCanceled(chunkFutures[index].future, indicator)
      return chunkFutures[index++].tmpFile.toFile().inputStream().let {
        if (it is BufferedInputStream) it else it.buffered(1024 * 1024)
      }
    }
  }

  /**
   * Pairs a chunk task with the temp file it writes, which the reader opens after the task
   * completes.
   */
  private data class ChunkFuture(val future: Future<*>, val tmpFile: Path)
}
