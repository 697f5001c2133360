// Stand-in for the rd protocol's generated build event base (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

abstract class BuildEventModel(val id: String, val parentId: String?, val eventTime: Long, val message: String)
