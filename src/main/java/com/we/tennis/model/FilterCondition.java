/*
 * Plain filter values that start as an empty date and -1 for time and level.
 */
package com.we.tennis.model;

public class FilterCondition
{
    public String date = "";
    public int time = -1;
    public double level = -1;
}
