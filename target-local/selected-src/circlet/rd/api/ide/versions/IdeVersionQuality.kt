package circlet.rd.api.ide.versions

/**
 * From the least to the most stable.
 */
enum class IdeVersionQuality { EAP, RC, RELEASE }
