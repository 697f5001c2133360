// Stand-in for the rd protocol's generated build result kinds (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

enum class BuildResultKindModel { Failure, Other, Skipped, Success }
