package app.polls

/**
 * Content of the bonus screen's polling game section.
 */
interface PollsContent
