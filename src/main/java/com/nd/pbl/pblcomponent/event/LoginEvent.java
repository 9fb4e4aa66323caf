package com.nd.pbl.pblcomponent.event;

/**
 * Posted with "com.nd.pbl.pblcomponent.EVENT_LOGIN" when a user signs in.
 */
public class LoginEvent {
}
