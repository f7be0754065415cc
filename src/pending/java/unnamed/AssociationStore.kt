/*
 * Key-to-names store where addAssociations adds one Association per name under one key.
 */
package unnamed

interface AssociationStore {
  fun lookup(key: String): List<String>
  fun add(association: Association)
  fun addAssociations(key: String, names: Set<String>) {
    names.forEach { name -> add(Association(name, key)) }
  }
}
