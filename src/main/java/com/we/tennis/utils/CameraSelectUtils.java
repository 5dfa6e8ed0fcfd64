/*
 * Declares an empty utility class that has no members or behavior.
 */
package com.we.tennis.utils;

public class CameraSelectUtils{
}
