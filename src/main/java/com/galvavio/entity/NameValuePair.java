/*
 * Holds one request parameter's name and value; the request threads put these into lists passed to
 * HttpHelper.submitPost.
 */
package com.galvavio.entity;

public final class NameValuePair {
	
	private String name;
	private String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getValue() {
		return this.value;
	}
}
