/*
 * Declares an empty abstract base class with no members or state.
 */
package unnamed

abstract class AbstractBase3 {

}
