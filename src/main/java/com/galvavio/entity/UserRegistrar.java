package com.galvavio.entity;

/* 
 * server api to register a user at remote server
 */
public final class UserRegistrar {
	
	String url = "";
	
	/*
	 * register a user
	 * @param urlPath, server url with port number
	 * @param userInfo, a tuple contains user information
	 * @param callback
	 */
	public final String register(String urlPath, 
			TbPhoneUser userInfo, RegisterResultCallback callback) {
		
		url = "http://" + urlPath + "/phoneserver/register_TbPhoneUser";
		
		RegisterHandler registerHandler = new RegisterHandler(this, callback);
		
		// submit register in another thread
		RegisterThread thread = new RegisterThread(this, userInfo, registerHandler);
			
		thread.start();
		
		return null;
	}
	
}
