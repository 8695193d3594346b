/*
 * putObject turns a value into Java-serialized bytes, then into Base64 text, and stores that text
 * under the key in the private user_preference file. getObject undoes both steps, so both methods
 * must use the same Base64 flags, and the stored class must still be loadable when the value is
 * read.
 */
package com.ralnevio.dasuichang.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Serializable values kept in SharedPreferences. */
public class UserPreference {
	private final SharedPreferences preferences;

	public UserPreference(Context context) {
		preferences = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null both for a missing key and for text that can't be read back as an object, and
	 * callers can't tell the two apart.
	 */
	public Object getObject(String key) {
		String value = preferences.getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void putObject(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// Closing before toByteArray flushes the stream's buffered bytes, so the saved text
			// holds the whole object.
			out.close();
			// apply writes to disk in the background, but a getObject right after already sees the
			// new value in memory.
			preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
		} catch (IOException e) {
			// On failure nothing is written, and the old value under the key stays.
			e.printStackTrace();
		}
	}
}
