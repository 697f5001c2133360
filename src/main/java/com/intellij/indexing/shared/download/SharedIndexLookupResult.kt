/*
 * Describes one downloadable index chunk and downloads it to a file. downloadChunk first reports
 * the start, then fetches auth headers and downloads with size and SHA-256 checks while timing the
 * transfer. Network and I/O errors become a null result rather than an exception. From that result
 * it picks a finish type and reports it to usage statistics and diagnostics. It then logs
 * successful downloads and returns whether the download succeeded.
 */
package com.intellij.indexing.shared.download

import com.intellij.codeWithMe.ClientId
import com.intellij.indexing.shared.message.SharedIndexesBundle
import com.intellij.indexing.shared.metadata.SharedIndexMetadata
import com.intellij.indexing.shared.platform.impl.SharedIndexesFusCollector
import com.intellij.indexing.shared.util.downloadUrlWithValidation
import com.intellij.indexing.shared.util.zipFs.UncompressedZipFileSystem
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.indexing.diagnostic.SharedIndexDiagnostic
import com.intellij.util.io.HttpRequests
import com.intellij.util.progress.SubTaskProgressIndicator
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.file.Path
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** One entry of an index list that answers [request]: the file at [url] with its size, hash, packing and metadata. */
data class SharedIndexLookupResult internal constructor(
  val request: SharedIndexLookupRequest,
  val url: String,
  val sha256: String,
  val size: Long,
  val compression: SharedIndexCompression,
  val metadata: SharedIndexMetadata,
  internal val lineup: SharedIndexLineup?,
) {
  /**
   * Kind, name and content hash together identify the chunk in statistics, diagnostics and log
   * lines, so two chunks that differ only by content still get different ids.
   */
  val chunkUniqueId: String get() = "${metadata.indexKind}-${metadata.indexName}-$sha256"
}

