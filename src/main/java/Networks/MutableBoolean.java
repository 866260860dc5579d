/*
 * Boxes a boolean so anonymous callbacks can change it and lock on it.
 */
package Networks;

class MutableBoolean {public boolean value = true; public MutableBoolean(boolean val) {value = val;}}
