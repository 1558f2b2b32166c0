package app.dispatch

import app.support.ComposeStates
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

/**
 * kind 0 notifies the callback. Any other value keeps a new auto-boost save in the view model's disposables.
 */
class SettingsActionRunnable(val index:Int,val kind:Int,val receiver:Any):Runnable{
  override fun run(){when(kind){
    0-> {
      (receiver as PollCardHolder.Callback).onIndexSelected(index)
    }
    else-> {
      (receiver as SettingsViewModel).apply{
        ComposeStates.addDisposable(disposables, doAutoBoostApiAndSave(index))
      }
    }
  }}
}
