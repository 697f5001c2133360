/*
 * Holds rsync transfer options as plain mutable properties with chainable setters.
 */
package com.intellij.ssh.rsync

/** What an rsync transfer adds to its command line. */
class RSyncOptions {
  var excludeElements: List<String> = emptyList()
  var verbose: Boolean = false
  var filesFrom: String? = null
  var logfilePath: String? = null
  var copyLinks: Boolean = false
  var copyUnsafeLinks: Boolean = false
  var relative: Boolean = false

  /**
   * apply returns the receiver, so RSyncOptions().withVerbose(true).withCopyLinks(true) sets both
   * on one object; the properties can also be set directly.
   */
  fun withExcludeElements(elements: List<String>): RSyncOptions = apply { excludeElements = elements }
  fun withVerbose(value: Boolean): RSyncOptions = apply { verbose = value }
  fun withFilesFrom(path: String?): RSyncOptions = apply { filesFrom = path }
  fun withLogfilePath(path: String?): RSyncOptions = apply { logfilePath = path }
  fun withCopyLinks(value: Boolean): RSyncOptions = apply { copyLinks = value }
}
