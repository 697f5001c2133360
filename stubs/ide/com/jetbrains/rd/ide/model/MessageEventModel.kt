// Stand-in for the rd protocol's generated build message event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class MessageEventModel(
  id: String, parentId: String?, eventTime: Long, message: String,
  val kind: MessageEventKind, val group: String, val detailedMessage: String?, val filePosition: FilePositionModel?,
) : BuildEventModel(id, parentId, eventTime, message)
