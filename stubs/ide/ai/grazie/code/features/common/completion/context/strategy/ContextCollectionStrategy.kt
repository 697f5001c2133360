// Stand-in for Grazie's code-engine context collection strategy (ai.grazie, not available): a named set of context providers for paths of type P.
package ai.grazie.code.features.common.completion.context.strategy

interface ContextCollectionStrategy<P> {
  val name: String
  val providers: List<Any>
}
