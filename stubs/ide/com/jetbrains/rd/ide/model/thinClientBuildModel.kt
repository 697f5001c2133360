// Stand-in for the rd protocol's generated accessor of the build model (com.jetbrains.rd, not available).
package com.jetbrains.rd.ide.model

val Solution.thinClientBuildModel: ThinClientBuildModel get() = getOrCreateExtension("thinClientBuildModel", ::ThinClientBuildModel)
