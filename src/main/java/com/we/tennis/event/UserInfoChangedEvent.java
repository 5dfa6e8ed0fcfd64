/*
 * Declares no fields or methods, so instances carry no data beyond their type.
 */
package com.we.tennis.event;

public class UserInfoChangedEvent {

}
