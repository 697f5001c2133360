// Stand-in for the IDE platform's FileChooserDescriptor
package com.intellij.openapi.fileChooser

open class FileChooserDescriptor(
  val chooseFiles: Boolean,
  val chooseFolders: Boolean,
  val chooseJars: Boolean = false,
  val chooseJarsAsFiles: Boolean = false,
  val chooseJarContents: Boolean = false,
  val chooseMultiple: Boolean = false,
) {
  var title: String? = null
  var description: String? = null
  val extensions = ArrayList<String>()

  fun withTitle(title: String?): FileChooserDescriptor = apply { this.title = title }
  fun withDescription(description: String?): FileChooserDescriptor = apply { this.description = description }
  /**
   * These three ignore their argument and return the descriptor unchanged, while the platform's
   * record them for the chooser.
   */
  fun withHideIgnored(hide: Boolean): FileChooserDescriptor = this
  fun withShowHiddenFiles(show: Boolean): FileChooserDescriptor = this
  fun withExtensionFilter(vararg extensions: String): FileChooserDescriptor = apply { this.extensions.addAll(extensions) }
  fun withFileFilter(filter: ((com.intellij.openapi.vfs.VirtualFile) -> Boolean)?): FileChooserDescriptor = this
}
