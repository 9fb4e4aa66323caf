package com.nd.smartcan.appfactory.vm;

/**
 * Stand-in for the app-factory host: a page that a component hands back as a view. No
 * component of this app offers one.
 */
public class PageWrapper {
}
