package support

/** What an NPS card renders into: Litho's render info for one item of the survey's list. */
typealias RenderResult = com.facebook.litho.widget.ComponentRenderInfo
