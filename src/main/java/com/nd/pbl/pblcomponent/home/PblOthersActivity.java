package com.nd.pbl.pblcomponent.home;

/**
 * Another user's home card; the uid comes in the intent.
 */
public class PblOthersActivity extends PblMeActivity {
}
