/*
 * Gives a mutable map over a persistent hash trie: each edit calls the trie's mutable operation
 * with this builder as owner and stores the returned node as root. previousValue is cleared before
 * each put or key removal and is returned afterwards. count and modCount move together through
 * setCount. Lookups by key answer only for MapKey instances and otherwise report the key as
 * absent. build hands out the current trie as a MapBuilder snapshot.
 */
package app.persistent

import C.MapKey
import C.MapValue
import G.MapView
import G.PersistentMap
import G.TrieNode
import G.ValuesCollection
import I.ChangeCounter
import I.OwnershipToken

class PersistentHashMapBuilder<K, V>(map: MapBuilder<K, V>) : AbstractMutableMap<K, V?>() {
    var builder: MapBuilder<K, V>
    var ownership = OwnershipToken()
    var root = map.node as TrieNode<K?, V?>
    @JvmField
    var count = map.count
    /**
     * Advanced only by setCount, so it changes exactly when the stored size is set.
     */
    var modCount: Int = 0
    override val size: Int get() = count
    /**
     * The same MapView class serves both entries and keys, selected by its first argument.
     */
    public override val entries: MutableSet<MutableMap.MutableEntry<K, V?>> get() = MapView(0, this)
    public override val keys: MutableSet<K> get() = MapView(1, this)
    var previousValue: V? = null

    init {
        builder = map
    }
    override fun put(key: K, value: V?): V? {
        previousValue = null
        // A null key hashes to 0, the same as any key whose hashCode is 0.
        root = root.mutablePut(key?.hashCode() ?: 0, key, value, 0, this)
        return previousValue
    }
    override fun putAll(from: Map<out K, V?>) {
        // Only another persistent map or builder takes the trie-merge path; a builder argument is
        // built first, which can give that builder a new ownership token.
        val persistentHashMap = from as? PersistentMap<K, V?>
            ?: (from as? PersistentHashMapBuilder<K, V>)?.build()

        if (persistentHashMap != null) {
            val oldSize = count
            val counter = ChangeCounter()
            val count = root.mutablePutAll(persistentHashMap.node as TrieNode<K?, V?>, 0, counter, this) as TrieNode<K?, V?>
            root = count
            // the counter holds the number of keys present in both maps
            val newSize = oldSize + persistentHashMap.count - counter.count
            // Overwrite-only merges leave both count and modCount unchanged.
            if (oldSize != newSize) {
                setCount(newSize)
            }

        } else {
            super.putAll(from)
        }
    }
    override fun getOrDefault(key: K, defaultValue: V?): V? {
        // Keys that are not MapKey instances are treated as absent without touching the trie.
        if (key !is MapKey) return defaultValue
        return super.getOrDefault(key, defaultValue)
    }
    override fun containsValue(value: V?): Boolean {
        if (value !is MapValue) return false
        return super.containsValue(value)
    }
    override fun get(key: K): V? {
        if (key !is MapKey) return null
        return getNode(key)
    }
    override fun remove(key: K): V? {
        if (key !is MapKey) return null
        return removeNode(key)
    }
    override fun remove(key: K, value: V?): Boolean {
        val oldCount = count
        var newRoot = root.mutableRemoveEntry(if (key == null) 0 else key.hashCode(), key, value, 0, this)
        // A null result means the trie emptied, and EMPTY keeps root non-null.
        if (newRoot == null) {
            newRoot = TrieNode.EMPTY
        }
        root = newRoot
        // Reports success only if count changed during the removal.
        return oldCount != count
    }
    override fun containsKey(key: K): Boolean {
        if (key !is MapKey) return false
        return containsNode(key)
    }
    public fun build(): MapBuilder<K, V> {
        val currentRoot = root
        // a new ownership token keeps later edits from mutating the built map's nodes
        if (currentRoot !== builder.node) {
            ownership = OwnershipToken()
            // The snapshot is cached, so calling build again with no edits in between returns the
            // same object.
            builder = MapBuilder(root, count)
        }
        return builder
    }
    fun containsNode(key: K): Boolean {
        return root.containsKey(if (key == null) 0 else key.hashCode(), 0, key)
    }
    fun getNode(key: K): V? {
        return root.get(if (key == null) 0 else key.hashCode(), 0, key)
    }
    fun removeNode(key: K): V? {
        previousValue = null
        var newRoot = root.mutableRemove(if (key == null) 0 else key.hashCode(), key, 0, this)
        if (newRoot == null) {
            newRoot = TrieNode.EMPTY
        }
        root = newRoot
        return previousValue
    }
    override fun clear() {
        root = TrieNode.EMPTY
        // Goes through setCount so that modCount also advances.
        setCount(0)
    }
    override val values: MutableCollection<V?> get() = ValuesCollection(this)
    fun setCount(newCount: Int) {
        count = newCount
        modCount++
    }

}
