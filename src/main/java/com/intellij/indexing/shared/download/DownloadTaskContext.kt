package com.intellij.indexing.shared.download

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project

/** What a download task runs with: the project it is for (if any) and its progress indicator. */
class DownloadTaskContext(val project: Project?, val indicator: ProgressIndicator)
