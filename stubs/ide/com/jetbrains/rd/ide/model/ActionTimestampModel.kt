// Stand-in for the rd protocol's generated action timestamp base (com.jetbrains.rd, not available): what an action performed on the client refers to.
package com.jetbrains.rd.ide.model

abstract class ActionTimestampModel
