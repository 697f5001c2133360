// Stand-in for the remote-development ExtractedJetBrainsClientData (remote dev, not available): an unpacked JetBrains Client of one build.
package com.intellij.remoteDev.downloader

import java.nio.file.Path

data class ExtractedJetBrainsClientData(val clientDir: Path, val jreDir: Path?, val version: String)
