package circlet.client.api

/**
 * EXE_FILE is deprecated; executable state is read from GitFile properties.
 */
public enum class GitEntryType {
    @Deprecated(message = "use GitFile::properties instead")
    EXE_FILE,
    FILE,
    DIR,
    GIT_LINK,
    SYM_LINK
}
