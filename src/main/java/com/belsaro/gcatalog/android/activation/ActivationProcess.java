/*
 * Runs a two-step activation on a background thread and reports each stage to an optional
 * ActivationProcessListener. activate stores the code and starts an ActivationThread. That thread
 * first POSTs a Gson-serialized lookup request. Unless the code is rejected or refused, it then
 * POSTs a second request that marks the code activated. Every callback runs on that thread and
 * reads the listener field at the moment it is called.
 */
package com.belsaro.gcatalog.android.activation;

import com.google.gson.Gson;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ActivationProcess {
	
	/**
	 * Each limit is 10000 ms, so a connect, read or write stalls for at most 10 seconds.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int CONNECTION_READ_TIMEOUT = 10000;
	private static final int CONNECTION_WRITE_TIMEOUT = 10000;
	
	private static final String ACTIVATION_SERVER_URL = "https://activation.catalog-sync.example/activation";
	
	private ActivationProcessListener mListener = null;
	private String activationCode = "";
	
	public ActivationProcess() {
	}
	
	/**
	 * Set this before calling activate; while it is null, every callback is skipped.
	 */
	public void setActivationProcessListener(ActivationProcessListener i_listener) {
		mListener = i_listener;
	}
	
	/**
	 * Each call starts a new thread, and that thread reads activationCode for each request, so
	 * calling again during a run changes what that run sends.
	 */
	public void activate(String i_activation_code) {		
		activationCode = i_activation_code;
		new ActivationThread().start();
	}
	
	
	/**
	 * Both request bodies are sent as UTF-8 JSON.
	 */
	private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
	
    private class ActivationThread extends Thread
    {
    	public ActivationThread() {
    	}
    	
		@Override
		public void run() {

			boolean bActivated = false;
			
			if(mListener != null) {
				mListener.onStart();
				mListener.onCreateConnection();
			}
			
	        OkHttpClient.Builder builder = new OkHttpClient.Builder();		
	        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
	        builder.readTimeout(CONNECTION_READ_TIMEOUT, TimeUnit.MILLISECONDS);
	        builder.writeTimeout(CONNECTION_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
			OkHttpClient client = builder.build();
			
			try {
				//-----------------------------------------------
				// 1) Get user info based on the activation code
				//-----------------------------------------------
				ActivationRequestModel activationGetRequestModel = new ActivationRequestModel(ActivationRequestModel.ACTIVATION_COMMAND_GET_USER, activationCode);
				Gson gson = new Gson();
				RequestBody body = RequestBody.create(gson.toJson(activationGetRequestModel), JSON);
				
				Request request = new Request.Builder()
				        .url(ACTIVATION_SERVER_URL)
				        .post(body)
				        .build();
				
			    try (Response response = client.newCall(request).execute()) {
			    	String jsonBody = response.body().string();
			    	ActivationResponseModel activationGetResponseModel = gson.fromJson(jsonBody, ActivationResponseModel.class);
			    	
			    	// A reply with no retCode key leaves 0, which falls into the else branch just
			    	// as a found code does.
			    	if (activationGetResponseModel.getRetCode() == ActivationResponseModel.RET_CODE_ERR_ACTIVATION_CODE_INVALID_REQUEST || activationGetResponseModel.getRetCode() == ActivationResponseModel.RET_CODE_ERR_ACTIVATION_CODE_NOT_FOUND) {
			    		if(mListener != null) {
			    			mListener.onActivationCodeError();
			    		}
			    	} else {
			    		// If the reply has no activationUser, the getter below throws, the inner
			    		// catch logs it, and onEnd receives false.
			    		ActivationUserModel activationUserModel = activationGetResponseModel.getActivationUser();
			    		
			    		// A status above 0 with canreactivate at 0 or less is refused; a code with
			    		// status 0, or with canreactivate 1, goes on to the second request.
			    		if(activationUserModel.getActivationstatus() > ActivationUserModel.ACTIVATION_STATUS_INACTIVE && activationUserModel.getCanreactivate() <= 0) {
				    		if(mListener != null) {
				    			mListener.onActivationAlreadyActivatedError();
				    		}
			    		} else {
			    			//-----------------------------------------------
							// If a user is found then mark as activated
			    			//-----------------------------------------------
			    			ActivationRequestModel activationSetRequestModel = new ActivationRequestModel(ActivationRequestModel.ACTIVATION_COMMAND_SET_ACTIVATED, activationCode);
			    			body = RequestBody.create(gson.toJson(activationSetRequestModel), JSON);
			    			
			    			Request setActivatedRequest = new Request.Builder()
			    			        .url(ACTIVATION_SERVER_URL)
			    			        .post(body)
			    			        .build();			    			
			
			    			// A non-2xx status on this request is reported through
			    			// onActivationAlreadyActivatedError.
			    			Response setActivatedResponse = client.newCall(setActivatedRequest).execute();
			    			
			    			if (setActivatedResponse.isSuccessful()) {
			    				bActivated = true;
			    				if(mListener != null) {
					    			mListener.onActivationDone(activationUserModel.getSyncurl(), activationUserModel.getSyncuser(), activationUserModel.getSyncpwd());
					    		}
			    			} else {
			    				//---------------------------------
			    				// Error during activation
			    				//---------------------------------
					    		if(mListener != null) {
					    			mListener.onActivationAlreadyActivatedError();
					    		}
			    			}
			    			
			    		}
			    		
			    		// Runs after the refused path and after the second request, but is skipped
			    		// when an exception is thrown earlier.
			    		AppParams.getInstance().setSyncUuid("");
			    	}
			    } catch (Exception e) {
					//--------------------------------------
					// Error during get user from server
			    	// Just log the exception!
					//--------------------------------------
			    	Logger.e(e);
			    }
			    
			    
			    
				
			} catch (Exception e) {
				//---------------------------------------------------
				// Error connecting to server or processing the data
				//---------------------------------------------------
		    	Logger.e(e);
			}
								
			
			// Also runs after either catch, so onEnd follows a logged exception; bActivated is
			// true only when the second request succeeded.
			if(mListener != null) {
				mListener.onEnd(bActivated);
			}
			
		}
    }
}
