package com.intellij.indexing.shared.platform.impl

/** What SharedIndexChunkConfiguration.downloadChunk did. */
enum class DownloadIndexResult { JUST_DOWNLOADED, ALREADY_EXISTS, DECLINED, FAILED }
