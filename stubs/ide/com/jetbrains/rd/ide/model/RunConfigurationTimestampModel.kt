// Stand-in for the rd protocol's generated run configuration timestamp (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

data class RunConfigurationTimestampModel(val uniqueId: String) : ActionTimestampModel()
