// Stand-in for the rd protocol's generated build step start event (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

class StartEventModel(id: String, parentId: String?, eventTime: Long, message: String) : BuildEventModel(id, parentId, eventTime, message)
