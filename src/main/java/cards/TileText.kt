package cards

import app.cards.BaseCard

/** A quilt page's "tile-text" card; no card delegate shows one, so it holds no fields of its own. */
class TileText : BaseCard()
