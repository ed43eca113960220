package com.lorrivio.utility.controller;

import android.app.Activity;

import com.lorrivio.fragment.UIScreen;
import com.lorrivio.utility.network.Response;
import com.lorrivio.utility.network.ServiceRequest;

/**
 * 
 * This is an interface for all controllers
 * 
 * 
 */


public interface BaseInterFaceController {
	/**
	 * @param data
	 * @param requestType
	 * @return ServiceRequest
	 */
	ServiceRequest getData(Object data, int requestType);

	/**
	 * This method get screen refrence of the view which wants to perform
	 * webservice call.
	 * 
	 * @return UIScreen
	 */
	UIScreen getScreen();

	/**
	 * This will be called when response is recived from the webservice call
	 * 
	 * @param response
	 */
	public void handleResponse(Response response);
	
	
	
	/**
	 * This will return activity to perform like show and hide progress
	 * 
	 * @return
	 * Activity
	 */
	public Activity getActivity();
	
	
		/**
	 * This is used to parse the response coming from network call.
	 * 
	 * @param response
	 */
	public void parseResponse(Response response);
	
	
	/**
	 * Send parsed response back to sender screen for UI changes.
	 * 
	 * @param response
	 */
	public void sendResponseToScreen(Response response);
	
	
	
	

	
}
