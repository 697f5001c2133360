/*
 * Adapts a dump parser provider to compressed input: id, name, extension and help id are
 * forwarded, while parsing is intercepted. When the wrapped provider is CompressedDumpsAware and
 * offers a parse policy, the parser opens the descriptor's inner file stream and hands it to that
 * policy; otherwise the provider's ordinary parser gets the compressed file itself. The ordinary
 * parser is created once per createParser call, even when the policy path is then used.
 */
package com.intellij.profiler.compressed

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.CompressedDumpsAware
import com.intellij.profiler.api.ProfilerDumpFileParser
import com.intellij.profiler.api.ProfilerDumpFileParsingResult
import com.intellij.profiler.api.ProfilerDumpParserProvider
import java.io.File

class CompressedDumpFileParserProviderWrapper(val underlyingProvider: ProfilerDumpParserProvider,
                                              val descriptor: CompressedDumpDescriptor) : ProfilerDumpParserProvider {

  override val id: String
    get() = underlyingProvider.id

  override val name: String
    get() = underlyingProvider.name

  override val requiredFileExtension: String?
    get() = underlyingProvider.requiredFileExtension

  override fun createParser(project: Project): ProfilerDumpFileParser {
    val normalParser = underlyingProvider.createParser(project)
    return object : ProfilerDumpFileParser {
      override fun parse(file: File, indicator: ProgressIndicator): ProfilerDumpFileParsingResult {
        // The policy is looked up on every parse call, not once at creation.
        val policy = (underlyingProvider as? CompressedDumpsAware)?.parsePolicy
        if (policy != null) {
          // The file argument supplies only the name passed to the policy; the bytes come from the
          // descriptor's file.
          val stream = descriptor.createUnderlyingSingleFileInputStream()
                       ?: throw IllegalStateException("Unexpected layout of a compressed file")
          return policy.parse(project, file.name, stream, indicator)
        }

        return normalParser.parse(file, indicator)
      }

      override val helpId: String?
        get() = normalParser.helpId
    }
  }

}
