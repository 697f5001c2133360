package com.intellij.indexing.shared.platform.impl

/** How a downloaded chunk is kept: appended to the main storage, or as a replaceable storage of its own. */
enum class ChunkStorageOption { APPENDABLE, REPLACEABLE }
