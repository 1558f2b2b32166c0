package extensions

import adapter.DelegateAdapter
import app.support.AdapterFactory
import maintenance.MaintenanceRepository

/** The quilt widget adapter, loading images and passing actions through this repository. */
fun MaintenanceRepository.injectAdapter(): DelegateAdapter = AdapterFactory.createQuiltAdapter(this)