fun SharedIndexLookupResult.downloadChunk(targetFile: Path, project: Project?, indicator: ProgressIndicator): Boolean {
  val message = SharedIndexesBundle.message("downloading.shared.indexes", request.presentableChunkName)
  
  // Both branches set the main text; only a plain indicator also has its secondary text cleared.
  if (indicator is SubTaskProgressIndicator) {
    indicator.text = message
  } else {
    indicator.text = message
    indicator.text2 = null
  }

  SharedIndexesFusCollector.reportIndexDownloadStarted(project, request.kind, chunkUniqueId)
  
  val serviceClass = SharedIndexAuthHolder::class.java
  // A missing auth service is a hard failure, and the message names the class loader and client to
  // help trace where the lookup ran.
  val service = ApplicationManager.getApplication().getService(serviceClass)
                ?: throw RuntimeException("Cannot find service ${serviceClass.name} (classloader=${serviceClass.classLoader}, client=${ClientId.currentOrNull})")
  val headers = service.resolveHeaders(url, request, indicator)
  
  // Holds the start time until the finally block replaces it with the elapsed nanoseconds, so
  // every later read gets the duration.
  val downloadTime = AtomicLong(System.nanoTime())

  // Network and I/O failures are logged here and yield null; only control-flow exceptions escape
  val downloadResult = runCatching {
    try {
      try {
        // The returned value is used below as the downloaded size; every caught failure yields
        // null in its place.
        downloadUrlWithValidation(url, targetFile, size, sha256, headers, compression, indicator)
      }
      catch (e: ConnectException) {
        downloadLogger.debug("Cannot connect to the host for $url for $request. ${e.message}", e)
        null
      }
      catch (e: UnknownHostException) {
        downloadLogger.debug("Cannot resolve host for $url for $request. ${e.message}", e)
        null
      }
      catch (e: SocketTimeoutException) {
        if (downloadLogger.isDebugEnabled) {
          downloadLogger.warn("Connection expired by timeout at $url for $request. Error: ${e.message}.", e)
        }
        else {
          downloadLogger.warn("Connection expired by timeout at $url for $request. Error: ${e.message}.")
        }
        null
      }
      catch (e: HttpRequests.HttpStatusException) {
        // Status codes below 500 are logged only at debug level, and server errors at info.
        if (e.statusCode < 500) {
          downloadLogger.debug("No data available for $url for $request. ${e.statusCode}", e)
        }
        else {
          downloadLogger.info("No data available for $url for $request. ${e.statusCode}", e)
        }
        null
      }
      catch (e: IOException) {
        val msg = e.message ?: e.cause?.message ?: e.javaClass
        if (downloadLogger.isDebugEnabled) {
          downloadLogger.warn("Failed to download $url for $request. Error: $msg", e)
        }
        else {
          downloadLogger.warn("Failed to download $url for $request. Error: $msg")
        }
        null
      }
      catch (e: Throwable) {
        // Control-flow exceptions such as cancellation are rethrown so they are not turned into an
        // ordinary failed download.
        if (e is ControlFlowException) throw e
        val c = e.javaClass
        val msg = e.message ?: e.cause?.message ?: e.javaClass
        downloadLogger.warn("Failed to download $url due $c for $request. Error: $msg")
        null
      }
    }
    finally {
      downloadTime.set(System.nanoTime() - downloadTime.get())
    }
  }.onFailure { e ->
    if (e is ControlFlowException) {
      downloadLogger.info("Shared index download interrupted because of ${e.javaClass.name}")
      throw e
    }
    downloadLogger.error(e)
  }
  
  val sharedIndexSize = downloadResult.getOrNull()
  
  // A null or non-positive size counts as ERROR even without an exception, for example when a
  // timeout was caught and null returned.
  val finishType = when {
    downloadResult.isFailure && downloadResult.exceptionOrNull() is ControlFlowException ->
      SharedIndexesFusCollector.Companion.FinishType.CANCELLED
    downloadResult.isFailure ->
      SharedIndexesFusCollector.Companion.FinishType.ERROR
    sharedIndexSize != null && sharedIndexSize > 0 ->
      SharedIndexesFusCollector.Companion.FinishType.SUCCESS
    else ->
      SharedIndexesFusCollector.Companion.FinishType.ERROR
  }
  
  SharedIndexesFusCollector.reportIndexDownloadFinished(project, finishType, request.kind, chunkUniqueId,
                                                        TimeUnit.NANOSECONDS.toMillis(downloadTime.get()),
                                                        size, sharedIndexSize ?: 0, toSpeedKBytesPerSecond(size, downloadTime.get()))
  
  // Metadata is read from the target file whatever the outcome. If it cannot be read, the kind
  // falls back to the requested one and the generation stamp stays null.
  val metadata = tryExtractMetadata(targetFile)
  val generationStamp = metadata?.generationTime
  val kind = metadata?.indexKind ?: request.kind
  SharedIndexDiagnostic.onIndexDownloaded(project, kind, chunkUniqueId, finishType.name.lowercase(), downloadTime.get(), size, sharedIndexSize ?: 0, generationStamp)
  
  val result = finishType == SharedIndexesFusCollector.Companion.FinishType.SUCCESS
  if (result) {
    // Bytes divided by 1000 and by milliseconds gives MB/s: 5,000,000 bytes in 2000 ms gives 2.5.
    downloadLogger.info("Chunk $chunkUniqueId is downloaded (${StringUtil.formatFileSize(size)} in ${StringUtil.formatDuration(TimeUnit.NANOSECONDS.toMillis(downloadTime.get()))}: ${DecimalFormat("0.##").format(size / 1000.0 / TimeUnit.NANOSECONDS.toMillis(downloadTime.get()))} MB/s)")
  }
  
  return result
}


/**
 * Opens the file as an uncompressed zip file system and reads its metadata; any failure, such as a
 * missing or partial file, yields null.
 */
private fun tryExtractMetadata(targetFile: Path): SharedIndexMetadata? = runCatching {
  UncompressedZipFileSystem.create(targetFile).use {
    SharedIndexMetadata.readSharedIndexMetadata(it.rootDirectory)
  }
}.getOrNull()

private fun toSpeedKBytesPerSecond(size: Long, durationNano: Long): Long {
  val millis = TimeUnit.NANOSECONDS.toMillis(durationNano)
  if (millis == 0L) return 0L
  // Integer division drops partial kilobytes first: 2,097,152 bytes is 2048 KB, which over 1000 ms
  // is 2.048 KB/ms, returned as 2048 KB/s.
  val kbPerMs = (size / 1024).toDouble() / millis
  return (kbPerMs * 1000).toLong()
}
