/*
 * Holds a list of T or any subtype of T in a final field that is set once.
 */
package com.bratadex.model.interfaces;

import java.util.List;

public class ListHolder<T> {

    private final List<? extends T> list;

    public ListHolder(List<? extends T> list) {
        this.list = list;
    }

}
