package circlet.pipelines.config.localM2

private val propertyReference = Regex("""\$\{([^}]+)}""")

/**
 * Replaces `${env.NAME}` with the environment variable and `${name}` with the system property, as Maven does
 * in settings.xml; a reference that names nothing stays as written.
 */
internal fun substituteProperties(value: String): String =
    propertyReference.replace(value.trim()) { match ->
        val name = match.groupValues[1]
        val resolved = if (name.startsWith("env.")) System.getenv(name.removePrefix("env.")) else System.getProperty(name)
        resolved ?: match.value
    }
