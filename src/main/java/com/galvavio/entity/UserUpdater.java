package com.galvavio.entity;

/* 
 * server api to update phone user info from a phone
 */
public final class UserUpdater {
	
	String url = "";
	
	/*
	 * update user's information
	 * @param urlPath, server url with port number
	 * @param userInfo, user's information
	 * @param callback
	 */
	public final String update(String urlPath,  
			TbPhoneUser userInfo, UserUpdateCallback callback) {
		
		url = "http://" + urlPath + "/phoneserver/update_TbPhoneUser";
		
		UserUpdateHandler updateHandler = new UserUpdateHandler(this, callback);
		
		// submit update in another thread
		PhoneUserSaveThread thread = new PhoneUserSaveThread(this, userInfo, updateHandler);
			
		thread.start();
		
		return null;
	}

}
