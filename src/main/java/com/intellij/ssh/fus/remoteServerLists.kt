/*
 * Lists the fixed values uname output is matched against; a host whose output contains none of
 * these becomes FailedToParse, and list order decides which value wins.
 */
package com.intellij.ssh.fus

import com.intellij.openapi.diagnostic.Logger

/**
 * This one logger is shared by the usage-statistics classes of this package.
 */
internal val LOG: Logger = Logger.getInstance(SshApplicationUsagesCollector::class.java)

/** The operating systems reported as they are, in the lower case of `uname -s` / `uname -o`. */
internal val remoteOsList: List<String> = listOf("linux", "gnu/linux", "darwin", "freebsd", "openbsd", "netbsd", "sunos", "aix", "cygwin", "msys")

/** The machine names of `uname -m` reported as they are. */
internal val remoteArchList: List<String> = listOf("x86_64", "amd64", "i386", "i686", "aarch64", "arm64", "armv7l", "armv6l", "ppc64le", "s390x", "riscv64")
