/*
 * Holds one selectedItem int, public and also behind a getter and setter, and is Serializable.
 */
package com.we.tennis.model;

import java.io.Serializable;

public class GameProcess implements Serializable
{
    public int selectedItem;

    public void setSelectedItem(int selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    public int getSelectedItem()
    {
        return selectedItem;
    }
}
