package app.broadcast

/**
 * A row of the contacts broadcast list: a section type or a contact.
 */
interface ContactItem
