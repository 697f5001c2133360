// Stand-in for the IDE platform's InvalidVirtualFileAccessException: a file no longer valid was accessed.
package com.intellij.openapi.vfs

class InvalidVirtualFileAccessException(message: String) : RuntimeException(message)
