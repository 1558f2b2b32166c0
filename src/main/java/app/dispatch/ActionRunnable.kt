/*
 * Runs one of three deferred actions chosen by kind, casting receiver and payload to the types
 * that action needs: 0 hands a Typeface to a callback, 1 shows a promo confirmation dialog, and
 * any other value sends a player state change to every registered listener.
 */
package app.dispatch

import android.graphics.Typeface
import app.referral.Balance
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.DeferredAction
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import player.PlayerController

class ActionRunnable(val receiver:Any, val kind:Int, val payload:Any):Runnable{
  override fun run(){when(kind){
    0-> {
      (receiver as PollCardHolder.Callback).onTypefaceLoaded(payload as Typeface)
    }
    1-> {
      (receiver as BonusFragment).run{
        val promoCodeModel=payload as Balance
        activity?.let{currentActivity->
          if(!currentActivity.isFinishing){
            DialogHelper.showConfirmDialog(currentActivity,promoCodeModel.title,promoCodeModel.message,getString(R.string.promo_applied_success),
              DeferredAction(this,1))
          }
        }
      }
    }
    else-> {
      (receiver as PlayerController).run{
        val state=payload as PlayerConstants.PlayerState
        registry.getListeners().iterator().forEach{listener->listener.onStateChange(registry.getInstance(),state)}
      }
    }
  }}
}
