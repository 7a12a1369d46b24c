/*
 * Plain account record with a row id, user id, token, token secret, username and password, plus
 * public getters and setters. The static COLUMN_ strings name a matching column for each field.
 */
package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    
    /**
     * "_id" is the row-id column name that Android's CursorAdapter requires.
     */
    public static String COLUMN_ID = "_id";
    public static String COLUMN_USER_ID = "USERID";
    public static String COLUMN_TOKEN = "TOKEN";
    public static String COLUMN_TOKEN_SECRET = "TOKENSECRET";
    public static String COLUMN_USERNAME = "USERNAME";
    public static String COLUMN_PASSWORD = "PASSWORD";
    /**
     * rowId starts at -1, while every string field starts as an empty string rather than null.
     */
    public long rowId = -1;
	public String userId = "";
	public String token = "";
	public String tokenSecret = "";
    public String username = "";
    public String password = "";
	
	public UserInfo() {
		
	}
    
    public final String getUserId() {
        return userId;
    }
    
    public final void setUserId(String value) {
		this.userId = value;
	}

    public final String getToken() {
        return token;
    }
    
    public final void setToken(String value) {
		this.token = value;
	}

    public final String getTokenSecret() {
        return tokenSecret;
    }
    
    public final void setTokenSecret(String value) {
		this.tokenSecret = value;
	}

    public final String getUsername() {
        return username;
    }
    
    /**
     * 0 means the object carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
    public final void setUsername(String value) {
		this.username = value;
	}

    public final String getPassword() {
        return password;
    }
    
    public final void setPassword(String value) {
		this.password = value;
	}

    
    public void writeToParcel(Parcel dest, int flags) {
        
    }
        
}
