// Stand-in for the rd protocol's generated build step finish event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class FinishEventModel(id: String, parentId: String?, eventTime: Long, message: String, val buildResult: BuildResultKindModel) :
  BuildEventModel(id, parentId, eventTime, message)
