// Stand-in for the rd protocol's AddRemove (com.jetbrains.rd, not available).
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
