/*
 * Serializable user record; only its id is read, as the uid of the share request.
 */
package com.ralnevio.dasuichang.data;

import java.io.Serializable;

/** The signed-in user, stored by sign-in under "APP_USER_KEY". */
public class LoginBean implements Serializable {
	public String id;
}
