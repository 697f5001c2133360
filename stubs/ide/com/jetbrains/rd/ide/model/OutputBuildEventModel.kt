// Stand-in for the rd protocol's generated build output event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class OutputBuildEventModel(id: String, parentId: String?, eventTime: Long, message: String, val stdOut: Boolean) :
  BuildEventModel(id, parentId, eventTime, message)
