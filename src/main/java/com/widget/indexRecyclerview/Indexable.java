/*
 * A type that reports a String index through getIndex.
 */
package com.widget.indexRecyclerview;

public interface Indexable {

  String getIndex();
}
