package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

enum class WorkerOSType(override val orderNumber: Int) : OrderedEnum {
    /**
     * orderNumber is the persisted value, so existing numbers must stay fixed.
     */
    Linux(0), Windows(1), Mac(2), Other(3);

    companion object {
        fun fromOsName(osName: String): WorkerOSType {
            val osNameNormalized = osName.lowercase()
            // Branch order matters: "linux"/"unix" wins first, then "windows", then "mac"/"os x".
            return when {
                osNameNormalized.contains("linux") || osNameNormalized.contains("unix") -> Linux
                osNameNormalized.contains("windows") -> Windows
                // Substring match, so any name containing "mac" maps to Mac; unmatched names fall
                // to Other.
                osNameNormalized.contains("mac") || osNameNormalized.contains("os x") -> Mac
                else -> Other
            }
        }
    }
}
