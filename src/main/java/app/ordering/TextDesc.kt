package app.ordering

/** A section of Benefits that is parsed whole; nothing reads its fields. */
class TextDesc
