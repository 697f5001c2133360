// Stand-in for the IDE platform's textFieldWithBrowseButton(...) helper
package com.intellij.ui.components

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton

/**
 * The project and fileChosen arguments go unused here, while the platform helper uses them for the
 * file chooser its button opens.
 */
fun textFieldWithBrowseButton(project: Project?, fileChooserDescriptor: FileChooserDescriptor, fileChosen: ((com.intellij.openapi.vfs.VirtualFile) -> String)? = null): TextFieldWithBrowseButton =
  TextFieldWithBrowseButton().also { it.foldersOnly = fileChooserDescriptor.chooseFolders && !fileChooserDescriptor.chooseFiles }

fun textFieldWithBrowseButton(project: Project?, browseDialogTitle: String?, fileChooserDescriptor: FileChooserDescriptor, fileChosen: ((com.intellij.openapi.vfs.VirtualFile) -> String)? = null): TextFieldWithBrowseButton =
  textFieldWithBrowseButton(project, fileChooserDescriptor, fileChosen)
