package platform.common

enum class ActionIds(val id: String) {
    NewAbsence("Global.Absence.New"),
    NewBlogPost("Global.BlogPost.New"),
    NewChannel("Global.Channel.New"),
    NewChecklist("Global.Checklist.New"),
    NewCodeReview("Global.CodeReview.New"),
    NewDevEnvironment("Global.DevEnvironment.New"),
    NewDocument("Global.Document.New"),
    NewDocumentFolder("Global.Document.Folder.New"),
    NewDocumentFile("Global.Document.File.New"),
    NewInvitationRedesigned("Global.InvitationRedesigned.New"),
    NewIssue("Global.Issue.New"),
    NewIssueBoard("Global.Issue.Board.New"),
    /**
     * Same action as NewIssue but with a context prefix, so ids stay unique per entry point.
     */
    NewIssueFromCodeBrowser("CodeBrowser.Issue.New"),
    NewIssueFromMessage("Message.Issue.New"),
    NewIssueFromTodo("Todo.Item.Issue.New"),
    NewMeeting("Global.Meetings.New"),
    NewMeetingFromTodo("Todo.Item.Meeting.New"),
    NewMergeRequest("Global.MergeRequest.New"),
    NewMirror("Global.Mirror.New"),
    NewPackageRepository("Global.Packages.New"),
    NewProject("Global.Project.New"),
    NewRepo("Global.Repo.New"),
    NewTeam("Global.Team.New"),
    NavigateToInternal("Global.Profile.Internal"),
    NavigateToUISandbox("Global.Profile.UISandbox"),
}
