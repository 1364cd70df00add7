/*
 * Maps keys to values by reference identity, not equals, in a fixed-size bucket table with chained
 * entries; the table never grows. put inserts new entries at the head of their bucket's chain, get
 * walks that chain, and findClassByName scans every bucket for a Class key with a given name.
 */
package unnamed;

public class IdentityMap<K, V> {
    public final Entry<K, V>[] table;
    public final int mask;

    public IdentityMap() {
        this(8192);
    }

    public IdentityMap(int tableSize) {
        // The mask only selects all buckets when tableSize is a power of two. The default 8192
        // gives mask 8191, so the bucket is the identity hash's low 13 bits.
        this.mask = tableSize - 1;
        this.table = new Entry[tableSize];
    }

    public final V get(K key) {
        int hash = System.identityHashCode(key);
        int bucket = hash & this.mask;

        // Compares with ==, so an equal but distinct key finds nothing. A null key hashes to 0 and
        // can be stored and found in bucket 0.
        for(Entry<K, V> item = this.table[bucket]; item != null; item = item.next) {
            if (key == item.key) {
                return item.value;
            }
        }

        return null;
    }
    /**
     * Walks all buckets and chains, so its cost grows with the table size as well as the entry
     * count; keys that are not Class objects are skipped.
     */
    public Class findClassByName(String className) {
        //实现根据类名返回class
        for(int i = 0; i < table.length; i++) {
            Entry<K, V> head = table[i];
            if (head != null) {
                Entry<K, V> current = head;
                while (current != null) {
                    K key = current.key;
                    if(key instanceof Class) {
                        Class<?> clazz = (Class<?>) key;
                        if(clazz.getName().equals(className)) {
                            return clazz;
                        }
                    }
                    current = current.next;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when an existing identical key had its value replaced, and false when a new
     * entry was added at the head of the bucket's chain.
     */
    public boolean put(K key, V value) {
        int hash = System.identityHashCode(key);
        int bucket = hash & this.mask;
        Entry current = this.table[bucket];

        while(true) {
            if (current == null) {
                Entry head = this.table[bucket];
                this.table[bucket] = new Entry(key, value, hash, head);
                return false;
            }

            if (key == current.key) {
                current.value = value;
                return true;
            }

            current = current.next;
        }
    }

    /**
     * Only value is mutable, so put can update an entry in place; key and the next link stay fixed
     * once linked.
     */
    public static final class Entry<K, V> {
        public final K key;
        public V value;
        public final Entry<K, V> next;

        public Entry(K key, V value, int hash, Entry<K, V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
