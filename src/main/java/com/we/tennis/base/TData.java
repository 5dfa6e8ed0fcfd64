package com.we.tennis.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the models: the server id of each object.
 */
public class TData<K> implements Serializable {

    @Expose
    @SerializedName("id")
    public K id;

    public K getId() {
        return id;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
