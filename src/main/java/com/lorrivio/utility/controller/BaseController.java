/*
 * Abstract base for controllers that holds the UIScreen returned by getScreen; getData throws
 * UnsupportedOperationException unless a subclass overrides it.
 */
package com.lorrivio.utility.controller;

import com.lorrivio.fragment.UIScreen;
import com.lorrivio.utility.network.ServiceRequest;

/**
 * 
 * This is the base class of all controllers
 * 
 * 
 */

public abstract class BaseController implements BaseInterFaceController {
	private static String LOG_TAG = "BaseController";

	private UIScreen screen;

	public UIScreen getScreen() {
		return screen;
	}

	@Override
	public ServiceRequest getData(Object requestData, int requestType) {
		throw new java.lang.UnsupportedOperationException();
	}

}
