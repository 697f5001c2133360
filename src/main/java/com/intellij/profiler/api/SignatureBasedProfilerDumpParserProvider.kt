package com.intellij.profiler.api

/**
 * A provider that recognises its files by their first bytes.
 */
interface SignatureBasedProfilerDumpParserProvider : ProfilerDumpParserProvider {
  /** Each is a prefix a supported file may start with. */
  val supportedFileSignatures: List<ByteArray>
}
