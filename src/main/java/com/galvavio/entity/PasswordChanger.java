package com.galvavio.entity;

/* 
 * server api to change phone user's password
 */
public final class PasswordChanger {
	
	String url = "";
	
	/*
	 * change a user's password
	 */
	public final String changePassword(String urlPath, String userId, 
			String oldPassword, String newPassword, MessageCallback callback) {
		
		url = "http://" + urlPath + "/phoneserver/modifyPwd_TbPhoneUser";
		
		PasswordChangeHandler handler = new PasswordChangeHandler(this, callback);
		
		// submit password change in another thread
		PasswordChangeThread thread = 
				new PasswordChangeThread(this, userId, oldPassword, newPassword, handler);
			
		thread.start();
		
		return null;
	}
	
}
