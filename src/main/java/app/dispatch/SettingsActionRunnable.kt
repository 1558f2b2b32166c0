package app.dispatch

import app.support.ComposeStates
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

/**
 * kind 0 notifies the callback. Any other value binds a new handle on the view model.
 */
class SettingsActionRunnable(val index:Int,val kind:Int,val receiver:Any):Runnable{
  override fun run(){when(kind){
    0-> {
      (receiver as PollCardHolder.Callback).onIndexSelected(index)
    }
    else-> {
      (receiver as SettingsViewModel).apply{
        ComposeStates.bind(handles, createHandle(index))
      }
    }
  }}
}
