package com.nd.pbl.pblcomponent.event;

/**
 * Posted with "com.nd.pbl.pblcomponent.EVENT_LOGOUT" when the user signs out.
 */
public class LogoutEvent {
}
