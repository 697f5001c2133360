package runtime.code

/**
 * Names of kinds of markup; HIGHLIGHT, CODE_FOLD and SKIP do not describe syntax tokens.
 */
enum class SyntaxMarkupType {
    KEYWORD,
    COMMENT,
    NUM_LITERAL,
    STRING_LITERAL,
    DECLARATION,
    PARAMETER_ASSIGNMENT,
    IDENTIFIER_TYPE,
    IDENTIFIER_DECLARATION,
    IDENTIFIER,
    INVOCATION,
    DSL,
    KEY,
    TAG,
    ANNOTATION,
    PREPROCESSOR_ANNOTATION,
    PREPROCESSOR_MESSAGE,
    HIGHLIGHT,
    CODE_FOLD,
    SKIP
}
