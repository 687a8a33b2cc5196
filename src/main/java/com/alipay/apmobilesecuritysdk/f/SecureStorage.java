/*
 * Keeps string values encrypted under CryptoUtils' default key in two stores. One is a JSON object
 * in a key-value file named by a path; the other is the app's private SharedPreferences. Writers
 * encrypt and then merge or put; readers fetch and then decrypt. All four methods turn empty input
 * or any failure into a silent no-op or null. The two file methods hold the class lock, so one
 * write's read-merge-write cannot interleave with another file call in the process; the preference
 * methods take no lock.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.media.CryptoUtils;
import app.media.KeyValueFile;
import app.media.PreferenceWriter;
import app.media.StorageUtils;
import app.media.StringUtils;

import text.Strings;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SecureStorage
{
	/**
	 * Stores value, encrypted with the default key, under prop in the JSON held at savePath; an
	 * empty path or key does nothing and every failure is swallowed.
	 */
	public static void writeFileValue(String savePath, String prop, String value)
	{
		// Takes the same class lock as the reader below, so the read and the merge run one caller
		// at a time.
		synchronized (SecureStorage.class)
		{
			if (StringUtils.isEmpty(savePath) || StringUtils.isEmpty(prop))
			{
				return;
			}
			try
			{
				// The whole object is read first so that writing one prop keeps the others: with
				// {"a":"x"} stored, writing b gives a and b together.
				String oldConfig = KeyValueFile.read(savePath);
				JSONObject config = new JSONObject();
				if (StringUtils.isNotEmpty(oldConfig))
				{
					try
					{
						// Content that does not parse is dropped and the merge starts from an
						// empty object.
						config = new JSONObject(oldConfig);
					}
					catch (Exception ignored)
					{
					}
				}
				String encryptedValue = CryptoUtils.encrypt(CryptoUtils.defaultKey(), value);
				// put replaces any existing entry under prop, so the latest write wins.
				config.put(prop, encryptedValue);
				KeyValueFile.write(savePath, config.toString());
				try
				{
					// Clears any system property keyed by the same path. It has its own catch, so
					// a failure here does not skip the external-file step.
					System.clearProperty(savePath);
				}
				catch (Throwable ignored)
				{
				}
				if (StorageUtils.isAvailable())
				{
					// The file removed is ".SystemConfig/<savePath>" under external storage, and
					// only if it is a regular file.
					String configFilePath = Strings.concat(new StringBuilder(".SystemConfig"), File.separator, savePath);
					try
					{
						if (StorageUtils.isAvailable())
						{
							File file = new File(Environment.getExternalStorageDirectory(), configFilePath);
							if (file.exists() && file.isFile())
							{
								// A failed delete is ignored; the write above has already
								// happened.
								file.delete();
							}
						}
					}
					catch (Exception ignored)
					{
					}
				}
			}
			catch (Throwable ignored)
			{
			}
		}
	}

	/**
	 * Returns null for an empty path or key, a missing or empty file, a missing or empty entry, or
	 * any parse or decrypt failure.
	 */
	public static String readFileValue(String savePath, String key)
	{
		synchronized (SecureStorage.class)
		{
			if (StringUtils.isEmpty(savePath) || StringUtils.isEmpty(key))
			{
				return null;
			}
			try
			{
				String config = KeyValueFile.read(savePath);
				if (StringUtils.isEmpty(config))
				{
					return null;
				}
				JSONObject json = new JSONObject(config);
				// getString throws for an absent key, and the catch turns that into null, so
				// absent and empty entries both read as null.
				String value = json.getString(key);
				if (StringUtils.isEmpty(value))
				{
					return null;
				}
				return CryptoUtils.decrypt(CryptoUtils.defaultKey(), value);
			}
			catch (Throwable ignored)
			{
			}
			return null;
		}
	}

	/**
	 * Writes one encrypted entry to the preferences named savePath; a null context or empty name
	 * or key writes nothing.
	 */
	public static void writePreference(Context context, String savePath, String key, String value)
	{
		if (StringUtils.isEmpty(savePath) || StringUtils.isEmpty(key) || context == null)
		{
			return;
		}
		try
		{
			String encryptedValue = CryptoUtils.encrypt(CryptoUtils.defaultKey(), value);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(key, encryptedValue);
			PreferenceWriter.write(context, savePath, map);
		}
		catch (Throwable ignored)
		{
		}
	}

	/**
	 * Reads back what writePreference stored under the same name and key. It returns null for a
	 * null context or empty name or key, for an empty entry or any failure, and otherwise the
	 * decrypted text.
	 */
	public static String readPreference(Context context, String savePath, String key)
	{
		if (context == null || StringUtils.isEmpty(savePath) || StringUtils.isEmpty(key))
		{
			return null;
		}
		try
		{
			// Private preferences; an absent key reads as "" and so yields null.
			SharedPreferences prefs = context.getSharedPreferences(savePath, Context.MODE_PRIVATE);
			String value = prefs.getString(key, "");
			if (StringUtils.isEmpty(value))
			{
				return null;
			}
			return CryptoUtils.decrypt(CryptoUtils.defaultKey(), value);
		}
		catch (Throwable ignored)
		{
		}
		return null;
	}
}
