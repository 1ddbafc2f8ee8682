// Stand-in for the Grandroid database library (com.grandroid.database): a row object whose key is
// the _id column.
package com.grandroid.database;

public interface Identifiable {
    Integer get_id();

    void set_id(Integer _id);
}
