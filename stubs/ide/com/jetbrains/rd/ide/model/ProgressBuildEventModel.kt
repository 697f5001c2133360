// Stand-in for the rd protocol's generated build progress event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class ProgressBuildEventModel(id: String, parentId: String?, eventTime: Long, message: String, val total: Long, val progress: Long, val unit: String) :
  BuildEventModel(id, parentId, eventTime, message)
