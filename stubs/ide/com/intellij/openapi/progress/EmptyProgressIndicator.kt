// Stand-in for the IDE platform's EmptyProgressIndicator
package com.intellij.openapi.progress

import com.intellij.openapi.progress.util.ProgressIndicatorBase

open class EmptyProgressIndicator : ProgressIndicatorBase()
