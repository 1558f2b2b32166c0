/*
 * Spinner adapter listing genders, each labelled by its key; a null item leaves the row blank.
 */
package sphere.widget

import android.content.Context
import com.alsabex.selfcare.v2.sphere.service.model.User

class GenderAdapter (context: Context?, items: List<User.Gender?>?) : BaseSpinnerAdapter<User.Gender?>(context, items) {
    override fun getLabel(position: Int): String? {
        return getItem(position)?.key
    }
}
