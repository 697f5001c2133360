// Stand-in for the IDE platform's TextPresentationTransformer: turns a file's stored text into the text its editor shows, and back.
package com.intellij.openapi.vfs.transformer

import com.intellij.openapi.vfs.VirtualFile

interface TextPresentationTransformer {
  fun fromPersistent(text: CharSequence, virtualFile: VirtualFile): CharSequence
  fun toPersistent(text: CharSequence, virtualFile: VirtualFile): CharSequence
}
