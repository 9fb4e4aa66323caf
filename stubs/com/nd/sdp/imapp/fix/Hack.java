package com.nd.sdp.imapp.fix;

/**
 * Stand-in for the hot-fix marker class of the app-factory build: an empty class that the
 * sources only name in dead {@code if (Boolean.FALSE)} blocks.
 */
public class Hack {
}
