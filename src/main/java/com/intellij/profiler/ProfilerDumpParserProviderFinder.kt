package com.intellij.profiler

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.SignatureBasedProfilerDumpParserProvider
import com.intellij.profiler.compressed.CompressedDumpDescriptorFactory
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The logic to find an appropriate [ProfilerDumpParserProvider] based on the file signature or extension.
 */
class ProfilerDumpParserProviderFinder {
  /**
   * Represents the result of searching through the registered parser providers.
   */
  sealed class Result {
    /**
     * Indicates that the file is supported by the IDE
     * Provides the parser provider suitable to parse the file.
     */
    class Success(val provider: ProfilerDumpParserProvider) : Result()

    /**
     * Indicates that the file is not supported by the IDE
     * Provides the list of registered [ProfilerDumpParserProvider]'s without file extension checks.
     */
    class Failure(val providersWithoutSignaturesAndExtension: List<ProfilerDumpParserProvider>) : Result()
  }

  /**
   * Tries determining if the file is supported by the IDE based on the file content and the file extension.
   */
  fun findParserProvider(file: File, providers: List<ProfilerDumpParserProvider>): Result {
    // Only signature-based providers can match by content; the rest are considered only in the
    // extension check below.
    val providersBySignature = providers.filterIsInstance<SignatureBasedProfilerDumpParserProvider>()
    val providerByDumpSignature = try {
      findProviderByDumpSignature(file, providersBySignature)
    }
    catch (e: IOException) {
      // A read failure does not fail the lookup. It counts as "no signature match", and the
      // extension check decides.
      LOG.warn("Exception during checking the file signature; falling back to extension check", e)
      null
    }
    if (providerByDumpSignature != null) {
      return Result.Success(providerByDumpSignature)
    }
    // Providers with no required extension can never match by extension. They are handed back in
    // Failure so the caller can still offer them.
    val (providersWithExtension, providersWithoutExtension) = providers.partition { it.requiredFileExtension != null }
    val extension = FileUtilRt.getExtension(file.name)
    val providerByExtension = providersWithExtension.find { it.requiredFileExtension == extension }

    // The first provider in list order whose extension equals the file's wins.
    return providerByExtension?.let(Result::Success) ?: Result.Failure(providersWithoutExtension)
  }

  private fun findProviderByDumpSignature(
    file: File,
    providers: List<ProfilerDumpParserProvider>,
  ): ProfilerDumpParserProvider? {
    // A missing file or a directory has no content to check, so the lookup falls through to the
    // extension check.
    if (!file.exists() || file.isDirectory) {
      return null
    }

    val regularProvider = findRegularProvider(inputStream = file.inputStream(),
                                              providersBySignature = providers.filterIsInstance<SignatureBasedProfilerDumpParserProvider>())

    // Plain content is checked before the compressed-container path. A file matching both resolves
    // to the plain provider.
    return regularProvider ?: findCompressedProvider(file, providers.filterIsInstance<SignatureBasedProfilerDumpParserProvider>())
  }

  private fun findRegularProvider(
    inputStream: InputStream,
    providersBySignature: List<SignatureBasedProfilerDumpParserProvider>,
  ): ProfilerDumpParserProvider? {
    // The buffer is sized to the longest signature over all providers. For example, signatures of
    // 4 and 8 bytes give an 8-byte buffer. With no providers it is 0 bytes, and no provider is
    // found.
    val maxSignatureLength = providersBySignature.maxOfOrNull { it.supportedFileSignatures.maxOfOrNull { it.size } ?: 0 }
    val dumpFileStream = DataInputStream(inputStream)
    val buffer = ByteArray(maxSignatureLength ?: 0)
    dumpFileStream.use {
      // A file shorter than the buffer leaves the trailing bytes zero. `use` closes the stream,
      // including one passed in from a compressed descriptor.
      it.readNBytes(buffer, 0, buffer.size)
    }
    return providersBySignature.find { provider -> provider.supportedFileSignatures.any { isPrefixTo(it, buffer) } }
  }

  private fun findCompressedProvider(
    file: File,
    providersBySignature: List<SignatureBasedProfilerDumpParserProvider>,
  ): ProfilerDumpParserProvider? {
    val descriptor = CompressedDumpDescriptorFactory().createDescriptorFor(file) ?: return null
    val inputStream = descriptor.createUnderlyingSingleFileInputStream() ?: return null
    val regularProvider = findRegularProvider(inputStream, providersBySignature)

    // The matched provider is wrapped with the descriptor so parsing goes through the compressed
    // container.
    return regularProvider?.let {
      CompressedDumpFileParserProviderWrapper(regularProvider, descriptor)
    }
  }

  companion object {
    private val LOG = logger<ProfilerDumpParserProviderFinder>()
  }
}
