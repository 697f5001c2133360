/*
 * Names what the merge button can do.
 */
package circlet.code.review

/**
 * The merge button of a review screen; [Operation] is what pressing it carries out.
 */
interface MergeButtonVM {
    /**
     * Passed to MergeOperationVM.create as the chosen operation.
     */
    enum class Operation { Merge, Rebase, RebaseSquash }
}
