/*
 * Supplies Indexable items for an int argument; each item exposes an index string.
 */
package com.widget.indexRecyclerview;

public interface IndexAdapter {

  Indexable getItem(int size);
}
