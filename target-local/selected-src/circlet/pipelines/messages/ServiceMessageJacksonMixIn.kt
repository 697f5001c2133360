package circlet.pipelines.messages

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Writes the kind of each [ServiceMessage] into its JSON under "type", so that it reads back as the same class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(TextServiceMessage::class, name = "text"),
    JsonSubTypes.Type(ErrorServiceMessage::class, name = "error"),
    JsonSubTypes.Type(BuildProblemServiceMessage::class, name = "buildProblem"),
    JsonSubTypes.Type(FileShareSizeServiceMessage::class, name = "fileShareSize"),
    JsonSubTypes.Type(TaskStartServiceMessage::class, name = "taskStart"),
    JsonSubTypes.Type(TaskEndServiceMessage::class, name = "taskEnd"),
    JsonSubTypes.Type(CompilationStartServiceMessage::class, name = "compilationStart"),
    JsonSubTypes.Type(CompilationEndServiceMessage::class, name = "compilationEnd"),
    JsonSubTypes.Type(NormalizedTestServiceMessage::class, name = "test"),
    JsonSubTypes.Type(TestFailureServiceMessage::class, name = "testFailure"),
)
abstract class ServiceMessageJacksonMixIn
