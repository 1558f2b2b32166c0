/*
 * Declares four registries that an implementation must expose as read-only properties; their
 * behaviour lives in the registry classes.
 */
package app.services2

import app.callbacks2.DefaultHandlerRegistry
import app.callbacks2.HandlerRegistry
import app.callbacks2.ListenerRegistry
import app.callbacks2.ObserverRegistry

interface RepositoryProvider{
  val features: DefaultHandlerRegistry
  val repository: ObserverRegistry
  val accounts:ListenerRegistry
  val dataSource:HandlerRegistry
}
