package app.bonus

import com.alsabex.selfcare.data.model.BonusScreenDataModel

/**
 * The screen host's handler of a tap on the bonus card.
 */
interface BonusListener {
    fun onBonusCardClicked(model: BonusScreenDataModel)
}
