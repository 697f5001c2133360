// Stand-in for the IDE platform's registry of text presentation transformers by file extension (filled by the host).
package com.intellij.openapi.vfs.transformer

import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

object TextPresentationTransformers {
  private val byExtension = ConcurrentHashMap<String, TextPresentationTransformer>()

  fun register(extension: String, transformer: TextPresentationTransformer) { byExtension[extension] = transformer }

  fun fromPersistent(text: CharSequence, file: VirtualFile): CharSequence =
    file.extension?.let(byExtension::get)?.fromPersistent(text, file) ?: text

  fun toPersistent(text: CharSequence, file: VirtualFile): CharSequence =
    file.extension?.let(byExtension::get)?.toPersistent(text, file) ?: text
}
