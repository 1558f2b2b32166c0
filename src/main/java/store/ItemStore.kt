package store

import wrap.ValueWrapper

/** Holds one current item, wrapped. */
interface ItemStore {
    var current: ValueWrapper<StoreItem>?
}
