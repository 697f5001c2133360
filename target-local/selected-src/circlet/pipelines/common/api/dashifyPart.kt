package circlet.pipelines.common.api

private val notAlphanumeric = Regex("[^a-z0-9]+")

/**
 * Lower-cases the text and joins its runs of letters and digits with single dashes: `My Job_1` gives `my-job-1`.
 */
internal fun String.dashifyPart(): String = lowercase().replace(notAlphanumeric, "-").trim('-')
