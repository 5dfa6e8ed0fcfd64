package com.we.tennis.adapter;

import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.we.tennis.TennisApplication;

/**
 * Base of the list adapters: an ArrayAdapter on the application context, so subclasses need no
 * context to be built. Every subclass supplies its own getView.
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected final LayoutInflater mLayoutInflater;

    public BaseArrayAdapter() {
        super(TennisApplication.getApp(), 0);
        mLayoutInflater = LayoutInflater.from(getContext());
    }
}
