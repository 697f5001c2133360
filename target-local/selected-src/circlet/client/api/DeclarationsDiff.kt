package circlet.client.api

import platform.common.ApiFlagAnnotation

import runtime.code.DiffLineType
import runtime.code.InlineDiffLine
import runtime.code.SyntaxMarkup
import runtime.text.TextRange

@ApiFlagAnnotation(cls = CodeViewService.Flags.PsiDiff::class)
class DeclarationsDiff(override val type: GitFileType, val declarations: List<DeclarationsDiff.Declaration>) : FileContentDiff() {
    /**
     * Declarations nest through children, so the diff forms a tree; each node carries its own
     * markup, inserted and deleted ranges, and inline content diff.
     */
    @ApiFlagAnnotation(cls = CodeViewService.Flags.PsiDiff::class)
    class Declaration(
        val type: DiffLineType?,
        val text: String,
        val markup: List<SyntaxMarkup>,
        val inserts: List<TextRange>,
        val deletes: List<TextRange>,
        val children: List<Declaration>,
        val contentDiff: List<InlineDiffLine>
    )
}
