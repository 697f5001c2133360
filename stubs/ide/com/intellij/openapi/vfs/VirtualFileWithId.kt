// Stand-in for the IDE platform's VirtualFileWithId: a file the VFS has given an id (the stand-in's files have none)
package com.intellij.openapi.vfs

interface VirtualFileWithId
