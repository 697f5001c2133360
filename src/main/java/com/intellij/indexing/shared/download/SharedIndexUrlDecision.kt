package com.intellij.indexing.shared.download

/** Whether an index URL is fetched or skipped after its list was checked. */
enum class SharedIndexUrlDecision { PROCESS, SKIP }
