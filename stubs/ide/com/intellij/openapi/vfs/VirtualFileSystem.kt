// Stand-in for the IDE platform's VirtualFileSystem: the file system a VirtualFile belongs to (local, or an archive's)
package com.intellij.openapi.vfs

/**
 * Declares nothing, unlike the platform's class, which declares getProtocol and findFileByPath.
 */
abstract class VirtualFileSystem
