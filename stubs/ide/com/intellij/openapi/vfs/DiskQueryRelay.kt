// Stand-in for the IDE platform's DiskQueryRelay: runs a disk query for a caller that may be canceled (here on the
// caller's thread, checking for cancellation first)
package com.intellij.openapi.vfs

import com.intellij.openapi.progress.ProgressManager

class DiskQueryRelay<Param, Result>(private val function: (Param) -> Result) {
  fun accessDiskWithCheckCanceled(arg: Param): Result {
    ProgressManager.checkCanceled()
    return function(arg)
  }
}
