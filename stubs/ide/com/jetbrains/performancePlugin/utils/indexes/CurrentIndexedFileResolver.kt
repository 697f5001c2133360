// Stand-in for the performance-testing plug-in's CurrentIndexedFileResolver: the files a project indexes, by origin;
// the stand-in project has one origin, the files under its base folder.
package com.jetbrains.performancePlugin.utils.indexes

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.indexing.roots.IndexableFilesIterator
import java.nio.file.Files
import java.nio.file.Path

object CurrentIndexedFileResolver {
  private class ProjectContent(val root: Path) : IndexableFilesIterator {
    override val debugName: String get() = "Project content of $root"
  }

  @JvmStatic
  fun getAllToBeIndexedFilesInProject(project: Project, indicator: ProgressIndicator): Map<IndexableFilesIterator, Set<VirtualFile>> {
    val root = Path.of(project.basePath ?: return emptyMap())
    val files = Files.walk(root).use { paths ->
      paths.map { indicator.checkCanceled(); VirtualFile(it) }.toList().toSet()
    }
    return mapOf(ProjectContent(root) to files)
  }
}
