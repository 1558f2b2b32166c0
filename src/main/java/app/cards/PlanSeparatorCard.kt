package app.cards

/** A quilt page's "plan-separator" card: a plain divider between plan rows, with no data of its own. */
class PlanSeparatorCard : BaseCard()
