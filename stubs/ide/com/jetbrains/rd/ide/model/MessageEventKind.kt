// Stand-in for the rd protocol's generated build message kinds (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

enum class MessageEventKind { Error, Info, Simple, Statistics, Warning }
