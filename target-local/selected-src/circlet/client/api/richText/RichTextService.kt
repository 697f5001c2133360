package circlet.client.api.richText

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi("rich-text")
interface RichTextService : Api {
    @Http.Post(path = "parse-markdown")
    @HttpApiDoc(doc = "Parses [Space markdown syntax](https://www.jetbrains.com/help/space/markdown-syntax.html) into a tree presentation")
    @HttpApiExperimental(
        message = "We are currently refining the hierarchy of the RtDocument, " +
                "and it is likely to undergo changes in the near future. " +
                "This hierarchy will be utilized in various subsystems such as documents, chats, and issues."
    )
    /**
     * This declared default must match the Kotlin default below so HTTP callers who omit
     * schemaVersion get the same null.
     */
    @DefaultParameterValues(params = [DefaultParameterValues.Param("schemaVersion", "null")])
    suspend fun parseMarkdown(
        text: String,
        @ApiFlagAnnotation(Flags.SchemaVersion::class) schemaVersion: String? = null
    ): RtDocument?

    object Flags : ApiFlags("rich-text") {
        // The schemaVersion parameter is tied to this flag through ApiFlagAnnotation.
        object SchemaVersion : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
